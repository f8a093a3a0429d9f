/*
 * Base class for trade-screen fragments. It inflates the layout a subclass names and, once the
 * view exists, calls readBundle, initLayout and initData in that order. It reports pause, resume,
 * view creation and visibility changes to FragmentTrackHelper. A main-looper Handler, made in the
 * constructor and remade on demand, carries toast and post work to the UI thread and is cleared in
 * onDestroy. isInitDone is false from attach until onActivityCreated and again after destroy; it
 * is passed to the onFragmentShown/onFragmentHidden hooks so subclasses can tell whether setup has
 * finished.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.obtato.zytg.dz.app.base.BaseActivity;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.util.CommonUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.zy.core.app.AppContext;
import com.zy.core.utils.log.ZyLogger;

public abstract class BaseTradeFragment extends Fragment implements Handler.Callback,
    SwipeRefreshLayout.OnRefreshListener {
    protected boolean isInitDone = false;

    protected boolean isFragmentShown = false;

    /**
     * Handler on the main looper with this fragment as its callback; handleMessage returns false,
     * so messages fall through to the Handler's default handling.
     */
    private Handler mHandler;

    protected BaseActivity mActivity;

    protected boolean isPaused = false;

    /**
     * Read and written only through the synchronized accessors at the end of the class, so threads
     * using them see the latest value.
     */
    private boolean needInterceptPush = false;

    protected Context mApplication;

    public BaseTradeFragment() {
        this.mHandler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        isInitDone = false;
        // The system font scale is read first, so it can be put back when a subclass chooses to
        // follow it.
        float fontScale = context.getResources().getConfiguration().fontScale;
        // 管理基础框架配置字体，支持跟随系统字体大小
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            Resources resources = context.getResources();
            resources.getConfiguration().fontScale = isNeedFollowParent() ? fontScale : 1;
            resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
        }
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isInitDone = true;
    }

    protected boolean isNeedFollowParent() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initApp();
    }

    private void initApp() {
        try {
            // getActivity is cast to BaseActivity. A different host throws ClassCastException,
            // caught below, which leaves mActivity null and, because the cast comes first, also
            // leaves mApplication unset.
            if (mActivity == null) {
                mActivity = (BaseActivity) getActivity();
            }
            mApplication = AppContext.getApplication();
        } catch (Exception e) {
            ZyLogger.w("BaseFragment", "activity no extend BaseActivity");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        FragmentTrackHelper.trackFragmentResume(this);
    }

    protected boolean isPaused() {
        return isPaused;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending post and message, so queued toasts or runnables don't run after
        // destroy.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        isInitDone = false;
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResource(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: arguments are read before views are bound, and views are bound before
        // initData may use them.
        readBundle(getArguments());
        initLayout(view);
        initData();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * The public entry points are final so the flag is always updated; subclasses override the
     * boolean overloads instead.
     */
    final public void onFragmentShown() {
        isFragmentShown = true;
        onFragmentShown(isInitDone);
    }

    final public void onFragmentHidden() {
        isFragmentShown = false;
        onFragmentHidden(isInitDone);
    }

    /**
     * 子类对fragment显示和隐藏的状态的处理
     */
    protected void onFragmentShown(boolean isInit) {

    }

    protected void onFragmentHidden(boolean isInit) {

    }

    public final Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper(), this);
        }
        return mHandler;
    }

    @Nullable
    @Override
    public Context getContext() {
        // When the fragment is detached, this falls back to the host activity and then to
        // StockUiUtils.getAppContext().
        Context context = super.getContext();
        if (context == null) {
            context = mActivity != null ? mActivity : StockUiUtils.getAppContext();
        }
        return context;
    }

    public final void toast(int resId) {
        toast(UIUtils.getString(getContext(), resId));
    }

    public final void toast(final String message) {
        // Posted to the main-looper handler so toast can be called from any thread; the target
        // context is chosen when the runnable runs.
        getHandler().post(new Runnable() {
            public void run() {
                CommonUtils.toast(mActivity == null ? StockUiUtils.getAppContext() : mActivity, message);
            }

        });

    }


    /**
     * 抛到UI线程执行，若任务毫秒值小于等于0，立即执行
     *
     * @param run
     * @param delayMillis
     */
    public final void post(Runnable run, long delayMillis) {
        // A zero or negative delay uses plain post, so post(r, -5) runs as soon as the looper
        // reaches it.
        if (delayMillis <= 0) {
            getHandler().post(run);
        } else {
            getHandler().postDelayed(run, delayMillis);
        }

    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * 抛到UI线程执行
     *
     * @param run
     */
    public final void post(Runnable run) {
        post(run, 0);
    }

    protected void readBundle(Bundle arguments) {

    }

    /**
     * @return 布局资源id
     */
    @LayoutRes
    protected abstract int getLayoutResource();

    @Override
    public void onRefresh() {

    }

    protected abstract void initLayout(View view);

    protected abstract void initData();

    public synchronized boolean isNeedInterceptPush() {
        return needInterceptPush;
    }

    public synchronized void setNeedInterceptPush(boolean needInterceptPush) {
        this.needInterceptPush = needInterceptPush;
    }
}
