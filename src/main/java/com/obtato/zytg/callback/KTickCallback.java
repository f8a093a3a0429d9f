/*
 * Delivers a list of KTick series beans in a single call.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.KTickSeriesBean;

import java.util.List;

public interface KTickCallback {
    void onKTickResult(List<KTickSeriesBean> data);
}
