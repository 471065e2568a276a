/*
 * An enum of two values, whose DEFAULT is the first one, ˎ.
 */
package com.fenronor.jedai.core.poi;

public enum WorkMode {
    ˎ, ˊ;

    public static final WorkMode DEFAULT = ˎ;
}
