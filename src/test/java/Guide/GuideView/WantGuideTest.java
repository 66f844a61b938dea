/*
 * Robolectric tests of WantGuide's step overlays on a real activity. setUp places one button at a
 * known spot, loads the guide table for a tag and registers the button as "location_ib". Each test
 * then starts the tour for "CircumStore" and checks the overlay that the decor view holds.
 * Overlays are read through their TextView labels and first hole, and taps go through the decor
 * view like real touches, so the overlay's own touch handling decides whether the target sees
 * them. A finished tour is checked in preferences, in GuideTools' stored data and in the refresh
 * broadcasts.
 */
package Guide.GuideView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Guide.GuideData.GuideActionDataList;
import Guide.GuideManager.GuideTools;
import Guide.GuideManager.WantGuide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.vallator.hotkidclub.utils.UIUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WantGuideTest {
    private static final String TAG = "StoreInfo_1";
    /**
     * The same guide object serves every step of a test, and setUp calls LoadData and
     * RegistTargetWithView before any test starts a tour.
     */
    private final WantGuide guide = WantGuide.getInstance();
    private AppCompatActivity activity;
    private Button target;
    private int targetClicks;

    @Before
    public void setUp() {
        // Runs before the activity is built, so UIUtils' context is set by the time any guide code
        // runs.
        UIUtils.init(RuntimeEnvironment.getApplication());
        // Each test starts without this file, so nothing one test stores there reaches the next.
        new File(GuideTools.dir, "guide3.txt").delete();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        target = new Button(activity);
        target.setOnClickListener(v -> targetClicks++);
        // targetRect reads the button's position on screen, so the checks hold wherever the window
        // puts this frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(200, 100);
        lp.leftMargin = 100;
        lp.topMargin = 300;
        root.addView(target, lp);
        activity.setContentView(root);
        // Runs the layout pass, so the button has its size and position before the guide looks at
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        guide.LoadData(activity, TAG);
        guide.RegistTargetWithView("location_ib", target);
    }

    @Test
    public void showsTheFirstGuideAroundTheTargetAndMovesOnWithTaps() {
        guide.CheckAndStartGuide(activity, "CircumStore");

        GuideBaseView first = overlay();
        assertTrue(first instanceof GuideNoneClickView);
        // The first hole matches the button's screen rectangle exactly.
        assertEquals(targetRect(), first.mHoleList.get(0).getRectF());
        assertEquals("这是回到我的位置的按钮", labels(first));

        tap(20, 20); // click_to_next: a tap anywhere moves on
        GuideBaseView second = overlay();
        assertTrue(second instanceof GuideHalfClickView);
        assertEquals("点一下试试", labels(second));

        tap(20, 20); // assist_click_ui: outside the hole nothing happens
        assertEquals(second, overlay());
        RectF hole = targetRect();
        tap(hole.centerX(), hole.centerY()); // inside it the tap reaches the target and moves on
        // Only one click arrived, so the earlier tap outside the hole never reached the button.
        assertEquals(1, targetClicks);
        assertEquals("点击任意处开始寻宝", labels(overlay()));
    }

    @Test
    public void nextAndJumpMoveToTheNamedStepAndTheLastStepEndsTheGuide() {
        guide.CheckAndStartGuide(activity, "CircumStore");
        // Step 2 is the same step the first test reaches after one tap.
        guide.JumpGuide(2);
        assertEquals("点一下试试", labels(overlay()));
        guide.NextGuide();
        assertEquals("点击任意处开始寻宝", labels(overlay()));

        // Moving past the last step ends the tour.
        guide.NextGuide();
        assertNull(overlay());
        // The default is 1, so this fails if nothing was stored; -1 marks the tour as finished.
        assertEquals(-1, activity.getSharedPreferences("local_cache_file_name", Context.MODE_PRIVATE).getInt(TAG, 1));
        assertEquals(-1, GuideTools.loadDataFromSD(TAG));
        assertEquals(1, refreshBroadcasts());

        // Loading the finished tag again starts no overlay, and the broadcast count stays at 1.
        guide.LoadData(activity, TAG);
        guide.CheckAndStartGuide(activity, "CircumStore");
        assertNull(overlay());
        assertEquals(1, refreshBroadcasts());
    }

    @Test
    public void aTagBuiltAtRuntimeStartsAtItsFixedStep() {
        guide.CheckAndStartGuide(activity, "CircumStore");
        guide.JumpGuide(-1); // the first tour is over
        // Replacing '1' with '2' turns "StoreInfo_1" into "StoreInfo_2".
        guide.LoadData(activity, TAG.replace('1', '2')); // "StoreInfo_2", built at runtime
        guide.CheckAndStartGuide(activity, "CircumStore");
        assertEquals("点这里领取红包任务", labels(overlay()));
        // Ends this tour too, so guide holds no running tour when the test returns.
        guide.JumpGuide(-1);
    }

    @Test
    public void aTagMissingFromTheTableShowsNoGuide() {
        guide.LoadData(activity, "StoreInfo_9");
        guide.CheckAndStartGuide(activity, "CircumStore");
        assertNull(overlay());
        // ChangeViewTag shows nothing for a tag the table lacks either.
        guide.ChangeViewTag(activity, "CircumStore");
        assertNull(overlay());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: a missing asset gives no bitmap
    public void aPositionHoleSitsAtXAndYAndMissingArtIsLeftOut() {
        // One img element whose info names no asset, and a spotlight of draw_type "postion" at x
        // 400 and y 300 pointing left, with an icon named "missing".
        GuideActionDataList.GuideActionData step = new Gson().fromJson("{\"render_elements\": [{\"element_type\": \"img\","
                + " \"alignment\": {\"x\": \"left\", \"y\": \"top\"}, \"info\": \"missing\"}], \"spotlight\": {\"draw_type\":"
                + " \"postion\", \"draw_arg\": {\"x\": \"400\", \"y\": \"300\"}, \"direction\": \"left\", \"icon\": \"missing\"}}",
                GuideActionDataList.GuideActionData.class);
        for (GuideBaseView view : new GuideBaseView[] {new GuideHalfClickView(activity), new GuideNoneClickView(activity)}) {
            // Both overlay kinds build their children from the same step, and the img whose art
            // fails to decode adds none.
            view.PlayGuideAction(activity, step);
            // Each view is drawn once before the checks, as it would be on screen.
            view.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
            // The hole is 100 by 100, with its right and bottom edges at draw_arg's x 400 and y
            // 300.
            assertEquals(new RectF(300, 200, 400, 300), view.mHoleList.get(0).getRectF());
            assertEquals(1, view.getChildCount()); // the arrow alone
        }
    }

    /**
     * Answers the first GuideBaseView child of the decor view, or null when no overlay is showing.
     */
    private GuideBaseView overlay() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideBaseView) {
                return (GuideBaseView) decor.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Joins the text of the TextView children in child order: labels "a" and "b" give "ab", and
     * none gives "".
     */
    private static String labels(ViewGroup overlay) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < overlay.getChildCount(); i++) {
            if (overlay.getChildAt(i) instanceof TextView) {
                text.append(((TextView) overlay.getChildAt(i)).getText());
            }
        }
        return text.toString();
    }

    private RectF targetRect() {
        int[] at = new int[2];
        target.getLocationOnScreen(at);
        // The rectangle is in screen coordinates, the same ones the hole and the taps use.
        return new RectF(at[0], at[1], at[0] + target.getWidth(), at[1] + target.getHeight());
    }

    private void tap(float x, float y) {
        shadowOf(Looper.getMainLooper()).idle(); // lays the overlay out
        long now = SystemClock.uptimeMillis();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // DOWN and UP at one point, 50 ms apart and sharing the down time now, make a single tap.
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the touch posted, such as the click a View posts after UP and any change of
        // step, before the test checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private int refreshBroadcasts() {
        int count = 0;
        // The shadow records every broadcast the application sent during the test, so a count
        // above 1 would reveal a second finish.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent intent : sent) {
            if ("com.vallator.hotkidclub.action_refresh_map_store".equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }
}
