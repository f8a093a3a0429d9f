/*
 * Delivers a page of ReplyCommentBean comments, where isLoadMore separates appending a page from
 * replacing the list.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.ReplyCommentBean;

import java.util.List;

public interface CommentListCallback {
    /**
     * 加载或刷新评论列表
     *
     * @param list
     */
    void getRecOrSendCommentListReslt(List<ReplyCommentBean> list, boolean isLoadMore);
}
