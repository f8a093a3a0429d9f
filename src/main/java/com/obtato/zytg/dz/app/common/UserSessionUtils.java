/*
 * Static helpers around the signed-in account: reading the stored account name under a shared
 * lock, loading market configuration saved per account, and returning the current host as a config
 * key. loadMarketConfig depends on getAccountName because the stored market JSON is keyed by
 * account.
 */
package com.obtato.zytg.dz.app.common;

import android.content.Context;

import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.config.AppConfig;
import com.obtato.zytg.dz.util.JsonUtil;
import com.obtato.zytg.dz.util.PreferencesUtils;
import com.obtato.zytg.model.bean.dz.bean.UrlConfigBean;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UserSessionUtils {
    /**
     * Public, so other code touching the stored account can take the same lock; getAccountName
     * holds it only for the read.
     */
    public static final Lock ACCOUNT_LOCK = new ReentrantLock();

    /**
     * 获取账户名
     */
    public static String getAccountName(Context context) {
        String account;
        ACCOUNT_LOCK.lock();
        try {
            account = PreferencesUtils.getString(context, "account_data", "user_account");
        } finally {
            ACCOUNT_LOCK.unlock();
        }
        return account;
    }

    private static boolean marketLoaded = false;

    public static void loadMarketConfig(Context context) {
        //系统配置中获取市场配置
        UrlConfigBean api = JsonUtil.jsonToBean(PreferencesUtils.getString(context,
                "market_data", getAccountName(context) + "_all_market_config"), UrlConfigBean.class);
        // The JSON comes from market_data under the account name plus "_all_market_config", so
        // account abc reads abc_all_market_config. Only a non-null parse result is passed to
        // MarketUtils.fill; a missing or unparseable entry skips the fill.
        if (api != null) {
            MarketUtils.fill(api.getBms(), api.getUms());
        }
    }

    public static String getConfigKey() {
        return AppConfig.currentHost();
    }
}
