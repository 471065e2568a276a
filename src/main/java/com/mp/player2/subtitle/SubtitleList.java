package com.mp.player2.subtitle;

import java.util.ArrayList;
import java.util.List;

/**
 * Subtitles in the order of their start times.
 */
public class SubtitleList {
    private List<Subtitle> subtitles = new ArrayList<>();

    public void add(Subtitle subtitle) {
        subtitles.add(subtitle);
    }

    /**
     * Null for an index outside the list.
     */
    public Subtitle get(int index) {
        if (index < 0 || index >= subtitles.size())
            return null;
        return subtitles.get(index);
    }

    public int size() {
        return subtitles.size();
    }

    /**
     * The subtitle shown at time (start inclusive, end exclusive), or null.
     */
    public Subtitle getSubtitleAt(long time) {
        int index = findIndex(time);
        Subtitle subtitle = get(index);
        if (subtitle != null && subtitle.getStartTime() <= time)
            return subtitle;
        return null;
    }

    /**
     * Index of the subtitle shown at time or, between subtitles, of the next one; size() past the
     * last.
     */
    public int findIndex(long time) {
        for (int i = 0; i < subtitles.size(); i++) {
            if (time < subtitles.get(i).getEndTime())
                return i;
        }
        return subtitles.size();
    }

    public long getTotalDuration() {
        if (subtitles.isEmpty())
            return 0;
        return subtitles.get(subtitles.size() - 1).getEndTime();
    }
}
