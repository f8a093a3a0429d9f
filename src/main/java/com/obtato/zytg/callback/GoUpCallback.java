/*
 * Returns the parent and child ReplyCommentBean after a like or unlike.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.ReplyCommentBean;

public interface GoUpCallback {

    /**
     * 普通列表点赞或取消赞回调
     */
    void getGoUpResult(ReplyCommentBean replyParentBean, ReplyCommentBean replyChildBean);

}
