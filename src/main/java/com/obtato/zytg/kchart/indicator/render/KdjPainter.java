/*
 * Draws a KDJ panel: three polylines for the K, D and J values of each visible kline, plus a row
 * of value labels. drawLabels reloads the series into kdjValues and drawGraph only reads that
 * cached list, so the graph stays blank until labels have run at least once. Each entry is a float
 * array with K at 0, D at 1 and J at 2, matching kdjColors; both methods draw with DrawUtils'
 * static paints.
 */
package com.obtato.zytg.kchart.indicator.render;

import android.graphics.Canvas;
import android.graphics.Path;

import androidx.core.content.ContextCompat;

import com.obtato.zytg.kchart.KChartCanvasView;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator2.KdjIndicator;
import com.obtato.zytg.kchart.indicator3.AbstractIndicatorRenderer;
import com.obtato.zytg.kchart.color.ChartColors;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DrawUtils;
import com.obtato.zytg.utils.common.ValueUtil;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 绘制kdj的线
 */
public class KdjPainter extends AbstractIndicatorRenderer
{
	/**
	 * kdj每个点中的数据
	 */
	private List kdjValues = new ArrayList();

	/**
	 * 每根kdj的颜色
	 */
	private int[] kdjColors;

	public KdjPainter(KChartCanvasView canvasView, Indicator2 dataSource)
	{
		super(canvasView, dataSource);
		// Colours are resolved once at construction; index 0 is K, 1 is D, 2 is J.
		kdjColors = new int[]{ContextCompat.getColor(AppContext.getContext(), R.color.kline_kdj_k), ContextCompat.getColor(AppContext.getContext(), R.color
				.kline_kdj_D), ContextCompat.getColor(AppContext.getContext(), R.color.kline_kdj_J)};
	}

	@Override
	public void drawGraph(KChartState state, Canvas canvas)
	{
		final boolean portrait = canvasView.isPortrait();
		final int size = kdjValues.size();
		// Empty until drawLabels has loaded data; nothing is drawn then.
		if (size == 0) return; // 数据为空

		// The source is refreshed from the state before its max and min are read; they bound the
		// value-to-Y mapping for all three lines.
		dataSource.update(state);
		KdjIndicator ei = (KdjIndicator) dataSource;
		float max = ei.getMaxValue();
		float min = ei.getMinValue();
		int startindex = state.getStartIndex();
		int displaycount = state.getDisplayCount();
		int klineCount = kdjValues.size();
		float itemWidth = canvasView.getItemWidth();
		float lineX = canvasView.getLineSizeX();
		float paintWidth = canvasView.getPaintWidth();
		int upColor = ChartColors.riseColor;
		int downColor = ChartColors.fallColor;
		float lineSize = canvasView.getLineSize();
		float paddingleft = getPaddingLeft();
		float offsetx = itemWidth / 2;
		canvas.save();
		Path k = new Path();
		Path d = new Path();
		Path j = new Path();
		DrawUtils.paintPath.setStrokeWidth(lineX);
		for (int i = startindex; i < startindex + displaycount && i < kdjValues.size(); i++)
		{
			float[] mdata = (float[]) kdjValues.get(i);
			// Points go right to left: startindex is at the right edge and each later index is one
			// itemWidth further left, centred in its slot by offsetx. With paintWidth 300,
			// itemWidth 8 and paddingleft 0, the first point is at x 296 and the next at 288.
			float ca = paintWidth - (i - startindex) * itemWidth;
			float x = paddingleft + ca - offsetx;
			float vk = canvasView.valueToY(mdata[0], max, min, portrait);
			float vd = canvasView.valueToY(mdata[1], max, min, portrait);
			float vj = canvasView.valueToY(mdata[2], max, min, portrait);
			// No value is skipped here: every visible point joins the lines, and only the first
			// visible index starts them.
			if (i != startindex)
			{
				k.lineTo(x, vk);
				d.lineTo(x, vd);
				j.lineTo(x, vj);
			}
			else
			{
				k.moveTo(x, vk);
				d.moveTo(x, vd);
				j.moveTo(x, vj);
			}
		}
		// Lines are drawn after the loop, then the shared path paint is reset so its stroke width
		// does not reach other painters.
		DrawUtils.drawPath(k, kdjColors[0], canvas);
		DrawUtils.drawPath(d, kdjColors[1], canvas);
		DrawUtils.drawPath(j, kdjColors[2], canvas);
		DrawUtils.paintPath.reset();
		canvas.restore();
	}

