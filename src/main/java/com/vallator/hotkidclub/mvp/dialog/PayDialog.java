/*
 * A payment-method picker shown at the bottom of the screen. Each use gets a new instance from
 * newInstance, and the caller registers a PayCallBack with setPayCallBack before the user
 * confirms. Two radio buttons are kept mutually exclusive by their listeners and write the chosen
 * channel, "wechat" or "alipay", into one field. Confirm passes that channel to the callback and
 * dismisses. Cancel dismisses and opens CircumStoreActivity.
 */
package com.vallator.hotkidclub.mvp.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.mvp.activity.CircumStoreActivity;

public class PayDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "PayDialog";
    ImageButton cancelIb;
    TextView sure;
    RadioButton weixinPayRb;
    RadioButton alipayRb;
    public Context mContext;
    /**
     * Sent to the callback on confirm. It stays "wechat" until a radio button changes state.
     */
    private String channel = "wechat";
    /**
     * Must be set through setPayCallBack before the confirm button is tapped, because onClick
     * calls it directly.
     */
    private PayCallBack mPayCallBack;
    public static PayDialog newInstance() {
        Bundle args = new Bundle();
        PayDialog payDialog = new PayDialog();
        payDialog.setArguments(args);
        return payDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Outside taps are blocked, but no key listener is set, so Back still closes this dialog.
        getDialog().setCanceledOnTouchOutside(false);
        super.onActivityCreated(savedInstanceState);
    }

    private void setImmersiveUI(){
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = initLayout();
        initView((ViewGroup) rootView);
        initData();
        return rootView;
    }

    public View initLayout() {
        // A fragment rebuilt after its activity is recreated never went through show().
        mContext = getContext();
        return View.inflate(mContext, R.layout.pay_dialog, null);
    }

    public void initView(ViewGroup rootView) {
        cancelIb = rootView.findViewById(R.id.cancel);
        sure = rootView.findViewById(R.id.sure);
        weixinPayRb = rootView.findViewById(R.id.rl_weixin_pay);
        alipayRb = rootView.findViewById(R.id.rb_alipay);

        cancelIb.setOnClickListener(this);
        sure.setOnClickListener(this);


        // Each listener sets the other button to the opposite state. CompoundButton only fires a
        // listener on a real change, which stops the loop. Example: tapping Alipay fires its
        // listener with true. That unchecks WeChat, whose listener sets channel to "wechat" and
        // re-checks Alipay (no change, no call). Control then returns and the outer listener sets
        // channel to "alipay", which is the final value.
        weixinPayRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                alipayRb.setChecked(!isChecked);
                channel = "wechat";
            }
        });
        alipayRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                weixinPayRb.setChecked(!isChecked);
                channel = "alipay";
            }
        });
    }

    public void initData() {

    }

    public void show(Context context) {
        mContext = context;
        // The cast requires the host context to be a FragmentActivity.
        show(((FragmentActivity)mContext).getSupportFragmentManager(), TAG);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                getDialog().dismiss();
                // Cancel does more than close: it also opens CircumStoreActivity using the context
                // stored by show or initLayout.
                startActivity(new Intent(mContext, CircumStoreActivity.class));
                break;
            case R.id.sure:
                // The callback runs before dismiss, while the dialog and its state are still
                // attached.
                mPayCallBack.callBack(channel);
                getDialog().dismiss();
                break;
            default:
                break;
        }
    }

    public void setPayCallBack(PayCallBack callBack) {
        mPayCallBack = callBack;
    }

    /**
     * Receives the selected channel string when the user confirms.
     */
    public interface PayCallBack{
        void callBack(String channel);
    }
}
