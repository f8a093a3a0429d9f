/*
 * Formats numbers for display: prices with two decimals, counts scaled to 万 or 亿, and coupon
 * amounts with a unit label written to a TextView. It also checks for plain amounts with at most
 * two decimals.
 */
package com.obtato.zytg.utils.business;

import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtil {
    /**
     * 格式化价格
     *
     * @param value 数字
     * @return 返回格式化好的字符串
     */
    public static String formatPrice(float value) {

        DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.CHINA);
        // The 0.00 pattern always gives two decimals, using DecimalFormat's default half-even
        // rounding: 5f gives "5.00" and 3.14159f gives "3.14".
        numberFormat.applyPattern("0.00");
        String formatPrice = numberFormat.format(value);
        return formatPrice;
    }

    /**
     * 小于10000 显示正常数字
     * 10000-100000000 以万为单位显示（整数部分）
     * 100000000- 以亿为单位显示（整数部分）
     *
     * @param count 数字
     * @return 返回格式化后的数量字符串
     */
    public static String formatNumber(long count) {
        String result;
        if (count < 10000) {
            result = count + "";
        } else if (count >= 10000 && count < 100000000) {//10000-100000000
            // The long division truncates before the cast, so the decimal part is always .0:
            // 123456 gives 12 and then "12.0万", and 250000000 gives "2.0亿".
            result = (double) (count / 10000) + "万";
        } else if (count >= 100000000) {
            result = (double) (count / 100000000) + "亿";
        } else {
            result = count + "";
        }
        return result;
    }

    /**
     * 将double转成String
     *
     * @param d 要转换的值
     * @return 返回转换后的String
     */
    public static String double2String(Double d) {
        // intValue truncates toward zero, so 3.9 gives "3" and -3.9 gives "-3"; a null argument
        // throws.
        return d.intValue() + "";
    }

    public static String formatCouponNum(BigDecimal num, TextView textView) {

        String result;
        double value = num.doubleValue();
        if (value > 10000) {
            textView.setText("万");
            // Amounts above 10000 are divided by 10000 to two places, rounding half-down: 12345
            // gives 1.2345, which becomes "1.23". 20000 gives 2.00, which equals its int part and
            // prints as "2". Exactly 10000 takes the else branch.
            BigDecimal divide = num.divide(new BigDecimal(10000), 2, RoundingMode.HALF_DOWN);
            if (divide.doubleValue() != divide.intValue()) {
                result = divide.toString();
            } else {
                result = String.valueOf(divide.intValue());
            }
        } else {
            if (num.doubleValue() != num.intValue()) {//有小数
                textView.setText("元");
                result = String.format("%.2f", value);
            } else {
                // A whole amount of 10000 or less leaves the TextView's unit text unchanged.
                result = String.valueOf(num.intValue());
            }
        }
        return result;
    }


    /**
     * 匹配只有正数整数或者小数 ，是正则表达式
     *
     * @param str 字符串
     * @return 返回是否是金钱价格
     */
    public static boolean isOnlyPointNumber(String str) {

        // The pattern is digits, an optional dot, then up to two more digits: "12", "12." and
        // "12.34" match, while ".5", "-1" and "12.345" do not.
        Pattern pattern = Pattern.compile("^\\d+\\.?\\d{0,2}$");

        Matcher matcher = pattern.matcher(str);

        return matcher.matches();

    }
}
