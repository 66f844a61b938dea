/*
 * Checks that EventUtils posts analytics events and share tracking to whatever address
 * HttpManager.setConfigServer was given: a StandInServer on a free port is started per test, its
 * configJson is passed in with an empty session, and the posted bodies are read back by path. The
 * posts run off the test thread, so await polls the server's record rather than the looper.
 */
package com.vallator.hotkidclub.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratevik.library.http.HttpManager;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Analytics events and share tracking reach the servers that setConfigServer names.
 */
@RunWith(RobolectricTestRunner.class)
public class EventUtilsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        HttpManager.getInstance().setConfigServer(server.configJson(), "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls every 10 ms for up to 10 s; on timeout it returns the empty list, and the get(0) after
     * it then throws.
     */
    private List<String> await(String path) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (server.recorded(path).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return server.recorded(path);
    }

    @Test
    public void eventsAndShareTrackingArePostedToTheConfiguredServer() throws Exception {
        EventUtils.storeActivityonCreate(RuntimeEnvironment.getApplication(), "127.0.0.1", "1001", "13800001001");
        EventUtils.shareEvent("SC1001", "微信");

        JSONObject event = new JSONObject(await("api/v1/event").get(0));
        assertEquals("页面浏览", event.getString("aid"));
        assertEquals("周边门店页", event.getJSONObject("a_attrs").getString("页面名称"));
        assertEquals("1001", event.getJSONObject("customer").getString("hkc_id"));
        // The sign is checked only for shape: 32 uppercase hex characters.
        assertTrue(event.getString("sign").matches("[0-9A-F]{32}"));
        // Date(0) formats as the epoch in UTC, with milliseconds and a Z suffix.
        assertEquals("1970-01-01T00:00:00.000Z", EventUtils.getISO8601Timestamp(new Date(0)));

        JSONObject share = new JSONObject(await("campaign/dot/shareAccount.ctrl").get(0));
        assertEquals("SC1001", share.getString("shareCode"));
        // the posts' threads read their answers before the server stops
        Thread.sleep(200);
    }
}
