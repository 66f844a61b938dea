package com.vallator.hotkidclub.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bratevik.library.api.BaseApi;
import com.bratevik.library.http.HttpManager;
import com.bratevik.library.listener.HttpOnNextListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.bean.CircumStoreListBean;
import com.vallator.hotkidclub.bean.SearchItemBean;
import com.vallator.hotkidclub.bean.StoreInfoBean;
import com.vallator.hotkidclub.mvp.dialog.LostLoginDialog;
import com.vallator.hotkidclub.utils.ActivityManager;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The store and game calls against the stand-in server, the server set as JS sets it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    public static class Screen extends RxAppCompatActivity {
    }

    /** Keeps what the call hands its listener. */
    static class Answer<T> extends HttpOnNextListener<T> {
        boolean done;
        T result;
        Throwable error;

        @Override
        public void onNext(T t) {
            result = t;
            done = true;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done = true;
        }
    }

    private StandInServer server;
    private Screen screen;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        HttpManager.getInstance().setConfigServer(server.configJson(), "");
        HttpManager.GAME_URL = server.gameUrl();
        screen = Robolectric.buildActivity(Screen.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JSONObject nearby(String lon, String lat) throws Exception {
        // the body CircumStoreInteractor sends
        return new JSONObject().put("lon", lon).put("lat", lat).put("slidLon", lon).put("slidLat", lat)
                .put("channel", "HKCAPP").put("page", 1);
    }

    private static <T> Answer<T> run(BaseApi<T> api, Answer<T> answer) throws InterruptedException {
        HttpManager.getInstance().doHttpDeal(api);
        long end = System.currentTimeMillis() + 10000;
        while (!answer.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer", answer.done);
        return answer;
    }

    @Test
    public void storeCallGivesTheStoresNearestFirst() throws Exception {
        Answer<CircumStoreListBean> answer = new Answer<>();
        run(new CircumStoreListApi(answer, screen, nearby("116.4105", "39.9145")), answer);

        assertNull(answer.error);
        assertEquals(10001, answer.result.getCode());
        List<SearchItemBean> list = answer.result.getData().getList();
        assertEquals("HK: 880101", list.get(0).getAssetId());
        for (int i = 1; i < list.size(); i++) {
            assertTrue(list.get(i - 1).getDistance() <= list.get(i).getDistance());
        }
    }

    @Test
    public void gameCallSendsAnEncodedBodyAndGetsTheStoreInfo() throws Exception {
        Answer<StoreInfoBean> answer = new Answer<>();
        run(new StoreInfoApi(answer, screen, new JSONObject().put("store_code", "GS1002")), answer);

        assertNull(answer.error);
        assertEquals("{\"store_code\":\"GS1002\"}", server.recorded("store/info.ctrl").get(0));
        assertEquals(10001, answer.result.getCode());
        assertEquals("西单分店", answer.result.getData().getStoreInfo().getName());
    }

    @Test
    public void anErrorAnswerOrNoServerEndsInOnError() throws Exception {
        HttpManager.BASE_URL = server.storeUrl() + "nowhere/";
        Answer<CircumStoreListBean> notFound = new Answer<>();
        run(new CircumStoreListApi(notFound, screen, nearby("116.4105", "39.9145")), notFound);
        assertNotNull(notFound.error);

        server.stop();
        Answer<StoreInfoBean> unreachable = new Answer<>();
        run(new StoreInfoApi(unreachable, screen, new JSONObject().put("store_code", "GS1002")), unreachable);
        assertNotNull(unreachable.error);
        server = StandInServer.start(0);
    }

    @Test
    public void lostSessionShowsTheDialogWhoseCloseEndsEveryScreen() throws Exception {
        Screen other = Robolectric.buildActivity(Screen.class).setup().get();
        ActivityManager.getInstance().addActivity(other);
        ActivityManager.getInstance().addActivity(screen);
        HttpManager.getInstance().setConfigServer(server.configJson(), "HKC_SESSION=gone");

        Answer<CircumStoreListBean> answer = new Answer<>();
        run(new CircumStoreListApi(answer, screen, nearby("116.4105", "39.9145")), answer);

        LostLoginDialog dialog = (LostLoginDialog) screen.getSupportFragmentManager().findFragmentByTag("LostLoginDialog");
        View view = dialog.getView();
        assertEquals("会员未登录，请返回首页登录", ((TextView) view.findViewById(R.id.prompt_msg_tv)).getText().toString());
        try {
            view.findViewById(R.id.close_btn).performClick();
        } catch (NullPointerException jsEventWithoutHost) {
            // the GoToLogin event needs the React Native host, which the modules issue brings
        }
        assertTrue(screen.isFinishing());
        assertTrue(other.isFinishing());
    }
}
