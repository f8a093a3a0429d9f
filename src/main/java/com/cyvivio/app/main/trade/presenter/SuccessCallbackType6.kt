/*
 * Receives a Gson JsonObject reply and passes it to a JsonCallback as an org.json JSONObject,
 * re-serializing it through the shared Gson instance.
 */
package com.cyvivio.app.main.trade.presenter

import com.google.gson.JsonObject
import com.obtato.zytg.dz.http.JsonCallback
import com.zy.core.http.callback.SuccessCallback
import com.zy.core.utils.gson.GsonUtil
import org.json.JSONObject

class SuccessCallbackType6(private val listener: JsonCallback): SuccessCallback<JsonObject>{

    override fun success(`object`: JsonObject?) {
        // The cast throws if the reply is null, so onSuccess never receives an empty result.
        deliverJsonResult(`object` as JsonObject)
    }

    fun deliverJsonResult(result: JsonObject) {
        val json = GsonUtil.getGsonInstance().toJson(result)
        listener.onSuccess(JSONObject(json))
    }
}
