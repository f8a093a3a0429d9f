/*
 * Delivers a follow track bean, and a confirm submission's content string.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.FollowTrackBean;

public interface UpFollowTrackCallback {
    void getUpfollowTrack(FollowTrackBean followTrackBean);

    void submitConfirm(String content);
}
