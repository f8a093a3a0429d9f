/*
 * Converts quote Symbol lists into BaseStock display rows and picks a display name by falling back
 * through the available names. It also builds key-indexed maps from symbol, stock and candle
 * lists. The copyPush methods merge pushed quotes into existing Symbol objects in place, matched
 * on getKey(). Duplicate keys within one list are first collapsed into a single merged object.
 * Every method is static and shares no state.
 */
package com.obtato.zytg.dz.app.main.market.util;

import android.content.Context;
import android.text.TextUtils;

import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLine;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TransferUtils {
    /**
     * 将List<Symbol> 转换成List<BaseStock>
     */
    public static List<BaseStock> transferSymbol(boolean isShowPEPB, List<Symbol> list) {
        if (null != list) {//判断是否是期货来选择是否使用settlePrice
            List<BaseStock> resultList = new ArrayList<>(list.size());
            for (Symbol s : list) {
                String symbolName = transferName(StockUiUtils.getAppContext(), s);
                int marketType = HkQuoteConfig.getMarketType(StockUiUtils.getAppContext(), s.market);
                boolean isFutures = MarketUtils.isCNFutures(StockUiUtils.getAppContext(), s.market);
                BaseStock stock = new BaseStock();
                if (isShowPEPB) {
                    stock.copyOnly(s);
                } else {
                    stock.copyOnlyWithoutLastClose(s);
                }
                stock.name = symbolName;
                if (marketType == 1) {
                    stock.lastClose = (isFutures ? s.getSettlePrice() : s.lastClose);
                } else {
                    stock.lastClose = Double.NaN;
                    stock.price = Double.NaN;
                }
                resultList.add(stock);
            }
            return resultList;
        }
        return new ArrayList<>(0);
    }

    /**
     * Same conversion, except that isRealTime false forces market type 1. Prices are then kept for
     * every market; only when isRealTime is true do non-type-1 markets get NaN price and
     * lastClose.
     */
    public static List<BaseStock> transferSymbol(List<Symbol> list, boolean isRealTime) {
        if (null != list) {//判断是否是期货来选择是否使用settlePrice
            List<BaseStock> resultList = new ArrayList<>(list.size());
            for (Symbol s : list) {
                String symbolName = transferName(StockUiUtils.getAppContext(), s);
                int marketType = HkQuoteConfig.getMarketType(StockUiUtils.getAppContext(), s.market);
                marketType = isRealTime ? marketType : 1;
                boolean isFutures = MarketUtils.isCNFutures(StockUiUtils.getAppContext(), s.market);
                BaseStock stock = new BaseStock();
                stock.copyOnly(s);
                stock.name = symbolName;
                if (marketType == 1) {
                    stock.lastClose = (isFutures ? s.getSettlePrice() : s.lastClose);
                } else {
                    stock.lastClose = Double.NaN;
                    stock.price = Double.NaN;
                }
                resultList.add(stock);
            }
            return resultList;
        }
        return new ArrayList<>(0);
    }

    public static String transferName(Context context, Symbol symbol) {
        if (symbol == null) {
            return "--";
        }
        return transferName(context, symbol.name, symbol.twName, symbol.enName);
    }

    public static String transferName(Context context, BaseStock stock) {
        if (stock == null) {
            return "--";
        }
        return transferName(context, stock.name, stock.twName, stock.enName);
    }

    /**
     * Returns the first non-empty name in the order n, tw, en, else "--". For example, an empty n
     * and a tw of "ABC" give "ABC".
     */
    public static String transferName(Context context, String n, String tw, String en) {
        if (!TextUtils.isEmpty(n)) {
            return n;
        } else if (!TextUtils.isEmpty(tw)) {
            return tw;
        } else if (!TextUtils.isEmpty(en)) {
            return en;
        } else {
            return "--";
        }
    }

    /**
     * Updates the symbols of symbolList in place from the push data with the same key. Symbols
     * with no matching push are left unchanged. A null or empty list on either side does nothing.
     */
    public static void copyPush(List<Symbol> symbolList, List<Symbol> pushList) {
        if (symbolList != null && pushList != null) {
            if (symbolList.size() == 0 || pushList.size() == 0)
                return;

            Map<String, Symbol> pushMap = newCopyPush(pushList);

            for (Symbol symbol : symbolList) {
                Symbol pushSymbol = pushMap.get(symbol.getKey());
                if (pushSymbol != null) {
                    symbol.copyPush(pushSymbol);
                }
            }
        }
    }

    /**
     * Indexes push symbols by key. When a key repeats, the later symbol's push data is copied into
     * the object stored first, which stays in the map. For example, [A1, A2] with one key leaves
     * A1 holding A2's push fields. The first list element is mutated. A null list throws
     * NullPointerException.
     */
    public static Map<String, Symbol> newCopyPush(List<Symbol> pushList) {
        Map<String, Symbol> pushMap = new HashMap<>(pushList.size());
        for (Symbol symbol : pushList) {
            String key = symbol.getKey();
            if (pushMap.containsKey(key)) {
                Symbol pushSymbol = pushMap.get(key);
                if (pushSymbol != null) {
                    pushSymbol.copyPush(symbol);
                    symbol = pushSymbol;
                }
                pushMap.put(key, symbol);
            } else {
                pushMap.put(key, symbol);
            }
        }

        return pushMap;
    }

    /**
     * 将BaseStock列表转换为其对应的Map表
     */
    public static Map<String, BaseStock> baseStockCopyPush(List<BaseStock> baseStockList) {
        Map<String, BaseStock> baseStockMap = new HashMap<>(baseStockList.size());
        for (BaseStock stock : baseStockList) {
            String key = stock.getKey();
            if (baseStockMap.containsKey(key)) {
                BaseStock pushSymbol = baseStockMap.get(key);
                if (pushSymbol != null) {
                    pushSymbol.copy(stock);
                    stock = pushSymbol;
                }
                baseStockMap.put(key, stock);
            } else {
                baseStockMap.put(key, stock);
            }
        }

        return baseStockMap;
    }

    /**
     * 将K线数据列表按key转换为Map，重复key保留后者
     */
    public static Map<String, CandleLine.KLineEntry> newCandleCopy(List<CandleLine.KLineEntry> KList) {
        Map<String, CandleLine.KLineEntry> candleLineMap = new HashMap<>(KList.size());
        for (CandleLine.KLineEntry entry : KList) {
            String key = entry.getKey();
            if (candleLineMap.containsKey(key)) {
                candleLineMap.put(key, entry);
            } else {
                candleLineMap.put(key, entry);
            }
        }

        return candleLineMap;
    }

    /**
     * Plain indexing with no merge, so a repeated key keeps only the last symbol.
     */
    public static Map<String, Symbol> transferSymbolToMap(List<Symbol> symbolList) {
        Map<String, Symbol> resultMap = new HashMap<>(symbolList.size());
        for (Symbol symbol : symbolList) {
            resultMap.put(symbol.getKey(), symbol);
        }
        return resultMap;
    }

}
