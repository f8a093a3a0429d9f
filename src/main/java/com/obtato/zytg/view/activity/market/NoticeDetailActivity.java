/*
 * Shows the detail of a single notice, report or Ju item, with the data source chosen from intent
 * extras. initView binds the views by hand and wraps scroll_view in a StatusViewManager. initData
 * then reads the extras and calls getNoticeDetails, which either fills the views straight from the
 * extras or asks NewsRepository for a detail, registering a refresh listener that reruns the same
 * request. Results come back through getNoticeDetails(NoticeDetailBean) or getJuDetails, each
 * filling the views according to where. Tapping download stores downUrl and asks the repository
 * for a file type; getFileType then opens FileBrowserActivity with that URL.
 */
package com.obtato.zytg.view.activity.market;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.callback.NoticeDetailCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.clue.NewsRepository;
import com.obtato.zytg.model.bean.BlocksBean;
import com.obtato.zytg.model.bean.JuBean;
import com.obtato.zytg.model.bean.NewsBean;
import com.obtato.zytg.model.bean.NoticeDetailBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;
import com.obtato.zytg.view.activity.web.FileBrowserActivity;

import java.util.List;

@SensorsDataIgnoreTrackAppViewScreen
public class NoticeDetailActivity extends BaseBindingActivity
        implements NoticeDetailCallback {

    /**
     * Assigned by hand in findView rather than through the binding passed to initView.
     */
    FrameLayout back_iv;
    TextView title_tv;
    TextView notice_title_tv;
    TextView time_tv;
    TextView download_pdf_tv;
    TextView content_tv;

    /**
     * Built in initData with this activity as its callback; each load call also passes this
     * activity and statusViewManager.
     */
    private NewsRepository newsNoticePresenter;
    private String detailId;
    private String notice_date;
    private String notice_url;
    private String notice_title;
    /**
     * Written on every download tap and read back in getFileType, so a file type result is paired
     * with the most recently tapped URL.
     */
    private String downUrl;
    private String media;
    private String newContent;

    /**
     * Intent extra keys. BUNDLE_NOTICE_TITLE's value differs from its constant name, so senders
     * must use the constant and not a literal.
     */
    public static final String BUNDLE_DETAIL_ID = "BUNDLE_DETAIL_ID";
    public static final String BUNDLE_PAGE_TYPE = "BUNDLE_PAGE_TYPE";
    public static final String BUNDLE_NOTICE_URL = "BUNDLE_NOTICE_URL";
    public static final String BUNDLE_NOTICE_TITLE = "notice_title";
    public static final String BUNDLE_DATE = "BUNDLE_DATE";
    public static final String BUNDLE_TITLE = "BUNDLE_TITLE";
    public static final String BUNDLE_MEDIA = "BUNDLE_MEDIA";
    public static final String BUNDLE_CONTENT = "BUNDLE_CONTENT";
    public static final String BUNDLE_SENSOR_TITLE = "BUNDLE_SENSOR_TITLE";
    public static final String BUNDLE_WHERE = "BUNDLE_WHERE";

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    /**
     * Defaults to 1 when the extra is absent. A value of 2 sends the request to loadJuDetail
     * whatever where holds.
     */
    private int pageType = 1;
    /**
     * 1 fills the views from extras, 2 loads a notice detail, 3 loads a report detail. With the
     * default 0 and pageType 1, no branch matches and nothing is shown or loaded.
     */
    private int where;
    /**
     * Set only when getNoticeDetails(NoticeDetailBean) delivers a non-null bean. The download
     * click reads it on every path except where 2.
     */
    private NoticeDetailBean noticeDetailBean;
    private String sensorTitle;
    private String title;

    private StatusViewManager statusViewManager;

    @Override
    protected void initView(ViewDataBinding binding) {
        findView();
        // Must exist before initData runs, because getNoticeDetails hands it to the repository and
        // sets its refresh listener.
        statusViewManager = new StatusViewManager(this, findViewById(R.id.scroll_view));
        initData();
    }

    public void initData() {
        detailId = getIntent().getStringExtra(BUNDLE_DETAIL_ID);
        where = getIntent().getIntExtra(BUNDLE_WHERE, 0);
        sensorTitle = getIntent().getStringExtra(BUNDLE_SENSOR_TITLE);
        title = getIntent().getStringExtra(BUNDLE_TITLE);
        pageType = getIntent().getIntExtra(BUNDLE_PAGE_TYPE, 1);
        notice_title = getIntent().getStringExtra(BUNDLE_NOTICE_TITLE);
        notice_url = getIntent().getStringExtra(BUNDLE_NOTICE_URL);
        notice_date = getIntent().getStringExtra(BUNDLE_DATE);
        newContent = getIntent().getStringExtra(BUNDLE_CONTENT);
        media = getIntent().getStringExtra(BUNDLE_MEDIA);
        // The activity title comes from BUNDLE_SENSOR_TITLE; BUNDLE_TITLE is used instead for
        // notice_title_tv and title_tv.
        setTitle(sensorTitle);
        newsNoticePresenter = new NewsRepository(getApplicationContext(), this);
        getNoticeDetails();
    }

    /**
     * pageType is tested before where, so on the Ju path where only decides how getJuDetails lays
     * out the result.
     */
    private void getNoticeDetails() {
        if (pageType == 2) {
            // Refreshing calls this method again. The fields are unchanged, so the same branch and
            // request repeat.
            statusViewManager.setRefreshListener(new RefreshCallback() {
                @Override
                public void refresh() {
                    getNoticeDetails();
                }
            });
            newsNoticePresenter.loadJuDetail(detailId, where, statusViewManager, this);
            return;
        }
        // No request is made here. Each extra is applied only if non-empty, otherwise the layout's
        // own text stays. The download view's visibility is never touched on this path.
        if (where == 1) {
            if (!CheckUtil.isEmpty(media)) {
                title_tv.setText(media);
            }
            if (!CheckUtil.isEmpty(title)) {
                notice_title_tv.setText(title);
            }
            if (!CheckUtil.isEmpty(newContent)) {
                content_tv.setText(newContent);
            }
            return;
        } else if (where == 2) {
            statusViewManager.setRefreshListener(new RefreshCallback() {
                @Override
                public void refresh() {
                    getNoticeDetails();
                }
            });
            newsNoticePresenter.loadNoticeDetail(detailId, statusViewManager, this);
            return;
        } else if (where == 3) {
            statusViewManager.setRefreshListener(new RefreshCallback() {
                @Override
                public void refresh() {
                    getNoticeDetails();
                }
            });
            newsNoticePresenter.loadReportDetail(detailId, statusViewManager, this);
        }
    }

    private void findView() {
        back_iv = (FrameLayout) findViewById(R.id.back_iv);
        title_tv = (TextView) findViewById(R.id.title_tv);
        notice_title_tv = (TextView) findViewById(R.id.notice_title_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        content_tv = (TextView) findViewById(R.id.content_tv);

        back_iv.setOnClickListener(v -> {
            NoticeDetailActivity.this.finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        download_pdf_tv = (TextView) findViewById(R.id.download_pdf_tv);
        // With where 2 the URL comes from the BUNDLE_NOTICE_URL extra. Otherwise it comes from the
        // loaded bean, which is set only after a detail has arrived.
        download_pdf_tv.setOnClickListener(v -> {
            String notice_url;
            if (where == 2) {
                notice_url = NoticeDetailActivity.this.notice_url;
            } else {
                notice_url = NoticeDetailActivity.this.noticeDetailBean.getUrl();
            }
            downUrl = notice_url;
            // The detected type comes back through getFileType, which builds the file name.
            newsNoticePresenter.loadFileType(notice_url, NoticeDetailActivity.this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    @Override
    public void getNoticeDetails(NoticeDetailBean noticeDetailBean) {
        // A null result is ignored, so the views and the bean kept for download stay as they were.
        if (noticeDetailBean == null) return;
        this.noticeDetailBean = noticeDetailBean;

        // The generic date is applied first. On the where 3 path it is then overwritten by
        // publ_date when that is present.
        if (!CheckUtil.isEmpty(noticeDetailBean.getDate())) {
            time_tv.setText(noticeDetailBean.getDate());
        }

        // Nothing beyond the date is applied here; where 1 normally never loads a
        // NoticeDetailBean.
        if (where == 1) {

        } else if (where == 3) {

            if (!CheckUtil.isEmpty(noticeDetailBean.getOrg_name())) {
                title_tv.setText(noticeDetailBean.getOrg_name());
            }
            if (!CheckUtil.isEmpty(noticeDetailBean.getTitle())) {
                notice_title_tv.setText(noticeDetailBean.getTitle());
            }
            if (!CheckUtil.isEmpty(noticeDetailBean.getConclusion())) {
                content_tv.setText(noticeDetailBean.getConclusion());
            }
            if (!CheckUtil.isEmpty(noticeDetailBean.getPubl_date())) {
                time_tv.setText(noticeDetailBean.getPubl_date());
            }
            // The download view is shown only when the bean has a URL, which is the same URL the
            // click handler reads for this path.
            if (!CheckUtil.isEmpty(noticeDetailBean.getUrl())) {
                download_pdf_tv.setVisibility(View.VISIBLE);
            } else {
                download_pdf_tv.setVisibility(View.GONE);
            }
        } else if (where == 2) {

            // The header fields come from extras and are set even when empty or null. Only the
            // body text is taken from the loaded bean.
            title_tv.setText(title);
            notice_title_tv.setText(notice_title);
            time_tv.setText(notice_date);
            // Visibility follows the notice_url extra, matching the URL the download click uses
            // when where is 2.
            if (!CheckUtil.isEmpty(notice_url)) {
                download_pdf_tv.setVisibility(View.VISIBLE);
            } else {
                download_pdf_tv.setVisibility(View.GONE);
            }
            if (!CheckUtil.isEmpty(noticeDetailBean.getContent())) {
                content_tv.setText(noticeDetailBean.getContent());
            }
        }
    }

    @Override
    public void getJuDetails(JuBean juBean) {
        // An empty result shows a toast and closes the screen. The return stops any later field
        // from being read.
        if (CheckUtil.isEmpty(juBean)) {
            ToastUtil.showToast("该内容已被删除。");
            finish();
            return;
        }
        if (!CheckUtil.isEmpty(juBean.getPubDataTime())) {
            // The timestamp is reformatted by TimeHandleUtils to drop seconds. The where 3 branch
            // below repeats the same step.
            time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(juBean.getPubDataTime()));
        }
        if (where == 1) {
            if (!CheckUtil.isEmpty(juBean.getTitle())) {
                notice_title_tv.setText(juBean.getTitle());
            }
            if (!CheckUtil.isEmpty(media)) {
                title_tv.setText(media);
            }
            if (!CheckUtil.isEmpty(juBean.getContent())) {
                content_tv.setText(juBean.getContent());
            }
        } else if (where == 3) {
            if (!CheckUtil.isEmpty(media)) {
                title_tv.setText(media);
            }

            if (!CheckUtil.isEmpty(juBean.getTitle())) {
                notice_title_tv.setText(juBean.getTitle());
            }
            if (!CheckUtil.isEmpty(juBean.getContent())) {
                content_tv.setText(juBean.getContent());
            }
            if (!CheckUtil.isEmpty(juBean.getPubDataTime())) {
                time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(juBean.getPubDataTime()));
            }
        } else if (where == 2) {
            // Unlike the other branches, media, title and time are set without emptiness checks.
            title_tv.setText(media);
            notice_title_tv.setText(juBean.getTitle());
            time_tv.setText(TimeHandleUtils.getProcessedWithoutSecondTime(juBean.getPubDataTime()));
            if (!CheckUtil.isEmpty(juBean.getContent())) {
                content_tv.setText(juBean.getContent());
            }
        }
    }

    /**
     * List results delivered to this callback are ignored on this screen.
     */
    @Override
    public void getNewsNoticeReportData(List<NewsBean> newsBeanList, boolean finalLastPage) {

    }

    public void getBlocksBeanReportData(List<BlocksBean> blocksBeanList, boolean finalLastPage) {

    }

    @Override
    public void faild(boolean isShowEmpty) {
    }

    @Override
    public void getFileType(String type) {
        // The name joins notice_title and the returned type, e.g. "Annual" and "pdf" give
        // "Annual.pdf". notice_title comes only from the extra, so a missing extra yields
        // "null.pdf".
        String fileName = notice_title + "." + type;
        FileBrowserActivity.start(this, downUrl, fileName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the status manager is released last.
        statusViewManager.onDestroy();
    }

}
