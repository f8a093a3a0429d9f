/*
 * Delivers pay parameters together with a paymentRoute string.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.PayParameterBean;

public interface PayParameterCallback {

    void getPayParameter(PayParameterBean data,String paymentRoute);
}
