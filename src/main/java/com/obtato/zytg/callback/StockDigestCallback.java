/*
 * Delivers all stock digests as one bean, or the raised throwable on error.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.AllStockDigestBean;

public interface StockDigestCallback {

    void onDigestResult(AllStockDigestBean data);

    void onDigestError(Throwable throwable);

}
