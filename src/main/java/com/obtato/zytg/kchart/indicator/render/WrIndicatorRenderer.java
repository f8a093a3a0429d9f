/*
 * Draws the Williams %R sub-chart as one polyline over the visible candles, plus a label row with
 * the indicator title and one value. drawLabels reloads wrValues from the data source, and
 * drawGraph returns early while that list is empty, so the line appears only after labels have
 * been drawn once. The line's vertical range is the indicator's own minimum and maximum, and
 * candle startIndex sits in the rightmost slot with later indices stepping left.
 */
package com.obtato.zytg.kchart.indicator.render;

import android.graphics.Canvas;
import android.graphics.Path;

import androidx.core.content.ContextCompat;

import com.obtato.zytg.kchart.KChartCanvasView;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.color.ChartColors;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator2.WilliamsRIndicator;
import com.obtato.zytg.kchart.indicator3.AbstractIndicatorRenderer;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DrawUtils;
import com.obtato.zytg.utils.common.ValueUtil;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

/** 
* Wr指标 渲染器
*/
public class WrIndicatorRenderer extends AbstractIndicatorRenderer {
	/**
	 * Elements are read as float and indexed by absolute candle index; refilled on each drawLabels
	 * call.
	 */
	private List						wrValues	= new ArrayList();

	private int							wrColor		= ContextCompat.getColor(AppContext.getContext(), R.color.kline_wr);

	public WrIndicatorRenderer(KChartCanvasView iv, Indicator2 indicator) {
		super(iv, indicator);
	}

	@Override
	public void drawGraph(KChartState context, Canvas canvas) {

		boolean ma_flag = canvasView.isShowMa();
		if (wrValues.size() == 0)
			return;
		// Updated before reading the range so the max and min match the current state.
		dataSource.update(context);
		final float maxValue = ((WilliamsRIndicator) dataSource).getMaxValue();
		final float minValue = ((WilliamsRIndicator) dataSource).getMinValue();

		final int startPosition = context.getStartIndex();
		final int displayCount = context.getDisplayCount();
		final float itemWidth = canvasView.getItemWidth();
		final float lineSize = canvasView.getLineSizeX();
		float paintWidth = canvasView.getPaintWidth();
		float paddingLeft = getPaddingLeft();

		canvas.save();

		float paintX;
		float paintY;
		Path path = new Path();
		DrawUtils.paintPath.setStrokeWidth(lineSize);
		for (int i = startPosition; i < startPosition + displayCount && i < wrValues.size(); i++) {
			// With paddingLeft 10, paintWidth 300 and itemWidth 10, the start candle centres at
			// 305 and the next at 295.
			paintX = paddingLeft + paintWidth - (i - startPosition) * itemWidth - itemWidth / 2;

			float value = (float) wrValues.get(i);
			paintY = canvasView.valueToY(value, maxValue, minValue, ma_flag);

			// The first visible candle starts the path; each later one extends it leftward.
			if (i == startPosition) {
				path.moveTo(paintX, paintY);
			} else {
				path.lineTo(paintX, paintY);
			}
		}
		DrawUtils.drawPath(path, wrColor, canvas);

		// Pairs with the save above so canvas state does not leak to later drawing.
		canvas.restore();

	}

