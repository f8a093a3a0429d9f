/*
 * Vertical scroll view that reports scroll changes, arrival at the bottom and scroll stop to a
 * single ScrollListener, and drives its LinkageController. Stop detection is debounced: each
 * change reposts this Runnable 50 ms ahead, so run fires only after 50 ms with no change and
 * reports the last offset.
 */
package com.obtato.zytg.dz.app.widget.quote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class SyncScrollView extends ScrollView implements Runnable {

	public interface ScrollListener extends ScrollChangeListener {
		void onScrollBottom(View view,int l_new,int t_new,int l_old,int t_old);
		void onScrollStopped(View view,int t);
	}

	private LinkageController linkage;
	public SyncScrollView(Context context) {
		super(context);
		initLinkage();
	}

	public SyncScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLinkage();
	}
	
	private void initLinkage(){
		linkage = new LinkageController(this);
		setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
	}
	
	private ScrollListener scrollListener;
	private int lastScrollY = 0;
	@Override
	public void run() {
		if(scrollListener!=null) {
			scrollListener.onScrollStopped(this,lastScrollY);//监听 是否停止滑动
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {

		// Requires at least one child.
		int scrollViewMeasuredHeight = getChildAt(getChildCount() - 1)
				.getBottom();// 获取 ScrollView 中最后一个控件的底部位置

		int scrollViewHeight = getScrollY() + this.getHeight();// 获取当前滑动到的高度

		// Zero means the viewport's bottom lines up with the last child's bottom; for example, a
		// child bottom of 2000 with scrollY 1200 and height 800 gives 0.
		int scrollHeight = scrollViewMeasuredHeight - scrollViewHeight;

		lastScrollY = t;
		// Cancels the pending stop check before reposting, so only one check is pending at a time.
		SyncScrollView.this.removeCallbacks(this);
		SyncScrollView.this.postDelayed(this, 50);//这里50是检测的间隔

		if (scrollListener != null)
			scrollListener.onScrollChanged(l, t, oldl, oldt);//移动过程全程回调

		// At the bottom with a listener set, onScrollBottom is called instead of
		// super.onScrollChanged; without a listener the superclass is always called.
		if (scrollHeight == 0&&scrollListener!=null) {
			scrollListener.onScrollBottom(this, l, t, oldl, oldt);//到达底部回调
		} else {
			super.onScrollChanged(l, t, oldl, oldt);
		}

		// Linked views follow only after all listener callbacks have run.
		linkage.syncScroll(l, t);//联动
	}
	
	public void setOnScrollBottomListener(ScrollListener scrollListener){
		this.scrollListener = scrollListener;
	}

	public LinkageController getLinkage() {
		return linkage;
	}
}
