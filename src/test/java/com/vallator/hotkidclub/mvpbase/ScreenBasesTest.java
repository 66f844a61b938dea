/*
 * Tests BaseMvpActivity through ScreenActivity, a screen with an empty view and a presenter from
 * initInjector: building one must request no title and portrait, inject the presenter, and put the
 * screen on ActivityManager's stack. Its startActivity picks pending transitions by target class,
 * and killAllActivity finishes only the screens still on the stack. ScreenActivity also hosts the
 * fragment in FragmentBasesTest.
 */
package com.vallator.hotkidclub.mvpbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;

import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.utils.ActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreenBasesTest {

    /**
     * An empty presenter; BasePresenterImpl alone is enough to check attach and detach.
     */
    static class ScreenPresenter extends BasePresenterImpl<BaseView> {
    }

    /** A screen on the MVP bases, as the app's screens are. */
    public static class ScreenActivity extends BaseMvpActivity<ScreenPresenter> {
        @Override
        public void initLayout() {
            setContentView(new View(this));
        }

        @Override
        public void initView() {
        }

        @Override
        protected void initData() {
        }

        @Override
        protected ScreenPresenter initInjector() {
            return new ScreenPresenter();
        }

        @Override
        public void click(View view) {
        }

        @Override
        public void showToast(String msg) {
        }
    }

    @Test
    public void aScreenIsPortraitWithoutTitleOnTheStackWithItsPresenterAndBaseTransitions() {
        // A first screen is kept to destroy later, so the stack holds two screens.
        ActivityController<ScreenActivity> first = Robolectric.buildActivity(ScreenActivity.class).setup();
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class).setup().get();

        assertTrue(screen.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertNotNull(screen.mActivityComponent);
        assertSame(screen, screen.mPresenter.mPresenterView);

        ShadowActivity shadow = shadowOf(screen);
        // Opening CircumStoreActivity by class name uses the slide-up enter and the no-slide exit.
        screen.startActivity(new Intent().setClassName(screen, "com.vallator.hotkidclub.mvp.activity.CircumStoreActivity"));
        assertEquals(R.anim.anim_slide_in_up, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.anim_no_slide, shadow.getPendingTransitionExitAnimationResourceId());
        // CircumSearchActivity slides in from the right while the current screen slides out left.
        screen.startActivity(new Intent().setClassName(screen, "com.vallator.hotkidclub.mvp.activity.CircumSearchActivity"));
        assertEquals(R.anim.anim_slide_in_right, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.anim_slide_out_left, shadow.getPendingTransitionExitAnimationResourceId());
        // openActivity to any other screen uses the centre slide, with the current screen staying.
        screen.openActivity(ScreenActivity.class);
        assertEquals(R.anim.anim_slide_in_center, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.anim_slide_out_stay, shadow.getPendingTransitionExitAnimationResourceId());

        // A destroyed screen leaves the stack and its presenter; killAllActivity reaches only the rest.
        ScreenPresenter firstPresenter = first.get().mPresenter;
        first.pause().stop().destroy();
        assertNull(firstPresenter.mPresenterView);
        // Only screen is still on the stack, so only it finishes.
        ActivityManager.getInstance().killAllActivity();
        assertFalse(first.get().isFinishing());
        assertTrue(screen.isFinishing());
        // Finishing through killAllActivity sets its own transitions, read from the same shadow.
        assertEquals(R.anim.anim_slide_out_stay, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.anim_slide_out_center, shadow.getPendingTransitionExitAnimationResourceId());
    }
}
