/*
 * Implements StateView by placing state views (loading, empty, net error, timeout, no network,
 * data error) next to a content view in the same parent and switching visibility between them. The
 * constructor records the parent, the layout params and the content view's child index. Each state
 * view is inflated on first use, given those params, inserted at that index and reused on later
 * calls. showView posts every switch to the main handler, hiding the current view and showing the
 * target. recoverView goes back to the original content view. Retry buttons call the
 * RefreshCallback from setRefreshListener, or show a toast and recover when none is set.
 */
package com.obtato.zytg.utils.loadstateutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.ToastUtil;
import com.zy.core.app.AppContext;
import com.zy.core.http.request.StateView;
import com.zy.core.utils.log.ZyLogger;

/**
 * 管理视图状态的管理者
 */

public class StatusViewManager implements StateView {
    /**
     * Container shared by the content view and every state view this manager adds.
     */
    ViewGroup parent;
    private View loadingView;
    private View requestFailureView;
    private View overTimeView;
    private View noDataView;
    private View dataErrorView;
    private Context context;
    /**
     * Child position of the content view; each state view is inserted here. Example: content at 2,
     * so the loading view goes in at 2 and the content view moves to 3.
     */
    private int index;
    /**
     * The view currently shown; it is changed only inside the runnable posted by showView.
     */
    private View currentView;
    /**
     * The original content view, the view recoverView switches back to.
     */
    private View oldView;
    private LayoutInflater layoutInflater;
    /**
     * The content view's layout params, shared with every state view so each one takes the
     * content's place in the parent.
     */
    private ViewGroup.LayoutParams layoutParams;
    private RefreshCallback refreshListener;
    private View customExceptionView;
    private View noNetView;


