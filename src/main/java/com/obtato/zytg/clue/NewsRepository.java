/*
 * Loads a stock's news, notices and research reports page by page, along with notice, report and
 * Ju details and a file's type. Everything is delivered to the single NoticeDetailCallback given
 * at construction. The three list loaders share one result method and one failure path, and pass
 * the caller's isUp flag unchanged into both, so the receiver can match each answer to the request
 * that asked for it. The detail and file-type loaders have no failure handler, so a failed request
 * produces no callback.
 */
package com.obtato.zytg.clue;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.NoticeDetailCallback;
import com.obtato.zytg.model.bean.JuBean;
import com.obtato.zytg.model.entity.NewsEntity;
import com.obtato.zytg.model.entity.NoticeDetailEntity;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.model.form.JuDetailForm;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.widget.statusview.StatusView;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class NewsRepository {

    /**
     * May be null; every use checks it before calling.
     */
    private NoticeDetailCallback newsCallback;
    private Context context;

    public NewsRepository(Context context, NoticeDetailCallback newsCallback) {
        this.context = context;
        this.newsCallback = newsCallback;
    }

    /**
     * code fills the {symbol} path segment, and startId and page go out as query parameters.
     */
    public void loadStockNews(String code, String startId, int page, boolean isUp, StatusView statusView) {
        Request2.builder()
                .url("/api/v2/sc/stocks/{symbol}/news")
                .pathParam("symbol", code)
                .param("startId", startId)
                .param("page", page)
                .statusView(statusView)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failure reports faild with the same isUp the request was made with.
                        notifyFailed(isUp);
                    }
                })
                .build()
                .get()
                .execute(new SuccessCallback<NewsEntity>() {
                    @Override
                    public void success(NewsEntity entity) {
                        // An empty entity ends the call without a result and without calling
                        // faild, so the receiver hears nothing.
                        if (CheckUtil.isEmpty(entity)) return;
                        if (newsCallback != null)
                            newsCallback.getNewsNoticeReportData(entity.getData(), isUp);

                    }
                });
    }

    /**
     * 获取文件的类型
     */
    public void loadFileType(String url, LifecycleOwner lifecycleOwner) {
        // Derives the type URL by inserting "/type" before the first '?'; for example,
        // "/doc/12?k=v" becomes "/doc/12/type?k=v". A URL without a '?' returns before any request
        // is made.
        StringBuilder stringBuilder = new StringBuilder(url);
        int token = url.indexOf("?");
        if (token < 0) return;
        stringBuilder.insert(token, "/type");
        Request2.builder()
                .url(stringBuilder.toString())
                .lifecycle(lifecycleOwner)
                .build()
                .get()
                .execute(new SuccessCallback<Result<String>>() {
                    @Override
                    public void success(Result<String> result) {
                        // An empty type is ignored; otherwise it is lowercased before delivery, so
                        // "PDF" arrives as "pdf".
                        if (CheckUtil.isEmpty(result.getData())) return;
                        if (null != newsCallback && null != result.getData()) {
                            newsCallback.getFileType(result.getData().toLowerCase());
                        }
                    }
                });
    }

    /**
     * Same flow as loadStockNews, aimed at the notices path, with results sent to the same
     * callback method.
     */
    public void loadStockNotices(String code, String startId, int page, boolean isUp, StatusView statusView) {
        Request2.builder()
                .url("/api/v2/sc/stocks/{symbol}/notices")
                .pathParam("symbol", code)
                .param("startId", startId)
                .param("page", page)
                .statusView(statusView)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        notifyFailed(isUp);
                    }
                })
                .build()
                .get()
                .execute(new SuccessCallback<NewsEntity>() {
                    @Override
                    public void success(NewsEntity entity) {
                        if (CheckUtil.isEmpty(entity)) return;
                        if (newsCallback != null)
                            newsCallback.getNewsNoticeReportData(entity.getData(), isUp);
                    }
                });
    }

    /**
     * Reports take only startId as a query parameter, with no page number.
     */
    public void loadStockReports(String code, String startId, boolean isUp, StatusView statusView) {
        Request2.builder()
                .url("/api/v2/sc/stocks/{symbol}/reports")
                .pathParam("symbol", code)
                .param("startId", startId)
                .statusView(statusView)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        notifyFailed(isUp);
                    }
                })
                .build()
                .get()
                .execute(new SuccessCallback<NewsEntity>() {
                    @Override
                    public void success(NewsEntity entity) {
                        if (CheckUtil.isEmpty(entity)) return;
                        if (newsCallback != null)
                            newsCallback.getNewsNoticeReportData(entity.getData(), isUp);
                    }
                });
    }

    /**
     * Notice and report details both arrive through getNoticeDetails, so the receiver cannot tell
     * them apart by the callback alone.
     */
    public void loadNoticeDetail(String noticeId, StatusViewManager statusViewManager, LifecycleOwner lifecycleOwner) {
        Request2.builder()
                .url("/api/v2/sc/stocks/notice/detail/{noticeId}")
                .pathParam("noticeId", noticeId)
                .lifecycle(lifecycleOwner)
                .statusViewManager(statusViewManager)
                .build()
                .get()
                .execute(new SuccessCallback<NoticeDetailEntity>() {
                    @Override
                    public void success(NoticeDetailEntity entity) {
                        if (CheckUtil.isEmpty(entity)) return;
                        if (newsCallback != null)
                            newsCallback.getNoticeDetails(entity.getData());
                    }
                });
    }

    public void loadReportDetail(String reportId, StatusViewManager statusViewManager, LifecycleOwner lifecycleOwner) {
        Request2.builder()
                .url("/api/v2/sc/stocks/report/detail/{reportId}")
                .pathParam("reportId", reportId)
                .lifecycle(lifecycleOwner)
                .statusViewManager(statusViewManager)
                .build()
                .get()
                .execute(new SuccessCallback<NoticeDetailEntity>() {
                    @Override
                    public void success(NoticeDetailEntity entity) {
                        if (CheckUtil.isEmpty(entity)) return;
                        if (newsCallback != null)
                            newsCallback.getNoticeDetails(entity.getData());
                    }
                });
    }

    /**
     * The Ju id and type go in a POST body, and the result's data is forwarded even when it is
     * null.
     */
    public void loadJuDetail(String juId, int type, StatusViewManager statusViewManager, LifecycleOwner lifecycleOwner) {
        JuDetailForm juDetailForm = new JuDetailForm();
        juDetailForm.setId(juId);
        juDetailForm.setType(type);
        Request2.builder().url("/api/v2/sc/jy/detail-info")
                .body(juDetailForm)
                .lifecycle(lifecycleOwner)
                .statusViewManager(statusViewManager)
                .build().post()
                .execute(new SuccessCallback<Result<JuBean>>() {
                    @Override
                    public void success(Result<JuBean> result) {
                        if (newsCallback != null) {
                            newsCallback.getJuDetails(result.getData());
                        }
                    }
                });
    }

    /**
     * The shared failure path for the three list loaders; it does nothing when no callback was
     * given.
     */
    private void notifyFailed(boolean isUp) {
        if (newsCallback != null) {
            newsCallback.faild(isUp);
        }
    }
}
