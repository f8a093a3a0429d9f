/*
 * Caches the user's Param and persists it in the private SharedPreferences file "set". The first
 * getUserParam call builds the Param from stored strings, and later calls return the same cached
 * object. saveUserParam replaces the cache and writes all three fields back.
 */
package com.obtato.zytg.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtato.zytg.model.bean.Param;
import com.zy.core.app.AppContext;

public class UserParamStore {

    private static Param userParam;

    private static String defaultWatchId;
    private static String defaultCustomerId;

    public static Param getUserParam() {
        // Loading happens only once per process. Field changes made to the returned object alter
        // the cache but are not stored until saveUserParam is called.
        if (userParam == null) {
            userParam = new Param();
            SharedPreferences sharedPreferences = AppContext.getContext().getSharedPreferences("set", Context.MODE_PRIVATE);
            // Missing watchid and customeId entries fall back to defaultWatchId and
            // defaultCustomerId, while a missing key entry falls back to an empty string.
            userParam.watchId = sharedPreferences.getString("watchid", defaultWatchId);
            userParam.key = sharedPreferences.getString("key", "");
            userParam.customeId = sharedPreferences.getString("customeId", defaultCustomerId);
        }

        return userParam;
    }

    public static void saveUserParam(Param param) {
        if (param == null) return;
        userParam = param;
        SharedPreferences sp = AppContext.getContext().getSharedPreferences("set", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("watchid", userParam.watchId);
        editor.putString("key", userParam.key);
        editor.putString("customeId", userParam.customeId);
        // commit writes synchronously on the calling thread. Its boolean result is not checked, so
        // a failed write leaves the cache updated and the file unchanged.
        editor.commit();
    }


}
