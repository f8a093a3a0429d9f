/*
 * Holds three lists of message ids split into passed, failed and deleted results, the shape
 * carried in the offline-message response's checkMsgIdInfo.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class CheckMsgIdInfo {

    /**
     * Elements are boxed Integer, so a null element would throw NullPointerException if unboxed to
     * int, and each list stays null when absent.
     */
    private List<Integer> passMsgIdList;
    private List<Integer> failMsgIdList;
    private List<Integer> delMsgIdList;

    public List<Integer> getPassMsgIdList() {
        return passMsgIdList;
    }

    public void setPassMsgIdList(List<Integer> passMsgIdList) {
        this.passMsgIdList = passMsgIdList;
    }

    public List<Integer> getFailMsgIdList() {
        return failMsgIdList;
    }

    public void setFailMsgIdList(List<Integer> failMsgIdList) {
        this.failMsgIdList = failMsgIdList;
    }

    public List<Integer> getDelMsgIdList() {
        return delMsgIdList;
    }

    public void setDelMsgIdList(List<Integer> delMsgIdList) {
        this.delMsgIdList = delMsgIdList;
    }
}
