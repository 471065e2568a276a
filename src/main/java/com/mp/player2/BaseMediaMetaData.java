/*
 * Describes one media track: its display name, an optional stream name and language, and whether
 * it is the track currently in use.
 */
package com.mp.player2;

public class BaseMediaMetaData {
    private String streamName;
    private String name = "";
    private String language;
    /**
     * This is a boxed Boolean, so passing null to the constructor or to setSelected makes
     * isCurrentlySelected return null.
     */
    private Boolean selected = false;

    public BaseMediaMetaData(String trackName, Boolean isCurrent) {
        this.name = trackName;
        this.selected = isCurrent;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getName() {
        return this.name;
    }

    public String getStreamName() {
        return this.streamName;
    }

    public Boolean isCurrentlySelected() {
        return this.selected;
    }

    public void setLanguage(String strAlbumVideo) {
        this.language = strAlbumVideo;
    }

    public void setSelected(Boolean isCurrent) {
        this.selected = isCurrent;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }
}
