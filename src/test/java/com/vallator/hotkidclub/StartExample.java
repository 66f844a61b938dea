package com.vallator.hotkidclub;

import com.bratevik.library.http.HttpManager;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NativeModuleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The start (README): brings the app up under Robolectric and does the React Native host's part and
 * no more. It starts the stand-in server, builds the native modules from MainApplication's packages
 * as React Native does, and hands the server config through WantGameModule as JS would.
 *
 *     mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        System.out.println("app up: " + app.getClass().getName());
        StandInServer server = StandInServer.start(0);
        try {
            System.out.println("stand-in server: " + server.storeUrl() + " (store), " + server.gameUrl() + " (game), "
                + server.eventUrl() + " (events)");

            JsHost host = new JsHost(app);
            NativeModuleRegistry modules = host.loadModules(app);
            for (String name : new String[]{"WantNativeModule", "WantGameModule", "FeedBackModule", "sharemodule"}) {
                NativeModule module = modules.getModule(name);
                System.out.println("module " + name + ": " + module.getClass().getName());
            }

            String cookie = "HKC_SESSION=standin-1001";
            ((WantGameModule) modules.getModule("WantGameModule")).setConfigServer(server.configJson(), cookie);
            System.out.println("server config handed through WantGameModule: BASE_URL=" + HttpManager.BASE_URL
                + " RES_URL=" + HttpManager.RES_URL + " EVENT_URL=" + HttpManager.EVENT_URL + " COOKIE=" + HttpManager.COOKIE);
        } finally {
            server.stop();
        }
    }
}
