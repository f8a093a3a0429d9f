/*
 * Holds a RemainCountInfo and a quote Symbol together as one mutable result.
 */
package com.cyvivio.app.main.trade.presenter.entity

import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol

class ClickQuoteResult(var subClick: RemainCountInfo, var stockInfo: Symbol)
