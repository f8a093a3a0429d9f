/*
 * Keeps two groups of views scrolled in step with a host FrameLayout. Each scroll offset is copied
 * unchanged to the positive group and, mirrored against the content width, to the negative group.
 * The content width is the host's first child width minus padding times column count, and both
 * values arrive through the LinkageTarget setters.
 */
package com.obtato.zytg.dz.app.widget.quote;

import android.view.View;
import android.widget.FrameLayout;

public class LinkageController implements LinkageGroup.LinkageTarget {
	
	private LinkageGroup positiveGroup;
	
	private LinkageGroup negativeGroup;
	
	private FrameLayout container;
	
	//列数， 用于计算控件宽度
	private int columnCount;
	
	//内填充
	private int padding;

	LinkageController(FrameLayout container) {
		this.container = container;
		positiveGroup = new LinkageGroup();
		negativeGroup = new LinkageGroup();
	}

	public void syncScroll(int l, int t) {
		positiveGroup.scrollViews(l, t);
		if (container != null) {
			if (container.getChildCount() == 1) {
				
				//内容控件的宽度
				int contentWidth = getContentWidth();
				// Mirrored offset: with a content width of 800 and l of 100, negative views scroll
				// to 700. This runs only when the host has exactly one child.
				negativeGroup.scrollViews(contentWidth - l, t);
			}
		}
	}

	/**
	 * 获取内容控件的宽度（首个子控件宽度减去各列内填充）
	 */
	public int getContentWidth(){
		if (container == null || container.getChildCount() == 0){
			return 0;
		}
		
		int parentViewWidth = container.getChildAt(0).getWidth();
		// Example: a child 1000 wide with padding 10 and 5 columns gives 950. columnCount stays 0
		// until setColumnCount runs, so padding has no effect before then.
		int contentViewWidth = parentViewWidth - padding*columnCount;
		return contentViewWidth;
	}

	@Override
	public void addPositiveLinkageView(View view) {
		positiveGroup.addLinkageView(view);
	}

	@Override
	public void addNegativeLinkageView(View view) {
		negativeGroup.addLinkageView(view);
	}

	@Override
	public void setPadding(int padding) {
		this.padding = padding;
	}

	@Override
	public void setColumnCount(int count) {
		if (count > 0){
			// Zero or negative counts become 1.
			columnCount = count;
		}else{
			columnCount = 1;
		}
	}
}
