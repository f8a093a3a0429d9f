/*
 * Gives each OkHttp call its own listener. The listener notes the time it is created and stores
 * the status code and message when response headers arrive. It then reports a digest if the call
 * fails with an IOException or ends with a status of 400 or more.
 */
package com.obtato.zytg.net.http.client;

import android.content.Context;

import com.obtato.zytg.db.net.NetMonitoringDigest;
import com.obtato.zytg.log.LogReporter2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Response;

/**
 * The API client's event listener: a call that fails or ends with an HTTP error status is
 * recorded as a NetMonitoringDigest and reported through LogReporter2.
 */
public class ClientOption implements EventListener.Factory {

    private ClientOption() {
    }

    /**
     * The factory holds no state; all per-call data lives in the listener built by create(Call).
     */
    public static ClientOption create(Context context) {
        return new ClientOption();
    }

    @Override
    public EventListener create(Call call) {
        // A fresh anonymous listener per call, so the fields below never mix data from different
        // calls.
        return new EventListener() {
            // Taken when this listener is created for the call, so the reported time starts there,
            // not at the moment the request is written.
            private final long sendTime = System.currentTimeMillis();
            // Stays 0 until headers arrive, so a call that fails before any response reports
            // httpCode 0 and a null httpMsg.
            private int httpCode;
            private String httpMsg;

            @Override
            public void responseHeadersEnd(Call call, Response response) {
                httpCode = response.code();
                httpMsg = response.message();
            }

            @Override
            public void callEnd(Call call) {
                // Statuses below 400, and calls whose headers never came (code 0), report nothing
                // here. A 404, for example, is reported with the reason "HTTP 404".
                if (httpCode >= 400) {
                    report(call, "HTTP " + httpCode);
                }
            }

            @Override
            public void callFailed(Call call, IOException ioe) {
                // The reason is the exception's toString, meaning its class name and message;
                // String.valueOf also copes with a null exception.
                report(call, String.valueOf(ioe));
            }

            private void report(Call call, String reason) {
                NetMonitoringDigest digest = new NetMonitoringDigest();
                digest.url = call.request().url().toString();
                digest.requestMode = call.request().method();
                digest.head = call.request().headers().toString();
                digest.sendTime = sendTime;
                digest.receiveTime = System.currentTimeMillis();
                // Elapsed milliseconds as a string. For example, sent at 1000 and reported at 1350
                // gives "350".
                digest.requestTime = String.valueOf(digest.receiveTime - sendTime);
                digest.httpCode = httpCode;
                digest.httpMsg = httpMsg;
                digest.errorReason = reason;
                LogReporter2.getInstance().reportApiError(digest);
            }
        };
    }
}
