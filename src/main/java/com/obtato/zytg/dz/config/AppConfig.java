/*
 * Hands out server addresses and fixed page URLs as static strings. The two pick methods choose a
 * random entry from the access list held by the other AppConfig class. The two current methods
 * read the rotate list at that class's rotate index. The host URL methods read MMKV-stored values
 * with fallbacks, and every lookup yields an empty string rather than an exception when its list
 * is empty.
 */
package com.obtato.zytg.dz.config;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.utils.mmap.MmkvUtils;

import java.util.Random;

public class AppConfig {

    public static String pickRandomHost() {
        // An empty list returns "" here, because nextInt(0) would throw IllegalArgumentException.
        if (com.obtato.zytg.config.AppConfig.accessList.size() == 0) {
            return "";
        }
        // A new Random is made on each call, and the index is uniform over 0..size-1; for example,
        // size 3 gives 0, 1 or 2.
        Random random = new Random();
        int index = random.nextInt(com.obtato.zytg.config.AppConfig.accessList.size());
        return com.obtato.zytg.config.AppConfig.accessList.get(index);
    }

    // 按当前轮换下标取地址
    public static String currentHost() {
        // When CheckUtil reports the list empty, "" is returned before any index lookup.
        if (CheckUtil.isEmpty(com.obtato.zytg.config.AppConfig.rotateList)) {
            return "";
        }
        return com.obtato.zytg.config.AppConfig.rotateList.get(com.obtato.zytg.config.AppConfig.getRotateIndex());
    }
    /*************
     *
     * 随机服务器地址
     *
     * *****************/
    public static String pickRandomServer() {
        // Uses the same selection as pickRandomHost: "" for an empty list, otherwise a uniform
        // random entry.
        if (com.obtato.zytg.config.AppConfig.accessList.size() == 0) {
            return "";
        }
        Random random = new Random();
        int index = random.nextInt(com.obtato.zytg.config.AppConfig.accessList.size());
        return com.obtato.zytg.config.AppConfig.accessList.get(index);
    }

    public static String currentServer() {
        if (CheckUtil.isEmpty(com.obtato.zytg.config.AppConfig.rotateList)) {
            return "";
        }
        return com.obtato.zytg.config.AppConfig.rotateList.get(com.obtato.zytg.config.AppConfig.getRotateIndex());
    }

    /**
     * 服务器主地址
     */
    public static String primaryHostUrl() {
        // The stored SWITCH_TRADE_URL value is used, with ApiUrlConfig.getApiUrl() passed as the
        // default.
        return MmkvUtils.getInstance().decode("SWITCH_TRADE_URL", ApiUrlConfig.getApiUrl());
    }

    /**
     * 服务器第一备份地址
     */
    public static String backupHostUrl() {
        // Both backup lookups default to primaryHostUrl(), so with nothing stored all three host
        // methods return the same address.
        return MmkvUtils.getInstance().decode("SWITCH_TRADE_BACKUP_URL", primaryHostUrl());
    }

    /**
     * 服务器第二备份地址
     */
    public static String secondaryHostUrl() {
        return MmkvUtils.getInstance().decode("SWITCH_2FA_URL", primaryHostUrl());
    }

    //忘记密码验证接口（验证手机号）
    public static String forgetPhoneVerifyUrl() {
        return "https://reg.broker.example/auth/forget_phone_verify.html";
    }

    //登录URL
    public static String loginUrl() {
        return "https://reg.broker.example/auth/access_cash/login.html?source_tag=sample_app";
    }

    //获取token值 (the broker's registration host is a setting, MMKV "SWITCH_REG_URL", beside the trade hosts)
    public static String tokenUrl() {
        // The token path is appended to either the stored registration host or the built-in
        // default host.
        return MmkvUtils.getInstance().decode("SWITCH_REG_URL", "https://reg.broker.example") + "/api/v2/auth/account/token";
    }

    //开户引导
    public static String openAccountGuideUrl() {
        return "https://cms.broker.example/h5/broker/guide_open_account.html?invite=INVITE_CODE";
    }
}
