/*
 * Drives WantNativeModule's login calls as JS would and checks each answer. The module is built on
 * a JsHost from the application's packages, and JsHost.Answer callbacks record what it reports.
 * Screens the module starts are opened by hand, in the order it asked for them. Before some calls
 * the test sets a value in a third-party class (an auth code on AuthTask, a token on
 * OneKeyLoginManager, an installed Douyin package) to switch that call from its failure answer to
 * its success answer.
 */
package com.vallator.hotkidclub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.AuthTask;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.vallator.hotkidclub.JsHost.Answer;
import com.vallator.hotkidclub.douyinLogin.DouYinLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LoginsTest {

    private Application app;
    private AppCompatActivity activity;
    private JsHost host;
    private WantNativeModule module;
    private final Answer error = new Answer(), success = new Answer();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        app = activity.getApplication();
        host = new JsHost(app);
        module = (WantNativeModule) host.loadModules((MainApplication) app).getModule("WantNativeModule");
        // Marks the activity as resumed on the context, so a module that asks the context for its
        // current activity gets this one.
        host.onHostResume(activity);
    }

    /** Opens the screen the last startActivity asked for, as the system would. */
    private <T extends Activity> T open(Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each open consumes exactly
        // one start and tests must open screens in the order they were asked for. Building the
        // screen from that intent gives it the intent's extras.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void registerXgAnswersTheDeviceToken() {
        module.registerXg(error, success);
        String token = (String) success.args[0];
        assertEquals(32, token.length());
        // Registering again must not produce a new token; the second answer must equal the first.
        module.registerXg(error, success);
        assertEquals(token, success.args[0]);
    }

    @Test
    public void alpayLoginAnswersTheResultWhenNotAuthorisedAndTheAuthCodeWhenAuthorised() {
        module.alpayLogin("app_id=1", error, success);
        // While AuthTask has no auth code, the call fails and passes AuthTask's result string to
        // error.
        assertEquals("resultStatus={6001};memo={用户取消};result={}", error.args[0]);
        AuthTask.authorise("ali-code");
        module.alpayLogin("app_id=1", error, success);
        assertEquals("ali-code", success.args[0]);
    }

    @Test
    public void douyinLoginAnswersThroughItsCallbacks() {
        module.oneKeyLoginInit();
        // Consumes the OneKeyLoginActivity start left by oneKeyLoginInit, so the next open finds
        // the DouYinLoginActivity start.
        open(OneKeyLoginActivity.class);
        module.douyinLogin(error, success);
        open(DouYinLoginActivity.class);
        // Without the Douyin package installed, the call still opens DouYinLoginActivity, which
        // answers error with 未安装抖音.
        assertEquals("未安装抖音", error.args[0]);

        PackageInfo douyin = new PackageInfo();
        douyin.packageName = "com.ss.android.ugc.aweme";
        shadowOf(app.getPackageManager()).installPackage(douyin);
        module.douyinLogin(error, success);
        // Once the package is installed, DouYinLoginActivity finishes right after starting the
        // next screen. That screen's intent names it in caller_local_entry, so the answer is sent
        // back to it.
        assertTrue(open(DouYinLoginActivity.class).isFinishing());
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(DouYinLoginActivity.class.getName(), asked.getStringExtra("caller_local_entry"));
        // Douyin answers by opening the caller's entry with the auth code.
        Robolectric.buildActivity(DouYinLoginActivity.class, new Intent(app, DouYinLoginActivity.class)
            .putExtra(DouYinOpenApi.EXTRA_ERROR_CODE, 0).putExtra(DouYinOpenApi.EXTRA_AUTH_CODE, "dy-code")).setup();
        // An answer with error code 0 passes its auth code to the success callback.
        assertEquals("dy-code", success.args[0]);
    }

    private View find(Activity page, String text) {
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // findViewsWithText matches views whose text or content description contains the string,
        // ignoring case. get(0) throws when nothing matches, so the text must be on the page.
        return found.get(0);
    }

    private Activity openAuthPage() {
        module.oneKeyLogin(error, success);
        return open(com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity.class);
    }

    @Test
    public void thirdPartyButtonsEmitLoginOnlyOnceTheAgreementIsTicked() {
        module.oneKeyLoginInit();
        open(OneKeyLoginActivity.class);
        module.setCode(0);
        Activity page = openAuthPage();
        int[] buttons = {R.id.login_demo_qq_bt, R.id.login_demo_weixin_bt, R.id.login_demo_alipay_bt, R.id.login_demo_douyin_bt};
        // Tapping a third-party button before the agreement is ticked only shows a toast and sends
        // no event.
        page.findViewById(R.id.login_demo_qq_bt).performClick();
        assertEquals("请先阅读并同意协议～", ShadowToast.getTextOfLatestToast());
        assertTrue(host.events.isEmpty());

        find(page, "同意协议").performClick();
        // After ticking the agreement, each of the four buttons is tapped once, in array order.
        for (int id : buttons) {
            page.findViewById(id).performClick();
        }
        assertTrue(page.isFinishing());
        find(openAuthPage(), "其他手机登录").performClick();
        for (int i = 0; i < 5; i++) {
            // Events are ("login", code), with codes counting up from 101 in tap order. The four
            // buttons give 101 to 104, and the other-phone link gives 105 (i = 4).
            assertArrayEquals(new Object[]{"login", 101 + i}, host.events.get(i));
        }
    }

    @Test
    public void oneKeyLoginAnswersTheTokenTheFailureOrGoBack() {
        module.oneKeyLoginInit();
        open(OneKeyLoginActivity.class);
        Activity page = openAuthPage();
        find(page, "同意协议").performClick();
        find(page, "本机号码一键登录").performClick();
        // With no token set on OneKeyLoginManager, the one-key button answers error with a JSON
        // description and closes the page.
        assertEquals("{\"innerDesc\":\"获取token失败\"}", error.args[0]);
        assertTrue(page.isFinishing());

        OneKeyLoginManager.setToken("one-key-token");
        page = openAuthPage();
        find(page, "同意协议").performClick();
        find(page, "本机号码一键登录").performClick();
        assertEquals("one-key-token", success.args[0]);

        page = openAuthPage();
        page.onBackPressed();
        // Back on the auth page answers goBack on error and starts no other screen.
        assertEquals("goBack", error.args[0]);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
