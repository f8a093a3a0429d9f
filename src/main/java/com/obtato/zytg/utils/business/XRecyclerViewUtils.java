/*
 * Sets an XRecyclerView's load-more and refresh state after a page of data arrives, or tears the
 * view down. Each helper returns early when given a null list or view.
 */
package com.obtato.zytg.utils.business;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * XRecycleView加载更多工具类
 */

public class XRecyclerViewUtils {
    /**
     * 根据返回数据数量设置加载更多状态
     *
     * @param loadMoreCount 每页数据数量，少于该数量表示没有更多
     */
    public static void isLoadMore(List dataList, XRecyclerView recyclerView, int loadMoreCount, boolean isRefresh) {

        if (dataList == null || recyclerView == null) return;

        // On refresh, an empty list disables load-more. A short page, e.g. 7 items with
        // loadMoreCount 10, marks no more and disables it. A full page enables it.
        if (isRefresh) {
            if (dataList.size() == 0) {
                recyclerView.setLoadingMoreEnabled(false);
            } else if (dataList.size() < loadMoreCount) {
                recyclerView.setNoMore(true);
                recyclerView.setLoadingMoreEnabled(false);
            } else {
                recyclerView.setLoadingMoreEnabled(true);
            }
        } else {
            // When loading more, a short page marks no more, and the load-more indicator is ended
            // in either case.
            if (dataList.size() < loadMoreCount) {
                recyclerView.setNoMore(true);
            }
            recyclerView.loadMoreComplete();
        }
    }

    /**
     * Enables load-more whenever the list is non-empty, regardless of page size, then ends
     * whichever indicator isRefresh selects.
     */
    public static void isLoadMoreNoJudgeCount(List dataList, XRecyclerView recyclerView, boolean isRefresh) {

        if (dataList == null || recyclerView == null) return;

        if (dataList.size() == 0) {
            recyclerView.setLoadingMoreEnabled(false);
        } else {
            recyclerView.setLoadingMoreEnabled(true);
        }
        if (isRefresh) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
    }

    /**
     * 刷新或加载更多完成
     */
    public static void refreshComplete(XRecyclerView recyclerView, boolean isRefresh) {
        if (recyclerView == null) return;
        if (isRefresh) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
    }

    public static void destroyRecycler(XRecyclerView mRecyclerView) {
        if (mRecyclerView != null) {
            // Skipped when the view is null.
            mRecyclerView.reset();
        }
    }
}
