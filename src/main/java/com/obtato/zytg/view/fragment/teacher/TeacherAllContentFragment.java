/*
 * Shows a teacher's full feed on the teacher home screen, paged by feed time. initViews registers
 * with EventBus and sets up the recycler with pull-to-refresh off and auto load-more on. initData
 * takes the teacher id from TeacherHomeActivity and makes the first request through
 * TeacherListRequest. Pages return through getTeacherAllList, which replaces or appends the
 * adapter's feeds. A feed click fetches content details through ContentRequest, and a refer click
 * fetches refer info through ArticleReferJumper; each result is then posted as a jump event. A
 * "teacher" TextEvent reloads the list only while the fragment is marked visible.
 */
package com.obtato.zytg.view.fragment.teacher;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.event.TextEvent;
import com.obtato.zytg.callback.ContentDetailsCallback;
import com.obtato.zytg.callback.ReferInfoCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.TeacherListCallback;
import com.obtato.zytg.article.ArticleReferJumper;
import com.obtato.zytg.presenter.content.ContentRequest;
import com.obtato.zytg.presenter.content.TeacherListRequest;
import com.obtato.zytg.model.TeacherHomeVideoBean;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.FeedsBean;
import com.obtato.zytg.model.bean.KitsBean;
import com.obtato.zytg.model.bean.ReferBean;
import com.obtato.zytg.model.bean.TeacherArticleBean;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.teacher.TeacherHomeActivity;
import com.obtato.zytg.view.adapter.TeacherAllAdapter;
import com.obtato.zytg.view.fragment.base.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SensorsDataFragmentTitle(title = "老师全部")
public class TeacherAllContentFragment extends BaseFragment implements ContentDetailsCallback, ReferInfoCallback, TeacherListCallback {

    @BindView(R.id.all_recycler)
    RecyclerView all_recycler;
    @BindView(R.id.smart_refrsh)
    SmartRefreshLayout smart_refrsh;
    @BindView(R.id.teacher_empty_linear)
    LinearLayout teacher_empty_linear;

