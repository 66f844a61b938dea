/*
 * Robolectric tests of WantNativeModule's device and media calls, made the way the JavaScript side
 * makes them: each call gets Answer callbacks, and the test reads the args passed back. setUp
 * loads the modules through JsHost and resumes the host with the activity, which the calls that
 * need a screen then use. Downloads go to a local HttpServer, calendar writes go to CalendarApp
 * registered under the calendar authority, and a JPEG carrying a rotation tag tests the image
 * turning. Native graphics mode makes bitmaps decode and encode for real.
 */
package com.vallator.hotkidclub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.sun.net.httpserver.HttpServer;
import com.vallator.hotkidclub.JsHost.Answer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceAndMediaTest {

    private AppCompatActivity activity;
    private WantNativeModule module;
    /**
     * An Answer's args stays null until it is called, which the tests use to show that a callback
     * never ran.
     */
    private final Answer error = new Answer(), success = new Answer();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        JsHost host = new JsHost(activity.getApplication());
        // loadModules takes the app's MainApplication, and the module is then looked up by its
        // name.
        module = (WantNativeModule) host.loadModules((MainApplication) activity.getApplication()).getModule("WantNativeModule");
        // Gives the host a current activity, which getNavigationBarHeight and setPermission then
        // reach.
        host.onHostResume(activity);
    }

    @Test
    public void deviceFacts() throws Exception {
        // One Answer is reused, and each call overwrites its args with the latest answer.
        Answer answer = new Answer();
        module.getNavigationBarHeight(answer);
        // With no navigation bar view in the decor, the answer is 0.
        assertEquals(0, answer.args[0]);
        View bar = new View(activity);
        bar.setId(android.R.id.navigationBarBackground);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(bar);
        module.getNavigationBarHeight(answer);
        // The height then equals the system's navigation_bar_height dimension.
        assertEquals(activity.getResources().getDimensionPixelSize(
            activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android")), answer.args[0]);
        // With gesture navigation on there is no bar to keep clear of.
        Settings.Global.putInt(activity.getContentResolver(), "navigationbar_is_min", 1);
        module.getNavigationBarHeight(answer);
        assertEquals(0, answer.args[0]);

        module.hasNotchInScreen(answer);
        assertEquals(false, answer.args[0]);

        // Puts two signatures on the package info that the PackageManager hands out.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
            new Signature[]{new Signature("0a1b"), new Signature("ffff")};
        module.getSignature(answer);
        // These two signatures give a fixed 32-digit hex answer, so any change in how getSignature
        // derives it fails here.
        assertEquals("4e7377daf4651621fa935a812c3011ea", answer.args[0]);
    }

    @Test
    public void saveGifSavesTheDownloadedGifAndReportsSuccess() throws Exception {
        byte[] gif = Base64.decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==", Base64.DEFAULT);
        // Port 0 lets the system pick a free port, which the URL reads back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.gif", exchange -> {
            exchange.sendResponseHeaders(200, gif.length);
            exchange.getResponseBody().write(gif);
            exchange.close();
        });
        server.start();
        // AsyncTask work runs inline on the calling thread, so the download finishes inside
        // saveGif, and idle then runs what it posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            module.saveGif("http://127.0.0.1:" + server.getAddress().getPort() + "/a.gif", success, error);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The server stops even if saveGif throws.
            server.stop(0);
        }
        assertEquals("success", success.args[0]);
        assertEquals(null, error.args);
        // Lists the .gif files in SAVE_REAL_PATH and compares the last one byte for byte with the
        // bytes served.
        File[] saved = new File(WantNativeModule.SAVE_REAL_PATH).listFiles((dir, name) -> name.endsWith(".gif"));
        assertArrayEquals(gif, Files.readAllBytes(saved[saved.length - 1].toPath()));
    }

    @Test
    public void saveGifReportsAFailedDownloadOnlyAsAnError() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        module.saveGif("http://127.0.0.1:1/a.gif", success, error);
        shadowOf(Looper.getMainLooper()).idle();
        // The error text carries the exception's class name.
        assertTrue(((String) error.args[0]).contains("ConnectException"));
        assertEquals(null, success.args);
    }

    @Test
    public void rotateBitmapRNAnswersTheUprightImage() throws Exception {
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // 40 pixels wide and 20 tall.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        // The EXIF tag says to turn the image 90 degrees, so upright it becomes 20 wide and 40
        // tall.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        // Here error comes before success, the reverse of saveGif's order.
        module.rotateBitmapRN("file://" + photo.getPath(), error, success);
        // success answers the turned image as a base64 JPEG.
        byte[] jpeg = Base64.decode((String) success.args[0], Base64.DEFAULT);
        Bitmap upright = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(20, upright.getWidth());
        assertEquals(40, upright.getHeight());
    }

    /** The phone's calendar app, as the host gives it: one table of rows per path. */
    public static class CalendarApp extends ContentProvider {
        /**
         * Tables are keyed by the first path segment, so an events URI writes to "events". next is
         * shared by all tables, so the first insert anywhere gets id 1 and the second gets id 2.
         */
        final Map<String, Map<Long, ContentValues>> tables = new HashMap<>();
        private long next;

        private Map<Long, ContentValues> table(Uri uri) {
            // computeIfAbsent creates an empty table on first use, so a query on an untouched path
            // gives an empty cursor.
            return tables.computeIfAbsent(uri.getPathSegments().get(0), t -> new HashMap<>());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID});
            // Only _ID comes back, one row per stored id; projection, selection and sort order are
            // ignored.
            table(uri).keySet().forEach(id -> cursor.addRow(new Object[]{id}));
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            table(uri).put(++next, values);
            // Drops the caller's query and appends the new id, so a table URI with a query plus id
            // 3 becomes the plain table URI ending in /3.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), next);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The id comes from the last path segment: 1 row if it was stored, 0 if not.
            return table(uri).remove(ContentUris.parseId(uri)) == null ? 0 : 1;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void calendarEventsAreAddedAndDeletedAndPermissionAsked() {
        // Registering under CalendarContract.AUTHORITY sends the module's calendar calls to this
        // provider.
        CalendarApp calendar = Robolectric.setupContentProvider(CalendarApp.class, CalendarContract.AUTHORITY);
        // The start time goes in as a string of milliseconds.
        module.addCalendarEvent("开抢", "提醒", "1700000000000", 1, error, success);
        // success answers the new event's id as an Integer.
        int id = (Integer) success.args[0];
        assertTrue(id > 0);
        // DTSTART holds the parsed start time as a long.
        assertEquals(1700000000000L, calendar.tables.get("events").get((long) id).getAsLong(CalendarContract.Events.DTSTART).longValue());
        // The reminder row holds 1440 minutes for the argument 1.
        assertEquals(1440, calendar.tables.get("reminders").values().iterator().next().getAsInteger(CalendarContract.Reminders.MINUTES).intValue());
        module.deleteCalendarEvent(String.valueOf(id));
        assertTrue(calendar.tables.get("events").isEmpty());
        // A start time that is not a number throws from the call itself instead of going to error.
        assertThrows(NumberFormatException.class, () -> module.addCalendarEvent("开抢", "提醒", "明天", 1, error, success));

        module.setPermission();
        // setPermission asks the resumed activity for write and read external storage under
        // request code 123.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(123, asked.requestCode);
        assertArrayEquals(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, asked.requestedPermissions);
    }
}
