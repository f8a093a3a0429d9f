/*
 * Switches a FrameLayout between loading, empty, error and content layouts, showing one state at a
 * time. Callers use the public show methods or showStatus, and each of these posts to the main
 * handler. There a switch picks one private show*State method, which makes its own layout visible
 * and hides every other one. Every status layout except the content one lives in a ViewStub: it is
 * inflated on first use, and after that the stored view is only toggled. The content view is added
 * separately through setSuccessView. The net error, no net, no authority, no task and no message
 * layouts wire their btn_refresh to one shared listener, which shows loading and then calls the
 * RetryListener.
 */
package com.obtato.zytg.view.widget.statusview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;
import com.zy.core.app.AppContext;
import com.zy.core.http.request.StateView;
import com.zy.core.utils.log.ZyLogger;

public class StatusView extends FrameLayout implements StateView {
    /**
     * Status codes accepted by showStatus. Any value not listed here falls to the default branch
     * and ends up as SUCCESS.
     */
    private static final int LOADING = 1;
    private static final int NET_ERROR = 2;
    private static final int NO_DATA = 3;
    private static final int SUCCESS = 4;
    private static final int NO_FILE = 6;
    private static final int NO_TASK = 7;
    private static final int NO_MORE_MSG = 8;
    private static final int NO_NET = 9;
    private static final int NO_AUTHORITY = 16;
    private static final int READY_DATA = 17;

