/*
 * Single-method callback delivering an OpenServiceBean result.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.OpenServiceBean;

public interface OpenServiceCallback {

    void onOpenService(OpenServiceBean openServiceBean);
}
