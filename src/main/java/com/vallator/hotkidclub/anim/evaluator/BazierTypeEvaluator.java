/*
 * Interpolates a PointF along a quadratic Bézier curve from start to end, pulled toward one
 * control point fixed at construction.
 */
package com.vallator.hotkidclub.anim.evaluator;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 贝塞尔二阶曲线
 */
public class BazierTypeEvaluator implements TypeEvaluator<PointF> {
    private PointF controlPoint;
    public BazierTypeEvaluator(PointF controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {

        PointF bezierPoint = new PointF();
        // With start.x 0, control.x 100, end.x 0 and fraction 0.5, the weights 0.25, 0.5 and 0.25
        // give x = 50; fraction 0 or 1 yields an endpoint exactly.
        bezierPoint.x = (float) (startValue.x * Math.pow((1 - fraction),2) + 2 * controlPoint.x * fraction * (1 - fraction)+ endValue.x * Math.pow(fraction,2));
        bezierPoint.y = (float) (startValue.y * Math.pow((1 - fraction),2) + 2 * controlPoint.y * fraction * (1 - fraction)+ endValue.y * Math.pow(fraction,2));

        return bezierPoint;
    }

}
