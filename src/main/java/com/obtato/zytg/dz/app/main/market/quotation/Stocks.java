/*
 * Sorts the integer market ids of StockType into families (SH, SZ, BJ, HK, US, futures, blocks)
 * and maps them to display kinds, decimal places, mark strings and code suffixes. Some families
 * are exact lists of ids. Others are inclusive ranges between two StockType constants, so a new id
 * placed between the bounds joins that family without a code change. Several mappers test families
 * in a fixed order and the first match wins, which decides ids that belong to more than one
 * family. The remaining helpers build request keys, parse date-time strings and list the default
 * index stocks per region.
 */
package com.obtato.zytg.dz.app.main.market.quotation;

import android.text.TextUtils;

import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.model.bean.dz.bean.StockRankBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Market-id predicates and lookups over the ids in StockType.
 */
public final class Stocks {

    private Stocks() {
    }

    /**
     * Joins code and market id with a dot: code "ABC" in market 5 gives "ABC.5", and a null code
     * becomes "null".
     */
    public static String getKey(int marketId, String code) {
        return code + "." + marketId;
    }

    public static boolean isSHMarket(int market) {
        return market == StockType.HS_SH_INDEX || market == StockType.HS_SH_A_STOCK || market == StockType.HS_SH_FUND
                || market == StockType.HS_SH_WARRANT || market == StockType.HS_SH_STI || market == StockType.HS_SH_DEBT;
    }

    public static boolean isSZMarket(int market) {
        return market == StockType.HS_SZ_INDEX || market == StockType.HS_SZ_A_STOCK || market == StockType.HS_SZ_SUB_STOCK
                || market == StockType.HS_SZ_FUND || market == StockType.HS_SZ_DEBT || market == StockType.HS_SZ_GEM;
    }

    public static boolean isBJMarket(int market) {
        return market == StockType.BJ_SMALL_INDEX || market == StockType.BJ_SMALL_STOCK;
    }

    public static boolean isHSMarket(int market) {
        return isSHMarket(market) || isSZMarket(market) || isBJMarket(market);
    }

    public static boolean isIndex(int market) {
        return market == StockType.HS_SH_INDEX || market == StockType.HS_SZ_INDEX || market == StockType.BJ_SMALL_INDEX
                || market == StockType.HK_INDEX || isInternationalIndex(market);
    }

    public static boolean isInternationalIndex(int market) {
        // Inclusive range from US_INDEX to US_CURRENCY_INDEX, so every id between them counts.
        return market >= StockType.US_INDEX && market <= StockType.US_CURRENCY_INDEX;
    }

    public static boolean isStock(int market) {
        return market == StockType.HS_SH_A_STOCK || market == StockType.HS_SH_STI || market == StockType.HS_SZ_A_STOCK
                || market == StockType.HS_SZ_SUB_STOCK || market == StockType.HS_SZ_GEM || market == StockType.BJ_SMALL_STOCK;
    }

    public static boolean isFund(int market) {
        return market == StockType.HS_SH_FUND || market == StockType.HS_SZ_FUND;
    }

    public static boolean isDebt(int market) {
        return market == StockType.HS_SH_DEBT || market == StockType.HS_SZ_DEBT;
    }

    public static boolean isWarrant(int market) {
        // Counts HK_BULL_BEAR as a warrant along with the SH and HK warrant ids.
        return market == StockType.HS_SH_WARRANT || market == StockType.HK_WARRANT || market == StockType.HK_BULL_BEAR;
    }

    /** Mainland futures exchanges (Shanghai, Dalian, Zhengzhou, CFFEX). */
    public static boolean isSHFutures(int market) {
        // Inclusive range; the ids between the two bounds also count.
        return market >= StockType.CN_SH_FUTURES && market <= StockType.CN_ZJ_FUTURES;
    }

    public static boolean isZJS(int market) {
        return market == StockType.ZJS;
    }

    public static boolean isFutures(int market) {
        return isSHFutures(market) || market == StockType.HK_STOCK_INDEX_FUTURES || market == StockType.HK_COMMODITY_FUTURES
                || market == StockType.HK_CURRENCY_FUTURES || market == StockType.HK_STOCK_FUTURES
                || market == StockType.HK_INDEX_STOCK_FUTURES || market == StockType.HK_FE;
    }

    public static boolean isBlockMarket(int market) {
        // Covers HK_HOT_INDUSTRY through HS_HOT_STYLE inclusive, plus HK_HSI_BLOCK and
        // HK_HSCEI_BLOCK.
        return (market >= StockType.HK_HOT_INDUSTRY && market <= StockType.HS_HOT_STYLE)
                || market == StockType.HK_HSI_BLOCK || market == StockType.HK_HSCEI_BLOCK;
    }

