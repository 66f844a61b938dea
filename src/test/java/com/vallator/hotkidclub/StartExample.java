/*
 * Runs the nearby-store flow end to end in one test and prints each step. The output covers the
 * server URLs, each module's class, the HttpManager values that setConfigServer leaves, each
 * listed store's code, distance and address, and the screenshot's path. The server is stopped in
 * finally, so it stops even when a step fails.
 */
package com.vallator.hotkidclub;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bratevik.library.http.HttpManager;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.vallator.hotkidclub.mvp.activity.CircumStoreActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The start (README): brings the app up under Robolectric and does the React Native host's part and
 * no more. It starts the stand-in server, builds the native modules from MainApplication's packages
 * as React Native does, and hands the server config through WantGameModule as JS would. Then it opens
 * the nearby-store map through WantGameModule as JS does, gives it the device's location fix, prints
 * the stores the screen lists and saves a screenshot, target/start-map.png.
 *
 *     mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartExample {

    @Test
    public void start() throws Exception {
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

            ((WantGameModule) modules.getModule("WantGameModule")).openCircumStore("0", "1", "1001");
            // openCircumStore only asks for the screen. The started intent is taken from the
            // application's queue and built here.
            CircumStoreActivity map = Robolectric.buildActivity(CircumStoreActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
            // the device's location fix, at Dongdan in Beijing
            AMapLocation fix = new AMapLocation("gps");
            fix.setLatitude(39.9085);
            fix.setLongitude(116.417);
            // The fix goes straight to the screen's location callback; the loop below waits for
            // the list that follows.
            map.onLocationChanged(fix);
            ListView list = map.findViewById(R.id.data_lv);
            // Waits at most 1000 rounds. Each round advances the main looper's clock by 10 ms,
            // running delayed posts, then sleeps 10 ms so network threads can answer. It stops as
            // soon as the adapter has rows.
            for (int i = 0; i < 1000 && (list.getAdapter() == null || list.getAdapter().isEmpty()); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            System.out.println("nearby-store map opened; the stores it lists:");
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // convertView is null, so a fresh row view is inflated for every item.
                View row = list.getAdapter().getView(i, null, list);
                System.out.println("  " + text(row, R.id.item_code_tv) + "  " + text(row, R.id.item_distance_tv) + "  "
                    + text(row, R.id.item_address_tv));
            }
            // One more simulated second runs any delayed posts before the screen is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View screen = map.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, which the w360dp-h720dp qualifier
            // fixes. Drawing into it relies on the native graphics mode set on the class.
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            // The path is relative to the working directory.
            File png = new File("target/start-map.png");
            try (OutputStream out = new FileOutputStream(png)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static String text(View row, int id) {
        // Throws if the row has no view with that id or the view is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
