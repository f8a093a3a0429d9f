package com.obtato.zytg.utils

/**
 * Language codes compared with Locale.getDefault().language; Hebrew is listed under the older code
 * "iw" rather than "he".
 */
object ConstCountryCode {
    const val  LANGUAGE_DEFAULT: String = ""

    const val LANGUAGE_EN: String = "en"//英语
    const val LANGUAGE_AR: String = "ar"//阿拉伯语
    const val LANGUAGE_ZH: String = "zh"//中文
    const val LANGUAGE_FR: String = "fr"//法语
    const val LANGUAGE_NB: String = "nb"//挪威语
    const val LANGUAGE_IW: String = "iw" //希伯来语
    const val LANGUAGE_ES: String = "es" //西班牙语
    const val LANGUAGE_HI: String = "hi" //印地语
    const val LANGUAGE_PT: String = "pt" //葡萄牙语
    const val LANGUAGE_TH: String = "th" //泰语
    const val LANGUAGE_UZ: String = "uz" //乌兹别克
    const val LANGUAGE_JA: String = "ja" //日语
}
