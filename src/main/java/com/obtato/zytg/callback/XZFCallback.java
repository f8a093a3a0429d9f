/*
 * Delivers category columns, then article pages flagged by isLoadMore and isLastPage, with failed
 * keeping the load-more flag.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.CategoriesXZFBean;

import java.util.List;

public interface XZFCallback {
    void getXZFColumn(List<CategoriesXZFBean> list);

    void failed(boolean isLoadMore);

    //加载或刷新文章数据
    void getAssignArticlesData(List<ArticlesBean> list, boolean isLoadMore, boolean isLastPage);
}
