/*
 * A centered dialog that explains a missing permission and offers to open this app's system
 * settings page. Each use creates a new fragment through newInstance. show(context, msg) puts the
 * text in the arguments, and initView reads it into tel_content. Back and outside taps are
 * ignored. Cancel only dismisses. Confirm dismisses and starts the application-details settings
 * screen for this package.
 */
package com.vallator.hotkidclub.mvp.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.base.BaseAudioDialogFragment;

public class PermissionTipDialog extends BaseAudioDialogFragment {
    private static final String TAG = "PermissionTipDialog";
    FrameLayout closeBtn;
    FrameLayout sureBtn;
    TextView telTv;
    public Context mContext;
    private String msg;

    public static PermissionTipDialog newInstance() {
        Bundle args = new Bundle();
        PermissionTipDialog tipDialog = new PermissionTipDialog();
        tipDialog.setArguments(args);
        return tipDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The translucent status flag is only defined from API 19 (KITKAT).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        // The transparent background lets the layout draw the dialog's visible shape.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        setImmersiveUI();
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true for KEYCODE_BACK consumes Back, so only the two buttons close the dialog.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Here it only removes the title bar and sets no system UI visibility flags.
     */
    private void setImmersiveUI(){
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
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
        return View.inflate(mContext, R.layout.permission_tip_dialog, null);
    }

    public void initView(ViewGroup rootView) {
        telTv = rootView.findViewById(R.id.tel_content);
        closeBtn = rootView.findViewById(R.id.cancel_fl);
        sureBtn = rootView.findViewById(R.id.sure_fl);

        closeBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);

        // The text comes from the saved arguments, so it is present even when the fragment is
        // rebuilt without a call to show.
        msg = getArguments().getString("msg");
        telTv.setText(msg);
    }

    public void initData() {

    }

    /**
     * There is no isShowing guard here, so each call shows this instance again. The context must
     * be a FragmentActivity.
     */
    public void show(Context context, String msg) {
        mContext = context;
        this.msg = msg;
        getArguments().putString("msg", msg);
        show(((FragmentActivity)mContext).getSupportFragmentManager(), TAG);
    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            case R.id.cancel_fl:
                getDialog().dismiss();
                break;
            case R.id.sure_fl:
                getDialog().dismiss();
                Intent intent=new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package:" URI with this app's package name makes the settings screen open on
                // this app's own details page.
                intent.setData(Uri.parse("package:"+mContext.getPackageName()));

                startActivity(intent);

                break;
            default:
                break;
        }
    }
}
