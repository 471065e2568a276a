package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its items out like words in a text: left to right, wrapping to a new line when the next
 * item does not fit in the width. With the line limit enabled only the first MAX_LINES lines are
 * laid out; without it every line is laid out and the list scrolls vertically.
 */
public class WordsLayoutManager extends RecyclerView.LayoutManager {

    private static final int MAX_LINES = 3;

    private boolean maxLineEnable = true;
    private int contentHeight;
    private int scrollOffset;

    public WordsLayoutManager(Context context) {
    }

    public void setMaxLineEnable(boolean maxLineEnable) {
        this.maxLineEnable = maxLineEnable;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            contentHeight = 0;
            scrollOffset = 0;
            return;
        }

        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        int line = 1;

        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;

            // A word that does not fit starts a new line, unless it is the first on its line
            if (x + width > right && x > left) {
                line++;
                if (maxLineEnable && line > MAX_LINES) {
                    removeAndRecycleView(view, recycler);
                    break;
                }
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }

            layoutDecoratedWithMargins(view, x, y - scrollOffset, x + width, y + height - scrollOffset);
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }

        contentHeight = y + lineHeight + getPaddingBottom();
        // Keeps the offset within the content after the items or the size changed
        int maxOffset = Math.max(0, contentHeight - getHeight());
        if (scrollOffset > maxOffset) {
            offsetChildrenVertical(scrollOffset - maxOffset);
            scrollOffset = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return contentHeight > getHeight();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int scrolled = Math.max(-scrollOffset, Math.min(dy, maxOffset - scrollOffset));
        scrollOffset += scrolled;
        offsetChildrenVertical(-scrolled);
        return scrolled;
    }
}
