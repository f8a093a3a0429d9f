/*
 * Fetches the server's digest mapping for a timestamp and reports it through a
 * StockDigestCallback. The request is posted to the main-thread handler, so it is built and
 * executed from there even when fetchDzMapping is called on another thread.
 */
package com.obtato.zytg.clue;

import com.obtato.zytg.callback.StockDigestCallback;
import com.obtato.zytg.model.bean.AllStockDigestBean;
import com.zy.core.app.AppContext;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.Objects;

import javax.net.ssl.SSLProtocolException;

public class MarketDigestRepository {
    public void fetchDzMapping(long ts, StockDigestCallback callback) {
        AppContext.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                Request2.builder()
                        .url("/api/v2/sc/market/dzMapping")
                        .param("ts", ts)
                        .failure(new FailureCallback() {
                            @Override
                            public void onFailure(Throwable throwable) {
                                // Only SSL-related failures reach the callback: an
                                // SSLProtocolException, or any throwable whose message contains
                                // "SSL" in any letter case. A null message becomes an empty string
                                // and does not match, and every other failure is dropped without
                                // notice.
                                if (throwable instanceof SSLProtocolException || Objects.toString(throwable.getMessage(), "").toUpperCase().contains("SSL")) {
                                    callback.onDigestError(throwable);
                                }
                            }
                        })
                        .build()
                        .get()
                        .execute(new SuccessCallback<AllStockDigestBean>() {
                            @Override
                            public void success(AllStockDigestBean result) {
                                if (null != callback) {
                                    callback.onDigestResult(result);
                                }
                            }
                        });
            }
        });
    }
}
