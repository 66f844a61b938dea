/*
 * Collects picker settings through chained setters, each returning this, and build() passes them
 * with the listener to the OptionsPickerView constructor. Unset values keep their defaults: an
 * empty title, light grey dividers, dark grey selected text and size 18.
 */
package com.vallator.hotkidclub.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.vallator.hotkidclub.pickerview.listener.OnOptionsSelectListener;
import com.vallator.hotkidclub.pickerview.view.OptionsPickerView;

/**
 * 条件选择器的构建者：先设置标题、分割线颜色、选中项文字颜色和字号，再build出OptionsPickerView。
 */
public class OptionsPickerBuilder {
    /**
     * Both are stored as given and handed on unchanged.
     */
    private Context context;
    private OnOptionsSelectListener optionsSelectListener;
    private String textContentTitle = "";
    private int dividerColor = Color.LTGRAY;
    private int textColorCenter = Color.DKGRAY;
    private int textSizeContent = 18;//sp

    //确定时回调listener
    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String textContentTitle) {
        this.textContentTitle = textContentTitle;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int textSizeContent) {
        this.textSizeContent = textSizeContent;
        return this;
    }

    /**
     * T is chosen at the call site; the values are copied into the view when it is built, so later
     * setter calls change only later builds.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, optionsSelectListener, textContentTitle, dividerColor, textColorCenter, textSizeContent);
    }
}
