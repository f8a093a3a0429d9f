// Stand-in for DanmakuFlameMaster 0.9.x (master.flame.danmaku, not served): the danmaku clock in ms.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;

    public void update(long curr) {
        currMillisecond = curr;
    }
}