    public StatusViewManager(Context context, View currentView) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        // The view must already have a parent; with none, parent is null and getChildCount throws.
        parent = (ViewGroup) currentView.getParent();
        layoutParams = currentView.getLayoutParams();
        this.currentView = currentView;
        int count = parent.getChildCount();
        //确定当前视图在父布局中的位置
        for (index = 0; index < count; index++) {
            // Compared by identity. If no child matches, index ends equal to count, and addView at
            // that index appends at the end.
            if (currentView == parent.getChildAt(index)) {
                break;
            }
        }
        oldView = currentView;
    }

    //通过post方式，解决在子线程处理问题
    private void showView(final View targetView) {
        // The switch is posted even when already on the main thread, so it runs on a later pass of
        // the loop rather than before this method returns.
        AppContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                //防止重复设置
                if (currentView == targetView) {
                    return;
                }
                if (currentView != null) {
                    // GONE rather than INVISIBLE, so the hidden view takes no space in the
                    // parent's layout.
                    currentView.setVisibility(View.GONE);
                }
                targetView.setVisibility(View.VISIBLE);
                currentView = targetView;
            }
        });
    }


    @Override
    public void showLoading() {
        if (loadingView == null) {
            // Inflated with a null root, so the layout's own root params are not applied; the
            // content view's params are set explicitly instead.
            loadingView = layoutInflater.inflate(R.layout.widge_status_loading, null);
            loadingView.setLayoutParams(layoutParams);
            parent.addView(loadingView, index);

        }
        showView(loadingView);
        ZyLogger.i("statusview", "showLoading");
    }


    /**
     * Shares noDataView with showDataEmpty(String): whichever runs first picks the layout
     * (load_empty or layout_no_data), and later calls of either method reuse that view.
     */
    public void showDataEmpty() {
        if (noDataView == null) {
            noDataView = layoutInflater.inflate(R.layout.load_empty, null);
            noDataView.setLayoutParams(layoutParams);
            parent.addView(noDataView, index);
        }
        ZyLogger.i("statusview", "showNetError");
        showView(noDataView);
    }

    /**
     * 显示错误视图
     */
    @Override
    public void showNetError() {
        if (requestFailureView == null) {
            requestFailureView = layoutInflater.inflate(R.layout.load_error, null);
            requestFailureView.setLayoutParams(layoutParams);
            parent.addView(requestFailureView, index);
            // refreshListener is read at click time, so setRefreshListener can be called after
            // this view exists. With no listener, a toast is shown and the content view returns.
            requestFailureView.findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (refreshListener != null) {
                        refreshListener.refresh();
                    } else {
                        ToastUtil.showToast("刷新失败");
                        recoverView();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        ZyLogger.i("statusview", "showNetError");
        showView(requestFailureView);
    }


    @Override
    public void showRequestOverTime() {
        if (overTimeView == null) {
            // Same load_error layout as the net-error view, but a separate instance with its own
            // retry handler.
            overTimeView = layoutInflater.inflate(R.layout.load_error, null);
            overTimeView.findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (refreshListener != null) {
                        refreshListener.refresh();
                    } else {
                        ToastUtil.showToast("刷新失败");
                        recoverView();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            overTimeView.setLayoutParams(layoutParams);
            parent.addView(overTimeView, index);
        }
        showView(overTimeView);
    }

    @Override
    public void showNoNet() {
        if (noNetView == null) {
            // Another separate load_error instance, kept apart from the net-error and timeout
            // views.
            noNetView = layoutInflater.inflate(R.layout.load_error, null);
            noNetView.findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (refreshListener != null) {
                        refreshListener.refresh();
                    } else {
                        ToastUtil.showToast("刷新失败");
                        recoverView();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            noNetView.setLayoutParams(layoutParams);
            parent.addView(noNetView, index);
        }
        ZyLogger.i("statusview", "noNetError");
        showView(noNetView);

    }

    @Override
    public void showSuccess() {
        //恢复视图
        recoverView();
        // State views stay in the parent, hidden once the switch runs, and are reused by later
        // calls.
        ZyLogger.i("statusview", "showSuccess");
    }

    public void showNoAuthority() {
        // Shows the net-error view; no separate no-authority view is created.
        showNetError();
    }

    @Override
    public void showNetDataError() {
        if (dataErrorView == null) {
            // Separate load_error instance for data errors, with the same retry behaviour as the
            // others.
            dataErrorView = layoutInflater.inflate(R.layout.load_error, null);
            dataErrorView.setLayoutParams(layoutParams);
            parent.addView(dataErrorView, index);
            dataErrorView.findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (refreshListener != null) {
                        refreshListener.refresh();
                    } else {
                        ToastUtil.showToast("刷新失败");
                        recoverView();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        ZyLogger.i("statusview", "showNetError");
        showView(dataErrorView);

    }


    /**
     * 接口异常视图
     */
    @Override
    public void showApiExceptionView() {
        //视图恢复
        recoverView();
        // Shows the original content view instead of a dedicated exception view.
        ZyLogger.i("statusview", "apiexception");
    }

    //这里是为了自定义
    public void showDataEmpty(String emptyData) {
        if (noDataView == null) {
            noDataView = layoutInflater.inflate(R.layout.layout_no_data, null);
            noDataView.setLayoutParams(layoutParams);
            TextView hindTv = noDataView.findViewById(R.id.hind_tv);
            // The hint text is set only when the view is first created, so a later call with a
            // different emptyData keeps the first text.
            hindTv.setText(emptyData);
            parent.addView(noDataView, index);
        }
        ZyLogger.i("statusview", "showNetError");
        showView(noDataView);
    }

    /**
     * Read each time a retry button is clicked, not captured when a state view is created.
     */
    public void setRefreshListener(RefreshCallback refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setCustomExceptionView(View customExceptionView) {
        this.customExceptionView = customExceptionView;
    }

    /**
     * 恢复视图
     */
    public void recoverView() {
        // Goes through showView, so it is posted and does nothing if the content view is already
        // current.
        showView(oldView);
    }

    public void onDestroy() {

    }

}
