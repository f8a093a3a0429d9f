/*
 * Base for a chart series that shares its visible range with a GridView2. updateWindow passes the
 * start index and point count to an attached grid and does nothing when none is set.
 */
package com.obtato.zytg.dz.app.main.market.chart.widget.bean;

import android.graphics.Canvas;

abstract public class SeriesRenderer extends ChartComponent {

    protected GridView2 window = null;
    
    protected void updateWindow(Canvas canvas,final int mStartIndex,int mShowPointNum)
    {
    	if(window!=null)
    	{
    		window.setStartIndex(mStartIndex);
    		window.setEndIndex(mShowPointNum);
    	}
    }
    
    public void setWindow(GridView2 window)
    {
    	this.window = window;
    }
    
    public GridView2 getWindow()
    {
    	return window;
    }
    
    abstract public void setStartIndex(int index);
    abstract public void setMaxShowPoints(int maxShowPoints);

}
