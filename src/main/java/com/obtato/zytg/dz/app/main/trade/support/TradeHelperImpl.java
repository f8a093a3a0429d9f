/*
 * Implements TradeHelper as a lazily created singleton that mostly forwards to shared utility
 * classes and maps short trade codes to localized strings. The code-to-name lookups and their
 * reverses are plain if chains, so the letters checked in translateOrderType and getOrderTypeCode
 * must stay in step. Two static factories build full-width, wrap-height PopupWindows, and one of
 * them also dims the activity until dismissal. A private MinutesPopup subclass gives showPicker
 * its colors, width, offset and text size.
 */
package com.obtato.zytg.dz.app.main.trade.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;

import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.widget.dialog.LoadingDialog;
import com.obtato.zytg.dz.app.widget.dialog.MinutesPopup;
import com.obtato.zytg.dz.callback.ResultCallback;
import com.obtato.zytg.dz.util.CommonUtils;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TradeHelperImpl implements TradeHelper {
    private static TradeHelper instance;

    private TradeHelperImpl() {
    }

    /**
     * Creation is checked again inside the class lock so concurrent first calls build a single
     * instance; later calls skip the lock.
     */
    public static TradeHelper getInstance() {
        if (instance == null) {
            synchronized (TradeHelperImpl.class) {
                if (instance == null) {
                    instance = new TradeHelperImpl();
                }
            }
        }
        return instance;
    }


    @Override
    public AlertDialog createAlertDialog(Context context) {
        // createAlertDialog maps to LoadingDialog.showLoginDialog and createTipDialog to
        // showLogoutDialog; callers get whatever dialog those return.
        return LoadingDialog.showLoginDialog(context);
    }

    @Override
    public AlertDialog createTipDialog(Context context) {
        return LoadingDialog.showLogoutDialog(context);
    }

    @Override
    public int dpToPx(Context context, int size) {
        return UIUtils.dp2px(context, size);
    }

    @Override
    public int getThemeColor(Context context, int attrRes) {
        return UIUtils.getColorByAttr(context, attrRes);
    }

    @Override
    public String getLoginToken() {
        // The token is the device UUID that AppUtils2 derives from the application context.
        return AppUtils2.getDeviceUuid(StockUiUtils.getAppContext());
    }

    @Override
    public String getDeviceModel() {
        // Joins manufacturer, model and "Android" plus the OS release with underscores.
        return Build.MANUFACTURER + "_" + Build.MODEL + "_Android" + Build.VERSION.RELEASE;
    }

    @Override
    public Context getContext() {
        return StockUiUtils.getAppContext();
    }

    public String getResourceString(int resourceId) {
        return StockUiUtils.getStringRes(resourceId);
    }

    @Override
    public String getResString(Context context, int resId) {
        // With a null context it falls back to the application-level string lookup in
        // StockUiUtils, so callers such as getBuySellName may pass null.
        return context != null ? context.getResources().getString(resId) : getResourceString(resId);
    }

    @Override
    public AlertDialog showConfirmDialog(Context context, String msg, int type, ResultCallback<String> callback) {
        // The cancel label is fixed to btn_cancel; the int the interface calls resId is forwarded
        // as the type argument of StockUiUtils.showConfirmDialog.
        return StockUiUtils.showConfirmDialog(context, msg, R.string.btn_cancel, type, callback);
    }

    @Override
    public AlertDialog showDialog(Context context, String title, String msg, String comfirm, ResultCallback<String> callback) {
        // Unlike getResString, this reads the cancel label from context directly, so context must
        // not be null.
        return StockUiUtils.showDialog(context, title, msg, context.getString(R.string.btn_cancel), comfirm, callback);
    }

    @Override
    public void showPicker(View v, String[] array, String defValue, OnSelectListener listener) {
        // Without a view the application context is used.
        Context context = v != null ? v.getContext() : getContext();
        final PickerDialogStyle dialog = new PickerDialogStyle(context);
        // The anonymous listener adapts MinutesPopup callbacks to OnSelectListener and ignores
        // them when no listener was given.
        dialog.show(v, array, defValue, new MinutesPopup.OnItemSelectListener() {
            @Override
            public void onItemSelected(View v, String value) {
                if (listener != null) {
                    listener.onSelect(v, value);
                }
            }

            @Override
            public void onDismissed() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }


    /**
     * Creates a popup that dims the activity window until it is dismissed.
     */
    public static PopupWindow showDimmedPopup(final Activity activity, View popWindowView,
                                              boolean animation, PopupWindow.OnDismissListener dismissListener) {
        // Width matches the parent and height wraps the content; the empty BitmapDrawable
        // background lets outside touches reach the window's dismiss handling.
        final PopupWindow popupPicker = new PopupWindow(popWindowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupPicker.setBackgroundDrawable(new BitmapDrawable());

        // The activity is dimmed to half opacity here, at creation, not when the popup is shown.
        final android.view.WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.5f;
        activity.getWindow().setAttributes(params);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupPicker.setFocusable(true);
        // The animation flag only decides whether touches outside dismiss the popup; no animation
        // style is set.
        popupPicker.setOutsideTouchable(animation);

        // On dismissal alpha goes back to 1, and the caller's listener, if any, runs after that
        // restore.
        popupPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);

                popupPicker.dismiss();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        return popupPicker;
    }

    public static PopupWindow createPopup(final Activity activity, View view, boolean animation, PopupWindow.OnDismissListener dismissListener) {
        // Same window setup as showDimmedPopup, but the activity window is left untouched.
        final PopupWindow popup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setFocusable(true);
        popup.setOutsideTouchable(animation);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popup.dismiss();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        return popup;
    }

    @Override
    public void showToast(Context context, String msg) {
        CommonUtils.toast(context, msg);
    }

    @Override
    public double toDouble(String pl_ratio) {
        return NumberUtils.toDouble(pl_ratio);
    }

    @Override
    public int[] getHkMarkets(Context context) {
        return MarketUtils.getHKMarkets(context);
    }

    @Override
    public String translateOrderType(Context context, String order_type) {
        // Single-letter codes are matched case-sensitively; any other value, including null, is
        // returned unchanged, so a raw code may reach the UI.
        if ("g".equals(order_type)) {
            return context.getString(R.string.trade_order_type_AL);
        } else if ("h".equals(order_type)) {
            return context.getString(R.string.trade_order_type_LIMIT);
        } else if ("e".equals(order_type)) {
            return context.getString(R.string.trade_order_type_ELO);
        } else if ("j".equals(order_type)) {
            return context.getString(R.string.trade_order_type_SLO);
        } else if ("d".equals(order_type)) {
            return context.getString(R.string.trade_order_type_AO);
        }
        return order_type;
    }

    @Override
    public String getEntrustPropName(Context context, String entrust_prop) {

        if ("d".equals(entrust_prop)) {
            return context.getString(R.string.trade_entrust_prop_name_d);
        } else if ("e".equals(entrust_prop)) {
            return context.getString(R.string.trade_entrust_prop_name_e);
        } else if ("g".equals(entrust_prop)) {
            return context.getString(R.string.trade_entrust_prop_name_g);
        } else if ("h".equals(entrust_prop)) {
            return context.getString(R.string.trade_entrust_prop_name_h);
        } else if ("i".equals(entrust_prop)) {
            return context.getString(R.string.trade_entrust_prop_name_i);
        } else if ("j".equals(entrust_prop)) {
            return context.getString(R.string.trade_entrust_prop_name_j);
        } else if ("k".equals(entrust_prop)) {
            return context.getString(R.string.trade_entrust_prop_name_k);
        } else if ("I".equals(entrust_prop)) {
            return context.getString(R.string.trade_entrust_prop_name_cancel);
        } else if ("m".equals(entrust_prop)) {
            return context.getString(R.string.trade_entrust_prop_name_m);
        } else if ("n".equals(entrust_prop)) {
            return context.getString(R.string.trade_entrust_prop_name_n);
        } else if ("o".equals(entrust_prop)) {
            return context.getString(R.string.trade_entrust_prop_name_o);
        } else if ("p".equals(entrust_prop)) {
            return context.getString(R.string.trade_entrust_prop_name_p);
        } else if ("r".equals(entrust_prop)) {
            return context.getString(R.string.trade_entrust_prop_name_r);
        } else if ("s".equals(entrust_prop)) {
            return context.getString(R.string.trade_entrust_prop_name_s);
        } else if ("t".equals(entrust_prop)) {
            return context.getString(R.string.trade_entrust_prop_name_t);
        } else if ("u".equals(entrust_prop)) {
            return context.getString(R.string.trade_entrust_prop_name_u);
        } else if ("v".equals(entrust_prop)) {
            return context.getString(R.string.trade_entrust_prop_name_v);
        }

        return "";
    }

    @Override
    public String getOrderTypeCode(Context context, String name) {
        // Reverses translateOrderType by comparing the name with each localized label; an empty or
        // unknown name falls back to "e", the same code as the ELO label. Context is only touched
        // when name is non-empty.
        if (!TextUtils.isEmpty(name)) {
            Resources res = context.getResources();
            if (name.equals(res.getString(R.string.trade_order_type_ELO))) {
                return "e";// 增强限价单
            }

            if (name.equals(res.getString(R.string.trade_order_type_AL))) {
                return "g";
            }

            if (name.equals(res.getString(R.string.trade_order_type_LIMIT))) {
                return "h";
            }

            if (name.equals(res.getString(R.string.trade_order_type_SLO))) {
                return "j";
            }

            if (name.equals(res.getString(R.string.trade_order_type_AO))) {
                return "d";
            }
        }
        return "e";
    }

    @Override
    public String getCurrencyName(Context context, String currency) {
        // Only "0" and "1" get their own labels; "2", any other value and null all give the HKD
        // label.
        if ("0".equals(currency)) {
            return context.getString(R.string.finance_currency_rmb);
        } else if ("1".equals(currency)) {
            return context.getString(R.string.finance_currency_usd);
        } else if ("2".equals(currency)) {
            return context.getString(R.string.finance_currency_hkd);
        } else {
            return context.getString(R.string.finance_currency_hkd);
        }
    }

    @Override
    public String formatTime(String time) {
        // Null or empty input is returned as is.
        if (TextUtils.isEmpty(time)) {
            return time;
        }
        // Shorter values are left-padded with zeros to six digits, e.g. "93005" becomes "093005"
        // and then "09:30:05".
        if (time.length() < 6) {
            StringBuilder bld = new StringBuilder();
            for (int i = 0; i < 6 - time.length(); i++) {
                bld.append("0");
            }
            time = bld.append(time).toString();
        }
        // Input longer than six characters yields an empty string.
        if (time.length() == 6) {
            return time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4, 6);
        } else {
            return "";
        }
    }

    @Override
    public String formatDate(String start_date) {
        // Converts an eight-digit year-month-day string to dashed form; new formatters are built
        // on each call, so none is shared across threads.
        DateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.SIMPLIFIED_CHINESE);
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA);
        String date = "";
        try {
            date = s.format(f.parse(start_date));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return date;
    }

    @Override
    public String getMarketName(String market) {
        // Only the lowercase t and v codes are mapped here, while getMarketTypes accepts both
        // cases; other values pass through unchanged.
        if ("K".equals(market)) {
            return "HK";
        } else if ("t".equals(market)) {
            return "SH";
        } else if ("v".equals(market)) {
            return "SZ";
        } else {
            return market;
        }
    }

    @Override
    public String getBuySellName(Context context, String order_type) {
        // Only "S" means sell; every other value, null included, is shown as buy.
        if ("S".equals(order_type)) {
            return getResString(context, R.string.trade_sell);
        } else {
            return getResString(context, R.string.trade_buy);
        }
    }

    @Override
    public void openIntent(Context context, Intent intent) {
        // The intent is handed to AppUtils2.sendBroadcast2 rather than passed to startActivity
        // here.
        AppUtils2.sendBroadcast2(context, intent);
    }

    @Override
    public int getBgColorRes(Context context, String dir) {
        // Only "B" gets the blue background; any other direction, null included, gets orange.
        if ("B".equals(dir)) {
            return R.drawable.bg_corner_2dp_blue;
        } else {
            return R.drawable.bg_corner_2dp_orange;
        }
    }

    @Override
    public String formatPrice(String marketCode, double price) {
        // Both branches pass 3 and true to NumberUtils.format, so every market code is formatted
        // the same way.
        if ("K".equals(marketCode)) {
            return NumberUtils.format(price, 3, true);
        } else {
            return NumberUtils.format(price, 3, true);
        }
    }

    @Override
    public int[] getMarketTypes(String marketCode) {
        // An unknown or null code returns an empty array, never null, so callers can iterate
        // without a null check.
        int[] marketTypes = new int[0];

        if ("K".equals(marketCode)) {
            marketTypes = new int[]{2002, 2031, 2003, 2034};
        } else if ("T".equals(marketCode) || "t".equals(marketCode)) {
            marketTypes = new int[]{0, 1, 6, 7, 3, 2016, 8};
        } else if ("V".equals(marketCode) || "v".equals(marketCode)) {
            marketTypes = new int[]{1000, 1001, 2021, 1004, 1008, 1003, 1009};
        }
        return marketTypes;
    }

    @Override
    public String getDefaultAccountType() {
        return "1";
    }


    /**
     * Picker styling used by showPicker: fixed bubble, text, selected-text and divider colors, a
     * 150 dp item width and an offset of 120.
     */
    private static class PickerDialogStyle extends MinutesPopup {

        private PickerDialogStyle(Context context) {
            super(context);

            setBubbleColor(0xFFEEF5FF);
            setTextColor(0xFFA3A3A3);
            setSelectedTextColor(0xFF5B5B5B);
            setDividerColor(0xAAE4E4E4);
            setItemWidthDp(150);
            setOffset(120);
        }

        @Override
        protected Point calcPopupPoint(Context context) {
            Point p = super.calcPopupPoint(context);
            // Keeps the parent's x but replaces y with a fixed negative 5 dp offset, discarding
            // the parent's y.
            p.y = -TradeHelperImpl.getInstance().dpToPx(context, 5);
            return p;
        }

        @Override
        protected int getTextSizeSp() {
            // Item text size is fixed at 14 sp.
            return 14;
        }
    }
}
