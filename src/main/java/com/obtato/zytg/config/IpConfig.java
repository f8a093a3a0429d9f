/*
 * Holds IP connection settings. localIpMode is an in-memory flag that starts false in each
 * process, while the IP-connect flag and the local DNS IP configuration are persisted in MMKV.
 * isIpConnect defaults to false when nothing is stored.
 */
package com.obtato.zytg.config;

import com.google.gson.JsonObject;
import com.zy.core.utils.mmap.MmkvUtils;

public class IpConfig {

    private static boolean localIpMode;

    public static void setLocalIpMode(boolean flag) {
        localIpMode = flag;
    }

    public static boolean isLocalIpMode() {
        return localIpMode;
    }

    public static boolean saveIpConnect(boolean flag) {
        return MmkvUtils.getInstance().encode("AppConfig_IP_CONNECT", flag);
    }

    public static boolean isIpConnect() {
        return MmkvUtils.getInstance().decode("AppConfig_IP_CONNECT", false);
    }

    /**
     * 获取本地IP配置
     */
    public static JsonObject getDnsLocalConfig() {
        // Reads the JsonObject that saveDnsLocalConfig wrote under the same key.
        return MmkvUtils.getInstance().decodeObject("DNS_LOCAL_IP_CONFIG", JsonObject.class);
    }

    /**
     * 设置本地IP配置
     */
    public static boolean saveDnsLocalConfig(JsonObject ipListBean) {
        return MmkvUtils.getInstance().encode("DNS_LOCAL_IP_CONFIG", ipListBean);
    }
}
