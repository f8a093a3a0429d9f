/*
 * Builds one indicator panel for a market chart: a header text, a title bar, a ChartViewImp chart
 * and a loading text stacked in one FrameLayout, with one CompositeChartLayer added to the chart.
 * The constructor builds the views first and the layer second. setIndexData stores the data and
 * applies one start index and visible count to both the layer and the cross line. It then posts a
 * title update for the last visible point. Zoom and scroll calls go to every chart child, and
 * showLoading and showChart swap visibility through post.
 */
package com.obtato.zytg.dz.app.main.market.chart.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.wang.avi.R;
import com.obtato.zytg.dz.app.main.index.IndexCacheUtils;
import com.obtato.zytg.dz.app.main.index.IndexThreadLocals;
import com.obtato.zytg.dz.app.main.index.activity.IndexParamModifyActivity;
import com.obtato.zytg.dz.app.main.market.chart.data.IndicatorData;
import com.obtato.zytg.dz.app.main.market.chart.data.IndicatorLine;
import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.BrokenLineRenderer;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLayer;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.ChartComponent;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CompositeChartLayer;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CrossLineView;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.GridView2;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.entity.dz.Group;
import com.obtato.zytg.model.entity.dz.Index;
import com.zy.core.utils.log.ZyLogger;

import java.util.List;

public class ChartViewItem extends FrameLayout {

	protected ChartViewImp chartView = null;

	/**
	 * 指标标题
	 */
	protected TextView titleView;
	/**
	 * 指标头部
	 */
	protected TextView headerView;

	protected LinearLayout titleBar;

	/**
	 * 指标线、棒层
	 */
	protected CompositeChartLayer indicator;

	/**
	 * 数据精度
	 */
	protected int decimals = 2;

	/**
	 * Written by setIndexData and setCurrentSkillType; the title bar click reads it to choose
	 * which parameter screen to open.
	 */
	private String skillType; // 当前类型，指标名称

	protected TextView loadingView;

	protected int marketId = 1;

	/**
	 * Read by the range provider and the title builder; while null the range falls back to 100..0
	 * and the title shows no values.
	 */
	protected IndicatorData indexData;

	public ChartViewItem(Context context) {
		this(context, false, 0);
	}

	/**
	 * initView must run before initIndicator, because initIndicator adds its layer to the
	 * chartView that initView creates.
	 */
	public ChartViewItem(Context context, boolean isTimeLay, int chartIndex) {
		super(context);
		initView(context, isTimeLay, chartIndex);
		initIndicator();
	}

	protected void initView(Context context, boolean isTimeLay, int chartIndex) {
		chartView = new ChartViewImp(context, isTimeLay, chartIndex);
		int topMargin = 0;
		// The title bar is 15dp tall, so with a title the chart is pushed down by the same 15dp
		// and the two do not overlap.
		if (hasTitle()) {
			topMargin = ChartUtils.dp2px(15);
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.topMargin = topMargin;
		chartView.setLayoutParams(params);

		titleBar = new LinearLayout(context);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ChartUtils.dp2px(15)));
		titleBar.setGravity(Gravity.CENTER_VERTICAL); // 默认垂直居中

		titleView = createTextView(context);
		headerView = createTextView(context);
		headerView.setText(R.string.app_name);
		// Without a title both views are GONE; with a title the header stays INVISIBLE rather than
		// GONE, and the bar drops the vertical centring set above.
		if (!hasTitle()) {
			titleBar.setVisibility(View.GONE);
			headerView.setVisibility(View.GONE);
		} else {
			titleBar.setGravity(Gravity.NO_GRAVITY);
			headerView.setVisibility(View.INVISIBLE);
		}
		loadingView = new TextView(context);
		loadingView.setTextSize(14);
		loadingView.setTextColor(ChartUtils.getColorByAttr(context, com.obtato.zytg.prod.R.attr.market_stock_detail_chart_default_title));
		loadingView.setText(com.obtato.zytg.prod.R.string.loading_msg);
		loadingView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		loadingView.setGravity(Gravity.CENTER);

