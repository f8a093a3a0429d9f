/*
 * Payload-free success signal after a reply is published.
 */
package com.obtato.zytg.callback;

//发表评论回调
public interface PublishReplyCallback {
    void getPublishReplySucessReuslt();
}
