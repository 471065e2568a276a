// Stand-in for the PlayReady SDK's media description (playready2 library): the streams of the opened media, its
// duration in milliseconds and whether it is live.
package com.microsoft.playready2;

import java.util.ArrayList;
import java.util.List;

public class MediaDescription {
    private final List<MediaStream> streams = new ArrayList<MediaStream>();
    private final long duration;
    private final boolean live;

    public MediaDescription(List<MediaStream> streams, long duration, boolean live) {
        this.streams.addAll(streams);
        this.duration = duration;
        this.live = live;
    }

    public int getStreamCount() {
        return streams.size();
    }

    public MediaStream getStreamAt(int index) {
        return streams.get(index);
    }

    public long getDuration() {
        return duration;
    }

    public boolean isLive() {
        return live;
    }
}
