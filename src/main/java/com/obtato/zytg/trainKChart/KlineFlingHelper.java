/*
 * Turns a horizontal fling on the K-line canvas into whole-bar moves. fling seeds a ScrollerCompat
 * with the start x and velocity, then posts a runnable on each animation frame. The runnable reads
 * the scroller's new x, converts the distance since lastX into a bar count and passes it to
 * moveKline. The helper and its runnable share lastX and the scroller, so fling must run before
 * the runnable can move anything.
 */
package com.obtato.zytg.trainKChart;

import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;

import com.zy.core.utils.log.ZyLogger;

public class KlineFlingHelper {
    private Runnable flingRunnable;
    private ScrollerCompat scroller;
    private TrainKChartCanvasView canvasView;

    public KlineFlingHelper(TrainKChartCanvasView canvasView) {
        this.canvasView = canvasView;
    }

    private float lastX;

    /**
     * Returns true only if the scroller still has motion after setup; in that case the frame loop
     * has already been started.
     */
    public boolean fling(float xStart, float vX, int startX, int maxX) {
        lastX = xStart;
        //停掉前一次的滑动
        if (flingRunnable != null) {
            canvasView.removeCallbacks(flingRunnable);
            flingRunnable = null;
        }

        if (scroller == null) {
            scroller = ScrollerCompat.create(canvasView.getContext());
        }
        ZyLogger.i(" 准备开始滚动  xStart = " + xStart + " velocityX = " + vX + " minOffset= " + startX + " maxoffset= " + maxX);
        // Only the x axis moves: startX and maxX bound the scroll position, and y is pinned to 0.
        scroller.fling(Math.round(xStart), 0, Math.round(vX), 0, startX, maxX, 0, 0);

        if (scroller.computeScrollOffset()) {
            flingRunnable = new FlingRunnable(canvasView);
            ViewCompat.postOnAnimation(canvasView, flingRunnable);
            return true;
        }
        return false;
    }

    public void cancel() {
        if (this.flingRunnable != null && canvasView != null) {
            canvasView.removeCallbacks(this.flingRunnable);
        }
    }

    /**
     * 滚动
     */
    private class FlingRunnable implements Runnable {

        private TrainKChartCanvasView canvasView;

        public FlingRunnable(TrainKChartCanvasView canvasView) {
            this.canvasView = canvasView;
        }

        @Override
        public void run() {
            if (canvasView != null && KlineFlingHelper.this.scroller != null) {
                // Once the scroller has settled, the runnable returns without reposting itself,
                // which ends the loop.
                if (!scroller.computeScrollOffset()) {
                    ZyLogger.d("KlineFlyingHelper", " fly ==> mScroller.computeScrollOffset() = false");
                    return;
                }
                float currX = scroller.getCurrX();
                //计算单次滚过的k线数量
                int moveD = Math.round((currX - lastX) / canvasView.getItemWidth());
                boolean success = canvasView.moveKline(moveD);
                lastX = currX;
                ZyLogger.i(" 当前正在滚动过程中  ---->  currX : " + currX + " 单次滚过的K线数量 moveD : " + moveD);
                // The loop also ends as soon as moveKline reports false.
                if (success) {
                    ViewCompat.postOnAnimation(canvasView, this);
                }
            }

        }
    }

}
