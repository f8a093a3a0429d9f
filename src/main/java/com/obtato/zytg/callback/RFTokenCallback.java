package com.obtato.zytg.callback;

/**
 * The token string on success, the message on failure.
 */
public interface RFTokenCallback {
    void getRFTokenSuccess(String fileBucket);

    void getRFTokenError(String msg);
}
