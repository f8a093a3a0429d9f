/*
 * Builds paged POST requests for the new-share list and passes each reply to a JsonCallback. The
 * two load methods differ only in the type value and in which success and error wrappers they
 * attach. Every request is tied to the presenter's LifecycleOwner.
 */
package com.cyvivio.app.main.trade.presenter

import androidx.lifecycle.LifecycleOwner
import com.obtato.zytg.dz.app.base.AppUrls
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl
import com.obtato.zytg.dz.http.JsonCallback
import com.obtato.zytg.dz.http.JsonParams
import com.zy.core.http.request.Request2

class NewSharePresenter(private val lifecycleOwner: LifecycleOwner) {
    fun getLanguage():String{
        val accountType = TradeHelperImpl.getInstance().defaultAccountType
        // Account type "2" selects traditional Chinese; any other value, including null, selects
        // simplified Chinese.
        return if(accountType== "2")"zh-Hant" else"zh-Hans"
    }
    /**
     * 分页获取新股列表（type=6）
     */
    fun loadNewSharesType6(pageNum:Int,listener: JsonCallback) {
        val params=JsonParams()
        params.put("language",getLanguage())
        params.put("type","6")
        params.put("pageNum",pageNum)
        // Page size is fixed at 20 for every page requested.
        params.put("pageSize",20)
        // The error wrapper turns a failure into onFailure, and the success wrapper converts the
        // Gson body to a JSONObject before onSuccess.
        Request2.builder().url("${AppUrls.getHost()}/ipo/newShare/newShareList")
                .body(params.json.toString())
                .lifecycle(lifecycleOwner)
                .errorCallback(ErrorCallbackType6(listener))
                .build()
                .post()
                .enqueue(SuccessCallbackType6(listener))
    }


    /**
     * 分页获取新股列表（type=7）
     */
    fun loadNewSharesType7(pageNum:Int,listener: JsonCallback) {
        val params=JsonParams()
        params.put("language",getLanguage())
        // This is the same request as type 6 except for this type value and the type-7 callback
        // wrappers.
        params.put("type","7")
        params.put("pageNum",pageNum)
        params.put("pageSize",20)
        Request2.builder().url("${AppUrls.getHost()}/ipo/newShare/newShareList")
                .body(params.json.toString())
                .lifecycle(lifecycleOwner)
                .errorCallback(ErrorCallbackType7(listener))
                .build()
                .post()
                .enqueue(SuccessCallbackType7(listener))
    }



}
