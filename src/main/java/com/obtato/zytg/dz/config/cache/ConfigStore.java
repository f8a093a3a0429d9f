/*
 * Keeps one static HashMap that any code can read and write.
 */
package com.obtato.zytg.dz.config.cache;

import java.util.HashMap;

/**
 * 全局配置缓存
 */
public class ConfigStore {
    public static HashMap<String, Object> cache = new HashMap<>();
}
