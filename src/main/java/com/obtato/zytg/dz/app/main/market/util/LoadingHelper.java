/*
 * Switches a content view and up to three status text views between loading, empty, error and
 * success. Every public setter goes through one private setState. That method hides the other
 * views, shows the target and sets its text. Only the error state wires a retry click. The shorter
 * constructor passes one TextView for all three status roles, so one label shows every status
 * message.
 */
package com.obtato.zytg.dz.app.main.market.util;

import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.dz.util.AvoidDoubleClickListener;
import com.obtato.zytg.prod.R;
import com.zy.core.utils.log.ZyLogger;

public class LoadingHelper {
    /**
     * The real content, shown only in the SUCCESS state.
     */
    private View mSuccessView;
    private TextView mLoadingView;
    private TextView mEmptyView;
    private TextView mErrorView;
    private OnRetryListener mListener;

    public enum State {
        LOADING, EMPTY, ERROR, SUCCESS
    }

    /**
     * Uses baseLoadingView for the loading, empty and error roles alike.
     */
    public LoadingHelper(View successView, TextView baseLoadingView) {
        this(successView, baseLoadingView, baseLoadingView, baseLoadingView);
    }

    public LoadingHelper(View successView, TextView loadingView, TextView emptyView, TextView errorView) {
        mSuccessView = successView;
        mLoadingView = loadingView;
        mEmptyView = emptyView;
        mErrorView = errorView;
    }

    /**
     * The listener is read when the error view is clicked, not when the error state is set. So it
     * may be assigned before or after setErrorState.
     */
    public void setOnRetryListener(OnRetryListener listener) {
        mListener = listener;
    }

    public void setLoadingState() {
        setState(State.LOADING);
    }

    public void setEmptyState() {
        setState(State.EMPTY);
    }

    public void setErrorState() {
        setState(State.ERROR);
    }

    public void setSuccessState() {
        setState(State.SUCCESS);
    }

    /**
     * Each branch hides the other views before showing its own. When one TextView fills several
     * roles, the last visibility call decides, so the shared view ends up visible.
     */
    private void setState(State state) {
        try {
            if (state == State.LOADING) {
                mSuccessView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                mLoadingView.setText(R.string.loading_data_in_child);
                // Clearing the retry click matters when the error view is the shared status view.
                // Otherwise it would still trigger a retry while it shows the loading text.
                mErrorView.setOnClickListener(null);
            } else if (state == State.EMPTY) {
                mSuccessView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setText(R.string.no_data_in_today);
                mErrorView.setOnClickListener(null);
            } else if (state == State.ERROR) {
                mSuccessView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
                mErrorView.setText(R.string.loading_fail_in_child);
                // AvoidDoubleClickListener filters repeated taps, so a burst of taps should not
                // start several retries.
                mErrorView.setOnClickListener(new AvoidDoubleClickListener() {
                    @Override
                    public void onAvoidDoubleClick(View v) {
                        if (mListener != null) {
                            mListener.onRetry();
                        }
                    }
                });
            } else {
                mSuccessView.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                // Resets the loading text so a later reuse of the view starts from the loading
                // message.
                mLoadingView.setText(R.string.loading_data_in_child);
                mErrorView.setOnClickListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ZyLogger.e(this.getClass().getSimpleName(), "ui状态设置异常，因为：" + e.getMessage());
        }
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
