/*
 * ApiJsonRequest subclass for token login. opCode defaults to "signin", and md5 starts with a
 * fixed string.
 */
package com.obtato.zytg.model.form;

import com.obtato.zytg.model.bean.ApiJsonRequest;

public class FreeLoginForm extends ApiJsonRequest {

    public String opToken;
    public String opCode = "signin";
    public String clientToken;
    public String operator;
    public String md5 = "YOUR_MD5_PLACEHOLDER";
}
