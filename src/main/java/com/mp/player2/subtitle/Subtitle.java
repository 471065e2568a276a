package com.mp.player2.subtitle;

import android.graphics.Color;
import android.view.Gravity;

/**
 * One subtitle cue: shown from startTime up to endTime (ms), as text or, when isImage is set, as
 * the image at imageUrl. Style values are the defaults SubtitleManager draws the text with.
 */
public class Subtitle {
    public boolean isImage = false;
    private long startTime;
    private long endTime;
    private String text;
    private String imageUrl;
    private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private int horizontalMargin = 0;
    private int verticalMargin = 0;
    private int textColor = Color.WHITE;
    private int outlineColor = Color.BLACK;
    private int shadowColor = Color.BLACK;
    private float textSize = 0;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getGravity() {
        return gravity;
    }

    public int getHorizontalMargin() {
        return horizontalMargin;
    }

    public int getVerticalMargin() {
        return verticalMargin;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    /**
     * In sp; 0 keeps the text view's own size.
     */
    public float getTextSize() {
        return textSize;
    }
}
