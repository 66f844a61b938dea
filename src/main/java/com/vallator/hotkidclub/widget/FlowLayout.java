/*
 * onMeasure and onLayout share one walk, flow. Measuring runs it without placing anything, to
 * learn the last row's bottom and the widest row. Layout runs it again within the final width and
 * places each child. Children are measured first with this view's specs, and GONE children take no
 * space. mUsedRight carries the widest row's right edge from the walk back to onMeasure.
 */
package com.vallator.hotkidclub.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewGroup that lays its children left to right and starts a new row when the next child would
 * pass the right edge; each row is as tall as its tallest child.
 */
public class FlowLayout extends ViewGroup {

    // Rightmost edge the last flow reached, for the measured width.
    private int mUsedRight;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // measureChild takes this view's padding off the specs; child margins play no part
                // anywhere here.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        // With no width limit everything goes in one row.
        int maxRight = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        int bottom = flow(maxRight, false);
        // Example with no padding and a limit of 250: widths 100, 120 and 90 fill 220 in the first
        // row, and the 90 wraps. mUsedRight is 220, which resolveSize then caps by an AT_MOST
        // limit or replaces with an EXACTLY size.
        int width = resolveSize(mUsedRight + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(bottom + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually given, which can differ from the measured one, so rows may break
        // at other children than during measure.
        flow(r - l - getPaddingRight(), true);
    }

    /**
     * Walks the measured children row by row within maxRight, placing them when layout is true;
     * returns the bottom of the last row and keeps the rightmost edge reached in mUsedRight.
     */
    private int flow(int maxRight, boolean layout) {
        int x = getPaddingLeft();
        int rowTop = getPaddingTop();
        int rowHeight = 0;
        mUsedRight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A child wraps only when its row already holds something, so a child wider than the
            // limit gets a row of its own and overflows instead of wrapping forever.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                // The next row starts below the tallest child of the one just finished.
                rowTop += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, rowTop, x + w, rowTop + h);
            }
            x += w;
            mUsedRight = Math.max(mUsedRight, x);
            rowHeight = Math.max(rowHeight, h);
        }
        // Includes the top padding, for example: padding 8 and rows of height 40 and 30 give a
        // bottom of 78.
        return rowTop + rowHeight;
    }
}
