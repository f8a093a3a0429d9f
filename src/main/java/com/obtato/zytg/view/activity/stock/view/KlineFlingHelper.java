/*
 * Turns a horizontal fling on a K-line chart into moves of whole chart items, one step per
 * animation frame. fling() sets up a scroller that all flings share and posts a FlingRunnable on
 * the view's animation queue. Each run reads the scroller's new x, converts the travel since lastX
 * into an item count and passes it to moveKLine. The runnable posts itself again while the
 * scroller and the chart both report more movement. lastX is shared between fling() and the
 * runnable and is reset at the start of each fling.
 */
package com.obtato.zytg.view.activity.stock.view;

import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;

import com.obtato.zytg.kchart.KChartCanvasView;
import com.zy.core.utils.log.ZyLogger;

/**
 * Description:K线 fling
 */
public class KlineFlingHelper
{
	private ScrollerCompat scroller;
	private Runnable pendingFling; //待执行的滚动任务
	private float lastX;
	private KChartCanvasView chartCanvasView;


	public KlineFlingHelper(KChartCanvasView chartCanvasView)
	{
		this.chartCanvasView = chartCanvasView;
	}


	/**
	 * 初始化Fling事件
	 */
	public boolean fling(float xStart, float velocityX, int flingMinOffset, int flingMaxOffset)
	{
		// Resets the reference point, so the first frame measures travel from the touch position
		// and not from where an earlier fling stopped.
		lastX = xStart;
		// A fling that is still posted is removed first, so two runnables never step the chart at
		// the same time.
		if (pendingFling != null)
		{
			chartCanvasView.removeCallbacks(pendingFling);
			pendingFling = null;
		}

		if (scroller == null)
		{
			scroller = ScrollerCompat.create(chartCanvasView.getContext());
		}

		ZyLogger.i(" 准备开始滚动  xStart = " + xStart + " velocityX = " + velocityX + " minOffset= " + flingMinOffset + " maxoffset= " + flingMaxOffset);

		// Only x moves. The y start, velocity and bounds are zero, and x is held between the given
		// offsets.
		scroller.fling(Math.round(xStart), 0, Math.round(velocityX), 0, flingMinOffset, flingMaxOffset, 0, 0);
		// When the scroller reports no motion, nothing is posted and the caller gets false.
		if (scroller.computeScrollOffset())
		{
			pendingFling = new FlingRunnable(chartCanvasView);
			ViewCompat.postOnAnimation(chartCanvasView, pendingFling);
			return true;
		}

		return false;
	}

	public void cancel()
	{
		if (pendingFling != null)
		{
			if (chartCanvasView != null)
			{
				chartCanvasView.removeCallbacks(pendingFling);
			}
		}
	}


	private class FlingRunnable implements Runnable
	{
		private KChartCanvasView chartCanvasView;

		public FlingRunnable(KChartCanvasView chartCanvasView)
		{
			this.chartCanvasView = chartCanvasView;
		}


		@Override
		public void run()
		{
			if (chartCanvasView != null && scroller != null)
			{
				boolean continueScrolling = scroller.computeScrollOffset();
				if (!continueScrolling)
				{
					ZyLogger.d("KlineFlyingHelper", " fly ==> mScroller.computeScrollOffset() = false");
					return;
				}
				float currX = scroller.getCurrX();
				// Turns pixel travel into the nearest whole number of K-line items, alike both ways.
				int moveD = Math.round((currX - lastX) / chartCanvasView.getItemWidth()); //四舍五入
				// moveKLine's result decides whether another frame is posted, so the chart can end
				// the fling early.
				continueScrolling = chartCanvasView.moveKLine(moveD);
				// lastX jumps to currX whatever moveD was. With 10 px items, 14 px of travel moves
				// 1 item, and the other 4 px are not carried into the next frame.
				lastX = currX;
				ZyLogger.i(" 当前正在滚动过程中  ----> " + " currX : " + currX + " 单次滚过的K线数量 moveD : " + moveD);

				if (continueScrolling)
				{
					ViewCompat.postOnAnimation(chartCanvasView, this);
				}
			}
		}

	}

}
