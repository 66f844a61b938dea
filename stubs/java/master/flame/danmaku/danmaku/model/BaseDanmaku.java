/*
 * Stand-in for DanmakuFlameMaster's BaseDanmaku (the danmaku renderer is not served here):
 * one line of text with its colour, size in pixels and start time; only the members the app uses.
 */
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public CharSequence text;
    public int textColor;
    public float textSize;
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
