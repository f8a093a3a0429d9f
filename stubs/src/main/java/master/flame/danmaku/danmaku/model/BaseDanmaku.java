// Stand-in for DanmakuFlameMaster 0.9.x (master.flame.danmaku, not served): one danmaku: its text and style, when it appears, and its measured size.
package master.flame.danmaku.danmaku.model;

/**
 * Concrete here, storing the type it is given; in DanmakuFlameMaster BaseDanmaku is abstract and
 * each subclass reports its own type.
 */
public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_SCROLL_LR = 6;

    private final int type;
    private long time;
    private DanmakuTimer timer;
    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    public float textSize;
    public int padding;
    public byte priority;
    public boolean isLive;
    public int userId;
    public int index;
    public float paintWidth = -1;
    public float paintHeight = -1;
    public Object tag;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTimer(DanmakuTimer timer) {
        this.timer = timer;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
