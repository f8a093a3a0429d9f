/*
 * Draws the AC indicator pane beneath the candle area: one bar per visible candle, with its height
 * taken from the candle's balanceLong, plus up to one line per configured period, drawn from the
 * indicator's per-bar long[] values. drawLabels must run first in a pass, because it calls
 * loadData, which refreshes the data source and kline calculator and copies the two scale maxima
 * and the value list into fields that drawGraph then reads. Bars and lines share one vertical
 * scale, from 0 up to the larger of the two maxima. Both put the start index at the right edge,
 * with later indices further left.
 */
package com.obtato.zytg.kchart.indicator.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.content.ContextCompat;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.KChartCanvasView;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.color.ChartColors;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator.IndicatorFactory;
import com.obtato.zytg.kchart.indicator2.AcIndicator;
import com.obtato.zytg.kchart.indicator2.KlineIndicator;
import com.obtato.zytg.kchart.indicator3.AbstractIndicatorRenderer;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DrawUtils;
import com.obtato.zytg.utils.common.ValueUtil;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

public class AcRenderer extends AbstractIndicatorRenderer {

	/**
	 * Holds one long[] per bar, indexed by period slot. It stays empty until loadData runs, so
	 * drawGraph does nothing before the first drawLabels.
	 */
	private List dataList = new ArrayList();
	private KlineIndicator calculator;
	/**
	 * maxBalance comes from the AC indicator and maxBalance0 from the kline calculator; every y
	 * mapping and the mid-scale label use whichever is larger.
	 */
	private float maxBalance;
	private float maxBalance0;
	/**
	 * Line colours, indexed by the same slot as AcIndicator.periods and the long[] entries.
	 */
	private int[] maColors = new int[]{
			ContextCompat.getColor(AppContext.getContext(), R.color.k_vol_ac_ma1)
			, ContextCompat.getColor(AppContext.getContext(), R.color.k_vol_ac_ma2)
			, ContextCompat.getColor(AppContext.getContext(), R.color.k_vol_ac_ma3)
	};

	public AcRenderer(KChartCanvasView canvasView, Indicator2 dataSource) {
		super(canvasView, dataSource);
	}

	@Override
	public void drawGraph(KChartState param, Canvas canvas) {
		if (dataList.size() == 0) return;
		// Lines go first, so the bars are painted over them. An exception in either step ends
		// drawing for this call without propagating.
		try {
			drawMaLines(param, canvas);
			drawVolumeBars(param, canvas);
		} catch (Exception e) {
		}
	}

	private void drawVolumeBars(KChartState param, Canvas canvas) {
		int dataStartIndex = param.getStartIndex();
		int dataEndIndex = param.getDisplayCount() + dataStartIndex;

		List subList = calculator.getSubList(0, -1);
		if (CheckUtil.isEmpty(subList)) return;

		float paintWidth = canvasView.getPaintWidth();
		float maHeight = canvasView.getMaHeight();//字母区域高度
		float kxHeight = canvasView.getKXHeight();
		float bWidth = canvasView.getItemWidth();// 蜡烛宽度
		float sizex = canvasView.getLineSizeX();
		int color_crase = ChartColors.colorSlot07;
		int color_drop = ChartColors.colorSlot10;

		float rHeight = canvasView.getAcHeight();
		float kHeight = canvasView.getKHeight() + canvasView.getKlinePadding() * 2;
		float left = getPaddingLeft();
		float y0 = getPaddingTop() + maHeight + kHeight + kxHeight;

		// Gap left on each side of a bar: one twelfth of the candle width, but never thinner than
		// the line width. With bWidth 12 and sizex 2, rWidth is 2 and the bar is 8 wide, centred
		// on xx.
		float rWidth = bWidth / 12F;
		if (rWidth < sizex) rWidth = sizex;
		DrawUtils.paintRect.setStrokeWidth(sizex);
		for (int i = dataStartIndex; i < dataEndIndex && i < subList.size(); i++) {
			KlineBean klineBean = (KlineBean) subList.get(i);
			// Slots count from the right: with left 0, paintWidth 300 and bWidth 10, index start+2
			// centres at 300 - 20 - 5 = 275.
			float xx = left + paintWidth - (i - dataStartIndex) * bWidth - bWidth / 2;
			float v;
			boolean addFlag = klineBean.openFloat < klineBean.closeFloat;// 是否增量
			// A flat candle counts as rising unless the bar at index i+1 closes higher. The last
			// bar in the list has no such neighbour and stays rising.
			if (klineBean.openFloat == klineBean.closeFloat) {
				// 开收相等时，与下一根比较收盘价；没有下一根则视为增量
				addFlag = true;
				if ((i + 1) <= (subList.size() - 1)) {
					KlineBean k1 = (KlineBean) subList.get(i + 1);
					if (klineBean.closeFloat < k1.closeFloat) {
						addFlag = false;
					}
				}
			}


			// 绘制数值图形
			float top = canvasView.valueToYNoAc(klineBean.balanceLong, maxBalance > maxBalance0 ? maxBalance : maxBalance0, 0);
			// Height runs from top down to y0 + rHeight, the bottom of the AC area: with y0 400,
			// rHeight 100 and top 430, v is 70.
			v = rHeight - (top - y0);
			int bColor = addFlag ? color_crase : color_drop;
			// Rising and falling bars are drawn by different DrawUtils calls as well as in
			// different colours.
			if (addFlag) {
				DrawUtils.drawRect(xx - (bWidth - 2 * rWidth) / 2, top, bWidth - 2 * rWidth, v, bColor, canvas);
			} else {
				DrawUtils.drawFillRect(xx - (bWidth - 2 * rWidth) / 2, top, bWidth - 2 * rWidth, v, bColor, canvas);
			}
		}
		// paintRect is shared through DrawUtils, so its stroke width is cleared for other drawers.
		DrawUtils.paintRect.reset();
	}

