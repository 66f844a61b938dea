/*
 * Base for the app's activities. onCreate drops the title bar, locks portrait, registers the
 * activity with ActivityManager, clears the window background and then calls initLayout; onDestroy
 * deregisters it and clears InputMethodManager references to it. startActivity picks a transition
 * from the target's class name and finish from this class's name, so the opening and closing
 * animation pairs mirror each other. Helpers cover the immersive layout, the status-bar height
 * read by reflection, padding a title_bar view below the status bar, and logging several
 * screen-height measures.
 */
package com.vallator.hotkidclub.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vallator.hotkidclub.R;
import com.vallator.hotkidclub.mvpbase.BaseView;
import com.vallator.hotkidclub.utils.ActivityManager;

import java.lang.reflect.Field;

public abstract class BaseActivity extends RxAppCompatActivity implements BaseView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        // 竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 将本Activity添加到堆栈中
        ActivityManager.getInstance().addActivity(this);
        //解决GPU过度绘制问题
        getWindow().setBackgroundDrawable(null);
        // initLayout runs last because window features such as the no-title request must be made
        // before any content is set; onCreate never calls initView or initData itself.
        initLayout();
    }

    /**
     * Grows the title_bar view by the status-bar height so its content clears the status bar; it
     * does nothing below KitKat or when the layout has no title_bar.
     */
    private void setStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final int statusHeight = getStatusBarHeight();
            title_barLayout = (ViewGroup) findViewById(R.id.title_bar);
            if (title_barLayout != null) {
                // The height is read in a posted Runnable because it is 0 before layout; for
                // example, a 48 px bar with a 24 px status bar becomes 72 px, and each extra call
                // adds another 24.
                title_barLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        int height = title_barLayout.getHeight();
                        ViewGroup.LayoutParams layoutParams = title_barLayout.getLayoutParams();
                        layoutParams.height = statusHeight + height;
                        title_barLayout.setLayoutParams(layoutParams);
                    }
                });
            }
        }
    }

    /**
     * 设置全屏沉浸(布局最多延伸到底部导航栏)
     * 内容顶部padding将常量 statusBarHeight 的值即可
     */
    public void setFullScreen() {
        /**
         * View.SYSTEM_UI_FLAG_LAYOUT_STABLE
         *      不改变View的布局
         * View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
         *      当前Window的内container view 会被拉伸，把虚拟键盘也作为container view 的一部分，即最多填充到底部导航栏位置
         * View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
         *      布局一直在状态栏后面，而且不会留出状态栏的空间。隐藏状态栏时，可以给window窗口充分的利用得屏幕的estate，
         * View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
         *      隐藏底部虚拟导航栏
         * View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
         *      decorView保留的是一个假的状态栏、导航栏占位  fitSystemWindows 会考虑到这部分
         *      主要是用于沉浸式
         * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE 横屏
         * ActivityInfo.SCREEN_ORIENTATION_PORTRAIT 竖屏
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets content extend behind the status and navigation bars without hiding either, so
            // screens must pad their own top.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

            //修改状态栏颜色
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().setNavigationBarColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Sound choice for subclasses; BaseActivityWithoutKeyBack maps FIRST, SECOND and THIRD to
     * sound ids 1, 2 and 3.
     */
    public enum MusicType {
        FIRST, SECOND, THIRD,
    }

    private ViewGroup title_barLayout = null;

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Stays 0 if any reflection step fails, so callers get 0 rather than an exception.
        int statusHeight = 0;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            // The internal field holds a dimension resource id, not pixels; getDimensionPixelSize
            // turns that id into this device's pixel size.
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    public abstract void initLayout();

    public abstract void initView();

    protected abstract void initData();

    public void openActivity(Class activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Intents with no component get the default animation. The exact CircumStoreActivity check
        // must stay before the contains("Circum") check, or that screen would slide in from the
        // right instead of up.
        if(intent.getComponent() != null){
            if(intent.getComponent().getClassName().equals("com.vallator.hotkidclub.mvp.activity.GlobalMapActivity1")){
                overridePendingTransition(R.anim.anim_fade_in_stay, R.anim.anim_fade_stay);
            }else if(intent.getComponent().getClassName().equals("com.vallator.hotkidclub.mvp.activity.CircumStoreActivity")){
                overridePendingTransition(R.anim.anim_slide_in_up, R.anim.anim_no_slide);
            }else if(intent.getComponent().getClassName().contains("Circum")){
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }else{
                overridePendingTransition(R.anim.anim_slide_in_center, R.anim.anim_slide_out_stay);
            }
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    public void finish() {
        super.finish();
        // Mirrors startActivity by this activity's simple name: a screen opened with the fade or
        // slide-up pair closes with the matching fade or slide-down pair.
        if(getClass().getSimpleName().equals("GlobalMapActivity1")) {
            overridePendingTransition(R.anim.anim_fade_stay, R.anim.anim_fade_out_stay);
        }else if(getClass().getSimpleName().equals("CircumStoreActivity")) {
            overridePendingTransition(R.anim.anim_no_slide, R.anim.anim_slide_out_down);
        }else if(getClass().getSimpleName().contains("Circum")) {
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        }else{
            overridePendingTransition(R.anim.anim_slide_out_stay, R.anim.anim_slide_out_center);
        }
    }

    @Override
    protected void onDestroy() {
        // 将本Activity从堆栈中移除
        ActivityManager.getInstance().removeActivity(this);
        // Deregistration runs before super.onDestroy and the InputMethodManager cleanup runs after
        // it.
        super.onDestroy();
        fixInputMethodManagerLeak(this);
    }

    /**
     * Sets InputMethodManager fields to null by reflection when they still point at a View of the
     * activity being destroyed, so the manager stops holding that activity.
     */
    private static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        String [] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f = null;
        Object obj_get = null;
        // Fields are checked in order. The first View belonging to another context ends the loop
        // and leaves later fields as they are, while a missing field only logs its exception and
        // the loop moves on.
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try{
                f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                if(obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) {
                        f.set(imm, null);
                    } else {
                        break;
                    }
                }
            } catch(Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Returns nothing despite its name; it logs five height measures (real display, display size,
     * decor view, visible frame, content root) so they can be compared.
     */
    public void getScreenHeight() {
        Point point = new Point();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        Log.i("=====", "displayMetrics屏幕高度=" + displayMetrics.heightPixels);

        getWindowManager().getDefaultDisplay().getSize(point);
        Log.i("=====", "point屏幕高度=" + point.y);

        Log.i("=====", "decorView屏幕高度=" + getWindow().getDecorView().getHeight());

        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        Log.i("=====", "屏幕可视区域：top=" + rect.top + ",bottom=" + rect.bottom + ",height=" + (rect.bottom - rect.top));

        // Throws if the content view has no child yet, for example when called before the layout
        // is set.
        Log.i("=====", "xml根组件：height=" + ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id. content)).getChildAt(0).getHeight());
    }

}
