/*
 * Contract for renderers: drawGraph paints indicator shapes, drawLabels paints the pane's text.
 */
package com.obtato.zytg.kchart.indicator3;

import android.graphics.Canvas;

import com.obtato.zytg.kchart.KChartState;

public interface ChartRenderer {
	void drawGraph(KChartState state, Canvas canvas);
	void drawLabels(KChartState state, Canvas canvas);
}
