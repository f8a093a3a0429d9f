/*
 * Stacks a quotation chart in a vertical LinearLayout: a frame overlaying a trend chart and a
 * candle chart, then a turnover sub chart for the trend view, then the candle view's indicator sub
 * charts. trendMode picks the visible half, and getMainChartView follows it, so any method using
 * that getter acts on the chart showing at the time. Trend data arrives through setPriceData and
 * updateTrendPush, and candle data through setKData and then the indicator setters, which read the
 * candle chart's current draw index and count. Two shared touch listeners turn gestures into
 * crossline moves, pans, zooms and flings, and two CrossLineCallback instances mirror crossline
 * positions and titles across the charts.
 */
package com.obtato.zytg.dz.app.main.market.chart.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.common.TouchInterceptFlag;
import com.obtato.zytg.dz.app.main.index.IndexCacheUtils;
import com.obtato.zytg.dz.app.main.market.chart.axis.MainCoordinate;
import com.obtato.zytg.dz.app.main.market.chart.axis.SubCoordinate;
import com.obtato.zytg.dz.app.main.market.chart.callback.IndicatorRequest;
import com.obtato.zytg.dz.app.main.market.chart.crosshair.IndexPanel;
import com.obtato.zytg.dz.app.main.market.chart.crosshair.TrendChartData;
import com.obtato.zytg.dz.app.main.market.chart.data.IndicatorData;
import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.BrokenLineRenderer;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLayer;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLine;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.ChartComponent;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CrossLineView;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.GridView2;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.MacdData;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.PointSupplement;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TrendData;
import com.obtato.zytg.prod.R;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行情K线，主要负责分时K线的显示，以及总体视图的管理
 */
public class SimpleQuotationChartView extends LinearLayout {

    /**
     * Decimal places for price labels. setDec changes it and passes it to every chart, and
     * refreshCoordinates and the indicator setters read it.
     */
    private int decimalPlaces = 2;
    /**
     * Market id, -1 until setMarketId runs. setPriceData and setKData look up its time zone to
     * shift timestamps, so it should be set before data arrives.
     */
    private int marketId = -1;
    /**
     * Owns the trend view's sub chart (getMainSubChartView) and the list of indicator sub charts
     * (getSubChartViews); most methods here act on both.
     */
    protected SubChartManager subChartManager;
    /**
     * Main frame height in pixels. setChartHeight replaces both this and subHeight, and
     * updateContainerHeight reads both when it resizes this view.
     */
    private int mainHeight = StockUiUtils.getDimenPx(R.dimen.chart_view_main_index_height);
    private int subHeight = StockUiUtils.getDimenPx(R.dimen.chart_view_sub_index_height);
    /**
     * Last trend data passed to setPriceData. updateTrendPush appends or updates points in it and
     * ignores pushes while it is null.
     */
    private TrendChartData priceData;
    private TrendChartViewItem trendChart;
    private KlineChartViewItem klineChart;
    private float downX = 0, downY = 0;
    private boolean movable = false;// 移动视图位置
    private boolean zoomable = false;// 手动缩放
    /**
     * True while the trend chart is shown. showTrendChartView and showKlineChartView switch it,
     * and getMainChartView, the crossline callbacks and the touch code branch on it.
     */
    private boolean trendMode = true;
    private boolean landscape = false;//横屏模式
    /**
     * Drives the fling animation started in ChartTouchListener.fling. computeScroll turns its
     * position into per-frame moves, and lastScrollX holds the previous position.
     */
    private Scroller scroller;
    private int lastScrollX = 0;
    private IndexDataProvider calculateChart;// 指标算法接口

    private Handler handler = new Handler(); //主要负责 长按的 handler
    private MotionEvent longPressEvent; // 长按开始的事件
    private View.OnClickListener mainClickListener;
    private View.OnClickListener subClickListener;
    private CrossLineView.CrossLineListener outerCrossLineListener;
    /**
     * This one is attached to the trend chart's crossline and to the trend sub chart's crossline;
     * the K-line instance goes on the candle chart's crossline. Indicator sub charts get no
     * listener.
     */
    private final CrossLineView.CrossLineListener trendCrossListener = new CrossLineCallback(true);
    private final CrossLineView.CrossLineListener klineCrossListener = new CrossLineCallback(false);
    /**
     * Panel laid over the bottom start of the main frame; showItemCheck shows it only while
     * itemOptionsEnabled is true.
     */
    private IndexPanel itemCheckView;
    private boolean itemOptionsEnabled = true;
    /**
     * One listener is shared by both main charts and one by all sub charts, so their moved and
     * fling state spans every view they are attached to; setToucheAble attaches them.
     */
    private ChartTouchListener mainTouchListener;
    private ChartTouchListener subTouchListener;
    private ChartIndexType globalChartType = null;   // 当前走势的图表类型
    /**
     * Set together with outerCrossLineListener by setOnCrossLineMoveListener. The trend callback
     * forwards to this one and the candle callback to the other.
     */
    private CrossLineView.CrossLineListener crossLineMoveListener;

    /**
     * Every constructor calls initView with null indexes, so the default SubChartManager is the
     * one built.
     */
    public SimpleQuotationChartView(Context context) {
        super(context);
        initView(context, null, null);
    }

