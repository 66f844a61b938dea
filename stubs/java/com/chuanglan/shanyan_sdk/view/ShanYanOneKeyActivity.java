/*
 * Stand-in for the one-key login SDK's auth page (not served): the masked number of this phone, the
 * login button, the agreement box with the two agreements (each opens in a web view) and the
 * app's custom views, laid out from the config. The login button needs the box ticked.
 */
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class ShanYanOneKeyActivity extends Activity {

    private final OneKeyLoginManager manager = OneKeyLoginManager.getInstance();
    private ShanYanUIConfig c;
    private boolean checked;
    private ImageView checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c = manager.uiConfig();
        RelativeLayout root = new RelativeLayout(this);
        root.setBackgroundColor(Color.WHITE);

        ImageView logo = new ImageView(this);
        logo.setImageDrawable(c.logoImg);
        place(root, logo, c.logoWidth, c.logoHeight, c.logoOffsetY);

        TextView number = text(maskedNumber(), c.numberSize, c.numberColor);
        number.setTypeface(c.numberBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        place(root, number, 0, 0, c.numFieldOffsetY);

        String operator = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
        place(root, text("认证服务由" + (operator == null || operator.isEmpty() ? "运营商" : operator) + "提供",
            c.sloganTextSize, c.sloganTextColor), 0, 0, c.sloganOffsetY);

        TextView login = text(c.logBtnText, c.logBtnTextSize, c.logBtnTextColor);
        login.setGravity(Gravity.CENTER);
        login.setBackground(c.logBtnImg);
        login.setOnClickListener(v -> {
            if (checked) {
                manager.login();
            } else {
                Toast.makeText(this, "请勾选协议", Toast.LENGTH_SHORT).show();
            }
        });
        place(root, login, c.logBtnWidth, c.logBtnHeight, c.logBtnOffsetY);

        root.addView(privacy());

        for (ShanYanUIConfig.CustomView custom : c.customViews) {
            if (custom.view.getParent() != null) {
                ((ViewGroup) custom.view.getParent()).removeView(custom.view);
            }
            if (custom.listener != null) {
                custom.view.setOnClickListener(v -> {
                    custom.listener.onClick(this, v);
                    if (custom.isFinish) {
                        finish();
                    }
                });
            }
            root.addView(custom.view);
        }
        setContentView(root);
        manager.pageShown(this);
    }

    private LinearLayout privacy() {
        checked = c.checkBoxHidden || c.privacyState;
        checkBox = new ImageView(this);
        checkBox.setContentDescription("同意协议");
        checkBox.setVisibility(c.checkBoxHidden ? View.GONE : View.VISIBLE);
        checkBox.setImageDrawable(checked ? c.checkedImg : c.uncheckedImg);
        checkBox.setOnClickListener(v -> {
            checked = !checked;
            checkBox.setImageDrawable(checked ? c.checkedImg : c.uncheckedImg);
            manager.boxChanged(checked);
        });
        LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(size(c.checkBoxWidth), size(c.checkBoxHeight));
        boxParams.setMargins(dp(c.checkBoxOffsetX), dp(c.checkBoxOffsetY), dp(4), 0);

        SpannableStringBuilder agreement = new SpannableStringBuilder("同意");
        link(agreement, c.privacyOneName, c.privacyOneUrl);
        agreement.append("和");
        link(agreement, c.privacyTwoName, c.privacyTwoUrl);
        agreement.append("并授权获取本机号码");
        TextView agreementText = text("", c.privacyTextSize, c.privacyBaseColor);
        agreementText.setText(agreement);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        LinearLayout row = new LinearLayout(this);
        row.addView(checkBox, boxParams);
        row.addView(agreementText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(c.privacyOffsetX), dp(c.privacyOffsetY), dp(c.privacyOffsetX), 0);
        row.setLayoutParams(params);
        row.setGravity(c.privacyGravityLeft ? Gravity.START : Gravity.CENTER_HORIZONTAL);
        return row;
    }

    private void link(SpannableStringBuilder text, String name, final String url) {
        int start = text.length();
        text.append("《").append(name).append("》");
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebView page = new WebView(ShanYanOneKeyActivity.this);
                page.loadUrl(url);
                new AlertDialog.Builder(ShanYanOneKeyActivity.this).setView(page).setPositiveButton("关闭", null).show();
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(c.privacyLinkColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** This phone's number with its middle four digits hidden, or nothing when it cannot be read. */
    private String maskedNumber() {
        String line;
        try {
            // The number shown is this SIM's own line number when the phone reports it, not the
            // masked number the one-key login SDK gets from the carrier before opening this page.
            line = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            line = null;
        }
        if (line == null || line.length() < 11) {
            return "";
        }
        line = line.substring(line.length() - 11);
        return line.substring(0, 3) + "****" + line.substring(7);
    }

    private TextView text(String value, int sp, int color) {
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    private void place(RelativeLayout root, View view, int widthDp, int heightDp, int offsetYDp) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size(widthDp), size(heightDp));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = dp(offsetYDp);
        root.addView(view, params);
    }

    private int size(int dpOrZero) {
        return dpOrZero == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dp(dpOrZero);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onBackPressed() {
        manager.back();
    }

    @Override
    protected void onDestroy() {
        manager.pageClosed(this);
        super.onDestroy();
    }
}
