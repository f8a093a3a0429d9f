/*
 * Carries the chosen option ids as strings, a btnValue string and an int msgId that stays 0 until
 * set.
 */
package com.obtato.zytg.model.form;

import java.util.List;

public class VoteInfoForm {

    private List<String> chooseIds;

    private String btnValue;

    private int msgId;

    public void setChooseIds(List<String> chooseIds) {
        this.chooseIds = chooseIds;
    }

    public void setBtnValue(String btnValue) {
        this.btnValue = btnValue;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }
}
