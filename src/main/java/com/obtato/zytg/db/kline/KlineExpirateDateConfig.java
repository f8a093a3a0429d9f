package com.obtato.zytg.db.kline;

/**
 * 缓存过期日期设置
 */
public class KlineExpirateDateConfig  {

    /**
     * debug True 缓存5秒钟后过期   False 取默认时间
     */
    public static final boolean isDebug = false;

    /**
     * 缓存时间设置（long 类型时间戳）
     */
    public static final Long KLINE_CACHE_EXPIRATION_DATA = (isDebug) ? 1000L * 5 : 1000L * 60 * 60 * 24 * 10;
}
