/*
 * Reports an id string and an int like value in a single call.
 */
package com.obtato.zytg.callback;

public interface ZanCallback {
    void onZanLogicResult(String id,int like);

}
