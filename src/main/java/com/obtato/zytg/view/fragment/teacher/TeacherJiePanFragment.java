/*
 * Shows one teacher's feed list as a paged RecyclerView inside TeacherHomeActivity, and reads the
 * teacher id from that host in initData. TeacherListRequest loads the pages and calls back
 * getTeacherJiepanList. Page 0, sent with the refresh flag, replaces the adapter's feeds, while
 * load-more sends the last feed's id as a cursor and appends the result. Tapping a feed asks
 * ContentRequest for its details and tapping a reference asks ArticleReferJumper; each answer
 * returns through a callback that hands it to the same presenter to post a jump event. initData
 * relies on initViews having already built statusViewManager, and the EventBus registration made
 * in initViews ends in onDestroyView.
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
import com.obtato.zytg.callback.ContentDetailsCallback;
import com.obtato.zytg.callback.ReferInfoCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.TeacherListCallback;
import com.obtato.zytg.event.TextEvent;
import com.obtato.zytg.model.TeacherHomeVideoBean;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.FeedsBean;
import com.obtato.zytg.model.bean.KitsBean;
import com.obtato.zytg.model.bean.ReferBean;
import com.obtato.zytg.model.bean.TeacherArticleBean;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.presenter.content.ContentRequest;
import com.obtato.zytg.presenter.content.TeacherListRequest;
import com.obtato.zytg.article.ArticleReferJumper;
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

/**
 * The title is the page name that the Sensors analytics SDK records for this fragment.
 */
@SensorsDataFragmentTitle(title = "老师解盘")
public class TeacherJiePanFragment extends BaseFragment implements ContentDetailsCallback, ReferInfoCallback, TeacherListCallback {


    @BindView(R.id.jiepan_recycler)
    RecyclerView jiepan_recycler;
    @BindView(R.id.smart_refrsh)
    SmartRefreshLayout smart_refrsh;

