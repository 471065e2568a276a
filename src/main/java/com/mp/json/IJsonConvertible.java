/*
 * Two-way value conversion that JsonAttribute applies around its reflective getter and setter.
 */
package com.mp.json;

import com.mp.utils.MPException;

public interface IJsonConvertible {
    Object serialize(Object value) throws MPException;
    Object deserialize(Object value) throws MPException;
}
