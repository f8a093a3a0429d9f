/*
 * Input panel events: publish text, emoji clicks with a closePanel flag, and the nickname jump.
 */
package com.obtato.zytg.callback;

public interface LiveInputCallback {

    /**
     * 发布直播讨论
     */
    void publishDiscuss(String content);

    /**
     * emoji表情点击
     */
    void onEmojiClick(boolean closePanel);

    /**
     * 需要登录时的跳转回调
     */
    void jump2SetNickName();

}
