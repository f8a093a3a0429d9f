/*
 * Delivers received or sent comments as one ReplyCommentBean list, with no paging flag.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.ReplyCommentBean;

import java.util.List;

//获取评论回复列表回调
public interface RecOrSendCallback {
    void getRecOrSendCommentListResult(List<ReplyCommentBean> list);
}
