package com.mp.player2.subtitle;

/**
 * One TTML "p" element as read: its begin and end attribute text and its text, and the begin and
 * end in ms once TTMLParser has converted them.
 */
public class SubtitleInfoModel {
    private String beginText;
    private String endText;
    private String text;
    private double start;
    private double end;

    public String getBeginText() {
        return beginText;
    }

    public void setBeginText(String beginText) {
        this.beginText = beginText;
    }

    public String getEndText() {
        return endText;
    }

    public void setEndText(String endText) {
        this.endText = endText;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public double getStart() {
        return start;
    }

    public void setStart(double start) {
        this.start = start;
    }

    public double getEnd() {
        return end;
    }

    public void setEnd(double end) {
        this.end = end;
    }
}
