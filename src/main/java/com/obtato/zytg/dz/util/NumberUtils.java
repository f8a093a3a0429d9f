/*
 * Parses numeric strings with zero or marker fallbacks and renders doubles as fixed-scale,
 * percent, signed, comma-grouped or unit-scaled text. The fixed-scale methods build a fresh
 * Locale.CHINA DecimalFormat on each call and pick HALF_UP when isUpWards is true, else FLOOR. The
 * unit-scaling methods divide by descending powers of ten, take the first quotient whose magnitude
 * reaches 1, and hand it to format (keeps trailing zeros) or format2/format2s (trims them). The
 * only shared state is the constant UNIT; a range clamp and float max/min helpers sit alongside.
 */
package com.obtato.zytg.dz.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

@SuppressWarnings("all")
public class NumberUtils {
    /**
     * Labels for 10^4, 10^8 and 10^12 in that order; format2Chinese indexes them 0, 1 and 2
     * against those divisors.
     */
    public static final String[] UNIT = {"万", "亿", "万亿"};

    /**
     * Any parse failure, including null or decimal text such as "1.5", yields 0, which callers
     * cannot tell apart from a real zero.
     */
    public static int toInt(String number) {
        try {
            return Integer.parseInt(number);
        } catch (Exception e) {
            return 0;
        }
    }

