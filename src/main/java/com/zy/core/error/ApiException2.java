/*
 * Unchecked exception that carries an integer error code along with its message, returned by
 * getErrorCode.
 */
package com.zy.core.error;

public class ApiException2 extends RuntimeException{

    private int mErrorCode;
    public ApiException2(int errorCode, String errorMsg){
        super(errorMsg);
        mErrorCode = errorCode;
    }

    public int getErrorCode(){
        return mErrorCode;
    }
}
