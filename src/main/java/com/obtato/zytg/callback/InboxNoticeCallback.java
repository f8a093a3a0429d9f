/*
 * Delivers inbox notices as InboxMessageBean items with an isLoadMore paging flag.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.InboxMessageBean;

import java.util.List;

public interface InboxNoticeCallback {

    void getNoticeList(List<InboxMessageBean> list, boolean isLoadMore);
}