    /**
     * Set in initView. Because inflate is given this as the parent and attaches to it, the
     * returned view is this StatusView itself, so the status stubs are looked up among its own
     * children.
     */
    private FrameLayout rootLayout;
    /**
     * Each field stays null until its stub is first inflated, or until setSuccessView runs. The
     * hide methods skip null fields, so a state that is never shown is never created.
     */
    private View loadingView, noDataView, noFileView, noTaskView, noMsgView, netErrorView, noNetView, successView, noAuthorityView,readyDataView;
    private RetryListener retryListener;
    private TextView emptyCueView;
    /**
     * Shared by every layout that has a btn_refresh. A click switches to LOADING before calling
     * onRetry, so the loading layout is already queued when the caller restarts its request.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_refresh) {
                if (retryListener != null) {
                    showStatus(LOADING);
                    retryListener.onRetry();
                }
            }
            // Recorded for every click on this listener, whether or not it was the refresh button
            // and whether or not a retry listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public StatusView(Context context) {
        super(context, null);
        initView(context);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates the container layout that holds the ViewStubs directly into this view. Every
     * constructor calls it, so every creation path gets the stubs.
     */
    private void initView(Context context) {
        rootLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.widge_status_view, this);
    }

    /**
     * 加载成功的view
     */
    public void setSuccessView(int layoutId) {
        // Only the first call takes effect, and later calls with another layoutId are ignored.
        // Inflating with a null parent drops the layout's own root params, so MATCH_PARENT params
        // are supplied. Index 0 places the content under the status layouts, which a FrameLayout
        // draws on top.
        if (successView == null) {
            successView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.addView(successView, 0, params);
        }

    }

    /**
     * Can be called from any thread: the work is posted to the main handler, so the view change
     * happens later on the main thread, in posting order. Unknown codes hit default, which calls
     * showSuccess and posts SUCCESS again. For example, status 5 takes two posts before the
     * content state is applied.
     */
    public void showStatus(int status) {
        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                switch (status) {
                    case LOADING:
                        showLoadingState();
                        break;
                    case NO_DATA:
                        showNoDataState();
                        break;
                    case NO_FILE:
                        showNoFileState();
                        break;
                    case NET_ERROR:
                        showNetErrorState();
                        break;
                    case SUCCESS:
                        showSuccessState();
                        break;
                    case NO_NET:
                        showNoNetState();
                        break;
                    case NO_TASK:
                        showNoTaskState();
                        break;
                    case NO_MORE_MSG:
                        showNoMsgState();
                        break;
                    case READY_DATA:
                        showReadyDataState();
                        break;
                    case NO_AUTHORITY:
                        showNoAuthorityState();
                        break;
                    default:
                        showSuccess();
                        break;
                }
            }
        });
    }


    private void showLoadingState() {
        // A ViewStub removes itself from the hierarchy when inflated, so finding it here means
        // first use. After that the lookup returns null and the saved view is made visible
        // instead. The same pattern repeats in every stub-backed state below.
        ViewStub viewStub = rootLayout.findViewById(R.id.status_loading);
        if (viewStub != null) {
            loadingView = viewStub.inflate();
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
        ZyLogger.i("statusView", "loading");
        //隐藏其他状态
        hideNoData();
        hideReadyData();
        hideNetError();
        hideNoFile();
        hideSuccess();
        hideNoNet();
        hideNoMsg();
        hideNoTask();
        hideNoAuthority();
    }

    /**
     * Sets the text only when emptyCueView is non-null; otherwise the cue is dropped without
     * error.
     */
    public void setEmptyCue(String cue) {
        if (emptyCueView != null) {
            emptyCueView.setText(cue);
        }
    }

    private void showNoDataState() {
        // No btn_refresh is wired in this layout. Only the net error, no net, no authority, no
        // task and no message layouts get retryClickListener.
        ViewStub viewStub = rootLayout.findViewById(R.id.stub_no_data);
        if (viewStub != null) {
            noDataView = viewStub.inflate();
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        this.hideLoading();
        hideNetError();
        hideNoFile();
        hideSuccess();
        hideNoNet();
        hideNoMsg();
        hideNoTask();
        hideNoAuthority();
        hideReadyData();
    }

    private void showReadyDataState() {
        ViewStub viewStub = rootLayout.findViewById(R.id.stub_ready_data);
        if (viewStub != null) {
            readyDataView = viewStub.inflate();
        } else {
            readyDataView.setVisibility(View.VISIBLE);
        }
        hideNoData();
        this.hideLoading();
        hideNetError();
        hideNoFile();
        hideSuccess();
        hideNoNet();
        hideNoMsg();
        hideNoTask();
        hideNoAuthority();
    }

    private void showNetErrorState() {
        ViewStub viewStub = rootLayout.findViewById(R.id.stub_net_error);
        if (viewStub != null) {
            netErrorView = viewStub.inflate();
            // Searched within the inflated layout, so its own btn_refresh is the one wired. This
            // happens only on the first inflate.
            TextView btnRefresh = (TextView) netErrorView.findViewById(R.id.btn_refresh);
            btnRefresh.setOnClickListener(retryClickListener);
        } else {
            netErrorView.setVisibility(View.VISIBLE);
        }
        //隐藏其他状态
        hideNoData();
        hideReadyData();
        this.hideLoading();
        hideNoFile();
        hideSuccess();
        hideNoNet();
        hideNoMsg();
        hideNoTask();
        hideNoAuthority();
    }

    /**
     * Hides the status layouts and makes the content view visible again, if one was set.
     */
    private void showSuccessState() {
        if (successView != null) {
            successView.setVisibility(View.VISIBLE);
        }
        hideNoData();
        hideReadyData();
        this.hideLoading();
        hideNetError();
        hideNoFile();
        hideNoNet();
        hideNoMsg();
        hideNoTask();
        hideNoAuthority();
    }

    private void showNoNetState() {
        ViewStub viewStub = rootLayout.findViewById(R.id.stub_no_net);
        if (viewStub != null) {
            noNetView = viewStub.inflate();
            // The cast requires the btn_refresh in this layout to be a TextView or a subclass of
            // it.
            TextView btnRefresh = (TextView) noNetView.findViewById(R.id.btn_refresh);
            btnRefresh.setOnClickListener(retryClickListener);
        } else {
            noNetView.setVisibility(View.VISIBLE);
        }
        //隐藏其他状态
        hideNoData();
        hideReadyData();
        this.hideLoading();
        hideSuccess();
        hideNoFile();
        hideNetError();
        hideNoMsg();
        hideNoTask();
        hideNoAuthority();
    }

    private void showNoAuthorityState() {
        ViewStub viewStub = rootLayout.findViewById(R.id.stub_no_authority);
        if (viewStub != null) {
            noAuthorityView = viewStub.inflate();
            TextView btnRefresh = (TextView) noAuthorityView.findViewById(R.id.btn_refresh);
            btnRefresh.setOnClickListener(retryClickListener);
        } else {
            noAuthorityView.setVisibility(View.VISIBLE);
        }
        //隐藏其他状态
        hideNoData();
        hideReadyData();
        this.hideLoading();
        hideSuccess();
        hideNoFile();
        hideNetError();
        hideNoMsg();
        hideNoTask();
        hideNoNet();
    }


    /**
     * Unlike the other state methods this one is public, so a direct call runs on the caller's
     * thread, without the main-handler post that showStatus adds.
     */
    public void showNoFileState() {
        ViewStub viewStub = rootLayout.findViewById(R.id.stub_no_file);
        if (viewStub != null) {
            noFileView = viewStub.inflate();
            // The inner teacher_empty_scrollView is made visible only on first inflate. Later
            // shows toggle just the outer layout and leave the inner visibility as it was.
            noFileView.findViewById(R.id.teacher_empty_scrollView).setVisibility(VISIBLE);
        } else {
            noFileView.setVisibility(View.VISIBLE);
        }

        //隐藏其他状态
        hideNoData();
        hideReadyData();
        this.hideLoading();
        hideSuccess();
        hideNoNet();
        hideNetError();
        hideNoMsg();
        hideNoTask();
        hideNoAuthority();
    }


    private void showNoTaskState() {
        ViewStub viewStub = rootLayout.findViewById(R.id.stub_no_task);
        if (viewStub != null) {
            noTaskView = viewStub.inflate();
            TextView btnRefresh = (TextView) noTaskView.findViewById(R.id.btn_refresh);
            btnRefresh.setOnClickListener(retryClickListener);
        } else {
            noTaskView.setVisibility(View.VISIBLE);
        }
        //隐藏其他状态
        hideNoData();
        hideReadyData();
        this.hideLoading();
        hideSuccess();
        hideNoNet();
        hideNetError();
        hideNoMsg();
        hideNoFile();
        hideNoAuthority();
    }

    private void showNoMsgState() {
        ViewStub viewStub = rootLayout.findViewById(R.id.stub_no_msg);
        if (viewStub != null) {
            noMsgView = viewStub.inflate();
            TextView btnRefresh = (TextView) noMsgView.findViewById(R.id.btn_refresh);
            btnRefresh.setOnClickListener(retryClickListener);
        } else {
            noMsgView.setVisibility(View.VISIBLE);
        }

        //隐藏其他状态
        hideNoData();
        hideReadyData();
        this.hideLoading();
        hideSuccess();
        hideNoNet();
        hideNetError();
        hideNoTask();
        hideNoFile();
        hideNoAuthority();
    }

    /**
     * Each hide method does nothing when its view was never created or is already not VISIBLE.
     * This one logs only when it actually hides the loading layout, pairing with the log in
     * showLoadingState.
     */
    private void hideLoading() {
        if (loadingView != null) {
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
                ZyLogger.i("statusView", "dismissloading");
            }
        }
    }

    private void hideNoData() {
        if (noDataView != null) {
            if (noDataView.getVisibility() == View.VISIBLE) {
                noDataView.setVisibility(View.GONE);
            }
        }
    }

    private void hideReadyData() {
        if (readyDataView != null) {
            if (readyDataView.getVisibility() == View.VISIBLE) {
                readyDataView.setVisibility(View.GONE);
            }
        }
    }

    private void hideNetError() {
        if (netErrorView != null) {
            if (netErrorView.getVisibility() == View.VISIBLE) {
                netErrorView.setVisibility(View.GONE);
            }
        }
    }

    private void hideSuccess() {
        if (successView != null) {
            if (successView.getVisibility() == View.VISIBLE) {
                successView.setVisibility(View.GONE);
            }
        }
    }

    private void hideNoFile() {
        if (noFileView != null) {
            if (noFileView.getVisibility() == View.VISIBLE) {
                noFileView.setVisibility(View.GONE);
            }
        }
    }

    private void hideNoTask() {
        if (noTaskView != null) {
            if (noTaskView.getVisibility() == View.VISIBLE) {
                noTaskView.setVisibility(View.GONE);
            }
        }
    }

    private void hideNoMsg() {
        if (noMsgView != null) {
            if (noMsgView.getVisibility() == View.VISIBLE) {
                noMsgView.setVisibility(View.GONE);
            }
        }
    }

    private void hideNoNet() {
        if (noNetView != null) {
            if (noNetView.getVisibility() == View.VISIBLE) {
                noNetView.setVisibility(View.GONE);
            }
        }
    }

    private void hideNoAuthority() {
        if (noAuthorityView != null) {
            if (noAuthorityView.getVisibility() == View.VISIBLE) {
                noAuthorityView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置重试点击
     */
    public void setOnRetryGetDataListener(RetryListener listener) {
        // A null listener is ignored, so once set the retry listener cannot be cleared through
        // this method. It is read at click time, so setting it after the layouts are inflated
        // still works.
        if (listener != null) {
            retryListener = listener;
        }
    }

    @Override
    public void showLoading() {
        showStatus(LOADING);
    }

    public void showNoData() {
        showStatus(NO_DATA);
    }

    /**
     * Same path as showNoData: posts NO_DATA.
     */
    public void showEmpty() {
        showNoData();
    }

    @Override
    public void showNetError() {
        showStatus(NET_ERROR);
    }

    /**
     * Timeouts, data errors and API exceptions all reuse the NET_ERROR layout, so they look the
     * same to the user and share its retry button.
     */
    @Override
    public void showRequestOverTime() {
        showStatus(NET_ERROR);
    }

    @Override
    public void showNoNet() {
        showStatus(NO_NET);
    }

    @Override
    public void showSuccess() {
        showStatus(SUCCESS);
    }

    @Override
    public void showNetDataError() {
        showStatus(NET_ERROR);
    }

    @Override
    public void showApiExceptionView() {
        showStatus(NET_ERROR);
    }
}
