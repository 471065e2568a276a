// Stand-in for the PlayReady SDK's VideoInfo (playready2 library): the picture size of a video representation.
package com.microsoft.playready2;

public class VideoInfo {
    private final int width;
    private final int height;

    public VideoInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
