package com.obtato.zytg.callback;

import com.obtato.zytg.model.NoticeListBean;

import java.util.List;

/**
 * className: NoticeListCallback<br>
 * packageName: com.obtato.zytg.callback<br>
 * 消息列表网络请求回调
 */
public interface NoticeListCallback {

    /**
     * 获取消息列表
     *
     * @param noticeList 消息列表
     */
    void getNoticeList(List<NoticeListBean> noticeList);

    /**
     * 获取消息列表失败
     *
     * @param msg
     */
    void getNoticeFailure(String msg);

}
