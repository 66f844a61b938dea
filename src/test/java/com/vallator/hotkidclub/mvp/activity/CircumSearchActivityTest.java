/*
 * Exercises CircumSearchActivity against a StandInServer, started per test with the extras the map
 * screen passes; setUp waits until the first location list has filled the result list. Server
 * replies come back off the main thread, so await polls the main looper until a condition holds or
 * 10 s pass, then asserts it. The tests type keywords through send() and read rows through row()
 * and text(). They check the result code and extras the screen sets before it finishes: 1 with a
 * SearchItemBean under svm, 2 with a SearchKeyBean under searchKey, and 5 with the picked area.
 */
package com.vallator.hotkidclub.mvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.ServiceSettings;
import com.bratevik.library.http.HttpManager;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.bean.SearchItemBean;
import com.vallator.hotkidclub.bean.SearchKeyBean;
import com.vallator.hotkidclub.utils.EventUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The search screen opened as the map opens it (request 1, the map's extras), against the
 * stand-in server; the map reads the result code and intent checked here.
 */
@RunWith(RobolectricTestRunner.class)
public class CircumSearchActivityTest {

    /**
     * Server paths whose recorded request bodies the tests read back.
     */
    private static final String SEARCH = "campaign/location/search.ctrl";
    private static final String LIST = "campaign/location/list.ctrl";

    /**
     * A fresh server per test; setUp starts it before the screen so the screen's first requests
     * land on it.
     */
    private StandInServer server;
    private CircumSearchActivity screen;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        // HttpManager is a single shared instance, so this points every screen built later in the
        // test at this server.
        HttpManager.getInstance().setConfigServer(server.configJson(), "");
        // before it opens search the map has agreed to AMap's privacy terms and set the events' member and location
        ServiceSettings.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        ServiceSettings.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        EventUtils.storeActivityonCreate(RuntimeEnvironment.getApplication(), "127.0.0.1", "1001", "13800001001");
        // A comma-joined latitude,longitude string, the same point the extras below carry.
        EventUtils.setLocationData("39.90869,116.39748");
        // the extras CircumStoreActivity puts before startActivityForResult(intent, 1), at Beijing's centre
        Location here = new Location("gps");
        here.setLatitude(39.90869);
        here.setLongitude(116.39748);
        Bundle bundle = new Bundle();
        bundle.putString("mLon", "116.39748");
        bundle.putString("mLat", "39.90869");
        bundle.putParcelable("mapLocation", here);
        bundle.putBoolean("isShow", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircumSearchActivity.class).putExtras(bundle);
        screen = Robolectric.buildActivity(CircumSearchActivity.class, intent).setup().get();
        // Setup returns only after the first list.ctrl reply has rows, so every test begins with
        // the initial list bound and row(0) usable.
        await(() -> list().getAdapter().getItemCount() > 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls every 10 ms for up to 10 s, idling the main looper so posted callbacks run; the final
     * idle flushes work the last check set off, and the assert fails the test if the deadline came
     * first.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private RecyclerView list() {
        return screen.findViewById(R.id.search_result_rc);
    }

    /**
     * Only bound rows have a view holder; for an unbound position findViewHolderForAdapterPosition
     * gives null and this throws, which is why the awaits check for null first.
     */
    private View row(int position) {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Goes through the keyboard's send action; the blank-keyword check in the first test uses the
     * search button instead, so both paths are covered.
     */
    private void send(String keyword) {
        EditText input = screen.findViewById(R.id.search_input_et);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void keywordSearchShowsTheMatchesNearestFirst() throws Exception {
        ((EditText) screen.findViewById(R.id.search_input_et)).setText("  ");
        // Two spaces sent through the search button get the same empty-keyword toast as the
        // keyboard path.
        screen.findViewById(R.id.tv_search).performClick();
        assertEquals("搜索内容不能为空~", ShadowToast.getTextOfLatestToast());

        send("售货机");
        // the first list has HK: 880101 first as well: wait for the search's own answer
        await(() -> server.recorded(SEARCH).size() == 1 && list().getAdapter().getItemCount() == 7
                && list().findViewHolderForAdapterPosition(0) != null && text(row(0), R.id.item_code_tv).equals("HK: 880101"));
        assertTrue(server.recorded(SEARCH).get(0).contains("\"keywords\":\"售货机\""));
        // every vending machine of the stand-in, nearest first
        assertEquals(7, list().getAdapter().getItemCount());
        assertEquals("HK: 880102", text(row(1), R.id.item_code_tv));
        assertEquals("HK: 880103", text(row(2), R.id.item_code_tv));
        // The distance is shown in km with one decimal; the nearest row shows 1.3km.
        assertEquals("1.3km", text(row(0), R.id.item_distance_tv));

        // A keyword with no match hides the list and shows the no-result image; the second
        // recorded request shows it still went to the server.
        send("没有这个地方");
        await(() -> screen.findViewById(R.id.search_no_result_iv).getVisibility() == View.VISIBLE);
        assertEquals(2, server.recorded(SEARCH).size());
        assertEquals(View.GONE, list().getVisibility());
    }

    @Test
    public void itsOwnStartOpensItAroundTheGivenLocation() throws Exception {
        Location here = new Location("gps");
        here.setLatitude(39.9145);
        here.setLongitude(116.4105);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start() builds its own intent from a Location; the screen built from it sends the second
        // list.ctrl request, the first having come from setUp's screen.
        CircumSearchActivity.start(caller, here);
        Robolectric.buildActivity(CircumSearchActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        await(() -> server.recorded(LIST).size() == 2);
        String asked = server.recorded(LIST).get(1);
        // The given point goes out with its longitude under lon and its latitude under slidLat.
        assertTrue(asked, asked.contains("\"lon\":\"116.4105\"") && asked.contains("\"slidLat\":\"39.9145\""));
    }

    @Test
    public void aNewResultOpensOnTheFirstTab() throws Exception {
        ImageView machines = screen.findViewById(R.id.fl_title_button_shj);
        // Switching to the other tab makes the machines tab clickable again; a new result switches
        // back, leaving it unclickable with the left-selected drawable.
        screen.findViewById(R.id.fl_title_button_zt).performClick();
        assertTrue(machines.isClickable());
        send("西单");
        await(() -> list().findViewHolderForAdapterPosition(0) != null && text(row(0), R.id.item_code_tv).equals("HK: 880102"));
        assertFalse(machines.isClickable());
        assertEquals(R.drawable.search_title_button_left_click, shadowOf(machines.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theServersKeywordChipReturnsItsPlaceToTheMap() throws Exception {
        ViewGroup keywords = screen.findViewById(R.id.keywords_container_fl);
        // The server's keyword list yields five chips; the second one is tested.
        await(() -> keywords.getChildCount() == 5);
        TextView chip = (TextView) keywords.getChildAt(1);
        assertTrue(chip.isShown());
        assertEquals("朝阳区", chip.getText().toString());
        chip.performClick();
        // A chip returns result 2 with a SearchKeyBean whose province field holds the chip's text.
        assertEquals(2, shadowOf(screen).getResultCode());
        assertEquals("朝阳区", ((SearchKeyBean) shadowOf(screen).getResultIntent().getSerializableExtra("searchKey")).getProvince());
    }

    @Test
    public void pickingAResultReturnsItToTheMap() throws Exception {
        send("西单");
        // The 西单 search puts HK: 880102 first.
        await(() -> text(row(0), R.id.item_code_tv).equals("HK: 880102"));
        row(0).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultCode());
        SearchItemBean picked = (SearchItemBean) shadowOf(screen).getResultIntent().getSerializableExtra("svm");
        assertEquals("HK: 880102", picked.getAssetId());
        // The returned bean keeps the row's type of 1 along with its asset id.
        assertEquals(1, picked.getType());
    }

    @Test
    public void areaPickerReloadsTheAreaAndReturnsIt() throws Exception {
        // the device location's area, from reverse geocoding
        await(() -> text(screen.getWindow().getDecorView(), R.id.svm_sousuo_tv3).equals("东城区"));

        // Opens the area picker dialog; collect() walks its view tree to find the wheels and
        // buttons.
        screen.findViewById(R.id.svm_sousuo_tv_lin).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        List<Button> buttons = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels, buttons);
        assertEquals(Arrays.asList("北京市", "天津市"), Arrays.asList(wheels.get(0).getDisplayedValues()));
        // The district wheel is set by the index of its displayed name, so the check does not
        // depend on where 朝阳区 sits in the list.
        wheels.get(2).setValue(Arrays.asList(wheels.get(2).getDisplayedValues()).indexOf("朝阳区"));
        // Only the confirm button is clicked; any other buttons found in the dialog are passed
        // over.
        for (Button button : buttons) {
            if (button.getText().toString().equals("确定")) {
                button.performClick();
            }
        }
        // After confirming, the arrow beside the area reads ▼.
        assertEquals("▼", text(screen.getWindow().getDecorView(), R.id.svm_sousuo_right_tv));

        // the stores around the picked district are loaded
        await(() -> server.recorded(LIST).size() == 2);
        String reload = server.recorded(LIST).get(1);
        // The reload is centred on the picked district, sent as slidLat and slidLon.
        assertTrue(reload, reload.contains("\"slidLat\":\"39.921489\"") && reload.contains("\"slidLon\":\"116.486409\""));

        // Back returns result 5 with the area under province, ctiy and district, the keys the map
        // reads.
        screen.onBackPressed();
        assertEquals(5, shadowOf(screen).getResultCode());
        Intent area = shadowOf(screen).getResultIntent();
        assertEquals("北京市", area.getStringExtra("province"));
        assertEquals("北京市", area.getStringExtra("ctiy"));
        assertEquals("朝阳区", area.getStringExtra("district"));
    }

    /**
     * Depth-first walk in view-tree order, so the wheels come out as province, city and district;
     * a NumberPicker or Button is collected without visiting its children.
     */
    private static void collect(View view, List<NumberPicker> wheels, List<Button> buttons) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof Button) {
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels, buttons);
            }
        }
    }

    /** WeChat's side of a mini-program launch: the SDK asks this provider to open it. */
    public static class WeChatProvider extends ContentProvider {
        /**
         * Static, since the test reads it without a handle to the provider instance;
         * voucherIconOpensTheMiniProgram clears it before the click.
         */
        static final List<String> asked = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Records the request as the URI's last path segment plus the selection args; null is
            // returned, so the caller gets no cursor.
            asked.add(uri.getLastPathSegment() + " " + Arrays.toString(selectionArgs));
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void voucherIconOpensTheMiniProgram() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_SIGNATURE)};
        shadowOf(screen.getPackageManager()).installPackage(weChat);
        // Installs com.tencent.mm with the certificate in WECHAT_SIGNATURE, then registers
        // WeChatProvider under the authority the SDK queries.
        Robolectric.buildContentProvider(WeChatProvider.class).create("com.tencent.mm.sdk.comm.provider");
        WeChatProvider.asked.clear();

        // the nearest row, 王府井, takes vouchers (paymentPromotion 2)
        View voucher = row(0).findViewById(R.id.item_bootom_img);
        assertEquals(View.VISIBLE, voucher.getVisibility());
        voucher.performClick();

        // Exactly one request reaches the provider, naming launchWXMiniprogram, the mini-program
        // id and the page path.
        assertEquals(1, WeChatProvider.asked.size());
        String asked = WeChatProvider.asked.get(0);
        assertTrue(asked, asked.startsWith("launchWXMiniprogram ") && asked.contains("YOUR_MINI_PROGRAM_ID")
                && asked.contains("pages/temp/focus"));
    }

    // WeChat's signing certificate, as the SDK checks it before it sends a request
    private static final String WECHAT_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
}
