package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.InboxMessageBean;

/**
 * An isClick flag (the push was opened by a tap) comes with the data in the same call.
 */
public interface InboxMessageCallback {

    void handleMsg(InboxMessageBean data, boolean isClick);
}