    /**
     * Shared by the first load and by refer-detail requests. Each installs its own retry listener
     * on it, so a retry reruns whichever request set the listener last.
     */
    private StatusViewManager statusViewManager;
    private ArticleReferJumper referInfoPresenter;
    /**
     * Set in initData from the host activity. It stays null if no activity is attached then, and
     * is passed to every feed request.
     */
    private String teacherId;
    private ContentRequest contentDetailPresenter;
    /**
     * Set on item click and read when the details arrive. If a second click happens before the
     * first result, that result is paired with the newer bean.
     */
    private FeedsBean selectedFeedsBean;
    private TeacherListRequest mTeacherColumnPresenter;
    private TeacherAllAdapter mTeacherAllAdapter;
    /**
     * Updated only by setUserVisibleHint, and gates refreshes triggered by TextEvent.
     */
    private boolean isVisible;
    private TeacherHomeActivity teacherHomeActivity;
    private String teacherName;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_all_content;
    }

    @Override
    public void initViews() {
        // Paired with unregister in onDestroyView, so each view lifetime registers once. EventBus
        // throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        statusViewManager = new StatusViewManager(context, all_recycler);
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
        all_recycler.setLayoutManager(manager);
        mTeacherAllAdapter = new TeacherAllAdapter(context);
        all_recycler.setAdapter(mTeacherAllAdapter);
        // The pull gesture is off, so reloads come only from the TextEvent handler and
        // refreshData. Auto load-more fetches the next page when the list reaches its end.
        smart_refrsh.setEnableRefresh(false);
        smart_refrsh.setEnableAutoLoadmore(true);
        smart_refrsh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // With no feeds loaded there is no cursor, so the indicator is simply closed.
                if (mTeacherAllAdapter != null && mTeacherAllAdapter.getFeeds().size() == 0) {
                    smart_refrsh.finishLoadmore();
                    return;
                }
                if (mTeacherColumnPresenter != null && mTeacherAllAdapter != null) {
                    // The next page is requested with the last loaded feed's feed_time as cursor
                    // and no status view manager. A refresh passes an empty cursor instead.
                    mTeacherColumnPresenter.requestOwnerFeeds(teacherId, false, mTeacherAllAdapter.getFeeds().get(mTeacherAllAdapter.getFeeds().size() - 1).getFeed_time(), null);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }

        });
        mTeacherAllAdapter.setListener(new TeacherAllAdapter.ItemActionListener() {
            @Override
            public void onItemClick(FeedsBean contentEntity, View v) {
                // The click goes further only when JumpUtil.startLogin returns true.
                if (!JumpUtil.startLogin(TeacherAllContentFragment.this.activity)) return;
                TeacherHomeActivity activity = (TeacherHomeActivity) getActivity();
                if (activity != null) {
                    teacherName = activity.getTeacherName();
                }
                // These static source fields on AnalyticsTracker are set before the detail
                // request, so anything reading them afterwards attributes the visit to this page
                // and tab.
                AnalyticsTracker.sourcePage = "达人主页";
                AnalyticsTracker.sourceEntrance = "全部";
                selectedFeedsBean = contentEntity;
                getContentDetailsData(selectedFeedsBean);
            }

            @Override
            public void onReferClick(ReferBean bean) {
                if (bean != null) {
                    // ref_id is turned into a String by concatenation before the lookup.
                    getReferDetails(bean.getRef_id() + "", bean.getRef_category_code());
                }
            }
        });
    }

    private void refresh() {
        if (mTeacherColumnPresenter != null) {
            // Scrolls back to the top before the list is replaced by the fresh first page.
            all_recycler.scrollToPosition(0);
            mTeacherColumnPresenter.requestOwnerFeeds(teacherId, true, "", null);
        }
    }

    @Override
    public void initData() {
        TeacherHomeActivity activity = (TeacherHomeActivity) getActivity();
        if (activity != null) {
            teacherId = activity.getTeacherId();
        }
        referInfoPresenter = new ArticleReferJumper(this);
        mTeacherColumnPresenter = new TeacherListRequest(context, this);
        // Only this first load passes the status view manager, so load states and retry apply to
        // it.
        getAllList(statusViewManager);
    }

    private void getAllList(StatusViewManager viewManager) {
        if (mTeacherColumnPresenter != null) {
            // The retry listener is created only once and is bound to the first non-null
            // viewManager. Later calls reuse it and install it again.
            if (viewManager != null) {
                if (refreshAllListListener == null) {
                    refreshAllListListener = new RefreshCallback() {
                        @Override
                        public void refresh() {
                            getAllList(viewManager);
                        }
                    };
                }
                viewManager.setRefreshListener(refreshAllListListener);
            }
            // true marks a refresh from the start, with an empty cursor. refreshData passes a null
            // viewManager, so no retry listener is installed for that call.
            mTeacherColumnPresenter.requestOwnerFeeds(teacherId, true, "", viewManager);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TextEvent event) {
        if (!event.getText().equals("teacher")) return;
        // Events that arrive while the fragment is not visible are dropped, not queued.
        if (isVisible) {
            refresh();
        }
    }

    @Override
    public void getTeacherAllList(List<FeedsBean> feedsBeans, boolean isRefresh) {
        // The indicators are closed before the null check, so a null result still stops the
        // refresh or load-more animation.
        if (smart_refrsh.isRefreshing()) {
            smart_refrsh.finishRefresh();
        }
        if (smart_refrsh.isLoading()) {
            smart_refrsh.finishLoadmore();
        }
        if (feedsBeans == null) {
            return;
        }
        if (isRefresh) {
            if (mTeacherAllAdapter != null) {
                // Clears any earlier setLoadmoreFinished(true), so load-more works again after a
                // reload.
                smart_refrsh.resetNoMoreData();
                mTeacherAllAdapter.setFeeds(feedsBeans);
            }
            if (teacher_empty_linear != null) {
                // The empty panel is decided only on refresh; an empty load-more page shows a
                // toast instead.
                if (feedsBeans.size() <= 0) {
                    teacher_empty_linear.setVisibility(View.VISIBLE);
                } else {
                    teacher_empty_linear.setVisibility(View.GONE);
                }
            }
        } else {
            if (mTeacherAllAdapter != null) {
                mTeacherAllAdapter.addFeeds(feedsBeans);
            }
            // The empty page was appended above, which adds nothing. This branch marks the feed as
            // fully loaded until the next refresh resets it.
            if (CheckUtil.isEmpty(feedsBeans)) {
                ToastUtil.showToast("已经全部加载完啦");
                smart_refrsh.setLoadmoreFinished(true);
            }
        }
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
        // statusViewManager is created in initViews, so this depends on initViews having run for
        // this view.
        statusViewManager.onDestroy();
    }

    private RefreshCallback refreshDetailsListener;

    void getReferDetails(final String referId, final String referCode) {
        // Created on each call, so the retry captures the latest referId and referCode.
        refreshDetailsListener = new RefreshCallback() {
            @Override
            public void refresh() {
                getReferDetails(referId, referCode);
            }
        };
        // This replaces the list's retry listener on the shared manager. A retry after a failed
        // refer lookup repeats that lookup, until getAllList installs its own listener again.
        statusViewManager.setRefreshListener(refreshDetailsListener);
        if (referInfoPresenter != null) {
            referInfoPresenter.fetchReferInfo(referId, referCode, statusViewManager, context);
        }
    }

    @Override
    public void getReferInfoResult(ContentDetailsEntity result) {
        // referInfoPresenter is created in initData, which must have run before any refer click
        // can lead here.
        referInfoPresenter.postJumpEvent(result);
    }

    private RefreshCallback refreshAllListListener;

    void getContentDetailsData(FeedsBean bean) {
        // Created lazily on the first feed click and reused afterwards.
        if (contentDetailPresenter == null) {
            contentDetailPresenter = new ContentRequest(this);
        }
        if (this.contentDetailPresenter != null) {
            // The category key is converted to a String. No status view manager is passed, so this
            // request shows no load state.
            this.contentDetailPresenter.requestArticleDetail(null, bean.getCategory_key() + "", bean.getFeed_id(), null, context);
        }
    }

    @Override
    public void getContentDetailsResult(ContentDetailsEntity entity) {
        // Pairs the arriving details with the feed remembered at click time.
        this.contentDetailPresenter.postFeedJumpEvent(selectedFeedsBean, entity);
    }

    @Override
    public void refreshData() {
        // Reloads the first page without a status view manager, so no retry listener is installed.
        getAllList(null);
    }

    /**
     * This fragment shows only the full feed, so the course, video, kits, article and jiepan list
     * callbacks do nothing.
     */
    @Override
    public void getTeacherCourseList(List<ArticlesBean> courseList, boolean isRefresh) {

    }

    @Override
    public void getTeacherVideoList(List<TeacherHomeVideoBean> videoList, boolean isRefresh) {

    }

    @Override
    public void getTeacherKitsList(List<KitsBean> kitsList, boolean isRefresh) {

    }

    @Override
    public void getTeacherArticleList(List<TeacherArticleBean> articleList, boolean isRefresh) {

    }

    @Override
    public void getTeacherJiepanList(List<FeedsBean> jiepanList, boolean isRefresh) {

    }
}
