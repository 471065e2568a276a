package com.mp.player2.wvplayer.upstream;

/**
 * Asked by WvHttpDataSourceFactory about the media being played.
 */
public interface WvDataSourceListener {
    boolean isRtmp();
}
