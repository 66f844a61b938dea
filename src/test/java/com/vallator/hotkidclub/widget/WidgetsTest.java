/*
 * Tests the custom widgets and animation helpers by driving them directly: views are measured and
 * laid out with exact specs, fed synthetic MotionEvents, and drawn into bitmaps under
 * Robolectric's native graphics so colours and pixels can be read back. The palette and pinch
 * tests replay gestures as event sequences; the span, ratio and evaluator tests check positions
 * and sizes computed from known inputs.
 */
package com.vallator.hotkidclub.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.anim.evaluator.BazierTypeEvaluator;
import com.vallator.hotkidclub.anim.evaluator.LinearEvaluator;
import com.vallator.hotkidclub.anim.listener.BazierUpdateListener;
import com.vallator.hotkidclub.anim.listener.FlyUpdateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    /**
     * A bare Activity supplies the context and resources for every widget.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static MotionEvent event(int action, float... xy) {
        // One pointer per x,y pair with ids 0, 1, ...; e.g. (action, 400, 500, 600, 500) gives two
        // pointers, and an odd trailing value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; meta state, buttons, device, edge and flags are
        // zero, with precision 1.
        return MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void layout(View view, int width, int height) {
        // Exact specs force the given size; the view is then laid out at the origin.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Test
    public void colorPaletteReportsTheColourUnderItsPointerAndTurnsWithADrag() {
        ColorPaletteView palette = new ColorPaletteView(activity);
        List<Integer> reported = new ArrayList<>();
        palette.setMoveInterface(reported::add);
        layout(palette, 400, 200);
        palette.draw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
        // After a first draw, the last reported colour is colorPalette1.
        assertEquals(activity.getColor(R.color.colorPalette1), (int) reported.get(reported.size() - 1));

        // A drag along the ring, left of the centre, in steps of a few degrees turns the palette.
        double cx = 200, cy = 380, radius = 360;
        palette.onTouchEvent(event(MotionEvent.ACTION_DOWN, 200, 20));
        for (int degrees = 92; degrees <= 140; degrees += 4) {
            double a = Math.toRadians(degrees);
            palette.onTouchEvent(event(MotionEvent.ACTION_MOVE,
                    (float) (cx - radius * Math.cos(a)), (float) (cy - radius * Math.sin(a))));
        }
        palette.draw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
        int after = reported.get(reported.size() - 1);
        assertTrue(after != activity.getColor(R.color.colorPalette1));
        boolean isPaletteColour = false;
        for (int i = 1; i <= 12; i++) {
            // Looks up colorPalette1 to colorPalette12 by name; the colour after the drag must be
            // one of them.
            int id = activity.getResources().getIdentifier("colorPalette" + i, "color", activity.getPackageName());
            isPaletteColour |= activity.getColor(id) == after;
        }
        assertTrue(isPaletteColour);

        // an exact width narrower than the screen is kept
        layout(palette, 200, 200);
        assertEquals(200, palette.getMeasuredWidth());
    }

    @Test
    public void powerFulLayoutScalesItsChildOnAPinchAndPansOnceScaledUp() throws InterruptedException {
        PowerFulLayout layout = new PowerFulLayout(activity);
        TextView child = new TextView(activity);
        layout.addView(child);
        // A 1000 by 1000 layout with one child; the pinch scales that child.
        layout(layout, 1000, 1000);
        float[] calls = new float[2];
        layout.setOnTouchCallBack(new PowerFulLayout.OnTouchCallBack() {
            @Override
            public void scaleCallBack(float currentScale) {
                calls[0] = currentScale;
            }

            @Override
            public void scaleCallBack1(float currentScale) {
                calls[1] = currentScale;
            }
        });

        layout.onTouchEvent(event(MotionEvent.ACTION_DOWN, 400, 500));
        // The second pointer goes down at index 1, encoded in the action's pointer-index bits.
        layout.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, 500, 600, 500));
        for (int step = 1; step <= 10; step++) {
            // Each step spreads the fingers 60 px further, from 200 px apart to 800 at step 10.
            layout.onTouchEvent(event(MotionEvent.ACTION_MOVE, 400 - 30 * step, 500, 600 + 30 * step, 500));
        }
        layout.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 500, 900, 500));

        // The spread grew fourfold; the scale must pass 1.4 and both callbacks get the final
        // scale.
        assertTrue(child.getScaleX() > 1.4f);
        assertEquals(child.getScaleX(), calls[0], 0.001f);
        assertEquals(child.getScaleX(), calls[1], 0.001f);

        // A drag is held off for 300 ms of wall-clock time after a pinch.
        Thread.sleep(350);
        // Moving the finger by (-50, -20) scrolls by (50, 20), the opposite way to the finger.
        layout.onTouchEvent(event(MotionEvent.ACTION_DOWN, 500, 500));
        layout.onTouchEvent(event(MotionEvent.ACTION_MOVE, 450, 480));
        assertEquals(50, layout.getScrollX());
        assertEquals(20, layout.getScrollY());
    }

    @Test
    public void customLinearLayoutTakesItsHeightFromWidthAndRatio() {
        CustomLinearLayout layout = new CustomLinearLayout(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.ratio, "1.5").build());
        layout.measure(MeasureSpec.makeMeasureSpec(301, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // 301 / 1.5 = 200.67, and the expected height is 201, so the result is rounded, not
        // truncated.
        assertEquals(201, layout.getMeasuredHeight());
    }

    @Test
    public void centeredImageSpanCentresItsDrawableOnTheTextLine() {
        ColorDrawable drawable = new ColorDrawable(Color.RED) {
            @Override
            public int getIntrinsicHeight() {
                // Fixed at 40 so the centring sum below is known.
                return 40;
            }
        };
        drawable.setBounds(0, 0, 30, 40);
        CenteredImageSpan span = new CenteredImageSpan(drawable);
        Paint paint = new Paint();
        paint.setTextSize(30);
        Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
        // getSize returns the drawable's width, 30, and fills fm with the paint's own metrics.
        assertEquals(30, span.getSize(paint, "x", 0, 1, fm));
        assertEquals(paint.getFontMetricsInt().ascent, fm.ascent);

        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        span.draw(new Canvas(bitmap), "x", 0, 1, 10, 0, 50, 60, paint);
        // Expected top: bottom 60 minus height 40, shifted by half the gap between drawable height
        // and line height; the drawable's middle row must be red and a row just above its top
        // empty.
        int transY = 60 - 40 + (40 - fm.descent + fm.ascent) / 2;
        assertEquals(Color.RED, bitmap.getPixel(20, transY + 20));
        assertEquals(0, bitmap.getPixel(20, transY - 2));
    }

    @Test
    public void evaluatorsAndListenersMoveAViewAlongTheirPath() {
        View view = new View(activity);
        // Quadratic curve from (0,0) to (100,0) with control (50,100); at t = 0.5 the point is
        // 0.25·P0 + 0.5·C + 0.25·P1 = (50, 50).
        ValueAnimator bezier = ValueAnimator.ofObject(new BazierTypeEvaluator(new PointF(50, 100)),
                new PointF(0, 0), new PointF(100, 0));
        bezier.setInterpolator(new LinearInterpolator());
        bezier.addUpdateListener(new BazierUpdateListener(view));
        // setCurrentFraction fires the update listener at once, without starting the animator.
        bezier.setCurrentFraction(0.5f);
        assertEquals(50f, view.getX(), 0.01f);
        assertEquals(50f, view.getY(), 0.01f);

        ValueAnimator fly = ValueAnimator.ofObject(new LinearEvaluator(), new PointF(0, 0), new PointF(200, 100));
        fly.setInterpolator(new LinearInterpolator());
        fly.addUpdateListener(new FlyUpdateListener(view));
        // At fraction 0.25 a straight line to (200,100) gives (50, 25), and alpha becomes 0.75,
        // one minus the fraction.
        fly.setCurrentFraction(0.25f);
        assertEquals(50f, view.getX(), 0.01f);
        assertEquals(25f, view.getY(), 0.01f);
        assertEquals(0.75f, view.getAlpha(), 0.01f);
    }
}
