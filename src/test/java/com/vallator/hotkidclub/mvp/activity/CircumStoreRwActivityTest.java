/*
 * Robolectric tests drive CircumStoreRwActivity, the product-task screen, against a local
 * StandInServer and then read the request bodies the server recorded. setUp points HttpManager at
 * that server's config with a session cookie and stores the analytics facts, and tearDown stops
 * the server. The static await helper, which CircumStoreTasksTest also uses, turns the main looper
 * until a condition holds, because the screen's responses arrive in the background and are handed
 * back there. Each test opens the screen with an intent carrying a product name and a task key,
 * clicks views, and checks dialogs, the clipboard, started intents and the result code.
 */
package com.vallator.hotkidclub.mvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevik.library.http.HttpManager;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.utils.EventUtils;
import com.vallator.hotkidclub.utils.XhttpUtils;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircumStoreRwActivityTest {

    /**
     * A new server is made in every setUp and stopped in tearDown, so each test reads only the
     * requests it caused.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        // Handing the server's config JSON and a session cookie to HttpManager sends the screen's
        // requests to this server.
        HttpManager.getInstance().setConfigServer(server.configJson(), "HKC_SESSION=standin-1001");
        // The map screen, which opens this one, has set the analytics facts.
        EventUtils.storeActivityonCreate(RuntimeEnvironment.getApplication(), "127.0.0.1", "1001", "13800001001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the screen's background requests have come back. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of a looper idle and a 10 ms sleep, so a condition gets roughly five
        // seconds before the final check decides.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked again after the loop, so a timeout fails the test instead of
        // passing silently.
        assertTrue(done.getAsBoolean());
    }

    private CircumStoreRwActivity open(String taskKey) {
        // These two extras are what the screen shows and sends: the name goes under the unit-2
        // title and the key travels in the share-detail request.
        Intent intent = new Intent().putExtra("finalProductName", "热带果汁 330ml").putExtra("finalTaskKey", taskKey);
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be found and clicked straight away.
        return Robolectric.buildActivity(CircumStoreRwActivity.class, intent).setup().get();
    }

    @Test
    public void itsOwnStartOpensTheGivenTask() {
        // A bare Activity acts as the caller, so the intent that start builds can be read back
        // from its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CircumStoreRwActivity.start(caller, "热带果汁 330ml", "101");
        // The intent from start is replayed into a new screen, which proves it carries the extras
        // the title needs.
        CircumStoreRwActivity screen = Robolectric.buildActivity(CircumStoreRwActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals(screen.getString(R.string.store_rw_title_tv2) + "\n热带果汁 330ml",
                ((TextView) screen.findViewById(R.id.store_rw_unit_2_title)).getText().toString());
    }

    @Test
    public void aShareThatCannotBeFetchedLeavesTheScreenUsable() throws Exception {
        CircumStoreRwActivity screen = open("101");
        // With the server gone the share-detail fetch fails, and the test passes only if the
        // loading dialog still closes.
        server.stop();
        screen.findViewById(R.id.tv_search).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
    }

    @Test
    public void showsTheProductSharesAndReturnsItsResults() throws Exception {
        CircumStoreRwActivity screen = open("101");
        assertEquals(screen.getString(R.string.store_rw_title_tv2) + "\n热带果汁 330ml",
                ((TextView) screen.findViewById(R.id.store_rw_unit_2_title)).getText().toString());

        // Share: the product task's share details (1006), its title and the QR code of its link.
        screen.findViewById(R.id.tv_search).performClick();
        // Waits for the dialog that holds share_body_tv1, because the latest dialog right after
        // the click is the loading one.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.share_body_tv1) != null);
        Dialog share = ShadowDialog.getLatestDialog();
        // The first recorded share-detail body shows what was sent: type 1006 and the task key
        // taken from the intent.
        JSONObject asked = new JSONObject(server.recorded("campaign/share/shareDetail.ctrl").get(0));
        assertEquals(1006, asked.getInt("type"));
        assertEquals("101", asked.getString("taskKey"));
        assertEquals("任务达成", ((TextView) share.findViewById(R.id.share_body_tv1)).getText().toString());
        // The QR view must hold an actual bitmap, which shows the link was encoded into an image.
        assertNotNull(((BitmapDrawable) ((ImageView) share.findViewById(R.id.dialog_rw_end_qrcode)).getDrawable()).getBitmap());

        share.findViewById(R.id.dialog_rw_end_share_copyurl_re).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("任务达成：我买到了指定商品", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying the link also reports share code SC100001 to shareAccount and posts an analytics
        // event that names the copy action.
        await(() -> !server.recorded("campaign/dot/shareAccount.ctrl").isEmpty());
        assertTrue(server.recorded("campaign/dot/shareAccount.ctrl").get(0).contains("SC100001"));
        await(() -> server.recorded("api/v1/event").toString().contains("复制链接"));

        share.findViewById(R.id.dialog_rw_end_share_qq_re).performClick();
        // With no QQ package installed the click only toasts, and after installing one the same
        // click starts an intent aimed at it whose text ends with the share path.
        assertEquals("未检测到该软件", ShadowToast.getTextOfLatestToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(screen.getPackageManager()).installPackage(qq);
        share.findViewById(R.id.dialog_rw_end_share_qq_re).performClick();
        Intent handed = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", handed.getPackage());
        assertTrue(handed.getStringExtra(Intent.EXTRA_TEXT).endsWith("share/SC100001"));

        // Complete: refused while the task is not started, then result 7 once it is in progress.
        screen.findViewById(R.id.store_rw_button_2).performClick();
        // The first complete click is refused because the task is still locked, and the refusal
        // shows as a new dialog; the comparison with share keeps the old dialog from matching.
        await(() -> server.recorded("campaign/location/completeTask.ctrl").size() == 1
                && ShadowDialog.getLatestDialog() != share);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Unlocking the task straight on the server puts it in progress, so the second click
        // completes it and the screen finishes with result 7.
        XhttpUtils.mHttpPost(XhttpUtils.BASE_URL + "campaign/location/unlockTask.ctrl",
                new JSONObject("{assetId:'HK: 880101',taskKey:'101',lat:39.9145,lon:116.4105}"));
        screen.findViewById(R.id.store_rw_button_2).performClick();
        await(screen::isFinishing);
        assertEquals(7, shadowOf(screen).getResultCode());

        // Go to the store: result 6.
        CircumStoreRwActivity again = open("101");
        again.findViewById(R.id.store_rw_button_1).performClick();
        assertTrue(again.isFinishing());
        assertEquals(6, shadowOf(again).getResultCode());
    }
}
