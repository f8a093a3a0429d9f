/*
 * Shows a pull-to-refresh list of today's talkshow entries and opens the matching player or video
 * screen when one is tapped. TodayLiveListLoader loads the list and answers through
 * getTodayAllListResult. On the first load and on retry, StatusViewManager shows the load state;
 * pull-to-refresh loads without it. The item click routes by vendor, play status and type: the
 * xiaoetong vendor logs in through XiaoeLoginHelper, status 60 opens a video after a login check,
 * and statuses 30 and 40 open ZsLivePlayerActivity or ZsFadeLiveActivity. After each refresh the
 * list scrolls relative to the first entry whose status is 20, 30 or 40.
 */
package com.obtato.zytg.view.activity.zsplayer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.TodayLiveCallback;
import com.obtato.zytg.data.XiaoeLoginHelper;
import com.obtato.zytg.g.comment.TodayLiveListLoader;
import com.obtato.zytg.model.entity.LiveListEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.CourseLiveTracker;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.LiveListZSAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the page title for Sensors analytics; getPropertiesJsonObject reports the same screen name.
 */
@SensorsDataFragmentTitle(title = "学管直播列表")
public class ZsListActivity extends BaseActivity implements TodayLiveCallback {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.root_linear)
    LinearLayout root_linear;
    @BindView(R.id.live_list_recycler)
    RecyclerView live_list_recycler;
    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.teacher_empty_linear)
    LinearLayout teacher_empty_linear;
    @BindView(R.id.smart_refrsh)
    SmartRefreshLayout smart_refrsh;

    private LinearLayoutManager mManager;
    private TodayLiveListLoader todayListPresenter;
    private LiveListZSAdapter liveAdapter;
    private StatusViewManager statusViewManager;
    private RefreshCallback onRefreshListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zs_list;
    }

    @Override
    public void initViews() {
        statusViewManager = new StatusViewManager(context, root_linear);
        todayListPresenter = new TodayLiveListLoader(this, this);
        initRecycler();
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
    }

    @Override
    public void initData() {
        // The title is fixed text, not taken from the loaded data.
        title_tv.setText("示例直播");
        getTodayList();
    }

    @Override
    public void processClick(View view) {
        if (view.getId() == R.id.back_iv) {
            finish();
        }
    }

    /**
     * The retry callback is created only once and reused; each retry calls back into this method,
     * so a retry reloads through the same path.
     */
    private void getTodayList() {
        if (todayListPresenter != null) {
            if (onRefreshListener == null) {
                statusViewManager.setRefreshListener(onRefreshListener = new RefreshCallback() {
                    @Override
                    public void refresh() {
                        getTodayList();
                    }
                });
            }
            // Passes statusViewManager so the loader can show the load state; pull-to-refresh
            // passes null instead.
            todayListPresenter.loadTodayLiveList(true, statusViewManager, this);
        }
    }


    private void initRecycler() {
        mManager = new LinearLayoutManager(context);
        live_list_recycler.setLayoutManager(mManager);
        liveAdapter = new LiveListZSAdapter(context);
        live_list_recycler.setAdapter(liveAdapter);
        // Load-more is turned off, so onLoadmore stays empty and the list is only ever replaced by
        // a refresh.
        smart_refrsh.setEnableLoadmore(false);
        smart_refrsh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (todayListPresenter != null) {
                    todayListPresenter.loadTodayLiveList(true, null, ZsListActivity.this);
                }
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }
        });


        liveAdapter.setOnItemClickListener(new LiveListZSAdapter.OnItemClickListener2() {

            @Override
            public void onItemClick(LiveListEntity.DataBean.TalkshowListBean entity) {
                // Only statuses 40, 30 and 60 act; a tap on any other status does nothing.
                if (entity.getPlay_status() == 40 || entity.getPlay_status() == 30 || entity.getPlay_status() == 60) {
                    // The xiaoetong vendor takes priority for all three statuses and logs in only
                    // when both the URL and the room code are present.
                    if (!CheckUtil.isEmpty(entity.getSdk_video_vendor()) && entity.getSdk_video_vendor().equals("video_xiaoetong")) {
                        if (!CheckUtil.isEmpty(entity.getLive_url()) && !CheckUtil.isEmpty(entity.getLive_room_code())) {
                            XiaoeLoginHelper.login(ZsListActivity.this, entity.getLive_url(), entity.getTitle(), entity.getLive_room_code());
                        }
                    } else if (entity.getPlay_status() == 60) {
                        CourseLiveTracker liveEvent = new CourseLiveTracker();
                        liveEvent.trackLiveClick(entity.getCategory_name(), entity.getTitle(), null, entity.getTeacher_name(), entity.getSdk_video_vodid(), 60, entity.getStart_timestamp());
                        // The video screen opens only when JumpUtil.startLogin returns true; the
                        // click is tracked either way.
                        if (JumpUtil.startLogin(ZsListActivity.this)) {
                            JumpUtil.startVideoActivity(ZsListActivity.this, entity.getTalkshow_code(), entity.getFeed_id(), entity.getCategory_code());
                        }
                    } else {
                        if (entity.getPlay_status() == 30 || entity.getPlay_status() == 40) {
                            int status;
                            // Status 30 maps to 0, which makes ZsFadeLiveActivity poll until the
                            // start time. Status 40 maps to 1, which plays at once.
                            if (entity.getPlay_status() == 30) {
                                status = 0;
                            } else {
                                status = 1;
                            }

                            // Type "live" and type "play" pick different players; any other type
                            // opens nothing. The raw play status is passed on as vodType for
                            // tracking.
                            if (entity.getType().equals("live")) {
                                ZsLivePlayerActivity.startZsPlayer(ZsListActivity.this, status, entity, entity.getPlay_status());
                            } else if (entity.getType().equals("play")) {
                                ZsFadeLiveActivity.startZsFadePlayer(ZsListActivity.this, status, entity, entity.getPlay_status());
                            }
                        }
                    }

                }
            }
        });

    }

    @Override
    public void getTodayAllListResult(List<LiveListEntity.DataBean.TalkshowListBean> list, boolean isRefresh) {
        // Both indicators are stopped before the null check, so a null list still ends the refresh
        // spinner.
        if (smart_refrsh.isRefreshing()) {
            smart_refrsh.finishRefresh();
        }
        if (smart_refrsh.isLoading()) {
            smart_refrsh.finishLoadmore();
        }
        if (list == null) {
            return;
        }
        if (isRefresh) {
            if (liveAdapter != null) {
                liveAdapter.setTalkshowList(list);
                // Scrolls one past the first active entry. Example: statuses [50, 40, 30] give
                // index 1, so row 2 is placed at the top. With no active entry, getScrollPosition
                // returns 0 and row 1 is used.
                if (live_list_recycler != null && liveAdapter.getTalkshowList().size() > 0) {
                    mManager.scrollToPositionWithOffset(getScrollPosition() + 1, 0);
                }
            }

        } else {
            if (liveAdapter != null) {
                // A non-refresh result is appended to the current entries instead of replacing
                // them.
                liveAdapter.appendTalkshows(list);
            }
        }
    }

    /**
     * Returns the index of the first entry with status 40, 30 or 20, or 0 when none match or the
     * list is empty.
     */
    int getScrollPosition() {
        List<LiveListEntity.DataBean.TalkshowListBean> mList = liveAdapter.getTalkshowList();
        for (int i = 0; i < mList.size(); i++) {
            LiveListEntity.DataBean.TalkshowListBean bean = mList.get(i);
            if (bean.getPlay_status() == 40 || bean.getPlay_status() == 30 || bean.getPlay_status() == 20) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The status manager is released only after the base teardown has run.
        statusViewManager.onDestroy();
    }

    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "学管直播列表");
        return properties;
    }
}
