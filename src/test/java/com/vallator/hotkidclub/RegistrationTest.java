/*
 * Checks what registering MainApplication's packages sets up. The four JS module names must exist,
 * the events context must be the JsHost that built the modules, EventUtils.sendEvent must reach
 * that host's recorded events, and WantNativeModule must report the application as its context.
 */
package com.vallator.hotkidclub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.NativeModuleRegistry;
import com.vallator.hotkidclub.hotxg.EventEmitter;
import com.vallator.hotkidclub.utils.EventUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Test
    public void mainApplicationsPackagesGiveTheFourModulesAndTheEventsContext() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        JsHost host = new JsHost(app);
        NativeModuleRegistry modules = host.loadModules(app);
        for (String name : new String[]{"WantNativeModule", "WantGameModule", "FeedBackModule", "sharemodule"}) {
            assertTrue(name, modules.hasModule(name));
        }
        // Set as a side effect of building the modules; nothing else in this test assigns it.
        assertSame(host, EventEmitter.mReactContext);
        EventUtils.sendEvent("GoToLogin", null);
        assertArrayEquals(new Object[]{"GoToLogin", null}, host.events.get(0));
        assertSame(app, WantNativeModule.getApplicationContext());
    }
}
