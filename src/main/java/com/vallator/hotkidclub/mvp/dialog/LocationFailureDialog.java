/*
 * A single dialog fragment, shared across the app, that shows a centered message and leaves the
 * app when closed. A caller gets the instance from singleInstance and calls show(context, msg).
 * That method stores the text in the fragment arguments, and onCreateView reads it back through
 * initView. isShowing stops a second show while the dialog is up. Outside touches and the back key
 * are ignored, so the close button is the only way out. Closing sends the "OpenLocationService"
 * event and then finishes every activity held by ActivityManager.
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

public class LocationFailureDialog extends BaseAudioDialogFragment {

    private static final String TAG = "LocationFailureDialog";
    /**
     * Shared instance, created on first use and kept for the life of the process.
     */
    private static LocationFailureDialog dialog;

    ImageButton closeBtn;
    TextView msgTv;
    public Context mContext;
    private String msg;
    /**
     * Stops show from adding the shared instance twice; reset when it goes, closed or with its
     * activity.
     */
    private boolean isShowing;
    /**
     * The first call creates the fragment with an empty arguments Bundle, so show can always put
     * "msg" into getArguments(). Later calls return the same object.
     */
    public static LocationFailureDialog singleInstance() {
        if (dialog == null) {
            synchronized (LocationFailureDialog.class) {
                if (dialog == null) {
                    dialog = new LocationFailureDialog();
                    dialog.setArguments(new Bundle());
                }
            }
        }
        return dialog;
    }



    @Override
    public void onStart() {
        super.onStart();
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KITKAT), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        // A transparent window background lets the layout's own drawable define the visible shape.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        setImmersiveUI();
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true for KEYCODE_BACK consumes both key down and key up, so Back never
        // dismisses this dialog.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        super.onActivityCreated(savedInstanceState);
    }

    private void setImmersiveUI(){
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        // Sticky immersive mode hides the navigation bar and shows it only briefly after a swipe.
        // LAYOUT_STABLE keeps the layout from shifting when the bars toggle.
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
        // Reads the text from the arguments rather than the msg field. Arguments are saved with
        // the fragment state, so the text survives a rebuild.
        msg = getArguments().getString("msg");
        msgTv.setText(msg);
    }

    public void initData() {

    }

    /**
     * The host must be a FragmentActivity because of the cast below. Arguments are updated on
     * every call, but while isShowing is true the visible text is not refreshed, because initView
     * only runs when the view is created.
     */
    public void show(Context context, String msg) {
        mContext = context;
        this.msg=msg;
        getArguments().putString("msg", msg);
        if (!isShowing){
            show(((FragmentActivity)mContext).getSupportFragmentManager(), TAG);
            isShowing = true;
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag so the shared instance can be shown again after it is destroyed.
        isShowing = false;
    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            case R.id.close_btn:
                getDialog().dismiss();
                isShowing = false;
                // The event is sent before killAllActivity, while activities are still alive.
                EventUtils.sendEvent("OpenLocationService", null);
                ActivityManager.getInstance().killAllActivity();
                break;

            default:
                break;
        }
    }
}
