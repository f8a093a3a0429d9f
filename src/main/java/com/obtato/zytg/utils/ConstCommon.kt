/*
 * Shared integer codes for ASCII characters and a zero marker for an empty line.
 */
package com.obtato.zytg.utils

object ConstCommon {
    const val ASCII_COMMA: Int = 44 //英文逗号
    const val ASCII_FULL_STOP: Int = 46 //英文句号
    const val ASCII_SINGLE_QUOTES: Int = 39 //英文单引号
    const val ASCII_DOUBLE_QUOTES: Int = 34 //英文双引号
    const val ASCII_SPACE: Int = 32 //空格
    const val ASCII_NUM_ZERO: Int = 48 // 0
    const val ASCII_NUM_NINE: Int = 57 // 9
    const val ASCII_ENTER: Int = 10 //回车

    const val EMPTY_LINE: Int = 0 //无效行
}
