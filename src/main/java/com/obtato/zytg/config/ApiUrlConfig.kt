/*
 * Each of the four base URLs has its own MMKV key and a default that is returned until a value is
 * stored. Every getter reads storage on each access, so the next read sees a setter's new value.
 */
package com.obtato.zytg.config

import com.zy.core.utils.mmap.MmkvUtils

/**
 * Base URLs that can be switched at runtime; the chosen values are kept in MMKV.
 */
object ApiUrlConfig {

    @JvmStatic
    val apiUrl: String
        get() = MmkvUtils.getInstance().decode("SWITCH_API_URL", "https://api.broker.example")

    fun setApiUrl(url: String?): Boolean {
        return MmkvUtils.getInstance().encode("SWITCH_API_URL", url)
    }

    @JvmStatic
    val cmsUrl: String
        get() = MmkvUtils.getInstance().decode("SWITCH_CMS_URL", "https://cms.broker.example")

    fun setCmsUrl(url: String?): Boolean {
        return MmkvUtils.getInstance().encode("SWITCH_CMS_URL", url)
    }

    /**
     * Starts from the same default as cmsUrl but uses its own key, so changing one leaves the
     * other as it was.
     */
    @JvmStatic
    val qyCmsUrl: String
        get() = MmkvUtils.getInstance().decode("SWITCH_QY_CMS", "https://cms.broker.example")

    fun setQyCmsUrl(url: String?): Boolean {
        return MmkvUtils.getInstance().encode("SWITCH_QY_CMS", url)
    }

    @JvmStatic
    val crmUrl: String
        get() = MmkvUtils.getInstance().decode("SWITCH_CRM_URL", "https://boss.broker.example")

    fun setCrmUrl(url: String?): Boolean {
        return MmkvUtils.getInstance().encode("SWITCH_CRM_URL", url)
    }
}
