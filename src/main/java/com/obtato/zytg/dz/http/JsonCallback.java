/*
 * Receives either a JSONObject result or the exception that ended a request.
 */
package com.obtato.zytg.dz.http;

import org.json.JSONObject;

public interface JsonCallback {
    void onSuccess(JSONObject result);

    void onFailure(Exception exception);
}
