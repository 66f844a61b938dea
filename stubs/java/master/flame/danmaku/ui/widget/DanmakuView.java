/*
 * Stand-in for DanmakuFlameMaster's DanmakuView (the danmaku renderer is not served here):
 * a plain View that draws the danmaku it is given, each entering at the right edge at its own
 * time and scrolling to the left edge in DURATION ms, one line vertically centred.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuView extends View implements IDanmakuView {
    private static final long DURATION = 4000;
    private final List<BaseDanmaku> danmakus = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This clock runs from construction and never pauses, whereas DanmakuFlameMaster's view needs
     * prepare and start before it draws, and its clock stops on pause.
     */
    private final long startTime = SystemClock.uptimeMillis();

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // a dark shadow keeps light text readable over the map
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
    }

    @Override
    public long getCurrentTime() {
        return SystemClock.uptimeMillis() - startTime;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        synchronized (danmakus) {
            danmakus.add(item);
        }
        postInvalidate();
    }

    @Override
    public void clearDanmakusOnScreen() {
        synchronized (danmakus) {
            danmakus.clear();
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = getCurrentTime();
        boolean moving = false;
        synchronized (danmakus) {
            Iterator<BaseDanmaku> it = danmakus.iterator();
            while (it.hasNext()) {
                BaseDanmaku danmaku = it.next();
                String text = String.valueOf(danmaku.text);
                paint.setColor(danmaku.textColor);
                paint.setTextSize(danmaku.textSize);
                float width = paint.measureText(text);
                long elapsed = now - danmaku.getTime();
                if (elapsed > DURATION) {
                    it.remove();
                    continue;
                }
                moving = true;
                if (elapsed >= 0) {
                    float x = getWidth() - (getWidth() + width) * elapsed / DURATION;
                    // Every danmaku shares this one baseline, so ones entering close together
                    // overlap, where the library spreads them over several lines.
                    float y = (getHeight() - paint.ascent() - paint.descent()) / 2;
                    canvas.drawText(text, x, y, paint);
                }
            }
        }
        if (moving) {
            postInvalidateOnAnimation();
        }
    }
}