    @BindView(R.id.teacher_empty_linear)
    LinearLayout teacher_empty_linear;
    /**
     * Built in initViews around the recycler and shared by the first load and by reference
     * lookups; both set their retry listener on it.
     */
    private StatusViewManager statusViewManager;
    /**
     * Stays null until initData runs, which is why the load-more and refresh paths check it first.
     */
    private TeacherListRequest teacherColumnPresenter;
    /**
     * Stays null when initData finds no host activity, and is still sent with every request.
     */
    private String teacherId;
    private String teacherName;
    private TeacherAllAdapter mJiepanAdapter;
    /**
     * Mirrors setUserVisibleHint so that the shared "teacher" event reloads only the tab on
     * screen.
     */
    private boolean isVisible;//是否可见
    private ContentRequest contentDetailPresenter;
    private ArticleReferJumper referInfoPresenter;
    private RefreshCallback onRefreshDetailsListener;
    private RefreshCallback onRefreshJiePanListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_jiepan;
    }

    @Override
    public void initViews() {
        // Paired with the unregister in onDestroyView, so events arrive only while the views
        // exist.
        EventBus.getDefault().register(this);
        statusViewManager = new StatusViewManager(context, jiepan_recycler);
        //构造器，第一个Context 第二个为用户传递过来的布局
        initRecycler();

    }

    private void initRecycler() {
        jiepan_recycler.setLayoutManager(new LinearLayoutManager(context));
        mJiepanAdapter = new TeacherAllAdapter(context);
        jiepan_recycler.setAdapter(mJiepanAdapter);

        // Load-more fires on its own near the bottom. Pull-to-refresh is off, so refresh() is
        // reached mainly through onRefreshEvent.
        smart_refrsh.setEnableAutoLoadmore(true);
        smart_refrsh.setEnableRefresh(false);

        smart_refrsh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (teacherColumnPresenter != null && mJiepanAdapter != null) {
                    // With no feeds there is no cursor, so the footer is stopped and nothing is
                    // requested.
                    if (mJiepanAdapter.getFeeds().size() == 0) {
                        smart_refrsh.finishLoadmore();
                        return;
                    }
                    // The last feed's id is the cursor for the next page: a list ending with feed
                    // id "1052" requests position 1052. Feed ids must be decimal integer strings,
                    // or parseInt throws NumberFormatException.
                    int position = Integer.parseInt(mJiepanAdapter.getFeeds().get(mJiepanAdapter.getFeeds().size() - 1).getFeed_id());
                    // false in the refresh slot and null for the status manager, unlike page 0,
                    // which passes true and may show the status views.
                    teacherColumnPresenter.requestTwitterList(teacherId, position, false, null, TeacherJiePanFragment.this);
                }
            }
        });

        mJiepanAdapter.setListener(new TeacherAllAdapter.ItemActionListener() {
            @Override
            public void onItemClick(FeedsBean feedsBean, View view) {
                // When startLogin returns false the tap is dropped, and the tracker fields below
                // keep their earlier values.
                if (!JumpUtil.startLogin(activity)) return;
                // Static fields on AnalyticsTracker, shared across the app, set before the detail
                // request starts.
                AnalyticsTracker.sourcePage = "达人主页";
                AnalyticsTracker.sourceEntrance = "解盘";
                getContentDetailsData(feedsBean);
            }

            @Override
            public void onReferClick(ReferBean refer) {
                if (null != refer) {
                    // String concatenation turns ref_id into the text form that the lookup takes.
                    getReferDetails(refer.getRef_id() + "", refer.getRef_category_code());
                }
            }
        });
    }

    @Override
    public void processClick(View v) {
    }

    /**
     * Creates the presenter on first use, so getContentDetailsResult always finds it, then
     * requests the feed's details by category key and feed id, with null for the status manager.
     */
    void getContentDetailsData(FeedsBean feedsBean) {
        if (contentDetailPresenter == null) {
            contentDetailPresenter = new ContentRequest(this);
        }
        if (contentDetailPresenter != null) {
            contentDetailPresenter.requestArticleDetail("", feedsBean.getCategory_key() + "", feedsBean.getFeed_id(), null, context);
        }

    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {

        // The cast requires the host to be TeacherHomeActivity; any other host throws
        // ClassCastException here.
        TeacherHomeActivity teacherActivity = (TeacherHomeActivity) getActivity();

        if (null != teacherActivity) {
            teacherId = teacherActivity.getTeacherId();
            teacherName = teacherActivity.getTeacherName();
        }

        // getReferInfoResult uses this without a null check, so it must exist before the first
        // reference lookup.
        referInfoPresenter = new ArticleReferJumper(this);
        //进行网络请求数据

        teacherColumnPresenter = new TeacherListRequest(context, this);
        // First load: page 0 through statusViewManager, which also receives the retry listener.
        getJiepanList(statusViewManager);
    }

    /**
     * The retry callback is created once and registered on every call. It captures the first
     * status manager and reloads page 0 with the loading overlay.
     */
    private void getJiepanList(StatusViewManager statusManager) {
        if (null == onRefreshJiePanListener) {
            onRefreshJiePanListener = new RefreshCallback() {
                @Override
                public void refresh() {
                    getJiepanList(statusManager);
                }
            };
        }
        statusManager.setRefreshListener(onRefreshJiePanListener);
        if (null != teacherColumnPresenter) {
            teacherColumnPresenter.requestTwitterList(teacherId, 0, true, statusManager, this);
        }
    }

    private void refresh() {
        if (null != teacherColumnPresenter) {
            // Jumps to the top first so the replaced list starts in view.
            jiepan_recycler.scrollToPosition(0);
            teacherColumnPresenter.requestTwitterList(teacherId, 0, true, null, this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TextEvent event) {
        // Other event texts are ignored; for "teacher" only the visible tab reloads, so hidden
        // tabs send no request.
        if (!event.getText().equals("teacher")) return;
        if (isVisible) {
            refresh();
        }
    }

    @Override
    public void getTeacherAllList(List<FeedsBean> list, boolean isRefresh) {

    }

    @Override
    public void getTeacherVideoList(List<TeacherHomeVideoBean> list, boolean isRefresh) {
    }

    @Override
    public void getTeacherArticleList(List<TeacherArticleBean> list, boolean isRefresh) {
    }

    @Override
    public void getTeacherJiepanList(List<FeedsBean> list, boolean isRefresh) {
        // Both footer and header are stopped before the null check, so a null result still ends
        // the spinner.
        if (smart_refrsh.isRefreshing()) {
            smart_refrsh.finishRefresh();
        }
        if (smart_refrsh.isLoading()) {
            smart_refrsh.finishLoadmore();
        }
        if (list == null) return;
        if (isRefresh) {
            //刷新
            if (mJiepanAdapter != null) {
                // Clears the no-more-data state so load-more works again on the new list.
                smart_refrsh.resetNoMoreData();
                mJiepanAdapter.setFeeds(list);
            }

            if (teacher_empty_linear != null) {
                // An empty first page shows the empty view; any items hide it.
                if (list.size() <= 0) {
                    teacher_empty_linear.setVisibility(View.VISIBLE);
                } else {
                    teacher_empty_linear.setVisibility(View.GONE);
                }
            }

        } else {
            if (mJiepanAdapter != null) {
                mJiepanAdapter.addFeeds(list);
            }
            // An empty appended page means the list has reached its end, so the user gets an
            // end-of-list toast.
            if (CheckUtil.isEmpty(list)) {
                ToastUtil.showToast("已经全部加载完啦");
            }
        }
    }

    @Override
    public void getTeacherKitsList(List<KitsBean> list, boolean isRefresh) {

    }

    @Override
    public void getTeacherCourseList(List<ArticlesBean> list, boolean isRefresh) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The retry listener is replaced on every call, so it carries the current referId and
     * categoryCode.
     */
    void getReferDetails(String referId, String categoryCode) {
        onRefreshDetailsListener = new RefreshCallback() {
            @Override
            public void refresh() {
                getReferDetails(referId, categoryCode);
            }
        };
        // The same status manager holds the first-load retry; this lookup sets its own retry on it
        // through setRefreshListener.
        statusViewManager.setRefreshListener(onRefreshDetailsListener);
        if (referInfoPresenter != null) {
            referInfoPresenter.fetchReferInfo(referId, categoryCode, statusViewManager, context);
        }
    }

    @Override
    public void getReferInfoResult(ContentDetailsEntity result) {
        // Hands the lookup result back to the presenter, which posts the jump event for it.
        referInfoPresenter.postJumpEvent(result);
    }

    @Override
    public void getContentDetailsResult(ContentDetailsEntity result) {
        // The presenter is never null here, because getContentDetailsData creates it before it
        // sends the request that leads to this callback.
        contentDetailPresenter.postContentJumpEvent(result);
    }
}
