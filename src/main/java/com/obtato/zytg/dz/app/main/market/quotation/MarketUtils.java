/*
 * Keeps process-wide static caches of market metadata: MarketInfo per market id, spread tables per
 * market and code, trading-time entries per market, and the sorted big and sub market lists. Each
 * put stores the value in memory and, when given a Context, also saves it as JSON: MarketInfo
 * through MmkvUtils, spread tables and trading times through PreferencesUtils. Each getter that
 * takes a Context looks in memory first and, on a miss, reads the saved JSON and caches it. The
 * market lists live only in memory; fill sets them, and getSubMarketMap, getMarkets, getHKMarkets
 * and getSubMarketBy read them. The smaller helpers derive names, time zones, volume units and
 * futures checks from MarketInfo, with fixed defaults when it is missing.
 */
package com.obtato.zytg.dz.app.main.market.quotation;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.obtato.zytg.dz.app.common.UserSessionUtils;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.common.StockQuoteHelper;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.JsonUtil;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.PreferencesUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.BigMarket;
import com.obtato.zytg.model.bean.dz.quotation.entity.MarketInfo;
import com.obtato.zytg.model.bean.dz.quotation.entity.SpreadTable;
import com.obtato.zytg.model.bean.dz.quotation.entity.SubMarket;
import com.obtato.zytg.model.bean.dz.quotation.entity.SymbolOCTime;
import com.zy.core.utils.mmap.MmkvUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class MarketUtils {
   /**
    * Created lazily by the first put, or by a getter called with a Context; entries come from put
    * and from values get reads back from storage.
    */
   private static SparseArray<MarketInfo> mMarketMap; // 交易市场column
   private static List<BigMarket> mBigMarketList; // 大交易市场
   private static List<SubMarket> mSubMarketList; // 小交易市场
   /**
    * Keyed by market and code joined with an underscore, for example market 2002 with code "A"
    * gives "2002_A".
    */
   private static HashMap<String, SpreadTable> mSpreadTableMap; // 小数点位
   private static SparseArray<SymbolOCTime> mTradeTimeMap; // 交易时段
   /**
    * MMKV key prefix for saved MarketInfo, so market 2002 is saved under "market_2002".
    */
   private static final String KEY_PR = "market_";
   private static final String SP_MARKETS = "markets";
   /**
    * Preferences file that holds the spread tables, each under KEY_SPREAD_PR plus the market_code
    * key.
    */
   private static final String SP_SPREADS = "spreads";
   private static final String KEY_SPREAD_PR = "spread_";
   /**
    * Preferences file that holds trading times, each under KEY_TRADE_TIME_ID_PR plus the market
    * id.
    */
   private static final String SP_TRADE_TIME_IDS = "trade_time_ids";
   private static final String KEY_TRADE_TIME_ID_PR = "trade_time_id_";
   /**
    * getHKMarkets returns this array itself when no sub-market list is available.
    */
   public static final int[] HK_SEARCH_MARKET = {2002, 2003, 2004, 2007, 2031, 2016, 2021, 2034};

   /**
    * A list is replaced only when its argument is non-empty, so a null or empty argument keeps the
    * previous cached list. Each list is copied and sorted ascending by order; Collections.sort is
    * stable, so equal orders keep their input order, and a null element compares equal to
    * anything.
    */
   public static void fill(List<BigMarket> bigMarketList, List<SubMarket> subMarketList) {
      if (bigMarketList != null && bigMarketList.size() > 0) {
         if (mBigMarketList == null) {
            mBigMarketList = new ArrayList<>(bigMarketList.size());
         }
         // Clearing before addAll makes a repeated fill replace the cached list rather than append
         // to it.
         mBigMarketList.clear();
         mBigMarketList.addAll(bigMarketList);
         Collections.sort(mBigMarketList, new Comparator<BigMarket>() {
            @Override
            public int compare(BigMarket o1, BigMarket o2) {
               if (o1 != null && o2 != null) {
                  return Integer.compare(o1.order, o2.order);
               }
               return 0;
            }
         });
      }
      if (subMarketList != null && subMarketList.size() > 0) {
         if (mSubMarketList == null) {
            mSubMarketList = new ArrayList<>(subMarketList.size());
         }
         mSubMarketList.clear();
         mSubMarketList.addAll(subMarketList);
         Collections.sort(mSubMarketList, new Comparator<SubMarket>() {
            @Override
            public int compare(SubMarket o1, SubMarket o2) {
               if (o1 != null && o2 != null) {
                  return Integer.compare(o1.order, o2.order);
               }
               return 0;
            }
         });
      }
   }

   /**
    * A null marketInfo is ignored and does not remove an existing entry. The Context is only
    * checked for null and is never passed on; a non-null Context causes the JSON to be saved, so
    * get can restore the entry in a later process.
    */
   public static void put(Context context, int market, MarketInfo marketInfo) {
      if (mMarketMap == null) mMarketMap = new SparseArray<>();
      if (marketInfo != null) {
         mMarketMap.put(market, marketInfo);
         if (context != null) {
            MmkvUtils.getInstance().encode(KEY_PR + market, marketInfo.toJsonString());
         }
      }
   }

   /**
    * Memory-only store; nothing is saved for a later process.
    */
   public static void put(int market, MarketInfo marketInfo) {
      put(null, market, marketInfo);
   }

   public static MarketInfo get(Context context, int market) {
      // With a Context the persisted copy is read on a memory miss, also before any put in this
      // process; without one, only memory is looked at.
      if (mMarketMap == null && context != null) mMarketMap = new SparseArray<>();
      // Without a Context and before any put, the map is still null and the result is null.
      if (mMarketMap != null) {
         MarketInfo info = mMarketMap.get(market);
         if (info != null) return info;
         if (context != null) {
            String marketJson = MmkvUtils.getInstance().decodeString(KEY_PR + market, "");
            if (!TextUtils.isEmpty(marketJson)) {
               info = JsonUtil.jsonToBean(marketJson, MarketInfo.class);
               // Marks the restored object. Later get calls return this same marked object from
               // memory until a put replaces it.
               info.setFromCacheFile(true);
               mMarketMap.put(market, info);
            }
            // This is null when nothing was saved for the market, because the empty-string default
            // fails the isEmpty check.
            return info;
         }
      }
      return null;
   }

   /**
    * Memory-only lookup, so a market that was never put or restored in this process gives null.
    */
   public static MarketInfo get(int market) {
      return get(null, market);
   }

   /**
    * Each cached market's serverTime is moved forward only when the new string parses to a later
    * time. For example, cached 10:00:05 and new 10:00:03 keeps 10:00:05, so the time never goes
    * back. Only objects already in memory change; saved JSON and entries that were never loaded
    * are left as they are.
    */
   public static void updateMarketServerTime(String serverTime) {
      if (mMarketMap != null && !TextUtils.isEmpty(serverTime)) {
         long newTime = DateTimeUtils.getTime(serverTime);
         int len = mMarketMap.size();
         for (int i = 0; i < len; i++) {
            int key = mMarketMap.keyAt(i);
            MarketInfo marketInfo = mMarketMap.get(key);
            if (marketInfo != null) {
               long oldTime = DateTimeUtils.getTime(marketInfo.serverTime);
               if (newTime > oldTime) {
                  marketInfo.serverTime = serverTime;
               }
            }
         }
      }
   }

   /**
    * 获取小交易市场
    *
    * @param context  Context
    */
   public static LinkedHashMap<String, List<SubMarket>> getSubMarketMap(Context context) {
      // Maps each big market's name to the sub-markets whose parentCode equals its code. The order
      // follows the big-market list, and each sub-list keeps the order fill sorted it into. The
      // result is an empty map, not null, when there is no big-market list.
      LinkedHashMap<String, List<SubMarket>> subMarketMap = null;
      List<BigMarket> bigMarketList = mBigMarketList;
      List<SubMarket> subMarketList = mSubMarketList != null ? mSubMarketList : Collections.<SubMarket>emptyList();
      if (bigMarketList != null) {
         subMarketMap = new LinkedHashMap<>(bigMarketList.size());
         HashMap<String, List<SubMarket>> tempMap = new HashMap<>();
         for (SubMarket subMarket : subMarketList) {
            // Groups the sub-markets by parent code in one pass, so the big-market loop below
            // needs one lookup each.
            List<SubMarket> list = tempMap.get(subMarket.parentCode);
            if (list == null) {
               list = new ArrayList<>();
            }
            list.add(subMarket);
            tempMap.put(subMarket.parentCode, list);
         }
         for (BigMarket bigMarket : bigMarketList) {
            List<SubMarket> list = tempMap.get(bigMarket.code);
            // A big market with no children maps to null. A repeated name overwrites the earlier
            // value but keeps its first position in the LinkedHashMap.
            subMarketMap.put(bigMarket.name, list);
         }
      }
      if (subMarketMap == null) {
         subMarketMap = new LinkedHashMap<>(0);
      }
      return subMarketMap;
   }

   /**
    * 获取所有的市场
    */
   public static int[] getMarkets() {
      // Returns null, not an empty array, when no sub-market list is cached. Integer.valueOf
      // throws NumberFormatException for a non-numeric code.
      if (mSubMarketList != null && mSubMarketList.size() > 0) {
         // The LinkedHashSet drops duplicates and keeps first-insertion order, so sub-market ids
         // come first and a fixed id already present is not added twice.
         LinkedHashSet<Integer> set = new LinkedHashSet<>();
         for (SubMarket subMarket : mSubMarketList)
            set.add(Integer.valueOf(subMarket.code));
         set.add(2005);
         set.add(30000);
         set.add(30001);
         set.add(32000);
         set.add(33000);
         // These extra ids are added only when StockQuoteHelper.isFeatureEnabled() returns true.
         if (StockQuoteHelper.isFeatureEnabled()) {
            set.add(0);
            set.add(1000);
            set.add(1001);
            set.add(1);
            set.add(1004);
            set.add(1008);
            set.add(5001);
            set.add(5000);
         }
         int size = set.size();
         Integer[] temp = set.toArray(new Integer[size]);
         int[] result = new int[size];
         for (int i = 0; i < size; i++)
            result[i] = temp[i];
         return result;
      }
      return null;
   }

   public static String getSimpleMarketName(Context context, int market) {
      MarketInfo marketInfo = get(context, market);
      if (marketInfo != null) return marketInfo.marketName;
      return "";
   }

   public static int getTimeZone(Context context, int market) {
      MarketInfo marketInfo = get(context, market);
      if (marketInfo != null) return marketInfo.timeZone;
      return 0;
   }

   /**
    * Falls back to 1 both when the market is unknown and when its unit is 0, so this method never
    * returns zero.
    */
   public static long getShowVolumeUnit(Context context, int market) {
      MarketInfo marketInfo = get(context, market);
      if (marketInfo != null && marketInfo.showVolumeUnit != 0) return marketInfo.showVolumeUnit;
      return 1L;
   }

   /**
    * -1 marks an unknown market, and it matches none of the type checks below.
    */
   public static int getSymbolType(Context context, int market) {
      MarketInfo marketInfo = get(context, market);
      if (marketInfo != null) return marketInfo.symbolType;
      return -1;
   }

   /**
    * 是否为期货
    */
   public static boolean isFutures(Context context, int market) {
      int symbolType = getSymbolType(context, market);
      // For an unknown market the symbol type is -1, so only Stocks.isFutures decides the result.
      return symbolType == 0 || symbolType == 5 || Stocks.isFutures(market);
   }

   /**
    * 是否为中国期货
    */
   public static boolean isCNFutures(int market) {
      // Uses the app Context from StockUiUtils, so a market missing from memory can still be read
      // from storage.
      return isCNFutures(StockUiUtils.getAppContext(), market);
   }

   public static boolean isCNFutures(Context context, int market) {
      int symbolType = getSymbolType(context, market);
      return symbolType == 0;
   }

   /**
    * The key uses the table's own code field, so getSpreadTable finds it only when given that same
    * code. With a Context it is also saved in the "spreads" file, for example as "spread_2002_A".
    */
   public static void put(Context context, int market, SpreadTable spreadTable) {
      if (mSpreadTableMap == null) mSpreadTableMap = new HashMap<>();
      if (spreadTable != null) {
         String key = market + "_" + spreadTable.code;
         mSpreadTableMap.put(key, spreadTable);
         if (context != null) {
            PreferencesUtils.putString(context, SP_SPREADS, KEY_SPREAD_PR + key, spreadTable.toJsonString());
         }
      }
   }

   public static SpreadTable getSpreadTable(Context context, int market, String code) {
      if (mSpreadTableMap == null && context != null) mSpreadTableMap = new HashMap<>();
      if (mSpreadTableMap != null) {
         String key = market + "_" + code;
         SpreadTable spreadTable = mSpreadTableMap.get(key);
         if (spreadTable != null) return spreadTable;
         if (context != null) {
            String spreadJson = PreferencesUtils.getString(context, SP_SPREADS, KEY_SPREAD_PR + key, null);
            if (!TextUtils.isEmpty(spreadJson)) {
               spreadTable = JsonUtil.jsonToBean(spreadJson, SpreadTable.class);
               // A restored table takes its market from the argument; tables found in memory keep
               // whatever market they had when they were put.
               spreadTable.market = market;
               mSpreadTableMap.put(key, spreadTable);
            }
            return spreadTable;
         }
      }
      return null;
   }

   public static SpreadTable getSpreadTable(int market, String code) {
      return getSpreadTable(null, market, code);
   }

   /**
    * Same pattern as the MarketInfo put: a null value is ignored, and a Context also saves the
    * JSON, here to the "trade_time_ids" preferences file.
    */
   public static void put(Context context, int market, SymbolOCTime symbolOCTime) {
      if (mTradeTimeMap == null) mTradeTimeMap = new SparseArray<>();
      if (symbolOCTime != null) {
         mTradeTimeMap.put(market, symbolOCTime);
         if (context != null) {
            PreferencesUtils.putString(context, SP_TRADE_TIME_IDS, KEY_TRADE_TIME_ID_PR + market, symbolOCTime.toJsonString());
         }
      }
   }

   public static void put(int market, SymbolOCTime symbolOCTime) {
      put(null, market, symbolOCTime);
   }

   public static SymbolOCTime getTradeTime(Context context, int market) {
      // Same lookup order as get: memory first, then, with a Context, storage.
      if (mTradeTimeMap == null && context != null) mTradeTimeMap = new SparseArray<>();
      if (mTradeTimeMap != null) {
         SymbolOCTime symbolOCTime = mTradeTimeMap.get(market);
         if (symbolOCTime != null) return symbolOCTime;
         if (context != null) {
            String tradeTimeIdJson = PreferencesUtils.getString(context, SP_TRADE_TIME_IDS, KEY_TRADE_TIME_ID_PR + market, null);
            if (!TextUtils.isEmpty(tradeTimeIdJson)) {
               symbolOCTime = JsonUtil.jsonToBean(tradeTimeIdJson, SymbolOCTime.class);
               mTradeTimeMap.put(market, symbolOCTime);
            }
            // This is null when nothing was saved for this market.
            return symbolOCTime;
         }
      }
      return null;
   }

   public static SymbolOCTime getTradeTime(int market) {
      return getTradeTime(null, market);
   }

   /**
    * 获取港股市场列表
    */
   public static int[] getHKMarkets(Context context) {
      // When no sub-market list is cached, UserSessionUtils.loadMarketConfig is asked first. The
      // field is read again afterwards in case that call filled it.
      if (mSubMarketList == null || mSubMarketList.size() == 0) {
         UserSessionUtils.loadMarketConfig(context);
      }
      List<SubMarket> subMarketList = mSubMarketList;
      if (subMarketList != null && subMarketList.size() != 0) {
         // The SparseArray keeps its keys unique and in ascending order, so duplicate codes
         // collapse and the order no longer follows the sub-markets' order field.
         SparseArray<String> subMarketArray = new SparseArray<>(subMarketList.size());
         for (SubMarket subMarket : subMarketList) {
            // Only sub-markets whose parentCode is "2" are kept. When the list exists but none
            // match, the result holds no keys and the fallback array is not used.
            if ("2".equals(subMarket.parentCode))
               subMarketArray.put(NumberUtils.toInt(subMarket.code), subMarket.name);
         }
         return StockUiUtils.getSparseArrayKeys(subMarketArray);
      } else {
         // The fallback applies only when the sub-market list is still null or empty.
         return HK_SEARCH_MARKET;
      }
   }

   /**
    * 根据市场id获取SubMarket
    */
   public static SubMarket getSubMarketBy(int marketId) {
      // Returns the first match in sorted order and skips null elements.
      List<SubMarket> subMarketList = mSubMarketList;
      if (subMarketList != null && subMarketList.size() > 0) {
         for (SubMarket subMarket : subMarketList) {
            // Matching compares strings, so a code with leading zeros such as "02002" does not
            // match 2002.
            if (subMarket != null && (String.valueOf(marketId)).equals(subMarket.code)) {
               return subMarket;
            }
         }
      }
      return null;
   }

   /**
    * 判断市场id是否属于HS市场
    */
   public static boolean isHSMarket(int market) {
      // Both ranges are inclusive: 1005 and 7 return true, 8 returns false, and 2021 is accepted
      // individually.
      return (
              (market >= 0 && market <= 7)
                      ||
                      (market >= 1000 && market <= 1008)

                      || market == 101
                      || market == 1101
                      || market == 2021
                      || market == 2016
      );
   }
}
