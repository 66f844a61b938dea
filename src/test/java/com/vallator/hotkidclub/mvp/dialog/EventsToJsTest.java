/*
 * Checks that closing the lost-login and the location-failure dialog each sends an event to JS: a
 * JsHost with the application's modules loaded records every event as a name and payload, listed
 * in order in host.events. Both dialogs are singletons shown on a plain FragmentActivity and idled
 * so their close button exists before it is tapped.
 */
package com.vallator.hotkidclub.mvp.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.vallator.hotkidclub.JsHost;
import com.vallator.hotkidclub.MainApplication;
import com.vallator.hotkidclub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventsToJsTest {

    @Test
    public void closingTheLostLoginAndLocationDialogsTellsJs() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JsHost host = new JsHost(activity);
        // Modules are loaded first so the dialogs' events have a path to host.events.
        host.loadModules((MainApplication) activity.getApplication());

        LostLoginDialog lost = LostLoginDialog.singleInstance();
        lost.show(activity, "登录已失效");
        shadowOf(Looper.getMainLooper()).idle();
        lost.getDialog().findViewById(R.id.close_btn).performClick();
        // The event carries a name and a null payload.
        assertArrayEquals(new Object[]{"GoToLogin", null}, host.events.get(0));

        // A fresh activity shows the second dialog, while the same host still collects its event
        // at index 1.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LocationFailureDialog location = LocationFailureDialog.singleInstance();
        location.show(activity, "定位失败");
        shadowOf(Looper.getMainLooper()).idle();
        location.getDialog().findViewById(R.id.close_btn).performClick();
        assertArrayEquals(new Object[]{"OpenLocationService", null}, host.events.get(1));
    }
}