    public static boolean isHKMarket(int market) {
        // Everything from HK_FUND_ETF up to but not including CN_SH_FUTURES counts, except HS_SHHK
        // and HS_SZHK, and the listed ids are added on top. HK_HOT_INDUSTRY is among them, so that
        // id is both a block and an HK market.
        return (market >= StockType.HK_FUND_ETF && market < StockType.CN_SH_FUTURES && market != StockType.HS_SHHK
                && market != StockType.HS_SZHK) || market == StockType.HK_MARKET_ID || market == StockType.HK_ADR
                || market == StockType.HK_HSI_BLOCK || market == StockType.HK_HSCEI_BLOCK || market == StockType.HK_HKSH
                || market == StockType.HK_HKSZ || market == StockType.HK_FOREX || market == StockType.HK_HOT_INDUSTRY;
    }

    public static boolean isHKStock(int market) {
        return market == StockType.HK_MAIN_BLOCK || market == StockType.HK_GEM || market == StockType.HK_OTHER
                || market == StockType.HK_FUND_ETF;
    }

    public static boolean isHKOption(int market) {
        return market == StockType.HK_OPTION;
    }

    public static boolean isUSMarket(int market) {
        return isInternationalIndex(market) || market == StockType.US_FOREX || isUSStock(market);
    }

    public static boolean isUSStock(int market) {
        // Inclusive range from US_STOCK to US_TEC_STOCK.
        return market >= StockType.US_STOCK && market <= StockType.US_TEC_STOCK;
    }

    /** One of the StockType.ST_* kinds. */
    public static int getStockType(int market) {
        // Order decides overlaps. HK_INDEX, warrants and options are caught before the general HK
        // stock test. HK_FOREX reaches the forex line before isHKMarket, so it gets ST_FOREX
        // although isHKMarket accepts it.
        if (market == StockType.HK_INDEX) return StockType.ST_HK_INDEX;
        if (market == StockType.HK_WARRANT || market == StockType.HK_BULL_BEAR) return StockType.ST_HK_WARRANT;
        if (market == StockType.HK_OPTION) return StockType.ST_OPTION;
        if (isHKStock(market)) return StockType.ST_HK_STOCK;
        if (isBlockMarket(market)) return StockType.ST_BLOCK;
        // Futures ids that also fall in the HK range still get ST_FUTURES, since this test comes
        // first.
        if (isFutures(market)) return StockType.ST_FUTURES;
        if (isInternationalIndex(market)) return StockType.ST_US_INDEX;
        if (isUSStock(market)) return StockType.ST_US_STOCK;
        if (market == StockType.US_FOREX || market == StockType.HK_FOREX) return StockType.ST_FOREX;
        if (isFund(market)) return StockType.ST_FUND;
        if (isDebt(market)) return StockType.ST_DEBT;
        if (market == StockType.HS_SH_WARRANT) return StockType.ST_CN_WARRANT;
        if (market == StockType.HS_SH_INDEX || market == StockType.HS_SZ_INDEX || market == StockType.BJ_SMALL_INDEX) {
            return StockType.ST_HS_INDEX;
        }
        if (isStock(market)) return StockType.ST_HS_STOCK;
        // Any HK-market id not caught above falls back to the HK stock kind; ids of no family
        // become ST_SYMBOL.
        if (isHKMarket(market)) return StockType.ST_HK_STOCK;
        return StockType.ST_SYMBOL;
    }

    /** The kind under which the chosen chart indicators are stored. */
    public static int getIndexStockType(int market) {
        return getStockType(market);
    }

    public static int getDecByMarket(int market) {
        // Fund, debt, HK and US ids get 3 decimals and all others get 2. An SH fund id is both SH
        // and fund, and the fund test gives it 3.
        if (isFund(market) || isDebt(market) || isHKMarket(market) || isUSMarket(market)) {
            return 3;
        }
        return 2;
    }

    /** "SH", "SZ", "BJ", "HK", "US", "CAS" for blocks, "" otherwise. */
    public static String getMarkString(int market) {
        // First match wins: HK_HSI_BLOCK and HK_HOT_INDUSTRY are HK markets, so they return "HK"
        // before the block test is reached.
        if (isSHMarket(market)) return StockType.SH;
        if (isSZMarket(market)) return StockType.SZ;
        if (isBJMarket(market)) return StockType.BJ;
        if (isHKMarket(market)) return StockType.HK;
        if (isUSMarket(market)) return StockType.US;
        if (isBlockMarket(market)) return StockType.CAS;
        return "";
    }

    /** Suffix appended to a code to form a symbol; Shanghai uses "SS". */
    public static String getMarkSuffix(int market) {
        // Every id in the SH futures range shares the SH suffix, and the BJ suffix reuses the BJ
        // mark string. Ids of no listed family get no suffix.
        if (isSHMarket(market) || isSHFutures(market)) return "." + StockType.SUFFIX_SS;
        if (isSZMarket(market)) return "." + StockType.SUFFIX_SZ;
        if (isBJMarket(market)) return "." + StockType.BJ;
        if (isHKMarket(market)) return "." + StockType.HK;
        if (isUSMarket(market)) return "." + StockType.US;
        return "";
    }

