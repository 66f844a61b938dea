/*
 * Exercises the prompt dialogs on a plain FragmentActivity: each is shown with a message, the main
 * looper is idled so its view exists, its text is read back, and a tap on a button must remove it
 * from the fragment manager. Other tests recreate the activity to see that shown dialogs are
 * rebuilt under their tags with their message, and check the intents started for a phone call or
 * the app's settings page.
 */
package com.vallator.hotkidclub.mvp.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.vallator.hotkidclub.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PromptDialogsTest {

    private FragmentActivity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private String shown(DialogFragment dialog) {
        // DialogFragment.show commits a transaction that runs on the main looper; before this idle
        // getView() is still null.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) dialog.getView().findViewById(R.id.tel_content)).getText().toString();
    }

    private void tap(DialogFragment dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Every button tapped here must dismiss its dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void telTipShowsTheNumberAndCallsItOnceCallingIsAllowed() {
        TelTipDialog dialog = TelTipDialog.newInstance();
        dialog.show(host, "4008123123");
        assertEquals("4008123123", shown(dialog));
        tap(dialog, R.id.sure_fl);
        // Without CALL_PHONE granted, the confirm tap asks for the permission instead of dialling.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(host).getNextStartedActivity(); // the permission request, and no call after it
        assertNull(shadowOf(host).getNextStartedActivity());

        // Once granted, a new dialog's confirm tap dials the number directly.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // A new instance is made because the first one was dismissed.
        dialog = TelTipDialog.newInstance();
        dialog.show(host, "4008123123");
        shown(dialog);
        tap(dialog, R.id.sure_fl);
        Intent call = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:4008123123"), call.getData());
    }

    @Test
    public void telTipAndPaySheetRebuiltAfterRotationShowAgain() {
        ActivityController<FragmentActivity> rotated = Robolectric.buildActivity(FragmentActivity.class).setup();
        TelTipDialog.newInstance().show(rotated.get(), "4008123123");
        PayDialog.newInstance().show(rotated.get());
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity; the fragment manager restores both dialogs
        // under their tags, and the tel tip must restore its number too.
        rotated.recreate();
        FragmentManager rebuilt = rotated.get().getSupportFragmentManager();
        assertEquals("4008123123", shown((DialogFragment) rebuilt.findFragmentByTag("TelTipDialog")));
        assertNotNull(rebuilt.findFragmentByTag("PayDialog").getView().findViewById(R.id.sure));
    }

    @Test
    public void lostLoginComesBackAfterRotationAndAfterItsScreenWent() {
        if (LostLoginDialog.singleInstance().isAdded()) {
            // left up by an earlier test's screen
            LostLoginDialog.singleInstance().dismiss();
        }
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        LostLoginDialog.singleInstance().show(screen.get(), "会员未登录，请返回首页登录");
        shadowOf(Looper.getMainLooper()).idle();
        // The lost-login message must survive recreate like the other dialogs.
        screen.recreate();
        View rebuilt = screen.get().getSupportFragmentManager().findFragmentByTag("LostLoginDialog").getView();
        assertEquals("会员未登录，请返回首页登录", ((TextView) rebuilt.findViewById(R.id.prompt_msg_tv)).getText().toString());

        // After its screen is destroyed, the same singleton must show again on a new screen and be
        // visible there.
        screen.pause().stop().destroy();
        ActivityController<FragmentActivity> next = Robolectric.buildActivity(FragmentActivity.class).setup();
        LostLoginDialog.singleInstance().show(next.get(), "会员未登录，请返回首页登录");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(next.get().getSupportFragmentManager().findFragmentByTag("LostLoginDialog").isVisible());
        next.pause().stop().destroy();
    }

    @Test
    public void permissionTipSureOpensThisAppsSettingsPage() {
        PermissionTipDialog dialog = PermissionTipDialog.newInstance();
        dialog.show(host, "需要定位权限");
        assertEquals("需要定位权限", shown(dialog));
        tap(dialog, R.id.sure_fl);
        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent names this app's own package, so the details page opened is this
        // app's.
        assertEquals(Uri.parse("package:com.vallator.hotkidclub"), settings.getData());
    }

    @Test
    public void toastDialogShowsItsMessageWithOneButtonThatClosesIt() {
        ToastDialog dialog = ToastDialog.newInstance();
        dialog.show(host, "网络不给力");
        assertEquals("网络不给力", shown(dialog));
        // Only the confirm button is shown; the cancel button is gone.
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.cancel_fl).getVisibility());
        tap(dialog, R.id.sure_fl);
    }
}
