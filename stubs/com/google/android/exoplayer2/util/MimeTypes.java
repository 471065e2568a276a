// Stand-in for ExoPlayer r2.4's MimeTypes: tells video and audio MIME types apart.
package com.google.android.exoplayer2.util;

public final class MimeTypes {
    private MimeTypes() {}

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public static boolean isAudio(String mimeType) {
        return mimeType != null && mimeType.startsWith("audio/");
    }
}
