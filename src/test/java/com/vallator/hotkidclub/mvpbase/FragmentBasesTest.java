/*
 * Tests BaseMvpFragment through a minimal subclass hosted in ScreenBasesTest.ScreenActivity:
 * adding it builds its component and presenter, its root view shows exactly one child per load
 * state, and onClick both forwards to click and plays the sound chosen by setMusicType. Removing
 * the fragment must detach the presenter from its view.
 */
package com.vallator.hotkidclub.mvpbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.base.BaseFragment;
import com.vallator.hotkidclub.utils.SoundPoolUtil;
import com.vallator.hotkidclub.widget.LoadingPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FragmentBasesTest {

    /**
     * Reuses ScreenBasesTest's presenter; load reports EMPTY so show() ends on the empty state,
     * and click records its view so onClick's forwarding can be checked.
     */
    public static class ScreenFragment extends BaseMvpFragment<ScreenBasesTest.ScreenPresenter> {
        View clicked;

        @Override
        public ScreenBasesTest.ScreenPresenter initInjector() {
            return new ScreenBasesTest.ScreenPresenter();
        }

        @Override
        protected View createSuccessView() {
            TextView view = new TextView(getContext());
            view.setText("loaded");
            return view;
        }

        @Override
        protected void load() {
            setState(LoadingPager.LoadResult.EMPTY);
        }

        @Override
        public void click(View view) {
            clicked = view;
        }

        @Override
        public void showToast(String msg) {
        }
    }

    /**
     * Returns the single visible child; a second visible child fails the assert, so a state change
     * that leaves the old view showing is caught.
     */
    private static View visibleChild(ViewGroup pager) {
        View visible = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
                assertEquals(null, visible);
                visible = pager.getChildAt(i);
            }
        }
        return visible;
    }

    @Test
    public void aFragmentGetsItsPresenterShowsItsLoadStatesAndPlaysItsClickSound() throws Exception {
        ScreenBasesTest.ScreenActivity screen = Robolectric.buildActivity(ScreenBasesTest.ScreenActivity.class).setup().get();
        ScreenFragment fragment = new ScreenFragment();
        // commitNow runs the fragment's lifecycle synchronously, so its view and presenter exist
        // on return.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertNotNull(fragment.mFragmentComponent);
        assertSame(fragment, fragment.mPresenter.mPresenterView);

        ViewGroup pager = (ViewGroup) fragment.getView();
        // Before show(), the pager shows its loading child.
        assertTrue(visibleChild(pager) instanceof android.widget.ProgressBar);
        // show() leads to load(), which sets EMPTY; the looper idle lets that state reach the
        // view.
        fragment.show();
        shadowOf(screen.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.loading_empty), ((TextView) visibleChild(pager)).getText().toString());
        fragment.setState(LoadingPager.LoadResult.SUCCESS);
        shadowOf(screen.getMainLooper()).idle();
        assertEquals("loaded", ((TextView) visibleChild(pager)).getText().toString());

        fragment.setMusicType(BaseFragment.MusicType.THIRD);
        fragment.onClick(pager);
        assertSame(pager, fragment.clicked);
        // SoundPoolUtil keeps its SoundPool in a private field, so reflection reads it to ask the
        // shadow which resource was played.
        Field pool = SoundPoolUtil.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        SoundPool soundPool = (SoundPool) pool.get(SoundPoolUtil.getInstance(screen));
        assertTrue(shadowOf(soundPool).wasResourcePlayed(R.raw.click_third));

        screen.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // Detach happens on removal, so a presenter that outlives its fragment holds no view.
        assertEquals(null, fragment.mPresenter.mPresenterView);
    }
}
