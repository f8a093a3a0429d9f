/*
 * Shows a vertically scrolling feed list with pull-to-refresh and load-more, filled by
 * IntelligentGroupRepository, which reports back through the GroupCallback methods. initViews
 * creates the repository, the list and the status view manager, and initData then starts the first
 * load. A refresh asks with cursor 0, while load-more passes the id of the last feed the adapter
 * holds. getGroupFollow(list, isRefresh) stops both indicators, toggles the empty tip and either
 * replaces or appends the adapter's feeds; tapping a feed with a source URL opens it in
 * WebActvity.
 */
package com.obtato.zytg.view.fragment.discovery;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.callback.GroupCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.data.remote.IntelligentGroupRepository;
import com.obtato.zytg.model.bean.FeedsBean;
import com.obtato.zytg.model.bean.PortfoliosBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.obtato.zytg.view.adapter.GroupFollowAdapter;
import com.obtato.zytg.view.fragment.base.BaseFragment;

import java.util.List;

/**
 * 组合跟踪
 */

@SensorsDataFragmentTitle(title = "智能组合-组合跟踪")
public class GroupFollowFragment extends BaseFragment implements GroupCallback {

    @BindView(R.id.group_follow_recycler)
    RecyclerView group_follow_recycler;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Holds the shown feeds; its feeds field is read directly to find the load-more cursor.
     */
    private GroupFollowAdapter mGroupFollowAdapter;

    private IntelligentGroupRepository intelligentGroupPresenter;
    /**
     * Built in initViews around the recycler, used for the first load, its retry and network
     * errors, and released in onDestroyView.
     */
    private StatusViewManager statusViewManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_follow;
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void initViews() {
        intelligentGroupPresenter = new IntelligentGroupRepository(context, this);
        // The adapter must exist before initData starts a load, because every result is written
        // into it.
        initRecyclerView();

        statusViewManager = new StatusViewManager(context,group_follow_recycler);
    }

    private void initRecyclerView(){
        LinearLayoutManager ms = new LinearLayoutManager(context.getApplicationContext());
        ms.setOrientation(RecyclerView.VERTICAL);
        group_follow_recycler.setLayoutManager(ms);
        mGroupFollowAdapter = new GroupFollowAdapter(context.getApplicationContext());
        group_follow_recycler.setAdapter(mGroupFollowAdapter);
        mGroupFollowAdapter.setOnFeedClickListener(new GroupFollowAdapter.OnFeedClickListener() {
            @Override
            public void onFeedClick(FeedsBean item) {
                // A tap on a feed with no source URL does nothing; otherwise the owner and agent
                // go to the web screen with the URL.
                if (item == null) {
                    return;
                }
                if (!CheckUtil.isEmpty(item.getSource_url())) {
                    WebActvity.startWebActivity(activity, item.getSource_url(), item.getFeed_owner(), item.getSource_agent());
                }
            }
        });
        smartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // With no feeds loaded there is no last id to use as a cursor, so the load-more
                // spinner is stopped at once and no request is sent.
                if (CheckUtil.isEmpty(mGroupFollowAdapter.feeds)) {
                    refreshLayout.finishLoadmore();
                    return;
                }
                // The last feed's id must parse as an int and becomes the cursor: if the list ends
                // with id 120, the request is sent with 120 and isRefresh false, so the reply is
                // appended.
                int feed_id = Integer.parseInt(mGroupFollowAdapter.feeds.get(mGroupFollowAdapter.feeds.size() - 1).getFeed_id());
                intelligentGroupPresenter.loadGroupFeeds(feed_id, false,null);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Cursor 0 with isRefresh true makes the reply replace the list; null is passed
                // because the status manager is used only on the first load and its retry.
                intelligentGroupPresenter.loadGroupFeeds(0, true, null);
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        getGroupFollow();
    }

    private void getGroupFollow(){
        // The retry callback re-enters this method, so each retry registers the listener again and
        // reloads with the status manager.
        statusViewManager.setRefreshListener(new RefreshCallback() {
            @Override
            public void refresh() {
                getGroupFollow();
            }
        });
        intelligentGroupPresenter.loadGroupFeeds(0, true,statusViewManager);
    }

    @Override
    public void getGroupFollow(List<FeedsBean> list, boolean isRefresh) {
        // One callback serves both refresh and load-more, so both indicators are stopped; the null
        // checks skip UI work when a reply arrives after unbind has cleared the view fields.
        if(smartRefresh != null){
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadmore();
        }
        if(tv_tips == null){
            return;
        }
        // The tip appears only when a refresh returns nothing: a refresh with 0 items shows it,
        // while a load-more with 0 items hides it.
        if(isRefresh && CheckUtil.isEmpty(list)){//无更多数据
            tv_tips.setVisibility(View.VISIBLE);
        }else{
            tv_tips.setVisibility(View.GONE);
        }

        // An empty list returns here, leaving the adapter's current feeds in place.
        if(CheckUtil.isEmpty(list)){
            return;
        }
        if(isRefresh){
            mGroupFollowAdapter.setFeeds(list);
        }else{
            mGroupFollowAdapter.addFeeds(list);
        }
    }

    @Override
    public void getIntelligentGroup(List<PortfoliosBean> list) {

    }

    @Override
    public void latestTradeInfo(List<StockSummaryBean> list) {

    }

    @Override
    public void failed() {
        // Shows the manager's network-error view; its retry listener, set in getGroupFollow(),
        // reloads from the start.
        statusViewManager.showNetError();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        statusViewManager.onDestroy();
    }

}
