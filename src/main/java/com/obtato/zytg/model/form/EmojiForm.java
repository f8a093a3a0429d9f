/*
 * ApiJsonRequest subclass that adds a type string and an int limit.
 */
package com.obtato.zytg.model.form;

import com.obtato.zytg.model.bean.ApiJsonRequest;

public class EmojiForm extends ApiJsonRequest {
    public String type;
    public int limit;
}
