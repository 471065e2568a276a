package com.mp.player2.subtitle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * A TextView that draws its text with an outline of the given color and width, over a shadow.
 */
public class MagicTextView extends TextView {
    private int outlineColor;
    private Paint.Join outlineJoin = Paint.Join.ROUND;
    private float outlineWidth = 0;
    private boolean drawingOutline = false;

    public MagicTextView(Context context) {
        super(context);
    }

    public void setOutline(int outlineColor, int shadowColor, Paint.Join join, int width) {
        this.outlineColor = outlineColor;
        this.outlineJoin = join;
        this.outlineWidth = width;
        setShadowLayer(width, 0, 0, shadowColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (outlineWidth > 0) {
            // The outline pass swaps the text color; that must not schedule another draw.
            ColorStateList textColors = getTextColors();
            drawingOutline = true;
            setTextColor(outlineColor);
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setStrokeJoin(outlineJoin);
            getPaint().setStrokeWidth(outlineWidth);
            super.onDraw(canvas);
            getPaint().setStyle(Paint.Style.FILL);
            setTextColor(textColors);
            drawingOutline = false;
        }
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        if (!drawingOutline)
            super.invalidate();
    }
}
