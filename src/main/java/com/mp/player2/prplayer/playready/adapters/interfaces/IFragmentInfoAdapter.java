/*
 * Read-only timing, sequence number and track id of one media fragment.
 */
package com.mp.player2.prplayer.playready.adapters.interfaces;

public interface IFragmentInfoAdapter {
    long getStartTime();

    int getSequenceNumber();

    long getDuration();

    int getTrackId();
}
