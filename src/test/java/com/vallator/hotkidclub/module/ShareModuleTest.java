/*
 * Drives ShareModule's four share calls and its authLogin against a Robolectric activity, reading
 * each outcome from the Answer callback the module fills in. setUp hands the activity to
 * ShareModule.initActivity before the module is built. Each share is followed by idling the main
 * looper, so callbacks posted there reach the Answer before its args are read. With nothing
 * installed every share reports the app missing. After install() registers the package, the same
 * calls report success, and the intent from the last one is inspected.
 */
package com.vallator.hotkidclub.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.WritableNativeMap;
import com.vallator.hotkidclub.JsHost;
import com.vallator.hotkidclub.JsHost.Answer;
import com.vallator.hotkidclub.HostShadows;
import com.vallator.hotkidclub.utils.ImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareModuleTest {

    /**
     * The type codes handed to the module; the tests pair WEIXIN with com.tencent.mm and QQ with
     * com.tencent.mobileqq.
     */
    private static final int QQ = 0, WEIXIN = 2;
    private AppCompatActivity activity;
    private ShareModule module;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Registered statically before the module exists; the module itself only gets a JsHost
        // over the application.
        ShareModule.initActivity(activity);
        module = new ShareModule(new JsHost(activity.getApplication()));
    }

    /**
     * Registers the package with a single signature in the shadow package manager, which flips the
     * module's answer from missing to success for that package.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[]{new Signature("0a")};
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /**
     * kind picks the call: 0 share, 1 imgShare with the string ImageUtils makes from a 4x4 bitmap,
     * 2 wbImgShare, anything else minShare; the Answer's args are returned after the looper is
     * drained, so args[0] is the message text.
     */
    private Object[] share(int kind, int type) {
        Answer answer = new Answer();
        String img = ImageUtils.BitMapToString(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        switch (kind) {
            case 0: module.share("标题", "描述", "https://a.example/s", "https://a.example/i.png", type, answer); break;
            case 1: module.imgShare("文字", img, type, answer); break;
            case 2: module.wbImgShare("文字", "https://a.example/big.png", type, answer); break;
            default: module.minShare("标题", "概要", "https://a.example/s", "https://a.example/t.png", "pages/index", "gh_1", type, answer);
        }
        // Callbacks the module posts to the main looper reach the Answer only once it is idled;
        // reading args before this would miss them.
        shadowOf(Looper.getMainLooper()).idle();
        return answer.args;
    }

    @Test
    public void sharesReportAppMissingThenHandTheContentToTheApp() {
        // Nothing installed yet, so all four kinds answer with the missing-app message.
        for (int kind = 0; kind < 4; kind++) {
            assertEquals("未检测到该软件", share(kind, WEIXIN)[0]);
        }
        install("com.tencent.mm");
        for (int kind = 0; kind < 4; kind++) {
            assertEquals("分享成功", share(kind, WEIXIN)[0]);
        }
        // The last one through the share SDK: wbImgShare's text and image.
        Intent handed = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", handed.getPackage());
        assertEquals("文字", handed.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("https://a.example/big.png"), handed.getParcelableExtra(Intent.EXTRA_STREAM));

        // a string that is no image: the text goes alone
        Answer textOnly = new Answer();
        module.imgShare("文字", "不是图片", WEIXIN, textOnly);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", textOnly.args[0]);
    }

    @Test
    public void authLoginReportsTheOAuthErrorAndAMissingApp() {
        Answer missing = new Answer();
        // Without the package the answer arrives at once, with no idle, as a WritableNativeMap
        // whose values the HostShadows shadow exposes.
        module.authLogin(QQ, missing);
        assertEquals(3, ((HostShadows.ShadowWritableNativeMap) Shadow.extract((WritableNativeMap) missing.args[0])).values.get("code"));

        install("com.tencent.mobileqq");
        Answer error = new Answer();
        // Once the package is installed the login goes on to the OAuth step; its error arrives
        // only after the looper runs, as the code 1 and a message.
        module.authLogin(QQ, error);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, error.args[0]);
        assertEquals("2002 授权失败", error.args[1]);
    }
}
