/*
 * Turns each Danmu into a white 14sp text danmaku and queues it on one danmaku view, spacing a
 * list out in time. setDanmakuView must be called before addDanmuList, since addDanmu reads the
 * view's current time.
 */
package com.vallator.hotkidclub.danmu;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.vallator.hotkidclub.base.Danmu;

import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * 弹幕控制：一个DanmuControl管一个弹幕视图，把Danmu的内容依次送上去从右向左滚动。
 * addDanmuList可以在子线程调用。
 */
public class DanmuControl {
    //一组弹幕里相邻两条进场的间隔(毫秒)
    private static final long ADD_DANMU_TIME = 2000;

    private Context mContext;
    private IDanmakuView mDanmakuView;

    public DanmuControl(Context context) {
        this.mContext = context;
    }

    public void setDanmakuView(IDanmakuView danmakuView) {
        this.mDanmakuView = danmakuView;
    }

    /**
     * 第i条在当前时间之后i * ADD_DANMU_TIME进场
     */
    public void addDanmuList(final List<Danmu> danmuLists) {
        // An empty list adds nothing.
        for (int i = 0; i < danmuLists.size(); i++) {
            addDanmu(danmuLists.get(i), i);
        }
    }

    private void addDanmu(Danmu danmu, int i) {
        BaseDanmaku danmaku = new BaseDanmaku();
        danmaku.text = danmu.getContent();
        danmaku.textColor = Color.WHITE;
        // Converts 14 sp to pixels using the screen's density and font scale.
        danmaku.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, mContext.getResources().getDisplayMetrics());
        // Index 3, for example, enters 3 * 2000 = 6000 ms after the view's current time; index 0
        // enters at once.
        danmaku.setTime(mDanmakuView.getCurrentTime() + i * ADD_DANMU_TIME);
        mDanmakuView.addDanmaku(danmaku);
    }
}
