/*
 * Click listener that hands over the clicked View together with its ReplyCommentBean.
 */
package com.obtato.zytg.callback;

import android.view.View;

import com.obtato.zytg.model.bean.ReplyCommentBean;

public interface CommentViewClickCallback {


    void onCommentAllViewClick(View view, ReplyCommentBean replyCommentBean);

}
