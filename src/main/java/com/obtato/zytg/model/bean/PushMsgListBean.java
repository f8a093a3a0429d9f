/*
 * Read-only list of MessageBean plus a HashMap of SenderBean keyed by Integer. Both are null
 * unless filled.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.db.chatSocket.MessageBean;
import java.util.HashMap;
import java.util.List;

public class PushMsgListBean {

    private List<MessageBean> messages;

    private HashMap<Integer,SenderBean> senderMap;

    public List<MessageBean> getMessages() {
        return messages;
    }

    public HashMap<Integer,SenderBean> getSenderMap() {
        return senderMap;
    }
}
