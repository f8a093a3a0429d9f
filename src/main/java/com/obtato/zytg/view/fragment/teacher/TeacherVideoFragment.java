/*
 * Shows one teacher's video list in a RecyclerView inside a SmartRefreshLayout, with
 * pull-to-refresh turned off and load-more triggered automatically. initViews registers with
 * EventBus and builds the status manager and recycler. initData reads the teacher id and name from
 * the host TeacherHomeActivity, creates the list request and asks for the first page. Results come
 * back through getTeacherVideoList, which replaces the adapter's items on a refresh and appends
 * them on load-more; the adapter's last feed id is the paging cursor. Tapping an item, once the
 * login check passes, requests content details, and the returned entity is handed on as a jump
 * event.
 */
package com.obtato.zytg.view.fragment.teacher;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.callback.ContentDetailsCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.TeacherListCallback;
import com.obtato.zytg.event.TextEvent;
import com.obtato.zytg.presenter.content.ContentRequest;
import com.obtato.zytg.presenter.content.TeacherListRequest;
import com.obtato.zytg.model.TeacherHomeVideoBean;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.FeedsBean;
import com.obtato.zytg.model.bean.KitsBean;
import com.obtato.zytg.model.bean.TeacherArticleBean;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.teacher.TeacherHomeActivity;
import com.obtato.zytg.view.adapter.TeacherVideoAdapter;
import com.obtato.zytg.view.fragment.base.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 老师节目
 */
@SensorsDataFragmentTitle(title = "老师节目")
public class  TeacherVideoFragment extends BaseFragment implements ContentDetailsCallback, TeacherListCallback {

    /**
     * These three fields are filled by TeacherVideoFragment_ViewBinding from the inflated layout
     * and set back to null when it unbinds.
     */
    @BindView(R.id.video_recycler)
    RecyclerView video_recycler;
    @BindView(R.id.smart_refrsh)
    SmartRefreshLayout smart_refrsh;
    @BindView(R.id.teacher_empty_linear)
    LinearLayout teacher_empty_linear;

    /**
     * Copied from TeacherHomeActivity in initData. It stays null when getActivity() returns null,
     * and every list request passes it on as it is.
     */
    private String teacherId; //老师Id
    private String teacherName;//老师名称

    /**
     * Set from setUserVisibleHint. onRefreshEvent reloads only while this is true, so a hidden
     * page ignores "teacher" events.
     */
    private boolean isVisible; //是否可见
    /**
     * Created on the first item click and reused after that. getContentDetailsResult calls back
     * into this same instance.
     */
    private ContentRequest contentDetailPresenter; //点击列表跳转进入详情
    /**
     * Created in initData. Every load path checks it for null, so a load attempted before initData
     * does nothing.
     */
    private TeacherListRequest teacherColumnPresenter;
    private TeacherVideoAdapter teacherVideoAdapter;


