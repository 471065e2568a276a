// Stand-in for the PlayReady SDK's MediaRepresentation (playready2 library): one quality level of a stream, which the
// player may use while it is marked shouldBeEnabled.
package com.microsoft.playready2;

public class MediaRepresentation {
    private final String id;
    private final String mimeType;
    private final MediaInfo mediaInfo;
    private boolean shouldBeEnabled = true;

    public MediaRepresentation(String id, String mimeType, MediaInfo mediaInfo) {
        this.id = id;
        this.mimeType = mimeType;
        this.mediaInfo = mediaInfo;
    }

    public String getId() {
        return id;
    }

    public String getMimeType() {
        return mimeType;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public boolean shouldBeEnabled() {
        return shouldBeEnabled;
    }

    public void setShouldBeEnabled(boolean shouldBeEnabled) {
        this.shouldBeEnabled = shouldBeEnabled;
    }
}
