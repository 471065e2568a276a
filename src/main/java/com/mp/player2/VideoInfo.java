/*
 * A mutable description of a video: its URL, title, duration, and flags for whether it is
 * encrypted and whether it is cached. Every field is set by the constructor and can be changed
 * later.
 */
package com.mp.player2;

public class VideoInfo {
    private String url;
    private String title;
    private boolean encrypted;
    private boolean cached;
    private int duration;

    /**
     * The parameter order puts duration before the two flags, unlike the order of the fields.
     */
    public VideoInfo(String url, String title, int duration, boolean encrypted, boolean cached) {
        this.url = url;
        this.title = title;
        this.encrypted = encrypted;
        this.cached = cached;
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
