/*
 * Shows a dialog at the bottom of the screen with a cancel/title/submit bar above three equal
 * NumberPicker wheels for a three-level cascading choice. setPicker keeps the nested lists and
 * fills every wheel from index 0. From then on, the listeners on the first two wheels refill the
 * wheels below them from the same lists. onClick passes the three wheel values to the listener
 * only for the submit button, and it dismisses the dialog for either button. setWheelItems turns
 * items into labels and resets a wheel's range, and WheelsLayout draws the selection lines across
 * all three wheels.
 */
package com.vallator.hotkidclub.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.contrarywind.interfaces.IPickerViewData;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.pickerview.listener.OnDismissListener;
import com.vallator.hotkidclub.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * 三级联动条件选择器（如省/市/区），在屏幕底部弹出。
 * 换了第一级，第二、三级换成它下面的选项并回到第一项；换了第二级，第三级同样跟着换。
 * 点“确定”回调onOptionsSelect(三级选中的下标)，关闭时回调onDismiss。
 */
public class OptionsPickerView<T> implements View.OnClickListener {
    private final Dialog dialog;
    /**
     * Called only from onClick for the submit button; when it is null, submit just dismisses like
     * cancel.
     */
    private final OnOptionsSelectListener optionsSelectListener;
    private final NumberPicker wheelOptions1;
    private final NumberPicker wheelOptions2;
    private final NumberPicker wheelOptions3;
    private final Button btnSubmit;

    /**
     * Kept by setPicker and read by the wheel listeners, which index them by the current wheel
     * values to refill the lower wheels.
     */
    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title,
                             int dividerColor, int textColorCenter, int textSizeContent) {
        this.optionsSelectListener = listener;
        // 12dp turned into whole pixels by dp(); it is used as side and bottom padding of the
        // content.
        int padding = dp(context, 12);

        //顶部：取消、标题、确定
        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        Button btnCancel = new Button(context);
        btnCancel.setText(R.string.pickerview_cancel);
        btnCancel.setOnClickListener(this);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(textColorCenter);
        btnSubmit = new Button(context);
        btnSubmit.setText(R.string.pickerview_submit);
        btnSubmit.setOnClickListener(this);
        topBar.addView(btnCancel);
        // Zero width with weight 1 lets the title take all the room between the two buttons and
        // centre its text there.
        topBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(btnSubmit);

        //三个滚轮，选中行上下各一条分割线
        WheelsLayout wheels = new WheelsLayout(context, dividerColor);
        // Each newWheel call adds the wheel to wheels as it is made, so the order of these calls
        // is the left-to-right order.
        wheelOptions1 = newWheel(context, wheels, textColorCenter, textSizeContent);
        wheelOptions2 = newWheel(context, wheels, textColorCenter, textSizeContent);
        wheelOptions3 = newWheel(context, wheels, textColorCenter, textSizeContent);
        wheelOptions1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Moving the first wheel to newVal loads that entry's second-level list, then the
                // third-level list under that list's first entry. This matches the second wheel,
                // because setWheelItems has just reset it to 0. Example: the first wheel moves to
                // 2, so the second wheel shows options2Items.get(2) at 0 and the third shows
                // options3Items.get(2).get(0).
                setWheelItems(wheelOptions2, mOptions2Items.get(newVal));
                setWheelItems(wheelOptions3, mOptions3Items.get(newVal).get(0));
            }
        });
        wheelOptions2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The third list is picked by the current first-wheel value and the new second
                // value. Example: the first wheel is at 1 and the second moves to 3, so
                // options3Items.get(1).get(3) is shown.
                setWheelItems(wheelOptions3, mOptions3Items.get(wheelOptions1.getValue()).get(newVal));
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(padding, 0, padding, padding);
        content.addView(topBar);
        content.addView(wheels);

        dialog = new Dialog(context);
        // Android requires the window feature to be requested before setContentView, so this order
        // must stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // Anchored to the bottom, full width and only as tall as the content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置三级数据：options2Items.get(i)是第一级第i项下的第二级，options3Items.get(i).get(j)是其第二级第j项下的第三级。
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        // Every list read here must be non-empty. get(0) throws on an empty outer list, and an
        // empty inner list would give setWheelItems a maximum of -1.
        this.mOptions1Items = options1Items;
        this.mOptions2Items = options2Items;
        this.mOptions3Items = options3Items;
        setWheelItems(wheelOptions1, mOptions1Items);
        setWheelItems(wheelOptions2, mOptions2Items.get(0));
        setWheelItems(wheelOptions3, mOptions3Items.get(0).get(0));
    }

    public void setOnDismissListener(final OnDismissListener onDismissListener) {
        // Wraps the listener so it receives this picker instead of the DialogInterface; calling it
        // again replaces the earlier one.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                onDismissListener.onDismiss(OptionsPickerView.this);
            }
        });
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Wheel values equal list indices because every wheel's minimum is 0, so the listener gets
        // positions in the lists given to setPicker.
        if (v == btnSubmit && optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(wheelOptions1.getValue(), wheelOptions2.getValue(), wheelOptions3.getValue(), v);
        }
        // Runs for both buttons, which also fires any listener set by setOnDismissListener.
        dialog.dismiss();
    }

    private static NumberPicker newWheel(Context context, LinearLayout parent, int textColor, int textSizeSp) {
        NumberPicker wheel = new NumberPicker(context);
        // No wrapping, so scrolling stops at the first and last items instead of cycling.
        wheel.setWrapSelectorWheel(false);
        //只能滚动选择，不能弹出键盘编辑
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // These NumberPicker setters exist only from API 29. On older devices the wheel keeps its
        // default text look and its built-in divider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(textColor);
            // setTextSize takes pixels, so the sp size is converted first; for example, 16sp at
            // scaled density 2 gives 32px.
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, context.getResources().getDisplayMetrics()));
            // A divider height of zero hides the built-in lines, so only WheelsLayout's lines
            // show.
            wheel.setSelectionDividerHeight(0);
        }
        // Zero width with weight 1 gives the three wheels equal widths.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void setWheelItems(NumberPicker wheel, List<T> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            // IPickerViewData items show their own text and others show String.valueOf, so a null
            // item shows "null".
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        //先清掉旧的显示值，否则新的最大值可能超出旧数组
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // The range 0..size-1 keeps each wheel value equal to a list index; for a 5-item list the
        // values are 0 to 4.
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        // The first item is always selected after a refill, which the cascade listeners rely on.
        wheel.setValue(0);
    }

    private static int dp(Context context, int dp) {
        // The cast drops the fraction; for example, 1dp at density 2.75 gives 2.75, then 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 放三个滚轮的横向布局；滚轮一屏显示三行，选中行在中间，分割线画在高度的1/3和2/3处。
     */
    private static class WheelsLayout extends LinearLayout {
        /**
         * One paint is shared by both lines; its colour and width are set once in the constructor.
         */
        private final Paint dividerPaint = new Paint();

        WheelsLayout(Context context, int dividerColor) {
            super(context);
            dividerPaint.setColor(dividerColor);
            dividerPaint.setStrokeWidth(dp(context, 1));
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Drawing after the children puts the lines over the wheels. For a height of 300 the
            // lines fall at 100 and 200, across the full width.
            super.dispatchDraw(canvas);
            float top = getHeight() / 3f;
            float bottom = getHeight() * 2 / 3f;
            canvas.drawLine(0, top, getWidth(), top, dividerPaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, dividerPaint);
        }
    }
}
