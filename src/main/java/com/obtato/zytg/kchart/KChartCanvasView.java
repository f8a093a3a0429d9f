/*
 * Draws a candlestick chart with an MA title strip, a padded price block, an x-axis band and one
 * lower panel in landscape or two in portrait, and turns touches into panning, pinch zoom, a
 * long-press crosshair, button taps and panel taps. Measurement splits the height into units
 * (price block 4, each lower panel 2) and sets the bar width from the display count; computeLayout
 * turns these sizes into the block tops that drawing and hit tests share. Touch handlers update
 * the shared KChartState and pass this view and that state to KChartPresenter, then invalidateView
 * redraws. Each frame refreshes the K-line and MA indicators first, because getMax and getMin read
 * them, then draws grid, labels, series and crosshair with renderers kept in a static cache. Bar
 * indexes grow from right to left: startIndex sits at the right end of the painted width.
 */
package com.obtato.zytg.kchart;

import android.content.Context;
import android.content.res.Configuration;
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

import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.kchart.color.ChartColors;
import com.obtato.zytg.kchart.indicator4.IndicatorSelection;
import com.obtato.zytg.kchart.indicator.Indicator2;
import com.obtato.zytg.kchart.indicator.IndicatorFactory;
import com.obtato.zytg.kchart.indicator.IndicatorTypes;
import com.obtato.zytg.kchart.indicator2.KlineIndicator;
import com.obtato.zytg.kchart.indicator2.MaIndicator;
import com.obtato.zytg.kchart.indicator2.ServerIndicator;
import com.obtato.zytg.kchart.indicator3.ChartRenderer;
import com.obtato.zytg.kchart.indicator3.IndicatorRendererFactory;
import com.obtato.zytg.kchart.utils.IndicatorUtils;
import com.obtato.zytg.model.bean.stock.bean.CurveBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DrawUtils;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.common.ValueUtil;
import com.obtato.zytg.view.activity.stock.view.KlineFlingHelper;
import com.zy.core.app.AppContext;
import com.zy.core.utils.dimen.SizeUtils;
import com.zy.core.utils.log.ZyLogger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * K线视图
 */
public class KChartCanvasView extends View {
    /**
     * Receives the indicator key picked by a landscape tap on the lower panel, just before the
     * presenter switches to that key.
     */
    private OnClickMapListener clickMapListener;
    public void setClickMapListener(OnClickMapListener l){
        this.clickMapListener=l;
    }
    public interface OnClickMapListener{
        void onClick(String key);
    }

    /**
     * Set once in init from the configuration; nothing in this class changes it later. It picks
     * the panel count, the MA strip height, buttons versus tips, and it is part of every renderer
     * cache key.
     */
    private boolean isPortrait;        //是否是竖屏
    private float bottomHeight;        //底部间距

    /**
     * A fast horizontal release starts it and every ACTION_DOWN cancels it.
     */
    private KlineFlingHelper flingScroller;

    private float kWidth;             //K线图宽度
    /**
     * Four height units; prices map into kHeight minus yLabelPadding, with klinePadding added
     * above and below the block.
     */
    private float kHeight;            //主图的高度
    private float maHeight;           //ma指标的高度
    private float kXHeight;       //底部x坐标值的高度
    private float klinePadding; //k线图 上下部的留白
    /**
     * Two height units per lower panel; portrait stacks two panels with acDivHeight between them.
     */
    private float acHeight;            //副图的高度
    private float acDivHeight;          //分割线高
    private float itemHeight;          //非精确测量时的高度单位

    /**
     * 2 in portrait and 1 in landscape; the measured height is split into 4 + 2 * panelCount
     * units.
     */
    private int panelCount;
    /**
     * Top of the price block, just below the MA strip; set by computeLayout.
     */
    private float mainTop;
    private float mainBlockHeight;
    private float leftX;
    /**
     * Top of the first lower panel, below the MA strip, the price block with both paddings, and
     * the x-axis band.
     */
    private float acTop;
    /**
     * Top of the portrait second panel, one panel height plus the divider below acTop.
     */
    private float acBottomTop;
    private float unitHeight;          //高度单位，主图占4份，每个副图占2份
    private float indicatorTop;
    private float contentWidth;       //内容view宽度
    private float contentHeight;      //内容view的高度

    /**
     * Pixel band at the top of the price block that price mapping leaves free; landscape tips can
     * raise it to the tip text height plus 5dp, and nothing in this class lowers it again.
     */
    private int yLabelPadding = SizeUtils.dp2px(15);       //y坐标值与01上下坐标值的高度
    private float textOffsetX = 0;
    private float textOffsetY = 0;

    private float lineSize;
    private float lineSizeX;
    private float paintWidth;         //画子布局宽度
    private float zeroOffset;          //y轴0点偏移量

    /**
     * Drawing width of one bar; refreshPaintWidth2 sets it to kWidth / offsetEnd after measure.
     */
    private float itemWidth;        //K线的每个方格的宽度
    /**
     * Gesture width of one bar; after setItemWidth it is kWidth / (offset + 60). Pan, pinch, fling
     * and long press use it to turn pixels into bar counts.
     */
    private float kItemWidth;       //手势换算用的单根K线宽度
    /**
     * Keeps the pixel remainder below one bar between move events, so slow drags still add up to
     * whole bars.
     */
    private float scrollOffset;        //手指滑动的偏移量
    private float textOffsetXInc = 5;
    /**
     * Finger distance at the last pinch step; each move compares against it and then replaces it.
     */
    private float pinchDistance;

    /**
     * Latest touch point. isInArea checks it together with downX/downY, and drawCrosshair clamps
     * lastY and uses it as the crosshair height.
     */
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;

    private float xTextSize;           //x坐标轴的文字大小
    private float yTextSize;           //y坐标轴的文字大小

    private VelocityTracker velocityTracker;
    /**
     * Upper bound for the velocity computed on release.
     */
    private int maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();

    /**
     * COMMON after a down, MUTI during a pinch, MOVE after a committed pan, LONGPRESS_MOVING while
     * a finger moves without a committed pan or drags the crosshair; handleMove tests only for
     * MUTI.
     */
    private static final int TOUCH_COMMON_STATUS = 0;
    private static final int TOUCH_MUTI_STATUS = 1;
    private static final int TOUCH_MOVE_STATUS = 2;
    private static final int TOUCH_LONGPRESS_MOVING_STATUS = 3;
    private int touchMode = TOUCH_COMMON_STATUS;
    /**
     * Whether the portrait button bar shows its six zoom and move buttons or only the two
     * collapsed ones.
     */
    private boolean isOpen;
    /**
     * While true, onTouchEvent swallows every event and drawLoading paints the overlay.
     */
    private boolean isLoading;
    private boolean isMoved;

    private Bitmap openBitmap;
    private Bitmap closeBitmap;
    private Bitmap biggerBitmap;
    private Bitmap smallerBitmap;
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;
    private Bitmap fillScreenBitmap;
    private Bitmap minuteBitmap;
    private Bitmap eyeBitmap, sunBitmap, moonBitmap, lightingBitmap, mineBitmap, moneyBitmap, ldjcBuyBitmap, ldjcSellBitmap,
            ldjcRotate90Bitmap, ldjcRotate91Bitmap, ldjcRotate92Bitmap;
    private Bitmap redArrowBitmap;
    private int buttonSize;
    /**
     * Shared with the presenter. This view uses its full-screen flag as the crosshair flag: the
     * long-press runnable sets it and the cancel runnable clears it.
     */
    private KChartState chartState;
    private KlineIndicator kLineIndicator;
    private MaIndicator maIndicator;

    private KChartPresenter chartPresenter;

    //布局默认背景色
    private int backgroundColor;
    //线 颜色  --样式
    private int lineColor;
    //文字颜色
    private int textColor;
    //网格背景颜色
    private int gridColor;
    //十字点颜色
    private int pointColor;
    //文字填充色
    private int fillColor;

    public void setIndicatorControl(IndicatorSelection indicatorControl) {
        this.indicatorControl = indicatorControl;
    }

    /**
     * Landscape source of master and auxiliary indicators. Drawing skips it when null, but it must
     * be set before a landscape tap reaches the lower panel.
     */
    private IndicatorSelection indicatorControl;

    public KChartCanvasView(Context context) {
        this(context, null, 0);
    }

