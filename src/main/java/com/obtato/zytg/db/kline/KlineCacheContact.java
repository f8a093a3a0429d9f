/*
 * Pairs one KlineCache record with the KlineBean rows it covers, so that KlineDbManager.add can
 * insert both from one argument; add reads the fields directly.
 */
package com.obtato.zytg.db.kline;

import java.util.List;

public class KlineCacheContact {
    //k线缓存策略
    KlineCache dayKlineCache;
    List<KlineBean> KineDatas;

    public KlineCache getDayKlineCache() {
        return dayKlineCache;
    }

    public void setDayKlineCache(KlineCache dayKlineCache) {
        this.dayKlineCache = dayKlineCache;
    }

    public List<KlineBean> getKineDatas() {
        return KineDatas;
    }

    public void setKineDatas(List<KlineBean> kineDatas) {
        KineDatas = kineDatas;
    }
}
