// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout, not served), with its "Loadmore" and
// "Creater" spellings. Pull-to-refresh is the served SwipeRefreshLayout's; on top of it: load more when the
// content is pulled up (or, with auto load, scrolled) past its end, the header/footer views shown while
// refreshing/loading, and the finish*/no-more-data state. One content view, as with SwipeRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Unlike the library's SmartRefreshLayout, which extends ViewGroup and draws only its header, this
 * stub extends SwipeRefreshLayout, so its circle spinner also shows on refresh.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private final View mCircleView;
    private final int mTouchSlop;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableLoadmore = true;
    private boolean mEnableAutoLoadmore = true;
    private boolean mEnableOverScrollDrag;
    private boolean mEnableOverScrollBounce;
    private boolean mLoading;
    private boolean mLoadmoreFinished;
    private float mDownY;
    private RecyclerView mWatchedList;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCircleView = getChildCount() > 0 ? getChildAt(0) : null;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRefresh();
            }
        });
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mCircleView && !isPart(mHeader, child) && !isPart(mFooter, child)) return child;
        }
        return null;
    }

    private static boolean isPart(RefreshInternal part, View child) {
        return part != null && part.getView() == child;
    }

    private void addPart(RefreshInternal part) {
        View v = part.getView();
        if (v.getParent() == null) {
            addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        v.setVisibility(GONE);
    }

    private void showPart(RefreshInternal part) {
        if (part == null) return;
        part.getView().setVisibility(VISIBLE);
        part.getView().bringToFront();
        part.onStartAnimator(this, part.getView().getHeight(), 0);
    }

    private void hidePart(final RefreshInternal part) {
        if (part == null) return;
        int delay = part.onFinish(this, true);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean active = part == mHeader ? isRefreshing() : mLoading;
                if (!active) part.getView().setVisibility(GONE);
            }
        }, Math.max(0, delay));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mHeader == null && sHeaderCreater != null) setRefreshHeader(sHeaderCreater.createRefreshHeader(getContext(), this));
        if (mFooter == null && sFooterCreater != null) setRefreshFooter(sFooterCreater.createRefreshFooter(getContext(), this));
        View content = content();
        if (content instanceof RecyclerView && content != mWatchedList) {
            mWatchedList = (RecyclerView) content;
            mWatchedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && mEnableAutoLoadmore && !recyclerView.canScrollVertically(1)) startLoadmore();
                }
            });
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (mHeader != null) mHeader.getView().measure(w, h);
        if (mFooter != null) mFooter.getView().measure(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        if (mHeader != null) {
            View v = mHeader.getView();
            v.layout(0, 0, width, v.getMeasuredHeight());
        }
        if (mFooter != null) {
            View v = mFooter.getView();
            v.layout(0, height - v.getMeasuredHeight(), width, height);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDownY - ev.getY() > mTouchSlop) {
            View content = content();
            if (content != null && !content.canScrollVertically(1)) startLoadmore();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startRefresh() {
        showPart(mHeader);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        if (!mEnableLoadmore || mLoading || mLoadmoreFinished || isRefreshing() || mLoadmoreListener == null) return;
        mLoading = true;
        showPart(mFooter);
        mLoadmoreListener.onLoadmore(this);
    }

    /**
     * Here setRefreshHeader is private, whereas the library's is public; a header comes only from
     * the creator set with setDefaultRefreshHeaderCreater.
     */
    private void setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) removeView(mHeader.getView());
        mHeader = header;
        if (header != null) addPart(header);
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) removeView(mFooter.getView());
        mFooter = footer;
        if (footer != null) {
            addPart(footer);
            footer.setLoadmoreFinished(mLoadmoreFinished);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        super.setEnabled(enable);
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
        return this;
    }

    /** Accepted and kept; this stand-in draws no over-scroll. */
    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enable) {
        mEnableOverScrollDrag = enable;
        return this;
    }

    /** Accepted and kept; this stand-in draws no over-scroll. */
    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enable) {
        mEnableOverScrollBounce = enable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) listener);
        return setOnLoadmoreListener(listener);
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (isRefreshing()) {
            setRefreshing(false);
            hidePart(mHeader);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        if (mLoading) {
            mLoading = false;
            hidePart(mFooter);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmoreWithNoMoreData() {
        finishLoadmore();
        return setLoadmoreFinished(true);
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        if (mFooter != null) mFooter.setLoadmoreFinished(finished);
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        return setLoadmoreFinished(false);
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    public boolean isEnableLoadmore() {
        return mEnableLoadmore;
    }

    @Override
    public boolean autoRefresh() {
        if (isRefreshing() || mLoading || !isEnabled()) return false;
        setRefreshing(true);
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadmore() {
        boolean was = mLoading;
        startLoadmore();
        return !was && mLoading;
    }
}
