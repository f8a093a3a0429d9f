/*
 * Holds static helpers for Hong Kong quote settings. Market type resolves to 1 for every market
 * id, so isHkMarket is true for any id. The list variant returns 0 only for a null or empty list.
 * The time-quote permission and socket address are read from the shared ConfigStore cache, and the
 * address falls back to AppConfig.pickRandomServer() when no address is stored.
 */
package com.obtato.zytg.dz.app.common;

import android.content.Context;

import com.obtato.zytg.dz.config.AppConfig;
import com.obtato.zytg.dz.config.cache.ConfigStore;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;

import java.util.List;

/**
 * 港股行情配置统一管理
 */
public final class HkQuoteConfig {

    /**
     * 获取市场类型
     */
    public static int getMarketType(Context ctx, int market) {
        Stocks.isBlockMarket(market);
        return 1;
    }

    /**
     * 以列表中第一只股票的市场获取市场类型
     */
    public static int getMarketTypeForStocks(Context ctx, List<SimpleStock> stocks) {
        // Only the first stock's marketId is used. For example, a list starting with a stock of
        // market 5 gives getMarketType(ctx, 5), which is 1.
        if(stocks != null && stocks.size() > 0) {
            return getMarketType(ctx, stocks.get(0).marketId);
        } else {
            return 0;
        }
    }

    /**
     * 判断市场类型是否为1
     */
    public static boolean isHkMarket(Context ctx, int marketId){
        return getMarketType(ctx, marketId) == 1;
    }

    /**
     * 判断港股分时是否有权限
     */
    public static boolean isHkTimeQuoteEnabled() {
        // Enabled only when the cached value exists and is the Integer 1. The value is cast to
        // Integer, so it must be stored as one.
        return ConfigStore.cache.get("HKTimeQuotePermission") != null
                && ((Integer) ConfigStore.cache.get("HKTimeQuotePermission")).intValue() == 1;
    }

    /**
     * 获取Hk Socket IP地址
     */
    public static String getHkSocketIp() {
        // A stored address wins; otherwise a server is picked through AppConfig on each call, so
        // repeated calls may return different values.
        return ConfigStore.cache.get("HK_SOCKET_IP") != null ?
                (String) ConfigStore.cache.get("HK_SOCKET_IP") :
                AppConfig.pickRandomServer();
    }
}
