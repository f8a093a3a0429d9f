/*
 * Shows the video list tab of a course: a styled heading of course name and video title, a line
 * with the title of the currently selected video, and a RecyclerView of the course's videos.
 * Course details arrive in onEvent, either from the activity's detailsBean in initData or from a
 * ContentDetailsHolder on EventBus. onEvent draws the heading and asks CourseVideoListRequest for
 * the list, which comes back through getCourseVideoData and is kept for getNextVideoData. An
 * allowed tap on a row goes through the presenter to getOnItemClickEvent and also posts a
 * CourseVideoEvent. initViews must run before initData, which reads the activity field it sets.
 */
package com.obtato.zytg.view.fragment.learn;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.callback.CourseVideoCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.event.ContentDetailsHolder;
import com.obtato.zytg.event.CourseVideoEvent;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.model.entity.CourseVideoListEntityAdd;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.presenter.content.CourseVideoListRequest;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.teacher.TeacherCourseActivity;
import com.obtato.zytg.view.adapter.CourseVideoListAdapter;
import com.obtato.zytg.view.fragment.base.BaseFragment;
import com.zy.core.utils.log.ZyLogger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频课程-视频列表
 */
@SensorsDataFragmentTitle(title = "课程-视频列表")
public class CourseVideoListFragment extends BaseFragment implements CourseVideoCallback {

    @BindView(R.id.ll_course_video_list)
    LinearLayout ll_course_video_list;
    @BindView(R.id.course_video_recyclerview)
    RecyclerView course_video_recyclerview;
    @BindView(R.id.course_video_xrecyclerview_rl)
    RelativeLayout course_video_xrecyclerview_rl;
    @BindView(R.id.course_video_name)
    TextView course_video_name;
    @BindView(R.id.course_video_title)
    TextView course_video_title;

    private ContentDetailsEntity.DataBean dataBean;
    private StatusViewManager statusViewManager;
    private CourseVideoListRequest presenter;// 用于网络请求和数据处理
    /**
     * Created on the first list request and then reused for every later one.
     */
    private RefreshCallback onRefreshListener;
    private CourseVideoListAdapter courseVideoListAdapter;
    /**
     * Last non-empty list received; getNextVideoData searches it.
     */
    private List<CourseVideoListEntityAdd.DataBean> mCourseVideoList;
    TeacherCourseActivity activity;
    /**
     * Course code for the list request; an empty string when no details exist.
     */
    private String courseCode;

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        // Status views wrap the list container, and this same manager is passed to every list
        // request.
        statusViewManager = new StatusViewManager(context, course_video_xrecyclerview_rl);
        activity = (TeacherCourseActivity) getActivity();
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        course_video_recyclerview.setLayoutManager(linearLayoutManager);
        courseVideoListAdapter = new CourseVideoListAdapter(getActivity().getApplicationContext());
        course_video_recyclerview.setAdapter(courseVideoListAdapter);

