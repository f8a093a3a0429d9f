/*
 * Shows a teacher's articles as a paged list inside TeacherHomeActivity. initViews registers with
 * EventBus and sets up the list. initData reads the teacher id from the host and asks
 * TeacherListRequest for the first page. Results come back through getTeacherArticleList, which
 * either replaces the list or appends to it. Load-more requests the page after the last article's
 * detail id. Tapping an article, once login passes, requests its details through ContentRequest,
 * and getContentDetailsResult posts the jump event. A "teacher" TextEvent reloads page one while
 * this tab is visible.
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
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.TeacherListCallback;
import com.obtato.zytg.presenter.content.ContentRequest;
import com.obtato.zytg.presenter.content.TeacherListRequest;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.model.TeacherHomeVideoBean;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.FeedsBean;
import com.obtato.zytg.model.bean.KitsBean;
import com.obtato.zytg.model.bean.TeacherArticleBean;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.teacher.TeacherHomeActivity;
import com.obtato.zytg.view.adapter.TeacherArticleAdapter;
import com.obtato.zytg.view.fragment.base.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SensorsDataFragmentTitle(title = "老师文章")
public class TeacherArticleFragment extends BaseFragment implements ContentDetailsCallback, TeacherListCallback {
    @BindView(R.id.article_recycler)
    RecyclerView article_recycler;
    @BindView(R.id.smart_refrsh)
    SmartRefreshLayout smart_refrsh;
    @BindView(R.id.teacher_empty_linear)
    LinearLayout teacher_empty_linear;//列表无数据的空态

    /**
     * Created on the first getArticleList call and given to the status view, so its retry action
     * calls getArticleList again with that first manager.
     */
    private RefreshCallback onRefreshListener;
    private TeacherListRequest mTeacherColumnPresenter;
    private TeacherArticleAdapter teacherArticleAdapter;

    /**
     * Wraps article_recycler to show load states; getArticleList needs it on the first load to
     * attach the retry listener.
     */
    private StatusViewManager statusViewManager;
    private String teacherId;//老师id
    private ContentRequest contentDetailPresenter;

    private String teacherName;//老师名称

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_article;
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        statusViewManager = new StatusViewManager(context, article_recycler);

        initRecycler();
    }

    @Override
    public void processClick(View view) {

    }

    private void initRecycler() {
        article_recycler.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        teacherArticleAdapter = new TeacherArticleAdapter(context);
        article_recycler.setAdapter(teacherArticleAdapter);
        // Pull-to-refresh is off; only load-more is active, and it starts by itself when the list
        // end is reached.
        smart_refrsh.setEnableRefresh(false);
        smart_refrsh.setEnableAutoLoadmore(true);

        smart_refrsh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                refresh();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // 请求下一页
                if (mTeacherColumnPresenter != null && teacherArticleAdapter != null) {

                    // With no articles there is no last id to page from, so the spinner is stopped
                    // and no request is sent.
                    if (teacherArticleAdapter.getArticles().size() == 0) {
                        smart_refrsh.finishLoadmore();
                        return;
                    }
                    // The cursor is the detail id of the last article held. For example, with
                    // three articles the id from get(2) is sent, with isRefresh false and no
                    // status view, so the result is appended.
                    mTeacherColumnPresenter.requestArticleList(teacherId, teacherArticleAdapter.getArticles().get(teacherArticleAdapter.getArticles().size() - 1)
                            .getDetail_id(), false, null, TeacherArticleFragment.this);
                }
            }
        });

        teacherArticleAdapter.setClickListener(new TeacherArticleAdapter.ArticleClickListener() {
            @Override
            public void onArticleClick(TeacherArticleBean bean, View v) {
                // The click goes on only when startLogin returns true.
                if (!JumpUtil.startLogin(activity)) {
                    return;
                }

                // getActivity returns null once the fragment is detached, hence the check; any
                // host other than TeacherHomeActivity would fail the cast.
                TeacherHomeActivity teacherHomeActivity = (TeacherHomeActivity) getActivity();
                if (teacherHomeActivity != null) {
                    teacherName = teacherHomeActivity.getTeacherName();
                }

                // Static fields that record where the content was opened from, for tracking code
                // to read.
                AnalyticsTracker.sourcePage = "达人主页";
                AnalyticsTracker.sourceEntrance = "文章";
                if (bean != null) {
                    getContentDetailsData(bean);
                }
            }
        });
    }

    @Override
    public void initData() {
        TeacherHomeActivity teacherHomeActivity = (TeacherHomeActivity) getActivity();
        if (teacherHomeActivity != null) {
            // If the host is gone, teacherId stays null and every request is sent with a null id.
            teacherId = teacherHomeActivity.getTeacherId();
        }
        mTeacherColumnPresenter = new TeacherListRequest(context, this);


        getArticleList(statusViewManager);
    }

    /**
     * Requests page one (cursor 0, isRefresh true) with the given status view. The retry listener
     * is set only on the first call, so that call needs a non-null manager; otherwise
     * setRefreshListener throws.
     */
    public void getArticleList(StatusViewManager viewManager) {
        if (onRefreshListener == null) {
            onRefreshListener = new RefreshCallback() {
                @Override
                public void refresh() {

                    getArticleList(viewManager);
                }
            };
            viewManager.setRefreshListener(onRefreshListener);
        }
        if (mTeacherColumnPresenter != null) {
            mTeacherColumnPresenter.requestArticleList(teacherId, 0, true, viewManager, this);

        }
    }

    @Override
    public void initListener() {
    }

    /**
     * Goes back to the top, then reloads page one without a status view, so no loading overlay
     * appears; the result replaces the list.
     */
    private void refresh() {
        if (mTeacherColumnPresenter != null) {
            article_recycler.scrollToPosition(0);
            mTeacherColumnPresenter.requestArticleList(teacherId, 0, true, null, this);

        }
    }

    /**
     * Holds the last setUserVisibleHint value, so only the tab the user sees reacts to a refresh
     * event.
     */
    private boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TextEvent event) {
        // Only an event whose text is "teacher" can trigger a reload.
        if (!event.getText().equals("teacher")) return;
        if (isVisible) {
            refresh();
        }
    }


    @Override
    public void getTeacherArticleList(List<TeacherArticleBean> data, boolean isRefresh) {
        // Both indicators are stopped before the null check, so even a null list ends the spinner.
        if (smart_refrsh.isRefreshing()) {
            smart_refrsh.finishRefresh();
        }
        if (smart_refrsh.isLoading()) {
            smart_refrsh.finishLoadmore();
        }
        if (data == null) {
            return;
        }
        if (isRefresh) {
            //如果是刷新操作
            if (teacherArticleAdapter != null) {
                // Clears any no-more-data state left by an earlier load-more, so paging can start
                // again from the new first page.
                smart_refrsh.resetNoMoreData();
                teacherArticleAdapter.setArticles(data);
            }
            if (teacher_empty_linear != null) {
                // The empty view changes only on a first-page result; an empty appended page
                // leaves it as it is.
                if (data.size() <= 0) {
                    teacher_empty_linear.setVisibility(View.VISIBLE);
                } else {
                    teacher_empty_linear.setVisibility(View.GONE);
                }
            }
        } else {
            if (teacherArticleAdapter != null) {
                teacherArticleAdapter.addArticles(data);
            }
            // An empty appended page marks the end: a toast is shown and load-more stays off until
            // a refresh resets it.
            if (CheckUtil.isEmpty(data)) {
                ToastUtil.showToast("已经全部加载完啦");
                smart_refrsh.setLoadmoreFinished(true);
            }


        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initViews; without it, EventBus would keep a reference
        // to this fragment after its view is gone.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 请求文章详情数据
     *
     * @param teacherArticleBean 数据
     */
    void getContentDetailsData(TeacherArticleBean teacherArticleBean) {
        // The presenter is created on the first tap and reused after that.
        if (contentDetailPresenter == null) {
            contentDetailPresenter = new ContentRequest(TeacherArticleFragment.this);
        }
        if (contentDetailPresenter != null) {
            // The ids are turned into Strings by concatenation; the result arrives in
            // getContentDetailsResult.
            contentDetailPresenter.requestArticleDetail(teacherArticleBean.getDetail_id() + "", teacherArticleBean.getCategory_key() + "", null, null, context);
        }
    }

    @Override
    public void getContentDetailsResult(ContentDetailsEntity data) {

        // Relies on contentDetailPresenter having been created by getContentDetailsData.
        contentDetailPresenter.postContentJumpEvent(data);
    }

    /**
     * Callbacks for the other teacher tabs are left empty here; this fragment handles only article
     * lists.
     */
    @Override
    public void getTeacherAllList(List<FeedsBean> all, boolean isRefresh) {

    }

    @Override
    public void getTeacherJiepanList(List<FeedsBean> alljiepan, boolean isRefresh) {

    }

    @Override
    public void getTeacherCourseList(List<ArticlesBean> data, boolean isRefresh) {

    }

    @Override
    public void refreshData() {
        // Reloads page one without a status view; this works only after the first getArticleList
        // call has set the retry listener.
        getArticleList(null);
    }

    @Override
    public void getTeacherVideoList(List<TeacherHomeVideoBean> mvideoList, boolean isRefresh) {

    }

    @Override
    public void getTeacherKitsList(List<KitsBean> mKitsList, boolean isRefresh) {

    }
}
