/*
 * Checks that the link and push content MainActivity is opened with are kept for JS and handed out
 * once. A VIEW intent carrying a URI and XG custom content creates the activity; a module built
 * afterwards answers both values, and asked a second time answers empty strings.
 */
package com.vallator.hotkidclub;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.tencent.android.tpush.XGPushClickedResult;
import com.vallator.hotkidclub.JsHost.Answer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenedWithTest {

    /** MainActivity without its JS bundle, which needs the React Native host's native side. */
    public static class WithoutBundle extends MainActivity {
        @Override
        protected String getMainComponentName() {
            // A null component name keeps React Native's activity delegate from loading a JS app,
            // so the activity can be created here.
            return null;
        }
    }

    @Test
    public void getUriNameAndGetPushNameHandJsTheKeptValueOnce() {
        Robolectric.buildActivity(WithoutBundle.class, new Intent(Intent.ACTION_VIEW, Uri.parse("hotkid://store?id=7"))
            .putExtra(XGPushClickedResult.EXTRA_CUSTOM_CONTENT, "{\"page\":\"task\"}")).create();
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // The module is built only after the activity, so the values it answers are held outside
        // any module instance.
        WantNativeModule module = (WantNativeModule) new JsHost(app).loadModules(app).getModule("WantNativeModule");
        Answer uri = new Answer(), push = new Answer();
        module.getUriName(uri);
        module.getPushName(push);
        assertEquals("hotkid://store?id=7", uri.args[0]);
        assertEquals("{\"page\":\"task\"}", push.args[0]);
        module.getUriName(uri);
        module.getPushName(push);
        assertEquals("", uri.args[0]);
        assertEquals("", push.args[0]);
    }
}
