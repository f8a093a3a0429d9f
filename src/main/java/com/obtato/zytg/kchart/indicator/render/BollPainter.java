/*
 * Draws a BOLL panel: for each visible kline an OHLC bar in rise or fall colour, overlaid with
 * upper, mid and lower band lines, plus a row of value labels. drawLabels reloads the series into
 * bollValues, and drawGraph only reads that cached list, so the graph stays blank until labels
 * have run at least once. Each entry is a float array with mid at 0, upper at 1 and lower at 2.
 * drawGraph resets the shared DrawUtils line and path paints after changing them.
 */
package com.obtato.zytg.kchart.indicator.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.content.ContextCompat;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.KChartCanvasView;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator2.BollIndicator;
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
 * Description: 绘制boll线
 */
public class BollPainter extends AbstractIndicatorRenderer
{
	/**
	 * 每个点的布林线数据值
	 */
	private List bollValues = new ArrayList();

	/**
	 * 布林线的颜色
	 */
	private int[] bollColors;

	public BollPainter(KChartCanvasView canvasView, Indicator2 dataSource)
	{
		super(canvasView, dataSource);
		// Colours are resolved once at construction, indexed 0 upper, 1 mid, 2 lower to match the
		// three paths and labels.
		bollColors = new int[]{ContextCompat.getColor(AppContext.getContext(), R.color.kline_boll_upper), ContextCompat.getColor(AppContext.getContext(), R.color
				.kline_boll_mid), ContextCompat.getColor(AppContext.getContext(), R.color.kline_boll_lower)};
	}

	@Override
	public void drawGraph(KChartState state, Canvas canvas)
	{
		final boolean portrait = canvasView.isPortrait();
		final int size = bollValues.size();
		// bollValues is filled only by drawLabels; an empty list means no data has been loaded
		// yet, and nothing is drawn.
		if (size == 0) return; // 数据为空

		// Refreshes the source from the state before max and min are read; they bound the
		// value-to-Y mapping for both bars and bands.
		dataSource.update(state);
		BollIndicator ei = (BollIndicator) dataSource;
		float max = ei.getMaxValue();
		float min = ei.getMinValue();
		int startindex = state.getStartIndex();
		int displaycount = state.getDisplayCount();
		int klineCount = bollValues.size();
		float itemWidth = canvasView.getItemWidth();
		float lineX = canvasView.getLineSizeX();
		float paintWidth = canvasView.getPaintWidth();
		int upColor = ChartColors.riseColor;
		int downColor = ChartColors.fallColor;
		float lineSize = canvasView.getLineSize();
		float paddingleft = getPaddingLeft();
		// Tick length: pointx is a twentieth of the bar width, at least 1, and ox is half the
		// width minus pointx. With itemWidth 10, pointx clamps from 0.5 to 1 and ox is 4.
		float pointx = itemWidth / 20;
		pointx = pointx < 1 ? 1 : pointx;
		float pointx2 = itemWidth / 2;
		float ox = pointx2 - pointx;
		float offsetx = itemWidth / 2;
		canvas.save();
		Path pathUp = new Path();
		Path pathMe = new Path();
		Path pathDn = new Path();
		DrawUtils.paintPath.setStrokeWidth(lineX);
		DrawUtils.paintPath.setStyle(Paint.Style.STROKE);
		for (int i = startindex; i < startindex + displaycount && i < bollValues.size(); i++)
		{
			float[] mdata = (float[]) bollValues.get(i);
			// Bars run right to left: startindex sits at the right edge and each later index is
			// one itemWidth further left. With paddingleft 10, paintWidth 300 and itemWidth 10, x
			// is 305, then 295.
			float ca = paintWidth - (i - startindex) * itemWidth;
			float x = paddingleft + ca - offsetx;
			KlineBean data = dataSource.getKline(i);
			float up = canvasView.valueToY(data.highFloat, max, min, portrait);
			float dn = canvasView.valueToY(data.lowFloat, max, min, portrait);
			float o = canvasView.valueToY(data.openFloat, max, min, portrait);
			float c = canvasView.valueToY(data.closeFloat, max, min, portrait);
			boolean isUp = data.openFloat < data.closeFloat;
			// A flat bar takes its colour from the next kline's close: a lower close than that is
			// fall, an equal or higher one is rise, and the last kline counts as rise.
			if (data.openFloat == data.closeFloat)
			{
				if ((i + 1) <= (klineCount - 1))
				{
					KlineBean afterBean = dataSource.getKline(i + 1);
					isUp = data.closeFloat < afterBean.closeFloat ? false : true;
				}
				else
				{
					isUp = true;
				}
			}
			int color = isUp ? upColor : downColor;
			DrawUtils.paintLine.setStrokeWidth(lineSize);
			DrawUtils.paintLine.setColor(color);
			DrawUtils.drawLine(x, up, x, dn, canvas);
			DrawUtils.drawLine(x, o, x - ox, o, canvas);
			DrawUtils.drawLine(x, c, x + ox, c, canvas);
			// Resets the shared line paint so its colour and width stay local to this bar.
			DrawUtils.paintLine.reset();
			// A point where any band value is exactly 0 is left out of all three paths.
			if (mdata[0] != 0 && mdata[1] != 0 && mdata[2] != 0)
			{
				float y0 = canvasView.valueToY(mdata[0], max, min, portrait);
				float y1 = canvasView.valueToY(mdata[1], max, min, portrait);
				float y2 = canvasView.valueToY(mdata[2], max, min, portrait);
				// Only the first visible index starts the paths; later points extend them with
				// straight segments.
				if (i != startindex)
				{
					pathUp.lineTo(x, y1);
					pathMe.lineTo(x, y0);
					pathDn.lineTo(x, y2);
				}
				else
				{
					pathUp.moveTo(x, y1);
					pathMe.moveTo(x, y0);
					pathDn.moveTo(x, y2);
				}
			}
		}
		DrawUtils.drawPath(pathUp, bollColors[0], canvas);
		DrawUtils.drawPath(pathMe, bollColors[1], canvas);
		DrawUtils.drawPath(pathDn, bollColors[2], canvas);
		DrawUtils.paintPath.reset();
		canvas.restore();
	}

