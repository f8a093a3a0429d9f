/*
 * Shows a teacher's courses as a foldable grouped list inside TeacherHomeActivity, loaded in one
 * request with no paging. initViews registers with EventBus and sets up the list. initData creates
 * both presenters, reads the teacher id and requests the courses. getTeacherCourseList then
 * replaces the adapter's items and sets its group id from the teacher name. Tapping a child item,
 * once login passes, asks ContentRequest for its details, and getContentDetailsResult posts the
 * jump event. A "teacher" TextEvent reloads the courses while the tab is visible.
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
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.teacher.TeacherHomeActivity;
import com.obtato.zytg.view.adapter.XZFFoldAdapter;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.obtato.zytg.view.widget.lookmore.GoneFoot;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SensorsDataFragmentTitle(title = "老师课程")
public class TeacherCourseFragment extends BaseFragment implements ContentDetailsCallback, TeacherListCallback {

    @BindView(R.id.course_recycler)
    RecyclerView course_recycler;
    @BindView(R.id.smart_refrsh)
    SmartRefreshLayout smart_refrsh;
    @BindView(R.id.teacher_empty_linear)
    LinearLayout teacher_empty_linear;
    private XZFFoldAdapter mXZFFoldAdapter;
    private StatusViewManager statusViewManager;
    private RefreshCallback onRefreshListener;
    private String teacherId;//老师id
    private TeacherListRequest mTeacherColumnPresenter;
    private ContentRequest contentDetailPresenter;
    private String teacherName;//老师名称

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_course;
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        statusViewManager = new StatusViewManager(context, course_recycler);
        initRecycler();
    }

    @Override
    public void initData() {
        // Created here, before any data loads, so child clicks always find a presenter.
        contentDetailPresenter = new ContentRequest(TeacherCourseFragment.this);

        TeacherHomeActivity teacherHomeActivity = (TeacherHomeActivity) getActivity();
        if (teacherHomeActivity != null) {
            teacherId = teacherHomeActivity.getTeacherId();
        }
        mTeacherColumnPresenter = new TeacherListRequest(context, this);
        getCourseList(statusViewManager);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void processClick(View view) {

    }

    private void initRecycler() {
        course_recycler.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        mXZFFoldAdapter = new XZFFoldAdapter(context, 1);
        course_recycler.setAdapter(mXZFFoldAdapter);
        // Pull-to-refresh is off and the layout starts in the no-more-data state with a GoneFoot
        // footer, because the whole list arrives in one request.
        smart_refrsh.setEnableRefresh(false);
        smart_refrsh.finishLoadmoreWithNoMoreData();
        smart_refrsh.setRefreshFooter(new GoneFoot(getActivity()));
        smart_refrsh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                refresh();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
            }
        });

        mXZFFoldAdapter.setGroupChangeListener(new XZFFoldAdapter.GroupChangeListener() {
            @Override
            public void onGroupChange(int position) {
                // Smoothly scrolls the list to the position the adapter reports.
                course_recycler.smoothScrollToPosition(position);
            }


        });
        mXZFFoldAdapter.setChildClickListener(new XZFFoldAdapter.ChildClickListener() {
            @Override
            public void onChildClick(ArticlesBean.GroupArticlesBean groupArticlesBean, View v) {

                // The click goes on only when startLogin returns true.
                if (!JumpUtil.startLogin(activity)) {
                    return;
                }

                // A null child is dropped only after the login check.
                if (groupArticlesBean == null) return;
                AnalyticsTracker.sourcePage = "达人主页";
                AnalyticsTracker.sourceEntrance = "课程";
                getContentDetailsData(groupArticlesBean.getDetail_id(), groupArticlesBean.getCategory_key());
            }
        });
    }

    /**
     * The parameter shadows the field of the same name. The retry listener is set only on the
     * first call and keeps that call's manager, so the first call needs a non-null one.
     */
    private void getCourseList(StatusViewManager statusViewManager) {
        if (onRefreshListener == null) {
            onRefreshListener = new RefreshCallback() {
                @Override
                public void refresh() {

                    getCourseList(statusViewManager);
                }
            };
            statusViewManager.setRefreshListener(onRefreshListener);
        }
        if (mTeacherColumnPresenter != null) {
            // There is no cursor argument; isRefresh is always true because every response
            // replaces the whole list.
            mTeacherColumnPresenter.requestCourseList(teacherId, true, statusViewManager, this);

        }
    }

    /**
     * Holds the last setUserVisibleHint value, so only the visible tab reacts to a refresh event.
     */
    private boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
    }

    /**
     * Goes back to the top and reloads without a status view, so no loading overlay appears.
     */
    private void refresh() {
        if (mTeacherColumnPresenter != null) {
            course_recycler.scrollToPosition(0);
            mTeacherColumnPresenter.requestCourseList(teacherId, true, null, TeacherCourseFragment.this);

        }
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
    public void getTeacherCourseList(List<ArticlesBean> data, boolean isRefresh) {
        // Indicators are stopped before the null check, so even a null list ends the spinner.
        if (smart_refrsh.isRefreshing()) {
            smart_refrsh.finishRefresh();
        }
        if (smart_refrsh.isLoading()) {
            smart_refrsh.finishLoadmore();
        }
        if (data == null) {
            return;
        }
        if (mXZFFoldAdapter != null) {
            // Items are replaced on each response. The teacher name is read from the host at that
            // moment and used as the adapter's group id; if the host is gone, the last name read
            // is kept, which is null at first.
            mXZFFoldAdapter.setItems(data);
            TeacherHomeActivity teacherHomeActivity = (TeacherHomeActivity) getActivity();
            if (teacherHomeActivity != null) {
                teacherName = teacherHomeActivity.getTeacherName();
            }
            mXZFFoldAdapter.setGroupId(teacherName);
        }
        if (teacher_empty_linear != null) {
            // An empty course list shows the empty view; any other result hides it.
            if (data.size() <= 0) {
                teacher_empty_linear.setVisibility(View.VISIBLE);
            } else {
                teacher_empty_linear.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initViews, so EventBus drops its reference to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 请求文章详情数据
     *
     * @param detail_id    数据
     * @param category_key 数据
     */
    void getContentDetailsData(String detail_id, String category_key) {

        if (contentDetailPresenter != null) {
            // The category key is turned into a String by concatenation; the details arrive in
            // getContentDetailsResult.
            contentDetailPresenter.requestArticleDetail(detail_id, category_key + "", null, null, context);

        }
    }

    @Override
    public void getContentDetailsResult(ContentDetailsEntity data) {

        // contentDetailPresenter was set in initData, before any click could send a request.
        contentDetailPresenter.postContentJumpEvent(data);
    }

    /**
     * Callbacks for the other teacher tabs are left empty; this fragment handles only course
     * lists.
     */
    @Override
    public void getTeacherArticleList(List<TeacherArticleBean> data, boolean isRefresh) {

    }

    @Override
    public void getTeacherAllList(List<FeedsBean> all, boolean isRefresh) {

    }

    @Override
    public void getTeacherJiepanList(List<FeedsBean> alljiepan, boolean isRefresh) {

    }

    @Override
    public void refreshData() {
        // Reloads without a status view; this works only after the first getCourseList call has
        // set the retry listener.
        getCourseList(null);
    }

    @Override
    public void getTeacherVideoList(List<TeacherHomeVideoBean> mvideoList, boolean isRefresh) {

    }

    @Override
    public void getTeacherKitsList(List<KitsBean> mKitsList, boolean isRefresh) {

    }
}
