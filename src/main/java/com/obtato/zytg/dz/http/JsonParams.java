/*
 * Wraps an org.json JSONObject that callers fill with request parameters, preset with language set
 * to zhcn. Each put overload forwards to JSONObject.put and only prints the stack trace on
 * JSONException, so a rejected value is dropped and the call returns normally. For example,
 * put("p", Double.NaN) leaves p unset.
 */
package com.obtato.zytg.dz.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app json格式请求传值
 */
public class JsonParams {

    private JSONObject json = null;
    private String version = "2.0";

    public JsonParams() {
        json = new JSONObject();
        try {
            json.put("language", "zhcn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void put(String name, String value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void put(String name, int value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void put(String name, double value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void put(String name, boolean value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void put(String name, Object value) {
        try {
            // Per org.json, a null value removes the key instead of storing it.
            json.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void put(String name, float value) {
        try {
            // The float is widened and stored through the double overload.
            json.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject getJson() {
        // Returns the wrapped object itself, so puts through either reference change the same
        // parameters.
        return json;
    }

    @Override
    public String toString() {
        if (null != json) {
            return json.toString();
        } else {
            return super.toString();
        }
    }
}
