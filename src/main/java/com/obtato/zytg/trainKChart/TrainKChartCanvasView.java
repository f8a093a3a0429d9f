/*
 * Draws a candlestick chart with a price grid, Y-axis labels, main and sub-chart indicator layers,
 * a long-press crosshair with value and date tips, portrait-only zoom and scroll buttons, a
 * loading box and an optional signal overlay, and turns touches into scroll, fling, pinch zoom,
 * long-press selection and indicator switching. Layout takes two steps: onMeasure splits the
 * height into units (four for the main chart, two per sub chart) and the width into equal columns,
 * then updateLayout derives the area tops that every draw and hit test reads. Touch handlers do
 * not change the visible range themselves; they call KChartPresenter with the shared KChartState,
 * and drawing reads the start index, display count and selection back from that state. Column
 * index start sits at the right end of the candles, and indices grow leftwards. Renderers live in
 * a static map keyed by symbol, indicator, period, fq and orientation, so all instances share them
 * until clearLayerCache runs.
 */
package com.obtato.zytg.trainKChart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;

import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.kchart.KChartState;
import com.obtato.zytg.kchart.indicator4.IndicatorSelection;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator.IndicatorTypes;
import com.obtato.zytg.kchart.indicator2.KlineIndicator;
import com.obtato.zytg.kchart.indicator2.MaIndicator;
import com.obtato.zytg.kchart.indicator2.ServerIndicator;
import com.obtato.zytg.kchart.indicator3.ChartRenderer;
import com.obtato.zytg.kchart.color.ChartColors;
import com.obtato.zytg.kchart.utils.IndicatorUtils;
import com.obtato.zytg.model.bean.stock.bean.CurveBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.trainKChart.base.IndicatorFactory;
import com.obtato.zytg.trainKChart.indicator.SignalOverlayRenderer;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DrawUtils;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.common.ValueUtil;
import com.zy.core.app.AppContext;
import com.zy.core.utils.dimen.SizeUtils;
import com.zy.core.utils.log.ZyLogger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * K线画布View
 */
public class TrainKChartCanvasView extends View {

    /**
     * Touch modes: COMMON after a down, MUTI while two pointers pinch, SCROLL once a drag has
     * moved the chart, and MOVE for a drag that has not scrolled yet or for crosshair dragging.
     */
    private static final int TOUCH_COMMON_STATUS = 0;
    private static final int TOUCH_MUTI_STATUS = 1;
    private static final int TOUCH_SCROLL_STATUS = 2;
    private static final int TOUCH_MOVE_STATUS = 3;

    /**
     * Static, so a renderer built by one instance of this view is reused by every other instance
     * with the same key; keys include symbol, period, fq and orientation so different chart setups
     * get separate entries, and clearLayerCache empties it for all of them.
     */
    private static ArrayMap<String, ChartRenderer> layerCache = new ArrayMap<>();
    //第二个副图的顶部y值
    private float subBandTop;
    private int gridColor;
    private int borderColor;
    private int textColor;
    private int fillColor;
    private int pointColor;
    /**
     * 背景色
     */
    private int bgColor;
    private float yTextSize;
    /**
     * X轴日期等文字的字号
     **/
    private float xTextSize;
    /**
     * 是否是竖屏
     **/
    private boolean portrait;
    /**
     * Shared with the presenter, which changes the start index, display count and selection; the
     * view reads them back on every measure, draw and touch.
     */
    private KChartState chartState;
    private KChartPresenter chartPresenter;
    /**
     * 指标实例
     */
    private KlineIndicator kLineIndicator;
    private MaIndicator maIndicator;
    /**
     * Cancelled on every down so a new touch stops a running fling, and started on up with bounds
     * taken from the start index.
     */
    private KlineFlingHelper flingController; //惯性滑动
    private int touchMode;
    /**
     * Set when a drag scrolls or a pinch zooms, and cleared when the gesture ends on up or cancel.
     */
    private boolean touchMoved;
    /**
     * Position of the first down; isInArea requires it inside the same rect as the release point,
     * and landscape indicator switching requires it to equal the release point exactly.
     */
    private float downX;
    private float downY;
    /**
     * Latest pointer position; read by the long-press runnable, isInArea, the crosshair and the
     * value tips, and clamped into the chart band by drawCrossLine.
     */
    private float lastX;
    private float lastY;
    /**
     * Pointer distance at the previous pinch event, so each move compares against the last event
     * rather than against the first.
     */
    private float lastSpan;
    private ClickMapListener clickMapListener;

    private Bitmap ldjcBuyBitmap;
    private Bitmap ldjcSellBitmap;
    private Bitmap ldjcRotate90StartBitmap;
    private Bitmap ldjcRotate91StartBitmap;
    private Bitmap ldjcRotate92StartBitmap;
    /**
     * 按钮相关
     **/
    private boolean expanded;
    /**
     * While true, touches are consumed without effect and a loading box is drawn over the main
     * chart; setLoading does not request a redraw by itself.
     */
    private boolean loading;
    /**
     * When true, the crosshair date box is drawn with zero size and no text.
     */
    private boolean training;
    /**
     * Enables drawBs, the signal overlay that is painted last, on top of everything else.
     */
    private boolean paintBs;
    /**
     * Copy of itemWidth refreshed by updateLayout and drawBs; getFrameWidth multiplies it by
     * addCount.
     */
    private float itemWidthBase;
    private int addCount;

    /**
     * Supplies the master and auxiliary indicators in landscape; when it is null, landscape draws
     * only the candles and their labels, with no legend.
     */
    private IndicatorSelection indicatorControl;

    /**
     * 滑动时剩余位移
     */
    private float scrollOffset;

    /**
     * Running position of the landscape legend, reset at the start of each drawLegend.
     */
    private float legendX;
    private float legendY;

    /**
     * 记录速度变化
     */
    private VelocityTracker velocityTracker;
    /**
     * Upper bound passed to computeCurrentVelocity, so the speed read on up never exceeds it.
     */
    private int maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();


    /**
     * Posted 800 ms after a down inside the main chart; it turns on crosshair mode and selects the
     * column under lastX. Columns map right to left: with start 10 and 60 shown, the leftmost
     * column (i = 0) gives 69 and column 59 gives 10, which matches drawCrossLine placing start at
     * the right.
     */
    private Runnable longPressRunnable = new Runnable() {

        @Override
        public void run() {
            ZyLogger.d("KChartCanvasView", "postDelayed LongPressRunnable now");
            chartState.setFullScreen(true);

            int paddingLeft = getPaddingLeft();
            int startIndex = chartState.getStartIndex();
            int i = (int) ((lastX - paddingLeft) / klineWidth);
            int selectedItem = chartState.getDisplayCount() + startIndex - 1 - i;

            selectKline(selectedItem);
        }
    };
    /**
     * Posted with delay 0, so it runs on the next loop turn, to leave crosshair mode; after a
     * release in crosshair mode it is posted with a 2500 ms delay so the crosshair stays for a
     * while. selectKline(-1) also informs the presenter.
     */
    private Runnable cancelLongPressRunnable = new Runnable() {

        @Override
        public void run() {
            ZyLogger.d("KChartCanvasView", "postDelayed mCancleLongPressRunnable now");
            chartState.setFullScreen(false);

            selectKline(-1);
        }
    };
    /**
     * Gap above the top price gridline; it starts at 15 dp and is overwritten by
     * getFindInducatorTips in landscape when a legend line is needed. The grid, Y labels, valueToY
     * and the crosshair price all subtract it from kHeight, so they stay consistent with each
     * other.
     */
    private int textMargin = SizeUtils.dp2px(15.0F);
    /**
     * Square icon side scaled from the screen width: 65 px on a 1080 px screen, and 43 px on a 720
     * px screen because of integer division.
     */
    private int iconSize;
    private Bitmap openBitmap;
    private Bitmap closeBitmap;
    private Bitmap zoomInBitmap;
    private Bitmap zoomOutBitmap;
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;
    private Bitmap fillScreenBitmap;
    private Bitmap minuteBitmap;
    private Bitmap eyeBitmap;
    private Bitmap redArrowBitmap;
    private Bitmap moonBitmap;
    private Bitmap sunBitmap;
    private Bitmap lightingBitmap;
    private Bitmap mineBitmap;
    private Bitmap moneyBitmap;
    private Bitmap buyHightBitmap;
    private Bitmap sellHightBitmap;
    private Bitmap buyLowBitmap;
    private Bitmap sellLowBitmap;

    private float maHeight;//描绘MA的间距
    private float kHeight;//K线本身的高度
    private float kXHeight;//K线和VOLUME之间的间距
    private int subChartCount;//副图个数
    private float acHeight;//副图的高度
    private float acDivHeight;//各个图表之间的高度
    private float klinePadding;//K线图的上下间距
    private float volumeHeight;

    private float itemHeight;//item高度


    private float kWidth;//K线区域宽度
    private float itemWidth;//单位K线宽度
    /**
     * Column width used for mapping a touch to an index, for the scroll step and for the fling
     * bounds; measure sets it to itemWidth, but setItemWidth then reassigns it to kWidth / (offset
     * + 60), so it can differ from the drawing width.
     */
    private float klineWidth;
    /**
     * Width actually covered by candles; drawCrossLine anchors index start at paintWidth + left,
     * so with fewer candles than offsetEnd the candles fill only the left part of the area.
     */
    private float paintWidth;
    private float lineSize;//线的宽度
    private float lineSizeX;//细线的宽度
    private float scrollBase;
    private float viewWidth; //绘制区域的宽度
    private float viewHeight;//绘制区域的高度
    /**
     * 底部区域的高度
     **/
    private float bottomHeight;
    /**
     * 按钮图标顶部的y值
     **/
    private float iconTop;
    /**
     * 主图 的 左边的x值
     */
    private float mainLeft;
    /**
     * 主图 的 顶部的y值 包含里面的指数信息
     */
    private float mainBorderTop;
    /**
     * 主图 的 高度 包含里面的指数信息
     */
    private float mainBorderHeight;
    /**
     * 副图 的 顶部的y值 包含里面的指数信息
     */
    private float acTop;

    /**
     * Called only by landscape indicator switching, before the presenter changes the indicator.
     */
    public void setClickMapListener(ClickMapListener clickMapListener) {
        this.clickMapListener = clickMapListener;
    }

