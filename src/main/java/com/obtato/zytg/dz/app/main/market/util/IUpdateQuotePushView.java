/*
 * Callback for views that receive a pushed list of quote symbols.
 */
package com.obtato.zytg.dz.app.main.market.util;

import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

import java.util.List;

public interface IUpdateQuotePushView {

    void updatePushList(List<Symbol> list);
}
