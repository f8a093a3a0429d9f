/*
 * Builds server endpoint strings by appending fixed paths to host URLs read from AppConfig, and
 * supplies fixed constants and an RSA public key string. Every URL method concatenates at call
 * time, so the host value AppConfig returns is picked up on each call, and no separator is added
 * between host and path.
 */
package com.obtato.zytg.dz.app.base;

import com.obtato.zytg.dz.config.AppConfig;
import com.zy.core.utils.mmap.MmkvUtils;

public final class AppUrls {

    private static String getBaseUrl() {
        return AppConfig.primaryHostUrl();
    }

    public static String getTestSuffix() {
        return "_test";
    }

    public static String getAppCode() {
        return "0002";
    }

    public static String getHandleUrl() {
        return getBaseUrl() + "/hs/trans/Handle.aspx";
    }

    public static String getSaveKeyUrl() {
        return AppConfig.primaryHostUrl() + "/gateway/param/save_key";
    }

    /**
     * Same path as getSaveKeyUrl, but on the secondary host instead of the primary one.
     */
    public static String getSaveKeyHostUrl() {
        return AppConfig.secondaryHostUrl() + "/gateway/param/save_key";
    }

    //服务器公钥
    public static String getPublicKey() {

        // Returns the key stored in MMKV under TRADE_RSA_PUBLIC_KEY, and falls back to the literal
        // only when nothing is stored under that name.
        return MmkvUtils.getInstance().decode("TRADE_RSA_PUBLIC_KEY", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDb0DC2XgCP7Ynicz0er/6r9Z5qIiYwltwyEdDTTPRjMeINnTuWFN1vafy8WZdRLfnjLLpaqmUZsrG4yRnOe374Ny0NgdBkWJMNmTQ2DPJbPr1Izm9iLqsNuqgSJLm3DNczq1AqQN+MpygeBQMVNd8CrORnc8sKh6G4ebgd7oVv6wIDAQAB");
    }

    public static String getBackupPublicKey() {

        return "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDVReONFM9ZrOgDI0QoNTso1ruXKELSo3EXJPKJ8VuR/5sw3aN0uWYNpXb6hmsxuNktrZjtGlT9N9bZy1gnzekhMCzoqLn+7pkorpXZjcZGYd/EuGOXmvhDdrJ0qP5Iwt4+eX16B0vwNfNiXtphZJrv0LTcGC5jpV/IzI/MUT2+sQIDAQAB";
    }



    public static int getDefaultValue() {
        return 0;
    }

    public static String getHost() {
        return AppConfig.primaryHostUrl();
    }

    /**
     * buildServerUrl and buildHostUrl give the same result: the host followed by uri as given.
     */
    public static String buildServerUrl(String uri) {
        return getHost() + uri;
    }

    /**
     * Inserts /news between host and uri, so uri "/list" yields host + "/news/list".
     */
    public static String buildNewsUrl(String uri) {
        return getHost() + "/news" + uri;
    }

    public static String buildHostUrl(String uri) {
        return getHost() + uri;
    }
}
