// Stand-in for DanmakuFlameMaster 0.9.x (master.flame.danmaku, not served): a view that shows danmaku (scrolling comments).
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.IDanmakus;

public interface IDanmakuView {
    long getCurrentTime();

    interface OnDanmakuClickListener {
        /** The danmakus under a tap; true when handled. */
        boolean onDanmakuClick(IDanmakus danmakus);

        boolean onDanmakuLongClick(IDanmakus danmakus);

        boolean onViewClick(IDanmakuView view);
    }
}
