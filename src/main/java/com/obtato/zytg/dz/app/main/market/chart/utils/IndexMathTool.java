/*
 * Turns candle entries into technical indicator data and prepares chart series from them.
 * getMainIndex sends the entries through computeTechIndex, which builds a request with ChartUtils
 * and passes its text to the native TechIndexLoader. getIndexResult then parses the returned JSON
 * with IndicatorBean2 into an IndicatorData in which every line carries four value series and a
 * label array. The other helpers build a KLineEntry from a JSON row using a field-name-to-column
 * map, derive up/down coloured volume bars and a time list, and translate KlineType period codes
 * into the engine's codes. All members are static and no state is kept between calls.
 */
package com.obtato.zytg.dz.app.main.market.chart.utils;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.obtato.zytg.dz.app.main.market.chart.data.IndicatorBean2;
import com.obtato.zytg.dz.app.main.market.chart.data.IndicatorData;
import com.obtato.zytg.dz.app.main.market.chart.data.IndicatorLine;
import com.obtato.zytg.dz.app.main.market.chart.callback.IndicatorRequest;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLayer;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLine;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zenretor.api.ndk.TechIndexLoader;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IndexMathTool {

    /**
     * Period codes for the indicator engine. Codes 1 to 6 equal the matching KlineType minute
     * codes, but day, week and month are 7, 8 and 9 here against 10, 11 and 20 there.
     * getIndexKlineType and KlineType.getKlineTypeByIndex translate between the two sets.
     */
    public static final int KLTMinute = 1;
    public static final int KLT5Minute = 2;
    public static final int KLT60Minute = 3;
    public static final int KLT3Minute = 4;
    public static final int KLT15Minute = 5;
    public static final int KLT30Minute = 6;
    public static final int KLTDay = 7;
    public static final int KLTWeek = 8;
    public static final int KLTMonth = 9;

    public static final String SKILL_MA = "MA";           //均线初始化
    public static final String SKILL_MIKE = "MIKE";       //麦克线(基础指标)
    public static final String SKILL_BOLL = "BOLL";       //布林线
    public static final String SKILL_VOL = "VOL";         //量线
    public static final String SKILL_MACD = "MACD";       //MACD
    public static final String SKILL_KDJ = "KDJ";         //KDJ
    public static final String SKILL_JANX = "JANX";
    public static final String SKILL_RSI = "RSI";         //相对强弱指标
    public static final String SKILL_SAR = "SAR";         //抛物线转向
    public static final String SKILL_BRAR = "BRAR";
    public static final String SKILL_KD = "KD";
    public static final String SKILL_ASI = "ASI";

    public static final String SKILL_CR = "CR";
    public static final String SKILL_PBX = "PBX";
    public static final String SKILL_EMA = "EMA";
    public static final String SKILL_TREND = "TREND";

    public static final String SKILL_ICHI = "ICHI";
    public static final String SKILL_SMA = "SMA";
    public static final String SKILL_PSY = "PSY";
    public static final String SKILL_CYVIVIO = "CYVIVIO";
    public static final String SKILL_VR = "VR";
    public static final String SKILL_OTHERS = "OTHERS";

    /**
     * Ceiling for parsed indicator values: checkValue turns anything at or above it into exactly
     * this number, so every oversized value compares equal to INVALID_VALUE.
     */
    public static final double INVALID_VALUE = 140737488355327.000000;

    /**
     * 计算主图指标
     */
    public static IndicatorRequest getMainIndex(List<CandleLine.KLineEntry> kLineEntries, String strType, int klineType) {


        // A failure while computing or parsing is logged and gives null. An engine that is not
        // initialized does not give null: computeTechIndex returns null, getIndexResult turns that
        // into an empty IndicatorData, and the request is still returned. timeList is always left
        // empty here.
        try {
            String jsonString = computeTechIndex(kLineEntries, strType, klineType);
            IndicatorData data = getIndexResult(jsonString);
            IndicatorRequest indicatorRequest = new IndicatorRequest();
            indicatorRequest.timeList = new ArrayList<>(0);
            indicatorRequest.indicatorData = data;
            return indicatorRequest;
        } catch (Exception e) {
            ZyLogger.e("IndexMathTool", "获取【" + strType + "】指标失败", e);
            return null;
        }
    }

    public static IndicatorData getIndexResult(String indexString) {
        // A null or empty string gives an IndicatorData with no title and no lines set.
        if (indexString == null || "".equals(indexString)) {
            return new IndicatorData();
        }
        IndicatorBean2 bean = new IndicatorBean2();
        bean.parseJson(indexString);
        String kf1Title = bean.indexName;
        ArrayList<IndicatorBean2.LineBean> lines = bean.lines;
        int length = lines.size();
        double[][] values = new double[length][];
        IndicatorData data = new IndicatorData();
        data.setTitle(kf1Title);
        data.lines = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            // values[i] is the same array object as line i's firstSeries, so data.values and
            // data.lines share storage.
            IndicatorLine cell = getIndexCell(lines.get(i));
            data.lines.add(cell);
            values[i] = cell.firstSeries;
        }
        data.values = values;
        return data;
    }

    /**
     * 获取指标得数据
     */
    private static IndicatorLine getIndexCell(IndicatorBean2.LineBean bean) {

        // The list is raw, so each element is cast to ValueBean inside the loop.
        List vals = bean.values;
        if (vals == null || vals.size() == 0) {
            return new IndicatorLine();
        }
        int size = vals.size();
        IndicatorLine cell = new IndicatorLine();
        double[] firstSeries = new double[size];
        double[] secondSeries = new double[size];
        double[] thirdSeries = new double[size];
        double[] fourthSeries = new double[size];
        String[] labels = new String[size];
        cell.label = bean.lineName;
        cell.valueNum = bean.lineType;
        cell.remark = bean.drawStyle;
        cell.color = bean.lineColor;
        cell.period = bean.lineThick;
        cell.valueText = bean.extraData;
        cell.seriesCount = bean.valueNum;

        // These are declared outside the loop so that a point whose parsing throws reuses them.
        // Fields assigned before the failure keep their new values, and the rest repeat the
        // previous point (0 or "" for the first point).
        double first = 0;
        double second = 0;
        double third = 0;
        double fourth = 0;
        String tag = "";
        for (int i = 0; i < size; i++) {
            IndicatorBean2.ValueBean valueBean = (IndicatorBean2.ValueBean) vals.get(i);
            try {
                first = checkValue(NumberUtils.toDouble(valueBean.value1));
                // value1 is always parsed, while empty value2 to value4 become 0 without passing
                // checkValue. Example: value2 "" gives 0, and value2 "2e14" is clamped to
                // INVALID_VALUE.
                second = TextUtils.isEmpty(valueBean.value2) ? 0 : checkValue(NumberUtils.toDouble(valueBean.value2));
                third = TextUtils.isEmpty(valueBean.value3) ? 0 : checkValue(NumberUtils.toDouble(valueBean.value3));
                fourth = TextUtils.isEmpty(valueBean.value4) ? 0 : checkValue(NumberUtils.toDouble(valueBean.value4));
                tag = TextUtils.isEmpty(valueBean.valueText) ? "" : valueBean.valueText;
            } catch (Exception e) {
                e.printStackTrace();
            }
            firstSeries[i] = first;
            secondSeries[i] = second;
            thirdSeries[i] = third;
            fourthSeries[i] = fourth;
            labels[i] = tag;
        }
        cell.firstSeries = firstSeries;
        cell.secondSeries = secondSeries;
        cell.thirdSeries = thirdSeries;
        cell.fourthSeries = fourthSeries;
        cell.labels = labels;
        return cell;
    }

    /**
     * Gives true only when str1 is non-null and equals str2, so two nulls give false.
     */
    public static boolean check(String str1, String str2) {
        return str1 != null && str1.equals(str2);
    }

    /**
     * 封装蜡烛图数据
     */

    public static CandleLine.KLineEntry getCandleLineBean(JsonArray values, int idx, JsonArray arrays, HashMap<String, Integer> str) {

        // The index is set before any check, so an empty map still yields an entry with its index
        // and all other fields at their defaults.
        CandleLine.KLineEntry kLineEntry = new CandleLine.KLineEntry();
        kLineEntry.setIndex(idx);
        if (CheckUtil.isEmpty(str)) {
            return kLineEntry;
        }
        try {
            // str maps a field name to a column position in values. A key that is absent or
            // outside 0..values.size()-1 leaves that field at its default.
            Integer time = str.get("time");
            // Each field uses the same guard: the column must be present and lie within
            // 0..values.size()-1.
            if (!CheckUtil.isEmpty(time) && time >= 0 && time <= values.size() - 1) {
                String stringTime = values.get(time).getAsString();
                kLineEntry.setTime(stringTime);
                // The time cell must match the pattern yyyy-MM-dd HH:mm:ss; the text is kept as is
                // and the parsed value goes to timeMills.
                long unixTime = DateTimeUtils.getUnixTime(stringTime, "yyyy-MM-dd HH:mm:ss");
                kLineEntry.setTimeMills(unixTime);
            }
            Integer open = str.get("open");
            if (!CheckUtil.isEmpty(open) && open >= 0 && open <= values.size() - 1) {
                kLineEntry.setOpenPrice((float) values.get(open).getAsDouble());
            }

            Integer high = str.get("high");
            if (!CheckUtil.isEmpty(high) && high >= 0 && high <= values.size() - 1) {
                kLineEntry.setHeightPrice((float) values.get(high).getAsDouble());
            }

            Integer low = str.get("low");
            if (!CheckUtil.isEmpty(low) && low >= 0 && low <= values.size() - 1) {
                kLineEntry.setLowPrice((float) values.get(low).getAsDouble());
            }
            Integer close = str.get("close");
            if (!CheckUtil.isEmpty(close) && close >= 0 && close <= values.size() - 1) {
                kLineEntry.setClosePrice((float) values.get(close).getAsDouble());
                // The previous price is read from arrays at the close column without checking
                // arrays' size against it.
                if (arrays != null)
                    kLineEntry.setYesterdayPrice((float) arrays.get(close).getAsDouble());
            }
            Integer volume = str.get("volume");
            if (!CheckUtil.isEmpty(volume) && volume >= 0 && volume <= values.size() - 1) {
                kLineEntry.setVolume((float) values.get(volume).getAsDouble());
            }
            Integer amount = str.get("amount");
            if (!CheckUtil.isEmpty(amount) && amount >= 0 && amount <= values.size() - 1) {
                kLineEntry.setAmount((float) values.get(amount).getAsDouble());
            }
            Integer tradeRate = str.get("turnover_rate");
            if (!CheckUtil.isEmpty(tradeRate) && tradeRate >= 0 && tradeRate <= values.size() - 1) {
                kLineEntry.setTradeRate((float) values.get(tradeRate).getAsDouble());
            }
            Integer hold = str.get("hold");
            if (!CheckUtil.isEmpty(hold) && hold >= 0 && hold <= values.size() - 1) {
                kLineEntry.setHold(values.get(hold).getAsFloat());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kLineEntry;
    }


    /**
     * 生成带红绿的成交量
     */
    public static List<CandleLayer.VolumeEntry> getTurnoverList(List<CandleLine.KLineEntry> kLineEntries) {
        // One bar per entry, in the same order, carrying that entry's volume.
        List<CandleLayer.VolumeEntry> colorlists = new ArrayList<>();
        if (kLineEntries == null || kLineEntries.isEmpty())
            return colorlists;
        for (int i = 0; i < kLineEntries.size(); i++) {
            CandleLine.KLineEntry kLineEntry = kLineEntries.get(i);
            // The colour is 1 for rise, -1 for fall, and 0 only when open, close and the previous
            // price are all equal. Open and close decide first, and the previous price breaks a
            // tie. Example: open 10, close 10, previous 9.5 gives 1.
            double color = 0;
            //涨
            if (kLineEntry.getOpenPrice() < kLineEntry.getClosePrice()) {
                color = 1;
            } else if (kLineEntry.getOpenPrice() > kLineEntry.getClosePrice()) {
                //跌
                color = -1;
            } else if (kLineEntry.getClosePrice() > kLineEntry.getYesterdayPrice()) {
                //涨
                color = 1;
            } else if (kLineEntry.getClosePrice() < kLineEntry.getYesterdayPrice()) {
                //跌
                color = -1;
            }
            CandleLayer.VolumeEntry BarEntry = new CandleLayer.VolumeEntry(color, kLineEntry.getVolume());
            colorlists.add(BarEntry);
        }
        return colorlists;
    }


    /**
     * One time value per entry, in order; a null or empty list gives an empty result.
     */
    public static List<Long> getTimeMills(List<CandleLine.KLineEntry> kLineEntries) {
        List<Long> timeLists = new ArrayList<>();
        if (kLineEntries == null || kLineEntries.isEmpty())
            return timeLists;
        for (int i = 0; i < kLineEntries.size(); i++) {
            timeLists.add(kLineEntries.get(i).getTimeMills());
        }
        return timeLists;
    }


    public static String computeTechIndex(List<CandleLine.KLineEntry> kLineEntries, String strType, int klineType) {

        // The request object is built from the entries, the indicator name and the engine period
        // code, then serialised with toString.
        String s = ChartUtils.getKlineIndexRequest(kLineEntries, strType, klineType).toString();
        if (TechIndexLoader.isInitialized()) {
            try {
                // Throwable is caught, so errors from the native side, not only exceptions, end as
                // null.
                return TechIndexLoader.computeIndex(s);
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Only the upper side is clamped. Example: 1.5e14 becomes INVALID_VALUE, while -1.5e14 passes
     * through unchanged.
     */
    private static double checkValue(double value) {
        return value >= INVALID_VALUE ? INVALID_VALUE : value;
    }

    /**
     * Example: enEKLTDay (10) gives KLTDay (7). An unknown code gives 0, which matches none of the
     * KLT constants.
     */
    public static int getIndexKlineType(int type) {
        if (type == KlineType.enEKLTDay) {
            return KLTDay;
        } else if (type == KlineType.enEKLTWeek) {
            return KLTWeek;
        } else if (type == KlineType.enEKLTMonth) {
            return KLTMonth;
        } else if (type == KlineType.enEKLTMinute) {
            return KLTMinute;
        } else if (type == KlineType.enEKLT3Minute) {
            return KLT3Minute;
        } else if (type == KlineType.enEKLT5Minute) {
            return KLT5Minute;
        } else if (type == KlineType.enEKLT15Minute) {
            return KLT15Minute;
        } else if (type == KlineType.enEKLT30Minute) {
            return KLT30Minute;
        } else if (type == KlineType.enEKLT60Minute) {
            return KLT60Minute;
        } else {
            return 0;
        }
    }
}
