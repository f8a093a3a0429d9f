// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview, not served): a RecyclerView that keeps the
// load-more state its callers set. No caller sets a loading listener, so no refresh or load is ever started
// here and the *Complete calls have no spinner to stop.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {
    private boolean loadingMoreEnabled = true;
    private boolean noMore;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    /** A refresh brings back the chance of more data. */
    public void refreshComplete() {
        setNoMore(false);
    }

    public void loadMoreComplete() {
    }

    public void reset() {
        setNoMore(false);
        loadMoreComplete();
    }
}
