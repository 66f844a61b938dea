/*
 * Drives the danmu flow end to end under Robolectric: a WantGameModule call starts
 * CircumStoreActivity, the test feeds it a location, taps store markers, and follows each started
 * intent into CircumSendDanmuActivity, CircumDanmuOrderActivity and CircumJbActivity, building
 * every screen from the intent the previous one started. Each test gets its own StandInServer,
 * whose configJson is handed to the module so the app's requests reach it, and request bodies are
 * checked through server.recorded by path. The map shadows and GlobalData.svmList are static, so
 * setUp resets them before each test and tearDown stops the server.
 */
package com.vallator.hotkidclub.mvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.Marker;
import com.alipay.sdk.app.PayTask;
import com.vallator.hotkidclub.GlobalData;
import com.vallator.hotkidclub.JsHost;
import com.vallator.hotkidclub.MapShadows.ShadowAMap;
import com.vallator.hotkidclub.MapShadows.ShadowAMapNavi;
import com.vallator.hotkidclub.MapShadows.ShadowProjection;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.WantGameModule;
import com.vallator.hotkidclub.bean.DanmuBean;
import com.vallator.hotkidclub.mvp.dialog.PayDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Compose, order and pay, and report, through the screens as the map opens them (danmu on), against
 * the stand-in server. MapShadows plays AMap's native engines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAMap.class, ShadowProjection.class, ShadowAMapNavi.class})
