/*
 * Cursor over fragments, reporting neighbours and giving the current fragment as an untyped
 * object.
 */
package com.mp.player2.prplayer.playready.adapters.interfaces;

public interface IFragmentIteratorAdapter {
    boolean hasNext();

    boolean hasPrevious();

    Object getCurrent();
}
