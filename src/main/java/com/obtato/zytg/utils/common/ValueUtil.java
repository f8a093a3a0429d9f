/*
 * Parses strings to numbers, falling back to zero, and formats prices, volumes and counts with
 * DecimalFormat. The date helpers parse and format with SimpleDateFormat in the China locale. The
 * string overloads go through stringToDouble first, so unparsable text formats as zero.
 */
package com.obtato.zytg.utils.common;

import com.obtato.zytg.db.chatSocket.MessageBean;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Number, date and text formatting for quotes and lists.
 */
public class ValueUtil {

    public static final String YY_MD = "yyyy-MM-dd";
    public static final String YY_MD_HM = "yyyy-MM-dd HH:mm";

    /**
     * This shared format uses the same pattern as formatPrice, but the methods here build a fresh
     * DecimalFormat on each call rather than reading it.
     */
    public static final DecimalFormat priceFormat = new DecimalFormat("0.00");

    private ValueUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        // A String argument selects this overload over the Object one, because CharSequence is the
        // more specific type.
        return CheckUtil.isEmpty(text);
    }

    public static boolean isEmpty(Object object) {
        return CheckUtil.isEmpty(object);
    }

    public static String formatPrice(double price) {
        // DecimalFormat rounds half-even by default, so 0.125 gives "0.12", and 3 gives "3.00".
        return new DecimalFormat("0.00").format(price);
    }

    public static String formatPrice(double price, String pattern) {
        return new DecimalFormat(pattern).format(price);
    }

    /** Volume with 万/亿 units above ten thousand. */
    public static String formatVolume(double volume) {
        return formatVolume(volume, "0.00");
    }

    public static String formatVolume(double volume, String pattern) {
        DecimalFormat format = new DecimalFormat(pattern);
        double abs = Math.abs(volume);
        // The thresholds compare the absolute value, so negative volumes get units too. With
        // "0.00", 123456789 gives "1.23亿", 56789 gives "5.68万" and 9999 gives "9999.00".
        if (abs >= 100000000d) {
            return format.format(volume / 100000000d) + "亿";
        }
        if (abs >= 10000d) {
            return format.format(volume / 10000d) + "万";
        }
        return format.format(volume);
    }

    public static String formatVolume(String volume) {
        return formatVolume(stringToDouble(volume));
    }

    /** Text forms, as the market charts hold prices and volumes as strings. */
    public static String formatVolume(String volume, String pattern) {
        return formatVolume(stringToDouble(volume), pattern);
    }

    public static String formatPrice(String price) {
        return formatPrice(stringToDouble(price));
    }

    public static String formatPrice(String price, String pattern) {
        return formatPrice(stringToDouble(price), pattern);
    }

    public static float stringToFloat(String value) {
        try {
            // Leading and trailing spaces are trimmed; null or unparsable text gives 0.
            return value == null ? 0f : Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static long stringToLong(String value) {
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            // Text that is not a whole number, such as "12.7", is parsed as a double and truncated
            // toward zero, giving 12. Text that is not a number at all gives 0.
            return (long) stringToDouble(value);
        }
    }

    private static double stringToDouble(String value) {
        try {
            return value == null ? 0d : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static Date stringToDate(String text, String pattern) {
        if (CheckUtil.isEmpty(text)) {
            return null;
        }
        try {
            // parse reads only as much of the text as the pattern needs, so trailing text is
            // ignored. The result is null on empty input or when parsing fails.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDate(Date date, String pattern) {
        // A null date gives an empty string rather than throwing.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** File name without a trailing ".pdf". */
    public static String removeSuffixPdf(String name) {
        if (name == null) {
            return "";
        }
        // The suffix test ignores case, so "Report.PDF" becomes "Report"; the four characters
        // removed are the suffix itself.
        return name.toLowerCase(Locale.ROOT).endsWith(".pdf") ? name.substring(0, name.length() - 4) : name;
    }

    /** Whole numbers below ten thousand as they are, larger ones in 万 with one decimal. */
    public static String intChange2Str(double value) {
        // The absolute value is used, so negative numbers also switch to 万. "0.#" keeps at most
        // one decimal and drops a zero one: 12345 gives "1.2万" and 20000 gives "2万". Below the
        // threshold the cast truncates, so 9999.9 gives "9999".
        if (Math.abs(value) >= 10000d) {
            return new DecimalFormat("0.#").format(value / 10000d) + "万";
        }
        return String.valueOf((long) value);
    }

    /** The text of a chat message as copied: its content, or a card's title. */
    public static String convertAtContent(MessageBean messageBean) {
        if (messageBean == null) {
            return "";
        }
        String text = messageBean.getContent();
        // Empty content falls back to the title, and a null result becomes an empty string.
        if (CheckUtil.isEmpty(text)) {
            text = messageBean.getTitle();
        }
        return text == null ? "" : text;
    }
}
