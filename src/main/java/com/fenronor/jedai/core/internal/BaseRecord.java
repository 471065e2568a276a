/*
 * Abstract base that gives each record a public timestamp field, zero until set.
 */
package com.fenronor.jedai.core.internal;

public abstract class BaseRecord {
    public long timestamp = 0;

}
