package com.mp.analytics.manager;

/**
 * Supplies the playback position and video length. Without a provider, both are reported as 0.
 */
public interface PositionProvider {
    /**
     * @return current playback position
     */
    double getCurrentPosition();

    /**
     * @return length of the video
     */
    double getVideoLength();
}
