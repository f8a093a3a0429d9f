/*
 * Delivers initial column and article lists together, then further ArticlesBean results with
 * loadMore and hasMore paging flags, while failed carries the load-more flag.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.ColumnsBean;

import java.util.List;

public interface DPFXCallback {

    /**
     * 获取底盘方向
     */
    void getDPFXData(List<ColumnsBean> columns, List<ArticlesBean> articles);

    /**
     * 获取文章数据
     */
    void getAssignData(ArticlesBean articles, boolean loadMore, boolean hasMore);

    /**
     * 加载失败
     */
    void failed(boolean isLoadMore);


}
