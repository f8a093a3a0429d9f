/*
 * Declares the trade module's helper contract: formatting of prices, times and dates, lookups that
 * turn order, entrust, market and currency codes into display names, resource and theme access,
 * dialogs, toasts and a value picker. TradeHelperImpl implements it and is reached through its
 * getInstance singleton.
 */
package com.obtato.zytg.dz.app.main.trade.support;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obtato.zytg.dz.callback.ResultCallback;

public interface TradeHelper {

    void openIntent(Context context, Intent intent);

    Context getContext();

    String formatPrice(String marketCode, double price);

    int[] getHkMarkets(Context context);

    String getResString(Context context, int resId);

    void showToast(Context context, String msg);

    int getBgColorRes(Context context, String dir);

    double toDouble(String pl_ratio);

    int dpToPx(Context context, int dp);

    int getThemeColor(Context context, int attrRes);

    String getDefaultAccountType();

    int[] getMarketTypes(String marketCode);

    String formatTime(String queryTime);

    String formatDate(String start_date);

    String getBuySellName(Context context, String order_type);

    /**
     * Inverse of translateOrderType; in TradeHelperImpl an empty or unknown name yields a default
     * code.
     */
    String getOrderTypeCode(Context context, String orderTypeName);

    String translateOrderType(Context context, String order_type);

    String getEntrustPropName(Context context, String entrust_prop);

    String getMarketName(String market);

    String getCurrencyName(Context context, String currency);

    void showPicker(View v, String[] array, String defValue, OnSelectListener listener);

    AlertDialog createAlertDialog(Context context);

    AlertDialog createTipDialog(Context context);

    String getLoginToken();

    String getDeviceModel();

    AlertDialog showDialog(Context context, String title, String msg, String btnText, ResultCallback<String> callback);

    AlertDialog showConfirmDialog(Context context, String msg, int resId, ResultCallback<String> callback);

    /**
     * Callback for showPicker: in TradeHelperImpl, onSelect receives the view and chosen value,
     * and onCancel is forwarded from the picker's dismiss callback.
     */
    interface OnSelectListener {

        void onSelect(View v, String value);

        void onCancel();
    }
}