    public KChartCanvasView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KChartCanvasView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {


        // Lets onDraw run for this View subclass even though it has no background drawable.
        setWillNotDraw(false);
        backgroundColor = ContextCompat.getColor(getContext(), R.color.charts_color_bg);
        isPortrait = computePortrait();
        bottomHeight = getResources().getDimension(R.dimen.charts_kchart_canvas_bottom_height);
        if (isPortrait) {
            maHeight = getResources().getDimension(R.dimen.charts_height_ma);
        } else {
            maHeight = SizeUtils.dp2px(context, 22);
        }
        itemHeight = getResources().getDimension(R.dimen.charts_height_item);
        kXHeight = getResources().getDimension(R.dimen.charts_height_x);
        klinePadding = getResources().getDimension(R.dimen.charts_padding);
        // Starting value only; measureWidth and refreshPaintWidth2 replace it once the width is
        // known.
        itemWidth = getResources().getDimension(R.dimen.kline_width_item);
        kItemWidth = itemWidth;
        lineSize = getResources().getDimension(R.dimen.charts_line_size);
        lineSizeX = getResources().getDimension(R.dimen.charts_line_size_x);
        scrollOffset = 0;

        lineColor = ChartColors.colorSlot01;
        fillColor = ChartColors.colorSlot05;
        textColor = ChartColors.colorSlot06;
        gridColor = ChartColors.colorSlot07;
        pointColor = ChartColors.colorSlot14;


        yTextSize = getResources().getDimension(R.dimen.charts_text_size_y);
        xTextSize = getResources().getDimension(R.dimen.charts_text_size_z);
        acDivHeight = getResources().getDimension(R.dimen.charts_height_ac_divider_normal); //分割线高度
        zeroOffset = 0;
        if (isPortrait) {
            panelCount = 2;
        } else {
            panelCount = 1;
        }

        loadBitmaps();
        chartState = new KChartState();
        // The MA title strip starts visible only in portrait.
        chartState.setMaVisible(isPortrait);
        // The presenter holds this view and the same state instance, so indexes changed by either
        // side are seen by both.
        chartPresenter = new KChartPresenter(this, chartState);

        //滑翔监听器
        flingScroller = new KlineFlingHelper(this);
    }

    /**
     * Builds the content box and block tops from the sizes set during measure; it runs after
     * measure and again on every draw. Example: paddingTop 0, maHeight 30, kHeight 400,
     * klinePadding 10, kXHeight 20 gives mainTop 30 and acTop 470; with acHeight 200 and a divider
     * of 2, acBottomTop is 672.
     */
    void computeLayout() {
        contentWidth = kWidth + getPaddingLeft() + getPaddingRight();
        // Sum of every block plus padding and bottomHeight; used as the clip and background
        // height.
        contentHeight = maHeight + kHeight + klinePadding * 2 + kXHeight +
                acHeight * panelCount + acDivHeight + getPaddingBottom() + getPaddingTop() + bottomHeight;
        mainTop = getPaddingTop() + maHeight;
        leftX = getPaddingLeft();
        acTop = getPaddingTop() + maHeight + kHeight + klinePadding * 2 + kXHeight;
        acBottomTop = acTop + acHeight + acDivHeight;
    }

    public KChartState getChartState() {
        return chartState;
    }

    public KlineIndicator getkLineIndicator() {
        return kLineIndicator;
    }

