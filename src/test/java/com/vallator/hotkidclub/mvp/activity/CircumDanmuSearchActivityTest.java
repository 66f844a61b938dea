/*
 * Opens CircumDanmuSearchActivity through the intent its static start() fires from a plain caller
 * activity, then searches near a fixed point against a StandInServer. HttpManager is pointed at
 * the server's config before the screen is built, so the screen's requests reach it. A blank
 * keyword is refused with a toast. A real keyword is sent, and the test polls the main looper
 * until the results, the first row and the keyword chips appear. It then checks the request body,
 * the highlighted name, and the result set when a row is clicked.
 */
package com.vallator.hotkidclub.mvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratevik.library.http.HttpManager;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.bean.SearchItemBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The danmu search screen has no caller in the tree: it is opened through its own start() with a
 * location, and searches around it.
 */
@RunWith(RobolectricTestRunner.class)
public class CircumDanmuSearchActivityTest {

    /**
     * Port 0 lets the server take any free port, and configJson carries that port to HttpManager;
     * each test instance gets its own server, which tearDown stops.
     */
    private final StandInServer server = StandInServer.start(0);

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void refusesAnEmptyKeywordAndReturnsThePickedRow() throws Exception {
        HttpManager.getInstance().setConfigServer(server.configJson(), "");
        Location here = new Location("gps");
        here.setLatitude(39.90869);
        here.setLongitude(116.39748);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CircumDanmuSearchActivity.start(caller, here);
        Intent opened = shadowOf(caller).getNextStartedActivity();
        CircumDanmuSearchActivity screen = Robolectric.buildActivity(CircumDanmuSearchActivity.class, opened).setup().get();

        EditText input = screen.findViewById(R.id.search_input_et);
        // A lone space is refused like an empty keyword.
        input.setText(" ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("搜索内容不能为空~", ShadowToast.getTextOfLatestToast());
        input.setText("售货机");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView list = screen.findViewById(R.id.search_result_rc);
        // The reply comes back off the main thread: the loop idles the looper every 10 ms for up
        // to 10 s until all three views are filled, and the asserts below report whatever did not
        // arrive.
        long end = System.currentTimeMillis() + 10000;
        View results = screen.findViewById(R.id.search_result_container_fl);
        ViewGroup keywords = screen.findViewById(R.id.keywords_container_fl);
        while ((!results.isShown() || list.findViewHolderForAdapterPosition(0) == null || keywords.getChildCount() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(results.isShown());
        // The server records each request body by path; the first search.ctrl body must carry the
        // keyword and the latitude, both as strings.
        String asked = server.recorded("campaign/location/search.ctrl").get(0);
        assertTrue(asked, asked.contains("\"keywords\":\"售货机\"") && asked.contains("\"slidLat\":\"39.90869\""));
        // the server's keyword chips under the results
        assertEquals("东城区", ((TextView) keywords.getChildAt(0)).getText().toString());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // nearest first, the keyword marked in the name
        TextView name = first.findViewById(R.id.search_item_name);
        assertEquals("王府井售货机", name.getText().toString());
        Spanned marked = (Spanned) name.getText();
        // In 王府井售货机 the keyword 售货机 starts after the three-character prefix, so the coloured span
        // runs from 3 to 6.
        ForegroundColorSpan span = marked.getSpans(0, marked.length(), ForegroundColorSpan.class)[0];
        assertEquals(3, marked.getSpanStart(span));
        assertEquals(6, marked.getSpanEnd(span));
        assertEquals("北京市东城区王府井大街新东安市场一层", ((TextView) first.findViewById(R.id.search_item_add)).getText().toString());
        assertEquals("西单售货机", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.search_item_name)).getText().toString());

        // A row click finishes the screen with result code 1 and the row's SearchItemBean under
        // svm.
        first.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals("HK: 880101", ((SearchItemBean) shadowOf(screen).getResultIntent().getSerializableExtra("svm")).getAssetId());
    }
}
