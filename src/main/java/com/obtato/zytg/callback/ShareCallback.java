package com.obtato.zytg.callback;

import android.content.Context;

/**
 * Offers two ways to share: a link for a platform, or raw content.
 */
public interface ShareCallback {

    /**
     * 分享外链
     *
     * @param platform
     * @param url
     */
    void shareLink(String platform, String url);

    /**
     * 分享内容
     *
     * @param activity
     * @param content
     */
    void shareContent(Context activity, String content);


}