	/**
	 * 绘制均线
	 */
	private void drawMaLines(KChartState param, Canvas canvas) {
		int startIndex = param.getStartIndex();
		int displayCount = param.getDisplayCount();
		int endIndex = startIndex + displayCount;
		canvasView.getPaintWidth();
		canvasView.getMaHeight();
		canvasView.getKXHeight();
		float itemWidth = canvasView.getItemWidth();//每根蜡烛宽度

		float sizex = canvasView.getLineSizeX();
		int length = AcIndicator.periods.length;
		float xA = itemWidth / 2F;
		float left = getPaddingLeft();
		Path path = new Path();
		DrawUtils.paintPath.setStrokeWidth(sizex);
		DrawUtils.paintPath.setStyle(Paint.Style.STROKE);
		// Builds one path per non-zero period slot and reuses it through path.reset. If
		// getLegalIndex yields -1 for the start, all remaining lines are skipped as well.
		for (int i2 = 0; i2 < length; i2++) {
			int period = AcIndicator.periods[i2];
			if (0 == period) continue;
			startIndex = CheckUtil.getLegalIndex(startIndex, dataList);
			if (startIndex == -1) return;
			long[] startPoint = (long[]) dataList.get(startIndex);

			// The start index sits in the rightmost slot: with displayCount 30, itemWidth 10 and
			// left 0, x is 295, and index start+1 (offsetIndex 28) lands at 285.
			float x = (displayCount - 1) * itemWidth + left + xA;
			float vaue = maxBalance > maxBalance0 ? maxBalance : maxBalance0;
			float y = canvasView.valueToYNoAc(startPoint[i2], vaue, 0);
			path.moveTo(x, y);
			for (int i = startIndex + 1; i < endIndex && i < dataList.size(); i++) {
				long[] point = (long[]) dataList.get(i);
				// Zero values, and any that map to y 0, add no vertex, so the line joins straight
				// across them.
				if (point[i2] == 0) continue;
				int offsetIndex = startIndex + displayCount - 1 - i;
				x = offsetIndex * itemWidth + left + xA;
				float vaue2 = maxBalance > maxBalance0 ? maxBalance : maxBalance0;
				y = canvasView.valueToYNoAc(point[i2], vaue2, 0);
				if (y == 0) continue;

				path.lineTo(x, y);
			}
			DrawUtils.drawPath(path, maColors[i2], canvas);
			path.reset();
		}
		DrawUtils.paintPath.reset();
	}

	/**
	 * 初始化计算器和数据
	 */
	private void loadData(KChartState param) {

		// Both sources are updated before their maxima and list are read, so the fields reflect
		// this param.
		dataSource.update(param);
		calculator = IndicatorFactory.getKlineIndicator(param, param.isMaVisible());
		calculator.update(param);

		maxBalance0 = calculator.getMaxBalance();
		maxBalance = ((AcIndicator) dataSource).getMaxBalance();
		// The same (0, -1) arguments are used for the kline list in drawVolumeBars.
		dataList = dataSource.getSubList(0, -1);
	}

