/*
 * Moves a view along animated PointF values as BazierUpdateListener does, and also fades it out as
 * the animation runs.
 */
package com.vallator.hotkidclub.anim.listener;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

import androidx.core.view.ViewCompat;

public class FlyUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    View target=null;

    public FlyUpdateListener(View t) {
        this.target = t;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        PointF pointF = (PointF) valueAnimator.getAnimatedValue();

        ViewCompat.setX(target, pointF.x);
        ViewCompat.setY(target, pointF.y);

        // Alpha falls from 1 to 0 with the animated fraction; at fraction 0.25 the view is 75%
        // opaque.
        ViewCompat.setAlpha(target, 1-valueAnimator.getAnimatedFraction());
    }

}
