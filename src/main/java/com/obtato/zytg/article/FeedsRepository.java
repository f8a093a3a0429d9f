/*
 * Loads the home feeds and delivers each result to one HomeCallback: elite and favorite lists
 * paged by start time, headline and flash news paged by cursor id, and the elite top carousel.
 * Each request is bound to the caller's LifecycleOwner. The refresh or flag value passed in is
 * handed back with the data, so the listener can decide whether to replace or append. When a
 * SmartRefreshLayout is supplied, failure paths end both its refresh and load-more indicators so
 * the pull-to-refresh UI stops spinning.
 */
package com.obtato.zytg.article;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.callback.HomeCallback;
import com.obtato.zytg.model.entity.HomeListEntity;
import com.obtato.zytg.model.entity.HomeNewsEntity;
import com.obtato.zytg.model.entity.HomeSevenEntity;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.widget.statusview.StatusView;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.log.ZyLogger;

public class FeedsRepository {
    /**
     * Shared by every method and checked for null on each success path.
     */
    private HomeCallback homeListener;

    public FeedsRepository(HomeCallback homeListener) {
        this.homeListener = homeListener;
    }

    /**
     * -------------------------通用处理refresh层统一关闭刷新型 和fail收银层操作(编写注意引入 LifecycleOwner 根据具体的activity 或fragement而定)-------------------------
     */
    public void loadEliteFeeds(String mStartTime, StatusView mStatusView, boolean refresh, SmartRefreshLayout refreshLayout, LifecycleOwner owner) {
        Request2.builder()
                .url("/api/v2/client/feeds/elite")
                .queryParam("startTime", mStartTime)
                .statusView(mStatusView)
                .lifecycle(owner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        if (refreshLayout != null) {
                            // Both indicators are ended because the failed call may have been
                            // either a pull-to-refresh or a load-more.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        }
                    }
                })
               .builder().get()
                .onSuccess(new SuccessCallback<HomeListEntity>() {
                    @Override
                    public void success(HomeListEntity o) {
                        handleResult(o);
                    }

                    // Success leaves refreshLayout alone here; ending the indicators is up to the
                    // listener.
                    private void handleResult(HomeListEntity data) {
                        if (homeListener != null)
                            homeListener.getHomeEliteList(data.getData(), refresh, data.isCache());

                    }
                });
    }


    /**
     * -------------------------通用处理refresh层统一关闭刷新型 和fail收银层操作(编写注意引入 LifecycleOwner 根据具体的activity 或fragement而定)-------------------------
     */
    public void loadFavoriteFeeds(String mStartTime, StatusViewManager mStatusView, boolean refresh, SmartRefreshLayout refreshLayout, LifecycleOwner owner) {
        Request2.builder()
                .url("/api/v2/client/feeds/favorite")
                .queryParam("startTime", mStartTime)
                .lifecycle(owner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        }
                    }
                })
               .builder().get()
                .onSuccess(new SuccessCallback<HomeListEntity>() {
                    @Override
                    public void success(HomeListEntity o) {
                        handleResult(o);
                    }

                    private void handleResult(HomeListEntity data) {
                        // Only the refresh indicator is ended on success; load-more is left for
                        // the listener to finish.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        if (homeListener != null)
                            homeListener.getHomeEliteList(data.getData(), refresh, data.isCache());

                    }
                });
    }

    /**
     * -------------------------通用处理cursorId查找数据(编写注意引入 LifecycleOwner 根据具体的activity 或fragement而定)------------------------
     * 获取头条数据
     */
    public void loadHotNews(String mHeadlineCursorId, Context context, SmartRefreshLayout smartRefreshLayout, boolean flag, LifecycleOwner owner) {
        Request2.builder()
                .url("/api/v2/sc/news/hots")
                .lifecycle(owner)
                .queryParam("cursorId", mHeadlineCursorId)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        ZyLogger.i("getHomeNewsList ---> onFailure");
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadmore();
                        }
                    }
                })
               .builder().get()
                .onSuccess(new SuccessCallback<HomeNewsEntity>() {
                    @Override
                    public void success(HomeNewsEntity o) {
                        handleResult(o);
                    }

                    private void handleResult(HomeNewsEntity data) {
                        // A null response stops here without resetting the refresh layout.
                        if (data == null)
                            return;
                        // Code 0 delivers the headlines. Any other code only stops the refresh
                        // indicators, and the listener hears nothing.
                        if (data.getCode() == 0) {
                            if (homeListener != null)
                                homeListener.getHomeHeadline(data.getData(), flag, data.isCache());
                        } else if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadmore();
                        }
                    }
                });
    }

    /**
     * -------------------------通用处理cursorId查找数据(编写注意引入 LifecycleOwner 根据具体的activity 或fragement而定)-------------------------
     * 获取快讯数据
     */
    public void loadFlashNews(String mFlashCursorId, Context context, boolean flag, LifecycleOwner owner) {
        Request2.builder()
                .url("/api/v2/sc/news/h24s")
                .lifecycle(owner)
                .queryParam("cursorId", mFlashCursorId)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        // Failure is only logged; this method takes no refresh layout, so no UI is
                        // reset.
                        ZyLogger.i("getHomeSevenList ---> onFailure");
                    }
                })
               .builder().get()
                .onSuccess(new SuccessCallback<HomeSevenEntity>() {
                    @Override
                    public void success(HomeSevenEntity o) {
                        handleResult(o);
                    }

                    private void handleResult(HomeSevenEntity data) {
                        if (data == null)
                            return;
                        // No code check here: the data of any non-null response goes to the
                        // listener along with flag.
                        if (homeListener != null)
                            homeListener.getHomeFlash(data.getData(), flag);
                    }
                });
    }

    /**
     * -------------------------通用处理(修改注意引入 LifecycleOwner 根据具体的activity 或fragement而定)-------------------------
     * 获取精选头部轮播数据
     */
    public void loadSelectedTop(LifecycleOwner owner) {
        // No paging key; the carousel comes from a single request.
        Request2.builder()
                .url("/api/v2/client/feeds/elite/top")
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        // Lets the caller handle a missing carousel when the request fails.
                        homeListener.getHomeSelectedTopFail();
                    }
                })
                .lifecycle(owner)
               .builder().get()
                .onSuccess(new SuccessCallback<HomeListEntity>() {
                    @Override
                    public void success(HomeListEntity o) {
                        handleResult(o);
                    }

                    private void handleResult(HomeListEntity data) {
                        if (homeListener != null)
                            homeListener.getHomeSelectedTop(data.getData());
                    }
                });
    }
}
