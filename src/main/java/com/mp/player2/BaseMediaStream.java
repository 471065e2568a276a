/*
 * Groups the video, audio and subtitle track lists of one stream. Each list is stored and returned
 * by reference, so changes made through a getter's result show up in the stream.
 */
package com.mp.player2;

import java.util.ArrayList;

public class BaseMediaStream {
    /**
     * All three getters return null until the matching setter is called.
     */
    protected ArrayList<BaseMediaMetaData> videoTracks = null;
    protected ArrayList<BaseMediaMetaData> audioTracks = null;
    protected ArrayList<BaseMediaMetaData> subtitleTracks = null;

    public ArrayList<BaseMediaMetaData> getAudioTracks() {
        return this.audioTracks;
    }

    public ArrayList<BaseMediaMetaData> getSubtitleTracks() {
        return this.subtitleTracks;
    }

    public ArrayList<BaseMediaMetaData> getVideoTracks() {
        return this.videoTracks;
    }

    public void setAudioTracks(ArrayList<BaseMediaMetaData> audios) {
        this.audioTracks = audios;
    }

    public void setSubtitleTracks(ArrayList<BaseMediaMetaData> subs) {
        this.subtitleTracks = subs;
    }

    public void setVideoTracks(ArrayList<BaseMediaMetaData> videos) {
        this.videoTracks = videos;
    }
}
