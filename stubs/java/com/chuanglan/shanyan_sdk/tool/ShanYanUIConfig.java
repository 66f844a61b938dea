/*
 * Stand-in for the one-key login SDK's ShanYanUIConfig (not served): how the auth page looks. The
 * stand-in page draws the logo, number, slogan, login button, agreement box and text and the custom
 * views from it; it has no navigation bar and no dialog mode, so those settings are accepted and
 * not drawn.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.List;

public class ShanYanUIConfig {

    public static class CustomView {
        public final View view;
        public final boolean isFinish;
        public final ShanYanCustomInterface listener;

        CustomView(View view, boolean isFinish, ShanYanCustomInterface listener) {
            this.view = view;
            this.isFinish = isFinish;
            this.listener = listener;
        }
    }

    public Drawable logoImg;
    public int logoWidth, logoHeight, logoOffsetY;
    public int numberSize = 18, numberColor = 0xff333333, numFieldOffsetY;
    public boolean numberBold;
    public int sloganTextSize = 12, sloganTextColor = 0xff999999, sloganOffsetY;
    public Drawable logBtnImg;
    public String logBtnText = "本机号码一键登录";
    public int logBtnTextColor = Color.WHITE, logBtnTextSize = 15, logBtnWidth, logBtnHeight, logBtnOffsetY;
    public Drawable checkedImg, uncheckedImg;
    public int checkBoxWidth, checkBoxHeight, checkBoxOffsetX, checkBoxOffsetY;
    public boolean checkBoxHidden, privacyState;
    public int privacyOffsetX, privacyOffsetY, privacyTextSize = 12;
    public boolean privacyGravityLeft;
    public int privacyBaseColor = 0xff999999, privacyLinkColor = 0xff3f51b5;
    public String privacyOneName, privacyOneUrl, privacyTwoName, privacyTwoUrl;
    public final List<CustomView> customViews = new ArrayList<>();

    public static class Builder {
        private final ShanYanUIConfig c = new ShanYanUIConfig();

        public Builder setAuthNavHidden(boolean hidden) { return this; }
        public Builder setNavColor(int color) { return this; }
        public Builder setNavText(String text) { return this; }
        public Builder setNavTextColor(int color) { return this; }
        public Builder setNavReturnImgHidden(boolean hidden) { return this; }
        public Builder setDialogTheme(boolean dialog, int width, int height, int offsetX, int offsetY, boolean bottom) { return this; }

        /**
         * The type argument is not stored, so it cannot change how the page shows this view.
         */
        public Builder addCustomView(View view, boolean isFinish, boolean type, ShanYanCustomInterface listener) {
            c.customViews.add(new CustomView(view, isFinish, listener));
            return this;
        }

        public Builder setLogoImgPath(Drawable logo) { c.logoImg = logo; return this; }
        public Builder setLogoWidth(int width) { c.logoWidth = width; return this; }
        public Builder setLogoHeight(int height) { c.logoHeight = height; return this; }
        public Builder setLogoOffsetY(int y) { c.logoOffsetY = y; return this; }
        public Builder setNumFieldOffsetY(int y) { c.numFieldOffsetY = y; return this; }
        public Builder setNumberSize(int size) { c.numberSize = size; return this; }
        public Builder setNumberColor(int color) { c.numberColor = color; return this; }
        public Builder setNumberBold(boolean bold) { c.numberBold = bold; return this; }
        public Builder setSloganOffsetY(int y) { c.sloganOffsetY = y; return this; }
        public Builder setSloganTextSize(int size) { c.sloganTextSize = size; return this; }
        public Builder setSloganTextColor(int color) { c.sloganTextColor = color; return this; }
        public Builder setLogBtnImgPath(Drawable button) { c.logBtnImg = button; return this; }
        public Builder setLogBtnText(String text) { c.logBtnText = text; return this; }
        public Builder setLogBtnTextColor(int color) { c.logBtnTextColor = color; return this; }
        public Builder setLogBtnTextSize(int size) { c.logBtnTextSize = size; return this; }
        public Builder setLogBtnWidth(int width) { c.logBtnWidth = width; return this; }
        public Builder setLogBtnHeight(int height) { c.logBtnHeight = height; return this; }
        public Builder setLogBtnOffsetY(int y) { c.logBtnOffsetY = y; return this; }
        public Builder setCheckedImgPath(Drawable checked) { c.checkedImg = checked; return this; }
        public Builder setUncheckedImgPath(Drawable unchecked) { c.uncheckedImg = unchecked; return this; }
        public Builder setCheckBoxWH(int width, int height) { c.checkBoxWidth = width; c.checkBoxHeight = height; return this; }
        public Builder setcheckBoxOffsetXY(int x, int y) { c.checkBoxOffsetX = x; c.checkBoxOffsetY = y; return this; }
        public Builder setCheckBoxHidden(boolean hidden) { c.checkBoxHidden = hidden; return this; }
        public Builder setPrivacyState(boolean checked) { c.privacyState = checked; return this; }
        public Builder setPrivacyOffsetX(int x) { c.privacyOffsetX = x; return this; }
        public Builder setPrivacyOffsetY(int y) { c.privacyOffsetY = y; return this; }
        public Builder setPrivacyTextSize(int size) { c.privacyTextSize = size; return this; }
        public Builder setPrivacyOffsetGravityLeft(boolean left) { c.privacyGravityLeft = left; return this; }
        public Builder setAppPrivacyColor(int base, int link) { c.privacyBaseColor = base; c.privacyLinkColor = link; return this; }
        public Builder setAppPrivacyOne(String name, String url) { c.privacyOneName = name; c.privacyOneUrl = url; return this; }
        public Builder setAppPrivacyTwo(String name, String url) { c.privacyTwoName = name; c.privacyTwoUrl = url; return this; }

        public ShanYanUIConfig build() {
            return c;
        }
    }
}
