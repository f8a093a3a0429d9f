/*
 * Stock-screen UI helpers. Thin wrappers resolve dimensions, colors, strings and screen size
 * through the global app context. Other methods pick a text color or background from the sign of a
 * price change, map market codes to icon resources, and build confirmation dialogs on
 * CommonDialog. getPriceColor reads the stored red-up preference through isRedUpStockColor on
 * every call, so a changed setting takes effect on the next color lookup without any cached state.
 */
package com.obtato.zytg.dz.app.common;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.widget.dialog.CommonDialog;
import com.obtato.zytg.dz.callback.ResultCallback;
import com.obtato.zytg.dz.util.ArithmeticUtil;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.PreferencesUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;
import com.zy.core.app.AppContext;

public class StockUiUtils {

    /**
     * The wrappers below resolve against this process-wide context, so they need no caller
     * context.
     */
    public static Context getAppContext() {
        return AppContext.getContext();
    }

    public static int dpToPx(int dp) {
        return UIUtils.dp2px(getAppContext(), dp);
    }

    public static int spToPx(int sp) {
        return UIUtils.sp2px(getAppContext(), sp);
    }

    public static int getColorRes(int resId) {
        return UIUtils.getColor(getAppContext(), resId);
    }

    public static String getStringRes(int resId) {
        return UIUtils.getString(getAppContext(), resId);
    }

    /**
     * The dimension is truncated to an int rather than rounded; for example, 12.7 px becomes 12.
     */
    public static int getDimenPx(int resId) {
        return (int) UIUtils.getDimen(getAppContext(), resId);
    }

    public static int getScreenWidth() {
        return UIUtils.getDisplayMetrics(getAppContext()).widthPixels;
    }

    public static int getScreenHeight() {
        return UIUtils.getDisplayMetrics(getAppContext()).heightPixels;
    }

    /**
     * Values of 10000 or more use NumberUtils' Chinese-unit formatting, and smaller ones use plain
     * formatting, both with digit decimals; for example, "12345" goes to formatToChinese and
     * "9876" goes to format.
     */
    public static String formatNumberText(int digit, String input) {
        double value = NumberUtils.toDouble(input);
        if (value >= 10000) {
            return NumberUtils.formatToChinese(value, digit, true);
        }
        return NumberUtils.format(value, digit, true);
    }

    public static int resolveColorAttr(Context context, int attrId) {
        return UIUtils.getColorByAttr(context, attrId);
    }

    public static int[] resolveColorAttrs(Context context, int[] attrIds) {
        return UIUtils.getColorsByAttr(context, attrIds);
    }

    /**
     * 获取涨幅的颜色。
     */
    public static int getChangeColor(Context context, double d) {
        // Passing -1 means a zero change is colored with the theme's even_color attribute.
        return getPriceColor(context, d, -1);
    }

    /**
     * Resolves the up, down and even attributes, plus equalColorValue as a fourth attribute id, in
     * one call. NaN, zero and exactly -999999.99 all return the equal color. In red-up mode, 1.5
     * gives the up color and -0.2 the down color; in the other mode the two are swapped.
     */
    public static int getPriceColor(Context context, double d, int equalColorValue) {
        int[] colors = resolveColorAttrs(context, new int[]{R.attr.up_color, R.attr.down_color, R.attr.even_color, equalColorValue});
        int upColorId = colors[0];
        int downColorId = colors[1];
        int equalColorId = colors[2];
        if (equalColorValue != -1) {
            // A caller-supplied attribute id replaces even_color only when it is not -1.
            equalColorId = colors[3];
        }

        if (StockUiUtils.isRedUpStockColor()) {
            if (Double.isNaN(d) || ArithmeticUtil.isEqual(d, 0) || ArithmeticUtil.isEqual(d, -999999.99)) {
                return equalColorId;
            }

            if (ArithmeticUtil.isPositive(d)) {
                return upColorId;
            } else {
                return downColorId;
            }
        } else {
            if (Double.isNaN(d) || ArithmeticUtil.isEqual(d, 0) || ArithmeticUtil.isEqual(d, -999999.99)) {
                return equalColorId;
            }

            // Outside red-up mode, a negative change returns the up_color attribute and a positive
            // change returns down_color, swapping the two theme colors.
            if (!ArithmeticUtil.isPositive(d)) {
                return upColorId;
            } else {
                return downColorId;
            }
        }

    }

    /**
     * Ignores the color preference: positive values always get the red background, negative ones
     * green, and NaN or exactly 0 gray. This uses a plain == comparison instead of
     * ArithmeticUtil.isEqual.
     */
    public static int getChangeBackground(double d) {
        if (Double.isNaN(d) || d == 0) {
            return R.drawable.bg_rect_corner_gray;
        }

        if (d > 0) {
            return R.drawable.bg_rect_corner_red;
        } else {
            return R.drawable.bg_rect_corner_green;
        }
    }

    /**
     * Returns the first argument when it is non-empty, otherwise the second as given, which may
     * itself be empty or null.
     */
    public static String firstNonEmpty(String defValue, String value) {
        if (!TextUtils.isEmpty(defValue))
            return defValue;

        return value;
    }

    /**
     * A stored setting of 0, which is also the default when unset, means red-up; any other value
     * selects the swapped scheme.
     */
    public static boolean isRedUpStockColor() {
        return PreferencesUtils.getInt(AppContext.getContext(), "sp_data",
                "stock_color_setting", 0) == 0;
    }

