/*
 * Copies an existing TradeBean and adds mutable name, price, code and side fields with empty or
 * zero defaults.
 */
package com.cyvivio.app.main.trade.presenter.order

import com.obtato.zytg.dz.app.main.trade.model2.TradeBean

class OrderParams(params: TradeBean) : TradeBean(params) {
    var name = ""
    var price = 0.0
    var code = ""
    var side = ""
}