    public static long toLong(String number) {
        try {
            return (long) toDouble(number);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A null argument makes parseDouble throw NullPointerException, which is caught here and also
     * gives 0.
     */
    public static double toDouble(String percentage) {
        try {
            return Double.parseDouble(percentage);
        } catch (Exception e) {
            return 0;
        }
    }

    public static Float toFloat(String floatStr) {
        try {
            return Float.parseFloat(floatStr);
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * Rounds by formatting and reparsing, e.g. (1.26, 1, false) floors to "1.2" and returns 1.2;
     * if the formatted text does not parse, 0 is returned.
     */
    public static double toDouble(double value, int scale, boolean isUpWards) {
        try {
            String D_float = format2(value, scale, isUpWards);
            return Double.parseDouble(D_float);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Unparsable text becomes 0 first, so ("abc", 2, true) returns "0.00".
     */
    public static String format2Double(String value, int scale, boolean isUpWards) {
        double val = toDouble(value);
        return format2(val, scale, isUpWards);
    }

    public static String format2(double value, int scale, boolean isUpWards) {
        // Scale 2 builds pattern "0.00", which fixes exactly two fraction digits; zero or negative
        // scale builds "0", an integer.
        String pattern = scale > 0 ? "0." : "0";
        scale = (scale > 0) ? scale : 0;
        StringBuilder sb = new StringBuilder(pattern);
        for (int i = 0; i < scale; i++) {
            sb.append("0");
        }
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.CHINA);
        df.applyPattern(sb.toString());
        df.setGroupingUsed(false);
        if (isUpWards) {
            df.setRoundingMode(RoundingMode.HALF_UP);
        } else {
            // FLOOR rounds toward negative infinity, so -1.234 at scale 2 gives "-1.24", not a
            // truncated "-1.23".
            df.setRoundingMode(RoundingMode.FLOOR);
        }
        String formatValue = df.format(value);
        // Locale.CHINA uses '.' as the decimal separator, so this check finds it; a lone trailing
        // point is dropped.
        if (formatValue.indexOf('.') != -1) {
            int tail = formatValue.length() - 1;
            if (tail >= 0) {
                if (formatValue.charAt(tail) == '.') {
                    formatValue = formatValue.substring(0, tail);
                }
            }
        }
        return formatValue;
    }

    /**
     * Same rounding as format2, but trailing fraction zeros are then stripped: 1.5 at scale 2
     * formats "1.50" and returns "1.5", and 2.0 goes "2.00", "2.", "2".
     */
    public static String format2s(double value, int scale, boolean isUpWards) {
        String pattern = scale > 0 ? "0." : "0";
        scale = (scale > 0) ? scale : 0;
        StringBuilder sb = new StringBuilder(pattern);
        for (int i = 0; i < scale; i++) {
            sb.append("0");
        }
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.CHINA);
        df.applyPattern(sb.toString());
        df.setGroupingUsed(false);
        if (isUpWards) {
            df.setRoundingMode(RoundingMode.HALF_UP);
        } else {
            df.setRoundingMode(RoundingMode.FLOOR);
        }
        String formatValue = df.format(value);
        // Only text containing a point is trimmed, so an integer result such as "100" keeps its
        // zeros and the loop always stops at the point.
        if (formatValue.indexOf('.') != -1) {
            int tail = formatValue.length() - 1;
            while (tail >= 0) {
                if (formatValue.charAt(tail) == '0') {
                    formatValue = formatValue.substring(0, tail);
                    tail = formatValue.length() - 1;
                    continue;
                }
                break;
            }
            if (tail >= 0 && formatValue.charAt(tail) == '.') {
                formatValue = formatValue.substring(0, tail);
            }
            return formatValue;
        }
        return formatValue;
    }

    /**
     * Sets the fraction digits directly instead of building a pattern; (1.5, 2, true) gives "1.50"
     * and grouping is off, so 12345.6 gives "12345.60".
     */
    public static String format(double value, int scale, boolean isUpWards) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.CHINA);
        scale = scale >= 0 ? scale : 0;
        df.setMaximumFractionDigits(scale);
        df.setMinimumFractionDigits(scale);
        df.setGroupingUsed(false);
        if (isUpWards) {
            df.setRoundingMode(RoundingMode.HALF_UP);
        } else {
            df.setRoundingMode(RoundingMode.FLOOR);
        }
        // Since -0.0 == 0 in Java, negative zero also lands here and comes back as "0.00" rather
        // than going through DecimalFormat.
        if (value == 0) {
            String zero = "0";
            if (scale > 0) {
                StringBuilder stringBuilder = new StringBuilder("0.");
                for (int temp = 0; temp < scale; temp++) {
                    stringBuilder.append("0");
                }
                zero = stringBuilder.toString();
            }
            return zero;
        }
        return df.format(value);
    }

    /**
     * Unlike format2(String), a parse failure here, including null, gives an empty string.
     */
    public static String format(String percentage, int scale, boolean isUpWards) {
        double value = 0;
        try {
            value = Double.parseDouble(percentage);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return format(value, scale, isUpWards);
    }

    /**
     * 转换为double保留小数，无法解析时返回"--"
     * @param value  需要转换的字符串
     * @param scale  保留几位小数点
     * @param flag   是否四舍五入
     * @return 格式化后的字符串
     */
    public static String format2(String value, int scale, boolean flag) {
        // Delegates to format(double), so trailing zeros are kept: ("1.5", 2, true) returns
        // "1.50".
        double parseDouble;
        try {
            parseDouble = Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
            return "--";
        }
        return format(parseDouble, scale, flag);
    }

    public static String formatPercent(double value, int scale, boolean isUpWards) {
        // Scales before formatting: 0.1234 becomes 12.34 and, at scale 2, "12.34%".
        return format(value * 100, scale, isUpWards) + "%";
    }

    /**
     * Only NumberFormatException is caught, so a null argument throws NullPointerException out of
     * parseDouble.
     */
    public static String formatWithSign(String value) {
        double parseDouble;
        try {
            parseDouble = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return "";
        }
        return formatWithSign(parseDouble);
    }

    public static String formatWithSign(double value) {
        return formatWithSign(value, 2);
    }

    public static String formatWithSign(double value, int scale) {
        // A plus sign is added only for strictly positive values; negatives get their minus from
        // format and zero gets none, e.g. 1.5 gives "+1.50".
        return (value > 0 ? "+" : "") + format(value, scale, true);
    }

    /**
     * As in formatWithSign(String), null input is not caught and throws NullPointerException.
     */
    public static String formatPercentWithSign(String value) {
        double parseDouble;
        try {
            parseDouble = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return "";
        }
        return formatPercentWithSign(parseDouble);
    }

    public static String formatPercentWithSign(double value) {
        return formatPercentWithSign(value, 2);
    }

    public static String formatPercentWithSign(double value, int scale) {
        // Sign test uses the unscaled value, so 0.05 gives "+5.00%".
        return (value > 0 ? "+" : "") + formatPercent(value, scale, true);
    }

    public static String formatToChinese(double value, int scale, boolean isUpWards) {
        // Always keeps trailing zeros and always uses UNIT.
        return format2ChineseKeepZero(value, scale, isUpWards, UNIT);
    }

    public static String format2Chinese(double value, int scale, boolean isUpWards, String[] unit) {
        return format2Chinese(value, scale, isUpWards, unit, false);
    }

    public static String format2ChineseKeepZero(double value, int scale, boolean isUpWards, String[] unit) {
        return format2Chinese(value, scale, isUpWards, unit, true);
    }

    private static String format2Chinese(double value, int scale, boolean isUpWards, String[] unit, boolean keepZero) {
        // A label array with fewer than three entries is replaced by UNIT, so callers must supply
        // labels ordered 10^4, 10^8, 10^12.
        if (null == unit || unit.length <= 2) {
            unit = UNIT;
        }
        // Tiers are tried from largest down and Math.abs lets negatives pick the same tier:
        // 123456789 gives 0.0001 here, then 1.23456789 at 10^8, formatted "1.23" plus unit[1] at
        // scale 2; values under 10^4 are formatted unscaled.
        double just = value / 1000000000000L;
        String just_str = "";
        try {
            if (Math.abs(just) >= 1)
                just_str = keepZero ? format(just, scale, isUpWards) + unit[2] : format2(just, scale, isUpWards) + unit[2];
            else {
                just = value / 100000000L;
                if (Math.abs(just) >= 1)
                    just_str = keepZero ? format(just, scale, isUpWards) + unit[1] : format2(just, scale, isUpWards) + unit[1];
                else {
                    just = value / 10000L;
                    if (Math.abs(just) >= 1)
                        just_str = keepZero ? format(just, scale, isUpWards) + unit[0] : format2(just, scale, isUpWards) + unit[0];
                    else
                        just_str = keepZero ? format(value, scale, isUpWards) : format2(value, scale, isUpWards);
                }
            }
        } catch (NumberFormatException e) {
        }
        // An empty string is returned if a NumberFormatException interrupted the tier walk.
        return just_str;
    }

    public static String format2ChinaHK(double value, int scale, boolean isUpWards) {
        return format2ChinaHK(value, scale, isUpWards, false);
    }

    public static String format2ChinaHKs(double value, int scale, boolean isUpWards) {
        // Uses format2s, so 1500000 at scale 2 gives "1.5M" where format2ChinaHK gives "1.50M".
        return format2ChinaHKs(value, scale, isUpWards, false);
    }

    public static String format2ChinaHKKeepZero(double value, int scale, boolean isUpWards) {
        return format2ChinaHK(value, scale, isUpWards, true);
    }

    /**
     * Thresholds are 10^3, 10^6 and 10^9: 2500 fails the first two and gives 2.5, so keepZero at
     * scale 2 returns "2.50K".
     */
    private static String format2ChinaHK(double value, int scale, boolean isUpWards, boolean keepZero) {
        String[] unit = new String[]{"K", "M", "B"};
        double just = value / 1000000000L;
        String just_str = "";
        try {
            if (Math.abs(just) >= 1)
                just_str = keepZero ? format(just, scale, isUpWards) + unit[2] : format2(just, scale, isUpWards) + unit[2];
            else {
                just = value / 1000000L;
                if (Math.abs(just) >= 1)
                    just_str = keepZero ? format(just, scale, isUpWards) + unit[1] : format2(just, scale, isUpWards) + unit[1];
                else {
                    just = value / 1000L;
                    if (Math.abs(just) >= 1)
                        just_str = keepZero ? format(just, scale, isUpWards) + unit[0] : format2(just, scale, isUpWards) + unit[0];
                    else
                        just_str = keepZero ? format(value, scale, isUpWards) : format2(value, scale, isUpWards);
                }
            }
        } catch (NumberFormatException e) {
        }
        return just_str;
    }


    /**
     * Same tier walk as format2ChinaHK, with format2s trimming trailing zeros when keepZero is
     * false.
     */
    private static String format2ChinaHKs(double value, int scale, boolean isUpWards, boolean keepZero) {
        String[] unit = new String[]{"K", "M", "B"};
        double just = value / 1000000000L;
        String just_str = "";
        try {
            if (Math.abs(just) >= 1)
                just_str = keepZero ? format(just, scale, isUpWards) + unit[2] : format2s(just, scale, isUpWards) + unit[2];
            else {
                just = value / 1000000L;
                if (Math.abs(just) >= 1)
                    just_str = keepZero ? format(just, scale, isUpWards) + unit[1] : format2s(just, scale, isUpWards) + unit[1];
                else {
                    just = value / 1000L;
                    if (Math.abs(just) >= 1)
                        just_str = keepZero ? format(just, scale, isUpWards) + unit[0] : format2s(just, scale, isUpWards) + unit[0];
                    else
                        just_str = keepZero ? format(value, scale, isUpWards) : format2s(value, scale, isUpWards);
                }
            }
        } catch (NumberFormatException e) {
        }
        return just_str;
    }

    public static String formatToChinese(String value, int scale, boolean isUpWards) {
        // The "--" marker that format2(String) returns on failure passes through unchanged; null
        // input throws NullPointerException at this equals call.
        if (value.equals("--"))
            return value;
        double dvalue = 0;
        try {
            // Unparsable text is formatted as 0 after its stack trace is printed.
            dvalue = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            dvalue = 0;
            e.printStackTrace();
        }
        return formatToChinese(dvalue, scale, isUpWards);
    }

    public static String formatAsset(String value) {
        double dvalue = 0;
        try {
            // Only NumberFormatException is caught, so null input throws NullPointerException from
            // Double.valueOf.
            dvalue = Double.valueOf(value);
        } catch (NumberFormatException e) {
            dvalue = 0;
            e.printStackTrace();
        }
        return formatAsset(dvalue);
    }

    public static String formatAsset(double value) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.CHINA);
        // Always two fraction digits with DecimalFormat's default HALF_EVEN rounding, and no
        // grouping, so 1234.5 gives "1234.50".
        df.applyPattern("0.00");
        return df.format(value);
    }

    public static double formatDouble(double value, int scale) {
        // BigDecimal(double) keeps the exact binary value, so HALF_UP acts on that: 2.675 is
        // stored just below it and becomes 2.67 at scale 2.
        BigDecimal b = new BigDecimal(value);
        value = b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        return value;
    }

    /*
     * 小数部分直接舍去: 1.914==>1 -1.914==>-1
     */
    public static Integer formatDecimalStringToInt(String value){
        // No catch here: null throws NullPointerException and other unparsable text throws
        // NumberFormatException.
        return Double.valueOf(Double.parseDouble(value)).intValue();
    }

    public static String addCommas(double value) {
        // Values below 1000, including every negative, come back as plain String.valueOf text such
        // as "12.5"; larger ones use HALF_EVEN, so 1234567.8 gives "1,234,567.80".
        if (value < 1000) {
            return String.valueOf(value);
        }
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.CHINA);
        df.applyPattern("###,###.00");
        return df.format(value);
    }

