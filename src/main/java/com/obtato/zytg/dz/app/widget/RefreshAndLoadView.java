package com.obtato.zytg.dz.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtato.zytg.dz.app.common.AppUtils2;

/**
 * Pull-to-refresh container of the quote lists that also keeps the list's "loading more" state.
 */
public class RefreshAndLoadView extends SwipeRefreshLayout {
    private boolean enableLoading;
    private boolean loading;

    public RefreshAndLoadView(Context context) {
        super(context);
    }

    public RefreshAndLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsEnableLoading(boolean enable) {
        this.enableLoading = enable;
    }

    public boolean isEnableLoading() {
        return enableLoading;
    }

    /** Marks a load-more in progress; ignored while loading more is disabled. */
    public void setLoading(boolean loading) {
        this.loading = enableLoading && loading;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Ends the refresh spinner. */
    public void finishRefresh() {
        setRefreshing(false);
    }

    /** The "loading more" row shown under a list. */
    public TextView createFooterView() {
        return AppUtils2.createLoadingMoreView(getContext());
    }
}
