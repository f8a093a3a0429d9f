/*
 * Reply wrapper with a status code, a message text and one MessageBean; it has only getters, so
 * only reflection fills it.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.db.chatSocket.MessageBean;

public class ChatMessageResponse {

    private int code;

    private MessageBean data;

    private String msg;

    public int getCode() {
        return code;
    }

    public MessageBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
