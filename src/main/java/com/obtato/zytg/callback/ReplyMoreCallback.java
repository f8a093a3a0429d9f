/*
 * Delivers more replies, where isLoadMore tells appending from refreshing.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.ReplyCommentBean;

import java.util.List;

//获取更多回复回调
public interface ReplyMoreCallback {
    void getMoreReplyListResult(List<ReplyCommentBean> list, boolean isLoadMore);
}