        courseVideoListAdapter.setOnItemClickListener(new CourseVideoListAdapter.CourseVideoItemClickListener() {
            @Override
            public void onItemClick(final CourseVideoListEntityAdd.DataBean recDatasEntity, final int position, View view) {
                // Called on every tap, whether or not the tap goes on to switch videos.
                activity.saveTime();
                // Defaults to 0 when the launching intent has no access_deny extra.
                int denyBroadcast = activity.getIntent().getIntExtra("access_deny", 0);
                // A tap switches videos in only two cases. Either the activity's isTureOnClick
                // flag is set, and this branch clears it so later taps fall through, or
                // access_deny is nonzero. Otherwise only the tracking call below runs.
                if (activity!=null&&activity.isTureOnClick){
                    activity.isTureOnClick = false;
                    presenter.onItemClick(recDatasEntity);
                    // This fragment is registered too, so the post also reaches its own
                    // onCourseVideoEvent and updates course_video_title.
                    EventBus.getDefault().post(new CourseVideoEvent(recDatasEntity));
                }else if (activity!=null&&denyBroadcast!=0){
                    presenter.onItemClick(recDatasEntity);
                    EventBus.getDefault().post(new CourseVideoEvent(recDatasEntity));
                }

                // Tracking runs for every tap, including those that did not switch videos.
                ViewClickTracker.getInstance().trackClickWithScreen(view, recDatasEntity.getCategory_name(), recDatasEntity.getTitle(), "课程详情");
            }
        });
    }

    /**
     * 点击切换视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseVideoEvent(CourseVideoEvent courseVideoEvent) {
        if (courseVideoEvent != null) {
            refrashTitle(courseVideoEvent);
        }
    }

    /**
     * 传取视频详情实体类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeacherCourseEvent(ContentDetailsHolder contentDetails) {
        if (contentDetails != null) {
            onEvent(contentDetails.getContentDetails());
        }
    }

    /**
     * Unlike the intro tab, a null bean returns early: the heading and list stay as they were and
     * no request is made.
     */
    private void onEvent(ContentDetailsEntity.DataBean bean) {
        dataBean = bean;
        if (dataBean != null) {
            courseCode = dataBean.getCourseCode();
        } else {
            courseCode = "";
            return;
        }
        String course = dataBean.getCourse_name();
        // Example: course name "Math" and title "Intro" give "Math  Intro". The span [0, 4) is
        // dark at font_size_40, the span [6, 11) is grey at font_size_32_new, and the two spaces
        // stay unstyled.
        String st = course + "  " + dataBean.getTitle();

        SpannableString mSpannableString = new SpannableString(st);
        int simpleContentSize = getResources().getDimensionPixelSize(R.dimen.font_size_40);
        ForegroundColorSpan securityCodeColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        AbsoluteSizeSpan securityCodeSizeSpan = new AbsoluteSizeSpan(simpleContentSize);
        mSpannableString.setSpan(securityCodeColorSpan, 0, dataBean.getCourse_name().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mSpannableString.setSpan(securityCodeSizeSpan, 0, dataBean.getCourse_name().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        int simpleContentSize2 = getResources().getDimensionPixelSize(R.dimen.font_size_32_new);
        ForegroundColorSpan securityCodeColorSpan2 = new ForegroundColorSpan(Color.parseColor("#999999"));
        AbsoluteSizeSpan securityCodeSizeSpan2 = new AbsoluteSizeSpan(simpleContentSize2);
        mSpannableString.setSpan(securityCodeColorSpan2, dataBean.getCourse_name().length() + 2, mSpannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mSpannableString.setSpan(securityCodeSizeSpan2, dataBean.getCourse_name().length() + 2, mSpannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        course_video_name.setText(mSpannableString);

        getCourseVideoList();
    }

    /**
     * 切换视频后刷新标题
     */
    private void refrashTitle(CourseVideoEvent courseVideoEvent) {
        // Sets only course_video_title; the heading keeps the title from the last details event.
        String title = courseVideoEvent.getCourseVideo().getTitle();
        if (title != null) {
            ZyLogger.e("ssssss" + courseVideoEvent.getCourseVideo().getTitle());
            course_video_title.setText(courseVideoEvent.getCourseVideo().getTitle());
        }
    }

    @Override
    public void initData() {
        presenter = new CourseVideoListRequest(context, this);
        // Applies details the activity already holds, so the list loads without waiting for a
        // ContentDetailsHolder post.
        if (!CheckUtil.isEmpty(activity.detailsBean)){
            onEvent(activity.detailsBean);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_video_list;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View v) {

    }

    /**
     * 获取视频课程列表
     */
    private void getCourseVideoList() {
        // The refresh callback is built and registered once. Its refresh call reruns this method,
        // which reads courseCode at that moment, so a retry asks for the most recent course.
        if (onRefreshListener == null) {
            onRefreshListener = new RefreshCallback() {
                @Override
                public void refresh() {
                    getCourseVideoList();
                }
            };
            statusViewManager.setRefreshListener(onRefreshListener);
        }
        presenter.requestCourseVideoList(courseCode, statusViewManager, this);
    }

    @Override
    public void getCourseVideoData(List<CourseVideoListEntityAdd.DataBean> recdatas) {
        // An empty or null result leaves the previous list and the adapter content in place.
        if (CheckUtil.isEmpty(recdatas)) {
            return;
        }
        this.mCourseVideoList = recdatas;
        // Each row whose detail_id matches the current video, ignoring case, calls setData with
        // that index. With no match, setData is never called and the adapter keeps its old data.
        for (int i = 0; i < recdatas.size(); i++) {
            if (recdatas.get(i).getDetail_id().equalsIgnoreCase(dataBean.getDetail_id())) {
                courseVideoListAdapter.setData(recdatas, i);
            }
        }
    }

    /**
     * 拿到下一个视频实体类，当前为最后一个时返回第一个
     */
    public CourseVideoListEntityAdd.DataBean getNextVideoData() {
        if (CheckUtil.isEmpty(mCourseVideoList)) {
            return null;
        }
        // A one-item list has no other video, so null is returned instead of the same video again.
        if (mCourseVideoList.size() == 1) {
            return null;
        }
        // Example with three videos: if the current one is at index 0, index 1 is returned. If it
        // is at index 2, position 3 fails the first check and passes the second, so index 0 is
        // returned. If no detail_id matches, the loop ends and null is returned.
        for (int i = 0; i < mCourseVideoList.size(); i++) {
            if (mCourseVideoList.get(i).getDetail_id().equalsIgnoreCase(dataBean.getDetail_id())) {
                int position = i + 1;
                if (position < mCourseVideoList.size()) {
                    return mCourseVideoList.get(position);
                }
            }
            if (mCourseVideoList.get(i).getDetail_id().equalsIgnoreCase(dataBean.getDetail_id())) {
                int position = i + 1;
                if (position >= mCourseVideoList.size()) {
                    return mCourseVideoList.get(0);
                }
            }
        }

        return null;
    }

    @Override
    public void getOnItemClickEvent(CourseVideoListEntityAdd.DataBean dataBean) {
        // Reached after presenter.onItemClick, and hands the tapped video's detail_id and
        // category_key to the activity.
        activity.getDetail(dataBean.getDetail_id(), dataBean.getCategory_key(), true);
    }

    @Override
    public void onDestroyView() {
        // Stops event delivery before the views are released.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