    /**
     * Wraps video_recycler. Its retry callback, set in initData, reloads the first page.
     */
    private StatusViewManager statusViewManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_video;
    }

    @Override
    public void initViews() {
        // Balanced by the unregister in onDestroyView. EventBus refuses to register a subscriber
        // twice, so the two calls must stay paired if the view is created again.
        EventBus.getDefault().register(this);
        statusViewManager = new StatusViewManager(context, video_recycler);
        initRecycler();
    }

    private void initRecycler() {
        video_recycler.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        teacherVideoAdapter = new TeacherVideoAdapter(context);
        video_recycler.setAdapter(teacherVideoAdapter);
        // Pull-to-refresh is off. The list reloads through refresh() from a TextEvent, through the
        // status view's retry, or through refreshData.
        smart_refrsh.setEnableRefresh(false);
        smart_refrsh.setEnableAutoLoadmore(true);
        smart_refrsh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more runs only when the adapter already holds videos. The last feed id is
                // the cursor, and false marks the result as a page to append.
                if (teacherColumnPresenter != null && teacherVideoAdapter != null && !CheckUtil.isEmpty(teacherVideoAdapter.getVideos())) {
                    teacherColumnPresenter.requestTalkshowList(teacherId, teacherVideoAdapter.getLastFeedId(), false, context);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        teacherVideoAdapter.setClickListener(new TeacherVideoAdapter.VideoClickListener() {
            @Override
            public void onItemClick(TeacherHomeVideoBean bean, View view) {
                // When JumpUtil.startLogin returns false, the click stops here and sets no
                // tracking fields.
                if (!JumpUtil.startLogin((Activity) context)) {
                    return;
                }
                // These static tracking fields are shared and are set before the details request
                // goes out.
                AnalyticsTracker.sourcePage = "达人主页";
                AnalyticsTracker.sourceEntrance = "节目";
                getContentDetailsData(bean);
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // Assumes the host is TeacherHomeActivity; any other activity makes this cast throw
        // ClassCastException.
        TeacherHomeActivity teacherHomeActivity = (TeacherHomeActivity) getActivity();
        if (teacherHomeActivity != null) {
            teacherId = teacherHomeActivity.getTeacherId();
            teacherName = teacherHomeActivity.getTeacherName();
        }
        // Must be created before getVideoList runs, because getVideoList does nothing while the
        // presenter is null.
        teacherColumnPresenter = new TeacherListRequest(context, this);
        getVideoList(statusViewManager);
        // The status view's retry reloads the first page, the same as the initial load.
        statusViewManager.setRefreshListener(new RefreshCallback() {
            @Override
            public void refresh() {
                getVideoList(statusViewManager);
            }
        });
        getVideoList(statusViewManager);
    }

    @Override
    public void processClick(View v) {

    }

    /**
     * Requests the first page: cursor 0 and isRefresh true, so the result replaces the adapter's
     * items instead of appending.
     */
    private void getVideoList(StatusViewManager statusViewManager) {
        if (teacherColumnPresenter != null) {
            teacherColumnPresenter.requestTalkshowList(teacherId, 0, true, context);
        }
    }

    /**
     * 刷新
     */
    @SuppressWarnings("all")
    private void refresh() {
        if (teacherColumnPresenter != null) {
            // Scrolls to the top before the request, so the replaced list is shown from its first
            // item.
            video_recycler.scrollToPosition(0);
            teacherColumnPresenter.requestTalkshowList(teacherId, 0, true, context);
        }
    }

    @SuppressWarnings("all")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TextEvent event) {
        // A switch on a null String throws NullPointerException, so events are expected to carry
        // text.
        switch (event.getText()) {
            case "teacher":
                if (isVisible) {
                    refresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * These callbacks stay empty: this fragment shows only videos, so the other list kinds from
     * TeacherListCallback are ignored.
     */
    @Override
    public void getTeacherArticleList(List<TeacherArticleBean> list, boolean isRefresh) {

    }

    @Override
    public void getTeacherJiepanList(List<FeedsBean> list, boolean isRefresh) {

    }

    @Override
    public void getTeacherCourseList(List<ArticlesBean> list, boolean isRefresh) {

    }

    @Override
    public void getTeacherKitsList(List<KitsBean> list, boolean isRefresh) {

    }

    @Override
    public void getTeacherVideoList(List<TeacherHomeVideoBean> videos, boolean isRefresh) {
        // Any running spinner is stopped first, so even a null result ends the refresh or
        // load-more animation.
        if (smart_refrsh.isRefreshing()) {
            smart_refrsh.finishRefresh();
        }
        if (smart_refrsh.isLoading()) {
            smart_refrsh.finishLoadmore();
        }
        // A null list leaves the adapter and the empty view as they were.
        if (videos == null) {
            return;
        }
        if (isRefresh) {
            if (teacherVideoAdapter != null) {
                // Clears any earlier end-of-list state, so load-more works again after a new first
                // page.
                smart_refrsh.resetNoMoreData();
                teacherVideoAdapter.setVideos(videos);
            }
            if (teacher_empty_linear != null) {
                // The empty view depends only on a refresh result. For example, 0 videos shows it
                // and 5 videos hides it.
                if (videos.size() <= 0) {
                    teacher_empty_linear.setVisibility(View.VISIBLE);
                } else {
                    teacher_empty_linear.setVisibility(View.GONE);
                }
            }
        } else {
            if (teacherVideoAdapter != null) {
                teacherVideoAdapter.appendVideos(videos);
            }
            // An empty page ends paging. It shows the all-loaded toast and turns load-more off
            // until the next refresh calls resetNoMoreData.
            if (CheckUtil.isEmpty(videos)) {
                ToastUtil.showToast("已经全部加载完啦");
                smart_refrsh.setLoadmoreFinished(true);
            }
        }
    }

    @Override
    public void getTeacherAllList(List<FeedsBean> list, boolean isRefresh) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the details request from the item. The category key and feed id are turned into
     * strings by concatenation; for example, feed id 123 becomes "123", and a null becomes "null".
     */
    void getContentDetailsData(TeacherHomeVideoBean bean) {
        if (contentDetailPresenter == null) {
            contentDetailPresenter = new ContentRequest(this);
        }
        if (contentDetailPresenter != null) {
            contentDetailPresenter.requestArticleDetail("", "" + bean.getCategory_key(), "" + bean.getFeed_id(), null, context);
        }
    }

    @Override
    public void getContentDetailsResult(ContentDetailsEntity entity) {
        // Passes the entity back to the same ContentRequest through postContentJumpEvent.
        contentDetailPresenter.postContentJumpEvent(entity);
    }

    @Override
    public void refreshData() {
        getVideoList(null);
    }
}
