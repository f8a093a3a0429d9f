/*
 * Read-only result of a delete, carrying only a message text.
 */
package com.obtato.zytg.model.bean;

public class DeleteResultBean {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
