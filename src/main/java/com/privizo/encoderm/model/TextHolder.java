/*
 * Mutable holder for a single string; the three-argument constructor stores its id argument as
 * that value.
 */
package com.privizo.encoderm.model;

public class TextHolder {
    private String value;

    public TextHolder() {
    }

    public TextHolder(String id, String owner, String title) {
        this.value = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
