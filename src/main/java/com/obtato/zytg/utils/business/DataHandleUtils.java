/*
 * Static helpers for stock and money display. They split dotted symbol strings such as
 * "sh.601606", format numbers to two decimals, colour TextViews by the sign of a value using
 * color_E0373B, color_119655 or a neutral colour, build broker trade URLs, mask text, and assemble
 * a user agent and a session tag. The only state held here is the codeList mask table. getTradeUrl
 * reads OptionalStockListUtil's currentSymbol, and getXsdParameters writes
 * UserSession.currentSessionTag instead of returning a value.
 */
package com.obtato.zytg.utils.business;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.obtato.zytg.config.ChannelUtils;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.VendorBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.Tool;
import com.zy.core.app.AppContext;
import com.zy.core.utils.text.Strings;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description ： 数据转化
 * sample   SH601606 sh601606 sh.601606
 *  stockName,stockCode
 */

public class DataHandleUtils {
    //symbol分割
    public static String getSymbol(String str) {
        // Splits on a literal dot (the regex "[.]", since a bare "." matches any character) and
        // keeps the first part: "sh.601606" gives "sh". Input without a dot comes back unchanged.
        String[] symbolArray = str.split("[.]");
        if (symbolArray.length > 1) {
            return symbolArray[0];
        }
        return str;
    }

    //market分割
    public static String[] splitDot(String str) {
        // Returns every part, so "a.b.c" gives three. It returns null when there is no dot, and
        // also for "sh.", because split drops trailing empty strings.
        String[] symbolArray = str.split("[.]");
        if (symbolArray.length > 1) {
            return symbolArray;
        }
        return null;
    }

    /**
     * Null or empty input gives "". "NaN" parses to NaN and gives "--". "3.14159" gives "3.14".
     * Non-numeric text makes parseDouble throw NumberFormatException. String.format uses the
     * default locale, so the decimal separator can differ.
     */
    public static String formatTwo(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        double v = Double.parseDouble(s);
        if (Double.isNaN(v)) {
            return "--";
        }
        return String.format("%.2f", v);
    }

    /**
     * matches() must cover the whole string, so "123" is true and "12a" and "-1" are false. The
     * empty string is true because the pattern allows zero digits.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Null gives an empty string. The BigDecimal is converted to double before formatting to two
     * decimals.
     */
    public static String formatTwo(BigDecimal s) {
        if (s == null) return "";
        return String.format("%.2f", s.doubleValue());
    }

    /**
     * Same as formatTwo(BigDecimal) with a "¥" prefix, so 12.5 gives "¥12.50".
     */
    public static String formatMoneyTwo(BigDecimal s) {
        if (s == null) return "";
        return "¥" + String.format("%.2f", s.doubleValue());
    }

    public static String formatTwo(double s) {
        return String.format("%.2f", s);
    }

    public static String formatMoneyTwo(double s) {
        return "¥" + String.format("%.2f", s);
    }

    /**
     * Splits on single spaces and uses only the first two parts: "Name 000001" gives
     * "Name(000001)". Text without a space is returned as is.
     */
    public static String getStockAndCode(String str) {
        String s = "";
        String[] symbolArray = str.split(" ");
        if (symbolArray.length > 1) {
            s = symbolArray[0] + "(" + symbolArray[1] + ")";
        } else {
            s = str;
        }
        return s;
    }

    //去掉.  sh.601068--- sh601068
    public static String getSymbolWithOutDot(String str) {
        // Only the first two dot-separated parts are joined. Unlike getSymbol, input without a dot
        // gives "".
        String[] symbolArray = str.split("[.]");
        if (symbolArray.length > 1) {
            return symbolArray[0] + symbolArray[1];
        }
        return "";
    }

