/*
 * Provides per-thread stock lists and a per-thread InterceptController. dispatchEnabled forwards a
 * flag to the controller that setListener registered on the same thread, and does nothing when
 * none is registered. needsRealtime decides market handling from a market type and a symbol.
 */
package com.obtato.zytg.dz.app.common;

import android.text.TextUtils;

import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.widget.InterceptController;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;

import java.util.List;

/**
 * Stock quote helper methods.
 */
public class StockQuoteHelper {

    /**
     * Each ThreadLocal holds a separate value for each thread, and a thread that never sets one
     * reads null.
     */
    public static final ThreadLocal<List<BaseStock>> stockCache = new ThreadLocal<>();
    public static final ThreadLocal<List<BaseStock>> stockBackup = new ThreadLocal<>();
    private static final ThreadLocal<InterceptController> listener = new ThreadLocal<>();

    public static boolean isFeatureEnabled() {
        return true;
    }

    /**
     * The call must come from the thread that called setListener, because other threads see no
     * controller.
     */
    public static void dispatchEnabled(boolean enabled) {
        InterceptController l = listener.get();
        if (l != null) {
            l.setNeedIntercept(enabled);
        }
    }

    public static void setListener(InterceptController l) {
        listener.set(l);
    }

    /**
     * isFeatureEnabled returns true, so this method returns false for every input. The market
     * checks apply only while that method returns false. For example, marketType 30002 with symbol
     * "SH600000" would then give true.
     */
    public static boolean needsRealtime(int marketType, String symbol) {
        if (!isFeatureEnabled()) {
            if (MarketUtils.isHSMarket(marketType)) {
                return true;
            }
            // 市场30002下以SH/SZ开头的代码同样按沪深处理
            return marketType == 30002 && !TextUtils.isEmpty(symbol)
                    && (symbol.startsWith("SH") || symbol.startsWith("SZ"));
        }
        return false;
    }
}
