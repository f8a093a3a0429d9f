/*
 * Home page callback with one method per section: elite feeds and headlines carry isLoadMore and
 * isFirstPage, flash news only isFirstPage, and the selected summary has success and failure.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.FeedsBean;
import com.obtato.zytg.model.bean.HotNewsBean;
import com.obtato.zytg.model.bean.SevenNewsBean;

import java.util.List;

public interface HomeCallback {

    /**
     * 首页精英老师数据回调
     * isLoadMore 是否加载更多
     * isFirstPage 是否首页
     */
    void getHomeEliteList(List<FeedsBean> list, boolean isLoadMore, boolean isFirstPage);

    /**
     * 首页七条快讯
     */
    void getHomeFlash(List<SevenNewsBean> list, boolean isFirstPage);

    /**
     * 首页头条数据回调
     * isLoadMore 是否加载更多
     * isFirstPage 是否首页
     */
    void getHomeHeadline(List<HotNewsBean> list, boolean isLoadMore, boolean isFirstPage);

    /**
     * 首页 精选摘要
     */
    void getHomeSelectedTop(List<FeedsBean> selectedList);

    /**
     * Failure counterpart of getHomeSelectedTop, carrying no reason.
     */
    void getHomeSelectedTopFail();

}