    public SimpleQuotationChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null, null);
    }

    public SimpleQuotationChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, null, null);
    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
        getMainChartView().postInvalidate();
        subChartManager.getMainSubChartView().postInvalidate();
        for (SubChartViewItem item : subChartManager.getSubChartViews()) {
            item.postInvalidate();
        }
    }

    /**
     * Adds children in a fixed order: the main frame first (child 0, which setChartHeight relies
     * on), then the trend sub chart, then the indicator sub charts. A null or empty index uses the
     * default manager; otherwise a manager built with both index strings gets replaceSubChart.
     */
    private void initView(Context mContext, String mainIndex, String subIndex) {
        setOrientation(LinearLayout.VERTICAL);
        setWillNotDraw(false);
        if (TextUtils.isEmpty(mainIndex) || TextUtils.isEmpty(subIndex)) {
            subChartManager = new SubChartManager(mContext);
        } else {
            subChartManager = new SubChartManager(mContext, 1, true);
            subChartManager.replaceSubChart(mainIndex, subIndex);
        }
        // The tags decide which click listener fires on a release without movement:
        // mainClickListener for mainView, subClickListener for subView.
        mainTouchListener = new ChartTouchListener(mContext, "mainView");
        subTouchListener = new ChartTouchListener(mContext, "subView");
        scroller = new Scroller(mContext);
        initChartViews(mContext);
        initSubViews(mContext);
        // Runs last because it reaches into both main charts and every sub chart, which exist only
        // after the two calls above.
        setCoordinateLineColor(ChartUtils.getColorByAttr(mContext, R.attr.market_stock_detail_chart_coordinate));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initChartViews(Context mContext) {
        // The trend and candle charts fill the same frame and only one is visible at a time. The
        // index panel sits on top at the bottom start, 7 dp up and 5 dp in.
        int normalDimen = mainHeight;
        FrameLayout flMainView = new FrameLayout(mContext);
        flMainView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, normalDimen));
        trendChart = new TrendChartViewItem(mContext, ChartUtils.dp2px(mContext, 10));
        klineChart = new KlineChartViewItem(mContext, ChartUtils.dp2px(mContext, 10));
        itemCheckView = new IndexPanel(mContext);
        int color = ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_cross_line);
        trendChart.getCrossLine().setListener(trendCrossListener);
        trendChart.getCrossLine().setCrossLineColor(color);
        trendChart.getCrossLine().setCrossFillColor(color);
        klineChart.getCrossLine().setListener(klineCrossListener);
        klineChart.getCrossLine().setCrossLineColor(color);
        klineChart.getCrossLine().setCrossFillColor(color);
        View itemCheckChild = itemCheckView.createView();
        flMainView.addView(trendChart, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        flMainView.addView(klineChart, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        checkParams.gravity = Gravity.START | Gravity.BOTTOM;
        checkParams.bottomMargin = UIUtils.dp2px(mContext, 7f);
        checkParams.leftMargin = UIUtils.dp2px(mContext, 5f);
        flMainView.addView(itemCheckChild, checkParams);
        // Added first, so it stays child 0 for setChartHeight.
        addView(flMainView);
        // trendMode starts true, and trend mode keeps the panel hidden.
        hideItemCheck();
    }

    public void showItemCheck() {
        if (itemCheckView != null && itemOptionsEnabled) {
            itemCheckView.show();
        }
    }

    /**
     * Portrait: the item panel (with its landscape button) shows again in K-line mode.
     */
    public void initViews() {
        itemOptionsEnabled = true;
        // In trend mode the panel stays hidden until showKlineChartView calls showItemCheck.
        if (!trendMode) {
            showItemCheck();
        }
    }

    /**
     * Landscape: the item panel stays hidden in every mode.
     */
    public void resetItemOptions() {
        itemOptionsEnabled = false;
        hideItemCheck();
    }

    public void hideItemCheck() {
        if (itemCheckView != null) {
            itemCheckView.hide();
        }
    }

    public void showTrendChartView() {
        ZyLogger.i("港股k线刷新", "隐藏showTrendChartView");
        trendMode = true;
        trendChart.setVisibility(VISIBLE);
        trendChart.showLoading();
        klineChart.setVisibility(GONE);
        subChartManager.getMainSubChartView().setVisibility(VISIBLE);
        subChartManager.getMainSubChartView().showLoading();
        for (SubChartViewItem item : subChartManager.getSubChartViews()) {
            item.showLoading();
            item.setVisibility(GONE);
        }
        // Trend mode sizes the container for the main frame plus one sub chart height.
        updateContainerHeight(true);
        hideItemCheck();
    }

    public void showKlineChartView() {
        // trendMode flips first, so getMainChartView returns the candle chart to every call made
        // after this. The container grows to hold one height per indicator sub chart.
        trendMode = false;
        trendChart.setVisibility(GONE);
        subChartManager.getMainSubChartView().setVisibility(GONE);
        klineChart.setVisibility(VISIBLE);
        klineChart.showLoading();
        for (SubChartViewItem item : subChartManager.getSubChartViews()) {
            item.showLoading();
            item.setVisibility(VISIBLE);
        }
        updateContainerHeight(false);
        showItemCheck();
    }

    public ChartViewItem getMainChartView() {
        // Setters that go through this affect only the chart of the current mode; values set
        // before a mode switch stay on the other chart.
        return trendMode ? trendChart : klineChart;
    }

    public void setOnCandleLineScrollListener(CandleLine.CandleLineScrollListener listener) {
        // Does nothing when the candle chart has no candle line.
        CandleLine line = klineChart.getCandleLine();
        if (line != null) {
            line.setOnScrollListener(listener);
        }
    }

    public void setOnItemCheckListener(IndexPanel.OnItemCheckedListener listener) {
        if (itemCheckView != null) {
            itemCheckView.setOnItemCheckedListener(listener);
        }
    }

    private void initSubViews(Context context) {
        // The trend sub chart shares trendCrossListener with the trend chart, so a crossline move
        // in either runs the same callback.
        setupSubCrossLine(subChartManager.getMainSubChartView(), trendCrossListener);
        addView(subChartManager.getMainSubChartView());
        List<SubChartViewItem> subViews = subChartManager.getSubChartViews();
        // With no stored indicator sub charts, a VOL sub chart is added before the list is read
        // again.
        if (subViews.size() == 0) {
            subChartManager.addSubChart("VOL");
            subViews = subChartManager.getSubChartViews();
        }
        if (subViews.size() > 0) {
            for (SubChartViewItem item : subViews) {
                // Indicator sub charts get no crossline listener; dispatchCrossLineEvent and the
                // K-line callback drive their crosslines.
                setupSubCrossLine(item, (CrossLineView.CrossLineListener) null);
                addView(item);
            }
        }
    }

    public void setChartHeight(int height) {
        try {
            int normalDimen;
            // One third of the height goes to each sub chart and the rest to the main frame, by
            // integer division: 900 gives 300 and 600, and 1000 gives 333 and 667.
            normalDimen = height / 3;
            this.mainHeight = height - normalDimen;
            this.subHeight = normalDimen;
            // Child 0 is the main frame from initChartViews, added with LinearLayout params, so
            // the cast holds. This view's own height is left to the next updateContainerHeight
            // call.
            View mainView = getChildAt(0);
            LayoutParams params = (LayoutParams) mainView.getLayoutParams();
            params.height = mainHeight;
            mainView.setLayoutParams(params);
            mainView.postInvalidate();
            subChartManager.setSubChartHeight(subHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换主图的时候，动态修改容器高度
     *
     * @param normalMode 是否分时图
     */
    private void updateContainerHeight(boolean normalMode) {
        // The sub chart count is taken now, but the heights are read when the posted runnable
        // runs, so a setChartHeight call in between still takes effect.
        final int subSize = subChartManager.getSubChartCount();
        post(new Runnable() {
            @Override
            public void run() {
                int mainHeight = SimpleQuotationChartView.this.mainHeight;
                int subHeight = SimpleQuotationChartView.this.subHeight;
                ViewGroup.LayoutParams params = getLayoutParams();
                // Before this view has layout params, nothing changes.
                if (params != null) {
                    // Trend mode adds one sub height, and K-line mode adds one per sub chart: main
                    // 600, sub 300 and three sub charts give 600 + 900 = 1500.
                    int loadPx = normalMode ? subHeight : subHeight * subSize;
                    params.height = mainHeight + loadPx;
                    requestLayout();
                }
            }
        });
    }

    /**
     * Sub crosslines show no y label and no point, and each sub grid gets 2 rows and 5 columns in
     * the coordinate color.
     */
    private void setupSubCrossLine(SubChartViewItem item, CrossLineView.CrossLineListener listener) {
        item.getCrossLine().setListener(listener);
        item.getCrossLine().setShowYLabel(false);
        item.getCrossLine().setShowPoint(false);
        item.getCrossLine().setCrossLineColor(ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_cross_line));
        int subCoordinateColor = ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_chart_coordinate);
        item.getCoordinates().setVerticalLineColor(subCoordinateColor);
        item.getCoordinates().setHorizontalLineColor(subCoordinateColor);
        item.getCoordinates().setRowCount(2);
        item.getCoordinates().setColumnCount(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void clearCandleSelection() {
        // setKData calls this before loading candles, so a selection from the previous data is
        // hidden.
        klineChart.getCandleLine().setSelectionVisible(false);
    }

    /**
     * 设置分时线的断点
     */
    public void setLineBreakList(List<Integer> data) {
        trendChart.setLineBreakList(data);
    }

    public void setPriceData(final TrendChartData data) {
        // The chart updates are posted to run later on the UI thread, while the crossline data
        // below is set directly in this call; both read the same data object.
        priceData = data;
        final List<CandleLayer.VolumeEntry> volData = data.getBarList();
        List<String> crossLineSize = data.getNowPrices();
        final SubChartViewItem itemView = subChartManager.getMainSubChartView();
        ZyLogger.i("港股k线刷新", "setpricedata");
        post(new Runnable() {
            @Override
            public void run() {
                trendChart.showChart();
                trendChart.setPriceData(data);
                subChartManager.showOnlyMainSubChart();
                itemView.showChart();
                // Indicator code 0 is also what applyOneDayType and applyFiveDayType give this sub
                // chart.
                itemView.showIndicator(0);
                itemView.setTrendTurnoverData(volData);
                itemView.getChartViewImp().setCoordinateDataList(volData);
            }
        });
        try {
            // The market's time zone is treated as hours and turned into milliseconds: 8 becomes
            // 28,800,000 ms, added to each timestamp for the crossline labels.
            int timeZoneOffset = MarketUtils.getTimeZone(getContext(), marketId) * 60 * 60 * 1000;
            List<Long> timestamps = data.getTimeList();
            List<Long> timestampList = new ArrayList<>(timestamps.size());
            for (Long timestamp : timestamps) {
                timestampList.add(timestamp + timeZoneOffset);
            }
            // getTimeList builds a new list on each call, so this empties only that list; a later
            // call with the same data, such as the one from refreshCoordinates, sees every time.
            timestamps.clear();
            CrossLineView crossLineView = trendChart.getCrossLine();
            // crossLineSize holds the now prices and is passed as the crossline's data.
            crossLineView.setDataSize(crossLineSize);
            crossLineView.setTimestamps(timestampList);
            crossLineView.setDateFormat("MM/dd HH:mm");
            // The sub crossline gets one string per volume entry.
            List<String> subCrossLineSize = new ArrayList<>();
            for (int i = 0; i < volData.size(); i++) {
                subCrossLineSize.add(volData.get(i).getValue() + "");
            }
            itemView.getCrossLine().setDataSize(subCrossLineSize);
            trendChart.postInvalidate();
            itemView.postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新每日分时推送
     *
     * @param symbol 推送数据
     */
    public void updateTrendPush(Symbol symbol) {
        ZyLogger.i("港股k线刷新", "更新每日分时updateOneDayTrendPush");
        // Runs only when trend data is set and isFillEmptyPrice is true; otherwise the push is
        // dropped.
        if (symbol != null && priceData != null && priceData.isFillEmptyPrice()) {
            String serverTime = symbol.serverTime;
            PointSupplement supplement = PointSupplement.getInstance();
            String tradeDay = supplement.getDayByServerTime(serverTime);
            long timeStart = DateTimeUtils.getTime(tradeDay);
            long timeServer = DateTimeUtils.getTime(serverTime);
            // The minute index is whole minutes since the trade day start plus one: a push 9.5
            // minutes after the start gives 9 + 1 = 10. buildTrendPoint stores this index as the
            // point time, so it is compared with getTimeMills below.
            long minute = (timeServer - timeStart) / (60 * 1000) + 1;
            TrendData lastData = priceData.getLastData();
            if (lastData != null) {
                long lastMinute = lastData.getTimeMills();
                boolean needAdd = minute > lastMinute;// 证明分钟数推进了
                boolean updateLast = lastMinute == minute;// 证明分钟数停滞了
                // A later minute appends a point built from the last one, the same minute updates
                // the last point in place, and an earlier minute is only logged.
                if (needAdd) {
                    priceData.addData(buildTrendPoint(minute, tradeDay, symbol, lastData));
                } else if (updateLast) {
                    fillTrendData(lastData, symbol);
                } else {
                    ZyLogger.e("push trend 推送时间比最一根分时线要小，时间异常。");
                }
            } else {
                // 简单判断，交易时间内
                if (supplement.isTradeTime(MarketUtils.get(getContext(), symbol.market), serverTime)) {
                    priceData.addData(buildTrendPoint(minute, tradeDay, symbol, null));
                }
            }
            // Runs after every push that reaches this branch, including the logged one, and
            // redraws the whole trend.
            refreshCoordinates();
        }
    }

    /**
     * Builds the point from lastData (null for the first point), sets its minute index and trade
     * day, then fills it from the push. An index of 1440 or more, beyond the minutes of one day,
     * is logged but still returned.
     */
    private TrendData buildTrendPoint(long minutes, String tradeDay, Symbol data, TrendData lastData) {
        TrendData trendData = new TrendData(lastData);
        trendData.setTimeMills(minutes);
        trendData.setTradeDay(tradeDay);
        fillTrendData(trendData, data);
        if (minutes >= (24 * 60)) {
            ZyLogger.e("TREND_PUSH", "minute>>" + minutes);
        }
        return trendData;
    }

    /**
     * Copies each legal push field into the point, and also passes the price to priceData's max
     * and min setters. Volume is added to the turnover already on the point, and price times
     * volume to its amount: turnover 100, volume 20 and price 10.5 give turnover 120.0 and an
     * amount 210 higher. The same-minute path reuses the point, so each push adds its volume
     * again.
     */
    private void fillTrendData(TrendData trendData, Symbol data) {
        // 填充最新价格
        if (!QuoteUtils.illegal(data.price)) {
            trendData.setNowPrice(String.valueOf(data.price));
            priceData.setMaxPrice(data.price);
            priceData.setMinPrice(data.price);
        }
        if (!QuoteUtils.illegal(data.average)) {
            trendData.setAveragePrice(String.valueOf(data.average));
        }
        if (!QuoteUtils.illegal(data.currVolume)) {
            double sum = NumberUtils.toDouble(trendData.getTurnover()) + data.currVolume;
            trendData.setTurnover(String.valueOf(sum));
            // The amount needs a legal price as well; with an illegal price only the turnover
            // grows.
            if (!QuoteUtils.illegal(data.price)) {
                double sumAmount = NumberUtils.toDouble(trendData.getAmount()) + data.price * data.currVolume;
                trendData.setAmount(String.valueOf(sumAmount));
            }
        }
    }

    private void refreshCoordinates() {
        // Builds the scale labels for the current main chart's latitude count; the map must hold
        // the keys leftscale and rightscale.
        int scaleCount = getMainLatitudeNumber();
        Map<String, List<String>> scaleData = priceData.buildLeftScale(scaleCount, decimalPlaces);
        List<String> leftScale = scaleData.get("leftscale");
        List<String> rightScale = scaleData.get("rightscale");
        try {
            // The label formatters are cast to MainCoordinate and SubCoordinate; a formatter of
            // another type throws ClassCastException, which is printed and skipped.
            MainCoordinate coordinate = (MainCoordinate) getMainChartView().getCoordinates().getLabelFormatter();
            coordinate.setLeftValues(leftScale);
            coordinate.setRightValues(rightScale);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SubCoordinate coordinate = (SubCoordinate) subChartManager.getMainSubChartView().getChartViewImp().getCoordinates().getLabelFormatter();
            coordinate.setMaxValue(priceData.getMaxTurnover() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The last left label becomes the y maximum and the first the minimum. leftScale must be
        // non-empty and its ends must parse as floats, because this call sits outside the try
        // blocks.
        setMainCoordinatesExtremum(leftScale.get(leftScale.size() - 1), leftScale.get(0));
        // With a null type, setSubCoordinatesExtremum falls back to the trend sub chart when no
        // view is found, giving it a range from 0 to the maximum turnover.
        setSubCoordinatesExtremum(null, "" + priceData.getMaxTurnover(), "0");
        // Each push redraws the whole trend through setPriceData, including the time copy.
        setPriceData(priceData);
    }

    /**
     * 设置主图指标数据
     *
     * @param kLineEntryList 数据集合
     * @param indexRequest   曲线集合
     */
    public void setIndexData(List<CandleLine.KLineEntry> kLineEntryList, List<IndicatorRequest> indexRequest, boolean showCurve) {
        // Requests titled MA get the ● prefix on their labels.
        if (indexRequest != null && indexRequest.size() > 0) {
            for (IndicatorRequest request : indexRequest) {
                if (request != null && request.indicatorData != null && "MA".equals(request.indicatorData.getTitle())) {
                    request.indicatorData.setLabelPrefix("●");
                }
            }
        }
        // When a provider is set, its request for the current visible count is appended to
        // indexRequest. When the caller passed a list, that list gains the entry, so the caller
        // sees it too.
        if (calculateChart != null) {
            int calcOffset = klineChart.getCandleLine().getShowNumbers();
            IndicatorRequest request = calculateChart.getIndicatorValues(calcOffset, kLineEntryList);
            if (request != null) {
                if (indexRequest == null) {
                    indexRequest = new ArrayList<>(1);
                }
                indexRequest.add(request);
            }
        }
        // decimalPlaces goes along, so indicator values use the chart's precision.
        klineChart.setIndexData(kLineEntryList, indexRequest, showCurve, decimalPlaces);
    }

    public List<String> getYScaleList() {
        return klineChart.getYScaleList();
    }

    public void setKData(final List<CandleLine.KLineEntry> kLineEntryList, int showCount, final boolean showCurve, String crossLineSize) {
        // showChart is posted to run later on the UI thread; the data below is set directly in
        // this call.
        post(new Runnable() {
            @Override
            public void run() {
                klineChart.showChart();
            }
        });
        clearCandleSelection();
        // candleOffset[0] is the first candle index that getVisibleRange gives for showCount
        // candles.
        int[] candleOffset = calcCandleRange(showCount, showCurve, kLineEntryList.size());
        CandleLine candleLine = klineChart.getCandleLine();
        if (candleLine != null) {
            // 主图K线显示设置
            candleLine.setData(kLineEntryList);
            int offsetMain = candleOffset[0];
            // A provider may move the start, but its index is kept only if a full window of
            // showNumbers candles fits: with 100 candles and 60 shown, 50 fails (50 + 60 > 100)
            // and so does -1, and both fall back to candleOffset[0].
            if (calculateChart != null) {
                int calcOffset = candleLine.getShowNumbers();
                offsetMain = calculateChart.getPointIndex(offsetMain, calcOffset, kLineEntryList);
                if (offsetMain < 0
                        || offsetMain + calcOffset > kLineEntryList.size()) {
                    offsetMain = candleOffset[0];
                }
            }
            candleLine.setDrawIndex(offsetMain);
        }
        int ksize = kLineEntryList.size();
        List<String> crossLine = new ArrayList<>(ksize);
        List<Long> timestams = new ArrayList<>(ksize);
        // Time zone hours become milliseconds added to each candle time, as in setPriceData; close
        // prices become the crossline data.
        int timeZone = MarketUtils.getTimeZone(getContext(), marketId);
        for (CandleLine.KLineEntry entry : kLineEntryList) {
            crossLine.add(entry.getClosePrice() + "");
            timestams.add(entry.getTimeMills() + timeZone * 60 * 60 * 1000);
        }
        klineChart.getCrossLine().setDataSize(crossLine);
        klineChart.getCrossLine().setTimestamps(timestams);
        // Here crossLineSize is the date format string for the crossline labels.
        klineChart.getCrossLine().setDateFormat(crossLineSize);
        klineChart.getCoordinates().setDataList(kLineEntryList);
    }

    public int[] calcCandleRange(int dest, boolean showGuide, int sizeTotal) {
        // setKData uses element 0 of the result as the first drawn candle.
        return klineChart.getVisibleRange(dest, showGuide, sizeTotal);
    }

    public void setMaxMinPrice(String max, String min) {
        getMainChartView().getChartViewImp().setDataMax(NumberUtils.toFloat(max));
        getMainChartView().getChartViewImp().setDataMin(NumberUtils.toFloat(min));
    }

    public void setKTurnoverData(List<CandleLayer.VolumeEntry> dataList, ChartComponent.OnRangeChangeListener rangeChangeListener) {
        // Does nothing without a VOL sub chart. It takes the candle chart's draw index and count
        // at call time, so the bars match the candles drawn at that moment.
        SubChartViewItem itemView = subChartManager.getSubChartView("VOL");
        if (itemView != null) {
            itemView.showChart();
            itemView.showIndicator(1);
            itemView.setKlineTurnoverData(dataList, klineChart.getDrawPointIndex(), klineChart.getShowCandleNums(), rangeChangeListener);
            itemView.getChartViewImp().setCoordinateDataList(dataList);
            List<String> crossLineSize = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                crossLineSize.add(dataList.get(i).getValue() + "");
            }
            itemView.getCrossLine().setDataSize(crossLineSize);
        }
    }

    /**
     * 设置KDJ指标数据
     *
     * @param kList          k的集合
     * @param dList          d的集合
     * @param jList          j的集合
     * @param rangeChangeListener 范围发生变化的监听
     */
    public void setKDJData(List<String> kList, List<String> dList, List<String> jList, ChartComponent.OnRangeChangeListener rangeChangeListener) {
        // Index and count come from the candle chart, so the indicator window matches the visible
        // candles; nothing happens without a KDJ sub chart.
        int count = klineChart.getShowCandleNums();
        int index = klineChart.getDrawPointIndex();
        SubChartViewItem itemView = subChartManager.getSubChartView("KDJ");
        if (itemView != null) {
            itemView.setDec(decimalPlaces);
            itemView.showChart();
            itemView.setKDJData(kList, dList, jList, index, count, rangeChangeListener);
        }
    }

    /**
     * 设置RSI指标数据
     *
     * @param rsi1Data RSI1
     * @param rsi2Data RSI2
     * @param rsi3Data RSI3
     */
    public void setRSIData(List<String> rsi1Data, List<String> rsi2Data, List<String> rsi3Data, ChartComponent.OnRangeChangeListener rangeChangeListener) {
        // Same pattern as setKDJData, for the RSI sub chart.
        int count = klineChart.getShowCandleNums();
        int index = klineChart.getDrawPointIndex();
        SubChartViewItem itemView = subChartManager.getSubChartView("RSI");
        if (itemView != null) {
            itemView.setDec(decimalPlaces);
            itemView.showChart();
            itemView.setRSIData(rsi1Data, rsi2Data, rsi3Data, index, count, rangeChangeListener);
        }
    }

    public void setMACDData(List<String> difList, List<String> deaList, List<MacdData.MacdEntry> barList, ChartComponent.OnRangeChangeListener rangeChangeListener) {
        // Indicator code 2 matches the one setMacdChart gives this sub chart.
        int index = klineChart.getDrawPointIndex();
        int count = klineChart.getShowCandleNums();
        SubChartViewItem itemView = subChartManager.getSubChartView("MACD");
        if (itemView != null) {
            itemView.setDec(decimalPlaces);
            itemView.showChart();
            itemView.showIndicator(2);
            itemView.setMACDData(difList, deaList, barList, index, count, rangeChangeListener);
        }
    }

    public void setMainScaleDataAdapter(GridView2.LabelFormatter mainLabelFormatter) {
        getMainChartView().getChartViewImp().setCoordinateScaleAdapter(mainLabelFormatter);
    }

    public void setSubScaleDataAdapter(String subIndexType, GridView2.LabelFormatter subLabelFormatter) {
        // An unknown type falls back to the trend sub chart, as setSubCoordinatesExtremum also
        // does.
        SubChartViewItem itemView = subChartManager.getSubChartView(subIndexType);
        if (itemView == null) {
            itemView = subChartManager.getMainSubChartView();
            itemView.getChartViewImp().setCoordinateScaleAdapter(subLabelFormatter);
            itemView.postInvalidate();
        } else {
            itemView.getChartViewImp().setCoordinateScaleAdapter(subLabelFormatter);
            itemView.postInvalidate();
        }
    }

    public void setLongitudeNum(int longitudeNum) {
        // Applies one count to the main chart of the current mode and to every sub chart.
        setMainLongitudeNum(longitudeNum);
        setSubLongitudeNum(longitudeNum);
    }

    public void setMainLongitudeNum(int longitudeNum) {
        getMainChartView().getChartViewImp().setCoordinateLongitudeNum(longitudeNum);
        getMainChartView().postInvalidate();
    }

    public void setSubLongitudeNum(int longitudeNum) {
        subChartManager.getMainSubChartView().getChartViewImp().setCoordinateLongitudeNum(longitudeNum);
        subChartManager.getMainSubChartView().postInvalidate();
        for (SubChartViewItem itemView : subChartManager.getSubChartViews()) {
            itemView.getChartViewImp().setCoordinateLongitudeNum(longitudeNum);
            itemView.postInvalidate();
        }
    }

    public void setMainLatitudeNum(int latitudeNum) {
        getMainChartView().getChartViewImp().setCoordinateLatitudeNum(latitudeNum);
        getMainChartView().postInvalidate();
    }

    public void setSubLatitudeNum(int latitudeNum) {
        subChartManager.getMainSubChartView().getChartViewImp().setCoordinateLatitudeNum(latitudeNum);
        subChartManager.getMainSubChartView().postInvalidate();
        for (SubChartViewItem itemView : subChartManager.getSubChartViews()) {
            itemView.getChartViewImp().setCoordinateLatitudeNum(latitudeNum);
            itemView.postInvalidate();
        }
    }

    public int getMainLatitudeNumber() {
        // Read from the chart of the current mode; refreshCoordinates uses it as the number of
        // scale labels.
        return getMainChartView().getChartViewImp().getLatitudeNumber();
    }

    public void setMainCoordinatesExtremum(String max, String min) {
        // Float.parseFloat throws NumberFormatException on text that is not a number, unlike the
        // NumberUtils.toFloat calls used for the sub charts.
        getMainChartView().getChartViewImp().setYMax(Float.parseFloat(max));
        getMainChartView().getChartViewImp().setYMin(Float.parseFloat(min));
        getMainChartView().getChartViewImp().postInvalidate();
    }

    public void setSubCoordinatesExtremum(String subIndexType, String max, String min) {
        SubChartViewItem itemView = subChartManager.getSubChartView(subIndexType);
        if (itemView == null) {
            itemView = subChartManager.getMainSubChartView();
            itemView.getChartViewImp().setYMax(NumberUtils.toFloat(max));
            itemView.getChartViewImp().setYMin(NumberUtils.toFloat(min));
            itemView.postInvalidate();
        } else {
            itemView.getChartViewImp().setYMax(NumberUtils.toFloat(max));
            itemView.getChartViewImp().setYMin(NumberUtils.toFloat(min));
            itemView.postInvalidate();
        }
    }

    public void setGlobalChartType(ChartIndexType type) {
        // The touch listener reads the stored type to choose trend or candle crossline setup. The
        // type must not be null, because switching on a null enum throws NullPointerException.
        this.globalChartType = type;
        applyMainChartType(type);
    }


    public ChartIndexType getGlobalChartType() {
        return globalChartType;
    }

    public void setSubChartType(ChartIndexType type) {
        // Passes loading true, so the sub chart shows its loading state first.
        applySubChartType(type, true);
    }

    public void applyChartTypes(HashMap<String, ChartIndexType> subChartTypeMap) {
        // Types are applied only for sub charts that exist now; map entries for other keys are
        // ignored, and this pass shows no loading states.
        List<String> types = subChartManager.getSubChartTypes();
        for (String subType : types) {
            ChartIndexType type = subChartTypeMap.get(subType);
            if (type != null) {
                // OTHERS and OTHERS_SMALL are shared enum constants, so setSkill changes them for
                // every user. Setting the skill right before applySubChartType lets
                // setOtherSubChart find the sub chart by this key.
                if (type == ChartIndexType.OTHERS
                        || type == ChartIndexType.OTHERS_SMALL) {
                    type.setSkill(subType);
                }
                applySubChartType(type, false);
            }
        }
    }

    private void applySubChartType(ChartIndexType type, boolean loading) {
        // Each big and small pair reaches the same setter; any other type is treated as a custom
        // indicator and looked up by its skill.
        switch (type) {
            case VOL:
            case VOL_SMALL:
                setVolumeChart(loading);
                break;
            case MACD:
            case MACD_SMALL:
                setMacdChart(type, loading);
                break;
            case KDJ:
            case KDJ_SMALL:
                setKdjChart(type, loading);
                break;
            case RSI:
            case RSI_SMALL:
                setRsiChart(type, loading);
                break;
            default:
                setOtherSubChart(type, loading);
                break;
        }
    }

    /**
     * Does nothing without a VOL sub chart; unlike the other sub setters it leaves the point count
     * as it is.
     */
    private void setVolumeChart(boolean isLoading) {
        SubChartViewItem item = subChartManager.getSubChartView("VOL");
        if (item != null) {
            if (isLoading) {
                item.showLoading();
            }
            item.showIndicator(1);
            item.postInvalidate();
        }
    }

    private void setKdjChart(ChartIndexType chartIndexType, boolean isLoading) {
        // Takes the visible point count from the type and uses indicator code 3.
        int candleCount = chartIndexType.getPointNum();
        SubChartViewItem item = subChartManager.getSubChartView("KDJ");
        if (item != null) {
            if (isLoading) {
                item.showLoading();
            }
            item.showIndicator(3);
            item.setDefaultShowPointNumbers(candleCount);
            item.postInvalidate();
        }
    }

    /**
     * Uses indicator code 2 and the type's point count; skipped when no MACD sub chart exists.
     */
    private void setMacdChart(ChartIndexType type, boolean isLoading) {
        SubChartViewItem item = subChartManager.getSubChartView("MACD");
        if (item != null) {
            if (isLoading) {
                item.showLoading();
            }
            item.showIndicator(2);
            item.setDefaultShowPointNumbers(type.getPointNum());
            item.postInvalidate();
        }
    }

    /**
     * Uses indicator code 4 and the type's point count; skipped when no RSI sub chart exists.
     */
    private void setRsiChart(ChartIndexType chartIndexType, boolean isLoading) {
        int candleCount = chartIndexType.getPointNum();
        SubChartViewItem item = subChartManager.getSubChartView("RSI");
        if (item != null) {
            if (isLoading) {
                item.showLoading();
            }
            item.showIndicator(4);
            item.setDefaultShowPointNumbers(candleCount);
            item.postInvalidate();
        }
    }

    /**
     * 设置其它指标
     */
    private void setOtherSubChart(ChartIndexType chartIndexType, boolean isLoading) {
        // The sub chart is found by the type's skill, which applyChartTypes sets for OTHERS types.
        SubChartViewItem item = subChartManager.getSubChartView(chartIndexType.getSkill());
        if (item != null) {
            if (isLoading) {
                item.showLoading();
            }
            //free style
            item.showIndicator(-1);
            item.setDefaultShowPointNumbers(chartIndexType.getPointNum());
            item.postInvalidate();
        }
    }

    /**
     * 设置主图类型
     */
    private void applyMainChartType(ChartIndexType type) {
        // Trend types go to the one-day or five-day setter whatever their market prefix, day K
        // types share applyMinuteKType through applyDayKType, and any type not listed changes
        // nothing.
        switch (type) {
            case ONE_DAY:
            case HK_ONE_DAY:
            case US_ONE_DAY:
                applyOneDayType(type);
                break;
            case FIVE_DAY:
            case HK_FIVE_DAY:
            case US_FIVE_DAY:
                applyFiveDayType(type);
                break;
            case K_DAY_BIG:
            case K_DAY_SMALL:
                applyDayKType(type);
                break;
            case K_WEEK_BIG:
            case K_WEEK_SMALL:
                applyWeekKType(type);
                break;
            case K_MONTH_BIG:
            case K_MONTH_SMALL:
                applyMonthKType(type);
                break;
            case K_MINUTES_BIG:
            case K_MINUTES_SMALL:
                applyMinuteKType(type);
                break;
            default:
                break;
        }
    }

    // 每日
    private void applyOneDayType(ChartIndexType type) {
        // The trend chart, its crossline and the trend sub chart all get the type's point count.
        trendChart.setDefaultShowPointNumbers(type.getPointNum());
        trendChart.getCrossLine().setMaxShowPoints(type.getPointNum());
        SubChartViewItem item = subChartManager.getMainSubChartView();
        item.showIndicator(0);
        item.setDefaultShowPointNumbers(type.getPointNum());
        trendChart.postInvalidate();
        item.postInvalidate();
    }

    // 五日
    private void applyFiveDayType(ChartIndexType type) {
        // Sets the same counts as applyOneDayType, using the five-day point number.
        trendChart.setDefaultShowPointNumbers(type.getPointNum());
        trendChart.getCrossLine().setMaxShowPoints(type.getPointNum());
        SubChartViewItem item = subChartManager.getMainSubChartView();
        item.showIndicator(0);
        item.setDefaultShowPointNumbers(type.getPointNum());
        trendChart.postInvalidate();
    }

    // 每日K线和分钟
    private void applyDayKType(ChartIndexType chartIndexType) {
        applyMinuteKType(chartIndexType);
    }

    private void applyMinuteKType(ChartIndexType chartIndexType) {
        // Resets the candle line to start at 0 with count candles, then gives the candle chart and
        // every indicator sub chart count as both default point number and draw point index, so
        // all these charts get the same values.
        int count = chartIndexType.getPointNum();
        CandleLine candleLine = klineChart.getCandleLine();
        candleLine.setDrawIndex(0);
        candleLine.setShowNumbers(count);
        // 主图显示设置
        klineChart.setDefaultShowPointNumbers(count);
        klineChart.setDrawPointIndex(count);
        klineChart.postInvalidate();
        // 设置子图
        for (SubChartViewItem item : subChartManager.getSubChartViews()) {
            item.setDefaultShowPointNumbers(count);
            item.setDrawPointIndex(count);
            item.postInvalidate();
        }
    }

    // 每周
    private void applyWeekKType(ChartIndexType chartIndexType) {
        // Same steps as applyMinuteKType, with the week type's count.
        CandleLine candleLine = klineChart.getCandleLine();
        int candleCount = chartIndexType.getPointNum();
        candleLine.setShowNumbers(candleCount);
        candleLine.setDrawIndex(0);
        // 主图显示设置
        klineChart.setDefaultShowPointNumbers(candleCount);
        klineChart.setDrawPointIndex(candleCount);
        klineChart.postInvalidate();
        // 设置子图
        for (SubChartViewItem item : subChartManager.getSubChartViews()) {
            item.setDefaultShowPointNumbers(candleCount);
            item.setDrawPointIndex(candleCount);
            item.postInvalidate();
        }
    }

    // 每月
    private void applyMonthKType(ChartIndexType chartIndexType) {
        // Same values as applyWeekKType, with the month type's count.
        CandleLine candleLine = klineChart.getCandleLine();
        int candleCount = chartIndexType.getPointNum();
        candleLine.setShowNumbers(candleCount);
        candleLine.setDrawIndex(0);
        // 主图显示设置
        klineChart.setDrawPointIndex(candleCount);
        klineChart.setDefaultShowPointNumbers(candleCount);
        klineChart.postInvalidate();
        // 设置子图
        for (SubChartViewItem item : subChartManager.getSubChartViews()) {
            item.setDefaultShowPointNumbers(candleCount);
            item.setDrawPointIndex(candleCount);
            item.postInvalidate();
        }
    }

    /**
     * Sets one grid line color on both main charts and every current sub chart; sub charts added
     * later get theirs from setupSubCrossLine.
     */
    public void setCoordinateLineColor(int color) {
        trendChart.getChartViewImp().setCoordinateLineColor(color);
        klineChart.getChartViewImp().setCoordinateLineColor(color);
        subChartManager.getMainSubChartView().getChartViewImp().setCoordinateLineColor(color);
        for (SubChartViewItem item : subChartManager.getSubChartViews()) {
            item.getChartViewImp().setCoordinateLineColor(color);
        }
    }

    /**
     * The listeners go on each chart's inner view, and false removes them. Sub charts added after
     * this call have no listener until it runs again.
     */
    public void setToucheAble(boolean enable) {
        if (enable) {
            trendChart.getChartViewImp().setOnTouchListener(mainTouchListener);
            klineChart.getChartViewImp().setOnTouchListener(mainTouchListener);
            subChartManager.getMainSubChartView().getChartViewImp().setOnTouchListener(subTouchListener);
            for (SubChartViewItem item : subChartManager.getSubChartViews()) {
                item.getChartViewImp().setOnTouchListener(subTouchListener);
            }
        } else {
            trendChart.getChartViewImp().setOnTouchListener(null);
            klineChart.getChartViewImp().setOnTouchListener(null);
            subChartManager.getMainSubChartView().getChartViewImp().setOnTouchListener(null);
            for (SubChartViewItem item : subChartManager.getSubChartViews()) {
                item.getChartViewImp().setOnTouchListener(null);
            }
        }
    }

    /**
     * The touch listener checks this before passing events to chart components: zoomable forwards
     * multi-touch events and movable forwards single-touch events.
     */
    public void setZoomable(boolean flag) {
        this.zoomable = flag;
    }

    public void setMovable(boolean flag) {
        this.movable = flag;
    }

    @Override
    public void computeScroll() {
        // The scroller runs from 0 toward ±distance, and each frame passes the step since the
        // last frame to moveCharts. The second argument is 8 in landscape and 5 otherwise.
        if (scroller.computeScrollOffset()) {
            int length = landscape ? 8 : 5;
            int currX = scroller.getCurrX();
            moveCharts(currX - lastScrollX, length);
            lastScrollX = currX;
            // invalidate leads to another draw, which calls computeScroll again, so moves continue
            // until the scroller finishes.
            invalidate();
        }
    }

    private class ChartTouchListener implements OnTouchListener {

        /**
         * Marks that the finger passed touchSlop in this gesture; it decides whether a release
         * counts as a click and is reset on release or cancel.
         */
        private boolean moved = false;
        /**
         * Set true by horizontal movement and false by vertical movement; release does not reset
         * it, so it keeps the value from the last movement.
         */
        private boolean flingAllowed = false;
        int touchSlop;
        private int minFlingVelocity;
        private VelocityTracker velocityTracker;
        private String viewTag;

        ChartTouchListener(Context context, String viewTag) {
            this.viewTag = viewTag;
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            // Three times the system minimum, so only a fast swipe starts a fling.
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 3;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Created on the first event and released on up or cancel, so each gesture gets its
            // own tracker.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            ZyLogger.d("SQC", "action=" + event.getAction());
            // The crossline setup is refreshed before every event from the current chart state, so
            // the crosslines map touches onto the window that is drawn now.
            if (globalChartType == ChartIndexType.ONE_DAY
                    || globalChartType == ChartIndexType.FIVE_DAY
                    || globalChartType == ChartIndexType.HK_ONE_DAY
                    || globalChartType == ChartIndexType.HK_FIVE_DAY
                    || globalChartType == ChartIndexType.US_ONE_DAY
                    || globalChartType == ChartIndexType.US_FIVE_DAY
            ) {
                // 走分时图的逻辑
                trendChart.updateCrossLine();
                // The trend sub crossline takes the price line's visible count and start index,
                // and half of getHalfWidth as its x offset.
                BrokenLineRenderer lineRendererTrend = trendChart.getPriceLineElement();
                CrossLineView crossLineView = subChartManager.getMainSubChartView().getCrossLine();
                crossLineView.setMaxPointNum(lineRendererTrend.getShowPointNum());
                crossLineView.setVisibleCount(lineRendererTrend.getShowPointNum());
                crossLineView.setOffsetX2(lineRendererTrend.getHalfWidth() / 2.0F);
                crossLineView.setStartIndex(lineRendererTrend.getStartIndex());
            } else if (globalChartType == ChartIndexType.K_DAY_BIG
                    || globalChartType == ChartIndexType.K_WEEK_BIG
                    || globalChartType == ChartIndexType.K_MONTH_BIG
                    || globalChartType == ChartIndexType.K_MINUTES_BIG
                    || globalChartType == ChartIndexType.K_DAY_SMALL
                    || globalChartType == ChartIndexType.K_WEEK_SMALL
                    || globalChartType == ChartIndexType.K_MONTH_SMALL
                    || globalChartType == ChartIndexType.K_MINUTES_SMALL) {
                //走k线图的逻辑
                CandleLine candleLine = klineChart.getCandleLine();
                // The candle crossline and each indicator sub crossline take the candle line's
                // start and count, while each sub crossline keeps its own chart's y range.
                CrossLineView crossLine = klineChart.getCrossLine();
                crossLine.setMaxPointNum(candleLine.getShowNumbers());
                crossLine.setStartIndex(candleLine.getDrawIndex());
                crossLine.setVisibleCount(candleLine.getShowNumbers());
                crossLine.setOffsetX2(candleLine.getCandleWidth() / 2.0F);
                crossLine.setYMax(candleLine.getMaxValue());
                crossLine.setYMin(candleLine.getMinValue());
                for (SubChartViewItem itemView : subChartManager.getSubChartViews()) {
                    CrossLineView subCrossLine = itemView.getCrossLine();
                    subCrossLine.setMaxPointNum(candleLine.getShowNumbers());
                    subCrossLine.setVisibleCount(candleLine.getShowNumbers());
                    subCrossLine.setOffsetX2(candleLine.getCandleWidth() / 2.0F);
                    subCrossLine.setYMax(itemView.getChartViewImp().getYMax());
                    subCrossLine.setYMin(itemView.getChartViewImp().getYMin());
                    subCrossLine.setStartIndex(candleLine.getDrawIndex());
                }
            }

            int action = event.getAction();

            if (action == MotionEvent.ACTION_DOWN) {
                // A copy is kept because the framework reuses event objects; if 200 ms pass
                // without the callback being removed, longPressRunnable replays it to the
                // crossline.
                longPressEvent = MotionEvent.obtain(event);
                handler.postDelayed(longPressRunnable, 200L);
                downX = event.getX();
                downY = event.getY();
                v.performClick();
                // Parents are told not to intercept from the first event, so a drag can begin here
                // before handleMove decides its direction.
                onActionDown();
            }
            if (action == MotionEvent.ACTION_MOVE) {
                float moveX = event.getX() - downX;
                float moveY = event.getY() - downY;
                float absMX = Math.abs(moveX);
                float absMY = Math.abs(moveY);
                // Movement counts once either axis passes touchSlop from the down point, and it
                // drops the saved long-press event.
                boolean movement = (absMX > touchSlop || absMY > touchSlop);
                if (movement) {
                    moved = true;
                    longPressEvent = null;
                }
                handleMove(movement, moveX, moveY, absMX, absMY);
            }
            if (action == MotionEvent.ACTION_UP) {
                handler.removeCallbacks(longPressRunnable);
                // The release goes to the main crossline and every sub crossline.
                getMainChartView().getCrossLine().onSingleTouch(event);
                dispatchCrossLineEvent(event);
                // Only a release without movement counts as a click; the main listener receives
                // the current main chart and the sub listener the touched view.
                if ("mainView".equals(viewTag) && !moved) {
                    if (mainClickListener != null) {
                        mainClickListener.onClick(getMainChartView());
                    }
                }
                if ("subView".equals(viewTag) && !moved) {
                    if (subClickListener != null) {
                        subClickListener.onClick(v);
                    }
                }
                moved = false;
                onActionUp();
            } else if (action == MotionEvent.ACTION_CANCEL) {
                onActionCancel();
            }

            // A synthetic ACTION_UP at 0,0 goes to every crossline as a real release would, and
            // the pending long press is removed.
            if (event.getPointerCount() >= 2) {
                // 多指触摸时结束十字线
                MotionEvent actionUpEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
                handler.removeCallbacks(longPressRunnable);
                getMainChartView().getCrossLine().onSingleTouch(actionUpEvent);
                dispatchCrossLineEvent(actionUpEvent);
            }

            // Read after the down, move and up handling above, so it reflects any change they made
            // to the crossline.
            boolean showCrossLine = isCrossLineShowing();

            // Once the finger leaves touchSlop with no crossline showing, the pending long press
            // is dropped and every crossline is hidden.
            if (!showCrossLine
                    && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
                handler.removeCallbacks(longPressRunnable);
                getMainChartView().getCrossLine().setCrossLineVisible(false);
                subChartManager.getMainSubChartView().getCrossLine().setCrossLineVisible(false);
                for (SubChartViewItem itemView : subChartManager.getSubChartViews()) {
                    itemView.getCrossLine().setCrossLineVisible(false);
                }
            }
            // Panning and zooming need movable or zoomable and no crossline showing; otherwise a
            // showing crossline gets the event on the main and every sub crossline.
            if (!showCrossLine && (movable || zoomable)) {
                for (ChartComponent element : getMainChartView().getChartViewImp().getChildren()) {
                    if (zoomable) {
                        element.onMultiTouch(event);
                    }
                    if (movable) {
                        element.onSingleTouch(event);
                    }
                }
                if (zoomable) {
                    getMainChartView().getCrossLine().onMultiTouch(event);
                }
                for (SubChartViewItem itemView : subChartManager.getSubChartViews()) {
                    if (zoomable) {
                        itemView.getCrossLine().onMultiTouch(event);
                    }
                    dispatchChildTouch(itemView, event);
                }
            } else if (showCrossLine) {
                getMainChartView().getCrossLine().onSingleTouch(event);
                dispatchCrossLineEvent(event);
            }

            // Resolves to this view's override, which repaints every chart.
            postInvalidate();

            // Returning true keeps the later events of the gesture coming to this listener.
            return true;
        }

        private void onActionDown() {

            // Clears the static intercept flag and sends two Disallow broadcast actions;
            // handleMove and onActionUp send the matching Allow actions.
            TouchInterceptFlag.setAllowIntercept(false);

            String scroll_evt_action = "Disallow ScrollView Intercept";

            AppUtils2.sendBroadcastAction(getContext(), scroll_evt_action);

            AppUtils2.sendBroadcastAction(getContext(), "Disallow SwipeRefresh Intercept");

            ZyLogger.d("SQC", "onActionDown");
        }

        private void handleMove(boolean movement, float moveX, float moveY, float absMX, float absMY) {
            // vertical needs |dy| > |dx| and |dy| at least 4 times |dx|, or 3 times in landscape:
            // dx 10 and dy 35 is horizontal in portrait (35 < 40) and vertical in landscape (35 >=
            // 30).
            boolean vertical = absMX < absMY && absMY >= ((landscape ? 3 : 4) * absMX);
            if (movement) {
                // While a crossline is showing, parents stay blocked so the crossline keeps the
                // drag.
                if (isCrossLineShowing()) {
                    TouchInterceptFlag.setAllowIntercept(false);
                    AppUtils2.sendBroadcastAction(getContext(), "Disallow ScrollView Intercept");
                    AppUtils2.sendBroadcastAction(getContext(), "Disallow SwipeRefresh Intercept");
                } else if (vertical) {
                    flingAllowed = false;
                    // In landscape trend mode a vertical drag shows the crossline at the down
                    // point; otherwise parents may intercept, and no fling follows because
                    // flingAllowed is false.
                    if (landscape && trendMode) {
                        updateCrossLinePosition();
                        handler.removeCallbacks(longPressRunnable);
                    } else {
                        TouchInterceptFlag.setAllowIntercept(true);
                        AppUtils2.sendBroadcastAction(getContext(), "Allow ScrollView Intercept");
                        AppUtils2.sendBroadcastAction(getContext(), "Allow SwipeRefresh Intercept");
                    }
                } else {
                    // A horizontal drag allows a fling, shows the crossline in trend mode and
                    // keeps parents from intercepting.
                    flingAllowed = true;
                    if (trendMode) {
                        updateCrossLinePosition();
                        handler.removeCallbacks(longPressRunnable);
                    }
                    TouchInterceptFlag.setAllowIntercept(false);
                    AppUtils2.sendBroadcastAction(getContext(), "Disallow ScrollView Intercept");
                    AppUtils2.sendBroadcastAction(getContext(), "Disallow SwipeRefresh Intercept");
                }
            }
        }

        /**
         * Parents may intercept again. fling reads the tracker, so it must run before the tracker
         * is released.
         */
        private void onActionUp() {
            longPressEvent = null;
            TouchInterceptFlag.setAllowIntercept(true);
            AppUtils2.sendBroadcastAction(getContext(), "Allow ScrollView Intercept");
            AppUtils2.sendBroadcastAction(getContext(), "Allow SwipeRefresh Intercept");
            fling();
            releaseVelocityTracker();
        }

        /**
         * Cancel also clears moved and the pending long press, but sends no broadcasts.
         */
        private void onActionCancel() {
            handler.removeCallbacks(longPressRunnable);
            longPressEvent = null;
            moved = false;
            TouchInterceptFlag.setAllowIntercept(true);
            fling();
            releaseVelocityTracker();
        }

        /**
         * Velocity is in pixels per second. Above the minimum, the distance is a fixed touchSlop ×
         * 10 in the opposite direction: touchSlop 24 gives 240 px over 600 ms, or 800 ms in
         * landscape, and a rightward swipe scrolls toward -240. lastScrollX resets so
         * computeScroll measures from 0.
         */
        private void fling() {
            VelocityTracker tracker = velocityTracker;
            tracker.computeCurrentVelocity(1000);
            int initialXVelocity = (int) tracker.getXVelocity();
            int computVelocity = touchSlop * 10;
            int duration = landscape ? 800 : 600;
            if (initialXVelocity > minFlingVelocity) {
                if (flingAllowed) {
                    lastScrollX = 0;
                    scroller.startScroll(0, 0, -computVelocity, 0, duration);
                    invalidate();
                }
            } else if (initialXVelocity < -minFlingVelocity) {
                if (flingAllowed) {
                    lastScrollX = 0;
                    scroller.startScroll(0, 0, computVelocity, 0, duration);
                    invalidate();
                }
            }
        }

        private void releaseVelocityTracker() {
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }

    }

    /**
     * setIndexData and setKData consult this provider whenever it is set.
     */
    public void setICalculateChart(IndexDataProvider calculateChart) {
        this.calculateChart = calculateChart;
    }

    /**
     * 返回当前绘制的蜡烛起始索引和屏幕显示数量
     */
    public int[] getDrawCandleIndexAndScreenCount() {
        return klineChart.getDrawCandleIndexAndScreenCount();
    }

    /**
     * 其它指标
     *
     * @param data      指标数据
     * @param subSkill skill
     */
    public void setOtherIndexData(IndicatorData data, String subSkill) {
        // The precision is set on data even when no sub chart exists for subSkill.
        int count = klineChart.getShowCandleNums();
        int index = klineChart.getDrawPointIndex();
        data.setPrecision(decimalPlaces);
        SubChartViewItem itemView = subChartManager.getSubChartView(subSkill);
        if (itemView != null) {
            itemView.showChart();
            itemView.setDec(decimalPlaces);
            itemView.showIndicator(-1);
            itemView.setIndexData(data, subSkill, count, index);
            itemView.postInvalidate();
        }
    }

    /**
     * Sends the event to the trend sub crossline and every indicator sub crossline; callers send
     * it to the main crossline themselves.
     */
    private void dispatchCrossLineEvent(MotionEvent event) {
        SubChartViewItem subView = subChartManager.getMainSubChartView();
        subView.getCrossLine().onSingleTouch(event);
        for (SubChartViewItem subViewItem : subChartManager.getSubChartViews()) {
            subViewItem.getCrossLine().onSingleTouch(event);
        }
    }

    private void updateCrossLinePosition() {
        // Places the crossline at the down point, not the current finger, on the main chart and
        // every indicator sub chart; the trend sub crossline is made visible by the trend
        // callback's onIndexChanged.
        ChartViewItem item = getMainChartView();
        item.getCrossLine().setCrossPoint(downX, downY);
        item.getCrossLine().setCrossLineVisible(true);
        item.postInvalidate();
        for (SubChartViewItem subViewItem : subChartManager.getSubChartViews()) {
            subViewItem.getCrossLine().setCrossPoint(downX, downY);
            subViewItem.getCrossLine().setCrossLineVisible(true);
            subViewItem.postInvalidate();
        }
    }

    public boolean addSubChart(String skill, boolean goPersistence) {
        // A new view is appended below the existing charts with a styled crossline but no
        // listener, and the container is sized for the K-line layout.
        boolean added = subChartManager.addSubChartPersisted(skill, goPersistence);
        if (added) {
            SubChartViewItem item = subChartManager.getSubChartView(skill);
            setupSubCrossLine(item, (CrossLineView.CrossLineListener) null);
            addView(item);
            updateContainerHeight(false);
        }
        return added;
    }

    public void removeSubChart(String skill) {
        // The height is recomputed only when the manager reports a removal.
        if (subChartManager.removeSubChart(skill)) {
            updateContainerHeight(false);
        }
    }

    public void setSubChartVisible(String skill, boolean visible) {
        // The visible flag goes to the manager's removeSubChartView, and the height changes only
        // when it reports an update.
        boolean isUpdate = subChartManager.removeSubChartView(skill, visible);
        if (isUpdate) {
            updateContainerHeight(false);
        }
    }

    public void setCandleIndex(String skill, boolean visible) {
        // Updates the manager's main chart list and removes the indicator from the candle chart.
        subChartManager.removeMainChart(skill, visible);
        klineChart.removeIndicator(skill);
    }

    public boolean containsSkill(String skill) {
        return subChartManager.containsSubChart(skill);
    }

    /**
     * 获取当前列表
     */
    public List<String> getSkillList() {
        return subChartManager.getSubChartTypes();
    }

    public List<String> getMainSkillList() {
        return subChartManager.getMainChartTypes();
    }

    public List<String> getMainSkillListOnly() {
        return subChartManager.copyMainChartTypes();
    }

    /**
     * 获取当前主图类型
     */
    public String getMainIndexType() {
        return subChartManager.getMainIndexType();
    }

    public String getNewMainIndexType() {
        return subChartManager.readMainIndexType();
    }

    /**
     * 设置主图指标
     */
    public void setMainIndexType(String skill, boolean goPersistence) {
        subChartManager.addMainChart(skill, goPersistence);
    }

    public int getWeightType() {
        return subChartManager.getWeightType();
    }

    public void setWeightType(int type) {
        subChartManager.setWeightType(type);
    }

    /**
     * Checking a sub skill adds its chart (an existing one stays as it is); unchecking removes it.
     * Neither is written to the cache.
     */
    public void setSubSkillChecked(String skill, boolean checked) {
        if (checked) {
            addSubChart(skill, false);
        } else {
            setSubChartVisible(skill, false);
        }
    }

    public String getSkillDisplayName(String subSkill) {
        return IndexCacheUtils.getSkillName(getContext(), subSkill);
    }

    public String getWeightModeName(int weightType) {
        Resources resources = getResources();
        // Codes map by position, with 1 forward, 2 backward and 0 none: 2 matches index 1 and
        // returns the backward string, and an unknown code returns an empty string.
        String[] weightTypes = new String[]{resources.getString(R.string.forward_weight),
                resources.getString(R.string.backward_weight),
                resources.getString(R.string.none_weight)
        };
        String[] weightTypeValues = new String[]{"1", "2", "0"};
        return readValue(weightTypes, weightTypeValues, weightType + "");
    }

    private String readValue(String[] weightTypes, String[] weightTypeValues, String weightType) {
        // Returns the label at the first matching code index, skipping any index beyond the label
        // array.
        int weightLength = weightTypeValues.length;
        for (int i = 0; i < weightLength; i++) {
            if (weightTypeValues[i].equals(weightType)) {
                if (i < weightTypes.length) {
                    return weightTypes[i];
                }
            }
        }
        return "";
    }

    private final class CrossLineCallback implements CrossLineView.CrossLineListener {
        /**
         * Main index type, read once per crossline touch in K-line mode and cleared when the touch
         * ends.
         */
        private String cachedIndexType;
        /**
         * True for the trend instance; each instance acts only while trendMode matches it.
         */
        private final boolean flag;

        CrossLineCallback(boolean inTrendView) {
            this.flag = inTrendView;
        }

        @Override
        public void onIndexChanged(int index, int offsetX) {
            // The position is index plus offset, clamped at 0: index 5 with offset -8 gives 0. The
            // outer listeners still get the raw index and offset.
            int position = index + offsetX;
            if (position < 0) {
                position = 0;
            }
            if (flag) {
                // The trend callback shows the trend and trend sub crosslines and updates that sub
                // chart's title.
                if (trendMode) {
                    if (crossLineMoveListener != null) {
                        crossLineMoveListener.onIndexChanged(index, offsetX);
                    }
                    trendChart.getCrossLine().setCrossLineVisible(true);
                    SubChartViewItem itemView = subChartManager.getMainSubChartView();
                    itemView.getCrossLine().setCrossLineVisible(true);
                    itemView.showTitle(itemView.getIndexType(), position);
                    itemView.postInvalidate();
                }
            } else if (!trendMode) {
                if (outerCrossLineListener != null) {
                    outerCrossLineListener.onIndexChanged(index, offsetX);
                }
                // The main index type is read on the first move only and reused until
                // onTouchReleased clears it.
                if (TextUtils.isEmpty(cachedIndexType)) {
                    cachedIndexType = subChartManager.readMainIndexType();
                }
                klineChart.showTitle(cachedIndexType, position);
                for (SubChartViewItem itemView : subChartManager.getSubChartViews()) {
                    itemView.getCrossLine().setCrossLineVisible(true);
                    itemView.showTitle(itemView.getIndexType(), position);
                    itemView.postInvalidate();
                }
            }
        }

        @Override
        public void onTouchReleased() {
            try {
                if (flag) {
                    if (trendMode) {
                        if (crossLineMoveListener != null) {
                            crossLineMoveListener.onTouchReleased();
                        }
                        trendChart.getCrossLine().setCrossLineVisible(false);
                        SubChartViewItem itemView = subChartManager.getMainSubChartView();
                        itemView.getCrossLine().setCrossLineVisible(false);
                        itemView.showTitle(itemView.getIndexType(), 1000000);
                        itemView.postInvalidate();
                    }
                } else if (!trendMode) {
                    if (outerCrossLineListener != null) {
                        outerCrossLineListener.onTouchReleased();
                    }
                    CandleLine candleLine = klineChart.getCandleLine();
                    // Titles return to the last visible candle: draw index 40 with 60 shown gives
                    // 99.
                    int index = candleLine.getDrawIndex() + candleLine.getShowNumbers() - 1;
                    klineChart.showTitle(subChartManager.readMainIndexType(), index);
                    for (SubChartViewItem itemView : subChartManager.getSubChartViews()) {
                        itemView.getCrossLine().setCrossLineVisible(false);
                        itemView.showTitle(itemView.getIndexType(), index);
                        itemView.postInvalidate();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Cleared even after a failure, so the next touch reads the type again.
                cachedIndexType = null;
            }
        }
    }

    public void setLandscapeState(boolean landscape) {
        this.landscape = landscape;
    }

    private boolean isCrossLineShowing() {
        return getMainChartView().getCrossLine().isShowing();
    }

    public void setOnCrossLineMoveListener(CrossLineView.CrossLineListener crossLineListener) {
        // One listener serves both modes: the trend callback calls it through
        // crossLineMoveListener and the candle callback through outerCrossLineListener.
        this.crossLineMoveListener = crossLineListener;
        outerCrossLineListener = crossLineListener;
    }

    /**
     * Mirrors the main chart loop in onTouch for one sub chart's components.
     */
    private void dispatchChildTouch(SubChartViewItem itemView, MotionEvent event) {
        for (ChartComponent element : itemView.getChartViewImp().getChildren()) {
            if (zoomable) {
                element.onMultiTouch(event);
            }
            if (movable) {
                element.onSingleTouch(event);
            }
        }
    }

    public void setSubViewOnClickListener(View.OnClickListener clickListener) {
        this.subClickListener = clickListener;
    }

    public void setMainViewOnClickListener(View.OnClickListener clickListener) {
        this.mainClickListener = clickListener;
    }


    /**
     * Replays the saved down event to the main crossline. If that throws, the error is logged;
     * either way updateCrossLinePosition runs and the saved event is dropped.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                CrossLineView crossLine = getMainChartView().getCrossLine();
                crossLine.onSingleTouch(longPressEvent);
            } catch (Exception e) {
                ZyLogger.e("Spc", "设置长按之后首次显示十字线内容异常。", e);
            } finally {
                updateCrossLinePosition();
                longPressEvent = null;
            }
        }
    };

    public void setMarketId(int marketId) {
        // Stored for the time zone lookups and passed to both main charts and all current sub
        // charts; sub charts added later do not get it here.
        this.marketId = marketId;
        klineChart.setMarketId(marketId);
        trendChart.setMarketId(marketId);
        subChartManager.getMainSubChartView().setMarketId(marketId);
        for (SubChartViewItem itemView : subChartManager.getSubChartViews()) {
            itemView.setMarketId(marketId);
        }
    }

    /**
     * Calls zoomIn on the candle chart and every indicator sub chart; the trend charts are left as
     * they are.
     */
    public void clearScrollState() {
        klineChart.zoomIn();
        klineChart.postInvalidate();
        for (SubChartViewItem itemView : subChartManager.getSubChartViews()) {
            itemView.zoomIn();
            itemView.postInvalidate();
        }
    }

    /**
     * Calls zoomOut on the same charts that clearScrollState uses.
     */
    public void restoreScrollState() {
        klineChart.zoomOut();
        klineChart.postInvalidate();
        for (SubChartViewItem itemView : subChartManager.getSubChartViews()) {
            itemView.zoomOut();
            itemView.postInvalidate();
        }
    }

    /**
     * Moves by 20 px with second argument 5, the portrait value that computeScroll also passes.
     */
    public void scrollLeft() {
        moveCharts(-20.0f, 5);
    }

    public void scrollRight() {
        moveCharts(20.0f, 5);
    }

    /**
     * Moves only the candle chart and the indicator sub charts by x, passing y through unchanged.
     */
    private void moveCharts(float x, int y) {
        klineChart.updateChildren(x, y);
        klineChart.postInvalidate();
        for (SubChartViewItem itemView : subChartManager.getSubChartViews()) {
            itemView.updateChildren(x, y);
            itemView.postInvalidate();
        }
    }

    /**
     * Stores the precision for later data calls and pushes it to every current chart and both main
     * crosslines. setKDJData, setRSIData, setMACDData and setOtherIndexData also set it on their
     * own sub chart on each call.
     */
    public void setDec(int dec) {
        this.decimalPlaces = dec;
        if (trendChart != null) {
            trendChart.setDec(dec);
            if (trendChart.getCrossLine() != null) {
                trendChart.getCrossLine().setDecimalPlaces(dec);
            }
        }
        if (klineChart != null) {
            klineChart.setDec(dec);
            if (klineChart.getCrossLine() != null) {
                klineChart.getCrossLine().setDecimalPlaces(dec);
            }
        }
        subChartManager.getMainSubChartView().setDec(dec);
        for (SubChartViewItem itemView : subChartManager.getSubChartViews()) {
            itemView.setDec(dec);
        }
    }
}
