/*
 * Drives a SmartRefreshLayout-wrapped list from one data source. initView enables pull-to-refresh
 * and load-more according to the subclass flags. setListData takes each returned page and uses the
 * layout's current state to decide whether to replace or append items, when to turn load-more off
 * or back on, and when to call noData.
 */
package com.obtato.zytg.view.fragment.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.obtato.zytg.binding.RecyclerRefreshBinding;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.widget.recycler.ItemSource;
import com.obtato.zytg.view.widget.statusview.StatusView;

import java.util.List;

/**
 * 单数据源 + 刷新 + 加载 + 空布局
 */
public abstract class SingleListFragment extends BaseBindingFragment<RecyclerRefreshBinding> implements OnRefreshLoadmoreListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_recyclerview;
    }

    @Override
    protected void initView(RecyclerRefreshBinding mbind) {
        mbind.smartRefreshLayout.setEnableOverScrollBounce(true);
        mbind.smartRefreshLayout.setEnableOverScrollDrag(true);
        // With auto load-more off, more pages load only when the user pulls up.
        mbind.smartRefreshLayout.setEnableAutoLoadmore(false);
        mbind.smartRefreshLayout.setOnRefreshLoadmoreListener(this);
        if (!needRefresh()) {
            mbind.smartRefreshLayout.setEnableRefresh(false);
        }
        if (!needLoadmore()) {
            mbind.smartRefreshLayout.setEnableLoadmore(false);
        }
    }

    protected abstract boolean needRefresh();

    protected abstract boolean needLoadmore();

    protected abstract int getPageSize();

    protected abstract BaseQuickAdapter getAdapter();

    protected abstract ItemSource getDataConverter();

    /**
     * Example with a page size of 20: a load-more that returns 12 items finishes, disables further
     * loading and appends the 12. A refresh that returns 20 replaces the items and re-enables
     * load-more. An initial load that returns nothing disables both gestures and calls noData.
     */
    protected void setListData(List data) {
        if (getAdapter() == null) return;
        // With no converter, the raw list goes straight to the adapter.
        ItemSource converter = getDataConverter();
        if (!needLoadmore()) { //不用加载更多
            if (mbind.smartRefreshLayout.isRefreshing()) {
                mbind.smartRefreshLayout.finishRefresh();
            }
            getAdapter().setNewData(converter != null ? converter.setData(data).getItems() : data);
        } else {
            // isLoading is checked before isRefreshing, so a load-more in progress takes
            // precedence.
            if (mbind.smartRefreshLayout.isLoading()) { //加载更多
                mbind.smartRefreshLayout.finishLoadmore();
                if (CheckUtil.isEmpty(data)) { //没有数据了
                    mbind.smartRefreshLayout.setEnableLoadmore(false);
                } else {
                    if (data.size() < getPageSize()) {
                        mbind.smartRefreshLayout.setEnableLoadmore(false);
                    }
                    getAdapter().addData(converter != null ? converter.setData(data).getItems() : data);
                }
            } else if (mbind.smartRefreshLayout.isRefreshing()) { //刷新
                mbind.smartRefreshLayout.finishRefresh();
                getAdapter().setNewData(converter != null ? converter.setData(data).getItems() : data);
                // A refresh that returns fewer items than a page leaves load-more as it was and
                // does not disable it.
                if (!CheckUtil.isEmpty(data) && data.size() >= getPageSize()) { //请求有效数据
                    mbind.smartRefreshLayout.setEnableLoadmore(true);
                }
            } else { //初始化
                // Reached when neither a refresh nor a load-more is in progress, as on the first
                // load.
                if (CheckUtil.isEmpty(data)) { //没有数据
                    mbind.smartRefreshLayout.setEnableRefresh(false);
                    mbind.smartRefreshLayout.setEnableLoadmore(false);
                    noData(); //没有数据了
                } else {
                    if (needRefresh()) {
                        mbind.smartRefreshLayout.setEnableRefresh(true);
                    }
                    if (needLoadmore()) {
                        mbind.smartRefreshLayout.setEnableLoadmore(true);
                    }
                    getAdapter().setNewData(converter != null ? converter.setData(data).getItems() : data);
                }
            }
        }
    }

    protected abstract void noData();

    protected StatusView getStatusView() {
        return mbind.statusView;
    }
}
