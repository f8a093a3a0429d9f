/*
 * Draws server-supplied indicator shapes onto a K-line chart canvas: bars, curves, split area
 * fills, arrows, icons, icon stacks, rectangles and text tips, plus a legend row of curve values.
 * drawGraph is the entry point. It stops when the chart period is not in the indicator's allowed
 * periods, takes the visible K-line slice, caches layout metrics in fields, asks the
 * ServerIndicator for the shapes in the visible times, then calls each draw helper in turn. The
 * helpers all read the cached klineList, itemWidth, minGap, paddingLeft and paintWidth, so they
 * are meaningful only after drawGraph has set them. Each shape's time is matched to a slice index
 * by binary search and mapped to x by xOfIndex. y uses priceToY when the indicator mode is 1, and
 * the indicator's own max/min scale otherwise.
 */
package com.obtato.zytg.kchart.indicator.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.text.TextUtils;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.kchart.KChartCanvasView;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.color.ChartColors;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator2.ServerIndicator;
import com.obtato.zytg.kchart.indicator3.AbstractIndicatorRenderer;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.model.bean.stock.bean.ArrowBean;
import com.obtato.zytg.model.bean.stock.bean.BandsBean;
import com.obtato.zytg.model.bean.stock.bean.BarBean;
import com.obtato.zytg.model.bean.stock.bean.CurveBean;
import com.obtato.zytg.model.bean.stock.bean.IconBean;
import com.obtato.zytg.model.bean.stock.bean.MultiIconsBean;
import com.obtato.zytg.model.bean.stock.bean.RectBean;
import com.obtato.zytg.model.bean.stock.bean.TipsBean;
import com.obtato.zytg.model.entity.ZyIndicatorListEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DrawUtils;
import com.obtato.zytg.utils.common.SearchUtils;
import com.zy.core.app.AppContext;
import com.zy.core.utils.dimen.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class IndicatorRenderer extends AbstractIndicatorRenderer {
	/**
	 * The base class data source, cast once in the constructor; the cast throws ClassCastException
	 * if dataSource is not a ServerIndicator.
	 */
	private ServerIndicator indicatorModel;
	/**
	 * Set in drawGraph to itemWidth/12, but never below the line size; for example itemWidth 24
	 * gives 2 px, or 3 px if the line size is 3. It is the gap on each side of a bar and the
	 * downward shift of arrow heads.
	 */
	private float minGap;
	/**
	 * Width of one K-line slot, refreshed on every drawGraph; it is also the side length of icons.
	 */
	private float itemWidth;
	/**
	 * Together with paintWidth, gives the right edge of the drawing area that xOfIndex counts
	 * slots back from.
	 */
	private float paddingLeft;
	private float paintWidth;
	private float lineSize;
	/**
	 * Visible slice returned by getSubList for the current window; every shape time is
	 * binary-searched in this list, so its indices are what xOfIndex receives.
	 */
	protected List<KlineBean> klineList;
	/**
	 * Shape lists filtered for the visible window by drawGraph and kept afterwards; drawLegend
	 * reads curves from the latest pass.
	 */
	public List<BarBean> bars;
	public List<CurveBean> curves;
	public List<ArrowBean> arrows;
	public List<RectBean> rects;
	public List<TipsBean> tips;
	public List<IconBean> icons;
	public List<MultiIconsBean> multiIcons;
	public List<BandsBean> bands;


	public IndicatorRenderer(KChartCanvasView canvasView, Indicator2 indicator) {
		super(canvasView, indicator);
		indicatorModel = (ServerIndicator) this.dataSource;
	}

	@Override
	public void drawGraph(KChartState param, Canvas canvas) {
		ZyIndicatorListEntity.ParamsBean paramsBean = indicatorModel.getIndicatorInfo().getParams();
		// When the indicator lists allowed periods, nothing is drawn unless the current period
		// equals one of them; with no params or no period list, every period draws.
		if (paramsBean != null && indicatorModel.getIndicatorInfo().getParams().getPeriods() != null) {

			boolean isCompat = false;

			for (String str : indicatorModel.getIndicatorInfo().getParams().getPeriods()) {
				if (str.equals(indicatorModel.getPeriod())) {
					isCompat = true;
					break;
				}
			}
			if (!isCompat) {
				return;
			}
		}


		int displayCount = param.getDisplayCount();
		int startIndex = param.getStartIndex();
		// endIndex is passed to getSubList as the end of the range, then reused below as an
		// inclusive index into the slice, hence the clamps that follow.
		int endIndex = startIndex + displayCount;
		klineList = indicatorModel.getSubList(startIndex, endIndex);
		if (CheckUtil.isEmpty(klineList)) {
			return;
		}

		// If the slice does not reach endIndex, start is moved back so the window ends at the last
		// element; e.g. displayCount 60, start 0 and a slice of 60 give 60-60-1 = -1, clamped to 0
		// below, and end becomes 59.
		if (klineList.size() <= endIndex) {
			startIndex = klineList.size() - displayCount - 1;
		}

		if (startIndex < 0) {
			startIndex = 0;

		}

		if (endIndex >= klineList.size()) {
			endIndex = klineList.size() - 1;
		}

		if (endIndex < 0) {
			endIndex = 0;

		}

		// Times from endIndex down to startIndex, so the highest index comes first; the per-time
		// filters match shapes against this list.
		List<String> timeList = new ArrayList<>();

		for (int i = endIndex; i >= startIndex; i--) {
			timeList.add(klineList.get(i).time);
		}

		// Metrics are re-read on every pass so the helpers and xOfIndex follow the current zoom
		// and view size.
		itemWidth = canvasView.getItemWidth();
		lineSize = canvasView.getLineSizeX();
		minGap = itemWidth / 12;
		if (minGap < lineSize) {
			minGap = lineSize;
		}
		paddingLeft = canvasView.getPaddingLeft();
		paintWidth = canvasView.getPaintWidth();


		// Arrows, bands and rectangles are filtered by the span from the time at startIndex to the
		// time at endIndex; bars, curves, icons, multi-icons and tips are filtered by the exact
		// time list.
		arrows = indicatorModel.filterArrows(klineList.get(startIndex).time, klineList.get(endIndex).time);
		bands = indicatorModel.getBands(klineList.get(startIndex).time, klineList.get(endIndex).time);
		bars = indicatorModel.filterBars(timeList);
		curves = indicatorModel.filterCurves(timeList);
		icons = indicatorModel.filterIcons(timeList);
		multiIcons = indicatorModel.filterMultiIcons(timeList);
		rects = indicatorModel.filterRects(klineList.get(startIndex).time, klineList.get(endIndex).time);
		tips = indicatorModel.filterTips(timeList);

		// The DrawUtils paints are static and shared, so their stroke widths are reset to 1 dp
		// before this pass draws with them.
		DrawUtils.paintPath.setStrokeWidth(StockUiUtils.dpToPx(1));
		DrawUtils.paintRect.setStrokeWidth(StockUiUtils.dpToPx(1));
		DrawUtils.paintLine.setStrokeWidth(StockUiUtils.dpToPx(1));
		// Called before any helper, so the helpers' reads of the indicator max and min come after
		// this update.
		indicatorModel.update(param);
		// Call order sets layering: bars go underneath curves, icons, arrows and the rest, and the
		// legend is painted last on top.
		drawBars(bars, startIndex, canvas);
		drawCurves(curves, startIndex, canvas);
		drawIcons(icons, startIndex, canvas);
		drawArrows(arrows, startIndex, canvas);
		drawMultiIcons(multiIcons, startIndex, canvas);
		drawRects(rects, startIndex, canvas);
		drawTips(tips, startIndex, canvas);
		drawBands(bands, startIndex, canvas);
		drawLegend(param, canvas);
	}

	@Override
	public void drawLabels(KChartState param, Canvas canvas) {

	}


	/**
	 * 绘制矩形
	 */
	private void drawRects(List<RectBean> rects, int startIndex, Canvas canvas) {
		if (CheckUtil.isEmpty(rects)) {
			return;
		}
		int color = ChartColors.colorSlot07;
		// Returns before any rectangle is drawn when the data source has no K-line at startIndex.
		KlineBean bean = dataSource.getKline(startIndex);
		if (bean == null) {
			return;
		}
		// Vertical limits: each top is pushed to no less than maHeight, and each bottom to no more
		// than top padding plus MA height, K height and two K-line paddings.
		float maHeight = canvasView.getMaHeight();
		//底部边界
		float bottom = getPaddingTop() + canvasView.getMaHeight() + canvasView.getKHeight() + +canvasView.getKlinePadding() * 2;
		// A rectangle needs exactly two points: the first gives the left time and top value, the
		// second the right time and bottom value; any other count is skipped.
		for (RectBean rect : rects) {
			//开始和结束价格
			if (rect.getData().size() != 2) {
				continue;
			}
			RectBean.ItemBean start = rect.getData().get(0);
			RectBean.ItemBean end = rect.getData().get(1);
			// A missing colour falls back to the red resource.
			color = rect.getColor() == null ? AppContext.getContext().getResources().getColor(R.color.red) : Color.parseColor(rect.getColor());
			Path path = new Path();
			// A time outside the visible slice gives -1, which the x choice below treats as
			// running past the window edge.
			int startIndex1 = SearchUtils.binarySearchIndex(start.getTime(), klineList);
			int endIndex1 = SearchUtils.binarySearchIndex(end.getTime(), klineList);
			float top, bottom1;
			if (isPriceAxis()) {
				top = canvasView.priceToY(start.getValue());
				bottom1 = canvasView.priceToY(end.getValue());
			} else {
				top = canvasView.valueToYNoAc(start.getValue(), indicatorModel.getMaxValue(), indicatorModel.getMinValue());
				bottom1 = canvasView.valueToYNoAc(end.getValue(), indicatorModel.getMaxValue(), indicatorModel.getMinValue());
			}

			if (top < maHeight) {
				top = maHeight;
			}
			if (bottom1 > bottom) {
				bottom1 = bottom;
			}

			// An unfound start pins the left side to the oldest visible slot (size-1, leftmost),
			// and an unfound end pins the right side to slot 0, the rightmost.
			float left = (startIndex1 != -1 ? xOfIndex(startIndex1) : xOfIndex(klineList.size() - 1));
			float right = (endIndex1 != -1 ? xOfIndex(endIndex1) : xOfIndex(0));

			path.moveTo(left, top);
			path.lineTo(right, top);
			// With an unfound end the right edge is skipped by moving instead of drawing, and with
			// an unfound start the left edge is not closed, so a box cut by the window shows open
			// sides there.
			if (endIndex1 == -1) {
				path.moveTo(right, bottom1);
			} else {
				path.lineTo(right, bottom1);
			}
			path.lineTo(left, bottom1);
			if (startIndex1 != -1) {
				path.lineTo(left, top);
			}

			DrawUtils.drawPath(path, color, canvas);

		}

	}

	private void drawTips(List<TipsBean> tips, int startIndex, Canvas canvas) {

		// Tip labels use three quarters of the axis text size.
		float textSize = canvasView.getXTextSize() * 0.75F;
		for (TipsBean tip : tips) {
			int index = SearchUtils.binarySearchIndex(tip.getTime(), klineList);

			if (index >= 0 && index < klineList.size()) {
				KlineBean kline = klineList.get(index);
				//kline绘制
				float high, low, open, close;
				// Candle prices in screen y; the tips use only index 1, the high, and index 2, the
				// low.
				float[] points = new float[4];

				open = canvasView.priceToY(kline.openFloat);
				high = canvasView.priceToY(kline.highFloat);
				low = canvasView.priceToY(kline.lowFloat);
				close = canvasView.priceToY(kline.closeFloat);

				points[0] = open;
				points[1] = high;
				points[2] = low;
				points[3] = close;
				// A tip without labels is skipped after the candle lookup.
				if (tip.getLabels() == null) {
					continue;
				}
				//某label
				for (int j = 0; j < tip.getLabels().size(); j++) {
					String label = tip.getLabels().get(j);
					// The shared text paint gets this size before measuring, so width and height
					// match the label's size.
					DrawUtils.paintNum.setTextSize(textSize);
					float width = DrawUtils.stringWidthWithPaint(label, DrawUtils.paintNum);
					float height = DrawUtils.stringHeightWithPaint(label, DrawUtils.paintNum);


					//绘制颜色
					int color = tip.getColor() == null ? AppContext.getContext().getResources().getColor(R.color.red) : Color.parseColor(tip.getColor());
					DrawUtils.paintNum.setColor(color);

					// x starts at the slot centre and y at the tip value on the active scale; the
					// position string then shifts both, and an unknown position keeps them.
					float x = xOfIndex(index);
					float y;
					if (isPriceAxis()) {
						y = canvasView.priceToY(tip.getValue());
					} else {
						y = canvasView.valueToYNoAc(tip.getValue(), indicatorModel.getMaxValue(), indicatorModel.getMinValue());
					}

					// high and top stack labels upward, with the last label nearest the anchor;
					// e.g. 3 labels, height 10 and padding 4 put label 0 at anchor-10-28 and label
					// 2 at anchor-10. high anchors on the candle high, top on the value.
					if ("high".equals(tip.getPosition())) {
						x = x - width / 2f;
						y = points[1] - height - (height + getResources2().getDimension(R.dimen.charts_padding)) * (tip.getLabels().size() - j - 1);
					} else if ("low".equals(tip.getPosition())) {
						y = points[2] + height + StockUiUtils.dpToPx(2) + height * j + j * getResources2().getDimension(R.dimen.charts_padding);
					} else if ("left".equals(tip.getPosition())) {
						x = x - width - StockUiUtils.dpToPx(2);
						y = y - height / 2f + height * j + j * getResources2().getDimension(R.dimen.charts_padding);
					} else if ("top".equals(tip.getPosition())) {
						x = x - width / 2f;
						y = y - height - (height + getResources2().getDimension(R.dimen.charts_padding)) * (tip.getLabels().size() - j - 1);
					} else if ("right".equals(tip.getPosition())) {
						x = x + StockUiUtils.dpToPx(2);
						y = y - height / 2f + height * j + j * getResources2().getDimension(R.dimen.charts_padding);
					} else if ("bottom".equals(tip.getPosition())) {
						x = x - width / 2f;
						y = y + height + StockUiUtils.dpToPx(2) + height * j + j * getResources2().getDimension(R.dimen.charts_padding);
					}
					DrawUtils.drawString(label, textSize, x, y, canvas);


				}

			}

		}
	}


	private void drawMultiIcons(List<MultiIconsBean> multiIcons, int startIndex, Canvas canvas) {
		float textSize = canvasView.getXTextSize();
		for (MultiIconsBean multiIcon : multiIcons) {
			int index = SearchUtils.binarySearchIndex(multiIcon.getTime(), klineList);

			if (index >= 0 && index < klineList.size()) {
				KlineBean kline = klineList.get(index);
				//kline绘制
				float high, low, open, close;
				float[] points = new float[4];

				open = canvasView.priceToY(kline.openFloat);
				high = canvasView.priceToY(kline.highFloat);
				low = canvasView.priceToY(kline.lowFloat);
				close = canvasView.priceToY(kline.closeFloat);

				points[0] = open;
				points[1] = high;
				points[2] = low;
				points[3] = close;

				if (multiIcon.getIcons() == null) {
					continue;
				}
				//某ICon
				for (int j = 0; j < multiIcon.getIcons().size(); j++) {
					// Each icon is a square one slot wide; the stacking rules mirror drawTips,
					// with the icon size in place of the text height.
					float iconSize = itemWidth;
					float x = xOfIndex(index);
					// The base y always uses priceToY, whatever the indicator mode.
					float y = canvasView.priceToY(multiIcon.getValue());

					if ("high".equals(multiIcon.getOffset())) {
						x = x - iconSize / 2f;
						y = points[1] - iconSize - (iconSize + getResources2().getDimension(R.dimen.charts_padding)) * (multiIcon.getIcons().size() - j - 1);
					} else if ("low".equals(multiIcon.getOffset())) {

						x = x - iconSize / 2F;
						y = points[2] + iconSize + StockUiUtils.dpToPx(2) + iconSize * j + j * getResources2().getDimension(R.dimen.charts_padding);
					} else if ("left".equals(multiIcon.getOffset())) {
						// left shifts the icon one and a half icons left of centre, and right
						// starts it half an icon right of centre.
						x = x - iconSize - iconSize / 2f;
						y = y - iconSize / 2f + iconSize * j + j * getResources2().getDimension(R.dimen.charts_padding);
					} else if ("top".equals(multiIcon.getOffset())) {
						x = x - iconSize / 2f;
						y = y - iconSize - (iconSize + getResources2().getDimension(R.dimen.charts_padding)) * (multiIcon.getIcons().size() - j - 1);
					} else if ("right".equals(multiIcon.getOffset())) {
						x = x + iconSize / 2f;
						y = y - iconSize / 2f + iconSize * j + j * getResources2().getDimension(R.dimen.charts_padding);
					} else if ("bottom".equals(multiIcon.getOffset())) {
						x = x - iconSize / 2f;
						y = y + iconSize + StockUiUtils.dpToPx(2) + iconSize * j + j * getResources2().getDimension(R.dimen.charts_padding);
					}
					// An icon with no bitmap is skipped; the others keep their computed places, so
					// a gap is left in the stack.
					Bitmap bit = getIconBitmap(multiIcon.getIcons().get(j));
					if (bit != null) {
						DrawUtils.drawBitmap(bit, x, y, iconSize, iconSize, canvas);
					}

				}

			}

		}
	}

	/**
	 * 绘制柱子，开始和结束都为0时使用K线数据绘制
	 */
	private void drawBars(List<BarBean> bars, int startIndex, Canvas canvas) {
		if (CheckUtil.isEmpty(bars)) {
			return;
		}

		for (BarBean bar : bars) {
			// Bars whose time is not in the slice are skipped.
			int index = SearchUtils.binarySearchIndex(bar.getTime(), klineList);
			if (index == -1) {
				continue;
			}
			int color;
			// Here a colour string that fails to parse is caught and replaced by red.
			try {
				color = bar.getColor() == null ? AppContext.getContext().getResources().getColor(R.color.red) : Color.parseColor(bar.getColor());

			} catch (Exception e) {
				e.printStackTrace();
				color = AppContext.getContext().getResources().getColor(R.color.red);
			}
			float x = xOfIndex(index);

			// When start and end are both 0.0, the bar copies the candle: shadows and a body built
			// from the K-line's own prices with priceToY.
			float top, bottom;
			//未设置值，用kline
			if (bar.getStart() == 0.0 && bar.getEnd() == 0.0) {
				//设置绘制kline的值
				KlineBean kline = klineList.get(index);

				float high, low, open, close;
				float[] points = new float[4];

				open = canvasView.priceToY(kline.openFloat);
				high = canvasView.priceToY(kline.highFloat);
				low = canvasView.priceToY(kline.lowFloat);
				close = canvasView.priceToY(kline.closeFloat);


				points[0] = open;
				points[1] = high;
				points[2] = low;
				points[3] = close;
				//上影线
				if (kline.highFloat > kline.closeFloat) {
					// Upper shadow runs from the high to the close, and only when the high is
					// above the close.
					float highTop = points[1];
					float highBottom = points[3];
					DrawUtils.drawLine(x, highTop, x, highBottom, color, canvas);

				}
				//绘制下影线
				if (kline.openFloat > kline.lowFloat) {
					// Lower shadow runs from the open to the low, and only when the open is above
					// the low.
					float lowTop = points[0];
					float lowBottom = points[2];
					DrawUtils.drawLine(x, lowTop, x, lowBottom, color, canvas);
				}
				//绘制主体
				top = Math.min(points[3], points[0]);
				// The body spans the open and close y, ordered so top holds the smaller screen y.
				bottom = Math.max(points[3], points[0]);
			} else {
				float start, end;
				if (isPriceAxis()) {
					// Explicit start and end values are mapped on the active scale.
					start = canvasView.priceToY((float) bar.getStart());
					end = canvasView.priceToY((float) bar.getEnd());
				} else {
					start = canvasView.valueToYNoAc((float) bar.getStart(), indicatorModel.getMaxValue(), indicatorModel.getMinValue());

					end = canvasView.valueToYNoAc((float) bar.getEnd(), indicatorModel.getMaxValue(), indicatorModel.getMinValue());

				}
				// top takes the y of the larger of start and end, and bottom the other.
				if (bar.getStart() > bar.getEnd()) {
					top = start;
					bottom = end;
				} else {
					top = end;
					bottom = start;

				}
			}

			// Slot width minus both gaps, scaled by the bar's width factor and capped at one slot;
			// e.g. itemWidth 24 and minGap 2 give 20, so factor 0.5 gives 10, and factor 2 gives
			// 40, capped to 24.
			float width = itemWidth - minGap * 2;
			width = width * bar.getWidth();
			width = Math.min(itemWidth, width);

			//填充或空心
			if (bar.getFill() == 1) {
				// fill 1 draws a solid bar; any other value draws an outline.
				DrawUtils.drawFillRect(x - width / 2, top, width, bottom - top, color, canvas);
			}else {
				DrawUtils.drawRect(x - width / 2, top, width, bottom - top, color, canvas);

			}





		}

	}

	/**
	 * 绘制曲线
	 */
	private void drawCurves(List<CurveBean> curves, int startIndex, Canvas canvas) {
		if (CheckUtil.isEmpty(curves)) {
			return;
		}

		// centerAxie 1 splits the curve at value 0, drawing the part above in the above colour and
		// the part below in the below colour; other curves are plain lines.
		for (CurveBean curve : curves) {
			//以中轴为界，分别绘制上下区域
			if (curve.getCenterAxie() == 1) {
				drawCurveArea(curve, true, canvas);
				drawCurveArea(curve, false, canvas);

			} else {
				drawCurve(curve, startIndex, canvas);
			}
		}
	}

	/**
	 * 绘制区域
	 */
	private void drawCurveArea(CurveBean curve, boolean isUp, Canvas canvas) {
		List<CurveBean.DataBean> dataBeanList = curve.getData();
		//最后一个点的X坐标
		float startX = 0;
		// Screen y of the indicator max, min and zero on the active scale bound the two clip
		// bands.
		float centerY, maxY, minY;
		if (isPriceAxis()) {
			maxY = canvasView.priceToY(indicatorModel.getMaxValue());
			minY = canvasView.priceToY(indicatorModel.getMinValue());
			centerY = canvasView.priceToY(0);
		} else {
			maxY = canvasView.valueToYNoAc(indicatorModel.getMaxValue(), indicatorModel.getMaxValue(), indicatorModel.getMinValue());
			minY = canvasView.valueToYNoAc(indicatorModel.getMinValue(), indicatorModel.getMaxValue(), indicatorModel.getMinValue());

			centerY = canvasView.valueToYNoAc(0, indicatorModel.getMaxValue(), indicatorModel.getMinValue());
		}

		// This save and the restore at the end undo the clip, so later shapes are not cut by it.
		canvas.save();
		//绘制裁剪区域
		Path path = new Path();


		int color;
		if (isUp) {
			color = Color.parseColor(curve.getAboveColor());
			// The upper pass clips to the band from max down to zero, the lower pass from zero
			// down to min, both across the full drawing width.
			DrawUtils.setClip(paddingLeft, maxY, paintWidth, centerY - maxY, canvas);
		} else {
			color = Color.parseColor(curve.getBelowColor());
			DrawUtils.setClip(paddingLeft, centerY, paintWidth, minY - centerY, canvas);

		}


		// The polygon starts on the zero line under the first point, follows each found point,
		// drops back to zero at the last found x and closes; the clip keeps only the part on this
		// pass's side of zero.
		for (int i = 0; i < dataBeanList.size(); i++) {
			int index = SearchUtils.binarySearchIndex(dataBeanList.get(i).getTime(), klineList);
			if (index != -1) {
				startX = xOfIndex(index);
				float value = dataBeanList.get(i).getValue();

				float y = isPriceAxis() ? canvasView.priceToY(value) : canvasView.valueToYNoAc(value, indicatorModel.getMaxValue(), indicatorModel.getMinValue());
				if (i == 0) {
					path.moveTo(startX, centerY);
				}

				path.lineTo(startX, y);

			}
		}


		path.lineTo(startX, centerY);
		path.close();

		//设置区域
		if (curve.isFill()) {
			// isFill picks a filled area; otherwise only its outline is stroked.
			DrawUtils.drawFillPath(path, color, canvas);


		} else {
			DrawUtils.drawPath(path, color, canvas);


		}


		canvas.restore();
	}

	/**
	 * 绘制曲线
	 */
	private void drawCurve(CurveBean curve, int startIndex, Canvas canvas) {
		int color = curve.getColor() == null ? AppContext.getContext().getResources().getColor(R.color.red) : Color.parseColor(curve.getColor());
		Path path = new Path();

		// Builds a polyline through each point whose time is in the slice, on the active scale;
		// the move-to is made only for the first data point.
		for (int i = 0; i < curve.getData().size(); i++) {
			int index = SearchUtils.binarySearchIndex(curve.getData().get(i).getTime(), klineList);
			if (index != -1) {
				//实际值value,转换为Y轴值
				float startX = xOfIndex(index);
				float valueStart = curve.getData().get(i).getValue();
				float highStart, lowStart;
				if (isPriceAxis()) {
					highStart = canvasView.priceToY(valueStart);

				} else {
					highStart = canvasView.valueToYNoAc(valueStart, indicatorModel.getMaxValue(), indicatorModel.getMinValue());

				}
				if (i == 0) {

					path.moveTo(startX, highStart);
				} else {
					path.lineTo(startX, highStart);

				}
			}
		}

		DrawUtils.drawPath(path, color, canvas);
	}

	/**
	 * 画箭头
	 */
	private void drawArrows(List<ArrowBean> arrows, int startIndex, Canvas canvas) {

		if (CheckUtil.isEmpty(arrows)) {
			return;
		}
		for (ArrowBean arrow : arrows) {
			// An arrow is a triangle head at its end point, joined by a line from its start point.
			ArrowBean.EndBean endBean = arrow.getEnd();
			ArrowBean.StartBean startBean = arrow.getStart();

			int color = arrow.getColor() == null ? AppContext.getContext().getResources().getColor(R.color.red) : Color.parseColor(arrow.getColor());
			// If the end time is not visible, the whole arrow is skipped; if only the start is
			// missing, the head is drawn without its line.
			int index2 = SearchUtils.binarySearchIndex(endBean.getTime(), klineList);
			if (index2 < 0) {
				continue;
			}

			float startX2 = xOfIndex(index2);
			float y2;
			if (isPriceAxis()) {
				// The head sits minGap below the end value's y.
				y2 = canvasView.priceToY(endBean.getValue()) + minGap;
			} else {

				y2 = canvasView.valueToYNoAc(endBean.getValue(), indicatorModel.getMaxValue(), indicatorModel.getMinValue()) + minGap;

			}

			//绘制三角形

			DrawUtils.drawTriangle(startX2, y2, itemWidth / 2, true, false, color, canvas);


			//起始点
			int index1 = SearchUtils.binarySearchIndex(startBean.getTime(), klineList);

			if (index1 < 0) {
				continue;
			}
			float stopY, startX1;
			startX1 = xOfIndex(index1);

			if (isPriceAxis()) {
				stopY = canvasView.priceToY(startBean.getValue());

			} else {
				stopY = canvasView.valueToYNoAc(startBean.getValue(), indicatorModel.getMaxValue(), indicatorModel.getMinValue());

			}


			// The line ends at y2 + itemWidth/2, the same half slot passed as the triangle size;
			// e.g. itemWidth 20 gives y2 + 10.
			DrawUtils.drawLine(startX1, stopY, startX2, y2 + itemWidth / 2, color, canvas);


		}
	}


	/**
	 * 绘制图标
	 */
	private void drawIcons(List<IconBean> icons, int startIndex, Canvas canvas) {

		if (CheckUtil.isEmpty(icons)) {
			return;
		}

		// Icons are square, one slot wide.
		float iconSize = itemWidth;


		for (IconBean icon : icons) {


			// Null icons and icons without a name are skipped.
			if (icon == null || TextUtils.isEmpty(icon.getIcon())) {
				continue;
			}
			int index = SearchUtils.binarySearchIndex(icon.getTime(), klineList);
			if (index >= 0 && index < klineList.size()) {
				KlineBean kline = klineList.get(index);

				float high, low, open, close;
				float[] points = new float[4];

				open = canvasView.priceToY(kline.openFloat);
				high = canvasView.priceToY(kline.highFloat);
				low = canvasView.priceToY(kline.lowFloat);
				close = canvasView.priceToY(kline.closeFloat);


				points[0] = open;
				points[1] = high;
				points[2] = low;
				points[3] = close;

				float iconX, iconY;


				// x begins at the slot centre, then moves half an icon left so the box from iconX
				// to iconX+iconSize is centred on the slot.
				iconX = xOfIndex(index);

				if (isPriceAxis()) {
					iconY = canvasView.priceToY(icon.getValue());
				} else {
					iconY = canvasView.valueToYNoAc(icon.getValue(), indicatorModel.getMaxValue(), indicatorModel.getMinValue());
				}

				iconX = iconX - iconSize / 2;

				if ("high".equals(icon.getOffset())) {
					// For the triangle names, the half-icon shift is undone at high and low,
					// leaving x at the slot centre.
					if ("triangle".equals(icon.getIcon()) || "triangle1".equals(icon.getIcon()) || "triangle_1".equals(icon.getIcon())) {
						iconX += iconSize / 2;
					}
					// high puts the icon one icon size above the candle high; low starts it at the
					// candle low.
					iconY = points[1] - iconSize;
				} else if ("low".equals(icon.getOffset())) {
					if ("triangle".equals(icon.getIcon()) || "triangle1".equals(icon.getIcon()) || "triangle_1".equals(icon.getIcon())) {
						iconX += iconSize / 2;
					}
					iconY = points[2];
				} else if ("left".equals(icon.getOffset())) {
					// left and right centre the icon vertically on the value, top puts it fully
					// above, bottom starts at it; any other offset resets x to the slot centre and
					// keeps y at the value.
					iconY -= iconSize / 2f;
				} else if ("top".equals(icon.getOffset())) {
					iconY -= iconSize;
				} else if ("right".equals(icon.getOffset())) {
					iconY -= iconSize / 2f;
				} else if ("bottom".equals(icon.getOffset())) {
					//保持当前位置
				} else {
					iconX = xOfIndex(index);
				}


				// A bitmap for the name takes precedence; without one, only the triangle names are
				// drawn as shapes in the icon colour, and other names draw nothing.
				Bitmap bit = getIconBitmap(icon.getIcon());
				if (bit != null) {
					DrawUtils.drawBitmap(bit, iconX, iconY, iconSize, iconSize, canvas);
					continue;
				}

				int color = icon.getColor() == null ? AppContext.getContext().getResources().getColor(R.color.red) : Color.parseColor(icon.getColor());
				if ("triangle".equals(icon.getIcon())) {
					DrawUtils.drawTriangle(iconX, iconY, iconSize, true, false, color, canvas);
				} else if ("triangle_1".equals(icon.getIcon()) || "triangle1".equals(icon.getIcon())) {
					DrawUtils.drawTriangle(iconX, iconY, iconSize, true, true, color, canvas);
				}

			}
		}

	}

	/**
	 * 根据index获取X轴像素点
	 */
	private float xOfIndex(int index) {
		// Index 0 is the rightmost slot and each higher index is one slot further left, measured
		// at the slot centre; e.g. paddingLeft 10, paintWidth 1000 and itemWidth 20 put index 0 at
		// 1000 and index 3 at 940.
		return paddingLeft + paintWidth - itemWidth * index - itemWidth / 2;

	}

	/**
	 * 是否使用价格坐标（mode 1），无参数时视为否
	 */
	private boolean isPriceAxis() {
		ZyIndicatorListEntity.ParamsBean params = indicatorModel.getIndicatorInfo().getParams();
		// Mode 1 maps values with priceToY; any other mode, or no params, uses valueToYNoAc
		// between the indicator max and min.
		return params != null && params.getMode() == 1;
	}

	/**
	 * 绘制图例说明，底部数据
	 */
	public void drawLegend(KChartState state, Canvas canvas) {
		//需要绘制图例
		if (!isPriceAxis()) {
			// The legend is only drawn for indicators not mapped with priceToY.
			int textColor = ChartColors.colorSlot06;


			DrawUtils.paintNum.setColor(textColor);
			float textSize = canvasView.getXTextSize();

			float maChartHeight = canvasView.getMaHeight();
			float tmpChartHeight = canvasView.getKHeight();

			float mPaddingTop = canvasView.getKlinePadding();

			boolean isLong = state.isFullScreen();
			int position = state.getSelectedIndex();

			float padddingLeft = getPaddingLeft();
			//先绘制指标名称，然后是各曲线标题和值
			float y = getPaddingTop() + maChartHeight + tmpChartHeight + 2 * mPaddingTop;

			float offWidth = DrawUtils.stringWidthWithOneWord(textSize);
			// The text row sits below the top padding, MA height, K height, two K-line paddings
			// and the getKXHeight band.
			y = y + canvasView.getKXHeight();
			// The indicator name comes first; x then advances by its width plus 2 dp.
			DrawUtils.drawString(indicatorModel.getIndicatorInfo().getItem_name(), textSize, padddingLeft + lineSize, y + lineSize, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);

			padddingLeft = padddingLeft + +textWidth(indicatorModel.getIndicatorInfo().getItem_name()) + SizeUtils.dp2px(2.0F);

			if (!CheckUtil.isEmpty(curves)) {
				for (CurveBean curve : curves) {
					// A curve without a colour keeps the paint's last colour, either the previous
					// curve's or the legend text colour.
					if (!CheckUtil.isEmpty(curve.getColor())) {
						int color = Color.parseColor(curve.getColor());
						DrawUtils.paintNum.setColor(color);
					}

					if (!CheckUtil.isEmpty(curve.getTitle())) {

						StringBuilder sb = new StringBuilder(curve.getTitle());
						if (!CheckUtil.isEmpty(curve.getData()) && !CheckUtil.isEmpty(indicatorModel.getKlineList())) {


							// In full screen the value shown is at the selected index; otherwise
							// it is at the window's start index.
							int index1 = isLong ? position : state.getStartIndex();
							int index = CheckUtil.getLegalIndex(index1, indicatorModel.getKlineList());
							// An illegal index ends the whole legend, not just this curve's entry.
							if (index == -1) {
								return;
							}
							//通过Index获取时间,在通过索引获取值
							String indexTime = indicatorModel.getKlineList().get(index).time;

							// The K-line time at that index is looked up in the curve's own data;
							// no match writes title:--.
							int curveIndex = indicatorModel.findIndexByTime(indexTime, curve.getData());
							if (curveIndex < curve.getData().size() && curveIndex >= 0) {
								sb.append(":");
								sb.append(curve.getData().get(curveIndex).getValue());

							} else {
								sb.append(":");
								sb.append("--");
							}

						} else {
							sb.append(":");
							sb.append("--");

						}
						DrawUtils.drawString(String.valueOf(sb), textSize, padddingLeft + lineSize, y + lineSize, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);

						// Each entry advances x by its measured width plus 5 dp, so a 60 px entry
						// moves the next one 60 px + 5 dp right.
						int tmpTextWidth = textWidth(String.valueOf(sb)) + SizeUtils.dp2px(5.0F);
						padddingLeft += tmpTextWidth;

					}

				}
			}
		}
	}

	/**
	 * 测量文字宽度
	 */
	private int textWidth(String text) {
		// Measured with the shared text paint at whatever size it last had, then truncated to int.
		return (int) DrawUtils.stringWidthWithPaint(text, DrawUtils.paintNum);
	}

	/**
	 * 绘制色带
	 */
	private void drawBands(List<BandsBean> bands, int startIndex, Canvas canvas) {

	}
}
