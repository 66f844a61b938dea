package com.vallator.hotkidclub.mvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevik.library.http.HttpManager;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.utils.XhttpUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DanmuReportTest {

    private final StandInServer server = StandInServer.start(0);

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aStoresDanmuFromAllRowsAreListedAndAReportPostsTheDanmuAndAccount() throws Exception {
        HttpManager.getInstance().setConfigServer(server.configJson(), "HKC_SESSION=standin-1001");
        signIn("1001");
        // The store's detail as the map receives it, its three rows under "0", "1" and "2".
        JSONObject rows = new JSONObject(XhttpUtils.mHttpPost(HttpManager.BASE_URL + "campaign/location/detail.ctrl",
                new JSONObject().put("assetId", "HK: 880101"))).getJSONObject("Response").getJSONObject("data").getJSONObject("danmu");
        JSONObject dataJson = new JSONObject().put("0", rows.get("top")).put("1", rows.get("mid")).put("2", rows.get("bot"));
        Intent intent = new Intent().putExtra("dataJson", dataJson.toString()).putExtra("assetId", "HK: 880101");
        CircumJbActivity screen = Robolectric.buildActivity(CircumJbActivity.class, intent).setup().get();

        assertEquals("HK: 880101", ((TextView) screen.findViewById(R.id.circum_id)).getText().toString());
        ListView list = screen.findViewById(R.id.circum_lv);
        shadowOf(list).populateItems();
        assertEquals(3, list.getChildCount());
        assertEquals("周末一起来打卡", ((TextView) list.getChildAt(2).findViewById(R.id.circum_item_content)).getText().toString());

        list.getChildAt(1).findViewById(R.id.circum_jb_but).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.circum_dialog_bug).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        for (int i = 0; i < 100 && server.recorded("svm/barrage/report.ctrl").isEmpty(); i++) {
            Thread.sleep(50);
        }
        JSONObject report = new JSONObject(server.recorded("svm/barrage/report.ctrl").get(0));
        assertEquals("5002", report.getString("barrageId"));
        assertEquals("1001", report.getString("accountId"));
    }

    /** The signed-in account as the screens read it: the "config" cache's account_id. */
    static void signIn(String accountId) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "config");
        dir.mkdirs();
        Files.write(new File(dir, String.valueOf("account_id".hashCode())).toPath(), accountId.getBytes(StandardCharsets.UTF_8));
    }
}
