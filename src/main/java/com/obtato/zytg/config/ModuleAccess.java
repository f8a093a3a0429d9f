/*
 * Feature switches keyed by the names of the Feature constants. A feature counts as enabled if its
 * name is in the in-memory enabledFeatures list or appears in the access-key JSON text that
 * AppConfig persisted. The in-memory list is empty until setEnabledFeatures runs, so after a
 * restart the answer comes from the stored text alone.
 */
package com.obtato.zytg.config;

import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能模块开关
 */
public class ModuleAccess {

    private static List<String> allFeatureNames = new ArrayList<>();

    static {
        // Fills allFeatureNames once, in declaration order, when the class loads. The getter
        // returns this same mutable list.
        for (Feature feature : Feature.values()) {
            allFeatureNames.add(feature.name());
        }
    }

    public static List<String> getAllFeatureNames() {
        return allFeatureNames;
    }

    private static List<String> enabledFeatures = new ArrayList<>();

    public enum Feature {
        zytg_market_optional, //市场-自选
        zytg_market_price, //市场-分时
        zytg_market_stock, //市场-个股
        zytg_market_option, //市场-期权
        zytg_market_sale,
        zytg_center_trade,
        zytg_center_order,
        zytg_center_contract,
        zytg_home_news, //新闻资讯开关
        zytg_optional_news,
        zytg_stock_news,
        zytg_market_tools,
        zytg_market_ggzl,
    }

    public static boolean isFeatureEnabled(Feature feature) {
        if (CheckUtil.isEmpty(feature)) return false;
        // The stored keys are checked with String.contains on the raw JSON text, such as
        // ["zytg_market_price"], rather than as list elements.
        return enabledFeatures.contains(feature.name()) || AppConfig.getAccessKeys().contains(feature.name());
    }

    public static void setEnabledFeatures(List<String> features) {
        // Null or empty input is ignored, which leaves the previous features in memory and in
        // storage.
        if (CheckUtil.isEmpty(features)) return;
        // Replaces the in-memory list completely and persists the same list, so both sources stay
        // aligned after a non-empty update.
        enabledFeatures.clear();
        AppConfig.saveAccessKeys(features);
        enabledFeatures.addAll(features);
    }

    public static boolean hasMarketAccess() {
        // Returns false only when both the in-memory list and the stored keys are empty. Otherwise
        // market access requires either the price or the optional feature.
        if (CheckUtil.isEmpty(enabledFeatures) && CheckUtil.isEmpty(AppConfig.getAccessKeys())) return false;
        return isFeatureEnabled(Feature.zytg_market_price) || isFeatureEnabled(Feature.zytg_market_optional);
    }

    /**
     * 是否有市场访问权限
     *
     * @return
     */
    public static boolean isMarketAccessibleCached() {
        return isMarketAccessible(enabledFeatures);
    }

    public static boolean isMarketAccessible(List<String> keys) {
        // keys only decides this empty-input early return. The final answer comes from
        // isFeatureEnabled, which reads enabledFeatures and the stored keys.
        if (CheckUtil.isEmpty(keys) && CheckUtil.isEmpty(AppConfig.getAccessKeys())) {
            return false;
        }
        return isFeatureEnabled(Feature.zytg_market_price) || isFeatureEnabled(Feature.zytg_market_optional);
    }


}
