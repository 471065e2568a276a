// Stand-in for ExoPlayer r2.4's ui.SubtitleView: a View that draws the current cues' text, centered near its
// bottom, in the style given (foreground color, outline in the edge color).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.text.CaptionStyleCompat;
import com.google.android.exoplayer2.text.Cue;

import java.util.Collections;
import java.util.List;

public class SubtitleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CaptionStyleCompat style = new CaptionStyleCompat(Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT,
            CaptionStyleCompat.EDGE_TYPE_NONE, Color.BLACK, null);
    private List<Cue> cues = Collections.emptyList();

    public SubtitleView(Context context) {
        this(context, null);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setStyle(CaptionStyleCompat style) {
        this.style = style;
        invalidate();
    }

    public void onCues(List<Cue> cues) {
        this.cues = cues == null ? Collections.<Cue>emptyList() : cues;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Unlike ExoPlayer's SubtitleView, this ignores the style's background and window colors,
        // edge types other than outline, and each cue's position and line, stacking cues upward
        // from 90% of the height.
        paint.setTextSize(getHeight() * 0.0533f);
        paint.setTypeface(style.typeface);
        float y = getHeight() * 0.9f - (cues.size() - 1) * paint.getFontSpacing();
        for (Cue cue : cues) {
            String text = String.valueOf(cue.text);
            if (style.edgeType == CaptionStyleCompat.EDGE_TYPE_OUTLINE) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(paint.getTextSize() / 8);
                paint.setColor(style.edgeColor);
                canvas.drawText(text, getWidth() / 2f, y, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(style.foregroundColor);
            canvas.drawText(text, getWidth() / 2f, y, paint);
            y += paint.getFontSpacing();
        }
    }
}
