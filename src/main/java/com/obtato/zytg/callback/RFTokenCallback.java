package com.obtato.zytg.callback;

/**
 * Only a string comes back; failure has no method here.
 */
public interface RFTokenCallback {
    void getRFTokenSuccess(String fileBucket);
}
