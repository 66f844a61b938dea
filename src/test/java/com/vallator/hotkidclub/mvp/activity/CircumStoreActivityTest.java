/*
 * Drives CircumStoreActivity from start to finish. WantGameModule opens it, and the test builds
 * the screen from the intent the module started. It feeds location fixes to the screen's listener
 * and checks the list.ctrl requests, the list rows and the map markers. setUp resets the static
 * ShadowAMap and ShadowAMapNavi state and starts a fresh StandInServer before open(), so each test
 * sees only its own markers, lines and requests. Rows are read by binding each adapter position;
 * markers by their snippets, a store code plus _1 or _2. The tests tap markers and rows to reach
 * the store card, tabs, navigation, area picker and search results.
 */
package com.vallator.hotkidclub.mvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.vallator.hotkidclub.JsHost;
import com.vallator.hotkidclub.MapShadows.ShadowAMap;
import com.vallator.hotkidclub.MapShadows.ShadowAMapNavi;
import com.vallator.hotkidclub.MapShadows.ShadowProjection;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.WantGameModule;
import com.vallator.hotkidclub.bean.SearchItemBean;
import com.vallator.hotkidclub.mvp.dialog.TelTipDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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

import standin.StandInServer;

/**
 * The nearby-store map as JS opens it through WantGameModule (all stores, danmu on, signed in),
 * against the stand-in server. The location fixes are the test's, handed to the screen's
 * AMapLocationListener; MapShadows plays AMap's native map and navigation engines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAMap.class, ShadowProjection.class, ShadowAMapNavi.class})
public class CircumStoreActivityTest {

    // The path whose latest request body lastList() parses.
    private static final String LIST = "campaign/location/list.ctrl";
    /** The user, at Dongdan; Shunyi is 30 km away. */
    private static final LatLng USER = new LatLng(39.9085, 116.417);
    // Far enough from USER that the list around it holds only the two stores in SHUNYIS.
    private static final LatLng SHUNYI = new LatLng(40.128936, 116.653525);
    // The codes listed around USER, in list order.
    private static final List<String> NEAR_USER = Arrays.asList("HK: 880101", "ST1001", "HK: 880102", "HK: 880103",
            "HK: 880104", "ST1002", "HK: 880105");
    /** The two in Shunyi, nearest to the user first. */
    private static final List<String> SHUNYIS = Arrays.asList("ST2001", "HK: 880201");

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private WantGameModule module;
    private CircumStoreActivity screen;

    @Before
    public void setUp() {
        // Both shadows keep static state; resetting them first keeps markers, lines and camera
        // from carrying over between tests.
        ShadowAMap.reset();
        ShadowAMapNavi.reset();
        server = StandInServer.start(0);
        module = new WantGameModule(new JsHost(app));
        // The module passes the server config and the session cookie on, so the screen's requests
        // reach the server as the signed-in user.
        module.setConfigServer(server.configJson(), "HKC_SESSION=standin-1001");
        screen = open();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private CircumStoreActivity open() {
        // The module starts the map from the application, so the intent is taken from the
        // application's shadow rather than an activity's.
        module.openCircumStore("0", "1", "1001");
        Intent opened = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(CircumStoreActivity.class, opened).setup().get();
    }

    // Idles the main looper every 10 ms for up to 10 s until the condition holds, then asserts it.
    private void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A fix from the device (error code 0) or a failed one; the screen lists once a second later. */
    private void located(LatLng where, int errorCode, List<String> listed) throws InterruptedException {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(where.latitude);
        location.setLongitude(where.longitude);
        location.setErrorCode(errorCode);
        // The fix goes straight to the screen's listener; idleFor moves the looper clock on one
        // second so the delayed load fires at once, and the await then waits for the server's
        // off-thread reply.
        screen.onLocationChanged(location);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Waiting on the size and comparing afterwards gives a failure that lists the codes
        // actually shown.
        await(() -> rows().size() == listed.size());
        assertEquals(listed, rows());
    }

    private ListView list() {
        return screen.findViewById(R.id.data_lv);
    }

    // Binds each position to a fresh view, with no recycled view, and reads its code; an adapter
    // not yet set gives an empty list instead of a null pointer.
    private List<String> rows() {
        List<String> codes = new ArrayList<>();
        for (int i = 0; list().getAdapter() != null && i < list().getAdapter().getCount(); i++) {
            codes.add(text(list().getAdapter().getView(i, null, list()), R.id.item_code_tv));
        }
        return codes;
    }

    // Markers with no snippet are left out; the rest keep the order ShadowAMap reports them in.
    private List<String> markers() {
        List<String> snippets = new ArrayList<>();
        for (Marker marker : ShadowAMap.shown()) {
            if (marker.getSnippet() != null) {
                snippets.add(marker.getSnippet());
            }
        }
        return snippets;
    }

    // Calls the screen's marker listener directly, as a tap on the map would, for every shown
    // marker with that snippet.
    private void tapMarker(String snippet) {
        for (Marker marker : ShadowAMap.shown()) {
            if (snippet.equals(marker.getSnippet())) {
                screen.onMarkerClick(marker);
            }
        }
    }

    // Finds the position by code and clicks item_bg on a view freshly bound for it.
    private void tapRow(String code) {
        int position = rows().indexOf(code);
        list().getAdapter().getView(position, null, list()).findViewById(R.id.item_bg).performClick();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String shown(int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private void detail(String code) throws InterruptedException {
        // The card counts as open once its title shows the store code.
        await(() -> shown(R.id.store_xq_title_center_tv).equals(code));
    }

    // Parses the body of the most recent list.ctrl request; if none has been recorded, get throws.
    private JSONObject lastList() throws Exception {
        List<String> asked = server.recorded(LIST);
        return new JSONObject(asked.get(asked.size() - 1));
    }

    @Test
    public void storesNearTheFixOrTheDefaultPointAreMarkedAndListed() throws Exception {
        // A good fix at SHUNYI lists its two stores, and the request's lat comes from the fix.
        located(SHUNYI, 0, Arrays.asList("HK: 880201", "ST2001"));
        assertEquals(Arrays.asList("HK: 880201_1", "ST2001_2"), markers());
        assertEquals("40.128936", lastList().getString("lat"));

        // a failed fix: Tian'anmen, the screen's default point
        screen = open();
        located(SHUNYI, 12, Arrays.asList("ST1001", "HK: 880101", "HK: 880102", "HK: 880103", "HK: 880104", "ST1002",
                "HK: 880105"));
        // The default point goes out as lat and as slidLon.
        assertEquals("39.90869", lastList().getString("lat"));
        assertEquals("116.39748", lastList().getString("slidLon"));
    }

    @Test
    public void panningFarReloadsTabsFilterAndLocationButtonReturns() throws Exception {
        located(USER, 0, NEAR_USER);
        // the user pans the map to Shunyi
        ShadowAMap.move(CameraUpdateFactory.newLatLngZoom(SHUNYI, 12));
        await(() -> rows().equals(SHUNYIS));
        assertEquals("40.128936", lastList().getString("slidLat"));
        assertEquals("39.9085", lastList().getString("lat"));
        // the card measures from the user, not from where the map was panned
        tapMarker("HK: 880201_1");
        detail("HK: 880201");
        // 32.01km is measured from USER to the Shunyi store.
        assertEquals("32.01km", shown(R.id.svm_distance_tv));
        screen.findViewById(R.id.store_xq_title_x).performClick();

        // One tab keeps only ST2001 in both the list and the markers, the other only HK: 880201,
        // so each filters rows and markers alike.
        screen.findViewById(R.id.store_title_radiobutton_zhuti).performClick();
        assertEquals(Arrays.asList("ST2001"), rows());
        assertEquals(Arrays.asList("ST2001_2"), markers());
        screen.findViewById(R.id.store_title_radiobutton_shouhuo).performClick();
        assertEquals(Arrays.asList("HK: 880201"), rows());

        // The location button recentres on USER at zoom 12 and reloads, and the tab chosen last
        // still filters the new list.
        screen.findViewById(R.id.location_ib).performClick();
        assertEquals(USER, ShadowAMap.camera.target);
        assertEquals(12, ShadowAMap.camera.zoom, 0);
        // back at the user, the machines around the user (the tab stays on)
        await(() -> rows().equals(Arrays.asList("HK: 880101", "HK: 880102", "HK: 880103", "HK: 880104", "HK: 880105")));
    }

    @Test
    public void markerOrRowOpensTheDetailLikesAreSentOnCloseAndThePhoneOpensTelTip() throws Exception {
        located(USER, 0, NEAR_USER);
        tapMarker("HK: 880101_1");
        detail("HK: 880101");
        assertEquals("北京市北京市东城区王府井大街新东安市场一层", shown(R.id.store_xq_body_left_tv1));
        assertEquals("0.87km", shown(R.id.svm_distance_tv));
        assertEquals(View.GONE, screen.findViewById(R.id.store_xq_body_left_tv3).getVisibility());
        RecyclerView discounts = screen.findViewById(R.id.svm_discount_rc);
        assertEquals(1, discounts.getAdapter().getItemCount());
        assertEquals("128", shown(R.id.store_xq_body_like));
        // Two taps raise 128 to 130 on screen only; the count goes out when the card closes, in an
        // updateLikeNum body with the asset id minus its HK: prefix and the 2 added likes.
        screen.findViewById(R.id.store_xq_body_left_re).performClick();
        screen.findViewById(R.id.store_xq_body_left_re).performClick();
        assertEquals("130", shown(R.id.store_xq_body_like));
        screen.findViewById(R.id.store_xq_title_x).performClick();
        await(() -> !server.recorded("campaign/location/updateLikeNum.ctrl").isEmpty());
        JSONObject like = new JSONObject(server.recorded("campaign/location/updateLikeNum.ctrl").get(0));
        assertEquals("880101", like.getString("assetId"));
        assertEquals("2", like.getString("likeNum"));

        // Closing the card brings the full list back before the next row is tapped.
        await(() -> rows().equals(NEAR_USER));
        tapRow("ST1001");
        detail("ST1001");
        // ST1001 has a phone number, so tv3 shows it; for HK: 880101 it was gone.
        assertEquals("010-65110001", shown(R.id.store_xq_body_left_tv3));
        screen.findViewById(R.id.store_xq_body_left_tv3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The TelTipDialog is the only fragment, read after idling so its transaction has run.
        TelTipDialog tel = (TelTipDialog) screen.getSupportFragmentManager().getFragments().get(0);
        assertEquals("010-65110001", text(tel.getView(), R.id.tel_content));
    }

    @Test
    public void openedAgainTheMapReloadsTheOpenStoreIfThereIsOne() throws Exception {
        located(USER, 0, NEAR_USER);
        // JS opens the running map again before any store is tapped
        module.openCircumStore("0", "1", "1001");
        // onNewIntent is called by hand with the module's new intent; with no card open, no detail
        // request goes out.
        screen.onNewIntent(shadowOf(app).getNextStartedActivity());
        assertTrue(server.recorded("campaign/location/detail.ctrl").isEmpty());

        tapMarker("HK: 880101_1");
        detail("HK: 880101");
        module.openCircumStore("0", "1", "1001");
        screen.onNewIntent(shadowOf(app).getNextStartedActivity());
        // With a card open, the new intent fetches that store's detail again, making two detail
        // requests.
        await(() -> server.recorded("campaign/location/detail.ctrl").size() == 2);
    }

    @Test
    public void navigationOffersInstalledMapAppsAndDrawsTheWalkingRoute() throws Exception {
        ResolveInfo amap = new ResolveInfo();
        amap.activityInfo = new ActivityInfo();
        amap.activityInfo.packageName = "com.autonavi.minimap";
        amap.activityInfo.name = "com.autonavi.map.activity.NewMapActivity";
        // Only the amapuri scheme resolves, so the dialog shows the gaode button and hides the
        // baidu one.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://")), amap);
        located(USER, 0, NEAR_USER);
        tapRow("HK: 880102");
        detail("HK: 880102");

        screen.findViewById(R.id.map_svm_nav_iv).performClick();
        Dialog nav = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, nav.findViewById(R.id.gaode_nav_bt).getVisibility());
        assertEquals(View.GONE, nav.findViewById(R.id.baidu_nav_bt).getVisibility());
        nav.findViewById(R.id.gaode_nav_bt).performClick();
        String link = shadowOf(screen).getNextStartedActivity().getDataString();
        // The route link runs from the user's fix (slat/slon) to the store (dlat/dlon).
        assertTrue(link, link.startsWith("amapuri://route/plan?") && link.contains("slat=39.9085&slon=116.417")
                && link.contains("dlat=39.9105&dlon=116.3735"));

        screen.findViewById(R.id.map_svm_nav_iv).performClick();
        // The in-app option plans through ShadowAMapNavi; the first line drawn on ShadowAMap is
        // the two-point route from USER to the store.
        ShadowDialog.getLatestDialog().findViewById(R.id.native_nav_bt).performClick();
        await(() -> !ShadowAMap.lines.isEmpty());
        assertEquals(Arrays.asList(USER, new LatLng(39.9105, 116.3735)), ShadowAMap.lines.get(0).getPoints());
    }

    @Test
    public void theAreaPickerMovesTheMapToTheDistrictAndLoadsItsStores() throws Exception {
        located(USER, 0, NEAR_USER);
        screen.findViewById(R.id.svm_sousuo_tv_lin).performClick();
        // the picker: a bar (cancel, title, confirm) over the province, city and district wheels
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Child 1 of the picker holds the wheels and index 2 is the district; child 2 of the bar
        // at child 0 is confirm.
        NumberPicker district = (NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(2);
        district.setValue(Arrays.asList(district.getDisplayedValues()).indexOf("顺义区"));
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        assertEquals("顺义区", shown(R.id.svm_sousuo_tv3));

        // Confirming recentres the camera on SHUNYI and loads the two stores there.
        await(() -> rows().equals(SHUNYIS));
        assertEquals("40.128936", lastList().getString("slidLat"));
        assertEquals(SHUNYI, ShadowAMap.camera.target);
    }

    @Test
    public void theSearchScreensPickedRowOrAreaComesBackToTheMap() throws Exception {
        located(USER, 0, NEAR_USER);
        screen.findViewById(R.id.serachview).performClick();
        // The search screen is started for a result, so the test answers it through receiveResult
        // instead of running it.
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CircumSearchActivity.class.getName(), search.getComponent().getClassName());
        // a picked row, as the search screen hands it back: result 1 with the row under "svm"
        SearchItemBean row = (SearchItemBean) list().getAdapter().getItem(rows().indexOf("HK: 880102"));
        // Given the row's own bean, the map opens that store's card and moves the camera onto it
        // at zoom 19.
        shadowOf(screen).receiveResult(search, 1, new Intent().putExtra("svm", row));
        detail("HK: 880102");
        assertEquals(new LatLng(39.9105, 116.3735), ShadowAMap.camera.target);
        assertEquals(19, ShadowAMap.camera.zoom, 0);

        // back from the search screen: result 5 with the area it last set
        screen.findViewById(R.id.store_xq_title_x).performClick();
        shadowOf(screen).receiveResult(search, 5, new Intent().putExtra("ctiy", "北京市")
                .putExtra("district", "顺义区").putExtra("province", "北京市"));
        // The area comes back under the same province, ctiy and district keys the search screen
        // sets, and the label shows the district.
        assertEquals("顺义区", shown(R.id.svm_sousuo_tv3));
        await(() -> rows().equals(SHUNYIS));
        assertEquals("40.128936", lastList().getString("slidLat"));
        assertEquals(SHUNYI, ShadowAMap.camera.target);
    }

    @Test
    public void aStoresDanmuShowOnTheTopMiddleAndBottomRows() throws Exception {
        located(USER, 0, NEAR_USER);
        tapMarker("HK: 880101_1");
        detail("HK: 880101");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.svm_danmu_container).getVisibility());
        // Waits until danmakuView1 has been fed, then checks danmakuView and danmakuView2, each
        // holding a single text.
        await(() -> danmu(R.id.danmakuView1).equals(Arrays.asList("周末一起来打卡")));
        assertEquals(Arrays.asList("王府井的鬼仔找到啦"), danmu(R.id.danmakuView));
        assertEquals(Arrays.asList("这台机器的果汁好喝"), danmu(R.id.danmakuView2));
    }

    /** The texts a danmaku view was given to show. */
    private List<String> danmu(int id) {
        try {
            // Reads the private danmakus field by reflection; getDeclaredField finds it only if it
            // is declared on the view's own class, not a superclass.
            Field given = screen.findViewById(id).getClass().getDeclaredField("danmakus");
            given.setAccessible(true);
            List<?> danmakus = (List<?>) given.get(screen.findViewById(id));
            List<String> texts = new ArrayList<>();
            // Holding the list's monitor while copying keeps any writer that locks the same list
            // from changing it mid-iteration.
            synchronized (danmakus) {
                for (Object danmaku : danmakus) {
                    texts.add(String.valueOf(((master.flame.danmaku.danmaku.model.BaseDanmaku) danmaku).text));
                }
            }
            return texts;
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test with the cause attached.
            throw new IllegalStateException(e);
        }
    }
}