	@Override
	public void drawLabels(KChartState state, Canvas canvas)
	{
		// Reloads the series into the field that drawGraph reads, so labels and graph use the same
		// list.
		bollValues = dataSource.getSubList(0, -1);
		if (CheckUtil.isEmpty(bollValues)) return;
		BollIndicator ai = (BollIndicator) dataSource;
		float maheight = canvasView.getMaHeight();
		float kheight = canvasView.getKHeight();
		float padding = canvasView.getKlinePadding();
		float textsize = canvasView.getXTextSize();
		float pl = getPaddingLeft();
		// hy starts below the paddingTop, MA and K areas plus two paddings, then gains half of
		// kxHeight.
		float hy = getPaddingTop() + maheight + kheight + padding * 2;
		float w = DrawUtils.stringWidthWithOneWord(textsize) / 2;
		float kxHeight = canvasView.getKXHeight();
		final boolean portrait = canvasView.isPortrait();
		float newh = canvasView.getAcHeight();
		float divh = canvasView.getAcDivHeight();
		boolean fs = state.isFullScreen();
		int index = state.getSelectedIndex();
		int startindex = state.getStartIndex();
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
			String boll, upper, mid, lower;
			// Portrait moves the row further down by the other half of kxHeight, the newh area and
			// half the divider.
			hy += kxHeight / 2;
			hy += newh + divh / 2;
			// Out of full screen the labels show the first visible index, in full screen the
			// selected one; -1 from getLegalIndex ends label drawing.
			int i = CheckUtil.getLegalIndex(fs == false ? state.getStartIndex() : index, bollValues);
			if (i == -1) return;
			float[] mdata = (float[]) bollValues.get(i);
			DrawUtils.paintNum.setColor(numcolor);
			boll = ai.getTitle2();
			int bw = DrawUtils.stringWidthWithPaint(boll, DrawUtils.paintNum);
			DrawUtils.drawFillRect(pl + kradis, hy + kradis, bw, fonth, bg, canvas);
			DrawUtils.drawString(boll, textsize, pl + kradis, hy + kradis, 1, 64 / 2, canvas);
			// Each label moves pl on by its measured width plus half a one-character width as the
			// gap.
			pl = pl + bw + w;
			// Label order follows the colours, not the array: UPPER reads mdata[1], MID mdata[0],
			// LOWER mdata[2].
			upper = "UPPER:" + ValueUtil.formatPrice(mdata[1]);
			int uw = measureLabelWidth(upper);
			DrawUtils.paintNum.setColor(bollColors[0]);
			DrawUtils.drawString(upper, textsize, pl, hy + kradis, 1, 64 / 2, canvas);
			pl = pl + uw + w;
			mid = "MID:" + ValueUtil.formatPrice(mdata[0]);
			int mw = measureLabelWidth(mid);
			DrawUtils.paintNum.setColor(bollColors[1]);
			DrawUtils.drawString(mid, textsize, pl + kradis, hy + kradis, 1, 64 / 2, canvas);
			pl = pl + mw + w;
			lower = "LOWER:" + ValueUtil.formatPrice(mdata[2]);
			DrawUtils.paintNum.setColor(bollColors[2]);
			DrawUtils.drawString(lower, textsize, pl, hy + kradis, 1, 64 / 2, canvas);
		}
		else
		{
			String boll, upper, mid, lower;
			DrawUtils.paintNum.setColor(numcolor);
			boll = ai.getTitle2();
			int bw = DrawUtils.stringWidthWithPaint(boll, DrawUtils.paintNum);
			DrawUtils.drawString(boll, textsize, pl + kradis, hy + kxHeight / 2 + kradis, 1, 16 / 2, canvas);
			pl = pl + bw + w;
			// Landscape draws the title before checking the index, so the title still appears when
			// no legal index exists.
			int i = CheckUtil.getLegalIndex(fs ? index : startindex, bollValues);
			if (i == -1) return;
			float[] mdata = (float[]) bollValues.get(i);
			DrawUtils.paintNum.setColor(bollColors[0]);
			upper = "UPPER:" + ValueUtil.formatPrice(mdata[1]);
			int uw = measureLabelWidth(upper);
			DrawUtils.drawString(upper, textsize, pl, hy + kxHeight / 2 + kradis + fonth / 2, 1, 64 / 2, canvas);
			pl = pl + uw + w;
			DrawUtils.paintNum.setColor(bollColors[1]);
			mid = "MID:" + ValueUtil.formatPrice(mdata[0]);
			int mw = measureLabelWidth(mid);
			DrawUtils.drawString(mid, textsize, pl, hy + kxHeight / 2 + kradis + fonth / 2, 1, 64 / 2, canvas);
			pl = pl + mw + w;
			DrawUtils.paintNum.setColor(bollColors[2]);
			lower = "LOWER:" + ValueUtil.formatPrice(mdata[2]);
			DrawUtils.drawString(lower, textsize, pl, hy + kxHeight / 2 + kradis + fonth / 2, 1, 64 / 2, canvas);
		}
	}

	/**
	 * 测量单个标签的宽
	 */
	private int measureLabelWidth(String label)
	{
		return DrawUtils.stringWidthWithPaint(label, DrawUtils.paintNum);
	}
}
