/*
 * Read-only list of MessageBean with an int userId that reads 0 when unset.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.db.chatSocket.MessageBean;
import java.util.List;

public class TeacherMessageBean {

    private List<MessageBean> msgList;

    private int userId;

    public List<MessageBean> getMsgList() {
        return msgList;
    }

    public int getUserId() {
        return userId;
    }
}
