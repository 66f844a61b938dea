/*
 * Runs the store and game interactors over HTTP against a StandInServer started fresh for each
 * test, and checks what reaches their delegates. The checks cover sorted store lists, request
 * bodies, error text, the lost-login dialog, and failed answers that arrive after a presenter lost
 * its view. Delegate records the first answer, and await pumps the main looper until one comes.
 * setUp points HttpManager's static URLs at the server and tearDown stops it.
 */
package com.vallator.hotkidclub.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bratevik.library.http.HttpManager;
import com.vallator.hotkidclub.JsHost;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.base.BaseActivity;
import com.vallator.hotkidclub.bean.CircumStoreListBean;
import com.vallator.hotkidclub.bean.SearchItemBean;
import com.vallator.hotkidclub.bean.StoreInfoBean;
import com.vallator.hotkidclub.mvp.interactor.CircumSearchListInteractor;
import com.vallator.hotkidclub.mvp.interactor.CircumStoreInteractor;
import com.vallator.hotkidclub.mvp.interactor.StoreInfoInteractor;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumSearchActivityPresenterImpl;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumSearchActivityPresenterImpl_MembersInjector;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumStoreActivityPresenterImpl;
import com.vallator.hotkidclub.mvp.presenter.impl.CircumStoreActivityPresenterImpl_MembersInjector;
import com.vallator.hotkidclub.utils.EventUtils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Store and game calls through the interactors against the stand-in server, set as JS sets it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    /**
     * A BaseActivity with every hook empty, so it can be passed to interactors and host the
     * lost-login dialog without a layout of its own.
     */
    public static class Screen extends BaseActivity {
        @Override
        public void initLayout() {
        }

        @Override
        public void initView() {
        }

        @Override
        protected void initData() {
        }

        @Override
        public void showToast(String msg) {
        }
    }

    /** Keeps what the interactor hands its delegate. */
    static class Delegate<T> implements IGetDataDelegate<T> {
        /**
         * Set by either callback, so await stops on the first answer of any kind.
         */
        boolean done;
        T result;
        String error;

        @Override
        public void getDataSuccess(T ob) {
            result = ob;
            done = true;
        }

        @Override
        public void getDataError(String error) {
            this.error = error;
            done = true;
        }
    }

    private StandInServer server;
    private Screen screen;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        // Starts with an empty cookie; the lost-session test sets its own. GAME_URL is assigned
        // directly from the server.
        HttpManager.getInstance().setConfigServer(server.configJson(), "");
        HttpManager.GAME_URL = server.gameUrl();
        screen = Robolectric.buildActivity(Screen.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T> Delegate<T> await(Delegate<T> delegate) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s, idling the main looper each round so that callbacks posted to it
        // run.
        while (!delegate.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs whatever the answer posted, such as a dialog, before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer", delegate.done);
        return delegate;
    }

    private Delegate<CircumStoreListBean> nearby(BaseActivity on) throws InterruptedException {
        Delegate<CircumStoreListBean> delegate = new Delegate<>();
        new CircumStoreInteractor().getCircumStoreList(on, "116.4105", "39.9145", "116.4105", "39.9145", delegate);
        return await(delegate);
    }

    private Delegate<StoreInfoBean> storeInfo(BaseActivity on, String code) throws InterruptedException {
        Delegate<StoreInfoBean> delegate = new Delegate<>();
        new StoreInfoInteractor().loadStoreInfoData(on, code, delegate);
        return await(delegate);
    }

    @Test
    public void storeCallGivesTheStoresNearestFirst() throws Exception {
        Delegate<CircumStoreListBean> answer = nearby(screen);

        assertNull(answer.error);
        assertEquals(10001, answer.result.getCode());
        List<SearchItemBean> list = answer.result.getData().getList();
        assertEquals("HK: 880101", list.get(0).getAssetId());
        // Compares neighbouring pairs: each distance must be no more than the next, so the list
        // runs nearest first.
        for (int i = 1; i < list.size(); i++) {
            assertTrue(list.get(i - 1).getDistance() <= list.get(i).getDistance());
        }
    }

    @Test
    public void gameCallSendsAnEncodedBodyAndGetsTheStoreInfo() throws Exception {
        Delegate<StoreInfoBean> answer = storeInfo(screen, "GS1002");

        assertNull(answer.error);
        // The server keeps each request body it received, by path. The first body for
        // store/info.ctrl must be the store code as JSON.
        assertEquals("{\"store_code\":\"GS1002\"}", server.recorded("store/info.ctrl").get(0));
        assertEquals(10001, answer.result.getCode());
        assertEquals("西单分店", answer.result.getData().getStoreInfo().getName());
    }

    @Test
    public void anErrorAnswerOrNoServerReachesGetDataError() throws Exception {
        // The server answers 404 for a path it does not serve, and the interactor passes that on
        // as error text.
        HttpManager.BASE_URL = server.storeUrl() + "nowhere/";
        Delegate<CircumStoreListBean> notFound = nearby(screen);
        assertNull(notFound.result);
        assertTrue(notFound.error.contains("404"));

        // With the server stopped, the connection fails. A new server is started afterwards so
        // tearDown has a running one to stop.
        server.stop();
        Delegate<StoreInfoBean> unreachable = storeInfo(screen, "GS1002");
        assertNull(unreachable.result);
        assertTrue(unreachable.error.contains("Failed to connect"));
        server = StandInServer.start(0);
    }

    @Test
    public void lostSessionShowsTheDialogWhoseCloseEndsEveryScreen() throws Exception {
        // EventUtils gets a context whose emitter only records, so any event sent while the lost
        // session is handled goes to a JsHost.
        EventUtils.reactContext = new JsHost(screen);
        Screen other = Robolectric.buildActivity(Screen.class).setup().get();
        // The server treats this cookie as a lost session, which the call below must turn into the
        // dialog.
        HttpManager.getInstance().setConfigServer(server.configJson(), "HKC_SESSION=gone");

        nearby(other);
        View dialog = other.getSupportFragmentManager().findFragmentByTag("LostLoginDialog").getView();
        TextView message = dialog.findViewById(R.id.prompt_msg_tv);
        assertEquals("会员未登录，请返回首页登录", message.getText().toString());
        // laid out readable: the message spans the dialog's 280dp less its padding
        assertEquals(256 * message.getResources().getDisplayMetrics().density, message.getWidth(), 1);
        // Closing the dialog finishes every open screen, including screen, which never showed it.
        dialog.findViewById(R.id.close_btn).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(other.isFinishing());

        // a game answer's 40000 shows it again
        Screen next = Robolectric.buildActivity(Screen.class).setup().get();
        storeInfo(next, "GS1002");
        assertTrue(next.getSupportFragmentManager().findFragmentByTag("LostLoginDialog").isVisible());
    }

    @Test
    public void aFailedListAnswerAfterThePresenterLostItsViewIsDropped() throws Exception {
        CircumStoreActivityPresenterImpl store = new CircumStoreActivityPresenterImpl();
        // The injector takes a functional interface, so the constructor reference supplies the
        // interactor when it is asked for.
        CircumStoreActivityPresenterImpl_MembersInjector.injectCircumStoreInteractor(store, CircumStoreInteractor::new);
        CircumSearchActivityPresenterImpl search = new CircumSearchActivityPresenterImpl();
        CircumSearchActivityPresenterImpl_MembersInjector.injectCircumSearchListInteractor(search, CircumSearchListInteractor::new);
        // Views are detached first, so both answers arrive at presenters that have no view.
        store.deatchView();
        search.deatchView();
        Throwable[] crash = new Throwable[1];
        // Catches anything that reaches this thread's uncaught-exception handler. The handler is
        // reset to null afterwards so later tests are unaffected.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        // no coordinates: the server answers 缺少经纬度
        store.getCircumStoreListData(screen, null, null, null, null);
        search.getCircumStoreListData(screen, null, null, null, null);
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s until the server has recorded both list requests.
        while (server.recorded("campaign/location/list.ctrl").size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // Then idles the main looper 50 times, 10 ms apart, so both failed answers are delivered.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertNull(crash[0]);
    }
}
