package com.obtato.zytg.utils;

/**
 * 将int型转换为float型的类
 */
public class CharacterConversionUtils {
    /**
     * 主要功能， 将int转换为float
     *
     * @param value int类型数
     **/
    public static float intToFloat(int value) {
        return value / 100f;
    }
}
