// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout, not served): the layout as the listeners see it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * This stub declares only part of the library's RefreshLayout; setRefreshHeader, for example, is
 * absent.
 */
public interface RefreshLayout {
    RefreshLayout setRefreshFooter(RefreshFooter footer);

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout setEnableAutoLoadmore(boolean enable);

    RefreshLayout setEnableOverScrollDrag(boolean enable);

    RefreshLayout setEnableOverScrollBounce(boolean enable);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    RefreshLayout finishLoadmoreWithNoMoreData();

    RefreshLayout setLoadmoreFinished(boolean finished);

    RefreshLayout resetNoMoreData();

    boolean isRefreshing();

    boolean isLoading();

    boolean autoRefresh();

    boolean autoLoadmore();
}
