/*
 * Holds app-wide constant web page URLs, storage paths and a lookup from icon name strings to
 * drawable resource ids, all set when the class first loads.
 */
package com.obtato.zytg.config;

import android.util.ArrayMap;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.file.FileUtils;
import com.zy.core.app.AppContext;

import java.io.File;

/**
 * @describe: 固话不变的常量定义
 */

public class AppConstants {
    /**
     * Each URL is built once at class load with the current channel name appended as a query
     * parameter, so the value is fixed for the life of the process.
     */
    public static final String riskUrl = "https://static.example/static/uc/risk.html?channel=" + ChannelUtils.getChannelName();
    public static final String privacyUrl = "https://static.example/static/uc/privacy.html?channel=" + ChannelUtils.getChannelName();
    public static final String platformUrl = "https://static.example/static/uc/platform.html?channel=" + ChannelUtils.getChannelName();
    public static final String agreementUrl = "https://api.example/static/uc/agreement.html?channel=" + ChannelUtils.getChannelName();

    public static ArrayMap<String, Integer> iconResIds = new ArrayMap<>();

    public static final String downloadDir = FileUtils.DOWNLOAD_DIR;
    /**
     * Evaluated when the class first loads, so AppContext must already hold a context by then.
     */
    public static final String cacheDir = AppContext.getContext().getExternalCacheDir() + File.separator + "app";

    static {
        iconResIds.put("ic_inbox_notice", R.drawable.news_icon_tzzx);
        iconResIds.put("ic_cs_yy", R.drawable.news_icon_kfyy);
    }
}
