/*
 * Holds two-factor settings for the trade module, both in static fields and in the "trade.2fa"
 * preferences file. saveContacts stores the phone and email from a bind check for getPhone and
 * getEmail to read back. saveConfig caches the config list and persists its JSON, which findConfig
 * reparses when the cache is null or empty, so lookups still work in a new process. The other
 * getters supply request values to the API layer.
 */
package com.obtato.zytg.dz.app.main.trade.fa2;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.obtato.zytg.dz.app.base.AppUrls;
import com.obtato.zytg.dz.app.main.trade.twofa.model.BindCheckResult;
import com.obtato.zytg.dz.app.main.trade.twofa.model.ConfigItem;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.config.AppConfig;
import com.obtato.zytg.dz.util.JsonUtil;
import com.obtato.zytg.dz.util.PreferencesUtils;

import java.util.List;

import org.json.JSONArray;

public final class TwoFactorStore {

    /**
     * Null until saveConfig or ensureConfigLoaded fills it; an empty list counts as not loaded.
     */
    private static List<ConfigItem> configList;
    public static boolean enabled;

    /**
     * Null input writes nothing. An empty phone or email is stored as "" so an earlier value does
     * not linger. The combined key holds a JSON array of the non-empty contacts, so a phone alone
     * gives a one-element array. When both contacts are empty, the combined key keeps its old
     * value.
     */
    public static void saveContacts(BindCheckResult result) {
        if (result != null) {
            JSONArray verificationType = new JSONArray();
            if (!TextUtils.isEmpty(result.mobile)) {
                verificationType.put(result.mobile);
                PreferencesUtils.putString(TradeHelperImpl.getInstance().getContext(), "trade.2fa", "key_phone", result.mobile);
            } else {
                PreferencesUtils.putString(TradeHelperImpl.getInstance().getContext(), "trade.2fa", "key_phone", "");
            }

            if (!TextUtils.isEmpty(result.email)) {
                verificationType.put(result.email);
                PreferencesUtils.putString(TradeHelperImpl.getInstance().getContext(), "trade.2fa", "key_email", result.email);
            } else {
                PreferencesUtils.putString(TradeHelperImpl.getInstance().getContext(), "trade.2fa", "key_email", "");
            }
            if (verificationType.length() != 0) {
                PreferencesUtils.putString(TradeHelperImpl.getInstance().getContext(), "trade.2fa", "key_phone_and_email", verificationType.toString());
            }
        }
    }

    static String getPhone() {
        return readContact(true);
    }

    static String getEmail() {
        return readContact(false);
    }

    /**
     * An empty stored value gives null rather than "", so callers test for absence with a null
     * check.
     */
    private static String readContact(boolean isPhone) {
        String phone = PreferencesUtils.getString(TradeHelperImpl.getInstance().getContext(), "trade.2fa", "key_phone", "");
        String email = PreferencesUtils.getString(TradeHelperImpl.getInstance().getContext(), "trade.2fa", "key_email", "");
        if (isPhone) {
            if (!TextUtils.isEmpty(phone)) {
                return phone;
            }
        } else {
            if (!TextUtils.isEmpty(email)) {
                return email;
            }
        }

        return null;
    }

    public static void saveConfig(List<ConfigItem> list, String jsonStr) {
        configList = list;
        PreferencesUtils.putString(TradeHelperImpl.getInstance().getContext(), "trade.2fa", "key_config_info", jsonStr);
    }

    /**
     * Restores the cache from the JSON saved by saveConfig; if nothing was saved, it stays null or
     * empty.
     */
    private static void ensureConfigLoaded() {
        if (configList == null || configList.size() == 0) {
            String jsoninfo = PreferencesUtils.getString(TradeHelperImpl.getInstance().getContext(), "trade.2fa", "key_config_info", "");
            if (!TextUtils.isEmpty(jsoninfo)) {
                configList = JsonUtil.jsonToBeanList(jsoninfo, new TypeToken<List<ConfigItem>>() {
                }.getType());
            }
        }
    }

    /**
     * Returns the first item whose key matches, or null for an empty key or when there is no
     * config.
     */
    private static ConfigItem findConfig(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        ensureConfigLoaded();
        if (configList == null || configList.size() <= 0) {
            return null;
        }

        for (ConfigItem item : configList) {
            if (key.equals(item.key)) {
                return item;
            }
        }
        return null;
    }

    public static ConfigItem getAuthCodeExpiryConfig() {
        return findConfig("AUTH_CODE_EXPIRY_TIME");
    }

    public static ConfigItem getServiceTelConfig() {
        return findConfig("SERVICE_TEL");
    }

    public static ConfigItem getUnbindDetailConfig() {
        return findConfig("UNBIND_DETAIL");
    }

    public static String getDeviceId() {
        return TradeSession.getAccountName();
    }

    public static String getApiBaseUrl() {
        // API paths are appended to this, so "/sendCode" yields the secondary host URL plus
        // "/2fa/sendCode".
        return AppConfig.secondaryHostUrl() + "/2fa";
    }

    public static String getClientId() {
        return AppUrls.getAppCode();
    }

    public static String getLanguage() {
        return "zhcn";
    }
}
