/*
 * An EditText whose clear icon lives in the right compound-drawable slot. Showing or hiding it
 * means putting mClearDrawable or null into that slot while the other three slots stay untouched.
 * Focus changes and text changes decide the icon's visibility, and onTouchEvent clears the text
 * when a finger lifts inside the icon's strip. The icon is fetched in the constructor, after super
 * has already run onTextChanged once.
 */
package com.vallator.hotkidclub.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.vallator.hotkidclub.R;

/**
 * 带清除按钮的输入框：有焦点且有文字时右边显示清除图标，点它清空文字。
 * 图标取布局里的drawableRight，没有时用clear_edit_delete。
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // editTextStyle as the default keeps the theme's EditText look; passing 0 would drop it.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 of getCompoundDrawables is the right drawable, so a drawableRight set in the
        // layout becomes the clear icon.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, R.drawable.clear_edit_delete);
        }
        // setCompoundDrawables draws a drawable only within its bounds, so the icon needs its
        // intrinsic size set here or it would draw at zero size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Starts hidden because the view has neither focus nor text yet.
        setClearIconVisible(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 抬起的位置落在清除图标上就清空
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon's strip runs from width minus the total right padding (padding, icon and
            // drawable padding) to width minus the plain padding. For example, with width 300,
            // padding 10 and a 40-pixel icon, a lift between x 250 and 290 clears the text.
            int iconLeft = getWidth() - getTotalPaddingRight();
            int iconRight = getWidth() - getPaddingRight();
            if (event.getX() > iconLeft && event.getX() < iconRight) {
                setText("");
            }
        }
        // The event still goes to super, so focus, the cursor and selection behave as usual after
        // a clear.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // length() is the current text length, so a focused but empty field keeps the icon hidden.
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造时也会调到这里，那时图标还没取到
        if (mClearDrawable != null) {
            // Typing or clearing while focused shows or hides the icon at once, without waiting
            // for a focus change.
            setClearIconVisible(hasFocus() && text.length() > 0);
        }
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
