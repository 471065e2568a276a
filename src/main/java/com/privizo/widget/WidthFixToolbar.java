/*
 * A Toolbar that lays its children out at full width. An ActionMenuView added through
 * addView(View, LayoutParams) is switched to MATCH_PARENT width. Children added without params get
 * MATCH_PARENT width, WRAP_CONTENT height, zero margins and vertical centering.
 */
package com.privizo.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class WidthFixToolbar extends Toolbar {

    public WidthFixToolbar(Context context) {
        super(context);
    }

    public WidthFixToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WidthFixToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View v, ViewGroup.LayoutParams params) {
        if (v instanceof ActionMenuView) {
            // The caller's params object is changed in place before the superclass stores it.
            params.width = LayoutParams.MATCH_PARENT;
        }
        super.addView(v, params);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        Toolbar.LayoutParams lp;
        // ViewGroup uses these params when a child is added without its own layout params.
        lp = new Toolbar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        lp.gravity = Gravity.CENTER_VERTICAL;
        return lp;
    }

}