    public TrainKChartCanvasView(Context context, AttributeSet attrs, int defStyle) {
        // Every constructor reaches this one, so initView runs once per instance before any
        // measure or touch.
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public void setIndicatorControl(IndicatorSelection indicatorControl) {
        // Landscape reads the master and auxiliary lists from this on every draw and tap, so it
        // must be set before the first landscape draw for indicators to appear.
        this.indicatorControl = indicatorControl;
    }

    public TrainKChartCanvasView(Context context) {
        this(context, null);
    }

    public TrainKChartCanvasView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 是否是竖屏
     **/
    public void setPortrait(boolean portrait) {
        // Read on every measure, draw and touch; measureHeight splits the height differently by
        // orientation, so a new value changes sizes only after the next measure.
        this.portrait = portrait;
    }

    public void setTraining(boolean training) {
        this.training = training;
    }

    public boolean getIsTraining() {
        return training;
    }

    public void setPaintBs(boolean isPaint) {
        paintBs = isPaint;
    }

    /**
     * 初始化尺寸、颜色、位图以及状态和控制对象
     */
    private void initView(Context context, AttributeSet attrs) {
        // Clears the will-not-draw flag so that onDraw is called.
        setWillNotDraw(false);
        //画布属性
        bgColor = ContextCompat.getColor(getContext(), R.color.charts_color_bg);

        //高度
        bottomHeight = getResources().getDimension(R.dimen.charts_kchart_canvas_bottom_height);
        maHeight = SizeUtils.dp2px(context, 4.0F);
        itemHeight = getResources().getDimension(R.dimen.charts_height_item);
        kXHeight = getResources().getDimension(R.dimen.charts_height_x);
        klinePadding = getResources().getDimension(R.dimen.charts_padding);
        itemWidth = getResources().getDimension(R.dimen.kline_width_item);
        // Both widths start from the resource value; measure replaces them once the real width is
        // known.
        klineWidth = itemWidth;

        //线宽
        lineSize = getResources().getDimension(R.dimen.charts_line_size);
        lineSizeX = getResources().getDimension(R.dimen.charts_line_size_x);

        scrollOffset = 0;
        gridColor = ChartColors.colorSlot01;
        fillColor = ChartColors.colorSlot05;
        textColor = ChartColors.colorSlot06;
        borderColor = ChartColors.colorSlot07;
        pointColor = ChartColors.colorSlot14;
        //左侧的数值字号
        yTextSize = getResources().getDimension(R.dimen.charts_text_size_y);
        xTextSize = getResources().getDimension(R.dimen.charts_text_size_z);


        acDivHeight = getResources().getDimension(R.dimen.charts_height_ac_divider_normal);
        scrollBase = 0;
        // The height is split into 4 + 2 × this many units, so 1 gives six units: four for the
        // main chart and two for the sub chart.
        subChartCount = 1;
        //加载图片
        formatBitmaps();

        chartState = new KChartState();
        // portrait is still false here, because no setter can run before the constructor finishes,
        // so MA visibility starts off.
        chartState.setMaVisible(portrait);
        chartPresenter = new KChartPresenter(this, chartState);
        flingController = new KlineFlingHelper(this);
    }

    /**
     * 根据当前尺寸计算各区域的位置
     */
    void updateLayout() {
        // Derives the area tops from the sizes set by measure: the main border starts below the MA
        // strip, the first sub chart starts below the main chart, its two paddings and the X-axis
        // strip, and the second band starts one acHeight plus a divider lower. Example: padding 0,
        // maHeight 10, kHeight 400, klinePadding 10 and kXHeight 20 give mainBorderTop 10 and
        // acTop 450. It runs after every measure and at the start of every draw.
        float kLeft = getPaddingLeft();

        // viewWidth and viewHeight bound the clip and the background fill; viewHeight adds
        // bottomHeight below the charts.
        viewWidth = (kWidth + getPaddingLeft() + getPaddingRight());
        viewHeight = (maHeight + kHeight + klinePadding * 2 + kXHeight + acHeight * subChartCount
                + acDivHeight + getPaddingBottom() + getPaddingTop() + bottomHeight);

        //主图的顶部位置 在元素顶部的基础上向下偏移 MA 区域的高度
        mainBorderTop = getPaddingTop() + maHeight;

        mainLeft = kLeft;

        //副图的顶部位置
        acTop = getPaddingTop() + maHeight + kHeight + klinePadding * 2 + kXHeight;

        //第二个副图的顶部位置
        subBandTop = acTop + acHeight + acDivHeight;

        // Snapshot of the item width used by getFrameWidth.
        itemWidthBase = itemWidth;
    }

    public KChartState getChartState() {
        return chartState;
    }

    public KlineIndicator getkLineIndicator() {
        return kLineIndicator;
    }

    /**
     * 格式化位图，加载位图资源
     */
    private void formatBitmaps() {
        iconSize = Tool.getScreenWidth(getContext()) * 65 / 1080;
        // Every icon uses the same square size, including the signal icons that overlay renderers
        // read through the getters below.
        zoomInBitmap = loadBitmap(R.mipmap.charts_to_bigger, iconSize, iconSize);
        zoomOutBitmap = loadBitmap(R.mipmap.charts_to_smaller, iconSize, iconSize);
        leftBitmap = loadBitmap(R.mipmap.charts_to_left, iconSize, iconSize);
        rightBitmap = loadBitmap(R.mipmap.charts_to_right, iconSize, iconSize);
        openBitmap = loadBitmap(R.mipmap.charts_to_open, iconSize, iconSize);
        closeBitmap = loadBitmap(R.mipmap.charts_to_close, iconSize, iconSize);
        fillScreenBitmap = loadBitmap(R.mipmap.charts_to_fill_sceen, iconSize, iconSize);
        minuteBitmap = loadBitmap(R.mipmap.charts_to_minute, iconSize, iconSize);

        eyeBitmap = loadBitmap(R.drawable.eye, iconSize, iconSize);
        sunBitmap = loadBitmap(R.drawable.sun, iconSize, iconSize);
        moonBitmap = loadBitmap(R.drawable.circle, iconSize, iconSize);
        lightingBitmap = loadBitmap(R.drawable.light, iconSize, iconSize);
        mineBitmap = loadBitmap(R.drawable.mine, iconSize, iconSize);
        moneyBitmap = loadBitmap(R.drawable.money, iconSize, iconSize);
        redArrowBitmap = loadBitmap(R.drawable.ic_red_arrow, iconSize, iconSize);

        ldjcBuyBitmap = loadBitmap(R.drawable.icon_ldjc_buy, iconSize, iconSize);
        ldjcSellBitmap = loadBitmap(R.drawable.icon_ldjc_sell, iconSize, iconSize);

        ldjcRotate90StartBitmap = loadBitmap(R.drawable.icon_rotate_90_start, iconSize, iconSize);
        ldjcRotate91StartBitmap = loadBitmap(R.drawable.icon_rotate_90_start, iconSize, iconSize);
        ldjcRotate92StartBitmap = loadBitmap(R.drawable.icon_rotate_90_start, iconSize, iconSize);

        buyHightBitmap = loadBitmap(R.drawable.icon_buy_hight, iconSize, iconSize);
        sellHightBitmap = loadBitmap(R.drawable.icon_sell_hight, iconSize, iconSize);
        buyLowBitmap = loadBitmap(R.drawable.icon_buy_low, iconSize, iconSize);
        sellLowBitmap = loadBitmap(R.drawable.icon_sell_low, iconSize, iconSize);

    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While loading, every event is consumed but the parent is allowed to intercept, so the
        // chart neither scrolls nor selects while an enclosing scroller still works.
        if (loading) {
            getParent().requestDisallowInterceptTouchEvent(false);
            return true;
        }
        return handleTouch(event);
    }

    public KChartPresenter getChartPresenter() {
        return chartPresenter;
    }

    /**
     * 根据检测到的手势事件类型来区分用户的行为
     *
     * @param event 触摸事件
     * @return boolean
     */
    private boolean handleTouch(MotionEvent event) {

        // Hit-test bounds of the main chart: the left edge of the candles and the top of the main
        // border below the MA strip.
        float left = getPaddingLeft();
        float top = getPaddingTop() + maHeight;


        int action = event.getAction();
        int currentX = (int) event.getX();
        int currentY = (int) event.getY();


        // Read before any handling, so a fling on up uses the start index as it was at this event.
        int start = chartState.getStartIndex();
        int totalSize = chartState.getTotalKSize();


        /**
         * 添加速度计算
         */
        trackVelocity(event);

        // Masking strips the pointer index, so ACTION_POINTER_DOWN is recognised for any
        // additional finger.
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // A new down stops any fling that is still running.
                flingController.cancel();
                ZyLogger.i("触摸事件  ---->  ACTION_DOWN");
                touchMode = TOUCH_COMMON_STATUS;

                lastX = event.getX();
                lastY = event.getY();

                downY = event.getY();
                downX = event.getX();

                //DOWN的坐标在K线图的范围上，并且没有处于长按选中状态
                if (currentX > left
                        && currentX < (left + kWidth)
                        && currentY > top
                        && currentY < top + kHeight + klinePadding * 2
                        && !chartState.isFullScreen()) {
                    // Pending long-press or cancel posts from an earlier gesture are removed
                    // first, so only the new 800 ms timer can fire.
                    removeCallbacks(longPressRunnable);
                    removeCallbacks(cancelLongPressRunnable);
                    //延迟 800 执行长按事件
                    postDelayed(longPressRunnable, 800);
                } else if (chartState.isFullScreen()) {

                    // A down anywhere while the crosshair is showing clears it on the next loop
                    // turn instead of starting a new long press.
                    removeCallbacks(longPressRunnable);
                    postDelayed(cancelLongPressRunnable, 0);
                }

                // Keeps the parent from taking the gesture until a move decides its direction.
                getParent().requestDisallowInterceptTouchEvent(true);

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                ZyLogger.i("触摸事件  ---->  ACTION_POINTER_DOWN");
                handlePointerDown(event);
                break;

            //==========滑动时在这里处理================
            case MotionEvent.ACTION_MOVE:

                ZyLogger.i("触摸事件  ---->  ACTION_MOVE");
                handleMove(currentX, left, top, event);
                break;
            case MotionEvent.ACTION_UP:

                ZyLogger.i("触摸事件  ---->  ACTION_UP");

                // A release before 800 ms removes the long press, so a quick tap never selects a
                // candle.
                removeCallbacks(longPressRunnable);

                lastX = event.getX();
                lastY = event.getY();

                // Units of 1000 give pixels per second, capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float dur = velocityTracker.getXVelocity();

                // Flings only outside crosshair mode and above 100 px/s. The start offset in
                // pixels is start × klineWidth: start 20 and width 10 give 200, with bounds -200
                // and total × width.
                if (!chartState.isFullScreen() && Math.abs(dur) > 100) {

                    ZyLogger.i("ACTION_UP ==> 起飞时的速度 " + Math.abs(dur));

                    float startX = start * klineWidth;
                    flingController.fling(startX, dur, -(int) (startX), (int) ((totalSize) * klineWidth));
                }

                // Released here and again in the cancel branch below; the second call finds null
                // and does nothing.
                releaseVelocityTracker();
                // 继续执行 ACTION_CANCEL 的处理

            case MotionEvent.ACTION_CANCEL:
                // Cancel also reaches the button hit tests below, and those tests use the last
                // reported point.
                ZyLogger.i("触摸事件  ---->  ACTION_CANCEL");

                touchMoved = false;
                touchMode = TOUCH_COMMON_STATUS;
                ZyLogger.i("onTouchEvent mTouchMode= TOUCH_COMMON_STATUS");

                lastX = event.getX();
                lastY = event.getY();

                // 检查是否有按钮被触摸并处理
                handleTouchButtons();

                releaseVelocityTracker();

                // Lets the parent intercept again for the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);

                break;
            default:

                break;
        }
        return true;
    }


