package com.fenronor.jedai.core.internal;

/**
 * Base class for a value with a numeric code and a label.
 */
public abstract class TaggedValue {
    final int code;
    final String label;

    protected TaggedValue(final int type, final String label) {
        this.code = type;
        this.label = label;
    }
}
