/*
 * Shows the introduction tab of a video course: a styled heading made of the course name and a
 * video title, and a WebView that loads the course's description URL. Course details reach onEvent
 * in one of two ways: from the hosting TeacherCourseActivity's detailsBean in initData, or from a
 * ContentDetailsHolder posted on EventBus. onEvent stores the course code and asks
 * CourseInfoRequest for course info, which comes back through getCourseInfoData. showTitle then
 * builds the heading and loads the page, and it also runs when a CourseVideoEvent reports a
 * switched video. initViews must run before initData, because initData reads the activity field
 * that initViews sets.
 */
package com.obtato.zytg.view.fragment.learn;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.obtato.zytg.callback.CourseInfoCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.event.ContentDetailsHolder;
import com.obtato.zytg.event.CourseVideoEvent;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.model.entity.CourseInfoEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.presenter.content.CourseInfoRequest;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.teacher.TeacherCourseActivity;
import com.obtato.zytg.view.fragment.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频课程-简介
 */
@SensorsDataFragmentTitle(title ="课程-视频介绍")
public class CourseInfoFragment extends BaseFragment implements CourseInfoCallback {

    @BindView(R.id.course_fragment_ll)
    LinearLayout course_fragment_ll;
    @BindView(R.id.course_webview)
    WebView course_webview;
    @BindView(R.id.course_info_title)
    TextView course_info_title;
    @BindView(R.id.course_info_name)
    TextView course_info_name;

    /**
     * Details of the current video; null after an event that carried none.
     */
    private ContentDetailsEntity.DataBean dataBean;
    private StatusViewManager statusViewManager;
    private CourseInfoRequest presenter;// 用于网络请求和数据处理
    private RefreshCallback onRefreshListener;
    /**
     * Last course info returned by the request; until it is set, showTitle does nothing.
     */
    private CourseInfoEntity courseInfoEntity;
    /**
     * Course code sent with the info request; an empty string when no details are present.
     */
    private String courseCode;
    TeacherCourseActivity activity;

    @Override
    public void initViews() {
        // Subscribes to CourseVideoEvent and ContentDetailsHolder posts; paired with the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
        statusViewManager = new StatusViewManager(context, course_fragment_ll);
        // The cast assumes the host is TeacherCourseActivity; any other host throws
        // ClassCastException here.
        activity = (TeacherCourseActivity) getActivity();
        initWebASettings();
        // A default WebViewClient keeps page navigation inside this WebView instead of handing
        // links to another app.
        course_webview.setWebViewClient(new WebViewClient());
    }

    private void initWebASettings() {
        WebSettings webSettings = course_webview.getSettings();
        //2.打开js功能
        webSettings.setJavaScriptEnabled(true);
        //3.使用默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //4.使能缩放手势
        webSettings.setBuiltInZoomControls(true);
        //5.支持缩放
        webSettings.setSupportZoom(true);
        //6.隐藏缩放图标
        webSettings.setDisplayZoomControls(false);
        //7.单列布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //8.页面适配屏幕宽度
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
    }

    @Override
    public void initData() {
        presenter = new CourseInfoRequest(context, this);
        // Applies details the activity already holds, so the tab fills without waiting for a
        // ContentDetailsHolder post.
        if (!CheckUtil.isEmpty(activity.detailsBean)){
            onEvent(activity.detailsBean);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void processClick(View v) {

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
     * Stores the details and shows the plain title, or an empty string when bean is null, until
     * showTitle replaces it with the styled heading. A new info request is issued even for a null
     * bean, using an empty course code.
     */
    private void onEvent(ContentDetailsEntity.DataBean bean) {
        dataBean = bean;
        if (dataBean != null){
            courseCode = dataBean.getCourseCode();
        }else {
            courseCode = "";
        }

        course_info_name.setText(dataBean != null ? dataBean.getTitle() : "");

        getCourseInfo();
    }

    /**
     * 切换视频后刷新标题
     */
    private void refrashTitle(CourseVideoEvent courseVideoEvent) {
        // Only the title part changes; the course name in the heading still comes from
        // courseInfoEntity.
        String title = courseVideoEvent.getCourseVideo().getTitle();
        if (title != null) {
            showTitle(title);
        }
    }

    /**
     * 获取课程简介
     */
    private void getCourseInfo() {
        presenter.requestCourseInfo(courseCode, null, this);
    }

    @Override
    public void getCourseInfoData(CourseInfoEntity couresInfoEntity) {
        this.courseInfoEntity = couresInfoEntity;
        showTitle(dataBean.getTitle());
    }

    private void showTitle(String title) {
        // Nothing is drawn until course info has arrived and the activity and views are present,
        // so title switches made before that are dropped.
        if (courseInfoEntity != null && !CheckUtil.isEmpty(activity) && !CheckUtil.isEmpty(course_info_name) && !CheckUtil.isEmpty(course_webview)) {
            String course = courseInfoEntity.getData().getCourse().getName();
            // Example: course "Math" and title "Intro" give "Math  Intro", 11 characters long.
            String st = course + "  " + title;

            SpannableString mSpannableString = new SpannableString(st);
            int simpleContentSize = activity.getResources().getDimensionPixelSize(R.dimen.font_size_40);
            ForegroundColorSpan securityCodeColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
            AbsoluteSizeSpan securityCodeSizeSpan = new AbsoluteSizeSpan(simpleContentSize);
            // The course part, [0, 4) in the example, is dark and uses font_size_40.
            mSpannableString.setSpan(securityCodeColorSpan, 0, course.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mSpannableString.setSpan(securityCodeSizeSpan, 0, course.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            int simpleContentSize2 = activity.getResources().getDimensionPixelSize(R.dimen.font_size_32_new);
            ForegroundColorSpan securityCodeColorSpan2 = new ForegroundColorSpan(Color.parseColor("#999999"));
            AbsoluteSizeSpan securityCodeSizeSpan2 = new AbsoluteSizeSpan(simpleContentSize2);
            // The +2 skips the two separator spaces, which stay unstyled; in the example the title
            // span is [6, 11), grey, using font_size_32_new.
            mSpannableString.setSpan(securityCodeColorSpan2, course.length() + 2, mSpannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mSpannableString.setSpan(securityCodeSizeSpan2, course.length() + 2, mSpannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


            course_info_name.setText(mSpannableString);

            String url = courseInfoEntity.getData().getCourse().getFull_text_description();
            // The page URL comes from the course's full_text_description field, and the same URL
            // is also passed to JSHookAop.loadUrl.
            course_webview.loadUrl(url);
            JSHookAop.loadUrl(course_webview, url);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_info;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the views are torn down, so no event handler touches released views.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
