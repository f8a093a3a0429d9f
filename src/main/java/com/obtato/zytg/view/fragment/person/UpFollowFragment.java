/*
 * Shows a paged list of follow-up records in a RecyclerView inside a SmartRefreshLayout. initViews
 * creates the status view manager and the FollowUpTaskLoader, then sets up the adapter and the
 * refresh and load-more listeners. initData asks for a first page of 10 starting at last_id and
 * attaches the item click handler. Results come back through getUpfollowList: a refresh replaces
 * the adapter data, and a load-more appends to it. The last item of the most recent page supplies
 * the cursor for the next load-more. initData uses upFollowAdapter without a null check, so it
 * relies on initViews having run first.
 */
package com.obtato.zytg.view.fragment.person;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.callback.UpFollowListCallback;
import com.obtato.zytg.presenter.FollowUpTaskLoader;
import com.obtato.zytg.model.bean.UpFollowList;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.adapter.UpFollowAdapter;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.zy.core.utils.log.ZyLogger;

import java.util.List;

@SensorsDataFragmentTitle(title = "跟进事项")
public class UpFollowFragment extends BaseFragment implements UpFollowListCallback {

    @BindView(R.id.recyclerView)
    RecyclerView up_follow_recyclerview;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Wraps the recycler to show load states. Only the first load and pull-to-refresh pass it to
     * the loader; load-more passes null instead.
     */
    private StatusViewManager statusViewManager;
    private UpFollowAdapter upFollowAdapter;
    /**
     * Cursor for the first load and for every refresh. Nothing in this class assigns it after the
     * initial 0, so those requests always start from 0.
     */
    private int last_id = 0;
    private FollowUpTaskLoader upFollowPresenter;
    /**
     * Holds only the page most recently delivered to getUpfollowList, not the whole list.
     * Load-more reads its last element to find where to continue.
     */
    private List<UpFollowList> mDataList;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_up_follow;
    }

    @Override
    public void initViews() {
        statusViewManager = new StatusViewManager(context, up_follow_recyclerview);
        upFollowPresenter = new FollowUpTaskLoader(this);
        initRecycler();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View v) {

    }

    /**
     * 初始化recycleView
     */
    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(context.getApplicationContext());
        up_follow_recyclerview.setLayoutManager(manager);
        upFollowAdapter = new UpFollowAdapter(getActivity());
        up_follow_recyclerview.setAdapter(upFollowAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                upFollowPresenter.requestUpfollowList(statusViewManager, UpFollowFragment.this, last_id, 10, true);
                // Re-enables load-more, undoing the setEnableLoadmore(false) that getUpfollowList
                // applies after an empty page.
                smartRefreshLayout.setEnableLoadmore(true);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // With no page yet, or an empty last page, nothing is requested and the load-more
                // indicator is just closed.
                if (mDataList != null && mDataList.size() > 0) {
                    // Worked example: if the last page ended with task_record_id "57", the next
                    // request asks for 10 records from cursor 57. Integer.parseInt throws
                    // NumberFormatException if the id is not a decimal integer.
                    String task_record_id = mDataList.get(mDataList.size() - 1).getTask_record_id();
                    upFollowPresenter.requestUpfollowList(null, UpFollowFragment.this, Integer.parseInt(task_record_id), 10, false);
                } else {
                    smartRefreshLayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    public void initData() {
        // The loader is created in initViews, so this check only skips the first request when
        // initViews has not run.
        if (upFollowPresenter != null) {
            upFollowPresenter.requestUpfollowList(statusViewManager, this, last_id, 10, true);
        }
        upFollowAdapter.setOnUpFollowClickListener(new UpFollowAdapter.OnUpFollowClickListener() {
            @Override
            public void onUpFollowClick(UpFollowList upFollowList) {
                ZyLogger.e("ssss", "upFollowAdapter " + " itemClickListener" + upFollowList.getTask_record_id());
                // The record id is parsed to an int for the detail screen. A non-numeric id makes
                // parseInt throw here, as it does in load-more.
                JumpUtil.startFollowUpItem(getActivity(), Integer.parseInt(upFollowList.getTask_record_id()));
            }
        });

    }

    @Override
    public void getUpfollowList(List<UpFollowList> data, boolean isRefresh) {
        // A null result returns early, before finishRefresh or finishLoadmore, so the pull
        // indicator is left as it is.
        if (data == null) return;
        // Replaced on every call, so after a load-more it holds only the appended page and not the
        // whole list.
        mDataList = data;
        if (isRefresh) {
            smartRefreshLayout.finishRefresh();
            if (upFollowAdapter != null) {
                upFollowAdapter.setData(data);
            }
        } else {
            smartRefreshLayout.finishLoadmore();
            if (upFollowAdapter != null) {
                upFollowAdapter.appendData(data);
            }
            // The empty page has already been appended above, which adds nothing. This branch
            // shows the toast and turns off load-more until the next pull-to-refresh.
            if (CheckUtil.isEmpty(data)) {
                ToastUtil.showToast("没有更多数据了");
                smartRefreshLayout.setEnableLoadmore(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // statusViewManager is only created in initViews, so this depends on initViews having run
        // for this instance.
        statusViewManager.onDestroy();
    }
}
