/*
 * Callback for views that receive a pushed broker set update.
 */
package com.obtato.zytg.dz.app.main.market.util;

import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;

public interface IUpdateBrokerPushView {

    void updateBrokerPush(BrokerSet brokerSet);
}