    public static String addCommas(String increase) {
        if (toDouble(increase) < 1000) {
            return String.valueOf(increase);
        }
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.CHINA);
        df.applyPattern("###,###.00");
        return df.format(toDouble(increase));
    }

    public static String add2Commas(String increase) {
        // Compares the absolute value, so -1234.5 is grouped as "-1,234.50" where
        // addCommas(String) would return the input unchanged.
        if (Math.abs(toDouble(increase)) < 1000) {
            return String.valueOf(increase);
        }
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.CHINA);
        df.applyPattern("###,###.00");
        return df.format(toDouble(increase));
    }

    public static String addCommas(int value) {
        if (value < 1000) {
            return String.valueOf(value);
        }
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.CHINA);
        // No fraction part: 1234567 gives "1,234,567".
        df.applyPattern("###,###");
        return df.format(value);
    }

    public static String percentFormat(double value) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.CHINA);
        // The percent suffix makes DecimalFormat multiply by 100 and show at most two optional
        // fraction digits, so 0.5 gives "50%" and 0.125 gives "12.5%".
        df.applyPattern("##.##%");
        return df.format(value);
    }

    /**
     * Returns {begin, end} clamped to [0, maxSize]: (5, 10, 12) sums to 15, over the limit, giving
     * {5, 12}; an out-of-range begin resets to 0.
     */
    public static int[] checkBeginEndIndex(int begin, int acquire, int maxSize) {
        if (maxSize <= 0) {
            return new int[]{0, 0};
        }
        if (begin < 0 || begin >= maxSize) {
            begin = 0;
        }
        int lengh = begin + acquire;
        // A zero or negative acquire, or an int overflow of begin + acquire, makes the sum not
        // exceed begin, so the range then runs to maxSize.
        if (lengh >= maxSize || lengh <= begin) {
            lengh = maxSize;
        }
        return new int[]{begin, lengh};
    }


    /**
     * 获取数组中的最大值
     *
     * @param values 数值
     * @return 最大值
     * @throws NullPointerException 参数为空时
     */
    public static float max(float... values) {
        if (values == null || values.length <= 0) {
            throw new NullPointerException("values参数为空");
        }
        // Starting from values[0] means the first pass compares it with itself, which leaves res
        // unchanged.
        float res = values[0];
        for (float val : values) {
            if (res > val) {
                continue;
            }
            res = val;
        }
        return res;
    }

    /**
     * 获取数组中的最小值
     *
     * @param values 数值
     * @return 最小值
     * @throws NullPointerException 参数为空时
     */
    public static float min(float... values) {
        if (values == null || values.length <= 0) {
            throw new NullPointerException("values参数为空");
        }
        // Same scan as max with the comparison inverted, so res only moves to a strictly smaller
        // value.
        float res = values[0];
        for (float val : values) {
            if (!(res > val)) {
                continue;
            }
            res = val;
        }
        return res;
    }

    /**
     * 数字十万及以上转化为以万或亿为单位
     */
    public static String convertToUnit(String value) {
        // Text under 100000, including every negative and any unparsable string, is returned
        // unchanged; 123456 becomes 12.3456 in the 10^4 tier and prints with two decimals.
        String retStr = value;
        try {
            Double num = Double.parseDouble(value);
            if (num < 100000.00) {
                retStr = value;
            } else if (num >= 100000000d) {
                // String.format without a locale uses the default locale, so the decimal separator
                // follows the device setting; null input throws NullPointerException, which this
                // catch does not handle.
                retStr = String.format("%.2f亿", num / 100000000d);
            } else {
                retStr = String.format("%.2f万", num / 10000d);
            }
        } catch (NumberFormatException e) {
        }
        return retStr;
    }
}
