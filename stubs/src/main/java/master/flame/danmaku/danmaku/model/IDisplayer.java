// Stand-in for DanmakuFlameMaster 0.9.x (master.flame.danmaku, not served): what the danmaku drawing needs to know of the screen.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    int DANMAKU_STYLE_DEFAULT = -1;
    int DANMAKU_STYLE_NONE = 0;
    int DANMAKU_STYLE_SHADOW = 1;
    int DANMAKU_STYLE_STROKEN = 2;

    float getDensity();
}