    /** Maps a Field sort type (0 price, 1 change %, 2 change ...) to the server's SortField id. */
    public static int getSortFieldBySortType(int sortType) {
        // Types outside 0 to 14 are returned unchanged.
        switch (sortType) {
            case 0: return SortField.FIELD_PRICE_NEW;
            case 1: return SortField.FIELD_RISE_PCT;
            case 2: return SortField.FIELD_RISE_VALUE;
            case 3: return SortField.FIELD_AMPLITUDE;
            case 4: return SortField.FIELD_VOLUME_TOTAL;
            case 5: return SortField.FIELD_PRICE_AVG;
            case 6: return SortField.FIELD_AMOUNT_TOTAL;
            case 7: return SortField.FIELD_PRICE_OPEN;
            case 8: return SortField.FIELD_PRICE_PREV_CLOSE;
            case 9: return SortField.FIELD_PRICE_HIGH;
            case 10: return SortField.FIELD_PRICE_LOW;
            case 11: return SortField.FIELD_RISE_SPEED;
            case 12: return SortField.FIELD_TRADE_RATE;
            case 13: return SortField.FIELD_VOLUME_RATIO;
            case 14: return SortField.FIELD_DYNAMIC_PE;
            default: return sortType;
        }
    }

    /** Minute of the day of a "yyyy-M-d H:m:s" time. */
    public static long getMinute(String dateTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateTimeUtils.getTime(dateTime));
        // Reads the parsed time in the device's default time zone: 9:30 gives 9 * 60 + 30 = 570.
        return calendar.get(Calendar.HOUR_OF_DAY) * 60L + calendar.get(Calendar.MINUTE);
    }

    /** The date part (before the first blank) of a date-time string. */
    public static String getDayOnly(String dayTime) {
        if (TextUtils.isEmpty(dayTime)) return dayTime;
        int blank = dayTime.indexOf(' ');
        // With no blank, or a blank at index 0, the whole string is returned; null and empty come
        // back as given.
        return blank > 0 ? dayTime.substring(0, blank) : dayTime;
    }

    /** Index groups with a market of their own; -1 when none. */
    public static int getSpecialMarketIdBy(SimpleStock stock) {
        // Code 399006 under HS_SZ_INDEX maps to HS_SZ_GEM, and every BJ_SMALL_INDEX code maps to
        // BJ_SMALL_STOCK. A null stock or code gives -1.
        if (stock == null || stock.code == null) return -1;
        if (stock.marketId == StockType.HS_SZ_INDEX && "399006".equals(stock.code)) return StockType.HS_SZ_GEM;
        if (stock.marketId == StockType.BJ_SMALL_INDEX) return StockType.BJ_SMALL_STOCK;
        return -1;
    }

    /** Block id for the up/down counts of an index that stands for a block; -1 when none. */
    public static int getSpecialBlockIdBy(SimpleStock stock) {
        return -1;
    }

    /** Bond conversion data is asked for under the bond's own market id. */
    public static int getDebtMarketId(int marketId) {
        return marketId;
    }

    /** The markets whose stocks make up the given index. */
    public static List<StockRankBean.MarketBean> getStockByCode(String code, int marketId) {
        List<StockRankBean.MarketBean> list = new ArrayList<>();
        // Under HS_SH_INDEX both SH A-share and STI markets are returned, except for code 000016,
        // which gets only the A-share market.
        if (marketId == StockType.HS_SH_INDEX) {
            list.add(new StockRankBean.MarketBean(1, StockType.HS_SH_A_STOCK));
            if (!"000016".equals(code)) list.add(new StockRankBean.MarketBean(1, StockType.HS_SH_STI));
        } else if ("399006".equals(code)) {
            list.add(new StockRankBean.MarketBean(1, StockType.HS_SZ_GEM));
        } else if (marketId == StockType.HS_SZ_INDEX) {
            list.add(new StockRankBean.MarketBean(1, StockType.HS_SZ_A_STOCK));
            list.add(new StockRankBean.MarketBean(1, StockType.HS_SZ_GEM));
        } else if (marketId == StockType.BJ_SMALL_INDEX) {
            list.add(new StockRankBean.MarketBean(1, StockType.BJ_SMALL_STOCK));
        } else {
            // Any other market id is returned as its own single entry.
            list.add(new StockRankBean.MarketBean(1, marketId));
        }
        return list;
    }

    public static List<SimpleStock> getHSIndexStocks() {
        // Each call returns a new modifiable list, so callers may add or remove entries without
        // affecting the next call.
        return new ArrayList<>(Arrays.asList(StockType.HS_SHSZI, StockType.HS_SZSZI, StockType.HS_SZGEM));
    }

    public static List<SimpleStock> getHKIndexStocks() {
        return new ArrayList<>(Arrays.asList(StockType.HK_HSI, StockType.HK_HSCEI, StockType.HK_GEMI));
    }

    public static List<SimpleStock> getUSIndexStocks() {
        return new ArrayList<>(Arrays.asList(StockType.US_INDI, StockType.US_SPI, StockType.US_VIXI));
    }
}
