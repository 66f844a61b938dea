/*
 * Checks that JsonParseUtils.parseConfigServerBean ignores its input and always returns the same
 * built-in server addresses.
 */
package com.bratevik.library.utils;

import static org.junit.Assert.assertEquals;

import com.bratevik.library.api.ConfigServerBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParseUtilsTest {

    @Test
    public void givesTheBuiltInServerConfigWhateverItIsPassed() {
        // Even for an empty object the bean holds one server address plus the resource, share and
        // event addresses.
        ConfigServerBean bean = JsonParseUtils.parseConfigServerBean("{\"object\":{}}");

        assertEquals(1, bean.getServer_ip().size());
        assertEquals("http://www.app.example/api/store-404/", bean.getServer_ip().get(0));
        assertEquals("http://static.app.example/res/store/", bean.getRes_ip());
        assertEquals("http://www.app.example/store/", bean.getShare_ip());
        assertEquals("http://203.0.113.10:32187/api/v1/client_logs/", bean.getEvent_ip());
    }
}
