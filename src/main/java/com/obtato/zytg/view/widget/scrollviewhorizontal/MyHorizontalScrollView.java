/*
 * A HorizontalScrollView that copies its own scroll offset onto one optionally attached view and
 * then reports the change to an optional listener. The attached view is always moved before the
 * listener runs, so the listener sees both views already in sync.
 */
package com.obtato.zytg.view.widget.scrollviewhorizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {
    //定义接口
    public interface ScrollViewListener {
        void onScrolled(HorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    //回调接口
    private ScrollViewListener scrollViewListener = null;
    /**
     * Receives absolute scrollTo calls with this view's x and y, not deltas, so its content must
     * be laid out to match this view's scroll range.
     */
    private View view;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    //初始化回调方法
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //滑动监听
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Either target may be null independently; each is checked on its own.
        if (view != null) {
            //滚动view
            view.scrollTo(x, y);
        }
        //回调监听
        if (scrollViewListener != null) {
            scrollViewListener.onScrolled(this, x, y, oldx, oldy);
        }
    }

    //view 赋值
    public void setScrollView(View view) {
        this.view = view;
    }
}
