/*
 * Callbacks a view implements to learn of playback start, new video info and size changes.
 */
package com.mp.player2;

public interface IVideoView {
    void onPlaybackStart();

    void onVideoInfoChanged(VideoInfo video);

    void onSizeChanged(int width, int height);
}
