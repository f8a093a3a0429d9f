/*
 * Holds a serializable pair of an error code and message.
 */
package com.obtato.zytg.model.bean.dz.bean;

import java.io.Serializable;

public class Result2 implements Serializable {

    public int code;//错误码
    public String message;//错误信息

    /**
     * Fills both fields in one call and returns a new instance each time.
     */
    public static Result2 newResult(int errCode, String errMsg) {
        Result2 error = new Result2();
        error.code = errCode;
        error.message = errMsg;
        return error;
    }
}
