/*
 * Stand-in for DanmakuFlameMaster's IDanmakuView (the danmaku renderer is not served here):
 * only the members the app calls. DanmakuView below is the view that implements it.
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public interface IDanmakuView {

    /** Milliseconds on the view's own clock; a danmaku set to a later time enters then. */
    long getCurrentTime();

    /** May be called from any thread. */
    void addDanmaku(BaseDanmaku item);

    /** Drops every danmaku the view holds, on screen or still to enter. */
    void clearDanmakusOnScreen();
}
