/*
 * Robolectric tests drive the map screen CircumStoreActivity against a StandInServer, with the
 * AMap, projection and navigation classes shadowed. setUp opens the map the way a JS call does,
 * grants location, camera and storage permissions, reports a location fix and waits for markers.
 * The helpers open a store's detail by marker snippet, wait for dialogs, started intents and
 * recorded bodies, install packages, and take the camera's and the gallery's part. On that shared
 * setup the tests cover unlocking and completing the photo task, the image check and failed
 * uploads, campaign sharing, the product task's result codes, the guided tour's analytics and the
 * mini-program launch.
 */
package com.vallator.hotkidclub.mvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.vallator.hotkidclub.mvp.activity.CircumStoreRwActivityTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.Marker;
import com.bratevik.library.http.HttpManager;
import com.vallator.hotkidclub.JsHost;
import com.vallator.hotkidclub.LoadingDialog;
import com.vallator.hotkidclub.MapShadows.ShadowAMap;
import com.vallator.hotkidclub.MapShadows.ShadowAMapNavi;
import com.vallator.hotkidclub.MapShadows.ShadowProjection;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.WantGameModule;
import com.vallator.hotkidclub.utils.XhttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The map's red-packet tasks, sharing, guided tour and mini-program, against the stand-in server:
 * the map opened as JS opens it, the user at Dongdan (0.87 km from 王府井 HK: 880101, whose photo
 * task waits to be unlocked; ST1001's first task is a product task).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAMap.class, ShadowProjection.class, ShadowAMapNavi.class})
public class CircumStoreTasksTest {

    // One application object serves permission grants, package installs, the content resolver and
    // the clipboard.
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private CircumStoreActivity screen;

    @Before
    public void setUp() throws Exception {
        // The map shadows hold static state, such as shown() and lines, so they are reset to keep
        // an earlier test's markers and routes out.
        ShadowAMap.reset();
        ShadowAMapNavi.reset();
        server = StandInServer.start(0);
        // The module sits on a JsHost over the application, which is the path calls from JS take.
        WantGameModule module = new WantGameModule(new JsHost(app));
        module.setConfigServer(server.configJson(), "HKC_SESSION=standin-1001");
        // XhttpUtils keeps the store URL it last took up, and each test has a new server
        XhttpUtils.getInstance();
        // Granting these up front lets location, the camera and the gallery run without permission
        // prompts; one test revokes camera again to reach the prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // openCircumStore starts the map from the application, and that started intent is read
        // back to build the screen.
        module.openCircumStore("0", "1", "1001");
        screen = Robolectric.buildActivity(CircumStoreActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // 39.9085, 116.417 is the Dongdan position the class comment describes, and the tests
        // depend on it being near 880101.
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(39.9085);
        location.setLongitude(116.417);
        screen.onLocationChanged(location);
        // A simulated second lets delayed main-looper work after the location fix run before the
        // marker wait starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // More than one marker must be shown, so the helpers have store markers to click.
        await(() -> ShadowAMap.shown().size() > 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void detail(String snippet) throws InterruptedException {
        // Every marker whose snippet matches is clicked; snippets are the asset id, an underscore
        // and a number, such as HK: 880101_1.
        for (Marker marker : ShadowAMap.shown()) {
            if (snippet.equals(marker.getSnippet())) {
                screen.onMarkerClick(marker);
            }
        }
        // Done once the detail title plus "_" starts the snippet: title HK: 880101 gives HK:
        // 880101_, a prefix of HK: 880101_1.
        await(() -> snippet.startsWith(text(screen.getWindow().getDecorView(), R.id.store_xq_title_center_tv) + "_"));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    /** The next activity the map starts for a result with this action or class, skipping others. */
    private IntentForResult startedForResult(String what) throws InterruptedException {
        IntentForResult[] found = new IntentForResult[1];
        await(() -> {
            // Each call to getNextStartedActivityForResult removes that entry from the queue, so
            // intents that match neither test are dropped for good.
            for (IntentForResult next; found[0] == null && (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
                // && binds tighter than ||, so the class-name check runs only when the intent
                // names a component.
                if (what.equals(next.intent.getAction()) || next.intent.getComponent() != null
                        && what.equals(next.intent.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The latest dialog once it holds the view. */
    private Dialog dialogWith(int id) throws InterruptedException {
        // Checking for the view tells the wanted dialog apart from a loading dialog that may be
        // latest meanwhile.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private JSONObject last(String path) throws Exception {
        await(() -> !server.recorded(path).isEmpty());
        List<String> bodies = server.recorded(path);
        // The last body is parsed, so when a path was called more than once the newest request is
        // the one checked.
        return new JSONObject(bodies.get(bodies.size() - 1));
    }

    private void install(String packageName, Signature... signatures) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = signatures;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * The gallery's part: an image saved to the media store is written to the file the store names
     * (a stream on the store's own descriptor cannot be closed under Java 17 here).
     */
    private void gallery() {
        // Output streams are registered only for image IDs 1 to 3 of the external media store.
        for (long id = 1; id <= 3; id++) {
            Uri image = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            shadowOf(app.getContentResolver()).registerOutputStreamSupplier(image, () -> {
                // The row's DATA column names the file, and its parent directories are made before
                // a plain stream is opened on it.
                try (Cursor row = app.getContentResolver().query(image, null, null, null, null)) {
                    row.moveToFirst();
                    File file = new File(row.getString(row.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                    file.getParentFile().mkdirs();
                    return new FileOutputStream(file);
                } catch (IOException e) {
                    // The supplier cannot throw a checked exception, so the IOException is
                    // rethrown unchecked.
                    throw new UncheckedIOException(e);
                }
            });
        }
    }

    /**
     * Unlocks 880101's photo task, opens its dialog and has the camera return a photo of this colour,
     * once {@code meanwhile} has run.
     */
    private void photoTask(int color, Runnable meanwhile) throws Exception {
        // On 880101's detail the left body button both sends the unlock request and opens the task
        // dialog.
        detail("HK: 880101_1");
        click(R.id.store_xq_body_left_button);
        Dialog task = dialogWith(R.id.store_rw_dialog_button);
        JSONObject unlock = last("campaign/location/unlockTask.ctrl");
        // The asset id is sent without the HK: prefix shown in the snippet, and the task key as a
        // string.
        assertEquals("880101", unlock.getString("assetId"));
        assertEquals("101", unlock.getString("taskKey"));
        assertEquals(screen.getString(R.string.store_rw_dialog_tv1), text(task.getWindow().getDecorView(), R.id.store_rw_daylog_tv));

        // FileProvider keeps the roots it found in a static cache, and each test has new directories
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so reflection reaches it; clearing it stops FileProvider from
        // resolving roots that belong to an earlier test's directories.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // the camera app's part: the photo at the file the URI names, then RESULT_OK
        task.findViewById(R.id.store_rw_dialog_button).performClick();
        // Other for-result starts are skipped until the capture intent comes up, and its
        // EXTRA_OUTPUT URI names the photo file.
        IntentForResult camera = startedForResult(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(screen.getExternalCacheDir(), photo.getLastPathSegment()))) {
            // An 8 by 8 bitmap in one colour, saved as JPEG; the colour picks the image check's
            // answer, transparent passing and red being refused.
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        gallery();
        meanwhile.run();
        // The result comes only after meanwhile has run, so a changed cookie or base URL applies
        // to the upload that follows.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void nearAStoreThePhotoTaskUnlocksPassesTheImageCheckAndASharedResultCompletesIt() throws Exception {
        photoTask(Color.TRANSPARENT, () -> { });
        // The end panel shows only after one image check and a share-detail fetch of type 1005.
        await(() -> screen.findViewById(R.id.store_rw_end_re).getVisibility() == View.VISIBLE);
        assertEquals(1, server.recorded("internal/sec/check/img.ctrl").size());
        JSONObject share = last("campaign/share/shareDetail.ctrl");
        assertEquals(1005, share.getInt("type"));
        // Here the task key is sent as a number, unlike the string in the unlock body.
        assertEquals(101, share.getInt("taskKey"));
        assertEquals("打卡成功", text(screen.getWindow().getDecorView(), R.id.store_rw_end_main_title_tv2));

        // QQ is not installed: the share stand-in says so; the share still completes the task
        click(R.id.store_rw_end_share_qq_re);
        assertEquals("未检测到该软件", ShadowToast.getTextOfLatestToast());
        // The task completes although the share went nowhere: both completeTask and shareAccount
        // are recorded.
        Dialog end = dialogWith(R.id.store_end_dialog_button);
        assertEquals("101", last("campaign/location/completeTask.ctrl").getString("taskKey"));
        assertEquals("SC100001", last("campaign/dot/shareAccount.ctrl").getString("shareCode"));
        // The detail count is taken before the click, because closing the end dialog must fetch
        // the store detail exactly once more.
        int details = server.recorded("campaign/location/detail.ctrl").size();
        end.findViewById(R.id.store_end_dialog_button).performClick();
        await(() -> server.recorded("campaign/location/detail.ctrl").size() == details + 1);
    }

    @Test
    public void aPhotoTheImageCheckRejectsShowsTheSensitiveContentMessage() throws Exception {
        photoTask(Color.RED, () -> { });
        Dialog message = dialogWith(R.id.tel_content);
        // The image check refuses the red photo, so this message shows and no share detail is
        // fetched.
        assertEquals("图片包含敏感内容，请检查后重新上传！", text(message.getWindow().getDecorView(), R.id.tel_content));
        assertEquals(1, server.recorded("internal/sec/check/img.ctrl").size());
        assertTrue(server.recorded("campaign/share/shareDetail.ctrl").isEmpty());
    }

    /** The upload fails: the loading dialog closes and the upload-failed message shows. */
    private void uploadFailed() throws InterruptedException {
        Dialog message = dialogWith(R.id.tel_content);
        assertEquals("上传失败", text(message.getWindow().getDecorView(), R.id.tel_content));
        // No LoadingDialog may still be showing among all the dialogs shown during the upload.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof LoadingDialog && shown.isShowing());
        }
        assertTrue(server.recorded("campaign/share/shareDetail.ctrl").isEmpty());
    }

    @Test
    public void anUploadTheServerRefusesOrThatCannotBeSentSaysItFailed() throws Exception {
        // the session is lost meanwhile: the image check answers a failure code and no data
        photoTask(Color.TRANSPARENT, () -> HttpManager.COOKIE = "HKC_SESSION=gone");
        uploadFailed();
        assertEquals(1, server.recorded("internal/sec/check/img.ctrl").size());

        // nothing listens where the upload goes
        tearDown();
        setUp();
        photoTask(Color.TRANSPARENT, () -> XhttpUtils.BASE_URL = "http://127.0.0.1:1/");
        // The same checks apply, but the image-check count is left out because no request reaches
        // the server.
        uploadFailed();
    }

    @Test
    public void aCancelledCameraRequestClosesTheTaskDialog() throws Exception {
        // With camera denied, the task button asks for the permission instead of starting the
        // camera.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        detail("HK: 880101_1");
        click(R.id.store_xq_body_left_button);
        Dialog task = dialogWith(R.id.store_rw_dialog_button);
        task.findViewById(R.id.store_rw_dialog_button).performClick();
        // the request was dismissed: no results
        screen.onRequestPermissionsResult(11, new String[]{Manifest.permission.CAMERA}, new int[0]);
        assertFalse(task.isShowing());
        assertEquals("相机权限禁用了。请务必开启相机权", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCampaignShareGoesToEachPlatformTheClipboardAndTheGallery() throws Exception {
        click(R.id.iv_share);
        Dialog share = dialogWith(R.id.share_body_tv1);
        // The campaign share is type 103, unlike 1005 for the photo task and 1006 for the product
        // task.
        assertEquals(103, last("campaign/share/shareDetail.ctrl").getInt("type"));
        assertEquals("周边寻宝", text(share.getWindow().getDecorView(), R.id.share_body_tv1));

        share.findViewById(R.id.dialog_rw_end_share_wx_re).performClick();
        assertEquals("未检测到该软件", ShadowToast.getTextOfLatestToast());
        // Until these installs WeChat counts as missing; afterwards moments gets an image stream
        // and QQ zone gets text ending with the share path.
        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        share.findViewById(R.id.dialog_rw_end_share_pyq_re).performClick();
        Intent moments = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tencent.mm", moments.getPackage());
        assertNotNull(moments.getParcelableExtra(Intent.EXTRA_STREAM));
        share.findViewById(R.id.dialog_rw_end_share_qqzone_re).performClick();
        Intent qzone = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qzone.getPackage());
        assertTrue(qzone.getStringExtra(Intent.EXTRA_TEXT).endsWith("share/SC100001"));
        share.findViewById(R.id.dialog_rw_end_share_weibo_re).performClick();
        await(() -> ShadowToast.shownToastCount() == 4);
        // Weibo is never installed, so its click ends with the not-detected toast again.
        assertEquals("未检测到该软件", ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.dialog_rw_end_share_copyurl_re).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("周边寻宝：你身边藏着鬼仔，快来找找看", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        gallery();
        // Saving the share image writes through the gallery streams registered just before.
        share.findViewById(R.id.dialog_rw_end_share_copyimg_re).performClick();
        assertEquals("保存成功，分享图片保存到相册", ShadowToast.getTextOfLatestToast());
        // Five share-account reports come from this sequence of actions, and each one carries the
        // same campaign share code.
        await(() -> server.recorded("campaign/dot/shareAccount.ctrl").size() == 5);
        for (String tracked : server.recorded("campaign/dot/shareAccount.ctrl")) {
            assertEquals("SC100001", new JSONObject(tracked).getString("shareCode"));
        }
    }

    @Test
    public void theProductTaskOpensTheTaskScreenWhoseResultsComeBackToTheMap() throws Exception {
        // ST1001's detail with suffix 2; its left button starts the task screen for a result
        // instead of opening a dialog.
        detail("ST1001_2");
        click(R.id.store_xq_body_left_button);
        IntentForResult task = startedForResult(CircumStoreRwActivity.class.getName());
        // The product name extra joins several product names with a newline, and the task key is
        // 801.
        assertEquals("鬼仔徽章\n鬼仔帆布袋", task.intent.getStringExtra("finalProductName"));
        assertEquals("801", task.intent.getStringExtra("finalTaskKey"));

        // 7: the task screen completed the task; the end dialog shows
        shadowOf(screen).receiveResult(task.intent, 7, new Intent());
        dialogWith(R.id.store_end_dialog_button);
        // 6: go to the store; the walking route is drawn
        shadowOf(screen).receiveResult(task.intent, 6, new Intent());
        // ShadowAMap.lines gets an entry once a route is drawn, so a non-empty list means the
        // walking route appeared.
        await(() -> !ShadowAMap.lines.isEmpty());
    }

    @Test
    public void theGuidedTourStepsThroughOrIsSkippedAndLeavingIsRecorded() throws Exception {
        // the analytics go out once the member's facts are in (the page view)
        await(() -> !server.recorded("api/v1/event").isEmpty());
        // The first run goes through guides 1 to 3, the guided task, the share and the end
        // dialog's close, and records "否" for skipping the guide; the second run skips at once and
        // records "是".
        click(R.id.store_title_button);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.map_guide1).getVisibility());
        click(R.id.mvp_guide1_button);
        click(R.id.mvp_guide2_button);
        click(R.id.mvp_guide3_button);
        Dialog task = dialogWith(R.id.store_yd_rw_dialog_buttom);
        assertEquals(View.VISIBLE, task.findViewById(R.id.store_yd_rw_dialog_buttom).getVisibility());
        task.findViewById(R.id.store_rw_dialog_button).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.store_rw_end_yd_share).getVisibility());
        click(R.id.store_rw_end_yd_share);
        dialogWith(R.id.store_end_dialog_x).findViewById(R.id.store_end_dialog_x).performClick();
        await(() -> server.recorded("api/v1/event").toString().contains("\"是否跳过引导\":\"否\""));

        click(R.id.store_title_button);
        click(R.id.store_yd_rw_buttom);
        // The skip button hides the first guide overlay.
        assertEquals(View.GONE, screen.findViewById(R.id.map_guide1).getVisibility());
        await(() -> server.recorded("api/v1/event").toString().contains("\"是否跳过引导\":\"是\""));
    }

    @Test
    public void aVoucherMachineOpensTheWeChatMiniProgram() throws Exception {
        // WeChat, signed with the certificate WeChat's SDK looks for, and its side of the launch
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        // The SDK's certificate constant is private, so it is read by reflection to sign the
        // installed package with the same value.
        certificate.setAccessible(true);
        install("com.tencent.mm", new Signature((String) certificate.get(null)));
        // WeChatProvider is registered under the authority the SDK queries; its asked list is
        // static and shared with CircumSearchActivityTest, so it is cleared first.
        Robolectric.buildContentProvider(CircumSearchActivityTest.WeChatProvider.class).create("com.tencent.mm.sdk.comm.provider");
        CircumSearchActivityTest.WeChatProvider.asked.clear();

        detail("HK: 880101_1");
        // The voucher item shows on 880101's detail, and its click makes the SDK call the
        // provider, whose first recorded call must launch the mini-program at pages/temp/focus.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.store_xq_body_left_tvitem4).getVisibility());
        click(R.id.store_xq_body_left_tvitem4);
        String launched = CircumSearchActivityTest.WeChatProvider.asked.get(0);
        assertTrue(launched, launched.startsWith("launchWXMiniprogram ") && launched.contains("pages/temp/focus"));
    }
}
