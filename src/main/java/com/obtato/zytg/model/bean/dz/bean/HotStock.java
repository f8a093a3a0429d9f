/*
 * Holds one block entry: a Symbol describing the block itself, plus a list of BaseStock quotes
 * inside it, with its key taken from that Symbol. The static factories build entries with exactly
 * one BaseStock. createEmptyHotStock fills an entry with dash names and NaN prices as a
 * placeholder.
 */
package com.obtato.zytg.model.bean.dz.bean;

import com.obtato.zytg.dz.callback.KeyProvider;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

import java.util.ArrayList;
import java.util.List;

public class HotStock implements KeyProvider {
    public static final int HT_HK_INDUSTRY = 20; // 港股行业
    public static final int HT_US_INDUSTRY = 25; // 美股行业
    public static final int HT_HS_INDUSTRY = 30; // 沪深行业
    public static final int HT_HS_CONCEPT = 35; // 沪深概念

    public int type;
    /**
     * The block's own Symbol; getKey and getBaseStock fall back to a constant key or a blank
     * BaseStock when it is null.
     */
    public Symbol hotStock;
    // 流行板块中的个股行情列表
    public List<BaseStock> stocks;
    /**
     * up and down start at -1, so a real count of zero is distinct from a value never assigned.
     */
    public int up = -1;//流行板块的上升家数
    public int down = -1;//流行板块的下降家数
    public int blockId;


    /**
     * Returns three separate placeholder instances in a mutable list, so changing one entry does
     * not affect the others.
     */
    public static List<HotStock> createEmptyHotStockList() {
        List<HotStock> emptyList = new ArrayList<>(3);
        emptyList.add(createEmptyHotStock());
        emptyList.add(createEmptyHotStock());
        emptyList.add(createEmptyHotStock());
        return emptyList;
    }

    /**
     * Decimal places of the first stock in stocks, or 2 when stocks is null or empty; for example,
     * a first stock with dec 3 gives 3.
     */
    public int getDec() {
        if (stocks != null && stocks.size() > 0) {
            return stocks.get(0).dec;
        }
        return 2;
    }

    /**
     * Every entry without a Symbol returns the same key, hot-stock.
     */
    @Override
    public String getKey() {
        return hotStock != null ? hotStock.getKey() : "hot-stock";
    }

    /**
     * Returns a new BaseStock on each call, never null: filled from the Symbol through copyOnly
     * when one is present, blank otherwise.
     */
    public BaseStock getBaseStock() {
        if (hotStock != null) {
            BaseStock bs = new BaseStock();
            bs.copyOnly(hotStock);
            return bs;
        }
        return new BaseStock();
    }

    public static HotStock createEmptyHotStock() {
        return create("--", 0, "--", null, -1, Double.NaN, Double.NaN, 2);
    }

    /**
     * hotName names the block Symbol and stockName names the single BaseStock; price and lastClose
     * are written to both. stockCode and marketId are set only on the stock, and type, blockId, up
     * and down keep their defaults.
     */
    public static HotStock create(String hotName, int market, String stockName, String stockCode, int marketId,
                                  double price, double lastClose, int dec) {
        HotStock hotStock = new HotStock();
        hotStock.hotStock = new Symbol();
        hotStock.hotStock.price = price;
        hotStock.hotStock.lastClose = lastClose;
        hotStock.hotStock.market = market;
        hotStock.hotStock.name = hotName;
        hotStock.stocks = new ArrayList<>(1);
        BaseStock bs = new BaseStock();
        bs.name = stockName;
        bs.code = stockCode;
        bs.marketId = marketId;
        bs.price = price;
        bs.lastClose = lastClose;
        bs.dec = dec;
        hotStock.stocks.add(bs);
        return hotStock;
    }
}
