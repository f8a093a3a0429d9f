/*
 * Wraps a Symbol with an int ranking type and maps each type constant to a Field of query
 * settings. transferSymbol builds wrappers from a list of Symbols, and getField picks the Field by
 * a switch over the RT_ constants.
 */
package com.obtato.zytg.model.bean.dz.bean;

import com.obtato.zytg.dz.app.main.market.quotation.StockType;
import com.obtato.zytg.dz.callback.KeyProvider;
import com.obtato.zytg.model.bean.dz.market.Field;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of an instance also writes rankingStock, so it succeeds only if the Symbol
 * held there is serializable or the field is null.
 */
public class RankingStock implements KeyProvider, Serializable {

    public static final int RT_HK_RISE = 0;//港股涨幅
    public static final int RT_HK_FALL = 1;//港股跌幅
    public static final int RT_HK_VOLUME = 2;//港股量比
    public static final int RT_HK_AMOUNT = 3;//港股金额
    public static final int RT_US_CN_RISE = 4;//美股中概
    public static final int RT_US_TEC_RISE = 5;//美股科技
    public static final int RT_US_RISE = 6;//美股涨幅
    public static final int RT_HS_RISE = 7;//沪深涨幅
    public static final int RT_HS_FALL = 8;//沪深跌幅
    public static final int RT_HS_HSRATE = 9;//沪深换手
    public static final int RT_HS_AMOUNT = 10;//沪深金额
    public static final int RT_HS_AMPLITUDE = 11;//沪深振幅
    public static final int RT_HK_MAIN_GEM_RISE = 12;//港股主创
    public static final int RT_HK_MAIN_RISE = 13;//港股主板
    public static final int RT_HK_GEM_RISE = 14;//港股创业

    public Symbol rankingStock;
    public int type;

    /**
     * Builds one wrapper per Symbol in the same order, each holding the original Symbol reference
     * and the given type. For example, type RT_HS_RISE with three symbols gives three wrappers
     * whose type is 7. A null list throws NullPointerException at stocks.size().
     */
    public static List<RankingStock> transferSymbol(int type, List<Symbol> stocks) {
        List<RankingStock> rankingStocks = new ArrayList<>(stocks.size());
        for (Symbol stock : stocks) {
            RankingStock rs = new RankingStock();
            rs.rankingStock = stock;
            rs.type = type;
            rankingStocks.add(rs);
        }
        return rankingStocks;
    }

    /**
     * Returns a new Field on each call, never null. Every known type uses Field.TYPE_RANKING; the
     * rise and fall variants for a market differ only in the third argument, 1 versus 0. Any other
     * value, such as 15 or -1, falls to the default and gets new Field().
     */
    public static Field getField(int type) {
        Field filed;
        switch (type) {
            case RankingStock.RT_HK_AMOUNT:
                filed = new Field(Field.TYPE_RANKING, 4, 1, new int[]{StockType.HK_MAIN_BLOCK}); //"港股金额";
                break;
            case RankingStock.RT_HK_FALL:
                filed = new Field(Field.TYPE_RANKING, 2, 0, new int[]{StockType.HK_MAIN_BLOCK}); //"港股跌幅";
                break;
            case RankingStock.RT_HK_VOLUME:
                filed = new Field(Field.TYPE_RANKING, 5, 1, new int[]{StockType.HK_MAIN_BLOCK}); //"港股量比";
                break;
            case RankingStock.RT_HK_RISE:
            // RT_HK_RISE and RT_HK_MAIN_RISE share this case, so both produce identical Field
            // settings.
            case RankingStock.RT_HK_MAIN_RISE:
                filed = new Field(Field.TYPE_RANKING, 2, 1, new int[]{StockType.HK_MAIN_BLOCK}); //"港股涨幅";
                break;
            case RankingStock.RT_US_CN_RISE:
                filed = new Field(Field.TYPE_RANKING, 2, 1, new int[]{StockType.US_CN_STOCK});  //"美股中概";
                break;
            case RankingStock.RT_US_TEC_RISE:
                filed = new Field(Field.TYPE_RANKING, 2, 1, new int[]{StockType.US_TEC_STOCK});  //"美股科技";
                break;
            case RankingStock.RT_US_RISE:
                filed = new Field(Field.TYPE_RANKING, 2, 1, new int[]{StockType.US_STOCK});  //"美股涨幅";
                break;
            case RankingStock.RT_HS_AMOUNT:
                filed = new Field(Field.TYPE_RANKING, 4, 1, RankingStock.getHSMarkets()); //"沪深金额";
                break;
            case RankingStock.RT_HS_AMPLITUDE:
                filed = new Field(Field.TYPE_RANKING, 8, 1, RankingStock.getHSMarkets()); //"沪深振幅";
                break;
            case RankingStock.RT_HS_FALL:
                filed = new Field(Field.TYPE_RANKING, 2, 0, RankingStock.getHSMarkets()); //"沪深跌幅";
                break;
            case RankingStock.RT_HS_RISE:
                filed = new Field(Field.TYPE_RANKING, 2, 1, RankingStock.getHSMarkets()); //"沪深涨幅";
                break;
            case RankingStock.RT_HS_HSRATE:
                filed = new Field(Field.TYPE_RANKING, 6, 1, RankingStock.getHSMarkets()); //"沪深换手";
                break;
            case RankingStock.RT_HK_MAIN_GEM_RISE:
                // The only case that passes two StockType values in its market array.
                filed = new Field(Field.TYPE_RANKING, 2, 1, new int[]{StockType.HK_MAIN_BLOCK, StockType.HK_GEM}); //"港股主创";
                break;
            case RankingStock.RT_HK_GEM_RISE:
                filed = new Field(Field.TYPE_RANKING, 2, 1, new int[]{StockType.HK_GEM}); //"港股创业板";
                break;
            default:
                filed = new Field();
                break;
        }
        return filed;

    }

    /**
     * Builds a fresh array of four StockType values on each call, so no caller shares or alters an
     * array used by another Field.
     */
    private static int[] getHSMarkets() {
        return new int[]{StockType.HS_SH_A_STOCK, StockType.HS_SZ_A_STOCK, StockType.HS_SZ_SUB_STOCK, StockType.HS_SZ_GEM};
    }

    /**
     * Every wrapper without a Symbol returns the same key, ranking-stock.
     */
    @Override
    public String getKey() {
        return rankingStock != null ? rankingStock.getKey() : "ranking-stock";
    }
}
