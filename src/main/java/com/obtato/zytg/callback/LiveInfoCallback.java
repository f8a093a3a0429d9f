package com.obtato.zytg.callback;

import com.obtato.zytg.model.entity.LiveListEntity;

/**
 * className: LiveInfoCallback<br>
 * packageName: com.obtato.zytg.callback<br>
 * 直播详情网络请求回调
 */
public interface LiveInfoCallback {

    /**
     * 获取直播间标题
     */
    void getLiveInfo(LiveListEntity.DataBean.TalkshowListBean talkshowListBean);

}
