/*
 * Base activity for a vertical, pull-to-refresh list with paging. initContentView wires the
 * subclass adapter, a scroll listener that asks for the next page, and the refresh layout. Results
 * come back through ListUpdateListener callbacks. Each callback moves to the UI thread, resets the
 * adapter footer, stops the refresh spinner, calls a subclass hook and clears isGettingMore. That
 * flag is what tells a callback whether it answers a load-more request or a full refresh.
 */
package com.obtato.zytg.dz.app.base.recycler;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtato.zytg.dz.app.base.AppBaseActivity;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.CommonUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

import java.util.List;

public abstract class AbsRecyclerViewActivity<T> extends AppBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        ListUpdateListener<T> {
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected LoadMoreRecyclerAdapter<T, ? extends RecyclerView.ViewHolder> mAdapter;
    /**
     * 是否在加载更多
     */
    private boolean isGettingMore = false;

    @Override
    protected int getContentLayoutResource() {
        return R.layout.activity_recycler_view;
    }

    @Override
    protected void initContentView(View contentView) {
        mSwipeRefreshLayout = contentView.findViewById(R.id.swipe_refresh_layout_id);
        mRecyclerView = contentView.findViewById(R.id.recycle_view_id);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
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
        // The spinner color comes from the theme attribute, so it follows the active theme.
        int color = StockUiUtils.resolveColorAttr(this, R.attr.swipe_refresh_color);
        mSwipeRefreshLayout.setColorSchemeColors(color);
    }

    protected abstract LoadMoreRecyclerAdapter<T, ? extends RecyclerView.ViewHolder> createRecyclerViewAdapter();

    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Passes 10dp as the last of four spacing values and leaves the rest at zero.
        return new GridSpacingDecoration(0, 0, 0, UIUtils.dp2px(this, 10.0F));
    }

    /***
     * 加载更多数据 如果正在刷新列表则不让 上拉加载更多数据
     */
    protected void onLoadMoreData() {
        // Asks only when the adapter holds at least a full page and no request is pending. With
        // pageSize 10 and 7 items, nothing is requested, because a short list is taken as the last
        // page.
        if (mAdapter.isPageFull() && !isGettingMore) {
            int itemCount = mAdapter.getDataCount();
            if (itemCount > 0) {
                isGettingMore = true;
                // Switches the footer to its loading state before the request goes out.
                mAdapter.showLoading();
                // Passes the last loaded item, so the subclass can ask for what follows it.
                requestMoreData(mAdapter.getItem(itemCount - 1));
            }
        }
    }

    protected abstract void requestMoreData(T lastItem);


    @Override
    public final void onUpdateDataList(final List<T> items, final int total, final String key) {
        // The listener may be called off the UI thread. Running the body here keeps every adapter
        // change and isGettingMore access on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.setIdleState();
                List<T> finals = onUpdateDataFilter(items);
                // During load-more the items are appended. Otherwise updateData clears and
                // replaces them, so a refresh returning 5 items leaves exactly 5.
                onUpdateAdapter(finals, isGettingMore);
                finishRefreshing();
                onUpdateChanged(finals, total, isGettingMore);
                // Cleared last, so both hooks above still see whether this result answered a
                // load-more.
                isGettingMore = false;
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
    public final void onUpdateEmptyList(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty refresh shows no toast. Both cases still switch the footer to its empty
                // state.
                if (isGettingMore) {  //如果没有加载到更多数据 则给出一个提示
                    int res = R.string.loading_no_more;
                    CommonUtils.showToast(AbsRecyclerViewActivity.this, res);
                }
                mAdapter.setEmptyState();
                finishRefreshing();
                onEmptyList(message, isGettingMore);
                isGettingMore = false;

            }
        });
    }

    protected void onEmptyList(String message, boolean isGettingMore) {

    }

    @Override
    public final void onUpdateError(final int code, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Errors leave the loaded items untouched and only reset the footer and the
                // spinner.
                mAdapter.setIdleState();
                finishRefreshing();
                onError(code, message, isGettingMore);
                isGettingMore = false;
            }
        });
    }

    protected void onError(int code, String message, boolean isGettingMore) {

    }

    public void finishRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }


}
