/*
 * Pairs a numeric result code with a message, and newResult builds one in a single call instead of
 * setting both public fields.
 */
package com.obtato.zytg.dz.app.main.trade.model;

import java.io.Serializable;

public class ApiResult implements Serializable{
    public int code;
    public String message;


    public static ApiResult newResult(int code, String message) {
        ApiResult apiResult = new ApiResult();
        apiResult.code = code;
        apiResult.message = message;
        return apiResult;
    }
}