    /**
     * Button size is 65/1080 of the screen width in integer math, e.g. 1080 px gives 65 and 720 px
     * gives 43. The three rotate bitmaps are decoded separately from the same resource.
     */
    private void loadBitmaps() {
        int screenWidth = Tool.getScreenWidth(getContext());
        buttonSize = screenWidth * 65 / 1080;
        biggerBitmap = decodeScaledBitmap(R.mipmap.charts_to_bigger, buttonSize, buttonSize);
        smallerBitmap = decodeScaledBitmap(R.mipmap.charts_to_smaller, buttonSize, buttonSize);
        leftBitmap = decodeScaledBitmap(R.mipmap.charts_to_left, buttonSize, buttonSize);
        rightBitmap = decodeScaledBitmap(R.mipmap.charts_to_right, buttonSize, buttonSize);
        openBitmap = decodeScaledBitmap(R.mipmap.charts_to_open, buttonSize, buttonSize);
        closeBitmap = decodeScaledBitmap(R.mipmap.charts_to_close, buttonSize, buttonSize);
        fillScreenBitmap = decodeScaledBitmap(R.mipmap.charts_to_fill_sceen, buttonSize, buttonSize);
        minuteBitmap = decodeScaledBitmap(R.mipmap.charts_to_minute, buttonSize, buttonSize);

        eyeBitmap = decodeScaledBitmap(R.drawable.eye, buttonSize, buttonSize);
        sunBitmap = decodeScaledBitmap(R.drawable.sun, buttonSize, buttonSize);
        moonBitmap = decodeScaledBitmap(R.drawable.circle, buttonSize, buttonSize);
        lightingBitmap = decodeScaledBitmap(R.drawable.light, buttonSize, buttonSize);
        mineBitmap = decodeScaledBitmap(R.drawable.mine, buttonSize, buttonSize);
        moneyBitmap = decodeScaledBitmap(R.drawable.money, buttonSize, buttonSize);
        redArrowBitmap = decodeScaledBitmap(R.drawable.ic_red_arrow, buttonSize, buttonSize);
        ldjcBuyBitmap = decodeScaledBitmap(R.drawable.icon_ldjc_buy, buttonSize, buttonSize);
        ldjcSellBitmap = decodeScaledBitmap(R.drawable.icon_ldjc_sell, buttonSize, buttonSize);
        ldjcRotate90Bitmap = decodeScaledBitmap(R.drawable.icon_rotate_90_start, buttonSize, buttonSize);
        ldjcRotate91Bitmap = decodeScaledBitmap(R.drawable.icon_rotate_90_start, buttonSize, buttonSize);
        ldjcRotate92Bitmap = decodeScaledBitmap(R.drawable.icon_rotate_90_start, buttonSize, buttonSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hands interception back to the parent and consumes the event, so no gesture changes the
        // chart under the loading overlay.
        if (isLoading) {
            getParent().requestDisallowInterceptTouchEvent(false);
            return true;
        }
        return handleTouch(event);
    }

    public KChartPresenter getChartPresenter() {
        return chartPresenter;
    }

    private boolean handleTouch(MotionEvent event) {
        float leftX = getPaddingLeft();
        float topY = getPaddingTop() + maHeight;
        //滑动事件类型
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Snapshot of the start index and data size taken before the switch; the fling on release
        // uses it.
        int firstIndex = chartState.getStartIndex();
        int totalDataSize = chartState.getTotalKSize();
        // Every event goes to the tracker first, so the up event can compute the release speed.
        trackVelocity(event);
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                flingScroller.cancel();
                ZyLogger.i("触摸事件  ---->  ACTION_DOWN");
                touchMode = TOUCH_COMMON_STATUS;
                lastX = event.getX();
                lastY = event.getY();
                downY = event.getY();
                downX = event.getX();
                // A press inside the padded price block arms a long press after 800 ms, unless the
                // crosshair is already shown. A press while it is shown hides it at once, so a tap
                // dismisses it; a press elsewhere with no crosshair schedules nothing.
                if (x > leftX && x < leftX + kWidth && y > topY && y < topY + kHeight + klinePadding * 2 && !chartState.isFullScreen()) {
                    removeCallbacks(longPressRunnable);
                    removeCallbacks(cancelLongPressRunnable);
                    //延时触发长按
                    postDelayed(longPressRunnable, 800);
                } else if (chartState.isFullScreen()) {
                    removeCallbacks(longPressRunnable);
                    postDelayed(cancelLongPressRunnable, 0);
                }
                // The down claims the gesture from the parent; move and up may hand it back.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                ZyLogger.i("触摸事件  ---->  ACTION_POINTER_DOWN");
                onPointerDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                ZyLogger.i("触摸事件  ---->  ACTION_MOVE");
                handleMove(x, leftX, topY, event);
                break;

            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);

                ZyLogger.i("触摸事件  ---->  ACTION_UP");

                lastX = event.getX();
                lastY = event.getY();
                // Velocity in pixels per second, capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float xVelocity = velocityTracker.getXVelocity();
                // Flings only when the crosshair is hidden and the speed is over 100 px/s.
                if (!chartState.isFullScreen() && Math.abs(xVelocity) > 100) {
                    ZyLogger.i("ACTION_UP ==> 起飞时的速度 " + Math.abs(xVelocity));
                    // Starts at firstIndex * kItemWidth and may run from minus that value up to
                    // the full data width. Example: firstIndex 30, kItemWidth 10, total 500 gives
                    // start 300, minimum -300, maximum 5000.
                    float remainSize = firstIndex * kItemWidth;
                    flingScroller.fling(remainSize, xVelocity, -(int) remainSize, (int) (totalDataSize * kItemWidth));
                }
                // No break follows, so an up also runs the cancel branch: it resets state and
                // checks button taps, and its second recycle finds the tracker already null.
                recycleVelocityTracker();
            case MotionEvent.ACTION_CANCEL:
                ZyLogger.i("触摸事件  ---->  ACTION_CANCEL");
                isMoved = false;
                touchMode = TOUCH_COMMON_STATUS;
                ZyLogger.i("onTouchEvent mTouchMode= TOUCH_COMMON_STATUS");
                lastX = event.getX();
                lastY = event.getY();
                // Runs on cancel as well, comparing the final lastX/lastY with downX/downY.
                handleTouchButton();
                recycleVelocityTracker();
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    /**
     * A second finger more than 10 px away starts pinch mode; a closer one lets the parent
     * intercept. Either way a pending long press is dropped and the crosshair is hidden.
     */
    private void onPointerDown(MotionEvent event) {
        lastX = event.getX();
        lastY = event.getY();
        ZyLogger.d("KChartCanvasView", "============onTouchEvent ACTION_POINTER_DOWN================");
        pinchDistance = pointerDistance(event);
        if (pinchDistance > 10) {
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

    private void handleMove(int x, float leftX, float topY, MotionEvent event) {
        ZyLogger.d("KChartCanvasView", "============onTouchEvent ACTION_MOVE================");
        boolean isLongPressed = chartState.isFullScreen();
        int lastSelectedIndex = chartState.getSelectedIndex();
        int firstIndex = chartState.getStartIndex();
        int displayCount = chartState.getDisplayCount();

        // Taken together the two tests hold whenever touchMode is not TOUCH_MUTI_STATUS, so this
        // single-finger branch covers the common, move and long-press-moving states.
        if (touchMode == TOUCH_COMMON_STATUS //第一个手指触发的touch
                || touchMode != TOUCH_MUTI_STATUS) {//第二个手指来触发touch

            float nowX = event.getX();
            float nowY = event.getY();
            // Horizontal step truncated to whole pixels; the vertical step is kept as a magnitude
            // only.
            int offset = (int) (nowX - lastX);
            int offsetY = (int) Math.abs(nowY - lastY);

            lastX = event.getX();
            lastY = event.getY();
            ZyLogger.d("KChartCanvasView", "onTouchEvent start isLongPressed= " + isLongPressed);
            // While the crosshair shows, the finger drags it instead of panning.
            if (isLongPressed) {//长按
                if (x > leftX) {
                    // Above the price block or below the last lower panel, the crosshair is
                    // hidden.
                    if (lastY < topY || lastY > topY + kHeight + klinePadding * 2 + kXHeight + acHeight * panelCount + acDivHeight) {
                        ZyLogger.d("KChartCanvasView", "onTouchEvent onKLineLongPressedMoving -1");
                        setLongPressIndex(-1);
                    } else {
                        ZyLogger.d("KChartCanvasView", "onTouchEvent onKLineLongPressedMoving " + lastSelectedIndex);
                        //画十字架
                        lastSelectedIndex = displayCount + firstIndex - 1 - (int) ((lastX - leftX) / kItemWidth);
                        setLongPressIndex(lastSelectedIndex);
                    }
                    touchMode = TOUCH_LONGPRESS_MOVING_STATUS;
                    ZyLogger.d("KChartCanvasView", "onTouchEvent mTouchMode= TOUCH_MOVE_STATUS");
                }
            } else {
                // With kItemWidth 10, a remainder of 4 plus an offset of 8 gives 12, so moveCount
                // becomes 1 and 2 px stay for the next event. An offset of 8 with no remainder
                // leaves moveCount at 0.
                scrollOffset += offset;
                //手指移动的偏移量换算成的K线根数
                int moveCount = (int) (offset / kItemWidth);
                //如果偏移值大于指标之间的间距，说明移动了一格
                if (Math.abs(scrollOffset) >= kItemWidth) {
                    //如果滑动偏量超过数据点中心点，表示已移动一格数据点
                    moveCount = (int) (scrollOffset / kItemWidth);
                    //移动后剩余的偏移量
                    scrollOffset -= moveCount * kItemWidth;
                }
                // A pan is committed only when this step is more horizontal than vertical and the
                // finger is at least one bar from its down point. Then the long press is dropped,
                // the crosshair is hidden and the presenter moves by moveCount, which is positive
                // for a rightward drag.
                if (Math.abs(offset) > offsetY && Math.abs(lastX - downX) >= kItemWidth) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    removeCallbacks(longPressRunnable);
                    postDelayed(cancelLongPressRunnable, 0);
                    isMoved = true;
                    moveKLine(moveCount);
                    touchMode = TOUCH_MOVE_STATUS;
                } else {
                    // Without a committed pan the pending 800 ms long press stays armed.
                    touchMode = TOUCH_LONGPRESS_MOVING_STATUS;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The last word on interception goes by direction: mostly vertical steps give the
                // gesture back to the parent.
                if (Math.abs(offset) < offsetY) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        } else {
            //手势为缩放K线

            lastX = event.getX();
            lastY = event.getY();
            //计算俩个手指的距离，以判断是放大还是缩小
            float distance = pointerDistance(event);
            float offsetDistance = distance - pinchDistance;


            // Only changes strictly between 20 and 200 px zoom; others zoom nothing, yet
            // pinchDistance is still replaced below. With kItemWidth 10, a growth of 45 px calls
            // zoomKLine(4), while growth under one bar width passes 0.
            if (offsetDistance > 20 && offsetDistance < 200) {
                ZyLogger.i("放大了n根K线  n ---->  " + (int) (offsetDistance / kItemWidth));
                isMoved = true;
                zoomKLine((int) (offsetDistance / kItemWidth));
            } else if (offsetDistance < -20 && offsetDistance > -200) {//缩小了n根k线
                ZyLogger.i("缩小了n根K线  n ---->  " + (int) (offsetDistance / kItemWidth));
                isMoved = true;


                // With kItemWidth 30, a shrink of 25 px gives n = 0, which becomes -1, so each
                // shrink step that counts zooms out at least one bar.
                int n = (int) (offsetDistance / kItemWidth);
                if (n == 0) {
                    n = (int) (Math.abs(offsetDistance) / offsetDistance);
                    zoomKLine(n);
                } else {
                    zoomKLine(n);
                }


            }
            pinchDistance = distance;
        }
        lastX = event.getX();
        lastY = event.getY();
    }

    /**
     * Runs on every up and cancel. Each hit uses isInArea, so both the down point and the final
     * point must fall in the same rectangle.
     */
    private void handleTouchButton() {
        ZyLogger.d("KChartCanvasView", "onTouchEvent mTouchMode= onTouchBtn");
        float endY = getPaddingTop() + maHeight + kHeight + klinePadding;
        float startY = endY - buttonSize;
        float x = getPaddingLeft();
        // Button slots are kWidth / 7 apart from the left padding, in a row ending at the bottom
        // padding of the price block. With kWidth 700, slot 3 starts at x 300 and is buttonSize
        // wide.
        float itemWidth = kWidth / 7;
        removeCallbacks(longPressRunnable);
        // With the crosshair showing, a release schedules hiding after 2500 ms; a later down can
        // hide it sooner.
        if (chartState.isFullScreen()) {
            postDelayed(cancelLongPressRunnable, 2500);
            ZyLogger.d("KChartCanvasView", "postDelayed mCancleLongPressRunnable 0");
        }
        if (isPortrait) {

            if (isInArea(x, startY, x + buttonSize, endY)) {//全屏
                ZyLogger.d("KChartCanvasView", "mTouchMode Fill Sreen btn");
                chartPresenter.onScreenClick(this, chartState);
            } else if (isInArea(x + 1 * itemWidth, startY, x + 1 * itemWidth + buttonSize, endY)) {//放大
                // Slot 1 expands the bar when it is collapsed, and zooms by 5 bars once expanded;
                // slots 2 to 5 act only while it is expanded.
                if (isOpen) {
                    ZyLogger.d("KChartCanvasView", "mTouchMode bigger btn");
                    zoomKLine(5);//一次放大5根k线
                } else {
                    ZyLogger.d("KChartCanvasView", "mTouchMode open btn");
                    isOpen = true;
                    invalidateView();
                }
            } else if (isInArea(x + 2 * itemWidth, startY, x + 2 * itemWidth + buttonSize, endY)) {//缩小
                if (isOpen) {
                    zoomKLine(-5);
                } else {
                    ZyLogger.d("KChartCanvasView", "mTouchMode Not Touch Button 4 area");
                }
            } else if (isInArea(x + 3 * itemWidth, startY, x + 3 * itemWidth + buttonSize, endY)) {//左移
                if (isOpen) {
                    moveKLine(5);//移动5根k线
                } else {
                    ZyLogger.d("KChartCanvasView", "mTouchMode Not Touch Button 5 area");
                }
            } else if (isInArea(x + 4 * itemWidth, startY, x + 4 * itemWidth + buttonSize, endY)) {//右移
                if (isOpen) {
                    moveKLine(-5);//移动5根k线
                } else {
                    ZyLogger.d("KChartCanvasView", "mTouchMode Not Touch Button 6 area");
                }
            } else if (isInArea(x + 5 * itemWidth, startY, x + 5 * itemWidth + buttonSize, endY)) {
                if (isOpen) {
                    isOpen = false;
                    invalidateView();
                } else {
                    ZyLogger.d("KChartCanvasView", "mTouchMode Not Touch Button 7 area");
                }
            } else if (isInArea(x, acTop, x + kWidth, acTop + acHeight * panelCount + acDivHeight)) {
                String secondaryIndicator;
                if (lastY > acTop + acHeight) {
                    int cur = 0;
                    for (int i = 0; i < IndicatorTypes.maIndicators.length; i++) {
                        if (IndicatorTypes.maIndicators[i].equals(chartState.getSubIndicator())) {
                            cur = i;
                            break;
                        }
                    }
                    if (cur + 1 == IndicatorTypes.maIndicators.length) {
                        cur = 0;
                    } else {
                        cur++;
                    }

                    secondaryIndicator = IndicatorTypes.maIndicators[cur];
                } else {
                    secondaryIndicator = "VOL".equals(chartState.getSecondaryIndicator()) ? "AC" : "VOL";
                }
                chartPresenter.switchIndicator(secondaryIndicator);
            } else {
                ZyLogger.d("KChartCanvasView", "mTouchMode Not Touch Button");
            }
        } else {
            // Landscape lower panel top; this works out equal to acTop.
            float acStart = endY + klinePadding + kXHeight;
            float acEnd = acStart + acHeight;
            // Needs the up point to equal the down point exactly, so any finger movement rules out
            // the tap.
            if (lastX == downX && downY == lastY && isInArea(x, acEnd - acHeight, x + kWidth, acEnd)) {//副指标区域点击事件
                // If the current key is not found, cur stays -1 and the next entry is index 0;
                // after the last entry it wraps to 0 too.
                int cur = -1;
                for (int i = 0; i < IndicatorTypes.allIndicators.length; i++) {
                    if (IndicatorTypes.allIndicators[i].equals(indicatorControl.getAuxiliaryIndicator())) {
                        cur = i;
                        break;
                    }
                }
                if (cur + 1 == IndicatorTypes.allIndicators.length || cur + 1 == -1) {
                    cur = 0;
                } else {
                    cur++;
                }
                String secondaryIndicator = IndicatorTypes.allIndicators[cur];
                if (null != clickMapListener){
                    clickMapListener.onClick(secondaryIndicator);
                }
                chartPresenter.switchIndicator(secondaryIndicator);
            }
        }
    }

    /**
     * 长按相关
     */
    private Runnable longPressRunnable = new Runnable() {//长按监听器
        // Fires 800 ms after an armed down. It sets the crosshair flag and selects the bar under
        // lastX with the same right-to-left formula handleMove uses.
        @Override
        public void run() {
            ZyLogger.d("KChartCanvasView", "postDelayed LongPressRunnable now");
            chartState.setFullScreen(true);
            float x = getPaddingLeft();
            int firstIndex = chartState.getStartIndex();
            //触摸点位于数据点信息
            int lastSelectedIndex = chartState.getDisplayCount() + firstIndex - 1 - (int) ((lastX - x) / kItemWidth);
            setLongPressIndex(lastSelectedIndex);
        }
    };

    /**
     * 取消长按的监听器
     */
    private Runnable cancelLongPressRunnable = new Runnable() {//取消长按监听器
        // Clears the crosshair flag; setLongPressIndex(-1) then tells the presenter and redraws.
        @Override
        public void run() {
            ZyLogger.d("KChartCanvasView", "postDelayed mCancleLongPressRunnable now");
            chartState.setFullScreen(false);
            setLongPressIndex(-1);
        }
    };

    /**
     * 判定触摸区域
     */
    public boolean isInArea(float l, float t, float r, float b) {
        ZyLogger.d("KChartCanvasView", "mTouchMode Last top" + t + " " + downY + " " + lastY + " " + b);
        ZyLogger.d("KChartCanvasView", "mTouchMode Last left" + l + " " + downX + " " + lastX + " " + r);

        // Edges and points are rounded to the nearest pixel. Rect.contains counts the left and top
        // edges and excludes the right and bottom ones, and both the last point and the down point
        // must lie inside, so dragging in from outside or out from inside fails.
        Rect rect = new Rect((int) (0.5f + l), (int) (0.5f + t), (int) (0.5f + r), (int) (0.5f + b));
        if (rect.contains((int) (0.5f + lastX), (int) (0.5f + lastY))) {
            ZyLogger.d("KChartCanvasView", "mTouchMode Last in area");
            if (rect.contains((int) (0.5f + downX), (int) (0.5f + downY))) {
                ZyLogger.d("KChartCanvasView", "mTouchMode Last in area");
                return true;
            }
        }
        ZyLogger.d("KChartCanvasView", "mTouchMode not in area");
        return false;
    }

    /**
     * 放大K线
     */
    private void zoomKLine(int i) { // 放大了n根k线

        // Positive counts come from spreading fingers or the bigger button, negative counts from
        // pinching in or the smaller button; the presenter applies them to the state.
        chartPresenter.onZoomScale(this, chartState, i); // 放大了n根k线


    }

    /**
     * 移动i个K线数据
     */
    public boolean moveKLine(int i) {
        // Positive counts come from a rightward drag or the left-move button; the presenter's
        // result is returned, and callers here ignore it.
        return chartPresenter.onPanMove(this, chartState, i);
    }

    /**
     * 长按某点
     */
    private void setLongPressIndex(int index) {
        // -1 hides the crosshair and deselects. Any other index is clamped into the visible range:
        // with firstIndex 100 and displayCount 60, 95 becomes 100 and 170 becomes 159.
        final int firstIndex = chartState.getStartIndex();
        final int displayCount = chartState.getDisplayCount();
        // 传入-1需要隐藏深情框,但该函数的另外一个功能是强制修正index的值，通常仅用十字光标
        if (index == -1) {
            chartState.setFullScreen(false);
            chartState.setSelectedIndex(-1);
            chartPresenter.onLongPressMove(this, chartState, -1);
        } else {
            // 修正index越界
            if (index < firstIndex) {
                index = firstIndex;
            } else if (index > firstIndex + displayCount - 1) {
                index = firstIndex + displayCount - 1;
            }
            chartState.setFullScreen(true);
            chartState.setSelectedIndex(index);
            chartPresenter.onLongPressMove(this, chartState, index);
        }
        // Redraws in both cases.
        invalidateView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The custom sizes replace those from super, and computeLayout runs last so the block tops
        // match them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measureWidth = measureWidth(widthMeasureSpec);
        int measureHeight = measureHeight(heightMeasureSpec);

        setMeasuredDimension(measureWidth, measureHeight);
        computeLayout();
    }

    /**
     * 宽
     */
    private int measureWidth(int widthMeasureSpec) {
        chartState.getStartIndex();
        int displayCount = chartState.getDisplayCount();

        int widthSize;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);

        // Exact width: kWidth is the size minus horizontal padding and each bar gets an equal
        // share, e.g. 720 - 20 = 700 over 70 bars gives 10.
        if (mode == MeasureSpec.EXACTLY) {

            widthSize = size;
            kWidth = size - getPaddingLeft() - getPaddingRight() + 0;
            itemWidth = kWidth / displayCount;
            kItemWidth = itemWidth;
        } else {
            // Otherwise the natural width is bar width times count. An AT_MOST cap shrinks it, and
            // when the result equals the limit the bar width is recomputed to fit.
            kWidth = itemWidth * displayCount;
            widthSize = (int) (kWidth + 0.5f) + getPaddingLeft() + getPaddingRight();
            if (mode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(widthSize, size);
            }
            if (widthSize == size) {
                kWidth = widthSize - getPaddingLeft() - getPaddingRight() + 0;
                itemWidth = kWidth / displayCount;
                kItemWidth = itemWidth;
            }
        }

        // Runs after the width is known and then replaces displayCount and itemWidth with values
        // based on offsetEnd.
        refreshPaintWidth2();
        ZyLogger.d("KChartCanvasView", "measureWidth: " + widthSize);

        return widthSize;
    }

    /**
     * With fewer bars than offsetEnd slots, all of them show and take only part of the width:
     * kWidth 600, offsetEnd 60, total 40 gives itemWidth 10 and paintWidth 400. Otherwise
     * offsetEnd bars fill the whole width. setItemWidth also resets kItemWidth and posts a redraw.
     */
    public void refreshPaintWidth2() {
        int total = chartState.getTotalKSize();
        int offsetEnd = chartState.getOffsetEnd();
        if (total <= offsetEnd) {
            chartState.setDisplayCount(total);
            setItemWidth(getKWidth() / offsetEnd);
            setPaintWidth(getItemWidth() * chartState.getDisplayCount());
        } else {
            chartState.setDisplayCount(offsetEnd);
            setItemWidth(getKWidth() / offsetEnd);
            setPaintWidth(getKWidth());
        }
        ZyLogger.i("refreshPaintWidth() ---> " + " kWidth : " + getKWidth() + " showLen : " + chartState.getDisplayCount() + " itenWidth : " + itemWidth);
    }

    /**
     * 高
     */
    private int measureHeight(int measureSpec) {


        int heightSize;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {


            // Portrait takes the divider out of the space it splits; landscape, with one panel,
            // does not.
            if (isPortrait()) {
                unitHeight = size
                        - getPaddingTop()
                        - getPaddingBottom()
                        - (int) (maHeight + klinePadding * 2 + kXHeight + 0.5f + acDivHeight);
            } else {
                unitHeight = size
                        - getPaddingTop()
                        - getPaddingBottom()
                        - (int) (maHeight + klinePadding * 2 + kXHeight + 0.5f);
            }


            // Example in portrait: size 1000, no padding, and 200 px of fixed blocks leave 800,
            // which over 8 units gives unitHeight 100, kHeight 400 and acHeight 200.
            unitHeight = unitHeight / (4 + 2 * panelCount);
            kHeight = unitHeight * 4;
            acHeight = unitHeight * 2;
            heightSize = size;
        } else {
            // Without an exact height each unit is itemHeight. When an AT_MOST cap is hit the
            // units are recomputed from the capped height, and this path always takes the divider
            // out.
            unitHeight = itemHeight;
            kHeight = itemHeight * 4;
            acHeight = itemHeight * 2;
            heightSize = getPaddingBottom() + getPaddingTop()
                    + (int) (maHeight + klinePadding * 2 + kHeight + kXHeight + acHeight * panelCount + acDivHeight + 0.5f);
            if (mode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(heightSize, size);
            }
            if (heightSize == size) {
                //动态改变内容高
                unitHeight = (float) (heightSize - getPaddingTop()
                        - getPaddingBottom()
                        - (int) (maHeight + klinePadding * 2 + kXHeight + acDivHeight + 0.5f)) / (4 + 2 * panelCount);
                kHeight = unitHeight * 4;
                acHeight = unitHeight * 2;
            }
        }
        return heightSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilds the layout on each frame so the tops follow any size changed since measure.
        computeLayout();
        drawChart(canvas);
    }

    protected void drawChart(Canvas canvas) {
        //设置画布宽高
        DrawUtils.setClip(0, 0, contentWidth, contentHeight, canvas);
        // Refreshed first because getMax and getMin, used by the axis, the price mapping and the
        // crosshair, read these two fields.
        kLineIndicator = (KlineIndicator) getIndicator("KLINE");
        kLineIndicator.update(getChartState());
        maIndicator = (MaIndicator) getIndicator("KLINE_MA");
        maIndicator.update(getChartState());

        drawBackground(canvas);
        if (isPortrait) {
            drawButtons(canvas);
        } else {
            // Called here for its side effect of raising yLabelPadding before grid and axis use
            // it; the returned text is not used here.
            getFindInducatorTips();
        }
        drawGrid(canvas);
        drawYAxis(canvas);
        drawKLine(canvas);
        drawMa(canvas);
        drawCrosshair(canvas);
        // Drawn last so the loading box lies over everything else.
        drawLoading(canvas);
    }



    /**
     * 绘制背景
     */
    private void drawBackground(Canvas canvas) {
        // DrawUtils paints are shared statics, so the rect paint is reset after use.
        DrawUtils.drawFillRect(0, 0, contentWidth, contentHeight, backgroundColor, canvas);
        DrawUtils.paintRect.reset();
    }

    /**
     * Outlines the padded price block and the first lower panel, then draws three row lines across
     * the price block.
     */
    private void drawGrid(Canvas canvas) {
        float childTotalWidth = kWidth;


        //绘制边框
        float drawMainHeight = kHeight + klinePadding * 2; //包括顶部和底部的padding
        mainBlockHeight = drawMainHeight;
        DrawUtils.paintRect.setStrokeWidth(lineSizeX);
        DrawUtils.drawRect(leftX, mainTop, childTotalWidth, drawMainHeight, lineColor, canvas);

        DrawUtils.drawRect(leftX, acTop, childTotalWidth, acHeight, lineColor, canvas);

        //绘制网格
        DrawUtils.paintPath.setStrokeWidth(lineSizeX);
        DrawUtils.paintPath.setColor(lineColor);

        Path line = new Path();

        float maxX = leftX + childTotalWidth;

        // Example: kHeight 400, yLabelPadding 15, klinePadding 10 gives (400 - 15 + 20) / 4 =
        // 101.25, so lines sit at mainTop + 15 + 101.25 * i.
        float columnHeight = (kHeight - yLabelPadding + klinePadding * 2) / 4;

        for (int i = 1; i < 4; i++) {
            //yBase是y轴，y轴代表一个数据的量
            float yBase = mainTop + i * columnHeight + yLabelPadding;

            line.moveTo(leftX, yBase);
            line.lineTo(maxX, yBase);
            DrawUtils.drawPath(line, lineColor, canvas);
            line.reset();
        }

        //绘制ac的中线
        line.moveTo(leftX, acTop + acHeight / 2);
        line.lineTo(maxX, acTop + acHeight / 2);
        DrawUtils.drawPath(line, lineColor, canvas);
        line.reset();

        if (isPortrait) {
            //绘制第二副图的边框

            DrawUtils.drawRect(leftX, acBottomTop, childTotalWidth, acHeight, lineColor, canvas);

            // acBottomTop + unitHeight is the middle of the second panel, since acHeight is two
            // units on both measure paths.
            line.moveTo(leftX, acBottomTop + unitHeight);
            line.lineTo(leftX + childTotalWidth, acBottomTop + unitHeight);
            DrawUtils.drawPath(line, lineColor, canvas);
            line.reset();

            DrawUtils.paintPath.setStrokeWidth(lineSizeX);
            DrawUtils.paintPath.setPathEffect(null);
            // Solid lines at the bottom of the price block and the top of the second panel.
            for (float yBase : new float[]{mainTop + drawMainHeight, acBottomTop}) {
                line.moveTo(leftX, yBase);
                line.lineTo(leftX + childTotalWidth, yBase);
                DrawUtils.drawPath(line, lineColor, canvas);
                line.reset();
            }
        }

        // Resets the shared path paint after the stroke width and effect changes above.
        DrawUtils.paintPath.reset();
    }

    /**
     * 绘制Y坐标轴数据
     */
    private void drawYAxis(Canvas canvas) {
        float leftX = getPaddingLeft();
        float mainTop = getPaddingTop() + maHeight;
        float annotateHeight;
        DrawUtils.paintNum.setColor(textColor);


        //k高
        float maxY = getMax();
        //坐标系转化的比例
        float scale = (maxY - getMin()) / (kHeight - yLabelPadding);

        // Price at mainTop. Example: max 110, min 100, kHeight 220, yLabelPadding 20, klinePadding
        // 10 gives scale 0.05 and maxVal 110 + 0.5 + 1 = 111.5.
        float maxVal = maxY + (scale * klinePadding) + yLabelPadding * scale;

        //y轴的网格像素高度
        annotateHeight = (kHeight - yLabelPadding + klinePadding * 2) / 4;
        //y轴的网格对应的数值
        float v = scale * annotateHeight;


        //绘制第一幅图的Y坐标轴数据---y轴数据,取出了上下为0的,因为有上下padding
        for (int i = 0; i <= 4; i++) {
            // The top label shows only when yLabelPadding is 0. Labels 1 to 4 sit under each row
            // line; with the numbers above, label 1 reads 107.75 at mainTop + 75, which matches
            // priceToY, and label 4 lands at the bottom of the padded block.
            if (i == 0) {
                if (0 == yLabelPadding) {
                    //当最顶部的值等于图像的最顶部，绘制完整
                    DrawUtils.drawString(ValueUtil.formatPrice(maxVal - v * i), yTextSize, lineSizeX + leftX, i * annotateHeight + mainTop - (0 - lineSizeX), DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
                }
            } else {
                DrawUtils.drawString(ValueUtil.formatPrice(maxVal - v * i - yLabelPadding * scale), yTextSize, lineSizeX + leftX, yLabelPadding + (i * annotateHeight + mainTop - 0), DrawUtils.RIGHT, DrawUtils.TOP, canvas);
            }

        }

        // Portrait labels both lower panels; landscape labels only the auxiliary indicator, and
        // only when indicatorControl is set.
        if (isPortrait) {
            //绘制Y坐标轴数据
            drawIndicatorTitle(canvas, chartState.getSecondaryIndicator());
            drawIndicatorTitle(canvas, chartState.getSubIndicator());
        } else {
            if (this.indicatorControl != null) {
                //绘制Y坐标轴数据
                drawIndicatorTitle(canvas, this.indicatorControl.getAuxiliaryIndicator());
            }
        }
    }

    /**
     * Sets the shared text paint size, then draws the indicator's labels through drawIndicator.
     */
    private void drawIndicatorTitle(Canvas canvas, String indicator) {
        int offsetX = getPaddingLeft();

        int offsetY = getPaddingTop();
        //指标文字左间距
        offsetX += DrawUtils.stringWidthWithOneWord(xTextSize);
        //K指标名称
        DrawUtils.paintNum.setTextSize(xTextSize);
        //K指标数据text
        drawIndicator(canvas, indicator);
    }

    /**
     * Static, so every instance in the process shares it; entries stay until clearCache.
     */
    private static ArrayMap<String, ChartRenderer> curveCache = new ArrayMap<>();

    public void clearCache() {
        if (curveCache != null) {
            curveCache.clear();
        }
    }

    /**
     * The key joins the indicator's own key and the requested key with symbol, period, fq and
     * orientation. When the factory returns null nothing is drawn and nothing is cached.
     */
    private void drawIndicator(Canvas canvas, String indicatorKey) {
        Indicator2 indicator = getIndicator(indicatorKey);
        if (indicator == null) {
            return;
        }

        String key = chartState.getSymbol() + ":" + indicator.getKey() + ":" + indicatorKey + ":" + chartState.getPeriod() + ":" + chartState.getFq() + ":" + isPortrait;

        ChartRenderer cur = curveCache.get(key);
        if (cur != null) {
            cur.drawLabels(getChartState(), canvas);
            return;
        }
        cur = IndicatorRendererFactory.create(indicatorKey, indicator, this);
        if (null == cur) {
            return;
        }
        curveCache.put(key, cur);
        cur.drawLabels(getChartState(), canvas);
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
        // Reattaching registers again through the check above.
        EventBus.getDefault().unregister(chartPresenter);
    }

    private void drawKLine(Canvas canvas) {
        // Candles first, then their labels on top.
        drawIndicatorSeries(canvas, kLineIndicator);
        drawIndicator(canvas, "KLINE");
    }


    private void drawMa(Canvas canvas) {


        // Portrait draws the MA, both lower panel series and the MA labels, then asks the
        // presenter to refresh both lower panel indicators.
        if (isPortrait) {
            drawIndicatorSeries(canvas, maIndicator);
            drawIndicatorSeries(canvas, getIndicator(chartState.getSecondaryIndicator()));
            drawIndicatorSeries(canvas, getIndicator(chartState.getSubIndicator()));

            drawIndicator(canvas, "KLINE_MA");


            getChartPresenter().refreshIndicator(chartState.getSecondaryIndicator());
            getChartPresenter().refreshIndicator(chartState.getSubIndicator());
        } else { //横屏
            //显示MA指标值
            if (indicatorControl != null) {
                // Landscape draws a series for each master indicator, but labels only for
                // KLINE_MA, then draws the auxiliary series and the found tips.
                for (String master : indicatorControl.getMasterIndicators()) {
                    drawIndicatorSeries(canvas, getIndicator(master));
                    if ("KLINE_MA".equals(master)) {
                        drawIndicator(canvas, "KLINE_MA");
                    }
                }

                drawIndicatorSeries(canvas, getIndicator(indicatorControl.getAuxiliaryIndicator()));
                getChartPresenter().refreshIndicator(indicatorControl.getAuxiliaryIndicator());
            }
            //显示k线是否有周期
            drawFoundTips(canvas);
        }
    }

    /**
     * 显示只要存在一条曲线有数据则显示周期说明
     */
    private String getFindInducatorTips() {

        // Only master indicators that have the current period count. Each adds its description and
        // the title of its first curve when that curve has data, and a non-empty result raises
        // yLabelPadding to make room for the tips line.
        if (indicatorControl != null) {


            List<String> masterIndicators = indicatorControl.getMasterIndicators();

            StringBuilder sb = new StringBuilder();

            for (String key : masterIndicators) {

                if (IndicatorUtils.getInstance().isHasPeriod(key, chartState.getPeriod())) {
                    Indicator2 indicator = getIndicator(key);

                    String description = indicator.getDescription();
                    if (!TextUtils.isEmpty(description)) {
                        sb.append(description).append(" ");//上图说明
                    }

                    List<CurveBean> curves1 = indicator.getCurves(kWidth, 0);
                    //  curves1  曲线的每个元素 按规范  一定包含一条显示线
                    if (!CheckUtil.isEmpty(curves1) && !CheckUtil.isEmpty(curves1.get(0).getData())) {

                        sb.append(curves1.get(0).getTitle());
                    }
                }
            }
            if (!CheckUtil.isEmpty(sb.toString())) {
                yLabelPadding = DrawUtils.stringHeightWithPaint(yTextSize) + SizeUtils.dp2px(5);
            }
            return sb.toString();
        }

        return "";
    }

    private void drawIndicatorValues(Canvas canvas, float startX, float startY) {
        if (indicatorControl != null) {
            // textOffsetX holds the right end of the text drawn so far; each piece is drawn ending
            // at it.
            textOffsetX = startX;
            textOffsetY = startY;
            int lineCount = 0;
            for (String master : indicatorControl.getMasterIndicators()) {
                StringBuilder sb = new StringBuilder();

                if (IndicatorUtils.getInstance().isHasPeriod(master, chartState.getPeriod())) { // 当前周期与不存在当前周期的指标不显示
                    Indicator2 indicator = getIndicator(master);

                    //指标说明
                    String description = indicator.getDescription();
                    if (!TextUtils.isEmpty(description)) {
                        sb.append(description);
                    }
                    DrawUtils.paintNum.setTextSize(yTextSize);


                    //得知单位文本的宽度
                    int singleDescWidth = DrawUtils.stringWidthWithPaint(sb.toString(), DrawUtils.paintNum);
                    textOffsetX += SizeUtils.dp2px(2) + singleDescWidth; //2dp   每个文字的区域间隔
                    // Wraps once the right end reaches kWidth, restarting at startX plus this
                    // piece and a gap.
                    if (textOffsetX >= kWidth) { //如果超过了，就换行
                        textOffsetX = singleDescWidth + startX + SizeUtils.dp2px(textOffsetXInc);
                        lineCount++;
                        // Each wrap moves down by (yLabelPadding - 5dp) * lineCount + 7dp, so the
                        // step grows with every extra line.
                        textOffsetY += (yLabelPadding - SizeUtils.dp2px(5)) * lineCount + SizeUtils.dp2px(7);
                    }

                    DrawUtils.drawString(sb.toString(), yTextSize, Color.parseColor("#E5B43E"), textOffsetX - singleDescWidth, textOffsetY, canvas);


                    //指标数据
                    List<CurveBean> curveBeans = indicator.getCurves(kWidth, startX);


                    if (!CheckUtil.isEmpty(curveBeans)) {
                        for (int i = 0; i < curveBeans.size(); i++) {
                            CurveBean curveBean = curveBeans.get(i);
                            StringBuilder pointStr = new StringBuilder();
                            if (!CheckUtil.isEmpty(curveBean.getColor())) {
                                DrawUtils.paintNum.setColor(Color.parseColor(curveBean.getColor()));
                            }
                            DrawUtils.paintNum.setTextSize(yTextSize);

                            if (!CheckUtil.isEmpty(curveBean.getTitle())) {
                                if (indicator instanceof ServerIndicator) {
                                    ServerIndicator mServerIndicator = ((ServerIndicator) indicator);
                                    if (!CheckUtil.isEmpty(curveBean.getData()) && !CheckUtil.isEmpty(mServerIndicator.getKlineList()) && !CheckUtil.isEmpty(curveBean.getId())) {

                                        int startIndex;
                                        // Values come from the selected bar while the crosshair
                                        // shows, otherwise from startIndex, clamped to the last
                                        // K-line.
                                        if (chartState.isFullScreen()) {

                                            startIndex = chartState.getSelectedIndex();

                                        } else {
                                            startIndex = chartState.getStartIndex();


                                        }


                                        if (startIndex >= mServerIndicator.getKlineList().size()) {
                                            startIndex = mServerIndicator.getKlineList().size() - 1;
                                        }

                                        // The curve point is found by that K-line's time; a result
                                        // outside the data shows "--".
                                        int index = mServerIndicator.findIndexByTime(mServerIndicator.getKlineList().get(startIndex).time, curveBean.getData());

                                        if (index < curveBean.getData().size() && index >= 0) {
                                            pointStr.append(curveBean.getTitle()).append(": ").append(NumberUtils.format(curveBean.getData().get(index).getValue(), 2, true));
                                        } else {
                                            pointStr.append(curveBean.getTitle()).append(": ").append("--");
                                        }
                                    }
                                }
                            }

                            // Only value text built for server indicator curves with a title, data
                            // and an id is drawn; other curves add nothing.
                            if (!CheckUtil.isEmpty(pointStr.toString())) {//单个曲线中的文本的宽度
                                int eachDescWidth = DrawUtils.stringWidthWithPaint(pointStr.toString(), DrawUtils.paintNum);
                                textOffsetX = textOffsetX + eachDescWidth + SizeUtils.dp2px(textOffsetXInc);
                                if (textOffsetX >= kWidth) {
                                    //超出的话，就向下一行换行
                                    textOffsetX = startX + eachDescWidth + SizeUtils.dp2px(textOffsetXInc);
                                    lineCount++;//总共的行数
                                    textOffsetY += (yLabelPadding - SizeUtils.dp2px(5)) * lineCount + SizeUtils.dp2px(7);
                                }
                                DrawUtils.drawString(String.valueOf(pointStr), yTextSize, textOffsetX - eachDescWidth, textOffsetY, canvas);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the found label at the top of the price block, inside the yLabelPadding band, and the
     * indicator values after it on the same baseline.
     */
    private void drawFoundTips(Canvas canvas) {
        if (!TextUtils.isEmpty(getFindInducatorTips())) {
            DrawUtils.paintNum.setTextSize(yTextSize);
            String foundTips = "当前范围找到：";
            float startX = DrawUtils.stringWidthWithPaint(foundTips, DrawUtils.paintNum) + leftX + SizeUtils.dp2px(5);
            float startY = mainTop + yLabelPadding - SizeUtils.dp2px(2);
            DrawUtils.drawString(foundTips, yTextSize, Color.parseColor("#4B5569"), leftX + SizeUtils.dp2px(5), startY, canvas);
            drawIndicatorValues(canvas, startX, startY);
        }
    }

    /**
     * 绘制
     */
    private void drawIndicatorSeries(Canvas canvas, Indicator2 indicator) {
        // Keyed by indicator type rather than the requested key. The indicator must be non-null,
        // and the renderer the factory makes is cached before it draws.
        String key = chartState.getSymbol() + ":" + indicator.getKey() + ":" + indicator.getType() + ":" + chartState.getPeriod() + ":" + chartState.getFq() + ":" + isPortrait;
        ChartRenderer cur = curveCache.get(key);
        if (cur != null) {
            cur.drawGraph(getChartState(), canvas);
            return;
        }
        cur = IndicatorRendererFactory.create(indicator.getType(), indicator, this);
        curveCache.put(key, cur);
        cur.drawGraph(getChartState(), canvas);
    }

    private Indicator2 getIndicator(String type) {
        // Indicators come from the factory for the current state and orientation.
        return IndicatorFactory.getIndicator(type, getChartState(), isPortrait);
    }


    /**
     * 绘制十字交叉线
     */
    private void drawCrosshair(Canvas canvas) {

        // Needs data and the crosshair flag.
        if (chartState.getTotalKSize() == 0) return;
        boolean mLongPressed = chartState.isFullScreen();
        int mLongPressIndex = chartState.getSelectedIndex();
        if (!mLongPressed) {
            return;
        }
        canvas.save();
        int isSelIndex = chartState.getStartIndex();
        chartState.getDisplayCount();
        float mLeft = getPaddingLeft();
        float mMainTop = mainTop;
        float mSubBlockBottom = kHeight + mainTop + klinePadding * 2;
        float mSubTop = acTop;
        float mRight = getPaddingLeft() + kWidth;
        float mSubBottom = acTop + acHeight * panelCount + acDivHeight;
        // Clamps the lastY field itself into the span from the price block top to the last panel
        // bottom.
        if (lastY < mMainTop)
            lastY = mMainTop;
        else if (lastY > mSubBottom) lastY = mSubBottom;
        // Counts from the right end: paintWidth 600, left 10, selected 105, start 100 and
        // itemWidth 10 give 600 + 10 - 50 - 5 = 555, the centre of the sixth bar from the right.
        float selectedX = paintWidth + mLeft - (chartState.getSelectedIndex() - isSelIndex) * itemWidth - itemWidth / 2;
        float lastPointY = lastY;
        float y = SizeUtils.dp2px(getContext(), 2);
        boolean inMainBlock = lastY >= mMainTop && lastY < mSubBlockBottom;
        boolean inSubBlock = lastY > mSubTop && lastY <= mSubBottom;
        Path path = new Path();
        DrawUtils.paintPath.setStrokeWidth(lineSizeX);
        // The vertical line is drawn in two segments, leaving the x-axis band between them empty.
        path.moveTo(selectedX, mMainTop);
        path.lineTo(selectedX, mSubBlockBottom);
        path.moveTo(selectedX, mSubTop);
        path.lineTo(selectedX, mSubBottom);
        DrawUtils.drawPath(path, textColor, canvas);
        path.reset();
        // The horizontal line, the point and the value box appear only in the price block or a
        // lower panel; in the x-axis band only the vertical line and the date are drawn.
        if (inMainBlock || inSubBlock) {
            path.moveTo(mLeft, lastY);
            path.lineTo(mRight, lastY);

            DrawUtils.drawPath(path, textColor, canvas);
            path.reset();

            if (isPortrait) {
                DrawUtils.drawPoint(selectedX, lastY, 8, pointColor, canvas);
            } else {
                DrawUtils.drawPoint(selectedX, lastY, 6, pointColor, canvas);
            }

            DrawUtils.paintNum.setColor(textColor);
            DrawUtils.paintNum.setTextSize(yTextSize);
            String value;
            float width;
            float height;
            float centerY;
            if (inMainBlock) {
                value = formatYValue();
                width = (DrawUtils.stringWidthWithPaint(value, DrawUtils.paintNum) + 2 * y);
                height = DrawUtils.stringHeightWithPaint(value, DrawUtils.paintNum) + 2 * y;
                //把标签中心限制在主图范围内
                centerY = mSubBlockBottom - height / 2;
                // Keeps the box centre within top + h/2 and bottom - h/2, and otherwise follows
                // the finger.
                if (!(lastPointY >= centerY)) {
                    centerY = mMainTop + height / 2;
                    if (!(lastPointY <= centerY)) {
                        centerY = lastPointY;
                    }
                }
            } else {
                value = formatCrosshairValue();
                ZyLogger.i("这里是绘制长按时的Y轴提示信息 yStr ---> " + value);
                width = (DrawUtils.stringWidthWithPaint(value, DrawUtils.paintNum) + 2 * y);
                height = DrawUtils.stringHeightWithPaint(value, DrawUtils.paintNum) + 2 * y;
                //把标签中心限制在副图范围内
                centerY = mSubBottom - height / 2;
                if (!(lastPointY >= centerY)) {
                    centerY = height / 2 + mSubTop;
                    if (!(lastPointY <= centerY)) {
                        centerY = lastPointY;
                    }
                }
            }
            float centerX;
            // The value box goes on the side away from the selected bar, so it does not cover it.
            if (selectedX < (kWidth / 2 + mLeft)) {
                centerX = mRight - width;
            } else {
                centerX = mLeft;
            }
            DrawUtils.drawFillRect(centerX, centerY - height / 2, width, height, fillColor, canvas);
            DrawUtils.drawRect(centerX, centerY - height / 2, width, height, textColor, canvas);
            DrawUtils.drawString(value, yTextSize, centerX + width / 2, centerY, DrawUtils.HCENTER, DrawUtils.VCENTER, canvas);
        }
        float dateX = selectedX;
        // The date box sits at the top of the x-axis band, shifted sideways to stay between the
        // left and right edges.
        float top = mSubTop - kXHeight;
        DrawUtils.paintNum.setTextSize(xTextSize);
        DrawUtils.paintNum.setColor(textColor);
        if (!CheckUtil.isEmpty(kLineIndicator.getKline(mLongPressIndex)) && !CheckUtil.isEmpty(kLineIndicator.getKline(mLongPressIndex).time)) {

            String date = kLineIndicator.getKline(mLongPressIndex).time;
            float w1 = (DrawUtils.stringWidthWithPaint(date, DrawUtils.paintNum) + 2 * y);
            float h1 = DrawUtils.stringHeightWithPaint(date, DrawUtils.paintNum) + 2 * y;
            float mVolumeMaTitleStartY = top;

            if (dateX - w1 / 2 < mLeft) {
                dateX = mLeft + w1 / 2;
            } else if (dateX + w1 / 2 > mRight) {
                dateX = mRight - w1 / 2;
            }
            DrawUtils.drawFillRect(dateX - w1 / 2, mVolumeMaTitleStartY, w1, h1, fillColor, canvas);
            DrawUtils.drawRect(dateX - w1 / 2, mVolumeMaTitleStartY, w1, h1, textColor, canvas);
            DrawUtils.drawString(date, xTextSize, dateX, mVolumeMaTitleStartY + h1 / 2, DrawUtils.HCENTER, DrawUtils.VCENTER, canvas);
        }
        canvas.restore();
    }


    /**
     * 获取用于显示长按的动态Y值
     */
    private String formatYValue() {
        // Inverse of priceToY, giving the price at lastY. With max 110, min 100, kHeight 220,
        // yLabelPadding 20 and klinePadding 10, lastY = mainTop + 75 gives 110 + 0.5 - 0.05 * 55 =
        // 107.75.
        float maxVal = getMax();
        float minVal = getMin();
        ValueUtil.formatPrice((maxVal - minVal) / (kHeight - yLabelPadding) * (getPaddingTop() + maHeight + kHeight + klinePadding - lastY) + minVal);
        float scaleList = (maxVal - minVal) / (kHeight - yLabelPadding);
        return ValueUtil.formatPrice(maxVal + klinePadding * scaleList - scaleList * (lastY - mainTop - yLabelPadding));
    }

    /**
     * 获取用于显示长按的交叉Y值
     */
    private String formatCrosshairValue() {

        // Portrait: the first panel maps lastY linearly onto the volume range, cut to a whole
        // number, and the second maps it onto the AC range. Landscape uses volume. Example:
        // acHeight 200, volume 0 to 1,000,000, and a finger 50 px below the panel top gives 150 *
        // 1,000,000 / 200 = 750,000.
        float secondaryViewY = getPaddingTop() + maHeight + kHeight + klinePadding * 2 + kXHeight;
        String value;
        if (isPortrait) {
            //显示主副图交叉点信息
            if (lastY < acHeight + secondaryViewY) {
                //Volume is default
                value = "" + (long) ((secondaryViewY + acHeight - lastY) * (chartState.getMaxVolume() - chartState.getMinVolume()) / acHeight
                        + chartState.getMinVolume());
            } else {
                value = ValueUtil.formatPrice((secondaryViewY + 2 * acHeight + acDivHeight - lastY) * (chartState.getMaxAc() - chartState.getMinAc()) / acHeight
                        + chartState.getMinAc());
            }
        } else {
            //显示副图交叉点信息
            value = ValueUtil.formatPrice((secondaryViewY + acHeight - lastY) * (chartState.getMaxVolume() - chartState.getMinVolume()) / acHeight
                    + chartState.getMinVolume());
        }
        return value;
    }

    /**
     * 绘制按钮
     */
    private void drawButtons(Canvas canvas) {
        float left = DrawUtils.stringWidthWithOneWord(yTextSize);

        //用于锚定基准点，避免随着界面刷新而变化位置
        indicatorTop = getPaddingTop() + maHeight + kHeight + klinePadding - buttonSize;
        //指标文字左间距
        left = getPaddingLeft() + (left / 2) + lineSizeX;
        float itemWidth = kWidth / 7;


        // Collapsed, only full screen and open show; expanded, six buttons fill slots 0 to 5.
        if (!isOpen) {
            DrawUtils.drawBitmap(fillScreenBitmap, left, indicatorTop, buttonSize, buttonSize, canvas);
            DrawUtils.drawBitmap(openBitmap, left + itemWidth * 1, indicatorTop, buttonSize, buttonSize, canvas);
        } else {
            DrawUtils.drawBitmap(fillScreenBitmap, left, indicatorTop, buttonSize, buttonSize, canvas);
            DrawUtils.drawBitmap(biggerBitmap, left + 1 * itemWidth, indicatorTop, buttonSize, buttonSize, canvas);
            DrawUtils.drawBitmap(smallerBitmap, left + 2 * itemWidth, indicatorTop, buttonSize, buttonSize, canvas);
            DrawUtils.drawBitmap(leftBitmap, left + 3 * itemWidth, indicatorTop, buttonSize, buttonSize, canvas);
            DrawUtils.drawBitmap(rightBitmap, 4 * itemWidth + left, indicatorTop, buttonSize, buttonSize, canvas);
            DrawUtils.drawBitmap(closeBitmap, left + itemWidth * 5, indicatorTop, buttonSize, buttonSize, canvas);
        }
    }

    /**
     * Centres a box 1.5 times the text width and twice the text height in the price block, then
     * resets the shared paints.
     */
    private void drawLoading(Canvas canvas) {
        canvas.save();
        if (isLoading) {
            float mTextSize = xTextSize;
            float mWidth = kWidth / 2 + getPaddingLeft();
            float mHeight = getPaddingTop() + maHeight + klinePadding + kHeight / 2;
            DrawUtils.paintNum.setTextSize(mTextSize);
            float h = DrawUtils.stringHeightWithPaint(mTextSize) * 2;
            float w = DrawUtils.stringWidthWithPaint("加载中...", DrawUtils.paintNum) * 3 / 2.0f;
            DrawUtils.drawFillRect(mWidth - w / 2, mHeight - h / 2, w, h, lineColor, canvas);
            DrawUtils.paintRect.setStrokeWidth(lineSize);
            DrawUtils.drawRect(mWidth - w / 2, mHeight - h / 2, w, h, textColor, canvas);
            DrawUtils.paintNum.setColor(textColor);
            DrawUtils.drawString("加载中...", mTextSize, mWidth, mHeight, DrawUtils.HCENTER, DrawUtils.VCENTER, canvas);
            DrawUtils.paintNum.reset();
            DrawUtils.paintRect.reset();
        }
        canvas.restore();
    }


    /**
     * 刷新视图
     */
    public void invalidateView() {
        // postInvalidate also works from threads other than the UI thread.
        postInvalidate();
    }

    private boolean computePortrait() {
        Configuration configuration = getResources().getConfiguration();
        int ori = configuration.orientation;
        // 2 matches Configuration.ORIENTATION_LANDSCAPE, so square and undefined orientations
        // count as portrait.
        return ori != ORIENTATION_LANDSCAPE;
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    /**
     * The portrait chart with its two sub panels, under the name the presenter uses. The presenter
     * passes it to IndicatorFactory where this view passes isPortrait, so both reach the same cached
     * indicators.
     */
    public boolean isFullScreen() {
        return isPortrait;
    }

    /** The portrait chart, whose selected sub indicator (MACD, RSI) draws in the second sub panel. */
    public boolean isSupportLand() {
        return isPortrait;
    }

    public boolean isShowMa() {
        return chartState.isMaVisible();
    }

    /**
     * The MA maximum wins when it is above the K-line high, but only while the MA minimum is above
     * 0; without a K-line indicator the high starts at 0.
     */
    public float getMax() {
        float high = 0;
        KlineIndicator kLineIndi = kLineIndicator;
        if (kLineIndi != null) {
            high = kLineIndi.getMaxHigh();
        }

        MaIndicator tempMaIndi = maIndicator;
        if (tempMaIndi != null && tempMaIndi.getMinValue() > 0 && maIndicator.getMaxValue() > high) {
            return maIndicator.getMaxValue();
        }

        return high;
    }

    /**
     * Mirrors getMax: the MA minimum wins when it is below the K-line low and still above 0.
     */
    public float getMin() {
        float low = 0;
        KlineIndicator kLineIndi = kLineIndicator;
        if (kLineIndi != null) {
            low = kLineIndi.getMinLow();
        }
        MaIndicator tempMaIndi = maIndicator;
        if (tempMaIndi != null && tempMaIndi.getMinValue() > 0 && maIndicator.getMinValue() < low) {
            return maIndicator.getMinValue();
        }

        return low;
    }

    //把价格转换成Y坐标
    public float priceToY(final float value) {


        //加上 padding
        float y = mainTop + klinePadding;
        float max = getMax();
        float min = getMin();

        //对应的高度
        float baseY = y + this.kHeight;

        // Price max maps to mainTop + klinePadding + yLabelPadding and min to mainTop +
        // klinePadding + kHeight. With max 110, min 100, kHeight 220 and yLabelPadding 20, a price
        // of 105 sits 100 px above that bottom.
        y = baseY - (((value - min) / (max - min)) * (kHeight - yLabelPadding));
        return y;
    }

    public float valueToY(float value, float max, float min, boolean active) {
        float y = acTop;

        // Active values go to the portrait second panel, one panel plus the divider lower.
        if (active) {
            y = y + acHeight + acDivHeight;
        }

        // A flat range draws at the panel bottom. Example: value 50 in 0 to 100, acTop 470,
        // acHeight 200 gives 570, and 772 when active with a divider of 2.
        if (max == min) {
            return y + acHeight;
        }

        return y + acHeight - ((value - min) / (max - min) * acHeight);
    }

    //把值转换成Y坐标
    public float valueToYNoAc(float value, float max, float min) {
        // Always maps into the first lower panel.
        return valueToY(value, max, min, false);
    }


    /**
     * Distance between the first two pointers, or 0 with a single pointer.
     */
    private float pointerDistance(MotionEvent event) {
        float distance = 0f;
        if (event.getPointerCount() > 1) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);

            distance = (float) Math.sqrt(x * x + y * y);
        }


        return distance;
    }

    private void trackVelocity(MotionEvent event) {
        // The tracker is obtained lazily and recycled on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }


    public Bitmap decodeScaledBitmap(int resId, int width, int height) {
        // First decode with inJustDecodeBounds=true to check dimensions
        Bitmap decodeResource;
        // With inJustDecodeBounds set, the first decode only fills outWidth and outHeight; any
        // bitmap it does return is recycled before the real decode.
        final BitmapFactory.Options optionsSource = new BitmapFactory.Options();
        optionsSource.inJustDecodeBounds = true;
        decodeResource = BitmapFactory.decodeResource(AppContext.getContext().getResources(), resId, optionsSource);

        optionsSource.inJustDecodeBounds = false;
        final int reqWidth = width;
        final int reqHeight = height;
        calculateInSampleSize(optionsSource, reqWidth,
                reqHeight);
        // Decodes at 16 bits per pixel with no alpha channel, from the application's resources
        // rather than this view's context.
        optionsSource.inPreferredConfig = Bitmap.Config.RGB_565;
        optionsSource.inPurgeable = true;
        optionsSource.inInputShareable = true;
        if (decodeResource != null && !decodeResource.isRecycled()) {
            decodeResource.recycle();
        }
        decodeResource = BitmapFactory.decodeResource(AppContext.getContext().getResources(),
                resId, optionsSource);
        return decodeResource;
    }

    public int calculateInSampleSize(BitmapFactory.Options options,
                                     int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Scales by the shorter side: a 300 x 200 image with a 65 target gives round(200 / 65) =
        // 3, a 100 x 150 image gives round(100 / 65) = 2, and an image within the target stays at
        // 1.
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    public void setPaintWidth(float mPaintWidth) {
        this.paintWidth = mPaintWidth;
    }

    public float getPaintWidth() {
        return paintWidth;
    }

    public void setItemWidth(float itemWidth) {
        this.itemWidth = itemWidth;
        // kItemWidth ignores the value passed: with kWidth 600 and offset 0 it becomes 600 / 60 =
        // 10.
        this.kItemWidth = kWidth / (chartState.getOffset() + 60);
        postInvalidate();
    }

    public float getItemWidth() {
        return itemWidth;
    }

    public float getKHeight() {
        return kHeight;
    }

    public float getKWidth() {
        return kWidth;
    }


    public void setLoading(boolean loading) {
        isLoading = loading;
    }


    public float getLineSizeX() {
        return lineSizeX;
    }


    public float getDefaultLineSizeX() {
        // Reads the dimension again on every call, unlike lineSizeX, which init sets once.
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

    private static final int ORIENTATION_LANDSCAPE = 2;

    public Bitmap getEyeBitmap() {
        return eyeBitmap;
    }

    public void setEyeBitmap(Bitmap eyeBitmap) {
        this.eyeBitmap = eyeBitmap;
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
        return ldjcRotate90Bitmap;
    }

    public Bitmap getLdjcRotate91StartBitmap() {
        return ldjcRotate91Bitmap;
    }

    public Bitmap getLdjcRotate92StartBitmap() {
        return ldjcRotate92Bitmap;
    }

    public Bitmap getLightingBitmap() {
        return lightingBitmap;
    }

    public float getMainBorderY0() {
        // Value from the last computeLayout.
        return mainTop;
    }

}
