/*
 * Horizontal scroll view that passes each scroll change to its LinkageController, so registered
 * views follow it, and then to an optional listener. Over-scroll is turned off at construction.
 */
package com.obtato.zytg.dz.app.widget.quote;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.obtato.zytg.dz.app.common.AppUtils2;

public class SyncHorizontalScrollView extends HorizontalScrollView {

	private LinkageController linkage;

	public SyncHorizontalScrollView(Context context) {
		super(context);
		initLinkage();
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLinkage();
	}

	private void initLinkage(){
		linkage = new LinkageController(this);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Linked views are scrolled before the listener runs, so the listener sees them already
		// moved.
		linkage.syncScroll(l, t);
		if (scrollListener!=null)
			scrollListener.onScrollChanged(l, t, oldl, oldt);
		AppUtils2.requestDisallowInterceptTouchEventAllViewParent(this);
	}

	public LinkageController getLinkage() {
		return linkage;
	}

	private ScrollChangeListener  scrollListener;
	public void setOnScrollChangeListener2(ScrollChangeListener scrollListener){
		this.scrollListener=scrollListener;
	}

}
