/*
 * A centered dialog that shows a phone number and, on confirm, places a call to it. newInstance
 * makes a fresh fragment, and show(context, msg) stores the number in the arguments for initView
 * to display. Confirm dismisses first, then checks CALL_PHONE. If the permission is missing, it
 * asks the host activity for it and places no call. Back and outside taps are ignored.
 */
package com.vallator.hotkidclub.mvp.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.base.BaseAudioDialogFragment;

public class TelTipDialog extends BaseAudioDialogFragment {

    private static final String TAG = "TelTipDialog";
    FrameLayout closeBtn;
    FrameLayout sureBtn;
    TextView telTv;
    public Context mContext;
    private String msg;
    public static TelTipDialog newInstance() {
        Bundle args = new Bundle();
        TelTipDialog tipDialog = new TelTipDialog();
        tipDialog.setArguments(args);
        return tipDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_TRANSLUCENT_STATUS is only available from API 19 (KITKAT).
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        setImmersiveUI();
        getDialog().setCanceledOnTouchOutside(false);
        // Consuming KEYCODE_BACK leaves cancel and confirm as the only ways to close the dialog.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        super.onActivityCreated(savedInstanceState);
    }

    private void setImmersiveUI(){
        // Only the title bar is removed; no immersive flags are set for this dialog.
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
        return View.inflate(mContext, R.layout.tel_tip_dialog, null);
    }

    public void initView(ViewGroup rootView) {
        telTv = rootView.findViewById(R.id.tel_content);
        closeBtn = rootView.findViewById(R.id.cancel_fl);
        sureBtn = rootView.findViewById(R.id.sure_fl);

        closeBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);

        // msg serves both as the displayed text and as the number dialed in click, so it must hold
        // a dialable number.
        msg = getArguments().getString("msg");
        telTv.setText(msg);

    }

    public void initData() {

    }

    /**
     * The context must be a FragmentActivity for the fragment manager cast, and an Activity for
     * the permission request in click.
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
                // The number is appended to the "tel:" scheme, so a msg of "123" gives the URI
                // tel:123. ACTION_CALL dials at once instead of opening the dialer.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + msg));
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // The result goes to the host activity's onRequestPermissionsResult with
                    // request code 1. Because the dialog is already dismissed, no call follows
                    // even after the user grants the permission.
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }
                // Reached only when CALL_PHONE is already granted.
                startActivity(intent);
                break;
            default:
                break;
        }
    }


}
