/*
 * Reads build-channel values that Walle has written into the installed APK. The channel name falls
 * back to "release" when none is present. The log level falls back to 1 when absent; otherwise it
 * is parsed as an integer, and a non-numeric value throws NumberFormatException.
 */
package com.obtato.zytg.config;

import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.zy.core.app.AppContext;

/**
 * @description: 渠道工具类
 */
public class ChannelUtils {
    /**
     * 获取渠道名称，默认release
     */
    public static String getChannelName() {
        String channel = WalleChannelReader.getChannel(AppContext.getContext());
        if (TextUtils.isEmpty(channel)) {
            channel = "release";
        }
        return channel;
    }

    public static int getLogLevel() {
        String logLevel = WalleChannelReader.get(AppContext.getContext(), "log_level");
        if (!TextUtils.isEmpty(logLevel)) {
            return Integer.parseInt(logLevel);
        }
        return 1;
    }

}