		View[] extraViews = createExtraViews(context);
		// When a subclass supplies extra views, the title gets WRAP_CONTENT width so the extras
		// fit beside it; otherwise it keeps the MATCH_PARENT width from createTextView. Null
		// entries are skipped.
		if (extraViews != null && extraViews.length > 0) {
			titleBar.addView(titleView, new LinearLayoutCompat.LayoutParams(LayoutParams.WRAP_CONTENT, ChartUtils.dp2px(15)));
			for (View v : extraViews) {
				if (null != v) {
					titleBar.addView(v);
				}
			}
		} else {
			titleBar.addView(titleView);
		}
		titleBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// skillType is read at click time, so the most recent value set by setIndexData or
				// setCurrentSkillType is used.
				openIndexParams(skillType);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}

		});
		// Add order sets the drawing order, so loadingView, added last, covers the chart while it
		// is visible.
		addView(headerView);
		addView(titleBar);
		addView(chartView);
		addView(loadingView);

		// Each item starts in the loading state; showChart must be called later to reveal the
		// chart.
		showLoading();
	}

	private TextView createTextView(Context context) {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		textView.setTextSize(11);
		textView.setText("");
		textView.setTextColor(ChartUtils.getColorByAttr(context, com.obtato.zytg.prod.R.attr.market_stock_detail_chart_default_title));
		textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ChartUtils.dp2px(15)));
		return textView;
	}

	protected void initIndicator() {
		indicator = new CompositeChartLayer() {
			@Override
			protected void onBindBar(IndicatorLine indicatorLine, BrokenLineRenderer r, String chartIndex) {
			}

			@Override
			protected void onBindCandle(IndicatorLine indicatorLine, CandleLayer c, String chartIndex) {
			}
		};
		indicator.setRangeProvider(new ChartComponent.RangeProvider() {

			@Override
			public float[] getRange(int startIndex, int endIndex) {
				// startIndex and endIndex are ignored; the range is the whole data set's maximum
				// and minimum, returned as {max, min}, or {100, 0} when there is no data.
				float maxValue = indexData != null ? (float) indexData.getMaxValue() : 100;
				float minValue = indexData != null ? (float) indexData.getMinValue() : 0;
				return new float[] { maxValue, minValue };
			}
		});
		indicator.setMinVisibleCount(30);
		indicator.setVisible(true); // 显示
		// Passes the precision held in decimals at construction time; setDec updates it later.
		indicator.setCount(decimals);

		chartView.addChild(indicator);
	}

	public final ChartViewImp getChartViewImp() {
		return chartView;
	}

	public final CrossLineView getCrossLine() {
		return chartView.getCrossLine();
	}

	public final GridView2 getCoordinates() {
		return chartView.getCoordinates();
	}

	public final void showChart() {
		// 这里使用post让显示的动作，是在最后
		post(new Runnable() {
			@Override
			public void run() {
				titleBar.setVisibility(View.VISIBLE);
				chartView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Posted like showChart, so when both are called the one called later runs last and wins.
	 */
	public final void showLoading() {
		post(new Runnable() {
			@Override
			public void run() {
				titleBar.setVisibility(View.GONE);
				chartView.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
			}
		});
	}

	public void setIndexData(IndicatorData indexData, String sType, int visibleCount, int startIndex) {
		this.indexData = indexData;
		skillType = sType;

		// The layer and the cross line get the same window so the crosshair lines up with the
		// drawn points; the maximum number of shown points equals the visible count.
		indicator.setStartIndex(startIndex);
		indicator.setVisibleCount(visibleCount);
		indicator.setMaxShowPoints(visibleCount);

		CrossLineView crossLine = chartView.getCrossLine();
		crossLine.setStartIndex(startIndex);
		crossLine.setVisibleCount(visibleCount);
		crossLine.setMaxShowPoints(visibleCount);

		if (indexData != null) {
			// Axis labels come only from the first value series; if it is missing, the previous
			// labels are kept.
			if (null != indexData.values && indexData.values.length > 0 && null != indexData.values[0]) {
				List<String> dataSize = indicator.toStringList(indexData.values[0]);
				chartView.setCoordinateDataList(dataSize);
				crossLine.setDataSize(dataSize);
			}

			indicator.setData(indexData, sType);
		}
		// Index of the last visible point, e.g. startIndex 40 with visibleCount 60 gives 99.
		final int curIndex = startIndex + visibleCount - 1;
		post(new Runnable() {

			@Override
			public void run() {
				// Runs on the UI thread, so this reads that thread's flag; null counts as false,
				// and only true suppresses the title.
				Boolean enabledFlag = IndexThreadLocals.enabledFlag.get();
				if (enabledFlag == null || !enabledFlag) {
					showTitle(sType, curIndex);
				}
			}
		});
	}

	public void showTitle(String type, int curIndex) {
		// If looking up or building the title throws, the title text is cleared.
		try {
			final String indexTitle = getIndexTitle(type);
			applyTitle(type, curIndex, indexTitle);
		} catch (Exception e) {
			e.printStackTrace();
			titleView.setText("");
		}
	}

	private void applyTitle(String skillTy, int curIndex, String title) {
		String content = buildTitleText(indexData, skillTy, curIndex, title);
		ZyLogger.v("ChartViewItem", "content=" + content);
		titleView.setText(UIUtils.fromHtml(content));
	}

	/**
	 * JANX and ICHI map to fixed strings, and MA to an empty title so only its values show. Other
	 * types use the cached index title. If the type is not cached or the lookup throws, the type
	 * name itself is returned.
	 */
	String getIndexTitle(String type) {
		try {
			if ("JANX".equals(type)) {
				return ChartUtils.getString(getContext(), com.obtato.zytg.prod.R.string.index_janx_line);
			} else if ("ICHI".equals(type)) { // 一目均衡
				return ChartUtils.getString(getContext(), com.obtato.zytg.prod.R.string.index_ymjh_line);
			} else if ("MA".equals(type)) {
				return "";
			} else {
				Index idx = IndexCacheUtils.getCacheIndexBy(type);
				if (idx != null) {
					return idx.getTitle();
				}
			}
		} catch (Exception e) {
		}
		return type;
	}

	String buildTitleText(IndicatorData ind, String skillType, int position, String title) {
		// Turns a null title into "" so the join below never produces the text "null".
		if (TextUtils.isEmpty(title)) {
			title = "";
		}
		if (ind != null) {
			String text = ind.buildDisplayText(position, ind.getPrecision());
			// Each replace acts on every matching letter in the whole string, so later steps also
			// see the text inserted by earlier ones.
			if ("BOLL".equals(ind.getTitle())) { // BOLL
				String preName = ChartUtils.getString(getContext(), com.obtato.zytg.prod.R.string.index_boll_line);
				text = text.replace("B", preName + ChartUtils.getString(getContext(), com.obtato.zytg.prod.R.string.index_boll_line_bottom));
				text = text.replace("M", preName);
				text = text.replace("T", preName + ChartUtils.getString(getContext(), com.obtato.zytg.prod.R.string.index_boll_line_top));
			} else if ("MA".equals(ind.getTitle())) { // MA
				try {
					Index idx = IndexCacheUtils.getCacheIndexBy(ind.getTitle());
					if (idx != null) {
						// Swaps the labels MA5, MA10 and MA20 (3, 4 and 4 chars long) for the
						// index's three second titles. For example, "MA5:1 MA10:2 MA20:3" becomes
						// t0+":1 "+t1+":2 "+t2+":3". If a label is missing or out of order,
						// substring throws, the exception is logged, and the text stays unchanged.
						int i1 = text.indexOf("MA5");
						int i2 = text.indexOf("MA10");
						int i3 = text.indexOf("MA20");

						text = text.substring(0, i1) + idx.getTitle2(0) + text.substring(i1 + 3, i2) + idx.getTitle2(1) + text.substring(i2 + 4, i3) + idx.getTitle2(2)
								+ text.substring(i3 + 4);
					}
				} catch (Exception e) {
					ZyLogger.e(getClass().getSimpleName(), "格式化MA指标头部描述内容异常。", e);
				}
			}
			// Title and values are joined by one space, so an empty title leaves a leading space.
			title = title + " " + text;
		}
		return title;
	}

	/**
	 * Updates the stored precision and pushes it at once to the existing layer and to the cross
	 * line.
	 */
	public void setDec(int dec) {
		decimals = dec;
		if (indicator != null) {
			indicator.setCount(dec);
		}
		CrossLineView crossLine = chartView.getCrossLine();
		crossLine.setCount(dec);
	}

	/**
	 * Each child recomputes its range right after zooming, so the posted redraw uses the new value
	 * range.
	 */
	public void zoomIn() {
		List<ChartComponent> children = chartView.getChildren();
		for (ChartComponent child : children) {
			child.zoomIn(2);
			child.calculateRange();
		}
		chartView.postInvalidate();
	}

	public void zoomOut() {
		List<ChartComponent> children = chartView.getChildren();
		for (ChartComponent child : children) {
			child.zoomOut(2);
			child.calculateRange();
		}
		chartView.postInvalidate();
	}

	/**
	 * distanceX and axis are passed unchanged to every child, and each range is recomputed before
	 * the redraw.
	 */
	public void updateChildren(float distanceX, int axis) {
		List<ChartComponent> children = chartView.getChildren();
		for (ChartComponent child : children) {
			child.scrollBy(distanceX, axis);
			child.calculateRange();
		}
		chartView.postInvalidate();
	}

	/**
	 * Also invalidates the chart child, because invalidating this container alone is not relied on
	 * to redraw it.
	 */
	@Override
	public void postInvalidate() {
		super.postInvalidate();
		chartView.postInvalidate();
	}

	/**
	 * Always returns 0 in this class.
	 */
	public int getDrawPointIndex() {
		return 0;
	}

	public void setMarketId(int id) {
		marketId = id;
	}

	/**
	 * Acts only when the chart has layout params, which initView always sets. Only titleView is
	 * hidden; the title bar keeps its own visibility.
	 */
	public void setNoTitleView() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) chartView.getLayoutParams();
		if (params != null) {
			params.topMargin = 0;
			chartView.setLayoutParams(params);
			titleView.setVisibility(View.GONE);
		}
	}

	/**
	 * Reverses setNoTitleView, restoring the 15dp gap above the chart and showing titleView.
	 */
	public void setHasTitleView() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) chartView.getLayoutParams();
		if (params != null) {
			params.topMargin = ChartUtils.dp2px(15);
			chartView.setLayoutParams(params);
			titleView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	public final void setCurrentSkillType(String skillType) {
		this.skillType = skillType;
	}

	public final String getCurrentSkillType() {
		return skillType;
	}

	/**
	 * Uses the current group from the UI thread's thread-local; if there is no group, or the group
	 * has no index for this type, nothing opens.
	 */
	protected void openIndexParams(String skillType) {
		ZyLogger.d(getClass().getSimpleName(), "当前指标是：" + skillType); // 打印当前指标
		Group thisGroup = IndexThreadLocals.currentGroup.get();
		if (thisGroup != null) {
			Index index = thisGroup.findIndexBy(skillType);
			if (index != null) {
				IndexParamModifyActivity.startFromKline(getContext(), index);
			}
		}
	}

	/**
	 * Hook for subclasses; null or an empty array leaves the title text alone in the bar.
	 */
	protected View[] createExtraViews(Context context) {
		return null;
	}

	/**
	 * Called from the constructor through initView, so an override must not rely on fields of a
	 * subclass, which are not yet initialised.
	 */
	protected boolean hasTitle() {
		return true;
	}

}
