/*
 * Distinct int codes for the item and header view types, 0 and 1.
 */
package com.privizo.encoderm.model;

public class ViewTypes {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_HEADER = 1;
}
