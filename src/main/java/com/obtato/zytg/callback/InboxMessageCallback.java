package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.InboxMessageBean;

/**
 * A noData flag comes with the data in the same call, so the empty case has no method of its own.
 */
public interface InboxMessageCallback {

    void handleMsg(InboxMessageBean data, boolean noData);
}