    /**
     * Keys are copied in index order, which for SparseArray is ascending key order; a null array
     * gives an empty result.
     */
    public static int[] getSparseArrayKeys(SparseArray<?> sparseArray) {
        if (sparseArray == null) {
            return new int[0];
        }

        int[] result = new int[sparseArray.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = sparseArray.keyAt(i);
        }
        return result;
    }

    /**
     * 获取市场图标。
     */
    public static int getMarketIcon(String marketCode) {
        // Maps a short market code to its mipmap icon; an unknown or null code returns 0, meaning
        // no icon, and null is handled because the comparisons call equals on the literal.
        if ("HK".equals(marketCode)) {
            return R.mipmap.icon_mark_hk;
        }

        if ("US".equals(marketCode)) {
            return R.mipmap.icon_mark_us;
        }

        if ("SH".equals(marketCode)) {
            return R.mipmap.icon_mark_sh;
        }

        if ("SZ".equals(marketCode)) {
            return R.mipmap.icon_mark_sz;
        }

        if ("CAS".equals(marketCode)) {
            return R.mipmap.icon_mark_cas;
        }

        if ("BJ".equals(marketCode)) {
            return R.mipmap.icon_mark_bj;
        }

        return 0;
    }

    public static int getMarketIconByCode(String stockCode, int marketStatus) {
        // Debt and block market items never get an icon, even when their code has a market suffix.
        if (Stocks.isDebt(marketStatus) || Stocks.isBlockMarket(marketStatus)) {
            return 0;
        }

        // Takes the text after the first '.' when one exists and is not the last character; for
        // example, "00700.HKG" gives "HKG", which maps to the HK icon, and "600000.SS" maps to the
        // SH icon. Unmatched suffixes fall through to the status checks.
        if (!TextUtils.isEmpty(stockCode) && stockCode.contains(".") && stockCode.indexOf(".") != stockCode.length() - 1) {
            String marketCode = stockCode.substring(stockCode.indexOf(".") + 1);
            if ("HKE".equals(marketCode) || "HKG".equals(marketCode) || "HKI".equals(marketCode)
                    || "HKM".equals(marketCode) || "HKN".equals(marketCode) || "XBHK".equals(marketCode)) {
                return R.mipmap.icon_mark_hk;
            }
            if ("US".equals(marketCode)) {
                return R.mipmap.icon_mark_us;
            }
            if ("SS".equals(marketCode)) {
                return R.mipmap.icon_mark_sh;
            }
            if ("SZ".equals(marketCode)) {
                return R.mipmap.icon_mark_sz;
            }
            if ("BJ".equals(marketCode)) {
                return R.mipmap.icon_mark_bj;
            }
            if ("CAS".equals(marketCode)) {
                return R.mipmap.icon_mark_cas;
            }
        }

        // Fallback by market status, checked in the order HK, SH, SZ, BJ, US; the CAS icon can
        // only come from a code suffix.
        if (Stocks.isHKMarket(marketStatus)) {
            return R.mipmap.icon_mark_hk;
        }

        if (Stocks.isSHMarket(marketStatus)) {
            return R.mipmap.icon_mark_sh;
        }

        if (Stocks.isSZMarket(marketStatus)) {
            return R.mipmap.icon_mark_sz;
        }

        if (Stocks.isBJMarket(marketStatus)) {
            return R.mipmap.icon_mark_bj;
        }

        if (Stocks.isUSStock(marketStatus)) {
            return R.mipmap.icon_mark_us;
        }

        return 0;
    }

    /**
     * 显示确认弹窗。
     *
     * @param resultCallback 确认回调。
     */
    public static AlertDialog showConfirmDialog(
            final Context context,
            final String message,
            final int cancelText,
            final int confirmText,
            final ResultCallback<String> resultCallback) {
        // Both button labels are string resource ids, and 0 or -1 as cancelText hides the cancel
        // button. Any button dismisses the dialog, but only the positive button calls back, with
        // the message, the button id and "exit".
        return new CommonDialog.CommonDialogBuilder(context)
                .setTitle(R.string.tips)
                .setContent(message)
                .setCancelText(cancelText)
                .setConfirmText(confirmText)
                //cancelText为0或者-1时就不显示取消按钮
                .setShowCancelButton(!(cancelText == 0 || cancelText == -1))
                .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (resultCallback != null) {
                                resultCallback.onResult(message, which, "exit");
                            }
                        }
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }

    /**
     * Shows a start-aligned dialog with a String title and labels; an empty or null cancelText
     * hides the cancel button.
     */
    public static AlertDialog showDialog(Context context, String message, String title, String cancelText, String confirmText, final ResultCallback<String> resultCallback) {
        return buildDialog(context, message, title, cancelText, confirmText, false, resultCallback);
    }

    private static AlertDialog buildDialog(
            final Context context,
            final String message,
            final String title,
            final String cancelText,
            final String confirmText,
            final boolean isCenter,
            final ResultCallback<String> resultCallback) {
        // Button handling matches showConfirmDialog: every button dismisses, and only the positive
        // button invokes the callback with the message and "exit".
        return new CommonDialog.CommonDialogBuilder(context)
                .setTitle(title)
                .setContent(message)
                .setCancelText(cancelText)
                .setConfirmText(confirmText)
                .setGravity(isCenter ? Gravity.CENTER : Gravity.START)
                .setShowCancelButton(!TextUtils.isEmpty(cancelText))
                .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (resultCallback != null) {
                                resultCallback.onResult(message, which, "exit");
                            }
                        }
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
    }
}
