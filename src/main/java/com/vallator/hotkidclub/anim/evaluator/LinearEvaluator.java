/*
 * Interpolates a PointF in a straight line between start and end, returning a new point on each
 * call.
 */
package com.vallator.hotkidclub.anim.evaluator;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class LinearEvaluator implements TypeEvaluator<PointF> {

    @Override
    public PointF evaluate(float fraction, PointF startValue,
                           PointF endValue) {

        PointF point = new PointF();

        // For start.x 10, end.x 30 and fraction 0.25, x is 10 + 20 × 0.25 = 15.
        point.x = startValue.x + (endValue.x - startValue.x) * fraction;
        point.y = startValue.y + (endValue.y - startValue.y) * fraction;

        return point;
    }

}