    private void handlePointerDown(MotionEvent event) {
        // Second finger down: a span over 10 px switches to pinch mode and keeps the parent out,
        // while a closer pair lets the parent intercept. In both cases a pending long press is
        // dropped and any crosshair is cleared on the next loop turn.
        lastX = event.getX();
        lastY = event.getY();
        ZyLogger.d("KChartCanvasView", "============onTouchEvent ACTION_POINTER_DOWN================");
        lastSpan = getTouchSpan(event);
        if (lastSpan > 10) {
            touchMode = TOUCH_MUTI_STATUS;
            ZyLogger.d("KChartCanvasView", "onTouchEvent mTouchMode= TOUCH_MUTI_STATUS");
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        removeCallbacks(longPressRunnable);
        postDelayed(cancelLongPressRunnable, 0);
        ZyLogger.d("KChartCanvasView", "onTouchEvent postDelayed mCancleLongPressRunnable 0");
    }

    private void handleMove(int currentX, float left, float top, MotionEvent event) {
        ZyLogger.d("KChartCanvasView", "============onTouchEvent ACTION_MOVE================");

        //是否处于长按选中模式
        boolean isLongPressed = chartState.isFullScreen();
        // Snapshot of the state before this move; selectedIndex is used only in the log.
        int selectedIndex = chartState.getSelectedIndex();
        int start = chartState.getStartIndex();
        int showLen = chartState.getDisplayCount();

        // 单点触摸
        if (touchMode == TOUCH_COMMON_STATUS || touchMode == TOUCH_SCROLL_STATUS
                || touchMode == TOUCH_MOVE_STATUS) {
            float moveX = event.getX();
            float moveY = event.getY();

            // The horizontal delta is signed and truncated to whole pixels; the vertical delta is
            // absolute, so the two can be compared to judge direction.
            int displacementX = (int) (moveX - lastX);
            int displacementY = (int) Math.abs(moveY - lastY);

            lastX = event.getX();
            lastY = event.getY();

            ZyLogger.d("KChartCanvasView", "onTouchEvent start isLongPressed= " + isLongPressed);

            // 正在显示交叉线
            if (isLongPressed) {
                // Crosshair drag: ignored left of the candles. Above the main border or below the
                // sub-chart band it clears the selection; otherwise it selects the column under
                // the finger with the same right-to-left mapping as the long press.
                if (currentX > left) {
                    if (lastY < top ||
                            lastY > top + kHeight + klinePadding * 2 + kXHeight + acHeight * subChartCount + acDivHeight) {
                        ZyLogger.d("KChartCanvasView", "onTouchEvent onKLineLongPressedMoving -1");
                        selectKline(-1);
                    } else {
                        ZyLogger.d("KChartCanvasView", "onTouchEvent onKLineLongPressedMoving " + selectedIndex);
                        int i = (int) ((lastX - left) / klineWidth);
                        selectKline(showLen + start - 1 - i);
                    }

                    touchMode = TOUCH_MOVE_STATUS;
                    ZyLogger.d("KChartCanvasView", "onTouchEvent mTouchMode= TOUCH_MOVE_STATUS");
                }

                // 准备滑动
            } else {

                //使用scrollOffset 累计滑动的像素量
                scrollOffset += displacementX;
                // Whole columns in this event alone; replaced below once the running total reaches
                // one column.
                int amount = (int) (displacementX / klineWidth);
                //判断累计的位移是否超过一根K线的宽度
                float absOffset = Math.abs(scrollOffset);

                // Sub-column moves accumulate: with klineWidth 10, deltas of 4, 4 and 4 give
                // totals of 4, 8 and 12, so the third event scrolls by 1 and keeps 2 for later.
                // Until then, amount stays the per-event quotient, which is 0 in this example.
                if (absOffset >= klineWidth) {
                    amount = (int) (scrollOffset / klineWidth);
                    scrollOffset -= amount * klineWidth;
                }

                // Scrolls only when the move is more horizontal than vertical and the finger is at
                // least one column away from the down point; a scroll also drops a pending long
                // press and clears any crosshair.
                if (Math.abs(displacementX) > (displacementY) && Math.abs(lastX - downX) >= klineWidth) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    removeCallbacks(longPressRunnable);

                    postDelayed(cancelLongPressRunnable, 0);
                    touchMoved = true;

                    moveKline(amount);
                    touchMode = TOUCH_SCROLL_STATUS;
                } else {
                    touchMode = TOUCH_MOVE_STATUS;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                // Has the final say on interception: a mostly vertical move hands the gesture to
                // the parent, overriding the choice made just above.
                if (Math.abs(displacementX) < displacementY) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }

        } else if (touchMode == TOUCH_MUTI_STATUS) {
            //双指缩放
            lastX = event.getX();
            lastY = event.getY();
            // A pinch compares the distance with the previous event, not with the start, and
            // lastSpan is updated below whatever happens, so a per-event change outside the 20 to
            // 200 px window is dropped rather than carried over.
            float nowSpan = getTouchSpan(event);
            float diffSpan = nowSpan - lastSpan;

            // Spreading zooms by the change divided by the column width, truncated: 45 px with
            // width 10 gives 4, while 25 px with width 30 gives 0.
            if (diffSpan > 20 && diffSpan < 200) { // 放大
                ZyLogger.i("放大了n根K线  n ---->  " + (int) (diffSpan / klineWidth));
                touchMoved = true;
                scaleKline((int) (diffSpan / klineWidth));
            } else if (diffSpan < -20 && (diffSpan > -200)) { // 缩小
                ZyLogger.i("缩小了n根K线  n ---->  " + (int) (diffSpan / klineWidth));
                touchMoved = true;
                int n = (int) (diffSpan / klineWidth);
                // Pinching in by less than one column still shrinks by one, because abs/diff is -1
                // for any negative diff: -25 px with width 30 gives n = 0 and a zoom of -1.
                if (n == 0) {
                    scaleKline((int) (Math.abs(diffSpan) / diffSpan));
                } else {
                    scaleKline(n);

                }

            }
            lastSpan = nowSpan;
        }
        // Recorded again in every mode, so the next move's delta starts from here.
        lastX = event.getX();
        lastY = event.getY();
    }

    private void handleTouchButtons() {
        ZyLogger.d("KChartCanvasView", "onTouchEvent mTouchMode= onTouchBtn");
        float iconLeft;
        float iconRight;
        // The button row's bottom is the inner bottom of the main chart, above its lower padding,
        // and its top is iconSize higher; slot k starts at left + k × kWidth / 7.
        float start = getPaddingTop() + maHeight + kHeight + klinePadding;
        float iconTop = start - iconSize;
        float left = getPaddingLeft();
        float temp = kWidth / 7f;
        removeCallbacks(longPressRunnable);
        // Releasing while the crosshair shows keeps it for 2500 ms, after which
        // cancelLongPressRunnable clears it.
        if (chartState.isFullScreen()) {

            postDelayed(cancelLongPressRunnable, 2500);
            ZyLogger.d("KChartCanvasView", "postDelayed mCancleLongPressRunnable 0");
        }

        // Each button reacts only if both the down and the release land on it (see isInArea), and
        // the first match returns.
        if (portrait) {
            /**
             * 判断触控点坐标是不是在这些按钮上，然后执行相应的操作
             */
            if (isInArea(left, iconTop, left + iconSize, start)) {
                ZyLogger.d("KChartCanvasView", "mTouchMode Fill Sreen btn");
                chartPresenter.onFillScreenTapped(this, chartState);
                return;

            }

            iconLeft = left + temp;
            iconRight = iconLeft + iconSize;
            // Slot 1 zooms by 5 columns when the row is expanded and expands the row when it is
            // collapsed; slots 2 to 5 act only when the row is expanded.
            if (isInArea(iconLeft, iconTop, iconRight, start)) {
                if (expanded) {
                    ZyLogger.d("KChartCanvasView", "mTouchMode bigger btn");
                    int amount = 5;
                    scaleKline(amount);
                } else {
                    ZyLogger.d("KChartCanvasView", "mTouchMode open btn");
                    expanded = true;
                    invalidateView();
                }
                return;

            }

            iconLeft = left + (temp * 2);
            iconRight = iconLeft + iconSize;
            if (isInArea((iconLeft), iconTop, iconRight, start)) {
                if (expanded) {
                    int amount = -5;
                    scaleKline(amount);
                } else {
                    ZyLogger.d("KChartCanvasView", "mTouchMode Not Touch Button 4 area");
                }
                return;

            }

            // Slot 3 scrolls by +5 and slot 4 by -5, through the same presenter call that dragging
            // uses.
            iconLeft = left + (temp * 3);
            iconRight = iconLeft + iconSize;
            if (isInArea(iconLeft, iconTop, iconRight, start)) {
                if (expanded) {
                    int amount = 5;
                    moveKline(amount);
                } else {
                    ZyLogger.d("KChartCanvasView", "mTouchMode Not Touch Button 5 area");
                }
                return;

            }

            iconLeft = left + (temp * 4);
            iconRight = iconLeft + iconSize;
            if (isInArea(iconLeft, iconTop, iconRight, start)) {
                if (expanded) {

                    int amount = -5;
                    moveKline(amount);
                } else {
                    ZyLogger.d("KChartCanvasView", "mTouchMode Not Touch Button 6 area");
                }
                return;

            }

            iconLeft = left + (temp * 5);
            iconRight = iconLeft + iconSize;
            if (isInArea(iconLeft, iconTop, iconRight, start)) {

                if (expanded) {

                    expanded = false;
                    invalidateView();
                } else {
                    ZyLogger.d("KChartCanvasView", "mTouchMode Not Touch Button 7 area");
                }
                /**
                 * 点击副图区域：上半部分切换成交量类指标，下半部分轮换震荡类指标
                 */
            } else if (isInArea(left, acTop, (left + kWidth), (acTop + (acHeight * subChartCount) + acDivHeight))) {

                // Reached when slot 5 is missed: taps in the sub-chart band switch indicators. In
                // the upper band the current VOL becomes AC, and any other value becomes VOL.
                String indicatorid;
                //上半部分
                if (lastY <= acTop + acHeight) {
                    indicatorid = "VOL".equals(chartState.getSecondaryIndicator()) ? "AC" : "VOL";
                } else {
                    // An unknown current indicator leaves position 0, so the next one is index 1;
                    // the last index wraps to 0, so with four entries index 3 goes to 0.
                    int position = 0;
                    for (int index = 0; index < IndicatorTypes.oscillatorIndicators.length; index++) {
                        if (IndicatorTypes.oscillatorIndicators[index].equals(chartState.getSubIndicator())) {
                            position = index;
                            break;
                        }
                    }
                    int newPosition;
                    newPosition = position + 1;
                    if (newPosition == IndicatorTypes.oscillatorIndicators.length) {
                        newPosition = 0;
                    }
                    indicatorid = IndicatorTypes.oscillatorIndicators[newPosition];
                }
                chartPresenter.changeIndicator(indicatorid);
            } else {
                ZyLogger.d("KChartCanvasView", "mTouchMode Not Touch Button");
            }
        } else {
            //横屏
            float top = start + klinePadding + kXHeight;

            // In landscape the only target is the single sub chart, from acTop down by acHeight,
            // and the release must be at exactly the down point, so any drag, however small, does
            // not switch.
            float bottom = top + acHeight;
            if (lastX == downX && downY == lastY && isInArea(left, bottom - acHeight, left + kWidth, bottom)) {
                // Cycles the full indicator list; an unknown current indicator gives -1 and so
                // index 0. The listener is told before the presenter changes the indicator.
                int position = -1;
                for (int index = 0; index < IndicatorTypes.allIndicators.length; index++) {
                    if (IndicatorTypes.allIndicators[index].equals(indicatorControl.getAuxiliaryIndicator())) {
                        position = index;
                        break;
                    }

                }
                int newPosition;
                newPosition = position + 1;
                if (newPosition == IndicatorTypes.allIndicators.length || newPosition == -1) {
                    newPosition = 0;
                }
                String indicatorid = IndicatorTypes.allIndicators[newPosition];
                if (clickMapListener != null) {
                    clickMapListener.onMapClick(indicatorid);
                }
                chartPresenter.changeIndicator(indicatorid);
            }
        }
    }

    /**
     * 判断按下点和当前触摸点是否都在传入区域范围内
     *
     * @param iconLeft  区域左边
     * @param start     区域顶部
     * @param iconRight 区域右边
     * @param iconTop   区域底部
     * @return 是否在区域内
     */
    public boolean isInArea(float iconLeft, float start, float iconRight, float iconTop) {
        // The argument order is left, top, right, bottom. Edges are rounded to whole pixels by
        // adding 0.5 and truncating, and Rect.contains includes the left and top edges but
        // excludes the right and bottom. Both the release point and the down point must fall
        // inside, so a press that slides onto a button does not trigger it.
        ZyLogger.d("KChartCanvasView", "mTouchMode Last top" + start + " " + downY + " " + lastY + " " + iconTop);
        ZyLogger.d("KChartCanvasView", "mTouchMode Last left" + iconLeft + " " + downX + " " + lastX + " " + iconRight);
        Rect rect = new Rect((int) (iconLeft + 0.5f), (int) (start + 0.5F), (int) (iconRight + 0.5f), (int) (iconTop + 0.5f));
        if (rect.contains((int) (lastX + 0.5f), (int) (lastY + 0.5f))) {
            ZyLogger.d("KChartCanvasView", "mTouchMode Last in area");
            if (rect.contains((int) (downX + 0.5f), ((int) (downY + 0.5f)))) {
                ZyLogger.d("KChartCanvasView", "mTouchMode Last in area");
                return true;
            }

        }
        ZyLogger.d("KChartCanvasView", "mTouchMode not in area");
        return false;
    }


    /**
     * 缩放K线数量
     *
     * @param zoomRatio k线数量
     */
    private void scaleKline(int zoomRatio) {
        // The sign follows the gesture: positive for spreading and for the zoom-in button,
        // negative for pinching and for the zoom-out button. The presenter applies the value to
        // chartState.
        chartPresenter.onKLineZoom(this, chartState, zoomRatio);
    }

    /**
     * 滑动K线
     *
     * @param amount k线数量
     * @return boolean
     */
    public boolean moveKline(int amount) {
        // Returns the presenter's result; the drag and button callers here ignore it.
        return chartPresenter.onKLineScroll(this, chartState, amount);

    }

    /**
     * 选择K线
     *
     * @param selectedItem 选择的item，-1 表示取消选择
     */
    private void selectKline(int selectedItem) {
        //获取显示在屏幕的第一个点在K线图中的下标start
        int start = chartState.getStartIndex();
        //获取当前 k线表示的数目
        int showLen = chartState.getDisplayCount();

        // -1 leaves crosshair mode and clears the selection; any other value is clamped into the
        // visible range, so start 10 with 60 shown turns 70 into 69 and 5 into 10.
        if (selectedItem == -1) {
            chartState.setFullScreen(false);
            chartState.setSelectedIndex(-1);
            chartPresenter.onKLineLongPressed(this, chartState, -1);

        } else {
            if (selectedItem < start) {
                selectedItem = start;
            } else if (selectedItem > (start + showLen - 1)) {
                selectedItem = start + showLen - 1;
            }

            chartState.setFullScreen(true);
            chartState.setSelectedIndex(selectedItem);
            chartPresenter.onKLineLongPressed(this, chartState, selectedItem);
        }
        // Uses postInvalidate, so the redraw happens on a later frame.
        invalidateView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call's dimensions are replaced right away, and updateLayout then refreshes the
        // area tops from the new sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(
                measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
        updateLayout();
    }

    private int measureWidth(int measureSpec) {
        int width;
        int start = chartState.getStartIndex();

        int showLen = chartState.getDisplayCount();

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Exact width: the candle area is the width minus padding, split evenly among the
        // displayed columns, so 620 px with 10 px padding on each side and 60 columns gives 10 px
        // per column. A display count of 0 makes this float division infinite.
        if (specMode == MeasureSpec.EXACTLY) {
            width = specSize;
            kWidth = (width - getPaddingLeft() - getPaddingRight());

            itemWidth = kWidth / showLen;
            klineWidth = itemWidth;
        } else {
            // Otherwise the wanted width is columns × the current item width plus padding, capped
            // under AT_MOST; if the cap applies, the columns are narrowed to fit.
            int padding = getPaddingLeft() + getPaddingRight();
            kWidth = itemWidth * showLen;


            width = (int) (kWidth + 0.5f) + padding;

            if (specMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, specSize);
            }
            //宽度确定后 重新计算K线区域宽度和单根K线的宽度
            if (width == specSize) {
                int containerW = width - getPaddingLeft() - getPaddingRight();

                kWidth = (containerW);
                itemWidth = kWidth / showLen;
                klineWidth = itemWidth;

            }
        }
        // Runs on every width measure, so the display count and paint width follow the state's
        // total size and offsetEnd.
        refreshPaintWidth3();
        ZyLogger.d("KChartCanvasView", "measureWidth: " + width);
        return width;
    }