	@Override
	public void drawLabels(KChartState param, Canvas canvas) {
		// Refreshes every field drawGraph depends on, so the labels and graph of a pass use the
		// same data.
		loadData(param);
		if (dataList.size() == 0) return;

		float maHeight = canvasView.getMaHeight();//字母区域高度
		float kHeight = canvasView.getKHeight();
		float mWidth = canvasView.getKWidth();//主图宽度
		float klinePadding = canvasView.getKlinePadding();
		float textSize = canvasView.getXTextSize();//字母大小
		float left = getPaddingLeft();

		float y = getPaddingTop() + maHeight + kHeight + klinePadding * 2;
		float dx = DrawUtils.stringWidthWithOneWord(textSize) / 2;
		float kxHeight = canvasView.getKXHeight();

		boolean portrait = canvasView.isPortrait();
		float rHeight = canvasView.getAcHeight();
		boolean full = param.isFullScreen();
		int selectIndex = param.getSelectedIndex();
		float mPointSize = canvasView.getLineSizeX();
		int backColor = ChartColors.colorSlot13;
		int textColor = ChartColors.colorSlot12;
		float textSize2 = canvasView.getYTextSize();//Y轴坐标字母大小
		int vol_text_color = ChartColors.colorSlot06;
		int vol_text_red_color = ChartColors.colorSlot07;
		int vol_text_green_color = ChartColors.colorSlot10;

		DrawUtils.paintNum.setColor(vol_text_color);
		DrawUtils.paintNum.setTextSize(textSize);
		float strHeight = DrawUtils.stringWidthWithOneWord(textSize);
		// v2 is the top of the AC area, the same position as y0 in drawVolumeBars.
		float v2 = y + kxHeight;

		//----------- 绘制左区域数值 -----------
		DrawUtils.paintNum.setColor(textColor);
		// Mid-scale value, half of the larger maximum: with maxima 800 and 600 the label shows
		// 400, centred vertically in the AC area.
		float dValue = (maxBalance > maxBalance0 ? maxBalance : maxBalance0) / 2;
		String str = ValueUtil.formatPrice(Float.valueOf(dValue));
		int textWidth = measureTextWidth(str);
		float x1 = getPaddingLeft() + mWidth - textWidth - mPointSize;
		float vy = v2 + mPointSize;
		DrawUtils.drawFillRect(x1, vy, textWidth, strHeight, backColor, canvas);
		float xB = left + mPointSize;
		DrawUtils.drawString(str, textSize2, xB, v2 + rHeight / 2, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

		if (portrait) {
			if (full) {
				DrawUtils.paintNum.setColor(vol_text_color);
				// The selected candle's balanceLong comes first. Then, for each non-zero period,
				// comes the period number and that slot's value from dataList, each in its
				// maColors entry. left advances by the text width plus dx, which is half a
				// one-character width.
				KlineBean kBean = dataSource.getKline(selectIndex);
				long[] longs = (long[]) dataList.get(selectIndex);
				String sMa;
				sMa = "" + ValueUtil.formatPrice(kBean.balanceLong);
				int i2Width = measureTextWidth(sMa);
				DrawUtils.drawFillRect(xB, vy, i2Width, strHeight, backColor, canvas);
				DrawUtils.drawString(sMa, textSize, xB, vy, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);

				float nSpareWidth = i2Width + dx;
				left = left + nSpareWidth;
				if (AcIndicator.periods != null) {
					int length = AcIndicator.periods.length;
					for (int i = 0; i < length; i++) {
						int period = AcIndicator.periods[i];
						if (0 == period) {
							continue;
						}
						sMa = AcIndicator.periods[i] + "" + ValueUtil.formatPrice(longs[i]) + "";
						textWidth = measureTextWidth(sMa);
						DrawUtils.paintNum.setColor(maColors[i]);
						DrawUtils.drawFillRect(left + mPointSize, vy, textWidth, strHeight, backColor, canvas);
						DrawUtils.drawString(sMa, textSize, left, vy, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
						left = left + (textWidth + dx);
					}
				}
			} else {
				DrawUtils.paintNum.setColor(vol_text_color);
				float v4 = left + mPointSize;
				String sMa = "";
				textWidth = measureTextWidth(sMa);
				DrawUtils.drawFillRect(v4, vy, textWidth, strHeight, backColor, canvas);
				DrawUtils.drawString(sMa, textSize, v4, vy, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
			}
		} else {
			if (full) {
				// Colour follows getTrendColor, which ignores the previous bar when selectIndex is
				// 0.
				KlineBean klineBean = dataSource.getKline(selectIndex);
				long[] longs = (long[]) dataList.get(selectIndex);
				KlineBean klineBeanLast = dataSource.getKline(selectIndex - 1);

				int vColor = getTrendColor(klineBean, klineBeanLast, selectIndex);
				DrawUtils.paintNum.setColor(vColor);

				String sMa;
				// This branch shows balance rather than balanceLong, and it draws its labels on v2
				// without background rectangles.
				sMa = "" + ValueUtil.formatPrice(klineBean.balance);
				int i2Width = measureTextWidth(sMa);
				DrawUtils.drawString(sMa, textSize, left, v2, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);

				float nSpareWidth = i2Width + dx;
				left = left + nSpareWidth;
				int length = AcIndicator.periods.length;
				for (int i = 0; i < length; i++) {
					int period = AcIndicator.periods[i];
					if (0 == period) {
						continue;
					}
					sMa = AcIndicator.periods[i] + "" + ValueUtil.formatPrice(longs[i]) + "";
					int textWidth2 = DrawUtils.stringWidthWithPaint(sMa, DrawUtils.paintNum);
					DrawUtils.drawString(sMa, textSize, left, v2, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
					left = left + (textWidth2 + dx);
				}
			} else {
				// Without full screen, only an empty string and its background are drawn.
				DrawUtils.paintNum.setColor(vol_text_color);
				DrawUtils.drawFillRect(xB, vy, measureTextWidth(""), strHeight, backColor, canvas);
				DrawUtils.drawString("", textSize, xB, vy, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
			}
		}
	}

	/**
	 * Measures with the shared paintNum, so the width depends on the text size last set on it.
	 */
	private int measureTextWidth(String text) {
		return DrawUtils.stringWidthWithPaint(text, DrawUtils.paintNum);
	}
}
