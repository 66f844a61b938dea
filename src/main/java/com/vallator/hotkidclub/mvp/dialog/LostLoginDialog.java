/*
 * A single dialog fragment, shared across the app, that tells the user the login is lost. When
 * closed, it finishes all activities and asks for the login screen. Callers use singleInstance and
 * then show(context, msg). The text goes through the fragment arguments and is read in initView
 * when the view is built. isShowing blocks a second show while the dialog is up, and it is cleared
 * on destroy or close. Back and outside taps are ignored, so only the close button ends it.
 */
package com.vallator.hotkidclub.mvp.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.base.BaseAudioDialogFragment;
import com.vallator.hotkidclub.utils.ActivityManager;
import com.vallator.hotkidclub.utils.EventUtils;

public class LostLoginDialog extends BaseAudioDialogFragment {
    private static final String TAG = "LostLoginDialog";
    /**
     * Shared instance, created lazily by singleInstance and reused afterwards.
     */
    private static LostLoginDialog dialog;
    ImageButton closeBtn;
    TextView msgTv;
    public Context mContext;
    private String msg;
    /**
     * Guards against adding the shared instance twice; cleared when it goes, closed or with its
     * activity.
     */
    private boolean isShowing;

    /**
     * Creates the instance once with an empty arguments Bundle so show can store "msg". Every
     * later call returns that same object.
     */
    public static LostLoginDialog singleInstance() {
        if (dialog == null) {
            synchronized (LostLoginDialog.class) {
                if (dialog == null) {
                    dialog = new LostLoginDialog();
                    dialog.setArguments(new Bundle());
                }
            }
        }
        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KITKAT) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        // A transparent background leaves only the layout's drawn shape visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        setImmersiveUI();
        getDialog().setCanceledOnTouchOutside(false);
        // Consuming KEYCODE_BACK (returning true) keeps Back from dismissing the dialog.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        super.onActivityCreated(savedInstanceState);
    }

    private void setImmersiveUI() {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        // Hides the navigation bar in sticky immersive mode. LAYOUT_STABLE stops content jumping
        // when the bars reappear.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setWindowAnimations(R.style.animate_dialog);
        View rootView = initLayout();
        initView((ViewGroup) rootView);
        initData();
        return rootView;
    }

    public View initLayout() {
        // A fragment rebuilt after its activity is recreated never went through show().
        mContext = getContext();
        return View.inflate(mContext, R.layout.prompt_dialog, null);
    }

    public void initView(ViewGroup rootView) {
        closeBtn = rootView.findViewById(R.id.close_btn);
        msgTv = rootView.findViewById(R.id.prompt_msg_tv);

        closeBtn.setOnClickListener(this);
        // Reads the text from the arguments, which are saved with the fragment, instead of the msg
        // field.
        msg = getArguments().getString("msg");
        msgTv.setText(msg);
    }

    public void initData() {

    }

    /**
     * mContext must be a FragmentActivity for the cast. A repeat call while showing only rewrites
     * the arguments; it does not redraw the shown text.
     */
    public void show(Context context, String msg) {
        mContext = context;
        this.msg = msg;
        getArguments().putString("msg", msg);
        if (!isShowing) {
            show(((FragmentActivity) mContext).getSupportFragmentManager(), TAG);
            isShowing = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the guard so the shared instance can be shown again.
        isShowing = false;
    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            case R.id.close_btn:
                getDialog().dismiss();
                isShowing = false;
                // Unlike LocationFailureDialog, this dialog finishes the activities first and
                // sends its event afterwards.
                ActivityManager.getInstance().killAllActivity();
                //跳转登录界面
                EventUtils.sendEvent("GoToLogin", null);
                break;

            default:
                break;
        }
    }
}