    /**
     * Keeps the second and third hyphen-separated parts, so "yyyy-MM-dd" becomes "MM-dd". Text
     * with fewer than two hyphens is returned unchanged.
     */
    public static String getDataWithOutYear(String str) {
        String s = "";
        String[] symbolArray = str.split("-");
        if (symbolArray.length > 2) {
            s = symbolArray[1] + "-" + symbolArray[2];
        } else {
            s = str;
        }
        return s;
    }

    //取 . 之前的部分
    public static String getSymbolNumber(String str) {
        // Same split as getSymbol, but returns "" instead of the input when there is no dot.
        String[] symbolArray = str.split("[.]");
        if (symbolArray.length > 1) {
            return symbolArray[0];
        }
        return "";
    }

    /**
     * Positive values get color_E0373B, negative values color_119655, and zero color_title_text.
     */
    public static void setTextColor(TextView textView, double number) {
        if (number > 0) {
            textView.setTextColor(AppContext.getContext().getResources().getColor(R.color.color_E0373B));
        } else if (number < 0) {
            textView.setTextColor(AppContext.getContext().getResources().getColor(R.color.color_119655));
        } else {
            textView.setTextColor(AppContext.getContext().getResources().getColor(R.color.color_title_text));
        }
    }

    /**
     * The colour follows the sign as in setTextColor, and the text is a signed two-decimal number.
     * Tracing 1.5: num is "+1.5", formatTwo parses it back to 1.5 and gives "1.50", and the sign
     * prefix makes "+1.50", or "+1.50%" when isDay. -2.5 gives "-2.50", and zero keeps "0.00".
     */
    public static void setPriceTextColor(TextView textView, double number, boolean isDay) {
        String num = "0.00";
        if (number > 0) {
            textView.setTextColor(AppContext.getContext().getResources().getColor(R.color.color_E0373B));
            num = "+" + number;
        } else if (number < 0) {
            textView.setTextColor(AppContext.getContext().getResources().getColor(R.color.color_119655));
            num = String.valueOf(number);
        } else {
            textView.setTextColor(AppContext.getContext().getResources().getColor(R.color.color_title_text));
        }

        if (!isDay) {
            textView.setText((number > 0 ? "+" : "") + formatTwo(num));
        } else {
            textView.setText((number > 0 ? "+" : "") + formatTwo(num) + "%");
        }

    }

