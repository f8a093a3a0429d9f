// Stand-in for DanmakuFlameMaster 0.9.x (master.flame.danmaku, not served): a collection of danmakus.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    BaseDanmaku first();

    BaseDanmaku last();

    Collection<BaseDanmaku> getCollection();
}
