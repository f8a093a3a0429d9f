// Stand-in for DanmakuFlameMaster 0.9.x (master.flame.danmaku, not served): holds the callback a DanmakuView reports its progress to.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public final class DrawHandler {
    private DrawHandler() {
    }

    public interface Callback {
        /** The parser's danmakus are loaded; the view may start. */
        void prepared();

        void updateTimer(DanmakuTimer timer);

        /** A danmaku came on screen. */
        void danmakuShown(BaseDanmaku danmaku);

        /** Every danmaku so far has crossed the screen. */
        void drawingFinished();
    }
}
