/*
 * Connects a SwipeRefreshLayout to a RefreshListener and limits how long the spinner stays
 * visible. On each pull, onRefresh posts this object to the handler with a 10-second delay, so
 * that run() hides the spinner if nothing else does, and then notifies the listener.
 * stopRefreshing removes that pending post and hides the spinner at once.
 */
package com.obtato.zytg.dz.app.common;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtato.zytg.dz.callback.RefreshListener;
import com.obtato.zytg.prod.R;

/**
 * Our refresh logic.
 */
public class RefreshHelper implements SwipeRefreshLayout.OnRefreshListener, Runnable {
    private SwipeRefreshLayout refreshLayout;

    private Handler handler;

    private RefreshListener listener;

    /**
     * The constructor tints the spinner from the theme attribute swipe_refresh_color and registers
     * this helper as the layout's refresh listener. A null layout skips both steps.
     */
    public RefreshHelper(SwipeRefreshLayout layout, Handler handler, RefreshListener listener) {
        this.refreshLayout = layout;
        this.handler = handler;
        this.listener = listener;

        if (layout != null) {
            int color = StockUiUtils.resolveColorAttr(layout.getContext(), R.attr.swipe_refresh_color);
            layout.setColorSchemeColors(color);
            layout.setOnRefreshListener(this);
        }
    }

    @Override
    public void onRefresh() {
        if (handler != null) {
            // Without a handler there is no timeout, and the spinner stays until stopRefreshing is
            // called.
            handler.postDelayed(this, 10000L);
        }
        if (listener != null) {
            listener.onRefresh(refreshLayout);
        }
    }

    @Override
    public void run() { // 10s
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void cancelDelayed() {
        if (handler != null) {
            handler.removeCallbacks(this);
        }
    }

    /**
     * Cancelling first keeps a timeout left over from an earlier pull from firing after the
     * refresh has ended.
     */
    public void stopRefreshing() {
        cancelDelayed();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

}
