/*
 * Tracks which tab and sub-tab pairs the user has clicked. Each pair is keyed as tabId_subTabSid
 * in a map that every call loads from AppConfig, and that markTaskClicked saves back.
 */
package com.obtato.zytg.utils;

import com.obtato.zytg.config.AppConfig;

import java.util.Map;

/**
 * K线营地数据状态工具类：负责管理任务与证复的“NEW”标签已读状态持久化
 */
public class KLineCampUtils {

    /**
     * 生成唯一的Key，格式为：tab_id (如 0_0, 1_0)
     */
    private static String generateTaskKey(String currentTabId, String currentSubTabSid) {
        return currentTabId + "_" + currentSubTabSid; 
    }

    /**
     * 将任务标记为已点击
     */
    public static void markTaskClicked(String currentTabId, String currentSubTabSid) {
        // The whole map is reloaded and saved each time; marking a pair twice just writes true
        // again.
        Map<String, Boolean> visitedTabs = AppConfig.getTrainCampClickMap();
        visitedTabs.put(generateTaskKey(currentTabId, currentSubTabSid), true);
        AppConfig.saveTrainCampClickMap(visitedTabs);
    }

    /**
     * 判断任务是否需要显示NEW标签
     */
    public static boolean shouldShowTaskIvNew(String currentTabId, String currentSubTabSid, int count) {
        Map<String, Boolean> visitedTabs = AppConfig.getTrainCampClickMap();
        // Shows NEW only for an unclicked pair with a count of zero or less; once a pair is
        // clicked, it never shows NEW again.
        if (visitedTabs.containsKey(generateTaskKey(currentTabId, currentSubTabSid))) {
            return false;
        }
        return count <= 0;
    }

    /**
     * 判断证复是否需要显示NEW标签
     */
    public static boolean shouldShowZfIvNew(String currentTabId, String currentSubTabSid) {
        Map<String, Boolean> visitedTabs = AppConfig.getTrainCampClickMap();
        // No count is involved here: any unclicked pair shows NEW.
        return !visitedTabs.containsKey(generateTaskKey(currentTabId, currentSubTabSid));
    }
}
