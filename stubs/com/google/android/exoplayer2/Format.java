// Stand-in for ExoPlayer r2.4's Format: the fields of a track's format that the project's code reads.
package com.google.android.exoplayer2;

/**
 * Carries only nine of the library's Format fields; others, such as frameRate, are absent here.
 */
public final class Format {
    public static final int NO_VALUE = -1;

    public final String id;
    public final String containerMimeType;
    public final String sampleMimeType;
    public final int bitrate;
    public final int width;
    public final int height;
    public final int channelCount;
    public final int sampleRate;
    public final String language;

    public Format(String id, String containerMimeType, String sampleMimeType, int bitrate, int width, int height,
                  int channelCount, int sampleRate, String language) {
        this.id = id;
        this.containerMimeType = containerMimeType;
        this.sampleMimeType = sampleMimeType;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.language = language;
    }
}
