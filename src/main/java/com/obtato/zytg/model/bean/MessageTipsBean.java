/*
 * Pairs a long time with a ChatMessageTipDialog; it holds a reference to the dialog, not a copy,
 * so the dialog stays reachable as long as the bean is.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.view.dialog.ChatMessageTipDialog;

public class MessageTipsBean {

    private long time;

    private ChatMessageTipDialog messageDialog;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setMessageDialog(ChatMessageTipDialog messageDialog) {
        this.messageDialog = messageDialog;
    }

    public ChatMessageTipDialog getMessageDialog() {
        return messageDialog;
    }
}
