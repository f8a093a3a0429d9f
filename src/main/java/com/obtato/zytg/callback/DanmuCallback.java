package com.obtato.zytg.callback;

import com.obtato.zytg.model.entity.BulletChatListEntity;
import com.obtato.zytg.model.entity.DanmuDiscussEntity;

/**
 * className: DanmuCallback<br>
 * packageName: com.obtato.zytg.callback<br>
 * 弹幕网络请求回调
 */
public interface DanmuCallback {

    /**
     * 获取弹幕申请结果
     *
     * @param danmuDiscussEntity 申请结果
     */
    void onSuccessDiscuss(DanmuDiscussEntity danmuDiscussEntity);

    /**
     * 弹幕发送记录列表回调
     */
    void onSuccessBulletChat(BulletChatListEntity bulletChatEntity);

    /**
     * 弹幕发送记录，加载错误回调
     */
    void onFailBulletChat();

    /**
     * 关闭弹幕请求回调
     */
    void onSuccessAndOff(int status);

    /**
     * 关闭弹幕请求，加载错误回调
     */
    void onFailAndOff();
}