    /**
     * Same sign-to-colour mapping as setTextColor, for a float, resolved through
     * ContextCompat.getColor.
     */
    public static void setDayChangePercentColor(TextView textView, float number) {
        if (number > 0) {
            textView.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_E0373B));
        } else if (number < 0) {
            textView.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_119655));
        } else {
            textView.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_title_text));
        }
    }

    /**
     * Double overload of the float version above, with identical colour rules.
     */
    public static void setDayChangePercentColor(TextView textView, double number) {
        if (number > 0) {
            textView.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_E0373B));
        } else if (number < 0) {
            textView.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_119655));
        } else {
            textView.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_title_text));
        }
    }

    /**
     * Colours by comparison with base rather than with zero: above base gives color_E0373B, below
     * gives color_119655, and equal gives the neutral colour.
     */
    public static void setPriceColor(TextView textView, float text, float base) {
        if (text > base) {
            textView.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_E0373B));
        } else if (text < base) {
            textView.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_119655));
        } else {
            textView.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_title_text));
        }
    }


    public static String addHttp(String s) {
        return s.startsWith("http") ? s : "http:" + s;
    }


    //拼接 xsd 交易的站点参数
    public static void getXsdParameters(Context context) {
        // Builds "&op_station=MA:Android" followed by ";"-separated IMEI, OSV, IMSI and MAC
        // fields, each added only when non-empty. IMEI and IMSI are read only below Android Q (API
        // 29).
        StringBuffer buffer = new StringBuffer("&op_station=");
        buffer.append("MA:Android");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!CheckUtil.isEmpty(Tool.getIMEI(context)))
                buffer.append(";IMEI:" + Tool.getIMEI(context));
        }
        if (!CheckUtil.isEmpty(Tool.getSystemVersion()))
            buffer.append(";OSV:" + "android" + Tool.getSystemVersion());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !CheckUtil.isEmpty(Tool.getIMSI(context)))
            buffer.append(";IMSI:" + Tool.getIMSI(context));
        if (!CheckUtil.isEmpty(Tool.getMacAddress()))
            buffer.append(";MAC:" + Tool.getMacAddress());
        UserSession.currentSessionTag = buffer.toString();
    }

    /**
     * 设置  UA
     */
    public static String getUserAgent() {
        PackageManager pm = AppContext.getContext().getPackageManager();
        // Produces "zytg.<channel>/<fixed app version> (Android <release>; <Manufacturer> <Device>
        // / <Brand> <Model>; <locale>;ZytgApp/<release>)", with the device fields capitalized. The
        // ZytgApp slot is filled from Build.VERSION.RELEASE.
        String userAgent = String.format("%s.%s/%s (Android %s; %s %s / %s %s; %s;ZytgApp/%s)",
                "zytg",
                ChannelUtils.getChannelName(),
                "3.24.8",
                Build.VERSION.RELEASE,
                // name="ro.product.manufacturer"
                Strings.capitalize(Build.MANUFACTURER),
                // name="ro.product.device"
                Strings.capitalize(Build.DEVICE),
                //name="ro.product.brand"
                Strings.capitalize(Build.BRAND),
                // name="ro.product.model"
                Strings.capitalize(Build.MODEL),
                Locale.getDefault(),
                Build.VERSION.RELEASE);
        return userAgent;
    }

    /**
     * 券商：
     *
     * @param security_flag true ：买入 ，false：卖出
     * @return getBuyUrl,getSellUrl
     */
    public static String getTradeUrl(VendorBean vendorBean, boolean security_flag, Context mContext) {
        // Returns null for a missing vendor or an empty vendor name. A name matching none of the
        // branches returns "". security_flag picks the buy URL when true and the sell URL when
        // false.
        if (vendorBean != null && !CheckUtil.isEmpty(vendorBean.getName())) {
            String url = "";
            // Concatenating with "" turns a null currentSymbol into the text "null", so the
            // getSymbol calls below do not receive null.
            OptionalStockListUtil.getInstance().currentSymbol = "" + OptionalStockListUtil.getInstance().currentSymbol;
            if (vendorBean.getName().equals("dgzq")) {
                // dgzq takes the chosen URL plus "?code=" and the part of currentSymbol before its
                // dot, for example X from "X.Y".
                url = (security_flag ? vendorBean.getBuyUrl() : vendorBean.getSellUrl()) + "?code=" + getSymbol(OptionalStockListUtil.getInstance().currentSymbol);
            } else if (vendorBean.getName().equals("xsd")) {
                String xsdUrl = security_flag ? vendorBean.getBuyUrl() : vendorBean.getSellUrl();
                String xsdMobile= UserSession.getUser()!=null?UserSession.getUser().getMobile():"";
                String xsdSymbol = "&symbol=" + getSymbol(OptionalStockListUtil.getInstance().currentSymbol);
                // xsd appends Tool.getXSDParameters output and then "&symbol=" with the symbol
                // part.
                url = xsdUrl + Tool.getXSDParameters(mContext) + xsdSymbol;
            } else if (vendorBean.getName().equals("hxzq")) {
                String hxUrl = security_flag ? vendorBean.getBuyUrl() : vendorBean.getSellUrl();
                String hxAction = security_flag ? "&buy=1" : "&buy=2";
                // hxzq adds the "/transaction" path, Tool.getHXParameters output, buy=1 for buying
                // or buy=2 for selling, and the code.
                url = hxUrl + "/transaction" + Tool.getHXParameters(mContext) + hxAction + "&code=" + getSymbol(OptionalStockListUtil.getInstance().currentSymbol);
            } else if (vendorBean.getName().equals("dycy")) {
                String dycyUrl = security_flag ? vendorBean.getBuyUrl() : vendorBean.getSellUrl();
                String dycyAction = security_flag ? "#!/deal/stock?tab=0" : "#!/deal/stock?tab=1";
                // dycy puts the query parameters and stockcode before a hash fragment whose tab is
                // 0 for buying or 1 for selling.
                url = dycyUrl + Tool.getDYCYParameters(mContext) + "&stockcode=" + getSymbol(OptionalStockListUtil.getInstance().currentSymbol) + dycyAction;
            } else if (vendorBean.getName().equals("cczq")) {
                // cczq uses the bare buy or sell URL with no symbol attached.
                url = (security_flag ? vendorBean.getBuyUrl() : vendorBean.getSellUrl());
            }
            return url;
        }
        return null;
    }

    /**
     * 部分变色
     *
     * @param text
     * @param color
     * @param start
     * @param end
     */
    public static SpannableStringBuilder changePartTextColor(String text, int color, int start, int end) {
        SpannableStringBuilder spanText = new SpannableStringBuilder(text);
        // The span covers start inclusive to end exclusive, and text later inserted at start also
        // takes the colour. Indexes outside the text make setSpan throw IndexOutOfBoundsException.
        spanText.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * 匹配关键字，返回首个命中关键字的位置及其颜色
     *
     * @param text
     * @param specialTexts
     * @return
     */
    public static List<Integer> getIncludeIndex(String text, String[] specialTexts) {
        int start;
        List<Integer> list = new ArrayList<>();
        // Keywords are tried in array order, not by earliest position in the text, and the first
        // one found returns [index, colour]. For "今日上涨" with {"下跌","上涨"} the result is [2,
        // color_E0373B]. No hit gives an empty list.
        for (String str : specialTexts) {
            start = text.indexOf(str);
            if (start != -1) {
                list.add(start);
                if (str.equals("上涨")) {
                    list.add(ContextCompat.getColor(AppContext.getContext(), R.color.color_E0373B));
                } else if (str.equals("下跌")) {
                    list.add(ContextCompat.getColor(AppContext.getContext(), R.color.color_119655));
                } else {
                    list.add(ContextCompat.getColor(AppContext.getContext(), R.color.color_title_text));
                }
                return list;
            }
        }
        return list;
    }

    /**
     * The entry at index n holds n+1 asterisks, so mask lengths from 1 to 8 can be looked up.
     */
    private static List<String> codeList = Arrays.asList("*", "**", "***", "****", "*****", "******", "*******", "********");

    /**
     * Replaces length characters from start with the same number of asterisks: "abcdefghij" with
     * start 3 and length 4 gives "abc****hij". Text shorter than start + length is returned
     * unchanged, and empty text gives "". length must be 1 to 8 to index codeList.
     */
    public static String replaceMask(String text, int start, int length) {
        if (CheckUtil.isEmpty(text)) return "";
        StringBuffer buffer;
        int count = text.length();
        if (count >= start + length) {
            buffer = new StringBuffer(text);
            buffer.replace(start, start + length, codeList.get(length - 1));
            return buffer.toString();
        }
        return text;
    }


    /**
     * 指数转化
     */
    public static void setAppointIndexData(StockSummaryBean mSummaryBean, TextView titleTx, TextView textView1, TextView textView2) {
        if (!CheckUtil.isEmpty(mSummaryBean.getName()))
            titleTx.setText(mSummaryBean.getName());
        // An empty or "--" current value leaves both value views untouched. Values at or below
        // zero show placeholders in the neutral colour.
        if (!CheckUtil.isEmpty(mSummaryBean.getCurrent()) && !mSummaryBean.getCurrent().equals("--")) {
            if (Double.parseDouble(mSummaryBean.getCurrent()) <= 0.0) {
                textView1.setText("--");
                textView2.setText("-- --");
                textView1.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_title_text));
                textView2.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_title_text));
            } else {
                textView1.setText(DataHandleUtils.formatTwo(mSummaryBean.getCurrent().toString()));
                // The change line is written only when both the amount and the rate are present.
                // The sign of the rate picks the colour and arrow, and only a positive rate gets
                // an explicit "+", since a negative one already carries "-".
                if (!CheckUtil.isEmpty(mSummaryBean.getChange_amount()) && !CheckUtil.isEmpty(mSummaryBean.getChange_rate())) {
                    if (Double.valueOf(mSummaryBean.getChange_rate().toString()) > 0) {
                        textView1.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_E0373B));
                        textView2.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_E0373B));
                        textView2.setText(DataHandleUtils.formatTwo(mSummaryBean.getChange_amount().toString()) + "  +"
                                + DataHandleUtils.formatTwo(mSummaryBean.getChange_rate().toString()) + "%");
                        Drawable drawable = AppContext.getContext().getResources().getDrawable(R.drawable.choose_icon_up_white);
                        Drawable wrap = DrawableCompat.wrap(drawable);
                        DrawableCompat.setTintList(wrap, ColorStateList.valueOf(AppContext.getContext().getResources().getColor(R.color.color_E0373B)));
                        // setCompoundDrawables draws with the bounds given, so they must be set
                        // first; here they use the wrapped drawable's minimum width and the
                        // original's minimum height.
                        drawable.setBounds(0, 0, wrap.getMinimumWidth(), drawable.getMinimumHeight());
                        textView1.setCompoundDrawables(wrap, null, null, null);

                    } else if (Double.valueOf(mSummaryBean.getChange_rate().toString()) < 0) {
                        textView1.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_119655));
                        textView2.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_119655));
                        textView2.setText(DataHandleUtils.formatTwo(mSummaryBean.getChange_amount().toString()) + " "
                                + DataHandleUtils.formatTwo(mSummaryBean.getChange_rate().toString()) + "%");
                        Drawable drawable = AppContext.getContext().getResources().getDrawable(R.drawable.choose_icon_down_white);
                        Drawable wrap = DrawableCompat.wrap(drawable);
                        DrawableCompat.setTintList(wrap, ColorStateList.valueOf(AppContext.getContext().getResources().getColor(R.color.color_119655)));
                        drawable.setBounds(0, 0, wrap.getMinimumWidth(), drawable.getMinimumHeight());
                        textView1.setCompoundDrawables(wrap, null, null, null);

                    } else {
                        // A zero rate updates only the text, keeping whatever colour and drawable
                        // the views already had.
                        textView2.setText(DataHandleUtils.formatTwo(mSummaryBean.getChange_amount().toString()) + " "
                                + DataHandleUtils.formatTwo(mSummaryBean.getChange_rate().toString()) + "%");
                    }
                }

            }
        }
    }

    /**
     * 单文字变色
     * @param textView
     * @param context
     * @param money
     */
    public static void setTextviewColor(TextView textView, Context context, double money){
        // Uses the passed Context for resources: negative gives color_119655, positive
        // color_E0373B, and zero color_title_text.
        if (money < 0) {//负数
            textView.setTextColor(context.getResources().getColor(R.color.color_119655));
        } else if (money > 0) {
            textView.setTextColor(context.getResources().getColor(R.color.color_E0373B));
        }else {
            textView.setTextColor(context.getResources().getColor(R.color.color_title_text));
        }
    }
    /**
     * 记录变色
     * @param textView
     * @param context
     * @param money
     */
    public static void setRecordTextviewColor(TextView textView, Context context, double money){
        // Same as setTextviewColor except that zero gets color_4D3827.
        if (money < 0) {//负数
            textView.setTextColor(context.getResources().getColor(R.color.color_119655));
        } else if (money > 0) {
            textView.setTextColor(context.getResources().getColor(R.color.color_E0373B));
        }else {
            textView.setTextColor(context.getResources().getColor(R.color.color_4D3827));
        }
    }
}
