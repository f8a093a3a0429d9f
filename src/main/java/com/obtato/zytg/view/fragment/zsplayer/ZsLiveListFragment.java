/*
 * Shows today's programme list for the player screen. It loads the list through a loader that
 * reports back via the TodayLiveCallback methods, and opens a tapped programme in the matching
 * player. initViews must run before initData, because getTodayList and the result callback use the
 * loader and adapter that initViews creates. Pull-to-refresh reloads the full list while loading
 * more is turned off, and each refresh scrolls the list toward the first programme whose play
 * status is 20, 30 or 40.
 */
package com.obtato.zytg.view.fragment.zsplayer;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.callback.TodayLiveCallback;
import com.obtato.zytg.g.comment.TodayLiveListLoader;
import com.obtato.zytg.model.entity.LiveListEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.zsplayer.ZsBaseActivity;
import com.obtato.zytg.view.activity.zsplayer.ZsFadeLiveActivity;
import com.obtato.zytg.view.activity.zsplayer.ZsLivePlayerActivity;
import com.obtato.zytg.view.adapter.LiveListZSAdapter;
import com.obtato.zytg.view.fragment.base.BaseFragment;

import java.util.List;

@SensorsDataFragmentTitle(title = "直播节目表")
public class ZsLiveListFragment extends BaseFragment implements TodayLiveCallback
{
    @BindView(R.id.live_list_recycler)
    RecyclerView live_list_recycler;

    @BindView(R.id.smart_refrsh)
    SmartRefreshLayout smart_refrsh;

    @BindView(R.id.teacher_empty_linear)
    LinearLayout teacher_empty_linear;

    @BindView(R.id.root_linear)
    LinearLayout root_linear;

    private LiveListZSAdapter liveAdapter;
    private LinearLayoutManager mManager;

    private TodayLiveListLoader todayListPresenter;

    /**
     * Id of the programme the host activity is playing now; it marks the selected row and makes
     * taps on that row do nothing.
     */
    private int talkshowId;

    public ZsLiveListFragment()
    {
    }


    @Override
    public void initViews()
    {
        // The loader gets the activity as context and this fragment as its callback.
        todayListPresenter = new TodayLiveListLoader(getActivity(), this);
        initRecycler();
    }

    @Override
    public void initData()
    {
        getTodayList();
    }

    @Override
    public void initListener()
    {

    }

    @Override
    public void processClick(View v)
    {

    }

    /**
     * 获取节目列表
     */
    private void getTodayList()
    {
        if (todayListPresenter != null)
        {
            todayListPresenter.loadTodayLiveList(true, null, this);
        }
    }

    private void initRecycler()
    {
        mManager = new LinearLayoutManager(context);
        live_list_recycler.setLayoutManager(mManager);
        liveAdapter = new LiveListZSAdapter(context);

        // The host activity must be a ZsBaseActivity, or this cast throws a ClassCastException.
        talkshowId = ((ZsBaseActivity) getActivity()).getTalkshowId();
        liveAdapter.setSelectedId(talkshowId);

        live_list_recycler.setAdapter(liveAdapter);
        // With load more disabled, the empty onLoadmore handler has no work to do, and only
        // onRefresh reloads.
        smart_refrsh.setEnableLoadmore(false);
        //        初始化刷新控件
        smart_refrsh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener()
        {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout)
            {
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout)
            {
                if (todayListPresenter != null)
                    todayListPresenter.loadTodayLiveList(true, null, ZsLiveListFragment.this);
            }
        });

        liveAdapter.setOnItemClickListener(new LiveListZSAdapter.OnItemClickListener2()
        {
            @Override
            public void onItemClick(LiveListEntity.DataBean.TalkshowListBean entity)
            {
                if (entity.getId() == talkshowId)
                    return;

                // Status 30 opens the player with type 0 and status 40 with type 1; the
                // programme's type string then picks the player, live or play, and any other
                // string opens nothing.
                if (entity.getPlay_status() == 30 || entity.getPlay_status() == 40)
                {
                    int type;
                    if (entity.getPlay_status() == 30)
                    {
                        type = 0;
                    }else
                    {
                        type = 1;
                    }
                    if (entity.getType().equals("live")){
                        //点击item直播跳转
                        ActivityStack.finishPipActivity();
                        ZsLivePlayerActivity.startZsPlayer(getActivity(), type,entity,entity.getPlay_status());

                    }else if (entity.getType().equals("play")){
                        //点击item淡入淡出跳转
                        ActivityStack.finishPipActivity();
                        ZsFadeLiveActivity.startZsFadePlayer(getActivity(), type,entity,entity.getPlay_status());
                    }
                }

                // Status 60 opens the recorded programme, but only when JumpUtil.startLogin
                // returns true; any status other than 30, 40 and 60 leads nowhere.
                if (entity.getPlay_status() == 60)
                {
                    if (JumpUtil.startLogin(getActivity()))
                    {
                        //点播跳转
                        ActivityStack.finishPipActivity();
                        ((ZsBaseActivity) getActivity()).jump2VodPlayer(entity.getTalkshow_code(), entity.getFeed_id(), entity.getCategory_code());
                    }
                }
            }
        });
    }

    //    停止刷新
    private void finishRefreshLoad()
    {
        if (CheckUtil.isEmpty(smart_refrsh))
            return;

        if (smart_refrsh.isRefreshing())
        {
            smart_refrsh.finishRefresh();
        }
        if (smart_refrsh.isLoading())
        {
            smart_refrsh.finishLoadmore();
        }
    }

    //获取所有节目列表
    @Override
    public void getTodayAllListResult(List<LiveListEntity.DataBean.TalkshowListBean> talkshowListBeanList, boolean refresh)
    {
        // The refresh spinner is stopped before the null check, so a null result still ends the
        // pull-to-refresh animation.
        finishRefreshLoad();
        if (talkshowListBeanList == null)
            return;
        if (refresh)
        {
            //刷新
            if (liveAdapter != null)
            {
                liveAdapter.setTalkshowList(talkshowListBeanList);
                if (live_list_recycler != null && liveAdapter.getTalkshowList().size() > 0)
                {
                    // Scrolls to one past the position getScrollPosition finds. If the first
                    // status 30 row is at index 4, the list scrolls to 5 at offset 0; with no
                    // match it scrolls to 1.
                    mManager.scrollToPositionWithOffset(getScrollPosition() + 1, 0);
                }
            }
        } else
        {
            //加载
            if (liveAdapter != null)
            {
                // Non-refresh results are appended to the rows already shown instead of replacing
                // them.
                liveAdapter.appendTalkshows(talkshowListBeanList);
            }
        }
    }

    //返回第一个播放状态为40、30或20的节目位置，没有则为0
    int getScrollPosition()
    {
        // A linear scan that returns at the first match, so earlier rows win; an empty list also
        // returns 0.
        List<LiveListEntity.DataBean.TalkshowListBean> liveListEntities = liveAdapter.getTalkshowList();
        for (int i = 0; i < liveListEntities.size(); i++)
        {
            LiveListEntity.DataBean.TalkshowListBean data = liveListEntities.get(i);
            if (data.getPlay_status() == 40 || data.getPlay_status() == 30 || data.getPlay_status() == 20)
            {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_zs_list;
    }
}
