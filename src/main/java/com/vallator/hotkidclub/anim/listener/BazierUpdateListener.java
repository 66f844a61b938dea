/*
 * Moves a target view to each PointF the animator produces, so the animator must yield PointF
 * values, as the evaluators in this package do.
 */
package com.vallator.hotkidclub.anim.listener;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

import androidx.core.view.ViewCompat;

public class BazierUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    View target=null;

    public BazierUpdateListener(View target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Any other value type throws ClassCastException here.
        PointF pointF = (PointF) valueAnimator.getAnimatedValue();

        ViewCompat.setX(target, pointF.x);
        ViewCompat.setY(target, pointF.y);
    }

}
