/*
 * Delivers today's talk show list items, with isLoadMore marking paging.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.entity.LiveListEntity;

import java.util.List;

//获取今日全部直播列表回调
public interface TodayLiveCallback {

    void getTodayAllListResult(List<LiveListEntity.DataBean.TalkshowListBean> list, boolean isLoadMore);
}
