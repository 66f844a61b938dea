/*
 * The mirror of the left spinner view, using spinner_right as a background frame animation that
 * starts when the view is attached and stops when it is detached. The cast in init requires
 * spinner_right to be an animation-list, or construction fails with ClassCastException before the
 * view can be used.
 */
package com.vallator.hotkidclub.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.vallator.hotkidclub.R;

public class CustomAnimatinRightView extends AppCompatImageView {

    private AnimationDrawable mAnimationDrawable;

    public CustomAnimatinRightView(Context context) {
        super(context);
        init();
    }

    public CustomAnimatinRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomAnimatinRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        setBackgroundResource(R.drawable.spinner_right);
        mAnimationDrawable = ((AnimationDrawable) getBackground());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAnimationDrawable.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAnimationDrawable.stop();
    }
}