    //画布宽度画布大小
    public void refreshPaintWidth3() {
        // The item width is always kWidth / offsetEnd, so columns keep the same width whether or
        // not there are enough candles. With fewer candles than offsetEnd, all of them are shown
        // and paintWidth is only their total width: kWidth 600, offsetEnd 60 and a total of 40
        // give item width 10 and paint width 400. Otherwise offsetEnd columns fill the whole
        // width.
        int totalSize = chartState.getTotalKSize();
        int offsetEnd = chartState.getOffsetEnd();

        if (totalSize <= offsetEnd) {
            chartState.setDisplayCount(totalSize);
            // setItemWidth also resets klineWidth and posts a redraw.
            setItemWidth(getKWidth() / offsetEnd);
            setPaintWidth(getItemWidth() * chartState.getDisplayCount());
        } else {
            chartState.setDisplayCount(offsetEnd);
            //宽度自适应 根据K线图个数 重新计算K线图区域宽度 相应的K线图的宽度 就能计算出来了
            setItemWidth(getKWidth() / offsetEnd);
            setPaintWidth(getKWidth());
        }

        ZyLogger.i("refreshPaintWidth() --->  kWidth : " + getKWidth() + " showLen : " + chartState.getDisplayCount() + " itenWidth : " + itemWidth);
    }

