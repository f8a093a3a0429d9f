/*
 * Wraps one InboxMessageBean given at construction; the getter returns that same reference, null
 * included.
 */
package com.obtato.zytg.event;

import com.obtato.zytg.model.bean.InboxMessageBean;

public class InboxMessageEvent {
    private InboxMessageBean message;

    public InboxMessageEvent(InboxMessageBean message) {
        this.message = message;
    }

    public InboxMessageBean getMessage() {
        return message;
    }
}