	@Override
	public void drawLabels(KChartState context, Canvas canvas) {
		try {
			// Reloading here is what makes drawGraph's early return pass; exceptions below are
			// swallowed and the labels skipped.
			wrValues = dataSource.getSubList(0, -1);
			if (CheckUtil.isEmpty(wrValues))
				return;
			WilliamsRIndicator wr = (WilliamsRIndicator) dataSource;
			float labelHeight1 = canvasView.getMaHeight();
			float heightK = canvasView.getKHeight();
			float paintHeight1 = canvasView.getKlinePadding();
			float xTextSize = canvasView.getXTextSize();
			float paddingLeft = getPaddingLeft();
			float top = getPaddingTop() + labelHeight1 + heightK + paintHeight1 * 2;
			float letter_x = DrawUtils.stringWidthWithOneWord(xTextSize) / 2;

			float labelHeight2 = canvasView.getKXHeight();
			boolean ma_flag = canvasView.isShowMa();
			float heightV = canvasView.getAcHeight();
			float heightCir = canvasView.getAcDivHeight();
			boolean fullScreen = context.isFullScreen();
			int index_begin = context.getStartIndex();
			int index = context.getSelectedIndex();
			float lineSize_x = canvasView.getLineSizeX();
			float kWidth = canvasView.getKWidth();
			int bg_color = ChartColors.labelBgColor;
			int blue_color = ChartColors.labelTextColor; // 颜色

			DrawUtils.paintNum.setTextSize(xTextSize);

			int index_1;
			float value;
			float halfLabelHeight2 = labelHeight2 / 2;
			// top now sits half a label row below the K-line area.
			top += halfLabelHeight2;
			DrawUtils.paintNum.setColor(ChartColors.labelTextColor);
			float text_height = DrawUtils.stringHeightWithPaint(xTextSize);

			String title;
			if (ma_flag) {// 显示标签
				// With labels shown, the row sits below the indicator area, halfway into the
				// divider height.
				float labelTop = top + (halfLabelHeight2 + heightV + heightCir / 2);

				// Full screen shows the selected candle, otherwise the first visible one;
				// getLegalIndex returning -1 skips the value label.
				index_1 = (fullScreen ? index : context.getStartIndex());

				index_1 = CheckUtil.getLegalIndex(index_1, wrValues);
				if (index_1 == -1)
					return;
				value = (float) wrValues.get(index_1);
				DrawUtils.paintNum.setColor(blue_color);
				// 名称
				title = dataSource.getTitle2();
				int title_width = DrawUtils.stringWidthWithPaint(title, DrawUtils.paintNum);
				DrawUtils.drawFillRect(paddingLeft + lineSize_x, labelTop + lineSize_x, title_width, text_height, bg_color,
						canvas);
				DrawUtils.drawString(title, xTextSize, paddingLeft + lineSize_x, labelTop + lineSize_x, DrawUtils.RIGHT,
						DrawUtils.VCENTER, canvas);
				// 数值
				title = "10:" + ValueUtil.formatPrice(value);
				DrawUtils.paintNum.setColor(wrColor);
				DrawUtils.drawString(title, xTextSize,
						paddingLeft + title_width + letter_x + lineSize_x, labelTop + lineSize_x, DrawUtils.RIGHT,
						DrawUtils.VCENTER, canvas);
			} else { // 不显示标签
				DrawUtils.paintNum.setColor(blue_color);

				// 名称
				title = dataSource.getTitle2();
				int title_width = DrawUtils.stringWidthWithPaint(title, DrawUtils.paintNum);
				// Without labels, the row sits at the top of the indicator area, one line width
				// down.
				float labelTop = top + halfLabelHeight2 + lineSize_x;
				DrawUtils.drawFillRect(paddingLeft + lineSize_x, labelTop, title_width, text_height, bg_color,
						canvas);
				DrawUtils.drawString(title, xTextSize, paddingLeft + lineSize_x, labelTop, DrawUtils.RIGHT,
						DrawUtils.BOTTOM, canvas);
				// 数值
				index_1 = (fullScreen ? index : index_begin);
				index_1 = CheckUtil.getLegalIndex(index_1, wrValues);
				if (index_1 == -1)
					return;
				value = (float) wrValues.get(index_1);
				// The value starts after the title plus half a character width.
				float valueX = paddingLeft + (DrawUtils.stringWidthWithPaint(title, DrawUtils.paintNum) + letter_x);
				DrawUtils.paintNum.setColor(wrColor);
				DrawUtils.drawString("10:" + ValueUtil.formatPrice(value), xTextSize, valueX,
						labelTop + text_height / 2, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
			}
		} catch (Exception ignore) {

		}
	}
}
