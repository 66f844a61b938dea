/*
 * Shows a message in a centred, wrap-content dialog with a transparent window, built from the
 * permission_tip_dialog layout with its cancel button and divider hidden. Callers use
 * newInstance() and then show(context, msg), which puts the message into the arguments bundle
 * before adding the fragment through the activity's support FragmentManager. initView reads the
 * message back from those arguments. Back presses and outside touches are ignored, so the confirm
 * button is how the user closes it.
 */
package com.vallator.hotkidclub.mvp.dialog;

import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.base.BaseAudioDialogFragment;

public class ToastDialog extends BaseAudioDialogFragment {
    private static final String TAG = "ToastDialog";

    /**
     * Set by show() and set again by initLayout() from getContext(), so inflation uses the
     * fragment's current context.
     */
    public Context mContext;

    TextView telTv;
    FrameLayout closeBtn, sureBtn;
    View cutoff_line;

    private String msg;

    /**
     * The empty bundle matters: show() and initView() both call getArguments() and need it to be
     * non-null, so build instances here and not with the constructor.
     */
    public static ToastDialog newInstance() {
        Bundle args = new Bundle();
        ToastDialog fragment = new ToastDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, hence the version check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;


        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;


        // Applied after super.onStart(), which is where DialogFragment shows the dialog, so the
        // window already exists.
        window.setAttributes(lp);
        // Transparent so the layout's own background is what the user sees instead of the default
        // dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must run before the dialog receives its content view, which
        // DialogFragment does inside super.onActivityCreated, so this call has to stay above that
        // line.
        setImmersiveUI();
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so it never cancels the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }//返回默认值false表示可以触发返回键的默认事件，否则不可以触发返回键的默认事件
                return false;
            }
        });
        super.onActivityCreated(savedInstanceState);
    }


    private void setImmersiveUI(){
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setWindowAnimations(R.style.animate_dialog);

        View view = initLayout();
        initView((ViewGroup) view);
        initData();
        return view;
    }

    public View initLayout() {
        // A fragment rebuilt after its activity is recreated never went through show().
        mContext = getContext();
        return  View.inflate(mContext, R.layout.permission_tip_dialog, null);
    }

    public void initView(ViewGroup container) {
        telTv = container.findViewById(R.id.tel_content);
        closeBtn = container.findViewById(R.id.cancel_fl);
        sureBtn = container.findViewById(R.id.sure_fl);
        cutoff_line = container.findViewById(R.id.cutoff_line);

        sureBtn.setOnClickListener(this);

        closeBtn.setVisibility(View.GONE);
        cutoff_line.setVisibility(View.GONE);

        // Taken from the arguments rather than the msg field, so a restored fragment still shows
        // its text.
        msg = getArguments().getString("msg");
        telTv.setText(msg);
    }

    public void initData() {

    }

    public void show(Context context, String msg){
        mContext = context;
        this.msg = msg;
        getArguments().putString("msg", msg);
        // The cast requires context to be a FragmentActivity; TAG is used as the fragment's tag in
        // the manager.
        show(((FragmentActivity) context).getSupportFragmentManager(), TAG);
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.cancel_fl:
                getDialog().dismiss();
                break;
            case R.id.sure_fl:
                getDialog().dismiss();
                break;
            default:
                break;
        }
    }
}
