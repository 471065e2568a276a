/*
 * Pairs an int kind with a list of Event2 items. The constructor copies the given list into its
 * own, while setItems stores the caller's list itself and getItems returns the live list.
 */
package com.privizo.encoderm.model;

import com.privizo.encoderm.lib.model.Event2;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup {

    private int kind;
    private List<Event2> items = new ArrayList<>();

    public ItemGroup(int kind, List<Event2> items) {
        this.kind = kind;
        this.items.addAll(items);
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setItems(List<Event2> items) {
        this.items = items;
    }

    public List<Event2> getItems() {
        return items;
    }
}
