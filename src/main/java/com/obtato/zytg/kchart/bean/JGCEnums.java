package com.obtato.zytg.kchart.bean;

/**
 * @description: k线气泡枚举
 */
public interface JGCEnums {

    /**
     * Codes are strings, so compare them with equals rather than as numbers.
     */
    String ZYJG = "1"; //主营结构
    String GZBG = "2";
    String CWFX = "3"; //财务分析
    String RCBG = "4"; //日常报告

}
