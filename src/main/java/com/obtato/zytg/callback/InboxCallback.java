/*
 * Single-method callback delivering one inbox page as a DataBean.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.entity.InboxListPageEntity;

public interface InboxCallback {

    void getInboxList(InboxListPageEntity.DataBean dataBean);
}
