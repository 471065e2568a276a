// Stand-in for the PlayReady SDK's MediaInfo (playready2 library): what is known of a representation's media; the
// video info is null for a representation that is not video.
package com.microsoft.playready2;

public class MediaInfo {
    private final VideoInfo videoInfo;

    public MediaInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }
}
