package com.obtato.zytg.dz.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Quote arithmetic and text: prices, changes, percentages, volumes and amounts with 万/亿 units.
 * Ratios (change percent, amplitude, order imbalance) are fractions; the *Percent* text forms
 * multiply by 100. Turnover rate (tradeRate) arrives as a percentage already.
 */
public final class QuoteUtils {
    public static final String EMPTY = "--";
    private static final String[] DEFAULT_UNITS = {"", "万", "亿", "万亿"};

    private QuoteUtils() {
    }

    /** NaN, infinite, or the quote server's "no value" marker. */
    public static boolean illegal(double value) {
        return Double.isNaN(value) || Double.isInfinite(value) || Math.abs(value) >= Double.MAX_VALUE / 2;
    }

    private static String format(double value, int dec) {
        if (dec < 0) dec = 0;
        return BigDecimal.valueOf(value).setScale(dec, RoundingMode.HALF_UP).toPlainString();
    }

    public static String getPrice(double price, int dec) {
        return illegal(price) ? EMPTY : format(price, dec);
    }

    public static String getPrice(float price, int dec) {
        return getPrice((double) price, dec);
    }

    /** With showZero false a zero price shows as "--". */
    public static String getPrice(double price, int dec, boolean showZero) {
        if (!showZero && price == 0) return EMPTY;
        return getPrice(price, dec);
    }

    public static double getChang(double price, double lastClose) {
        if (illegal(price) || illegal(lastClose) || price == 0 || lastClose == 0) return Double.NaN;
        return price - lastClose;
    }

    /** (price - lastClose) / lastClose, a fraction. */
    public static double getChangPercent(double price, double lastClose) {
        if (illegal(price) || illegal(lastClose) || price == 0 || lastClose == 0) return Double.NaN;
        return (price - lastClose) / lastClose;
    }

    public static double getChangPercent(float price, float lastClose) {
        return getChangPercent((double) price, (double) lastClose);
    }

    public static double getChangPercent(double price, String lastClose) {
        return getChangPercent(price, NumberUtils.toDouble(lastClose));
    }

    public static String getWithSign(double value, int dec) {
        if (illegal(value)) return EMPTY;
        String text = format(value, dec);
        return value > 0 ? "+" + text : text;
    }

    public static String getWithSign(float value, int dec) {
        return getWithSign((double) value, dec);
    }

    public static String getWithSign(Double value, int dec) {
        return value == null ? EMPTY : getWithSign(value.doubleValue(), dec);
    }

    /** A fraction as a signed percentage: 0.0123 gives "+1.23%". */
    public static String getPercentWithSign(double ratio, int dec) {
        if (illegal(ratio)) return EMPTY;
        return getWithSign(ratio * 100, dec) + "%";
    }

    /** A fraction as a percentage: 0.5 gives "50.00%". */
    public static String getPercent(double ratio, int dec) {
        if (illegal(ratio)) return EMPTY;
        return format(ratio * 100, dec) + "%";
    }

    /** A value that is a percentage already: 1.5 gives "1.50%". */
    public static String getValueWithPercent(double value, int dec) {
        if (illegal(value)) return EMPTY;
        return format(value, dec) + "%";
    }

    public static String getValueWithPercentAndPlus(double value, int dec) {
        if (illegal(value)) return EMPTY;
        return getWithSign(value, dec) + "%";
    }

    /** Turnover rate (a percentage) as text. */
    public static String getHslPercent(double tradeRate, int dec) {
        if (illegal(tradeRate)) return EMPTY;
        return format(tradeRate, 2) + "%";
    }

    public static String getHslPercent(float tradeRate, int dec) {
        return getHslPercent((double) tradeRate, dec);
    }

    /** (high - low) / lastClose, a fraction. */
    public static double getAmplitude(double high, double low, double lastClose) {
        if (illegal(high) || illegal(low) || illegal(lastClose) || lastClose == 0) return Double.NaN;
        return (high - low) / lastClose;
    }

    public static String getAmplitudeString(double high, double low, double lastClose, int dec) {
        return getPercent(getAmplitude(high, low, lastClose), 2);
    }