    private int measureHeight(int measureSpec) {

        int height;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Exact height: the fixed strips (MA, paddings, X axis, plus the divider in portrait) are
        // removed, and the rest is split into 4 + 2 × subChartCount units, four for the main chart
        // and two per sub chart. With one sub chart and 600 px left, a unit is 100, kHeight is 400
        // and acHeight is 200.
        if (specMode == MeasureSpec.EXACTLY) {
            height = specSize;


            if (isPortrait()) {
                volumeHeight = (height - getPaddingTop() -
                        getPaddingBottom() - (int) (maHeight + klinePadding * 2 + kXHeight + 0.5f + acDivHeight));
            } else {
                volumeHeight = (height - getPaddingTop() -
                        getPaddingBottom() - (int) (maHeight + klinePadding * 2 + kXHeight + 0.5f));
            }

            // volumeHeight keeps one unit; drawGrid places the second band's midline at subBandTop
            // + volumeHeight, which is half of acHeight.
            volumeHeight = volumeHeight / (4 + 2 * subChartCount);
            kHeight = 4 * volumeHeight;
            acHeight = (2 * volumeHeight);

        } else {
            // Otherwise each unit is itemHeight and the wanted height is the fixed strips plus the
            // units. Under AT_MOST it is capped, and when the cap applies the height is re-split
            // the same way as in the exact case, with the divider always subtracted here.
            volumeHeight = itemHeight;
            kHeight = itemHeight * 4;
            acHeight = (2 * itemHeight);
            height = getPaddingBottom() + getPaddingTop() + (int) (maHeight + klinePadding * 2 + kHeight + kXHeight
                    + acHeight * subChartCount + acDivHeight + 0.5f);
            if (specMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, specSize);
            }

            if (height == specSize) {
                int containerH = height -
                        getPaddingTop() -
                        getPaddingBottom() -
                        (int) (maHeight + klinePadding * 2 + kXHeight + acDivHeight + 0.5f);

                volumeHeight = (float) containerH / (4 + 2 * subChartCount);
                kHeight = (4 * volumeHeight);
                acHeight = (2 * volumeHeight);

            }


        }
        return height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Area tops are recomputed before each draw, then everything is painted in one pass.
        updateLayout();
        drawAll(canvas);
    }

    /**
     * 绘制全部内容
     *
     * @param canvas 画布
     */
    protected void drawAll(Canvas canvas) {

        // Clips to viewWidth × viewHeight measured from the view's origin.
        DrawUtils.setClip(0, 0, viewWidth, viewHeight, canvas);

        // The K-line and MA indicators are refreshed from the state first, because getMax and
        // getMin read them, and through those the Y labels, valueToY and the crosshair price.
        kLineIndicator = (KlineIndicator) getIndicatorData("KLINE");

        kLineIndicator.update(getChartState());

        maIndicator = (MaIndicator) getIndicatorData("KLINE_MA");
        maIndicator.update(getChartState());

        drawBackground(canvas);

        // Portrait draws the button row; landscape instead calls getFindInducatorTips only for its
        // side effect of setting textMargin before the grid and labels use it.
        if (portrait) {
            drawButtons(canvas);
        } else {
            getFindInducatorTips();
        }

        // The order matters: the grid and labels go under the candles, the indicator layers over
        // them, and then the crosshair, the loading box and the signal overlay on top.
        drawGrid(canvas);
        drawYAxis(canvas);
        drawKline(canvas);
        drawIndicators(canvas);
        drawCrossLine(canvas);
        drawLoading(canvas);

        drawBs(canvas);

    }

    private void drawBs(Canvas canvas) {
        if (!paintBs) {
            return;
        }
        // A new overlay renderer is built on every draw from the i_bs_c indicator, unlike the
        // cached layers.
        Indicator2 graphIndicator = getIndicatorData("i_bs_c");
        SignalOverlayRenderer signalOverlayRenderer = new SignalOverlayRenderer(this, graphIndicator);
        signalOverlayRenderer.drawGraph(getChartState(), canvas);
        itemWidthBase = itemWidth;
    }

    /**
     * K线图背景
     *
     * @param canvas 画布
     */
    private void drawBackground(Canvas canvas) {
        // Fills the whole clip with the background, then resets the shared rect paint that other
        // draws configure.
        DrawUtils.drawFillRect(0, 0, viewWidth, viewHeight, bgColor, canvas);
        DrawUtils.paintRect.reset();

    }

    /**
     * K线图背景网格
     *
     * @param canvas 画布
     */
    private void drawGrid(Canvas canvas) {
        // Stored here and read by getMainBorderHeight and by the separator line below, so it is
        // current only after a draw.
        mainBorderHeight = kHeight + klinePadding * 2;

        DrawUtils.paintRect.setStrokeWidth(lineSizeX);
        //绘制k线图网格
        DrawUtils.drawRect(mainLeft, mainBorderTop, kWidth, mainBorderHeight, gridColor, canvas);

        //绘制副图网格
        DrawUtils.drawRect(mainLeft, acTop, kWidth, acHeight, gridColor, canvas);
        DrawUtils.paintPath.setStrokeWidth(lineSizeX);
        DrawUtils.paintPath.setColor(gridColor);
        Path path = new Path();
        int row = 4; //平分4份的线

        float mainBorderRight = mainLeft + kWidth;
        // Horizontal lines split the area below textMargin into four parts: kHeight 400,
        // textMargin 40 and klinePadding 10 give a step of 95, so the lines sit 135, 230 and 325
        // px below mainBorderTop. The Y labels use the same spacing.
        float height = (kHeight - textMargin + klinePadding * 2) / row;
        for (int r = 1; r < row; r++) {
            float startY = mainBorderTop + r * height + textMargin;
            path.moveTo(mainLeft, startY);
            path.lineTo(mainBorderRight, startY);
            DrawUtils.drawPath(path, gridColor, canvas);
            path.reset();
        }
        //副图中间的横线
        path.moveTo(mainLeft, acTop + acHeight / 2);
        path.lineTo(mainBorderRight, acTop + acHeight / 2);
        DrawUtils.drawPath(path, gridColor, canvas);
        path.reset();


        // Portrait also frames the second sub band with its midline and draws separators at the
        // main border's bottom and at the band's top.
        if (isPortrait()) {
            DrawUtils.drawRect(mainLeft, subBandTop, kWidth, acHeight, gridColor, canvas);


            path.moveTo(mainLeft, subBandTop + volumeHeight);
            path.lineTo((mainLeft + kWidth), (subBandTop + volumeHeight));
            DrawUtils.drawPath(path, gridColor, canvas);
            path.reset();


            DrawUtils.paintPath.setStrokeWidth(lineSizeX);
            DrawUtils.paintPath.setPathEffect(null);

            float[] lineYs = new float[2];
            lineYs[0] = mainBorderTop + mainBorderHeight;
            lineYs[1] = subBandTop;
            for (int i = 0; i < 2; i++) {
                float y = lineYs[i];
                path.moveTo(mainLeft, (y));
                path.lineTo(mainLeft + kWidth, (y));
                DrawUtils.drawPath(path, gridColor, canvas);
                path.reset();
            }
        }

        // The shared path paint is reset so that later draws start from defaults.
        DrawUtils.paintPath.reset();
    }

    /**
     * Y轴数字
     *
     * @param canvas 画布
     */
    private void drawYAxis(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop() + maHeight;
        DrawUtils.paintNum.setColor(textColor);

        // Price scale matching valueToY: pricePerPixel spreads max − min over kHeight minus
        // textMargin, and fixedTop is the price at mainBorderTop. With textMargin 0, max 110, min
        // 10, kHeight 400 and klinePadding 10, this gives 0.25 per px, fixedTop 112.5, a 105 px
        // step and labels of 86.25, 60, 33.75 and 7.5.
        float max = getMax();
        float min = getMin();
        float pricePerPixel = (max - min) / (kHeight - textMargin);
        //修正 K线图左上角和左下角的数值
        float fixedTop = max + klinePadding * pricePerPixel + pricePerPixel * textMargin;

        float spacingHeight = (kHeight - textMargin + klinePadding * 2) / 4;
        float fixedHeight = pricePerPixel * spacingHeight;
        for (int i = 0; i <= 4; i++) {
            // The top label is drawn only when textMargin is 0; the other labels sit textMargin
            // lower, with their prices shifted to match.
            if (i == 0) {
                //顶部留白为0时才绘制最上面的数字
                if (textMargin == 0) {

                    float labelPrice = fixedTop - fixedHeight * i;
                    DrawUtils.drawString(ValueUtil.formatPrice(labelPrice), yTextSize, lineSizeX + left, spacingHeight * i + top - (-lineSizeX), DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
                }
            } else {
                float labelPrice = fixedTop - fixedHeight * i - pricePerPixel * textMargin;
                DrawUtils.drawString(ValueUtil.formatPrice(labelPrice), yTextSize, lineSizeX + left, spacingHeight * i + top + textMargin - 0, DrawUtils.RIGHT, DrawUtils.TOP, canvas);
            }
        }
        // Portrait labels both sub bands; landscape labels only the auxiliary indicator, and only
        // when indicatorControl is set.
        if (isPortrait()) {
            // 副图标题
            drawIndicatorTitle(canvas, chartState.getSecondaryIndicator());
            drawIndicatorTitle(canvas, chartState.getSubIndicator());
        } else {
            if (indicatorControl != null) {
                drawIndicatorTitle(canvas, indicatorControl.getAuxiliaryIndicator());
            }

        }

    }

    /**
     * 设置字号后绘制指标标题
     *
     * @param canvas 画布
     */
    private void drawIndicatorTitle(Canvas canvas, String indicator) {
        getPaddingLeft();
        getPaddingTop();
        DrawUtils.stringWidthWithOneWord(xTextSize);

        // The shared paint size set here carries into the renderer that drawIndicator uses.
        DrawUtils.paintNum.setTextSize(xTextSize);
        drawIndicator(canvas, indicator);
    }

    private void drawIndicator(Canvas canvas, String indicator) {
        // Resolves the indicator data for the current state and orientation; when there is none,
        // nothing is drawn.
        Indicator2 graphIndicator = com.obtato.zytg.kchart.indicator.IndicatorFactory.getIndicator(indicator, getChartState(), portrait);
        if (null == graphIndicator) {
            return;
        }
        // The cache key combines symbol, indicator key, the requested name, period, fq and
        // orientation, so a renderer is reused only for the same chart setup; labels are drawn on
        // every call, whether the renderer is new or cached.
        String layerKey = this.getChartState().getSymbol() + ":" + graphIndicator.getKey()
                + ":" + indicator
                + ":" + this.getChartState().getPeriod()
                + ":" + this.getChartState().getFq()
                + ":" + portrait;
        ChartRenderer layer = layerCache.get(layerKey);
        if (null != layer) {
            layer.drawLabels(this.getChartState(), canvas);
            return;
        }
        // A new renderer is cached only when the factory returns one.
        layer = IndicatorFactory.createIndicator(indicator, graphIndicator, this);
        if (null == layer) {
            return;
        }
        layerCache.put(layerKey, layer);
        layer.drawLabels(this.getChartState(), canvas);
    }

    private void drawKline(Canvas canvas) {
        // Candles are drawn first, then their labels over them.
        drawIndicatorLayer(canvas, kLineIndicator);
        drawIndicator(canvas, "KLINE");
    }

    /**
     * 主图指标文字
     */
    private void drawTips(Canvas canvas) {
        // The legend is drawn only when getFindInducatorTips finds text; it starts to the right of
        // the measured width of the prompt string plus 5 dp.
        if (!TextUtils.isEmpty(getFindInducatorTips())) {
            String zxtString = "当前范围找到：";
            DrawUtils.paintNum.setTextSize(yTextSize);

            float zxtStringWidthWithOneWord = DrawUtils.stringWidthWithPaint(zxtString, DrawUtils.paintNum);
            drawLegend(canvas, zxtStringWidthWithOneWord + mainLeft + SizeUtils.dp2px(5), mainBorderTop + textMargin - SizeUtils.dp2px(2));
        }
    }

    private void drawIndicatorLayer(Canvas canvas, Indicator2 graphIndicator) {
        // Uses the same key scheme as drawIndicator but takes the indicator's type instead of the
        // requested name, and the renderer draws the graph itself.
        String layerKey = this.getChartState().getSymbol() + ":" + graphIndicator.getKey()
                + ":" + graphIndicator.getType()
                + ":" + this.getChartState().getPeriod()
                + ":" + this.getChartState().getFq()
                + ":" + portrait;

        ChartRenderer layer = layerCache.get(layerKey);
        if (null != layer) {
            layer.drawGraph(this.getChartState(), canvas);
            return;
        }

        // The renderer is chosen by the indicator's type.
        layer = IndicatorFactory.createIndicator(graphIndicator.getType(), graphIndicator, this);
        layerCache.put(layerKey, layer);
        layer.drawGraph(this.getChartState(), canvas);

    }

    private Indicator2 getIndicatorData(String indicator) {
        // Asks the kchart indicator factory, not the trainKChart IndicatorFactory imported above,
        // for data bound to the current state and orientation.
        return com.obtato.zytg.kchart.indicator.IndicatorFactory.getIndicator(indicator, getChartState(), portrait);
    }

    /**
     * 指标图层
     *
     * @param canvas 画布
     */
    private void drawIndicators(Canvas canvas) {
        // Portrait draws the MA layer, then the volume-type and oscillator sub charts taken from
        // the state, then the MA labels, and asks the presenter to update both sub indicators on
        // every draw.
        if (portrait) {
            drawIndicatorLayer(canvas, maIndicator);
            // 成交量指标
            drawIndicatorLayer(canvas, getIndicatorData(chartState.getSecondaryIndicator()));
            // 震荡类指标
            drawIndicatorLayer(canvas, getIndicatorData(chartState.getSubIndicator()));
            drawIndicator(canvas, "KLINE_MA");

            getChartPresenter().updateIndicator(chartState.getSecondaryIndicator());
            getChartPresenter().updateIndicator(chartState.getSubIndicator());
        } else {
            if (indicatorControl != null) {
                List<String> mainIndicators = indicatorControl.getMasterIndicators();
                // Landscape draws each master indicator in list order; MA labels are added only
                // when KLINE_MA is among them.
                for (String s : mainIndicators) {
                    drawIndicatorLayer(canvas, getIndicatorData(s));
                    if ("KLINE_MA".equals(s)) {
                        drawIndicator(canvas, "KLINE_MA");
                    }
                }


                // 副图指标
                drawIndicatorLayer(canvas, getIndicatorData(indicatorControl.getAuxiliaryIndicator()));
                getChartPresenter().updateIndicator(indicatorControl.getAuxiliaryIndicator());
            }
            // The legend step runs even without indicatorControl, but then it finds no text and
            // draws nothing.
            drawTips(canvas);
        }
    }

    /**
     * 用于查找指标内有没有可用数据
     *
     * @return 指标的描述文字
     */
    private String getFindInducatorTips() {
        // Builds text from each master indicator that supports this period: its description plus a
        // space, then the first curve's title if that curve has data. Non-empty text sets
        // textMargin to one line of text plus 5 dp, which lowers the top gridline and shifts
        // valueToY; empty text leaves textMargin unchanged.
        if (indicatorControl != null) {
            List<String> mainIndicators = indicatorControl.getMasterIndicators();
            StringBuilder icnt = new StringBuilder();

            for (String s : mainIndicators) {
                if (IndicatorUtils.getInstance().isHasPeriod(s, getChartState().getPeriod())) {
                    Indicator2 indicatorData = getIndicatorData(s);
                    String description = indicatorData.getDescription();
                    if (!TextUtils.isEmpty(description)) {
                        icnt.append(description).append(" ");
                    }
                    List<CurveBean> curves = indicatorData.getCurves(kWidth, 0);

                    if (!CheckUtil.isEmpty(curves)) {
                        if (!CheckUtil.isEmpty(curves.get(0).getData())) {
                            icnt.append(curves.get(0).getTitle());
                        }
                    }
                }
            }
            if (!CheckUtil.isEmpty(icnt.toString())) {
                textMargin = DrawUtils.stringHeightWithPaint(yTextSize) + SizeUtils.dp2px(5);

            }
            return icnt.toString();
        }
        return "";
    }

    private void drawLegend(Canvas canvas, float offsetXWidth, float offsetYHeight) {
        if (indicatorControl != null) {

            // The first legend line starts 1 dp inside the main chart, while wrapped lines start 5
            // dp after offsetXWidth.
            legendX = mainLeft + SizeUtils.dp2px(1);

            legendY = offsetYHeight;

            int lineCount = 0;

            List<String> mainIndicators = indicatorControl.getMasterIndicators();
            for (String s : mainIndicators) {
                StringBuilder icnt = new StringBuilder();
                if (IndicatorUtils.getInstance().isHasPeriod(s, getChartState().getPeriod())) {
                    Indicator2 indicatorData = getIndicatorData(s);
                    String description = indicatorData.getDescription();
                    if (!TextUtils.isEmpty(description)) {
                        icnt.append(description);
                    }
                    DrawUtils.paintNum.setTextSize(yTextSize);

                    DrawUtils.stringWidthWithPaint(icnt.toString(), DrawUtils.paintNum);
                    List<CurveBean> curves = indicatorData.getCurves(kWidth, offsetXWidth);


                    if (!CheckUtil.isEmpty(curves)) {

                        for (int i = 0; i < curves.size(); i++) {

                            CurveBean curve = curves.get(i);
                            StringBuilder text = new StringBuilder();

                            if (!CheckUtil.isEmpty(curve.getColor())) {
                                // Color.parseColor throws IllegalArgumentException for a colour
                                // string it cannot parse.
                                DrawUtils.paintNum.setColor(Color.parseColor(curve.getColor()));

                            }
                            DrawUtils.paintNum.setTextSize(yTextSize);

                            if (!CheckUtil.isEmpty(curve.getTitle())) {

                                // Only server-provided indicators produce legend text; other
                                // indicator types add nothing here.
                                if (indicatorData instanceof ServerIndicator) {

                                    ServerIndicator serverIndicator = (ServerIndicator) indicatorData;

                                    if (!CheckUtil.isEmpty(curve.getData()) && !CheckUtil.isEmpty(serverIndicator.getKlineList()) && !CheckUtil.isEmpty(curve.getId())) {

                                        // The value shown is for the selected candle while the
                                        // crosshair is on, and otherwise for the start index,
                                        // looked up in the curve by that candle's time; an index
                                        // outside the curve shows --.
                                        int selectedIndex;
                                        if (chartState.isFullScreen()) {
                                            selectedIndex = chartState.getSelectedIndex();
                                        } else {
                                            selectedIndex = chartState.getStartIndex();
                                        }

                                        int indexByTime = serverIndicator.findIndexByTime(
                                                ((KlineBean) serverIndicator.getKlineList().get(selectedIndex)).time, curve.getData());

                                        if (indexByTime < curve.getData().size() && indexByTime >= 0) {
                                            CurveBean.DataBean dataBean = (CurveBean.DataBean) curve.getData().get(indexByTime);
                                            text.append(curve.getTitle()).append(": ").append(NumberUtils.format(dataBean.getValue(), 2, true));
                                        } else {
                                            text.append(curve.getTitle()).append(": ").append("--");
                                        }

                                    }
                                    if (!CheckUtil.isEmpty(text.toString())) {
                                        float width = DrawUtils.stringWidthWithPaint(text.toString(), DrawUtils.paintNum);
                                        // legendX is the right end of the text just placed: it
                                        // advances by the text width plus 5 dp, and the text is
                                        // drawn at legendX − width. Once it reaches kWidth, the
                                        // entry moves to a new line starting 5 dp after
                                        // offsetXWidth, and each wrap lowers legendY by
                                        // (textMargin − 5 dp) × lineCount + 7 dp, so the drop
                                        // grows with every wrap.
                                        legendX += width + SizeUtils.dp2px(5);

                                        if (legendX >= kWidth) {
                                            legendX = (offsetXWidth + width + SizeUtils.dp2px(5));
                                            lineCount += 1;
                                            legendY += (float) ((textMargin - SizeUtils.dp2px(5)) * lineCount + SizeUtils.dp2px(7));
                                        }
                                        DrawUtils.drawString(String.valueOf(text), yTextSize, legendX - width, legendY, canvas);
                                    }
                                }
                            }
                        }
                    }


                }


            }
        }
    }

    /**
     * 交叉线
     *
     * @param canvas 画布
     */
    private void drawCrossLine(Canvas canvas) {
        // Nothing is drawn without candles, and otherwise only in crosshair mode.
        if (chartState.getTotalKSize() == 0) {
            return;
        }
        boolean isLongPressed = chartState.isFullScreen();
        int selectedIndex = chartState.getSelectedIndex();


        if (!isLongPressed) {
            return;
        }

        // Every exit after this save restores the canvas.
        canvas.save();

        int start = chartState.getStartIndex();
        int showlen = chartState.getDisplayCount();
        float left = getPaddingLeft();
        float top = mainBorderTop;
        /*主图下端*/
        float top1 = kHeight + mainBorderTop + klinePadding * 2;
        float top2 = acTop + (acHeight * subChartCount) + acDivHeight;
        float right = getPaddingLeft() + kWidth;

        // lastY is clamped into the band from mainBorderTop to the bottom of the sub charts; the
        // clamp writes back to the field that the tips and getCrossPriceText read.
        if (lastY < top) {
            lastY = top;
        } else if (lastY > top2) {
            lastY = top2;
        }
        //计算出选中K线的中心点X值 竖线的位置
        float startCorindateX = paintWidth + left;

        // Index start sits at the right end of the painted candles, and each step back moves one
        // itemWidth left; subtracting half a width centres the line. paintWidth 600, left 0, item
        // width 10 and a selection of start + 3 give x = 565.
        float sumWidth = (selectedIndex - start) * itemWidth;
        float offsetX = startCorindateX - sumWidth;
        offsetX -= itemWidth / 2;
        float cursorX = offsetX;
        float cursorY = lastY;

        float padding = SizeUtils.dp2px(getContext(), 2f);
        //判断是在主图的上下边界范围中还是副图的上下边界范围中
        boolean inKline = cursorY >= top && cursorY < top1;
        // The X-axis strip between top1 and acTop belongs to neither region, so only the vertical
        // line is drawn there.
        boolean inAcd = cursorY > acTop && cursorY <= top2;

        Path path = new Path();
        DrawUtils.paintPath.setStrokeWidth(lineSizeX);

        // The vertical line is drawn in two pieces that skip the X-axis strip.
        path.moveTo(cursorX, top);
        path.lineTo(cursorX, top1);

        path.moveTo(cursorX, acTop);
        path.lineTo(cursorX, top2);

        DrawUtils.drawPath(path, textColor, canvas);

        path.reset();

        if (inKline || inAcd) {
            path.moveTo(left, cursorY);
            path.lineTo(right, cursorY);
            DrawUtils.drawPath(path, textColor, canvas);
            path.reset();


            if (portrait) {
                DrawUtils.drawPoint(cursorX, cursorY, 8, pointColor, canvas);
            } else {
                DrawUtils.drawPoint(cursorX, cursorY, 6, pointColor, canvas);
            }

            DrawUtils.paintNum.setColor(textColor);
            DrawUtils.paintNum.setTextSize(yTextSize);
            String yStr;
            float width;
            float height;
            //提示框中心的y值
            float top3;
            // The tip box's centre is clamped between top + h/2 and bottom − h/2 of the main chart
            // (or of the sub band in the other branch): it sits at the bottom by default, moves to
            // the top when the cursor is above that, and follows the cursor in between.
            if (inKline) {
                yStr = getCrossPriceText();

                float stringWidth = DrawUtils.stringWidthWithPaint(yStr, DrawUtils.paintNum);
                width = stringWidth + padding * 2;
                float stringHeight = DrawUtils.stringHeightWithPaint(yStr, DrawUtils.paintNum);
                height = stringHeight + padding * 2;
                top3 = top1 - height / 2;
                if (cursorY < top3) {
                    top3 = top + height / 2;
                    if (cursorY > top3) {
                        top3 = cursorY;
                    }
                }

            } else {

                yStr = getCrossTimeText();

                ZyLogger.i("这里是绘制长按时的Y轴提示信息 yStr ---> " + yStr);

                float stringWidth = DrawUtils.stringWidthWithPaint(yStr, DrawUtils.paintNum);
                width = stringWidth + padding * 2;
                float stringHeight = DrawUtils.stringHeightWithPaint(yStr, DrawUtils.paintNum);
                height = stringHeight + padding * 2;
                top3 = top2 - height / 2;
                if (cursorY < top3) {
                    top3 = height / 2 + acTop;
                    if (cursorY > top3) {
                        top3 = cursorY;
                    }
                }


            }
            // The tip goes to the side away from the cursor: the right edge when the cursor is in
            // the left half, and the left edge otherwise.
            float left3 = cursorX < (kWidth / 2 + left) ? (right - width) : left;
            float rectTop = top3 - height / 2;

            DrawUtils.drawFillRect(left3, rectTop, width, height, fillColor, canvas);
            DrawUtils.drawRect(left3, rectTop, width, height, textColor, canvas);

            DrawUtils.drawString(yStr, yTextSize, left3 + width / 2, top3, DrawUtils.HCENTER, DrawUtils.VCENTER, canvas);
        }

        // The date box sits in the X-axis strip directly below the main chart.
        cursorY = acTop - kXHeight;
        DrawUtils.paintNum.setTextSize(xTextSize);
        DrawUtils.paintNum.setColor(textColor);
        // No date is drawn when the selected candle or its time is empty; the canvas is restored
        // before returning.
        if (CheckUtil.isEmpty(kLineIndicator.getKline(selectedIndex)) || CheckUtil.isEmpty(kLineIndicator.getKline(selectedIndex).time)) {
            canvas.restore();
            return;
        }
        String timeStr = kLineIndicator.getKline(selectedIndex).time;


        float width;
        float height;
        // Training mode hides the date by giving the box zero size and drawing no text.
        if (training) {
            height = 0;
            width = 0;
        } else {
            float stringWidth = DrawUtils.stringWidthWithPaint(timeStr, DrawUtils.paintNum);
            height = DrawUtils.stringHeightWithPaint(timeStr, DrawUtils.paintNum) + 2 * padding;
            width = stringWidth + 2 * padding;
        }
        float halfWidth = width / 2;
        // The date box is kept inside the candle area horizontally.
        if ((cursorX - halfWidth) < left) {
            cursorX = left + halfWidth;
        } else if ((cursorX + halfWidth) > right) {
            cursorX = right - halfWidth;
        }

        float left2 = cursorX - halfWidth;
        DrawUtils.drawFillRect(left2, cursorY, width, height, fillColor, canvas);
        DrawUtils.drawRect(left2, cursorY, width, height, textColor, canvas);
        if (!training) {
            DrawUtils.drawString(timeStr, xTextSize, cursorX, cursorY + height / 2, DrawUtils.HCENTER, DrawUtils.VCENTER, canvas);
        }
        canvas.restore();
    }

    private String getCrossPriceText() {
        float max = getMax();
        float min = getMin();
        float priceRange = max - min;
        ValueUtil.formatPrice(priceRange / (kHeight - textMargin)
                * (getPaddingTop() + maHeight + kHeight + klinePadding - lastY) + min);
        // Inverse of valueToY: price = max + klinePadding × pricePerPixel − pricePerPixel × (lastY
        // − mainBorderTop − textMargin). With max 110, min 10, kHeight 400, textMargin 0,
        // klinePadding 10 and lastY 210 px below mainBorderTop, this gives 112.5 − 52.5 = 60.
        float pricePerPixel = priceRange / (kHeight - textMargin);
        return ValueUtil.formatPrice(max + klinePadding * pricePerPixel - pricePerPixel * (lastY - mainBorderTop - textMargin));
    }

    private String getCrossTimeText() {
        // top2 equals acTop. In portrait the first band maps volume linearly from its bottom (min)
        // to its top (max) and truncates to a whole number: acTop 500, acHeight 200, volumes 0 to
        // 10000 and lastY 550 give 7500. The second band measures from its own bottom, acTop + 2 ×
        // acHeight + acDivHeight, with the oscillator range; landscape uses the volume range
        // formatted as a price.
        float top2 = getPaddingTop() + maHeight + kHeight + klinePadding * 2 + kXHeight;
        String yStr;
        if (isPortrait()) {
            if (lastY < (acHeight + top2)) { //第一个副图区域

                float volMax1 = chartState.getMaxVolume();
                float volMin1 = chartState.getMinVolume();

                long yData = (long) ((top2 + acHeight - lastY) * (volMax1 - volMin1) / acHeight + volMin1);
                yStr = "" + yData;

            } else { //第二个副图区域
                float maxAc = chartState.getMaxAc();
                float minAc = chartState.getMinAc();
                float value = (top2 + 2 * acHeight + acDivHeight - lastY) * (maxAc - minAc) / acHeight + minAc;
                yStr = ValueUtil.formatPrice(value);
            }
        } else {
            float volMax1 = chartState.getMaxVolume();
            float volMin1 = chartState.getMinVolume();
            float value = (top2 + acHeight - lastY) * (volMax1 - volMin1) / acHeight + volMin1;
            yStr = ValueUtil.formatPrice(value);

        }

        return yStr;
    }

    /**
     * 按钮
     *
     * @param canvas 画布
     */
    private void drawButtons(Canvas canvas) {
        // The row starts y/2 + lineSizeX to the right of the padding, with slots kWidth/7 apart.
        // Collapsed, it shows fill screen and open; expanded, open is replaced by zoom in, zoom
        // out, left, right and close in slots 1 to 5.
        float y = DrawUtils.stringWidthWithOneWord(yTextSize);
        iconTop = getPaddingTop() + maHeight + kHeight + klinePadding - iconSize;
        float iconLeft = getPaddingLeft() + y / 2 + lineSizeX;
        float temp = kWidth / 7f;

        if (!expanded) {
            DrawUtils.drawBitmap(fillScreenBitmap, iconLeft, iconTop, iconSize, iconSize, canvas);

            DrawUtils.drawBitmap(openBitmap, iconLeft + temp * 1f, iconTop, iconSize, iconSize, canvas);
        } else {

            DrawUtils.drawBitmap(fillScreenBitmap, iconLeft, iconTop, iconSize, iconSize, canvas);

            DrawUtils.drawBitmap(zoomInBitmap, iconLeft + temp * 1f, iconTop, iconSize, iconSize, canvas);

            DrawUtils.drawBitmap(zoomOutBitmap, iconLeft + temp * 2f, iconTop, iconSize, iconSize, canvas);

            DrawUtils.drawBitmap(leftBitmap, iconLeft + temp * 3f, iconTop, iconSize, iconSize, canvas);

            DrawUtils.drawBitmap(rightBitmap, iconLeft + temp * 4f, iconTop, iconSize, iconSize, canvas);

            DrawUtils.drawBitmap(closeBitmap, iconLeft + temp * 5f, iconTop, iconSize, iconSize, canvas);
        }
    }

    /**
     * 加载提示
     *
     * @param canvas 画布
     */
    private void drawLoading(Canvas canvas) {
        // The box is centred on the main chart, 1.5 × the text width by 2 × the text height,
        // filled in the grid colour with a border; the shared paints are reset afterwards.
        canvas.save();

        if (loading) {
            float stringHeight = xTextSize;

            float left = getPaddingLeft();
            float top = getPaddingTop();
            float posX = kWidth / 2f + left;
            float posY = top + maHeight + klinePadding + kHeight / 2;
            DrawUtils.paintNum.setTextSize(stringHeight);
            float v = DrawUtils.stringHeightWithPaint(stringHeight);
            float h = v * 2;
            float stringWidthWithPaint = DrawUtils.stringWidthWithPaint("加载中...", DrawUtils.paintNum);
            float w = stringWidthWithPaint * 3 / 2;
            float left1 = posX - w / 2;
            float right = posY - h / 2;
            // background
            DrawUtils.drawFillRect(left1, right, w, h, gridColor, canvas);
            DrawUtils.paintRect.setStrokeWidth(lineSize);
            // border 画矩形
            DrawUtils.drawRect(left1, right, w, h, textColor, canvas);

            // text
            DrawUtils.paintNum.setColor(textColor);
            DrawUtils.drawString("加载中...", stringHeight, posX, posY, DrawUtils.HCENTER, DrawUtils.VCENTER, canvas);

            DrawUtils.paintNum.reset();
            DrawUtils.paintRect.reset();
        }

        canvas.restore();
    }


    /**
     * 重绘画面
     * {@link #postInvalidate()}.
     */
    public void invalidateView() {
        // Every redraw request in this view goes through postInvalidate, either here or in
        // setItemWidth.
        postInvalidate();
    }

    public boolean isPortrait() {
        return portrait;
    }

    /*主图的最大值*/
    public float getMax() {
        // Starts from the candle high and is raised to the MA maximum only when the MA minimum is
        // positive; before the first draw there is no K-line indicator, so the result is 0.
        float max = 0;

        if (kLineIndicator != null) {
            max = kLineIndicator.getMaxHigh();
        }
        if (maIndicator != null) {
            if (maIndicator.getMinValue() > 0 && maIndicator.getMaxValue() > max) {
                max = maIndicator.getMaxValue();
            }
        }

        return max;
    }

    /*主图的最小值*/
    public float getMin() {
        // Starts from the candle low and is lowered to the MA minimum under the same
        // positive-minimum test.
        float min = 0;
        if (kLineIndicator != null) {
            min = kLineIndicator.getMinLow();
        }
        if (maIndicator != null) {
            if (maIndicator.getMinValue() > 0 && maIndicator.getMinValue() < min) {
                min = maIndicator.getMinValue();
            }
        }

        return min;
    }

    /*数值在主图中对应的y坐标*/
    public float valueToY(float value) {
        // Maps min to the inner bottom of the main chart (mainBorderTop + klinePadding + kHeight)
        // and max to textMargin below its inner top: with top 20, kHeight 400, textMargin 0, min
        // 10 and max 110, the value 60 lands at y = 220. When max equals min, the float division
        // gives a non-finite y.
        float top = mainBorderTop + klinePadding;
        float max = getMax();
        float min = getMin();

        return top + kHeight - (value - min) / (max - min) * (kHeight - textMargin);
    }

    public float priceToY(float price, float max, float min, boolean isNolmal) {

        // Maps into a sub band: the first band when isNolmal is false, the second (acHeight +
        // acDivHeight lower) when it is true. min goes to the band's bottom and max to its top,
        // and a flat range puts every price at the bottom. Example: acTop 500, acHeight 200, range
        // 0 to 100 and price 25 give y = 650.
        float yPos = acTop;

        if (isNolmal) {
            yPos = yPos + acHeight + acDivHeight;
        }

        if (max == min) {
            return yPos + acHeight;
        }
        return yPos + acHeight - (price - min) / (max - min) * acHeight;
    }

    public float priceToYDefault(float price, float max, float min) {
        return priceToY(price, max, min, false);
    }

    private float getTouchSpan(MotionEvent event) {
        // Distance between the first two pointers; it is 0 with a single pointer, which keeps
        // pinch mode from starting.
        int pointCount = event.getPointerCount();
        float retval = 0f;
        if (pointCount > 1) {
            float spanX = event.getX(0) - event.getX(1);
            float spanY = event.getY(0) - event.getY(1);
            retval = (float) Math.sqrt(spanX * spanX + spanY * spanY);
        }
        return retval;
    }

    /**
     * 跟踪并记录当前事件的速度
     * 先记录事件后调用计算速度方法
     *
     * @param event 当前事件
     */
    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            // 获取VelocityTracker的实例
            velocityTracker = VelocityTracker.obtain();
        }
        // 把当前事件记录下来
        velocityTracker.addMovement(event);
    }

    /**
     * 释放VelocityTracker
     */
    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            // 取消对事件的跟踪记录，停止计算速度
            velocityTracker.clear();
            // 回收VelocityTracker的资源
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }


    public Bitmap loadBitmap(int resId, int reqWidth, int reqHeight) {
        // The first decode only reads the image size into options, without loading pixels; the
        // second decode loads the pixels with RGB_565 requested.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        Bitmap bitmap = BitmapFactory.decodeResource(AppContext.getApplication().getResources(), resId, options);

        options.inJustDecodeBounds = false;

        calculateInSampleSize(options, reqWidth, reqHeight);
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        return BitmapFactory.decodeResource(AppContext.getApplication().getResources(), resId, options);
    }

    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        //源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height <= reqHeight && width <= reqWidth) {
            return 1;
        }
        //计算出实际宽高和目标宽高的比率
        if (width > height) {
            return Math.round((float) height / reqHeight);
        }
        return Math.round((float) width / reqWidth);
    }


    public void clearLayerCache() {
        // The cache is static, so this drops the renderers of every instance; they are rebuilt on
        // the next draw.
        if (layerCache != null) {
            layerCache.clear();
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter registers itself when made; this takes it back after a detach.
        if (!EventBus.getDefault().isRegistered(chartPresenter)) {
            EventBus.getDefault().register(chartPresenter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the presenter receiving events while the view is detached; onAttachedToWindow
        // registers it again.
        EventBus.getDefault().unregister(chartPresenter);
    }

    public void setPaintWidth(float paintWidth) {
        this.paintWidth = paintWidth;
    }

    public float getPaintWidth() {
        return paintWidth;
    }

    public void setItemWidth(float itemWidth) {
        this.itemWidth = itemWidth;
        // Also resets klineWidth, the width used by touch mapping and fling, to kWidth / (offset +
        // 60), and posts a redraw on every call.
        klineWidth = kWidth / (chartState.getOffset() + 60);

        postInvalidate();
    }


    public float getItemWidth() {
        return this.itemWidth;
    }

    public float getKHeight() {
        return kHeight;
    }

    public float getKWidth() {
        return kWidth;
    }


    public void setLoading(boolean loading) {
        this.loading = loading;
    }


    public float getLineSizeX() {
        return lineSizeX;
    }

    public float getDefaultLineSizeX() {
        // Reads the resource on every call, unlike lineSizeX, which is cached in initView.
        return getResources().getDimension(R.dimen.charts_line_size_x);
    }

    public float getLineSize() {
        return lineSize;
    }

    public float getMaHeight() {
        return maHeight;
    }

    public float getKlinePadding() {
        return klinePadding;
    }

    public float getXTextSize() {
        return xTextSize;
    }

    public float getYTextSize() {
        return yTextSize;
    }


    public float getKXHeight() {
        return kXHeight;
    }

    public float getAcHeight() {
        return acHeight;
    }

    public float getAcDivHeight() {
        return acDivHeight;
    }

    public float getBottomHeight() {
        return bottomHeight;
    }

    public Bitmap getEyeBitmap() {
        return eyeBitmap;
    }

    public Bitmap getMoonBitmap() {
        return moonBitmap;
    }

    public Bitmap getRedArrowBitmap() {
        return redArrowBitmap;
    }

    public Bitmap getSunBitmap() {
        return sunBitmap;
    }

    public Bitmap getMineBitmap() {
        return mineBitmap;
    }

    public Bitmap getMoneyBitmap() {
        return moneyBitmap;
    }

    public Bitmap getLdjcBuyBitmap() {
        return ldjcBuyBitmap;
    }

    public Bitmap getLdjcSellBitmap() {
        return ldjcSellBitmap;
    }

    public Bitmap getLdjcRotate90StartBitmap() {
        return ldjcRotate90StartBitmap;
    }

    public Bitmap getLdjcRotate91StartBitmap() {
        return ldjcRotate91StartBitmap;
    }

    public Bitmap getLdjcRotate92StartBitmap() {
        return ldjcRotate92StartBitmap;
    }

    public Bitmap getLightingBitmap() {
        return lightingBitmap;
    }

    public void setEyeBitmap(Bitmap eyeBitmap) {
        this.eyeBitmap = eyeBitmap;
    }

    public float getMainBorderY0() {
        return mainBorderTop;
    }

    public Bitmap getBuyHightBitmap() {
        return buyHightBitmap;
    }

    public Bitmap getSellHightBitmap() {
        return sellHightBitmap;
    }

    public Bitmap getBuyLowBitmap() {
        return buyLowBitmap;
    }

    public Bitmap getSellLowBitmap() {
        return sellLowBitmap;
    }

    public float getMainBorderHeight() {
        return mainBorderHeight;
    }

    public void setAddCount(int addCount) {
        this.addCount = addCount;
    }

    public float getFrameWidth() {
        // itemWidthBase × addCount: an item width of 10 and addCount 5 give 50 px.
        return itemWidthBase * addCount;
    }

    public void resetIndicator() {
        if (kLineIndicator != null) {
            // Clears candles only on the K-line indicator from the last draw, and does nothing
            // before the first draw.
            kLineIndicator.clearKlines();
        }
    }

    /**
     * Receives the new indicator id when a landscape tap on the sub chart cycles to the next
     * indicator.
     */
    public interface ClickMapListener {
        void onMapClick(String mapType);
    }


}
