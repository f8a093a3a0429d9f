/*
 * Endpoint-switching screen that shows the four base URLs held in ApiUrlConfig (api, cms, qy cms
 * and crm) in editable fields. Save writes each field back to ApiUrlConfig. Reset writes a fixed
 * set of defaults instead. Both then give the new apiUrl to AppContext as its base URL and close
 * the screen.
 */
package com.obtato.zytg.view.activity.person

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.obtato.zytg.config.ApiUrlConfig
import com.obtato.zytg.dz.app.base.BaseActivity
import com.obtato.zytg.prod.R
import com.obtato.zytg.utils.common.ToastUtil
import com.zy.core.app.AppContext

/**
 * 域名切换
 */

class DomainSwitchActivity : BaseActivity() {


    override fun getLayoutResource() = R.layout.activity_domain_switch


    override fun initView() {
        findViewById<TextView>(R.id.tv_title)?.text = "域名切换"
        initData()
        onClickListener()
    }

    /**
     * Fills each field from the values ApiUrlConfig holds now, so the screen opens showing the
     * endpoints in use.
     */
    override fun initData() {
        findViewById<EditText>(R.id.et_api_domain_url)?.setText(ApiUrlConfig.apiUrl)
        findViewById<EditText>(R.id.et_cms_domain_url)?.setText(ApiUrlConfig.cmsUrl)
        findViewById<EditText>(R.id.et_qy_cms_domain_url)?.setText(ApiUrlConfig.qyCmsUrl)
        findViewById<EditText>(R.id.et_crm_domain_url)?.setText(ApiUrlConfig.crmUrl)
    }

    fun onClickListener() {
        findViewById<Button>(R.id.btn_save)?.setOnClickListener(View.OnClickListener {
            // Field text is stored as typed, with no format check; an empty field saves an empty
            // URL.
            ApiUrlConfig.setApiUrl(findViewById<EditText>(R.id.et_api_domain_url)?.text.toString())
            ApiUrlConfig.setCmsUrl(findViewById<EditText>(R.id.et_cms_domain_url)?.text.toString())
            ApiUrlConfig.setQyCmsUrl(findViewById<EditText>(R.id.et_qy_cms_domain_url)?.text.toString())
            ApiUrlConfig.setCrmUrl(findViewById<EditText>(R.id.et_crm_domain_url)?.text.toString())
            // Runs after all four setters so that AppContext receives the apiUrl value just saved.
            AppContext.init(this).baseUrl(ApiUrlConfig.apiUrl)
            ToastUtil.showToast(resources.getString(R.string.str_save_success))
            finish()
        })


        findViewById<Button>(R.id.btn_reset)?.setOnClickListener(View.OnClickListener {
            ApiUrlConfig.setApiUrl("https://api.example")
            ApiUrlConfig.setCmsUrl("https://cms.example")
            // The qy cms address is reset to the same value as the cms address.
            ApiUrlConfig.setQyCmsUrl("https://cms.example")
            ApiUrlConfig.setCrmUrl("https://boss.example")
            AppContext.init(this).baseUrl(ApiUrlConfig.apiUrl)
            ToastUtil.showToast(resources.getString(R.string.str_reset_success))
            // Reloads the fields from the reset config before the screen closes.
            initData()
            finish()
        })


        findViewById<FrameLayout>(R.id.back)?.setOnClickListener(View.OnClickListener {
            finish()
        })
    }


}
