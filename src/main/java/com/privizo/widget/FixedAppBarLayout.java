/*
 * Measures exactly as AppBarLayout does, then passes that same measured width and height to
 * setMeasuredDimension again.
 */
package com.privizo.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

/**
 * AppBarLayout that re-applies its measured size after the default measurement.
 */
public class FixedAppBarLayout extends AppBarLayout {

    public FixedAppBarLayout(Context context) {
        super(context);
    }

    public FixedAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This must follow super.onMeasure, because getMeasuredWidth and getMeasuredHeight return
        // what that call just stored.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }
}
