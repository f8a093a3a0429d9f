/*
 * Provides a shell for trade screens that builds its real content only when shown. onCreateView
 * inflates a fixed frame, and onViewCreated reads the arguments and finds the inner content
 * container. The public onFragmentShown then inflates the subclass layout into that container and
 * calls initLayoutView followed by initViewData, but only after onActivityCreated has set the init
 * flag and only while the container is empty. It also supplies a handler-based post, toasts, an
 * overridable loading dialog and a context with fallbacks. Lifecycle and visibility changes are
 * reported to FragmentTrackHelper.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.obtato.zytg.dz.app.main.trade.activity.FragmentChangeListener;
import com.obtato.zytg.prod.R;
import com.zy.core.app.AppContext;

public abstract class TradeBaseFragment extends Fragment {

    protected FragmentChangeListener mCallback;
    /**
     * Reset in onAttach and set in onActivityCreated. onFragmentShown inflates nothing while it is
     * false.
     */
    private boolean isInitDone = false;
    private boolean isFragmentShown = false;
    private AlertDialog mLoadingDialog;
    private FrameLayout mContentLayout;
    /**
     * Created in onAttach, so post and postDelayed require the fragment to have been attached
     * first.
     */
    private Handler mHandler;

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        isInitDone = false;

        // The host may not implement the callback interface
        try {
            // If the host does not implement the interface, the cast throws ClassCastException.
            // The catch leaves the callback null, and onActivityCreated then skips the
            // notification.
            mCallback = (FragmentChangeListener) context;
        } catch (Exception e) {
            mCallback = null;
        } finally {
            // Placed in finally so the handler exists whichever branch ran. new Handler() binds to
            // the looper of the thread running onAttach.
            mHandler = new Handler();
        }
    }

    @CallSuper
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        isInitDone = true;
        if (mCallback != null) {
            // The host hears about init here, but content may not exist until onFragmentShown has
            // run.
            mCallback.onFragmentInitDone(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.trade_fragment_base, container, false);
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs before the container lookup; the default readBundle ignores the arguments.
        readBundle(getArguments());
        if (view != null) {
            mContentLayout = view.findViewById(R.id.trade_fragment_base_id);
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public final void onFragmentShown() {
        isFragmentShown = true;
        // Requiring zero children makes repeated shows skip inflation and the init calls. After
        // clearContentLayout empties the container, the next show rebuilds everything.
        if (isInitDone && mContentLayout != null && mContentLayout.getChildCount() == 0) {
            int layoutResource = getLayoutResource();
            // A layout resource of -1 means no content, so neither init method runs.
            if (layoutResource != -1) {
                View contentView = LayoutInflater.from(getContext()).inflate(layoutResource, mContentLayout, false);
                // The content fills the shell.
                mContentLayout.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // initLayoutView comes first so that initViewData can use the views and objects it
                // creates.
                initLayoutView(contentView);
                initViewData(getArguments());
            }
        }

        // The subclass hook runs on every call, even when nothing was inflated, and receives
        // whether init had completed.
        onFragmentShown(isInitDone);
    }

    protected abstract void initLayoutView(View contentView);

    protected abstract int getLayoutResource();

    protected abstract void initViewData(Bundle arguments);

    protected abstract void onFragmentShown(boolean isInitDone);

    public final void onFragmentHidden() {
        isFragmentShown = false;
        onFragmentHidden(isInitDone);
    }

    protected abstract void onFragmentHidden(boolean isInitDone);

    public boolean isInitDone() {
        return isInitDone;
    }

    public final boolean isFragmentShown() {
        return isFragmentShown;
    }

    public final void clearContentLayout() {
        if (mContentLayout != null) {
            mContentLayout.removeAllViews();
        }
    }

    @Override
    public Context getContext() {
        // Falls back from the activity, to the fragment's own context, and finally to
        // AppContext.getAppContext(), so callers reached while detached still get a context.
        if (getActivity() != null) {
            return getActivity();
        }

        if (super.getContext() != null) {
            return super.getContext();
        }

        return AppContext.getAppContext();
    }

    public final void showLoadingDialog() {
        // The dialog is built lazily on first show. With the default createLoadingDialog returning
        // null, show and dismiss both do nothing.
        if (mLoadingDialog == null) {
            mLoadingDialog = createLoadingDialog();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    public final void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showLoadingDialog creates a
        // new dialog.
        mLoadingDialog = null;
    }

    protected AlertDialog createLoadingDialog() {
        return null;
    }

    public final void toast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public final void toast(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public final void post(Runnable r) {
        mHandler.post(r);
    }

    public final void postDelayed(Runnable r, long delayMillis) {
        mHandler.postDelayed(r, delayMillis);
    }


    protected void readBundle(@Nullable Bundle bundle) {

    }

    public void onClicked() {

    }

    @Override
    public void onPause() {
        super.onPause();
        
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        
        FragmentTrackHelper.trackFragmentResume(this);
    }

    public void setOrderChanged(boolean orderChanged) {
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
}
