/*
 * An ordered list of playable items whose methods report index errors by returning false or null
 * instead of throwing.
 */
package com.mp.player2;

import com.mp.player2.content.IPlayable;

import java.util.ArrayList;
import java.util.List;

public class MediaPlaylist {
    List<IPlayable> items;

    public MediaPlaylist() {
        items = new ArrayList<IPlayable>();
    }

    public boolean addItem(IPlayable item) {
        try {
            items.add(item);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public void clear() {
        items.clear();
    }

    /**
     * Returns null for an index outside 0 to size-1, such as getItem(3) on a three-item list;
     * MediaSource checks for this null to detect the end of the list.
     */
    public IPlayable getItem(int index) {
        try {
            return items.get(index);
        } catch (Exception ex) {
            return null;
        }
    }

    public boolean insertItem(int index, IPlayable item) {
        try {
            // The index may equal size, which appends; a larger or negative index returns false.
            items.add(index, item);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public boolean removeIndex(int index) {
        try {
            items.remove(index);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public int size() {
        return items.size();
    }
}
