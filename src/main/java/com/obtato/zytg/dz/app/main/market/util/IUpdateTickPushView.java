/*
 * Callback for views that receive a pushed list of tick records.
 */
package com.obtato.zytg.dz.app.main.market.util;

import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;

import java.util.List;

public interface IUpdateTickPushView {

    void updateTickPushList(List<TickPush> list);
}
