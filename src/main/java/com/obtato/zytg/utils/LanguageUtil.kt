/*
 * Reports the device's default locale and checks its language against the codes in
 * ConstCountryCode. Each check reads the locale afresh, so results follow a locale change made
 * while the app runs.
 */
package com.obtato.zytg.utils

import java.util.Locale

object LanguageUtil {
    /**
     * Read from Locale.getDefault() on every access and never cached, so a caller sees the current
     * default.
     */
    val language: String
         get() = Locale.getDefault().language

    /**
     * The region part of the default locale, also read on every access; no check below uses it.
     */
    val country: String
        get() = Locale.getDefault().country

    /**
     * Exact string match: a locale that reports some other code for the same language returns
     * false.
     */
    fun isArabicLanguage():Boolean{
        return language == ConstCountryCode.LANGUAGE_AR
    }

    fun isEnglishLanguage():Boolean{
        return language == ConstCountryCode.LANGUAGE_EN
    }

    fun isSpanishLanguage():Boolean{
        return language == ConstCountryCode.LANGUAGE_ES
    }

    fun isFranceLanguage():Boolean{
        return language == ConstCountryCode.LANGUAGE_FR
    }

    fun isHindiLanguage():Boolean{
        return language == ConstCountryCode.LANGUAGE_HI
    }

    fun isNorwegianLanguage():Boolean{
        return language == ConstCountryCode.LANGUAGE_NB
    }

    fun isPortugueseLanguage():Boolean{
        return language == ConstCountryCode.LANGUAGE_PT
    }

    fun isThaiLanguage():Boolean{
        return language == ConstCountryCode.LANGUAGE_TH
    }

    fun isUzbekLanguage():Boolean{
        return language == ConstCountryCode.LANGUAGE_UZ
    }

    fun isChineseLanguage():Boolean{
        return language == ConstCountryCode.LANGUAGE_ZH
    }

    /**
     * Matches only "iw", so a locale reporting another code for Hebrew is not recognised.
     */
    fun isHebrewLanguage():Boolean{
        return language == ConstCountryCode.LANGUAGE_IW
    }

    fun isJapaneseLanguage():Boolean{
        return language == ConstCountryCode.LANGUAGE_JA
    }

}
