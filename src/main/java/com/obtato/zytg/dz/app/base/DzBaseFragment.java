/*
 * Provides a Fragment base that drives subclass setup through fixed lifecycle steps. onCreateView
 * reads the arguments and inflates the subclass layout, then onViewCreated runs initLayout,
 * initStatusBar and initData in that order before reporting to the analytics helper. Lifecycle
 * flags are kept for subclasses to query, and onFragmentShown/onFragmentHidden pass on whether
 * initialization has finished. Toasts and posted tasks go through the shared AppContext handler,
 * not the fragment's own main-looper handler.
 */
package com.obtato.zytg.dz.app.base;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;
import com.zy.core.app.AppContext;
import com.zy.core.utils.log.ZyLogger;

/**
 * @Description Fragment基类
 */
public abstract class DzBaseFragment extends Fragment implements Handler.Callback, SwipeRefreshLayout.OnRefreshListener {

    protected Context mApplication;
    protected BaseBindingActivity mActivity;

    /**
     * Becomes true only in onActivityCreated, and is reset in onAttach and onDestroy.
     */
    protected boolean isInitDone = false;   /* fragment是否创建 */
    protected boolean isFragmentShown = false;  /* fragment是否显示 */
    protected boolean isPaused = false; /* fragment是否暂停 */
    /**
     * Read and written only through the synchronized accessors at the end of the class.
     */
    private boolean needInterceptPush = false;
    protected boolean isVisibleToUser = false;  /* 用户可见性 */

    /**
     * Main-looper handler whose messages reach handleMessage; onDestroy removes everything still
     * queued on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read before getLayoutResource is called, so a subclass can pick its layout
        // from them.
        readBundle(getArguments());
        int layoutId = getLayoutResource();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout(view);
        initStatusBar(view);
        initData();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        isInitDone = false;
        // On API levels above N, a subclass returning false from isNeedFollowParent forces the
        // context's font scale to 1, which ignores the system font size. The default true writes
        // the same value back. This runs before super.onAttach.
        float fontScale = context.getResources().getConfiguration().fontScale;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            Resources res = context.getResources();
            if (isNeedFollowParent()) {
                res.getConfiguration().fontScale = fontScale;
            } else {
                res.getConfiguration().fontScale = 1;
            }
            res.updateConfiguration(res.getConfiguration(), res.getDisplayMetrics());
        }
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isInitDone = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initApp();
    }

    private void initApp() {
        try {
            // If the host activity is not a BaseBindingActivity, the cast throws and the exception
            // is only logged. mActivity stays null, and mApplication is not set either, because
            // its assignment comes after the cast.
            if (mActivity == null) {
                mActivity = (BaseBindingActivity) getActivity();
            }
            mApplication = AppContext.getContext();
        } catch (Exception e) {
            ZyLogger.w("BaseFragment", "activity no extend BaseActivity");
        }
    }

    @Override
    public void onRefresh() {
    }

    protected boolean isNeedFollowParent() {
        return true;
    }

    protected void initStatusBar(@NonNull View statusBar) {
        initStatusBarImpl(statusBar);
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
        if (mHandler != null) {
            // Only this fragment's own handler is cleared. Tasks sent through post() or toast() go
            // to the AppContext handler and stay queued.
            mHandler.removeCallbacksAndMessages(null);
        }
        isInitDone = false;
        mActivity = null;
    }

    /**
     * Records the shown state, then passes isInitDone to the hook. False means the call came
     * before onActivityCreated.
     */
    public final void onFragmentShown() {
        isFragmentShown = true;
        onFragmentShown(isInitDone);
    }

    public final void onFragmentHidden() {
        isFragmentShown = false;
        onFragmentHidden(isInitDone);
    }


    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    protected void onFragmentShown(boolean isStateSaved2BeCreated) {
    }

    protected void onFragmentHidden(boolean isStateSaved2BeCreated) {
    }

    protected abstract int getLayoutResource();

    protected abstract void initLayout(@NonNull View root);

    protected void readBundle(@Nullable Bundle bundle) {
    }

    private void initStatusBarImpl(@NonNull View statusBar) {

    }

    protected abstract void initData();


    /**
     * 获取 限定个Activity 不然获取全局的Context 则需要
     *
     * @return Context
     */
    @Override
    public Context getContext() {
        // Fallback order is the attached context, then the cached activity, then the StockUiUtils
        // application context. This lets toast and string lookups run after detach.
        Context context = super.getContext();
        if (context == null) {
            if (mActivity != null) {
                return mActivity;
            } else {
                return StockUiUtils.getAppContext();
            }
        }
        return context;
    }

    public final void toast(@StringRes int strId) {
        toast(UIUtils.getString(getContext(), strId));
    }

    public final void toast(@NonNull final String content) {
        // The toast is deferred to the AppContext handler instead of being shown inline.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(content);
            }
        });
    }

    public final Handler getHandler() {
        return AppContext.getHandler();
    }

    public final void post(Runnable task, long delayMillis) {
        // A delay of zero or less posts immediately, so post(task, 0) behaves like post(task).
        if (delayMillis <= 0l) {
            getHandler().post(task);
        } else {
            getHandler().postDelayed(task, delayMillis);
        }
    }

    public final void post(Runnable task) {
        getHandler().post(task);
    }


    /**
     * 判断是否需要拦截推送消息
     *
     * @return 为true时拦截
     */
    public synchronized boolean isNeedInterceptPush() {
        return needInterceptPush;
    }

    /**
     * 设置是否拦截推送消息
     *
     * @param needInterceptPush true为拦截
     */
    public synchronized void setNeedInterceptPush(boolean needInterceptPush) {
        this.needInterceptPush = needInterceptPush;
    }
}
