/*
 * Shows a teacher's kits, each with its reports, in a grouped list inside TeacherHomeActivity,
 * loading the whole list in one request through TeacherListRequest.requestKitReport, with no
 * paging. getTeacherKitsList replaces the adapter's items and toggles the empty view. Reloads come
 * from the "teacher" TextEvent while the tab is visible, from any IntValueEvent, and from
 * refreshData. A kit whose is_bought is 0 posts a CommonJumpEvent to its detail URL, while a
 * report tap requests that report's details through ContentRequest and forwards the result as a
 * jump event. initData relies on initViews having built statusViewManager, and the EventBus
 * registration ends in onDestroyView.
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
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.TeacherListCallback;
import com.obtato.zytg.event.CommonJumpEvent;
import com.obtato.zytg.event.IntValueEvent;
import com.obtato.zytg.event.TextEvent;
import com.obtato.zytg.model.TeacherHomeVideoBean;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.model.bean.CommonJumpBean;
import com.obtato.zytg.model.bean.FeedsBean;
import com.obtato.zytg.model.bean.KitsBean;
import com.obtato.zytg.model.bean.TeacherArticleBean;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.presenter.content.ContentRequest;
import com.obtato.zytg.presenter.content.TeacherListRequest;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.teacher.TeacherHomeActivity;
import com.obtato.zytg.view.adapter.TipsFoldAdapter;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.obtato.zytg.view.widget.lookmore.GoneFoot;
import com.zy.core.utils.log.ZyLogger;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SensorsDataFragmentTitle(title = "老师锦囊")
public class TeacherTipsFragment extends BaseFragment implements ContentDetailsCallback, TeacherListCallback {

    @BindView(R.id.tips_recycler)
    RecyclerView tips_recycler;

    @BindView(R.id.smart_refrsh)
    SmartRefreshLayout smart_refrsh;

    @BindView(R.id.teacher_empty_linear)
    LinearLayout teacher_empty_linear;
    /**
     * Built in initViews around the recycler; the first getKitsList call sets its retry listener
     * on it, and report lookups pass it to ContentRequest.
     */
    private StatusViewManager statusViewManager;
    private TeacherListRequest mTeacherColumnPresenter;
    private String teacherId;
    private TipsFoldAdapter mTipsFoldAdapter;
    /**
     * Mirrors setUserVisibleHint so the shared "teacher" event reloads only the visible tab.
     */
    private boolean isVisible;//是否可见
    private ContentRequest contentDetailPresenter;
    /**
     * Created once, on the first getKitsList call, and it keeps that call's status manager for
     * every retry.
     */
    private RefreshCallback kitsListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher_tips;
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        statusViewManager = new StatusViewManager(context, tips_recycler);
        initRecycler();
    }

    private void initRecycler() {
        // The layout manager gets the application context rather than the fragment's context.
        tips_recycler.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        mTipsFoldAdapter = new TipsFoldAdapter(context);
        tips_recycler.setAdapter(mTipsFoldAdapter);
        ZyLogger.i("适配器加载完毕的线程Id : " + Thread.currentThread().getId());
        // No pull-to-refresh and no paging: load-more is marked as having no more data from the
        // start, and GoneFoot is installed as the footer.
        smart_refrsh.setEnableRefresh(false);
        smart_refrsh.finishLoadmoreWithNoMoreData();
        smart_refrsh.setRefreshFooter(new GoneFoot(getActivity()));
        smart_refrsh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            // Left empty because the whole list arrives in a single request.
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        mTipsFoldAdapter.setPositionListener(new TipsFoldAdapter.PositionListener() {
            @Override
            public void onGroupPosition(int groupPosition) {
                // Scrolls so that the group position the adapter reports comes into view.
                tips_recycler.smoothScrollToPosition(groupPosition);
            }
        });

        mTipsFoldAdapter.setItemClickListener(new TipsFoldAdapter.ItemClickListener() {
            @Override
            public void onKitsClick(KitsBean kits) {
                // A nonzero is_bought takes this branch, which only shows a toast when the kit has
                // no reports; otherwise the tap does nothing here.
                if (kits.getIs_bought() != 0) {
                    if (kits.getReports() == null || kits.getReports().size() == 0) {
                        ToastUtil.showToast(getString(R.string.kit_no_report));
                    }
                } else {
                    //产品详情
                    CommonJumpBean mCommonJumpBean = new CommonJumpBean();
                    // In this branch is_bought is 0, so access_deny is always set to 1.
                    mCommonJumpBean.setAccess_deny(kits.getIs_bought() == 0 ? 1 : 0);
                    mCommonJumpBean.setCategory(kits.getCategory_key());
                    mCommonJumpBean.setGuide_media("h5");
                    //创建一个map对象
                    HashMap<String, Object> jump_params = new HashMap<>();
                    // The concatenation with "" turns a null name or URL into the text "null"
                    // rather than leaving a null map value.
                    jump_params.put("title", kits.getName() + "");
                    jump_params.put("guide_url", kits.getKit_detail_url() + "");
                    //把map对象传入到CommonJumpBean当中
                    mCommonJumpBean.setJump_params(jump_params);
                    // The jump is not opened here; it goes to whatever subscribes to
                    // CommonJumpEvent.
                    EventBus.getDefault().post(new CommonJumpEvent(mCommonJumpBean));
                }
            }

            @Override
            public void onReportClick(KitsBean.ReportsBean report) {
                // When startLogin returns false, or the report is null, no request is made.
                if (!JumpUtil.startLogin(activity)) return;
                if (null == report) return;
                getContentDetailsData(report);
            }
        });

    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        TeacherHomeActivity teacherActivity = (TeacherHomeActivity) getActivity();
        if (null != teacherActivity) {
            teacherId = teacherActivity.getTeacherId();
        }
        mTeacherColumnPresenter = new TeacherListRequest(context, this);
        // First load, through statusViewManager, which also receives the retry listener.
        getKitsList(statusViewManager);
    }

    /**
     * Reloads the full kit list. The retry listener is created and set only on the first call, so
     * later calls with another manager, or with null, leave the first manager's retry in place.
     */
    private void getKitsList(StatusViewManager statusManager) {
        if (null == kitsListener) {
            kitsListener = new RefreshCallback() {
                @Override
                public void refresh() {
                    getKitsList(statusManager);
                }
            };
            statusManager.setRefreshListener(kitsListener);
        }
        if (null != mTeacherColumnPresenter) {
            // Always sends the refresh flag, because every load returns the full list.
            mTeacherColumnPresenter.requestKitReport(teacherId, true, statusManager, this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
    }

    private void refresh() {
        if (null != mTeacherColumnPresenter) {
            // Jumps to the top first so the replaced list starts in view.
            tips_recycler.scrollToPosition(0);
            mTeacherColumnPresenter.requestKitReport(teacherId, true, null, this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TextEvent event) {
        // Other texts are ignored; for "teacher" only the visible tab reloads.
        if (!event.getText().equals("teacher")) return;
        if (isVisible) {
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPagerEvent(IntValueEvent event) {
        // Any non-null IntValueEvent reloads, whatever its value, and this reload goes through
        // statusViewManager, unlike refresh().
        if (event != null) {
            getKitsList(statusViewManager);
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

    }

    @Override
    public void getTeacherKitsList(List<KitsBean> list, boolean isRefresh) {
        // Both indicators are stopped before the null check, so a null result still ends the
        // spinner.
        if (smart_refrsh.isRefreshing()) {
            smart_refrsh.finishRefresh();
        }
        if (smart_refrsh.isLoading()) {
            smart_refrsh.finishLoadmore();
        }
        if (list == null) return;
        if (mTipsFoldAdapter != null) {
            // Replaces all items; isRefresh is not read because there is no paging.
            mTipsFoldAdapter.setItems(list);
        }
        if (teacher_empty_linear == null) return;
        // An empty list shows the empty view; any items hide it.
        if (list.size() <= 0) {
            teacher_empty_linear.setVisibility(View.VISIBLE);
        } else {
            teacher_empty_linear.setVisibility(View.GONE);
        }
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
     * Creates the presenter on first use, then requests the report's details by report id and
     * category key, passing statusViewManager.
     */
    void getContentDetailsData(KitsBean.ReportsBean report) {
        if (contentDetailPresenter == null) {
            contentDetailPresenter = new ContentRequest(this);
        }
        if (contentDetailPresenter != null) {
            contentDetailPresenter.requestArticleDetail(report.getReport_id(), report.getCategory_key() + "", null, statusViewManager, context);
        }
    }

    @Override
    public void getContentDetailsResult(ContentDetailsEntity result) {
        // The presenter is never null here, because getContentDetailsData creates it before it
        // sends the request behind this callback.
        contentDetailPresenter.postContentJumpEvent(result);
    }

    @Override
    public void refreshData() {
        ZyLogger.i("TeacherTipsFragment  ----> refreshData()");
        // Passes null for the status manager, so this reload carries none, and the retry listener
        // set by the first call stays in place.
        getKitsList(null);
    }
}