public class DanmuTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    // Set by openMap; every helper that taps the map or reads its views needs openMap to have run
    // first, and a second openMap call replaces it.
    private CircumStoreActivity map;

    @Before
    public void setUp() {
        // The shadows' reset methods are static, so without them markers from an earlier test
        // could still be listed by shown().
        ShadowAMap.reset();
        ShadowAMapNavi.reset();
        // Static list shared with the app; cleared so no entries carry over from an earlier test.
        GlobalData.svmList.clear();
        // Port 0 asks for any free port, so tests never collide on a fixed one.
        server = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The map as JS opens it for accountId ("" when signed out), located at Dongdan, its store list loaded. */
    private void openMap(String accountId) throws Exception {
        WantGameModule module = new WantGameModule(new JsHost(app));
        // Given before openCircumStore so the screen started next already uses this server's
        // config and session.
        module.setConfigServer(server.configJson(), "HKC_SESSION=standin-1001");
        module.openCircumStore("0", "1", accountId);
        // openCircumStore only records an intent on the application; the activity is built from
        // that intent here, as Android would launch it.
        map = Robolectric.buildActivity(CircumStoreActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(39.9085);
        location.setLongitude(116.417);
        map.onLocationChanged(location);
        // A second of main-looper time lets the work posted by the location update run before
        // polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // More than one marker on the map is taken as the store list having arrived.
        await(() -> ShadowAMap.shown().size() > 1);
    }

    /** Taps the store's marker and waits for its detail. */
    private void detail(String code, int type) throws Exception {
        for (Marker marker : ShadowAMap.shown()) {
            // Markers carry "code_type" as their snippet, e.g. "HK: 880101_1" for code "HK:
            // 880101" and type 1; a code with no marker taps nothing, and the await below then
            // fails after 10 s.
            if ((code + "_" + type).equals(marker.getSnippet())) {
                map.onMarkerClick(marker);
            }
        }
        // The detail title shows the store code once that store's detail has loaded.
        await(() -> text(map, R.id.store_xq_title_center_tv).equals(code));
    }

    /** The intent of the first screen of this type that from started since the last look, or null. */
    private static Intent started(Activity from, Class<?> type) {
        // Each getNextStartedActivity call removes that intent from the shadow's queue, so intents
        // of other types passed over on the way are dropped, and a matched one is not seen again.
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            // Intents without an explicit component are skipped.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** The screen from opened, as Android would start it. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Takes the intent through started, so it is consumed and a later started() on the same
        // screen will not find it.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 10 s of wall-clock time, running main-looper tasks between checks so
        // that results posted back from network threads are delivered; the final assert checks
        // once more after the deadline.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity screen, int id) {
        // Works for any TextView, including EditText inputs and list row views.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** From the map, a draft for two machines: top, yellow, "周末一起来打卡". */
    private CircumSendDanmuActivity compose() throws Exception {
        // The first machine comes from the detail of store 880101.
        openMap("1001");
        detail("HK: 880101", 1);
        map.findViewById(R.id.map_svm_danmu_iv).performClick();
        Intent asked = started(map, CircumSendDanmuActivity.class);
        CircumSendDanmuActivity send = Robolectric.buildActivity(CircumSendDanmuActivity.class, asked).setup().get();
        ((EditText) send.findViewById(R.id.danmu_input_et)).setText("周末一起来打卡");
        ((RadioGroup) send.findViewById(R.id.danmu_location_rg)).check(R.id.danmu_top_btn);
        ((RadioGroup) send.findViewById(R.id.danmu_color_rg)).check(R.id.danmu_color3_btn);

        // back to the map to add a machine, and back with the draft
        send.findViewById(R.id.danmu_add_svm_fl).performClick();
        // 3 is the result code the send screen sets when it returns to the map to add a machine;
        // receiveResult hands its result intent back to the map as onActivityResult would.
        assertEquals(3, shadowOf(send).getResultCode());
        shadowOf(map).receiveResult(asked, 3, shadowOf(send).getResultIntent());
        // Closes the first store's detail so the title awaited next belongs to 880102.
        map.findViewById(R.id.store_xq_title_x).performClick();
        detail("HK: 880102", 1);
        map.findViewById(R.id.map_svm_danmu_iv).performClick();
        // The reopened send screen should carry both machines and the draft, which the tests
        // check.
        return opened(map, CircumSendDanmuActivity.class);
    }

    @Test
    public void theDraftKeepsTextPositionAndColourThroughTheMapAndGoesToTheOrder() throws Exception {
        CircumSendDanmuActivity send = compose();
        assertEquals("周末一起来打卡", text(send, R.id.danmu_input_et));
        assertEquals(R.id.danmu_top_btn, ((RadioGroup) send.findViewById(R.id.danmu_location_rg)).getCheckedRadioButtonId());
        assertEquals(R.id.danmu_color3_btn, ((RadioGroup) send.findViewById(R.id.danmu_color_rg)).getCheckedRadioButtonId());
        // Two machines: 880101 from the first pass and 880102 added after returning to the map.
        assertEquals("已选择: 2台售货机", text(send, R.id.danmu_count));

        send.findViewById(R.id.danmu_send_bt).performClick();
        Intent order = shadowOf(send).getNextStartedActivity();
        assertEquals(CircumDanmuOrderActivity.class.getName(), order.getComponent().getClassName());
        // The whole draft reaches the order screen as one serializable DanmuBean under the "danmu"
        // extra.
        DanmuBean draft = (DanmuBean) order.getSerializableExtra("danmu");
        assertEquals("1001", draft.getAccountId());
        assertEquals("周末一起来打卡", draft.getBarrage().getContent());
        // The radio choices are sent as codes, not labels: the top button becomes position "1" and
        // color3 becomes "FDD251".
        assertEquals("1", draft.getBarrage().getPosition());
        assertEquals("FDD251", draft.getBarrage().getColor());
        assertEquals(Arrays.asList("HK: 880101", "HK: 880102"), draft.getBarrage().getSvmIds());
        // Two machines become a quantity of 2 on the first item, not two separate items.
        assertEquals(2, draft.getItems().get(0).getQuantity());
    }

    @Test
    public void sendIsRefusedWhileTheDanmuHasNoText() throws Exception {
        openMap("1001");
        detail("HK: 880101", 1);
        map.findViewById(R.id.map_svm_danmu_iv).performClick();
        CircumSendDanmuActivity send = opened(map, CircumSendDanmuActivity.class);
        // One machine, from the store whose danmu button was tapped.
        assertEquals("已选择: 1台售货机", text(send, R.id.danmu_count));
        // An empty input leaves the send button unclickable, so the order screen cannot be
        // reached.
        assertFalse(send.findViewById(R.id.danmu_send_bt).isClickable());
    }

    /** Submits the order, picks the channel in PayDialog and confirms; returns the toast that follows. */
    private String pay(CircumDanmuOrderActivity order, int channel) throws Exception {
        // Clears the last toast so the await below sees only a toast raised by this payment.
        ShadowToast.reset();
        order.findViewById(R.id.submit).performClick();
        await(() -> !order.getSupportFragmentManager().getFragments().isEmpty());
        // The first fragment on the order screen is taken to be the PayDialog shown after submit.
        PayDialog dialog = (PayDialog) order.getSupportFragmentManager().getFragments().get(0);
        dialog.getView().findViewById(channel).performClick();
        dialog.getView().findViewById(R.id.sure).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Waits for the dialog to go as well, so the next pay() call does not pick up a stale
        // PayDialog at index 0.
        await(() -> order.getSupportFragmentManager().getFragments().isEmpty());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theOrderShowsTheDraftIsPlacedAndPaidOnlyWhenThePaymentGoesThrough() throws Exception {
        CircumSendDanmuActivity send = compose();
        send.findViewById(R.id.danmu_send_bt).performClick();
        CircumDanmuOrderActivity order = opened(send, CircumDanmuOrderActivity.class);
        // The position and colour codes from the draft are shown as labels again.
        assertEquals("屏幕上方", text(order, R.id.tv_danmu_positon));
        assertEquals("黄色", text(order, R.id.tv_danmu_color));
        assertEquals("x2", text(order, R.id.order_count));
        // Unit price 1.50 times two machines gives the 3.00 total.
        assertEquals("¥ 1.50", text(order, R.id.order_money));
        assertEquals("¥ 3.00", text(order, R.id.tv_paymoney));

        // Payment through the first channel stops with this toast, yet the recorded bodies show
        // the order was already placed and the pay request sent with that channel.
        assertEquals("您还没有安装微信，请先安装微信", pay(order, R.id.rl_weixin_pay));
        JSONObject placed = new JSONObject(server.recorded("order/place.ctrl").get(0));
        assertEquals("周末一起来打卡", placed.getJSONObject("barrage").getString("content"));
        assertEquals("WEIXIN_MOBILE", new JSONObject(server.recorded("order/pay.ctrl").get(0)).getString("rmbTransactionMethod"));
        // The second channel's payment fails before payNext is called, and the order screen starts
        // no map screen.
        assertEquals("支付失败", pay(order, R.id.rb_alipay));
        // started consumes intents, so the later check sees only intents started after this point.
        assertNull(started(order, CircumStoreActivity.class));

        PayTask.payNext();
        // After payNext the same channel succeeds, and the order screen then returns to the map.
        assertEquals("支付成功", pay(order, R.id.rb_alipay));
        assertNotNull(started(order, CircumStoreActivity.class));
    }

    @Test
    public void theStoresDanmuAreListedForReportAndAReportPostsTheDanmuAndAccount() throws Exception {
        // Signed out (empty account id), the report button only raises the no-login dialog and no
        // report screen starts.
        openMap("");
        detail("HK: 880101", 1);
        map.findViewById(R.id.circum_jb_but).performClick();
        assertEquals(map.getString(R.string.circum_dialog_nologin_stv),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(started(map, CircumJbActivity.class));

        // Opens a new map screen for account 1001, replacing the signed-out one.
        openMap("1001");
        detail("HK: 880101", 1);
        map.findViewById(R.id.circum_jb_but).performClick();
        CircumJbActivity report = opened(map, CircumJbActivity.class);
        assertEquals("HK: 880101", text(report, R.id.circum_id));
        ListView list = report.findViewById(R.id.circum_lv);
        // ListView children exist only after populateItems lays out the adapter's rows.
        shadowOf(list).populateItems();
        // The server's data gives this store three danmu; the third row carries the draft text
        // used by the other tests.
        assertEquals(3, list.getChildCount());
        assertEquals("周末一起来打卡", ((TextView) list.getChildAt(2).findViewById(R.id.circum_item_content)).getText().toString());

        // Reports the second row; its barrage id, 5002, and the signed-in account must be posted.
        list.getChildAt(1).findViewById(R.id.circum_jb_but).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.circum_dialog_bug).performClick();
        // Choosing a reason closes the dialog at once, before the report request is recorded,
        // hence the await after it.
        assertFalse(dialog.isShowing());
        await(() -> !server.recorded("svm/barrage/report.ctrl").isEmpty());
        JSONObject reported = new JSONObject(server.recorded("svm/barrage/report.ctrl").get(0));
        assertEquals("5002", reported.getString("barrageId"));
        assertEquals("1001", reported.getString("accountId"));
    }
}
