/*
 * Forwards request errors to a JsonCallback as an Exception carrying only the message, dropping
 * the code.
 */
package com.cyvivio.app.main.trade.presenter

import com.obtato.zytg.dz.http.JsonCallback
import com.zy.core.http.callback.ErrorCallback

class ErrorCallbackType7(private val listener: JsonCallback): ErrorCallback{
    override fun onError(code: Int, msg: String?) {
        listener.onFailure(Exception(msg))
    }
}
