/*
 * Fragment version of the recycler base: initLayout finds the shared list layout views and builds
 * the adapter, scroll listener and refresh colors. Paging follows the same rule as the activity,
 * tracked by isMore. Data results run through the host activity's runOnUiThread. Empty and error
 * results instead post a toast through the AppContext handler and reset the footer to idle,
 * leaving the list items as they were.
 */
package com.obtato.zytg.dz.app.base.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtato.zytg.dz.app.base.DzBaseFragment;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.CommonUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

import java.util.List;

public abstract class AbsRecyclerViewFragment<T> extends DzBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        ListUpdateListener<T> {
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected LoadMoreRecyclerAdapter<T, ? extends RecyclerView.ViewHolder> mAdapter;

    /**
     * 是否在加载更多
     */
    private boolean isMore = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_recycler_view;
    }

    @Override
    protected void initLayout(@NonNull View root) {
        mSwipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout_id);
        mRecyclerView = root.findViewById(R.id.recycle_view_id);
        setRecyclerView();
    }

    private void setRecyclerView() {
        // Setup runs only while no adapter exists yet.
        if (mAdapter == null) {
            // Uses DzBaseFragment.getContext, which falls back to the cached activity or the
            // application context.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            layoutManager.setSmoothScrollbarEnabled(true);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.addItemDecoration(createItemDecoration());
            mAdapter = createRecyclerViewAdapter();
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setFocusableInTouchMode(false);
            mRecyclerView.addOnScrollListener(new LoadMoreScrollListener() {
                @Override
                protected void onLoadMore(View view) {
                    onLoadMoreData();
                }
            });
            mSwipeRefreshLayout.setOnRefreshListener(this);
            int color = StockUiUtils.resolveColorAttr(getContext(), R.attr.swipe_refresh_color);
            mSwipeRefreshLayout.setColorSchemeColors(color);
        }
    }

    protected abstract LoadMoreRecyclerAdapter<T, ? extends RecyclerView.ViewHolder> createRecyclerViewAdapter();

    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Converts 10dp without a context, unlike the activity version, which uses UIUtils with
        // the activity.
        return new GridSpacingDecoration(0, 0, 0, StockUiUtils.dpToPx(10));
    }

    /**
     * Declared abstract again, so every subclass must supply a refresh instead of inheriting the
     * empty DzBaseFragment one.
     */
    @Override
    public abstract void onRefresh();

    /***
     * 加载更多数据 如果正在刷新列表则不让 上拉加载更多数据
     */
    protected void onLoadMoreData() {
        // Same rule as the activity: a full page is loaded and no request is pending. For example,
        // 10 items with pageSize 10 triggers a request, and 9 do not.
        if (mAdapter.isPageFull() && !isMore) {
            int itemCount = mAdapter.getDataCount();
            if (itemCount > 0) {
                isMore = true;
                mAdapter.showLoading();
                requestMoreData(mAdapter.getItem(itemCount - 1));
            }
        }

    }

    protected abstract void requestMoreData(T lastItem);


    @Override
    public void onUpdateDataList(final List<T> items, final int total, final String key) {
        // When detached, the result is dropped and isMore keeps its current value.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.setIdleState();
                List<T> finals = onUpdateDataFilter(items);
                // With isMore set, the new items are appended. Otherwise they replace the list.
                onUpdateAdapter(finals, isMore);
                finishRefreshing();
                onUpdateChanged(finals, total, isMore);
                isMore = false;
            }
        });
    }

    protected void onUpdateChanged(List<T> currents, int total, boolean isGettingMore) {

    }

    protected void onUpdateAdapter(List<T> items, boolean isGettingMore) {
        mAdapter.updateData(items, isGettingMore);
    }

    protected List<T> onUpdateDataFilter(List<T> rawItems) {
        return rawItems;
    }

    @Override
    public void onUpdateEmptyList(final String message) {
        // 添加空状态提示
        int res = isMore ? R.string.loading_no_more : R.string.no_data_req;
        String emptyHint = UIUtils.getString(getContext(), res);
        emptyToast(emptyHint);
    }

    @Override
    public void onUpdateError(int code, String message) {
        // Shows the given message text as the toast and otherwise handles the result like an empty
        // one.
        emptyToast(message);
    }

    private void emptyToast(String message) {
        // Reset and toast run together in the posted task, so isMore is cleared only when that
        // task runs.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The footer returns to idle, not the empty state, for both empty and error
                // results. The list items are never changed here.
                mAdapter.setIdleState();
                finishRefreshing();
                isMore = false;
                CommonUtils.toast(getContext(), message);
            }
        });
    }


    public void finishRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }


}
