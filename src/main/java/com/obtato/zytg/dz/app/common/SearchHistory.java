/*
 * Persists a per-account list of searched stocks as JSON in the "search_history" preferences. The
 * entry key combines the account name, the test suffix and the caller's requestKey. save reads the
 * list, appends the stock if it is not already present, and writes the list back. load returns the
 * stored list, except that the first load, while the global "clear_history" flag is unset or true,
 * erases the entry and clears the flag.
 */
package com.obtato.zytg.dz.app.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.obtato.zytg.dz.app.base.AppUrls;
import com.obtato.zytg.dz.util.JsonUtil;
import com.obtato.zytg.dz.util.PreferencesUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchHistory {

    public static void save(Context context, BaseStock stock, String requestKey) {
        String key = buildKey(context, requestKey);

        List<BaseStock> history = null;
        // Absent or empty stored text leaves history null, and the step below then replaces it
        // with a new list.
        String jsonData = PreferencesUtils.getString(context, "search_history", key);
        if (!TextUtils.isEmpty(jsonData)) {
            Type t = new TypeToken<List<BaseStock>>() {
            }.getType();
            history = JsonUtil.jsonToBeanList(jsonData, t);
        }

        if (history == null) {
            history = new ArrayList<>();
        }

        // Duplicates are detected with BaseStock's equals. A new stock is appended at the end, so
        // the list keeps insertion order.
        if (!history.contains(stock)) {
            history.add(stock);
        }

        // Price and lastClose are zeroed on every entry before saving, so stored history carries
        // no quote values.
        for (BaseStock baseStock : history) {
            baseStock.price = 0;
            baseStock.lastClose = 0;
        }
        PreferencesUtils.putString(context,
                "search_history", key,
                history == null || history.isEmpty() ? "" : JsonUtil.beanToJson(history));
    }

    //no cache of searchquotes, not show price/lastclose
    public static List<BaseStock> load(Context context, String requestKey) {
        String key = buildKey(context, requestKey);

        String value;
        // The flag defaults to true and is shared by all keys. The first load with any key wipes
        // that key's entry and sets the flag to false, and later loads read normally.
        boolean clear = PreferencesUtils.getBoolean(context, "clear_history", "clear_history", true);
        if (clear) {
            value = "";
            PreferencesUtils.putString(context,
                    "search_history", key, "");
            PreferencesUtils.putBoolean(context, "clear_history", "clear_history", false);
        } else {
            value = PreferencesUtils.getString(context, "search_history", key);
        }

        if (!TextUtils.isEmpty(value)) {
            Type t = new TypeToken<List<BaseStock>>() {
            }.getType();
            return JsonUtil.jsonToBeanList(value, t);
        }

        // An empty list is returned when nothing is stored.
        return new ArrayList<>();
    }

    public static void clear(Context context, String requestKey) {
        String key = buildKey(context, requestKey);

        PreferencesUtils.remove(context, "search_history", key);
    }

    private static String buildKey(Context context, String requestKey) {
        // For example, account "a", an empty test suffix and requestKey "x" give
        // "search_history_ax".
        return "search_history_" + UserSessionUtils.getAccountName(context) + AppUrls.getTestSuffix() + requestKey;
    }

}
