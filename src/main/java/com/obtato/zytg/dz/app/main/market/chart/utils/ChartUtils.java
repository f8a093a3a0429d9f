/*
 * Static helpers for stock chart views: unit and resource lookups through the application context,
 * y-axis range and scale building for K-line and time-sharing charts, colour choice by sign, index
 * request JSON, and time arithmetic on formatted strings. getYLeftValues chains
 * getKLineMaxMinValue, calYMaxWithSpace/calYMinWithSpace and StockBigChartManager.buildScaleMap,
 * then takes the "leftscale" list. getTimeSharingScale builds the same two-key map shape itself,
 * with prices under "leftscale" and percentages under "rightscale". The two public maps turn an
 * index name into the small or big ChartIndexType variant.
 */
package com.obtato.zytg.dz.app.main.market.chart.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spanned;

import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.chart.callback.StockBigChartManager;
import com.obtato.zytg.dz.app.main.market.chart.widget.ChartIndexType;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLine.KLineEntry;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.http.JsonParams;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;
import com.zy.core.utils.log.ZyLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChartUtils {
	private final static String KEY_LEFT_SCALE = "leftscale";
	private final static String KEY_RIGHT_SCALE = "rightscale";

	/**
	 * Both maps hold the same twelve keys, filled once by the static block below;
	 * SMALL_CHART_TYPES gives the *_SMALL constants and BIG_CHART_TYPES the plain ones.
	 */
	public final static HashMap<String , ChartIndexType> SMALL_CHART_TYPES = new HashMap<>(17);
	public final static HashMap<String, ChartIndexType> BIG_CHART_TYPES = new HashMap<>(17);

	static {
		SMALL_CHART_TYPES.put("VOL",ChartIndexType.VOL_SMALL);
		SMALL_CHART_TYPES.put("MACD",ChartIndexType.MACD_SMALL);
		SMALL_CHART_TYPES.put("KDJ",ChartIndexType.KDJ_SMALL);
		SMALL_CHART_TYPES.put("RSI",ChartIndexType.RSI_SMALL);
		SMALL_CHART_TYPES.put("KD",ChartIndexType.KD_SMALL);
		SMALL_CHART_TYPES.put("ASI",ChartIndexType.ASI_SMALL);
		SMALL_CHART_TYPES.put("PSY",ChartIndexType.PSY_SMALL);
		SMALL_CHART_TYPES.put("CR",ChartIndexType.CR_SMALL);
		SMALL_CHART_TYPES.put("VR",ChartIndexType.VR_SMALL);
		SMALL_CHART_TYPES.put("BRAR",ChartIndexType.BRAR_SMALL);
		SMALL_CHART_TYPES.put("TREND",ChartIndexType.TREND_SMALL);
		SMALL_CHART_TYPES.put("OTHERS",ChartIndexType.OTHERS_SMALL);

		BIG_CHART_TYPES.put("VOL",ChartIndexType.VOL);
		BIG_CHART_TYPES.put("MACD",ChartIndexType.MACD);
		BIG_CHART_TYPES.put("KDJ",ChartIndexType.KDJ);
		BIG_CHART_TYPES.put("RSI",ChartIndexType.RSI);
		BIG_CHART_TYPES.put("KD",ChartIndexType.KD);
		BIG_CHART_TYPES.put("ASI",ChartIndexType.ASI);
		BIG_CHART_TYPES.put("PSY",ChartIndexType.PSY);
		BIG_CHART_TYPES.put("CR",ChartIndexType.CR);
		BIG_CHART_TYPES.put("VR",ChartIndexType.VR);
		BIG_CHART_TYPES.put("BRAR",ChartIndexType.BRAR);
		BIG_CHART_TYPES.put("TREND",ChartIndexType.TREND);
		BIG_CHART_TYPES.put("OTHERS",ChartIndexType.OTHERS);
	}

	/**
	 * 一个dp值转换为px值
	 */
	public static int dp2px(int dpValue) {
		// Uses the application context, so it can be called where no view or activity context is
		// at hand.
		return dp2px(StockUiUtils.getAppContext(), dpValue);
	}

	/**
	 * 一个dp值转换为px值
	 */
	public static int dp2px(Context context, int dpValue) {
		return UIUtils.dp2px(context, dpValue);
	}

	/**
	 * 一个px值转换为sp值
	 */
	public static int px2dp(int pxValue) {
		return UIUtils.px2sp(StockUiUtils.getAppContext(), pxValue);
	}


    /** 将sp值转换为px值， 保证文字大小不变 */
    public static int sp2px(int spValue) {
        return StockUiUtils.spToPx(spValue);
    }

    /** 取静态资源 */
    public static int getColor(int id) {
        return UIUtils.getColor(StockUiUtils.getAppContext(), id);
    }

    public static int getDimen(int id) {
        return StockUiUtils.getDimenPx(id);
    }

    public static Spanned fromHtml(String html) {
        return UIUtils.fromHtml(html);
    }

    /** 取attr */
    public static int getColorByAttr(Context context, int attrId) {
        return StockUiUtils.resolveColorAttr(context, attrId);
    }

	/** 取字符串 */
	public static String getString(int resId) {
		return UIUtils.getString(StockUiUtils.getAppContext(), resId);
	}

	/** 取字符串 */
	public static String getString(Context context, int id) {
		return UIUtils.getString(context, id);
	}

	/**
	 * 本地时间
	 */
	public static String getLocalTime() {
		// A new formatter is built on each call, and the result uses the device clock and default
		// time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		return sdf.format(new Date());
	}

	public static double getChangPercent(double lastPrice, double settlement) {
		return QuoteUtils.getChangPercent(lastPrice, settlement);
	}

	public static double getChang(double lastPrice, double settlement) {
		return QuoteUtils.getChang(lastPrice, settlement);
	}

	/**
	 * 取YYYY-mm-dd
	 */
	public static String getDayOnly(String dayTime) {
		return Stocks.getDayOnly(dayTime);
	}

	public static float calYMaxWithSpace(float currentYMax,
                                         float currentYMin, int ysaleCount) {
		// Pads the top by a third of one scale step; e.g. max 110, min 90, 5 scale lines gives 20
		// / 4 / 3 ≈ 1.67, so 111.67. ysaleCount must be at least 2 for a finite step.
		return currentYMax + Math.abs(currentYMax - currentYMin)
			/ (ysaleCount - 1) / 3.0f;
	}

	public static float calYMinWithSpace(float currentYMax,
                                         float currentYMin, int ysaleCount) {
		// Mirror of calYMaxWithSpace: with 110, 90 and 5 lines the bottom becomes 90 − 1.67 ≈
		// 88.33.
		return currentYMin - Math.abs(currentYMax - currentYMin)
			/ (ysaleCount - 1) / 3.0f;
	}

	public static List<String> getYLeftValues(List<? extends KLineEntry> data, int firstIndex, int visibleRange, int ysaleCount, int decimalDigits) {
		if ((data == null) || (data.size() <= firstIndex)) {
			return new ArrayList<>(0);
		}

		List<String> temp = getKLineMaxMinValue(data, firstIndex, visibleRange, decimalDigits);
		if (temp.size() == 2) {
			float maxHeight = NumberUtils.toFloat(temp.get(0));
			float minLow = NumberUtils.toFloat(temp.get(1));
			float leftYMax = ChartUtils.calYMaxWithSpace(maxHeight, minLow, ysaleCount);
			float leftYMin = ChartUtils.calYMinWithSpace(maxHeight, minLow, ysaleCount);
			// Padding is zero only when max equals min; e.g. max = min = 10 gives an empty range,
			// so the bottom drops to 0 and the scale runs 0..10.
			if ((leftYMax == leftYMin) && (leftYMax > 0)) {
				leftYMin = 0;
			}

			// The padded floats go in as strings; only the left (price) list of the returned map
			// is used.
			Map<String, List<String>> leftAndRightScale = StockBigChartManager.buildScaleMap(ysaleCount, leftYMax+"", leftYMin+"");
			return leftAndRightScale.get(KEY_LEFT_SCALE);
		} else {
			return new ArrayList<>(0);
		}
	}

	/*
	 * 取得k线最大最小值
	 */
	public static List<String> getKLineMaxMinValue(List<? extends KLineEntry> kLineList,
                                                   int startIndex, int visibleRangeCount, int decimalDigits) {
		if ((kLineList == null) || (kLineList.size() <= startIndex)) {
			return new ArrayList<>(0);
		}

		int itemCount = kLineList.size();
		// The window is clamped at the list end; e.g. size 10, start 8, range 5 gives subList(8,
		// 10), just two entries.
		int endIndex = startIndex + visibleRangeCount;
		List<? extends KLineEntry> list = kLineList.subList(startIndex, (itemCount >= endIndex) ? endIndex : itemCount);

		float maxHeight = 0;
		float minLow = 0;
		for (int i = 0; i < list.size(); i++) {
			KLineEntry kLineEntry = list.get(i);
			float height = kLineEntry.getHeightPrice();
			float low = kLineEntry.getLowPrice();
			// The first entry seeds both values even if its low is 0. Later zero lows are skipped,
			// and a later positive low replaces a seeded 0.
			if (i == 0) {
				maxHeight = height;
				minLow = low;
			} else {
				if (height > maxHeight) {
					maxHeight = height;
				}

				// low 0 过滤掉
				if ((low > 0) && ((low < minLow) || (minLow <= 0))) {
					minLow = low;
				}
			}
		}

		// Always two strings, max first then min, each formatted to decimalDigits.
		ArrayList<String> result = new ArrayList<>(2);
		result.add(NumberUtils.format(maxHeight, decimalDigits, true));
		result.add(NumberUtils.format(minLow, decimalDigits, true));
		return result;
	}

    /**
     * 根据值获取颜色
     *
     * @param value 涨跌，
     */
    public static int getColor(double value) {
        // NaN and zero map to grey, negatives to green, positives to red.
        if (Double.isNaN(value) || (value == 0)) {
            //颜色, 灰色
            return UIUtils.getColor(StockUiUtils.getAppContext(), R.color.stock_gray);
        }
        if (value < 0) {
            //颜色, green
            return UIUtils.getColor(StockUiUtils.getAppContext(), R.color.stock_green);
        }
        //颜色, red
        return UIUtils.getColor(StockUiUtils.getAppContext(), R.color.stock_red);
    }

	public static String getMA(List<String> maDataList, int priceDecimal) {
		// Returns the last entry formatted; an empty list makes get(-1) throw and a null list
		// throws on size(), and both cases fall through to "".
		try {
			int size = maDataList.size();
			String ma = maDataList.get(size - 1);
			return NumberUtils.format(ma, priceDecimal, true);
		} catch (Exception e) {
			ZyLogger.e("QuotationUtils", "计算MA失败：" + e.getMessage());
		}
		return "";
	}

	public static String getCandleTime(List<? extends KLineEntry> kLineList, String dateFormat) {
		try {
			// Only the newest (last) entry's time is used, formatted with dateFormat.
			if (kLineList != null && kLineList.size() > 0) {
				return kLineList.get(kLineList.size() - 1).getTime(dateFormat);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static Map<String, List<String>> getTimeSharingScale(int ysaleCount, String dayHight, String dayLow, String settlement) {
		float yesClose = NumberUtils.toFloat(settlement);
		// parseFloat throws on null or non-numeric high/low strings; only settlement goes through
		// NumberUtils.toFloat.
		float highPrice = Float.parseFloat(dayHight);
		float lowPrice = Float.parseFloat(dayLow);
		Float highPercent = (highPrice - yesClose) / yesClose * 100;
		Float lowPercent = (lowPrice - yesClose) / yesClose * 100;
		// The percent with the larger magnitude is kept with its sign, then forced negative below,
		// so the axis is symmetric from −|p| to +|p|.
		Float absMaxPercent = Math.abs(highPercent) > Math.abs(lowPercent) ? highPercent : lowPercent;
		if (Float.isNaN(absMaxPercent)) absMaxPercent = 0.0f;
		if (highPrice == 0.0f && lowPrice == 0.0f) absMaxPercent = 0.0f;

		List<String> scaleListLeft = new ArrayList<>();
		List<String> scaleListRight = new ArrayList<>();

        // A flat or empty day gets a default band of ±2%.
        if (absMaxPercent == 0.0f) absMaxPercent += 2;
        if (absMaxPercent > 0) {
            absMaxPercent *= -1;
        }

		for (int i = 0; i < ysaleCount; i++) {
			// Steps from −|p| up to +|p|; e.g. yesClose 10, high 11, low 9.5 gives p = −10, step
			// 5, so rows −10, −5, 0, 5, 10 and prices 9.0, 9.5, 10, 10.5, 11.
			String percentScale = String.valueOf(absMaxPercent - absMaxPercent * 2 / (ysaleCount - 1) * i);
			// The price is computed from the parsed string, so left and right rows come from the
			// same value.
			float percent = Float.parseFloat(percentScale);
			float scale = yesClose + yesClose * percent / 100;
			scaleListLeft.add(String.valueOf(scale));
			scaleListRight.add(percentScale);
		}
		Map<String, List<String>> scaleList = new HashMap<>();
		scaleList.put(KEY_LEFT_SCALE, scaleListLeft);
		scaleList.put(KEY_RIGHT_SCALE, scaleListRight);
		return scaleList;
	}

	public static JSONObject getKlineIndexRequest(List<KLineEntry> list, String indexName, int ltype) {
		JSONArray kLineValues = new JSONArray();
		for (int i = 0; i < list.size(); i++) {
			JsonParams params = new JsonParams();
			// Time is sent as the entry's milliseconds divided by 1000; every bar value is sent as
			// a string.
			params.put("Time",""+list.get(i).getTimeMills()/1000);
			params.put("Open",""+list.get(i).getOpenPrice());
			params.put("High",""+list.get(i).getHeightPrice());
			params.put("Low",""+list.get(i).getLowPrice());
			params.put("Close",""+list.get(i).getClosePrice());
			params.put("Vol",""+list.get(i).getVolume());
			params.put("Amo",""+list.get(i).getAmount());
			kLineValues.put(params.getJson());
		}
		// Request body: IndexName, Ltype as an int, and KLine as the array of bar objects in list
		// order.
		JsonParams params = new JsonParams();
		params.put("IndexName",indexName);
		params.put("Ltype",ltype);
		params.put("KLine",kLineValues);
		return params.getJson();
	}

    public static int getWeightType(Context context, String weightTypeString) {
        Resources res = context.getResources();
        // Labels are compared with the localized resource strings: forward weight gives 1,
        // backward weight 2, and anything else, including null, 0.
        if (res.getString(R.string.forward_weight).equals(weightTypeString)) {
            return 1;
        } else if (res.getString(R.string.backward_weight).equals(weightTypeString)) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Each of this pair only sends its action string through AppUtils2; the disallow and allow
     * calls are meant to be used together.
     */
    public static void sendLocalDisallowInterceptBroadcast(Context context) {
        AppUtils2.sendBroadcastAction(context, "Disallow ViewPager Intercept");
    }

    public static void sendLocalAllowInterceptBroadcast(Context context) {
        AppUtils2.sendBroadcastAction(context, "Allow ViewPager Intercept");
    }

    public static double[] get52WeekHighLow(List<KLineEntry> list) {
    	// NaN in either slot means no value was found, as for a null or empty list.
    	double[] result = new double[]{Double.NaN, Double.NaN};
        if (list == null) return result;

        double high = Double.MIN_VALUE;
        double low = Double.MAX_VALUE;
        int weekSize = 0;
        for (KLineEntry kLineEntry : list) {
            // Only the first 52 entries in list order are scanned.
            if (weekSize >= 52) break;
            double kLineHeight = kLineEntry.getHeightPrice();
            double kLineLow = kLineEntry.getLowPrice();
            if (kLineHeight > high) {
                high = kLineHeight;
            }
            if (kLineLow < low) {
                low = kLineLow;
            }
            weekSize++;
        }

        if (high != Double.MIN_VALUE) result[0] = high;
        if (low != Double.MAX_VALUE) result[1] = low;
        return result;
    }

    public static String getServerTime() {
        return DateTimeUtils.getLocalTime();
    }


    /**
     * 从endTimeString减去startHour小时，再加上durationMinus * fullDayDuration分钟
     */
    public static String getTime(String endTimeString, long durationMinus, int fullDayDuration, int startHour) {
        // The pattern has no zero padding for month, day or hour; a string that fails to parse
        // falls back to the current time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d H:mm:ss", Locale.CHINA);
        long endTime;
        try {
            endTime = sdf.parse(endTimeString).getTime();
        } catch (Exception e) {
            endTime = System.currentTimeMillis();
        }

        // Example: startHour 9, durationMinus 2, fullDayDuration 30 gives end − 9 h + 60 min.
        long startTime = endTime - startHour * 60 * 60 * 1000;
        long durationTime = durationMinus * fullDayDuration * 60 * 1000;
        return sdf.format(new Date(startTime + durationTime));
    }

    public static String getTime(String endTimeString, int startHour) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d H:mm:ss", Locale.CHINA);
        long endTime;
        try {
            endTime = sdf.parse(endTimeString).getTime();
        } catch (Exception e) {
            endTime = System.currentTimeMillis();
        }

        // Same parsing and fallback as the overload above, without the added duration.
        long startTime = endTime - startHour * 60 * 60 * 1000;
        return sdf.format(new Date(startTime));
    }

    /** 返回数组大小为2, 第一个为max, 第二个为min */
    public static double[] getMaxMin(List<String> list, int firstIndex, int visibleRange) {
        try {
            int size = list.size();
            double max = -Double.MAX_VALUE;
            double min = Double.MAX_VALUE;
            // Indices past the list end are skipped, so a window with no entries returns
            // {−Double.MAX_VALUE, Double.MAX_VALUE}.
            for (int i = firstIndex; i < firstIndex + visibleRange; ++i) {
                if (i < size) {
                    double value = NumberUtils.toDouble(list.get(i));
                    // The negated test also lets an equal value replace max.
                    if (!(max > value)) {
                        max = value;
                    }
                    if (min > value) {
                        min = value;
                    }
                }
            }
            return new double[]{max, min};
        } catch (Exception e) {
            // Any exception, such as a null list, gives {0, 0}.
            return new double[]{0, 0};
        }
    }

    public static String toStringColor(int colorResId) {
        return UIUtils.toStringColor(colorResId);
    }

    public static float calYMaxWithSpace(float currentYMax,
                                         float currentYMin, int ysaleCount, int divide) {
        // Unlike the three-argument version there is no abs() and the divisor is a parameter; with
        // divide 3 and max ≥ min both give the same result.
        return currentYMax + (currentYMax - currentYMin) / (ysaleCount - 1) / divide;
    }

    public static float calYMinWithSpace(float currentYMax,
                                         float currentYMin, int ysaleCount, int divide) {
        return currentYMin - (currentYMax - currentYMin) / (ysaleCount - 1) / divide;
    }

    public static float getStrokeWidthScale(float scale) {
        // Scale divided by ten with a floor of 2; e.g. 15 gives 1.5, raised to 2, and 30 gives 3.
        float result = (float) (scale / 10.0);
        if (result <= 2) {
            return 2;
        }
        return result;
    }
}
