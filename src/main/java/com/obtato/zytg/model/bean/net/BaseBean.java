package com.obtato.zytg.model.bean.net;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The JSON object lives in a field and is not rebuilt per call, so it holds whatever state earlier
 * code put into it.
 */
public class BaseBean implements Serializable {

    protected JSONObject jsonObject = new JSONObject();

    protected BaseBean() {
    }

    /**
     * Returns the bean's own instance, not a copy, so changes made by callers stay on this bean.
     */
    protected JSONObject toJSONObject() {
        return jsonObject;
    }



    /**
     * Always returns true here. The method is not final, so a subclass can override it.
     */
    public boolean isChina() {
        return true;
    }





}