	@Override
	public void drawLabels(KChartState state, Canvas canvas)
	{
		// Reloads the series into the field drawGraph reads, so both use the same list.
		kdjValues = dataSource.getSubList(0, -1);
		if (kdjValues.size() == 0) return;
		KdjIndicator ai = (KdjIndicator) dataSource;
		float maheight = canvasView.getMaHeight();
		float kheight = canvasView.getKHeight();
		float padding = canvasView.getKlinePadding();
		float textsize = canvasView.getXTextSize();
		float pl = getPaddingLeft();
		// hy starts below the paddingTop, MA and K areas plus two paddings, then gains half
		// kxHeight; portrait adds the other half, newh and half the divider.
		float hy = getPaddingTop() + maheight + kheight + padding * 2;
		float w = DrawUtils.stringWidthWithOneWord(textsize) / 2;
		float kxHeight = canvasView.getKXHeight();
		final boolean portrait = canvasView.isPortrait();
		float newh = canvasView.getAcHeight();
		int startindex = state.getStartIndex();
		float divh = canvasView.getAcDivHeight();
		boolean fs = state.isFullScreen();
		int index = state.getSelectedIndex();
		float kradis = canvasView.getLineSizeX();
		float sw = canvasView.getKWidth();
		int bg = ChartColors.labelBgColor;
		int numcolor = ChartColors.textColor;
		DrawUtils.paintNum.setTextSize(textsize);
		hy += kxHeight / 2;
		DrawUtils.paintNum.setColor(ChartColors.textColor);
		float fonth = DrawUtils.stringHeightWithPaint(textsize);
		if (portrait)
		{
			String kdj, k, d, j;
			hy += kxHeight / 2;
			hy += newh + divh / 2;
			// Out of full screen the first visible index is shown, in full screen the selected
			// one; -1 means no legal index and stops drawing.
			int i = CheckUtil.getLegalIndex(fs == false ? state.getStartIndex() : index, kdjValues);
			if (i == -1) return;
			float[] mdata = (float[]) kdjValues.get(i);
			DrawUtils.paintNum.setColor(numcolor);
			// Portrait uses this fixed title instead of getTitle2 and gives every label its own
			// filled background box.
			kdj = "KDJ(9,3,3)";
			int bw = DrawUtils.stringWidthWithPaint(kdj, DrawUtils.paintNum);
			DrawUtils.drawFillRect(pl + kradis, hy + kradis, bw, fonth, bg, canvas);
			DrawUtils.drawString(kdj, textsize, pl + kradis, hy + kradis, 1, 64 / 2, canvas);
			// Each label shifts pl by its measured width plus half a one-character width as the
			// gap; bw is re-measured with paintNum for each label.
			pl = pl + bw + w;
			k = "K:" + ValueUtil.formatPrice(mdata[0]);
			DrawUtils.paintNum.setColor(kdjColors[0]);
			bw = DrawUtils.stringWidthWithPaint(k, DrawUtils.paintNum);
			DrawUtils.drawFillRect(pl + kradis, hy + kradis, bw, fonth, bg, canvas);
			DrawUtils.drawString(k, textsize, pl + kradis, hy + kradis, 1, 64 / 2, canvas);
			pl = pl + bw + w;
			d = "D:" + ValueUtil.formatPrice(mdata[1]);
			DrawUtils.paintNum.setColor(kdjColors[1]);
			bw = DrawUtils.stringWidthWithPaint(d, DrawUtils.paintNum);
			DrawUtils.drawFillRect(pl + kradis, hy + kradis, bw, fonth, bg, canvas);
			DrawUtils.drawString(d, textsize, pl + kradis, hy + kradis, 1, 64 / 2, canvas);
			pl = pl + bw + w;
			j = "J:" + ValueUtil.formatPrice(mdata[2]);
			DrawUtils.paintNum.setColor(kdjColors[2]);
			bw = DrawUtils.stringWidthWithPaint(j, DrawUtils.paintNum);
			DrawUtils.drawFillRect(pl + kradis, hy + kradis, bw, fonth, bg, canvas);
			DrawUtils.drawString(j, textsize, pl + kradis, hy + kradis, 1, 64 / 2, canvas);
		}
		else
		{
			String kdj, k, d, j;
			DrawUtils.paintNum.setColor(numcolor);
			kdj = ai.getTitle2();
			int bw = DrawUtils.stringWidthWithPaint(kdj, DrawUtils.paintNum);
			// Landscape draws the title before checking the index, so it appears even when no
			// legal index exists, and draws no background boxes.
			DrawUtils.drawString(kdj, textsize, pl + kradis, hy + kxHeight / 2 + kradis, 1, 16 / 2, canvas);
			pl = pl + bw + w;
			int i = CheckUtil.getLegalIndex(fs ? index : startindex, kdjValues);
			if (i == -1) return;
			float[] mdata = (float[]) kdjValues.get(i);
			DrawUtils.paintNum.setColor(kdjColors[0]);
			k = "K:" + ValueUtil.formatPrice(mdata[0]);
			DrawUtils.drawString(k, textsize, pl, hy + kxHeight / 2 + kradis + fonth / 2, 1, 64 / 2, canvas);
			pl = pl + DrawUtils.stringWidthWithPaint(k, DrawUtils.paintNum) + w;
			DrawUtils.paintNum.setColor(kdjColors[1]);
			d = "D:" + ValueUtil.formatPrice(mdata[1]);
			DrawUtils.drawString(d, textsize, pl, hy + kxHeight / 2 + kradis + fonth / 2, 1, 64 / 2, canvas);
			pl = pl + DrawUtils.stringWidthWithPaint(d, DrawUtils.paintNum) + w;
			DrawUtils.paintNum.setColor(kdjColors[2]);
			j = "J:" + ValueUtil.formatPrice(mdata[2]);
			DrawUtils.drawString(j, textsize, pl, hy + kxHeight / 2 + kradis + fonth / 2, 1, 64 / 2, canvas);
		}
	}
}
