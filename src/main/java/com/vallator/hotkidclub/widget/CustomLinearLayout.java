/*
 * A LinearLayout that can derive its height from its width through a ratio attribute, read once at
 * construction, where ratio means width divided by height.
 */
package com.vallator.hotkidclub.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.vallator.hotkidclub.R;

public class CustomLinearLayout extends LinearLayout {

    private float mRatio;

    public CustomLinearLayout(Context context ) {
        // The shorter constructors chain to the three-argument one, so init reads the attributes
        // exactly once per instance.
        this(context, null);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CustomLinearLayout);
        // The default of 0 turns the ratio off.
        mRatio = a.getFloat(R.styleable.CustomLinearLayout_ratio, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is replaced only for an exact width and a positive ratio. For example,
        // width 300 and ratio 1.5 give (int)(200 + 0.5) = 200, exact, with the 0.5 rounding to
        // nearest; otherwise the parent's spec passes through unchanged.
        if (widthMode == MeasureSpec.EXACTLY && mRatio > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int) (widthSize / mRatio + 0.5f), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
