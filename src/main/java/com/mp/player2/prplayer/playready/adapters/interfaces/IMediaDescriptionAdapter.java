/*
 * Describes a presentation: duration, live flag, indexed streams and the wrapped native
 * description.
 */
package com.mp.player2.prplayer.playready.adapters.interfaces;

public interface IMediaDescriptionAdapter {
    long getDuration();

    IMediaStreamAdapter getStream(int index);

    int getStreamCount();

    boolean isLive();

    Object getNativeDescription();
}