    /** Order imbalance (委比): (buy - sell) / (buy + sell), a fraction. */
    public static double getWbPct(double buyVolume, double sellVolume) {
        if (illegal(buyVolume) || illegal(sellVolume) || buyVolume + sellVolume == 0) return Double.NaN;
        return (buyVolume - sellVolume) / (buyVolume + sellVolume);
    }

    public static String getWbPctString(double buyVolume, double sellVolume, int dec) {
        return getPercentWithSign(getWbPct(buyVolume, sellVolume), 2);
    }

    /** part / total, a fraction; 0 when there is no total. */
    public static double getRadio2(double part, double total) {
        if (illegal(part) || illegal(total) || total == 0) return 0;
        return part / total;
    }

    public static String getPePrice(double pe, int dec) {
        if (illegal(pe) || pe == 0) return EMPTY;
        return format(pe, 2);
    }

    /** Price-to-book: price / net assets per share. */
    public static String getPbString(double price, double perPureAsset, int dec) {
        if (illegal(price) || illegal(perPureAsset) || perPureAsset == 0) return EMPTY;
        return format(price / perPureAsset, 2);
    }

    /** Total market value: price times total shares. */
    public static double getMv(double price, double allCapital) {
        if (illegal(price) || illegal(allCapital)) return Double.NaN;
        return price * allCapital;
    }

    /** Circulating market value: price times circulating shares. */
    public static double getCmv(double price, double circCapital) {
        if (illegal(price) || illegal(circCapital)) return Double.NaN;
        return price * circCapital;
    }

    /** Position change as a percentage of the holding. */
    public static String getHoldRatePercent(double curVolume, double hold, int dec) {
        if (illegal(curVolume) || illegal(hold) || hold == 0) return EMPTY;
        return getPercent(curVolume / hold, 2);
    }

    /** Limit-up and limit-down prices [rise, fall] from the previous close: 5% for ST names, 10% else. */
    public static double[] getHSRiseFallLimit(String name, double lastClose, double changePct) {
        if (illegal(lastClose) || lastClose == 0) return new double[]{Double.NaN, Double.NaN};
        double rate = name != null && name.toUpperCase().contains("ST") ? 0.05 : 0.10;
        double rise = BigDecimal.valueOf(lastClose * (1 + rate)).setScale(2, RoundingMode.HALF_UP).doubleValue();
        double fall = BigDecimal.valueOf(lastClose * (1 - rate)).setScale(2, RoundingMode.HALF_UP).doubleValue();
        return new double[]{rise, fall};
    }

    /** A volume in shares divided by the lot size. */
    public static double getVolume(double volume, long unit) {
        if (illegal(volume) || unit <= 0) return volume;
        return volume / unit;
    }

    public static double getVolume(long volume, long unit) {
        return getVolume((double) volume, unit);
    }

    public static double getVolume(double volume, int unit) {
        return getVolume(volume, (long) unit);
    }

    public static double getVolume(Double volume, int unit) {
        return volume == null ? Double.NaN : getVolume(volume.doubleValue(), (long) unit);
    }

    /** Volume with 万/亿 units; below 万 the decimals show only when keepDec is set. */
    public static String getVolume(double volume, int dec, boolean keepDec, String[] units) {
        return withUnit(volume, dec, keepDec, units);
    }

    public static String getVolume(float volume, int dec, boolean keepDec, String[] units) {
        return withUnit(volume, dec, keepDec, units);
    }

    public static String getAmount(double amount, int dec, boolean keepDec, String[] units) {
        return withUnit(amount, dec, keepDec, units);
    }

    public static String getFutureVolume(double volume, boolean keepDec, String[] units) {
        return withUnit(volume, 0, keepDec, units);
    }

    private static String withUnit(double value, int dec, boolean keepDec, String[] units) {
        if (illegal(value)) return EMPTY;
        if (units == null || units.length == 0) units = DEFAULT_UNITS;
        double abs = Math.abs(value);
        int index = 0;
        while (abs >= 10000 && index < units.length - 1) {
            abs /= 10000;
            index++;
        }
        double shown = value < 0 ? -abs : abs;
        if (index == 0) {
            return format(shown, keepDec ? dec : 0) + units[0];
        }
        return format(shown, 2) + units[index];
    }
}
