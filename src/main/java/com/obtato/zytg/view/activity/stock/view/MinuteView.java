package com.obtato.zytg.view.activity.stock.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;

import com.obtato.zytg.dz.app.main.market.quotation.PointSupplement;
import com.obtato.zytg.model.bean.TimeBean;
import com.obtato.zytg.model.bean.stock.bean.MinuteBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DrawUtils;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.common.ValueUtil;
import com.zy.core.utils.dimen.SizeUtils;
import com.zy.core.utils.log.ZyLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MinuteView extends View {

    /**
     * Shared by drawVolumeBars and drawPriceLines; each resets it before building a segment, so it
     * only ever holds the most recently drawn segment's price line, which drawAreaFill copies.
     */
    private Path linePath;
    private Path avgPath;
    private int lineColor;
    private int avgLineColor;
    private int avgLabelColor;
    private int bgColor;
    private int msgBgColor;
    private int dateColor;
    private float textSizeX;
    private float textSizeSmall;
    private float textSizeY;
    private int auctionBgColor;
    private int redColor;
    private int greenColor;
    private int titleColor;
    private int blockColor;
    private int whiteColor;
    private int grayPointColor;
    private int gridColor;
    /**
     * 分时点数量及左右边线数量
     */
    private int minuteCount;
    /**
     * Number of lineWidthX-wide borders subtracted from plotWidth before dividing it into
     * minuteCount items: 2 for a single day and 6 for multi-day, set by setMinutePointCount.
     */
    int marginCount;
    /**
     * 最近一次测量时的宽高规格
     */
    public int widthSpec;
    /**
     * Both specs are public and kept from the last onMeasure so setMinutePointCount can rerun
     * measureWidth and measureHeight outside a layout pass. Before the first measure they are 0,
     * which MeasureSpec decodes as UNSPECIFIED with size 0, so the default sizes apply.
     */
    public int heightSpec;
    /**
     * 各区域高度
     */
    private float maHeight;
    /**
     * priceHeight is always 4 itemHeight and volumeHeight 2 itemHeight; both are assigned only in
     * measureHeight.
     */
    private float priceHeight;
    /**
     * Set to 0 in initAttrs and not assigned anywhere else in this class, so every gapHeight term
     * in the layout formulas currently adds nothing.
     */
    private float gapHeight;
    private float xAxisHeight;
    private float volumeHeight;
    private float itemHeight;
    private float defaultItemHeight;
    private float lineWidth;
    private float lineWidthX;
    /**
     * 绘制区域宽度及每个分时点宽度
     */
    private float plotWidth;
    /**
     * A quarter of plotWidth, recomputed in measureWidth only when auction mode is on; in other
     * modes it keeps whatever it last held, starting at 0.
     */
    private float auctionWidth;
    private float defaultItemWidth;
    /**
     * Horizontal step between consecutive minute points in the continuous area; point i of a
     * segment is drawn at the segment start plus i * itemWidth.
     */
    private float itemWidth;
    /**
     * Step between auction points; measureWidth sets it only in auction mode, by dividing the
     * auction area minus two borders by 599.
     */
    private float auctionItemWidth;
    private float lastDrawX;
    /**
     * 价格区域上下边界、成交量区域上下边界
     */
    private float chartTop, chartBottom;
    /**
     * Written by drawGrid each frame; volRateToY and matchVolumeToY clamp bars into [volumeTop,
     * volumeBottom], and priceToY clamps to [chartTop, chartBottom].
     */
    private float volumeTop, volumeBottom;
    /**
     * 长按选中的点位置
     */
    private int selectedIndex = -1;
    /**
     * Raw position of the current event, truncated to whole pixels; the selection and crosshair
     * use lastX and lastY instead, and lastX may be clamped to the plot.
     */
    private float touchX, touchY;
    /**
     * 第一次触摸点位置
     * 长按后手指移动点位置
     */
    private float downX, downY, lastX, lastY;
    /**
     * 最后一个分时点位置
     */
    private float lastPointX;
    /*绘制全屏*/
    private int iconSize;
    /**
     * Icon drawn at the bottom right of the volume area in portrait; the same rectangle is the tap
     * target checked in handleToKlineClick.
     */
    private Bitmap fillScreenBitmap;
    private Bitmap klineBitmap;
    private boolean isPortrait;
    /**
     * Up to three HH:mm labels produced by setTimeAxis and placed at the left, middle and right of
     * the x axis by drawTimeAxis.
     */
    private List<String> timeLabels = new ArrayList<>();
    private MinuteDataHelper minuteDataHelper;
    /**
     * Set to 0 when idle, 1 after a second finger goes down and 3 while a long-press drag is
     * selecting.
     */
    private int touchState;
    private boolean isDaysMinute;
    /**
     * Computed in initAttrs while isDaysMinute still holds its default false, so it starts as the
     * PointSupplement flag; setIsNeedCallAution overwrites it.
     */
    private boolean isNeedCallAution;
    /*=================================分时图是长按模式======================================*/
    private boolean isLongPressed;
    /**
     * True while a point is selected; set by selectPosition and cleared by selectPosition(-1),
     * clearSelection and the re-clamp in drawContent when the relevant list is empty.
     */
    private LongPressListener longPressListener;
    /**
     * isOpenAuctionOnly and isCloseAuctionOnly come from setMinutePointCount; either one hides the
     * middle time label in drawTimeAxis, and isOpenAuctionOnly alone selects the larger default
     * point count.
     */
    private boolean isOpenAuctionOnly;
    private boolean isCloseAuctionOnly;
    private int maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();

    private boolean isLeader;

    public MinuteDataHelper getMinuteDataHelper() {
        return minuteDataHelper;
    }

    /**
     * Replaces the helper the view draws from; the one created in initAttrs is no longer read
     * after this.
     */
    public void setMinuteDataHelper(MinuteDataHelper minuteDataHelper) {
        this.minuteDataHelper = minuteDataHelper;
    }

    public MinuteView(Context context) {
        this(context, null);
    }

    public MinuteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here with null attrs and style 0, so
     * initAttrs runs exactly once per instance.
     */
    public MinuteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * Only the background color can be overridden from XML through the ChartsView styleable; every
     * other color and size comes from fixed resources. The TypedArray is recycled right after the
     * read.
     */
    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ChartsView);
            bgColor = a.getColor(R.styleable.ChartsView_cv_b_bgColor, ContextCompat.getColor(getContext(), R.color.charts_color_bg));
            a.recycle();
        } else {
            bgColor = ContextCompat.getColor(getContext(), R.color.charts_color_bg);
        }

        linePath = new Path();
        avgPath = new Path();

        // Default of 60 * 4 + 1 = 241 points for a single day; setMinutePointCount replaces it.
        minuteCount = 60 * 4 + 1;
        marginCount = 2;
        defaultItemWidth = getResources().getDimension(R.dimen.minute_def_item_width);
        itemWidth = defaultItemWidth;
        maHeight = getResources().getDimension(R.dimen.charts_height_ma);
        gapHeight = 0;
        xAxisHeight = getResources().getDimension(R.dimen.charts_height_x);
        defaultItemHeight = getResources().getDimension(R.dimen.charts_height_item);
        itemHeight = defaultItemHeight;
        redColor = ContextCompat.getColor(getContext(), R.color.charts_minute_color_red);
        greenColor = ContextCompat.getColor(getContext(), R.color.charts_minute_color_green);
        titleColor = ContextCompat.getColor(getContext(), R.color.color_title_text);
        blockColor = ContextCompat.getColor(getContext(), R.color.charts_color_block);
        grayPointColor = ContextCompat.getColor(getContext(), R.color.charts_gray_point);
        whiteColor = ContextCompat.getColor(getContext(), R.color.charts_color_white);
        gridColor = ContextCompat.getColor(getContext(), R.color.charts_color_block);
        lineColor = ContextCompat.getColor(getContext(), R.color.minute_line_color);
        avgLineColor = ContextCompat.getColor(getContext(), R.color.minute_avg_color);
        avgLabelColor = ContextCompat.getColor(getContext(), R.color.color_minute_avg);
        msgBgColor = ContextCompat.getColor(getContext(), R.color.charts_y_msg_bg);
        dateColor = ContextCompat.getColor(getContext(), R.color.charts_minute_date_color);
        auctionBgColor = ContextCompat.getColor(getContext(), R.color.minute_line_bg_color_call_aution);
        textSizeX = getResources().getDimension(R.dimen.charts_text_size_x);
        textSizeSmall = getResources().getDimension(R.dimen.sp_10);
        textSizeY = getResources().getDimension(R.dimen.charts_text_size_y);
        lineWidth = getResources().getDimension(R.dimen.charts_line_size);
        lineWidthX = getResources().getDimension(R.dimen.charts_line_size_x);
        isPortrait = isPortrait();
        // The icon scales with screen width: a 1080 px wide screen gives 65 px, a 720 px screen
        // gives 43 px after integer division.
        iconSize = Tool.getScreenWidth(getContext()) * 65 / 1080;
        fillScreenBitmap = loadBitmap(R.mipmap.charts_to_fill_sceen);
        klineBitmap = loadBitmap(R.mipmap.charts_to_kline);

        // The helper receives this view; the view in turn reads the helper's public lists and
        // ranges directly while drawing.
        minuteDataHelper = new MinuteDataHelper(this);
        // isDaysMinute still holds its default false here, so this reduces to the PointSupplement
        // flag.
        isNeedCallAution = !isDaysMinute && PointSupplement.getInstance().isNeedOpenCallAution();
    }

    /**
     * Forwards the flag to the helper's average-line setting and asks for a redraw.
     */
    public void setIsIndex(boolean isIndex) {
        minuteDataHelper.setShowAverageLine(isIndex);
        refresh();
    }

    /**
     * Returns true only for ACTION_DOWN and for moves while a point is selected, so the view keeps
     * the gesture only when it needs it; every other case lets the parent intercept again and
     * returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        touchX = x;
        touchY = y;

        // Masking strips the pointer index bits so ACTION_POINTER_DOWN from any finger is
        // recognised.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                downY = event.getY();
                downX = event.getX();
                touchState = 0;
                // The long-press task is posted only when the finger lands right of the left
                // padding and nothing is selected, and a pending auto-clear is removed so it
                // cannot fire during the new press.
                if (x > getPaddingLeft() && !isLongPressed) {
                    postDelayed(longPressRunnable, 200);
                    removeCallbacks(cancelLongPressRunnable);
                }
                // A down while a point is already selected clears it instead of starting a new
                // long press.
                if (isLongPressed) {
                    removeCallbacks(longPressRunnable);
                    selectPosition(-1);
                }

                ZyLogger.d("MinuteView", "TestRecyclerView====> MinuteView ===> ACTION_DOWN " + " return " + true);
                // Asking the parent not to intercept keeps a scrolling container from taking the
                // gesture during the 200 ms wait.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            // A second finger cancels any pending or active selection and hands the gesture back
            // to the parent.
            case MotionEvent.ACTION_POINTER_DOWN:
                touchState = 1;
                removeCallbacks(longPressRunnable);
                selectPosition(-1);
                ZyLogger.d("MinuteView", "TestRecyclerView====> MinuteView ===> ACTION_POINTER_DOWN " + " return " + false);
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            case MotionEvent.ACTION_MOVE:
                lastX = event.getX();
                lastY = event.getY();
                // Distances from the down point decide whether the finger has wandered before the
                // long press fires.
                int dx = (int) Math.abs(event.getX() - downX);
                int dy = (int) Math.abs(event.getY() - downY);
                if (isLongPressed) {
                    // lastX is pinned to the plot's horizontal range so the computed index stays
                    // at the first or last point instead of running past them.
                    if (x < getPaddingLeft()) {
                        lastX = getPaddingLeft();
                    } else if (touchX > (getPaddingLeft() + plotWidth)) {
                        lastX = getPaddingLeft() + plotWidth;
                    }

                    touchState = 3;
                    int position;
                    // In auction mode the side is chosen against plotWidth / 4, which equals
                    // auctionWidth once measured. Example with paddingLeft 0, lineWidthX 1,
                    // plotWidth 1000: itemWidth (1000-250-2)/241 ≈ 3.10, so lastX 600 gives
                    // (600-250-1)/3.10 ≈ 112; auctionItemWidth (250-2)/599 ≈ 0.414, so lastX 100
                    // gives 99/0.414 ≈ 239. selectPosition then clamps to the list size.
                    if (isNeedCallAution && !isDaysMinute) {
                        boolean isRightCallAution = lastX >= (getPaddingLeft() + (plotWidth / 4f) + lineWidthX);
                        if (isRightCallAution) {//手指所在的右边
                            position = (int) ((lastX - (plotWidth / 4f) - getPaddingLeft() - lineWidthX) / itemWidth);
                        } else {
                            position = (int) ((lastX - getPaddingLeft() - lineWidthX) / auctionItemWidth);
                        }
                    } else {
                        position = (int) ((lastX - getPaddingLeft() - lineWidthX) / itemWidth);
                    }
                    Log.e("十字线", "mLastx:" + lastX + "-----position:" + position);
                    selectPosition(position);

                    ZyLogger.d("MinuteView", "TestRecyclerView====> MinuteView ===> ACTION_MOVE " + " long pressed return " + true);
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                } else {
                    // Moving more than 100 px in either direction before the long press fires
                    // cancels it, leaving the gesture to the parent.
                    if (dx > 100 || dy > 100) {
                        removeCallbacks(longPressRunnable);
                        selectPosition(-1);
                    }
                }

                // Reached only when nothing is selected: the move is released to the parent.
                touchState = 0;
                ZyLogger.d("MinuteView", "TestRecyclerView====> MinuteView ===> ACTION_MOVE" + " return " + false);
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            // Lifting leaves any selection visible; the icon tap check runs first, then the
            // auto-clear is scheduled.
            case MotionEvent.ACTION_UP:
                if (!isLongPressed) {
                    removeCallbacks(longPressRunnable);
                }
                lastX = event.getX();
                lastY = event.getY();
                handleToKlineClick();

                touchState = 0;

                ZyLogger.d("MinuteView", "TestRecyclerView====> MinuteView ===> ACTION_UP" + " return " + false);
                getParent().requestDisallowInterceptTouchEvent(false);
                // The crosshair and the listener's selection stay for 2.5 s after lift unless a
                // new down removes this task first.
                postDelayed(cancelLongPressRunnable, 2500);
                break;
            // Unlike ACTION_UP, a cancel schedules no auto-clear, so an active selection stays
            // until the next down clears it.
            case MotionEvent.ACTION_CANCEL:
                if (!isLongPressed) {
                    removeCallbacks(longPressRunnable);
                }
                lastX = event.getX();
                lastY = event.getY();


                touchState = 0;

                ZyLogger.d("MinuteView", "TestRecyclerView====> MinuteView ===> ACTION_CANCEL" + " return " + false);
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            // Remaining masked actions, such as pointer-up, fall through to default and release
            // the parent.
            case 4:
            case 6:
            default:
                ZyLogger.d("MinuteView", "TestRecyclerView====> MinuteView ===> Other" + " return " + false);
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
        }
        return false;
    }

    /**
     * The hit rectangle repeats the geometry of drawFillScreenIcon, so the two must change
     * together; it applies only in portrait because the icon is drawn only there.
     */
    private void handleToKlineClick() {
        if (!isPortrait) {
            return;
        }
        float textSize = textSizeY;
        float textSizeWidth = DrawUtils.stringWidthWithOneWord(textSize);
        float bitmapX1 = getPaddingLeft() + plotWidth - iconSize - textSizeWidth / 2 - lineWidthX;
        float bitmapY1 = getPaddingTop() + maHeight + priceHeight + 2 * gapHeight + xAxisHeight + volumeHeight - iconSize - textSizeWidth / 2 - lineWidthX;
        float bitmapX2 = bitmapX1 + iconSize;
        float bitmapY2 = bitmapY1 + iconSize;
        // isTouchInRect requires both the down point and the last point inside, so a drag that
        // starts or ends outside the icon does not count as a tap.
        if (isTouchInRect(bitmapX1, bitmapY1, bitmapX2, bitmapY2)) {
            if (isLongPressed) {
                // 长按时，取消绘制
                selectPosition(-1);
            } else {
                //防止调用postDelay
                removeCallbacks(longPressRunnable);
            }
            // Runs after the selection is cleared or the pending long press removed, so the tap
            // does not also leave a crosshair behind.
            callMinuteBtnClick();
        }
    }

    /**
     * Position -1 clears the selection and notifies onLongPressCancel. Any other value is checked
     * against the list on lastX's side, clamped into range and turned into a bean for
     * onLongPressSelect before the redraw; if that side's list is empty it clears through
     * clearSelection instead.
     */
    private void selectPosition(int position) {
        // 落脚在右半部分
        boolean isRightCallAution = lastX >= (getPaddingLeft() + (plotWidth / 4f) + lineWidthX);
        selectedIndex = position;
        if (selectedIndex == -1) {
            isLongPressed = false;
            if (longPressListener != null) {
                longPressListener.onLongPressCancel();
            }
            refresh();
        } else {
            // Each side needs its own data: the auction side checks auctionMinutes, the continuous
            // side checks minutes.
            if (isNeedCallAution && !isDaysMinute) {
                if (!isRightCallAution) {//左侧解决集合竞价
                    if (CheckUtil.isEmpty(minuteDataHelper.auctionMinutes)) {
                        clearSelection();
                        return;
                    }
                } else {//开接连续竞价和收盘集合竞价
                    if (CheckUtil.isEmpty(minuteDataHelper.minutes)) {
                        clearSelection();
                        return;
                    }
                }
            } else {
                if (CheckUtil.isEmpty(minuteDataHelper.minutes)) {
                    clearSelection();
                    return;
                }
            }


            // Clamp bound; on the auction side it is replaced by the auction list's last index.
            // Example: 100 minutes and position 150 give 99; position -3 gives 0.
            int maxSize = minuteDataHelper.minutes.size() - 1;
            boolean isRightAutionPrice;
            // isRightAutionPrice reaches the listener as true when the auction side with a
            // non-empty auctionMinutes is chosen here.
            if (isNeedCallAution && !isRightCallAution && !isDaysMinute && !CheckUtil.isEmpty(minuteDataHelper.auctionMinutes)) {
                maxSize = minuteDataHelper.auctionMinutes.size() - 1;
                isRightAutionPrice = true;
            } else {
                isRightAutionPrice = false;
            }
            if (selectedIndex < 0) {
                selectedIndex = 0;
            } else if (selectedIndex >= maxSize) {
                selectedIndex = maxSize;
            }

            // getBeanAt repeats the side test using auctionWidth, so the list it reads matches the
            // bound chosen above whenever auctionWidth equals plotWidth / 4.
            MinuteBean bean = getBeanAt(selectedIndex);
            if (bean == null) {
                bean = getBeanAt(selectedIndex);
                if (bean == null) {
                    return;
                }
            }
            if (longPressListener != null) {
                longPressListener.onLongPressSelect(bean, isRightAutionPrice);
            }

            isLongPressed = true;
            refresh();
        }
    }

    /**
     * 长按手指离开清除长按状态,长按状态
     */
    public void clearSelection() {
        // 长按选择的点位置
        selectedIndex = -1;

        // 长按状态
        isLongPressed = false;
        // Same effect as selectPosition(-1); public so a host can clear the crosshair.
        if (longPressListener != null) {
            longPressListener.onLongPressCancel();
        }
        refresh();
    }

    /**
     * Runs 200 ms after a down, using the lastX held at that moment; the index formula matches
     * ACTION_MOVE except that it uses auctionWidth instead of plotWidth / 4.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            boolean isleftCallAution = lastX >= (getPaddingLeft() + auctionWidth) + lineWidthX;
            int position;
            if (isNeedCallAution && !isDaysMinute) {
                if (isleftCallAution) {//手指所在的右边
                    position = (int) ((lastX - auctionWidth - getPaddingLeft() - lineWidthX) / itemWidth);
                } else {
                    position = (int) ((lastX - getPaddingLeft() - lineWidthX) / auctionItemWidth);
                }
            } else {
                position = (int) ((lastX - getPaddingLeft() - lineWidthX) / itemWidth);
            }
            selectPosition(position);
        }
    };
    /**
     * Posted 2500 ms after ACTION_UP; clears the selection and notifies the listener.
     */
    private Runnable cancelLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            ZyLogger.d("MinuteView", "postDelayed mCancleLongPressRunnable " + "now");
            selectPosition(-1);
        }
    };

    /**
     * Records the specs for setMinutePointCount, then replaces the measured size. measureWidth and
     * measureHeight also set the plot geometry fields as a side effect, so they must have run
     * before drawing or touch mapping.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.widthSpec = widthMeasureSpec;
        this.heightSpec = heightMeasureSpec;

        int widthSize = measureWidth(widthMeasureSpec);
        int heightSize = measureHeight(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * 测量和绘制内容的宽度
     */
    private int measureWidth(int widthMeasureSpec) {
        // Under EXACTLY the plot fills the spec; otherwise the default item width decides the
        // size, AT_MOST caps it, and when the result equals the spec the item width is derived
        // back from it. Example: EXACTLY 1080, no padding, lineWidthX 1, marginCount 2,
        // minuteCount 241 gives plotWidth 1080 and itemWidth (1080-2)/241 ≈ 4.47.
        int result;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int paddingHorizontal = getPaddingLeft() + getPaddingRight();

        if (specMode == MeasureSpec.EXACTLY) {
            plotWidth = specSize - paddingHorizontal;
            itemWidth = (plotWidth - lineWidthX * marginCount) / minuteCount;
            result = specSize;
        } else {
            itemWidth = defaultItemWidth;
            plotWidth = defaultItemWidth * minuteCount + lineWidthX * marginCount;

            result = (int) plotWidth + paddingHorizontal;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
            // Under UNSPECIFIED the default result stands unless it happens to equal the spec
            // size.
            if (result == specSize) {
                plotWidth = result - paddingHorizontal;
                itemWidth = (plotWidth - lineWidthX * marginCount) / minuteCount;
            }
        }

        // Auction mode overrides itemWidth so the minutes fill only the right three quarters. With
        // plotWidth 1080 and lineWidthX 1: auctionWidth 270, auctionItemWidth (270-2)/599 ≈ 0.447,
        // itemWidth (1080-270-2)/241 ≈ 3.35.
        if (isNeedCallAution && !isDaysMinute) {
            auctionWidth = plotWidth / 4f;
            auctionItemWidth = (auctionWidth - lineWidthX * marginCount) / 599f;
            itemWidth = (plotWidth - auctionWidth - lineWidthX * marginCount) / minuteCount;
        }

        return result;
    }

    /**
     * 测量和绘制内容的高度
     */
    private int measureHeight(int heightMeasureSpec) {
        // The fixed parts (MA band, gaps, x-axis band) are rounded and subtracted, and the rest is
        // split into six item rows, four for price and two for volume. Example: EXACTLY 600, no
        // padding, maHeight 40, xAxisHeight 30 give itemHeight 530/6 ≈ 88.3, priceHeight ≈ 353.3
        // and volumeHeight ≈ 176.7.
        int result;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        int paddingVertical = getPaddingTop() + getPaddingBottom();

        if (specMode == MeasureSpec.EXACTLY) {
            itemHeight = (specSize - paddingVertical - (int) (maHeight + 2 * gapHeight + xAxisHeight + 0.5f)) / 6f;
            priceHeight = 4 * itemHeight;
            volumeHeight = 2 * itemHeight;
            result = specSize;
        } else {
            itemHeight = defaultItemHeight;
            priceHeight = 4 * defaultItemHeight;
            volumeHeight = 2 * defaultItemHeight;
            result = getPaddingBottom() + getPaddingTop() + (int) (maHeight + 2 * gapHeight + priceHeight + xAxisHeight + volumeHeight + 0.5f);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
            if (result == specSize) {
                itemHeight = (result - paddingVertical - (int) (maHeight + 2 * gapHeight + xAxisHeight + 0.5f)) / 6f;
                priceHeight = 4 * itemHeight;
                volumeHeight = 2 * itemHeight;
            }
        }
        return result;
    }

    /**
     * Any exception from drawing is caught and ignored, so the frame simply ends at whichever step
     * threw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            drawContent(canvas);
        } catch (Exception e) {
        }
    }

    /**
     * 绘制内容
     */
    private void drawContent(Canvas canvas) {
        // 设置剪切绘制
        DrawUtils.setClip(0, 0, plotWidth + getPaddingLeft() + getPaddingRight(),
                maHeight + priceHeight + 2 * gapHeight + xAxisHeight + volumeHeight, canvas);
        // Steps run in a fixed order: background, then grid, which sets chartTop, chartBottom,
        // volumeTop and volumeBottom for the clamps used by the data step, then data, a selection
        // re-clamp, labels, icon and crosshair, so the labels and crosshair see an index valid for
        // the current lists.
        ZyLogger.i("屏幕区域 ---> width : " + (plotWidth + getPaddingLeft() + getPaddingRight()) + " height : " + (maHeight + priceHeight + 2 * gapHeight + xAxisHeight + volumeHeight));
        // 绘制背景
        drawBackground(canvas);

        // 绘制表格样式: 横线(包含最大值.最小值),竖线
        drawGrid(canvas);

        // 绘制数据线及量柱图形
        drawMinuteData(canvas);

        /******长按时按实际数据数量校正选中位置********/
        // 落脚在右半部分
        boolean isRightCallAution = lastX >= (getPaddingLeft() + auctionWidth + lineWidthX);
        // Data may have changed since the selection was made, so the index is re-clamped to the
        // list on lastX's side; if that list is now empty the selection is dropped without calling
        // the listener. Example: selectedIndex 95 after the list shrinks to 80 entries becomes 79.
        if (isLongPressed) {
            if (isNeedCallAution && !isDaysMinute) {
                if (!isRightCallAution && CheckUtil.isEmpty(minuteDataHelper.auctionMinutes)) {
                    isLongPressed = false;
                    selectedIndex = -1;
                } else if (isRightCallAution && CheckUtil.isEmpty(minuteDataHelper.minutes)) {
                    isLongPressed = false;
                    selectedIndex = -1;
                } else {
                    int maxSize = minuteDataHelper.minutes.size() - 1;
                    if (!isRightCallAution && !CheckUtil.isEmpty(minuteDataHelper.auctionMinutes)) {
                        maxSize = minuteDataHelper.auctionMinutes.size() - 1;
                    }

                    if (selectedIndex > maxSize) {
                        selectedIndex = maxSize;
                    }

                    if (selectedIndex < 0) {
                        selectedIndex = 0;
                    }
                }
            } else if (CheckUtil.isEmpty(minuteDataHelper.minutes)) {
                isLongPressed = false;
                selectedIndex = -1;
            } else {
                int maxSize = minuteDataHelper.minutes.size() - 1;

                if (selectedIndex > maxSize) {
                    selectedIndex = maxSize;
                }

                if (selectedIndex < 0) {
                    selectedIndex = 0;
                }
            }
        }
        // 绘制MA,及量柱的文字
        drawTexts(canvas);

        // 绘制全屏icon
        drawFillScreenIcon(canvas);

        // 绘制十字线
        drawCrosshair(canvas);
    }

    /**
     * Fills the whole view, padding included, with bgColor, then resets the shared DrawUtils rect
     * paint.
     */
    private void drawBackground(Canvas canvas) {
        DrawUtils.drawFillRect(0, 0, plotWidth + getPaddingLeft() + getPaddingRight(),
                maHeight + priceHeight + 2 * gapHeight + xAxisHeight + volumeHeight + getPaddingTop() + getPaddingBottom(),
                bgColor, canvas);

        DrawUtils.paintRect.reset();
    }

    /**
     * 绘制格子的样式
     */
    private void drawGrid(Canvas canvas) {
        // l and r both start at the left padding; t is the top of the price area and b the top of
        // the volume area, below the x-axis band.
        float l = getPaddingLeft();
        float t = getPaddingTop() + maHeight;
        float b = t + priceHeight + 2 * gapHeight + xAxisHeight;
        float r = getPaddingLeft();
        Path p = new Path();

        DrawUtils.paintPath.setStrokeWidth(lineWidth);
        DrawUtils.paintRect.setStrokeWidth(lineWidthX);

        //价格区域上下边界
        chartTop = t;
        // Bottom of the fourth price row; with chartTop this bounds priceToY, which is why
        // drawMinuteData runs after this method.
        chartBottom = t + 4 * itemHeight + gapHeight;
        //成交量区域上下边界
        volumeTop = b;
        volumeBottom = b + volumeHeight;

        // Auction mode tints the left auctionWidth of both areas with auctionBgColor; the white
        // fills that follow start after it.
        if (isNeedCallAution && !isDaysMinute) {
            //绘制集合竞价价格区域，成交量区域
            DrawUtils.drawFillRect(l, t, auctionWidth, priceHeight + gapHeight * 2, auctionBgColor, canvas);
            DrawUtils.drawFillRect(l, b, auctionWidth, volumeHeight, auctionBgColor, canvas);
        }

        DrawUtils.drawFillRect((isNeedCallAution && !isDaysMinute ? auctionWidth + l : l),
                t, plotWidth, priceHeight + 2 * gapHeight, whiteColor, canvas);
        DrawUtils.drawRect(r, t, plotWidth, priceHeight + 2 * gapHeight, gridColor, canvas);
        DrawUtils.drawFillRect(isNeedCallAution && !isDaysMinute ? auctionWidth + l : l, b, plotWidth, volumeHeight, whiteColor, canvas);
        DrawUtils.drawRect(r, b, plotWidth, volumeHeight, gridColor, canvas);

        l += lineWidthX;

        //绘制5条横线（4等分）
        for (int i = 0; i < 5; i++) {
            // Five lines at itemHeight steps mark the top, the three quarter points and the bottom
            // of the price area; with itemHeight 88 they sit 0, 88, 176, 264 and 352 px below t.
            p.moveTo(l, t + gapHeight + i * itemHeight);
            p.lineTo(l + plotWidth, t + gapHeight + i * itemHeight);
            DrawUtils.drawPath(p, gridColor, canvas);
            p.reset();
        }

        //成交量区域二等分线
        p.moveTo(l, b + volumeHeight / 2f);
        p.lineTo(l + plotWidth, b + volumeHeight / 2f);
        DrawUtils.drawPath(p, gridColor, canvas);
        p.reset();

        // Multi-day charts get four interior vertical lines (five columns); single-day charts get
        // three (four columns).
        int itemCount = isDaysMinute ? 4 : 3;

        //绘制集合竞价区域竖线
        if (!isDaysMinute && isNeedCallAution) {
            // The auction area gets two vertical lines at one and two half-widths; with
            // auctionWidth 270 and lineWidthX 1 they fall 134 and 268 px right of l.
            float space = (auctionWidth - 2 * lineWidthX) / 2;
            for (int i = 0; i < 2; i++) {
                float lineX = (i + 1) * space + l;
                p.moveTo(lineX, t + gapHeight);
                p.lineTo(lineX, t + priceHeight + gapHeight);

                p.moveTo(lineX, b);
                p.lineTo(lineX, b + volumeHeight);

                DrawUtils.drawPath(p, gridColor, canvas);
            }

            // Moves the origin so the continuous-area lines start after the auction area.
            l = l + auctionWidth;
        }

        float spaceV;
        if (!isDaysMinute && isNeedCallAution) {
            // Example without auction: plotWidth 1080, lineWidthX 1 and three lines give spaceV
            // 1078/4 = 269.5, so lines at 269.5, 539 and 808.5 px right of l.
            spaceV = (plotWidth - 2 * lineWidthX - auctionWidth) / (itemCount + 1);//连续竞价线条间距
        } else {
            spaceV = (plotWidth - 2 * lineWidthX) / (itemCount + 1);//线条间距
        }

        //画竖线
        DrawUtils.paintPath.setPathEffect(null);
        for (int i = 0; i < itemCount; i++) {
            float lineX = spaceV + i * spaceV + l;
            p.moveTo(lineX, t + gapHeight);
            p.lineTo(lineX, t + priceHeight + gapHeight);

            p.moveTo(lineX, b);
            p.lineTo(lineX, b + volumeHeight);

            DrawUtils.drawPath(p, gridColor, canvas);
            p.reset();
        }

        // Resets the shared path paint so later steps start from default stroke and effect.
        DrawUtils.paintPath.reset();
    }

    /**
     * 显示分时数据
     */
    private void drawMinuteData(Canvas canvas) {
        // Multi-day charts draw only when minutes exist; with empty minutes in multi-day mode
        // neither branch below draws anything, since both need !isDaysMinute or data.
        if (isDaysMinute && !CheckUtil.isEmpty(minuteDataHelper.minutes)) {
            drawDaysMinute(canvas);
        } else {
            if (isNeedCallAution && !isDaysMinute) {
                //绘制集合竞价
                if (!CheckUtil.isEmpty(minuteDataHelper.auctionMinutes)) {
                    // Auction points start one border right of the left padding, while continuous
                    // points start exactly at the auction area's right edge.
                    drawVolumeBars(canvas, 0, minuteDataHelper.auctionMinutes.size(), lineWidthX + getPaddingLeft(), minuteDataHelper.basePrice);
                }
                //绘制连续竞价
                if (!CheckUtil.isEmpty(minuteDataHelper.minutes)) {
                    drawPriceLines(canvas, 0, minuteDataHelper.minutes.size(), getPaddingLeft() + auctionWidth, minuteDataHelper.basePrice);
                }
            } else if (!CheckUtil.isEmpty(minuteDataHelper.minutes)) {
                drawPriceLines(canvas, 0, minuteDataHelper.minutes.size(), getPaddingLeft() + lineWidthX, minuteDataHelper.basePrice);
            }
        }
    }

    /**
     * 显示五日分时数据
     */
    private void drawDaysMinute(Canvas canvas) {
        //-----起始x坐标-----
        float x = lineWidthX + getPaddingLeft();
        // dateIndexes holds the exclusive end index of each segment except the last, which runs to
        // minutes.size(); each segment starts 241 item widths right of the previous one. Example:
        // indexes [240, 481] with 700 minutes draw [0,240), [240,481) and [481,700). An empty
        // dateIndexes draws the whole list as one segment.
        for (int i = 0, startIndex = 0; i <= minuteDataHelper.dateIndexes.size(); i++) {
            int offset;
            if (i == minuteDataHelper.dateIndexes.size()) {
                offset = minuteDataHelper.minutes.size();
            } else {
                offset = minuteDataHelper.dateIndexes.get(i);
            }

            drawPriceLines(canvas, startIndex, offset, x, minuteDataHelper.basePrice);
            x += itemWidth * 241f;
            startIndex = offset;
        }
    }

    /**
     * 绘制集合竞价分时线及量柱图
     */
    private void drawVolumeBars(Canvas canvas, int startIndex, int offset, float x, float basePrice) {
        // Draws the auction price line plus two bars per point: matched volume rising from the
        // volume bottom and unmatched volume hanging down from the volume top. Bars are scaled
        // against 1.2 times maxAuctionVolume, so the largest bar reaches 1/1.2 ≈ 83% of
        // volumeHeight. Unlike drawPriceLines it draws no area fill.
        canvas.save();
        //-----在集合竞价绘制前用count来保存绘制的个数-----
        int count = Math.min(offset, minuteDataHelper.auctionMinutes.size());
        float ax = x;
        //-----顶部坐标-----
        float t = getPaddingTop() + maHeight;
        float y;
        //-----坐标-----
        float px;

        //-----分时画线的起始位置-----
        linePath.reset();
        DrawUtils.paintPath.setStrokeWidth(getResources().getDimension(R.dimen.charts_line_size_x));
        //-----根据集合竞价Count开始遍历-----
        if (count != 0) {
            for (int i = startIndex; i < count; i++) {

                MinuteBean bean = minuteDataHelper.auctionMinutes.get(i);
                //-----当前价格-----
                float price = bean.closeFloat;

                String flag = bean.getFlag();

                // With startIndex 0 as called here, i is also the point's offset from ax, so point
                // i sits at ax + i * auctionItemWidth.
                px = ax + auctionItemWidth * i;

                //-----最后一个点的坐标-----
                if (i == count - 1) {
                    lastPointX = px;
                }

                //-----转换成实际的Y轴数值-----
                y = priceToY(price - basePrice);

                int color;
                if (i == startIndex) {
                    //-----分时线的起点-----
                    linePath.moveTo(px, y);
                    // Bar color follows the bean's flag: "1" red, "2" green, anything else
                    // blockColor.
                    if ("1".equals(flag)) {
                        color = redColor;
                    } else if ("2".equals(flag)) {
                        color = greenColor;
                    } else {
                        color = blockColor;
                    }
                } else {
                    //-----既在对应时间点加入分时点移动到对应的线柱坐标点-----
                    linePath.lineTo(px, y);
                    if ("1".equals(flag)) {
                        color = redColor;
                    } else if ("2".equals(flag)) {
                        color = greenColor;
                    } else {
                        color = blockColor;
                    }
                }
                DrawUtils.paintLine.setStrokeWidth(lineWidthX);

                //绘制未开盘前量柱
                DrawUtils.drawLine(px, t + priceHeight + 2 * gapHeight + xAxisHeight + volumeHeight,
                        px, matchVolumeToY((float) (bean.getMatchVolume() / (minuteDataHelper.maxAuctionVolume * 1.2))),
                        color, canvas);

                // unMatchVolumeToY has no clamp, so this bar's length follows the ratio directly.
                DrawUtils.drawLine(px, t + priceHeight + 2 * gapHeight + xAxisHeight,
                        px, unMatchVolumeToY((float) (bean.getUnMatchVolume() / (minuteDataHelper.maxAuctionVolume * 1.2))),
                        color, canvas);
            }

            //-----绘制分时线-----
            DrawUtils.drawPath(linePath, lineColor, canvas);
            DrawUtils.paintPath.reset();
        }

        //-----回复画布-----
        canvas.restore();
    }


    /**
     * 绘制分时线
     */
    private void drawPriceLines(Canvas canvas, int startIndex, int endIndex, float startX, float basePrice) {
        // Draws minutes [startIndex, endIndex) as one segment starting at startX: price line,
        // average line, gradient fill and per-minute volume bars. ix counts x positions from 0
        // within the segment, while i indexes the full list.
        canvas.save();

        //计算位置
        float ax = startX;//分时的起始坐标点
        float t = getPaddingTop() + maHeight;
        int ix = 0;


        linePath.reset();
        avgPath.reset();
        DrawUtils.paintPath.setStrokeWidth(getResources().getDimension(R.dimen.charts_line_size_x));
        if (endIndex != 0) {
            for (int i = startIndex; i < endIndex; i++) {

                MinuteBean bean = minuteDataHelper.minutes.get(i);
                //-----当前价格和均价坐标-----
                float price = bean.closeFloat;

                float px;//最终的x坐标

                px = itemWidth * ix + ax;
                if (i == endIndex - 1) {
                    lastPointX = px;
                }
                ix++;

                float py = priceToY(price - basePrice);
                lastDrawX = px;

                float prePrice;
                int color;
                // Bar color compares each close with the previous close; the very first minute
                // compares with basePrice, and a later segment's first point with the last close
                // before it. Example with basePrice 10.00: closes 10.05, 10.05, 9.98 give red,
                // blockColor, green.
                if (i == startIndex) {
                    if (i == 0) {
                        prePrice = basePrice;
                    } else {
                        prePrice = minuteDataHelper.minutes.get(i - 1).closeFloat;
                    }

                    //-----分时线和均价线的起点-----
                    linePath.moveTo(px, py);
                    avgPath.moveTo(px, priceToY(bean.avgPrice - basePrice));

                    //-----设置当前的量柱的颜色-----
                    if (price > prePrice) {
                        color = redColor;
                    } else if (price < prePrice) {
                        color = greenColor;
                    } else {
                        color = blockColor;
                    }
                } else {
                    prePrice = minuteDataHelper.minutes.get(i - 1).closeFloat;
                    //-----既在对应时间点加入分时点移动到对应的线柱坐标点-----
                    linePath.lineTo(px, py);

                    // A zero average is not added to the path, so the average line bridges over
                    // that minute; a segment's first point is placed even when its average is 0.
                    if (bean.avgPrice != 0) {
                        //-----绘制均线-----
                        avgPath.lineTo(px, priceToY(bean.avgPrice - basePrice));
                    }

                    //-----设置当前的量柱的颜色-----
                    if (price > prePrice) {
                        color = redColor;
                    } else if (price < prePrice) {
                        color = greenColor;
                    } else {
                        color = blockColor;
                    }
                }

                // Each volume bar runs from the volume bottom up to volRate as a fraction of
                // volumeHeight; 0.5 gives a half-height bar, and values outside the range are
                // clamped into the volume area.
                DrawUtils.paintLine.setStrokeWidth(lineWidthX);
                //绘制量能的竖柱
                DrawUtils.drawLine(px, t + priceHeight + 2 * gapHeight + xAxisHeight + volumeHeight,
                        px, volRateToY(bean.volRate),
                        color, canvas);
            }

            //-----绘制分时线和均价线-----
            DrawUtils.drawPath(linePath, lineColor, canvas);
            // The fill is drawn after the line and relies on lastPointX having been set by the
            // loop's last iteration.
            drawAreaFill(canvas, linePath, startX);
            DrawUtils.drawPath(avgPath, avgLineColor, canvas);
            DrawUtils.paintPath.reset();
        }

        //-----回复画布-----
        canvas.restore();
    }

    /**
     * 绘制分时面积颜色
     */
    private void drawAreaFill(Canvas canvas, Path path, float mStartX) {
        // Builds a closed polygon from the segment's price line down to the price-area bottom and
        // fills it with a vertical gradient from minute_line_bg_color_top at the top of the scale
        // to transparent at the bottom; CLAMP keeps the end colors beyond that span.
        Paint paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.FILL);

        Path fillPath = new Path();
        fillPath.addPath(path);
        // Closes the polygon at the price area bottom, from this segment's last point back to
        // startX, so each fill covers one segment only.
        fillPath.lineTo(lastPointX, getPaddingTop() + maHeight + gapHeight + priceHeight);
        fillPath.lineTo(mStartX, getPaddingTop() + maHeight + gapHeight + priceHeight);
        fillPath.close();//封闭曲线,当path的开始点和终点重合时，不需要close，但是绘制闭合path时是用的drawPath，使用path封闭可以使用close()
        // priceToY(maxRange) is the y of basePrice + maxRange, the top of the price scale.
        paint.setShader(new LinearGradient(0, priceToY(minuteDataHelper.maxRange), 0, getPaddingTop() + maHeight + gapHeight + priceHeight - lineWidthX,
                ContextCompat.getColor(getContext(), R.color.minute_line_bg_color_top),
                ContextCompat.getColor(getContext(), R.color.transparent),
                Shader.TileMode.CLAMP));

        canvas.drawPath(fillPath, paint);

    }

    public void setTimeAxis(TimeBean timeBean) {
        // Each value is taken as minutes after midnight UTC on the epoch day and formatted in
        // Asia/Shanghai time; example 90 gives 01:30 UTC, shown as 09:30. An exception leaves
        // whatever labels were added before it.
        if (timeBean == null) {
            return;
        }
        try {
            //-----设置的时候就把X轴的时间在这里显示出来就好啦-----
            timeLabels.clear();
            List<Integer> timeList = new ArrayList<>();
            timeList.add(timeBean.getFirstOpen());
            timeList.add(timeBean.getFirstClose());
            timeList.add(timeBean.getLastClose());

            Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

            for (int i = 0; i < timeList.size(); i++) {
                instance.clear();
                instance.add(Calendar.MINUTE, timeList.get(i));
                Date d = instance.getTime();
                String format = sdf.format(d);
                timeLabels.add(format);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Order: average label, price labels, volume summary, then time axis; each sets the shared
     * DrawUtils.paintNum color before drawing.
     */
    private void drawTexts(Canvas canvas) {
        drawAvgText(canvas);
        drawPriceLabels(canvas);
        drawVolumeLabels(canvas);
        drawTimeAxis(canvas);
    }

    private void drawAvgText(Canvas canvas) {
        float leftX = getPaddingLeft();
        float topY = getPaddingTop();

        canvas.save();

        // 集合竞价提示
        if (isNeedCallAution && !isDaysMinute) {
            // The auction caption is drawn first and pushes the average label right by its width
            // plus 6 dp.
            DrawUtils.paintNum.setColor(titleColor);
            DrawUtils.drawString("集合竞价", textSizeSmall, leftX, topY + maHeight / 2, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
            leftX += DrawUtils.stringWidthWithPaint("集合竞价", DrawUtils.paintNum) + SizeUtils.dp2px(6);
        }

        // With no base price or no minutes only the auction caption, if any, appears.
        if (minuteDataHelper.basePrice == 0 || minuteDataHelper.minutes == null || minuteDataHelper.minutes.size() == 0) {
            return;
        }

        int count = minuteDataHelper.minutes.size();
        DrawUtils.paintNum.setTextSize(textSizeX);
        MinuteBean bean = minuteDataHelper.minutes.get(count - 1);
        if (isLongPressed) {
            // While selecting, the average shown is the selected bean's instead of the latest
            // minute's.
            bean = getBeanAt(selectedIndex);
        }
        if (null == bean) {
            return;
        }

        //手指所在的右边
        boolean isleftCallAution = lastX >= (getPaddingLeft() + auctionWidth) + lineWidthX;
        // When the selection is on the auction side the average label is hidden.
        if (!isleftCallAution && isNeedCallAution && !isDaysMinute && selectedIndex != -1) {
            return;
        }

        DrawUtils.paintNum.setColor(avgLabelColor);
        DrawUtils.drawString("均价: " + minuteDataHelper.formatPrice(bean.avgPrice), textSizeSmall, leftX, topY + maHeight / 2, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);

    }

    /**
     * 绘制Y轴文字
     */
    private void drawPriceLabels(Canvas canvas) {
        float l = getPaddingLeft();
        float t = getPaddingTop() + maHeight + gapHeight;

        if (isNeedCallAution && !isDaysMinute) {
            // Left-side labels start at the continuous area in auction mode; the shift is undone
            // before the right-side percentages.
            l = l + auctionWidth;
        }

        // Top, middle and bottom of the scale. Example: basePrice 10 and maxRange 0.5 give 10.5,
        // 10 and 9.5, colored red, titleColor and green.
        float[] startPrices = new float[]{minuteDataHelper.basePrice + minuteDataHelper.maxRange, minuteDataHelper.basePrice, minuteDataHelper.basePrice - minuteDataHelper.maxRange};

        DrawUtils.paintNum.setColor(redColor);
        DrawUtils.drawString(minuteDataHelper.formatPrice(startPrices[0]), textSizeY, l + lineWidthX, t + lineWidthX, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
        DrawUtils.paintNum.setColor(titleColor);
        DrawUtils.drawString(minuteDataHelper.formatPrice(startPrices[1]), textSizeY, l + lineWidthX, t + 2 * itemHeight, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
        DrawUtils.paintNum.setColor(greenColor);
        DrawUtils.drawString(minuteDataHelper.formatPrice(startPrices[2]), textSizeY, l + lineWidthX, t + priceHeight - lineWidthX, DrawUtils.RIGHT, DrawUtils.TOP, canvas);
        DrawUtils.paintNum.setColor(redColor);
        if (isNeedCallAution && !isDaysMinute) {
            l = l - auctionWidth;
        }
        // The ± rangePercent labels sit at the right edge, level with the top and bottom price
        // labels.
        DrawUtils.drawString("+" + minuteDataHelper.formatPrice(minuteDataHelper.rangePercent) + "%", textSizeY, l + plotWidth - lineWidthX, t + lineWidthX, DrawUtils.LEFT, DrawUtils.BOTTOM, canvas);
        DrawUtils.paintNum.setColor(greenColor);
        DrawUtils.drawString("-" + minuteDataHelper.formatPrice(minuteDataHelper.rangePercent) + "%", textSizeY, l + plotWidth - lineWidthX, t + priceHeight - lineWidthX, DrawUtils.LEFT, DrawUtils.TOP, canvas);
    }

    /**
     * 绘制量柱标题
     */
    private void drawVolumeLabels(Canvas canvas) {
        // Draws the volume caption: volume and turnover of the latest or selected bean, colored by
        // comparing its close with the previous close, followed by maxVolume and half of it at the
        // right edge.
        canvas.save();

        float l = getPaddingLeft();
        float t = getPaddingTop() + maHeight + priceHeight + 2 * gapHeight;
        float utWidth = DrawUtils.stringWidthWithOneWord(textSizeX);
        float utHeight = utWidth;
        t += xAxisHeight;

        //-----成交量、成交额
        float lx = l + lineWidthX;
        float time;

        if (isNeedCallAution && !isDaysMinute) {
            //连续竞价+集合竞价
            lx = lx + auctionWidth;
        }

        float prePrice = minuteDataHelper.basePrice;
        MinuteBean bean;
        if (!isLongPressed) {
            if (minuteDataHelper.minutes == null || minuteDataHelper.minutes.size() == 0) {
                // With no minutes, a blank bean built from basePrice is shown instead.
                bean = new MinuteBean();
                bean.setClose("" + minuteDataHelper.basePrice);
            } else {
                bean = minuteDataHelper.minutes.get(minuteDataHelper.minutes.size() - 1);
                if (bean != null && minuteDataHelper.minutes.size() >= 2) {
                    // The second-to-last close is the comparison point, so the color reflects the
                    // latest minute's change.
                    prePrice = minuteDataHelper.minutes.get(minuteDataHelper.minutes.size() - 2).closeFloat;
                }
            }
        } else {
            bean = getBeanAt(selectedIndex);
            // The previous close comes from getBeanAt, so it reads the same side's list as bean.
            if (selectedIndex > 0 && selectedIndex < minuteDataHelper.minutes.size()) {
                prePrice = getBeanAt(selectedIndex - 1).closeFloat;
            }
            if (null == bean) {
                return;
            }
        }

        //手指所在的右边
        boolean isleftCallAution = lastX >= (getPaddingLeft() + auctionWidth) + lineWidthX;
        // When the selection is on the auction side, both figures show "0.00".
        String volume = isleftCallAution || !isNeedCallAution || isDaysMinute
                || selectedIndex == -1 ? ValueUtil.formatVolume(bean.volume, "0.00") : "0.00";
        String balance = isleftCallAution || !isNeedCallAution || isDaysMinute
                || selectedIndex == -1 ? ValueUtil.formatPrice(bean.balance, "0.00") : "0.00";
        float price = bean.closeFloat;

        int textColor;
        // Same rule as the bars: red above the previous close, green below, blockColor when equal.
        if (price > prePrice) {
            textColor = redColor;
        } else if (price < prePrice) {
            textColor = greenColor;
        } else {
            textColor = blockColor;
        }

        String text = "量:" + volume + "额:" + balance;
        DrawUtils.paintNum.setTextSize(textSizeX);
        float volRectWidth = DrawUtils.stringWidthWithPaint(text, DrawUtils.paintNum);
        float volRectHeight = utHeight;
        DrawUtils.drawFillRect(lx, t + lineWidthX, volRectWidth, volRectHeight, msgBgColor, canvas);
        DrawUtils.paintNum.setColor(titleColor);
        //-----量和成交额的字符进行文字适应-----
        DrawUtils.drawString("量:", textSizeX, lx, t + lineWidthX, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
        // time is a running x offset, not a clock time: each piece advances it by its own width
        // plus half of one character width.
        time = DrawUtils.stringWidthWithPaint("量:", DrawUtils.paintNum) + utWidth / 2;
        DrawUtils.paintNum.setColor(textColor);

        DrawUtils.drawString(volume, textSizeX, lx + time, t + lineWidthX, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
        time += DrawUtils.stringWidthWithPaint(volume, DrawUtils.paintNum) + utWidth / 2;

        DrawUtils.paintNum.setColor(titleColor);
        DrawUtils.drawString("额:", textSizeX, lx + time, t + lineWidthX, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);
        time += DrawUtils.stringWidthWithPaint("额:", DrawUtils.paintNum) + utWidth / 2;

        DrawUtils.paintNum.setColor(textColor);
        DrawUtils.drawString(balance, textSizeX, lx + time, t + lineWidthX, DrawUtils.RIGHT, DrawUtils.BOTTOM, canvas);

        DrawUtils.paintNum.setColor(blockColor);

        // Scale labels at 8/9 of textSizeY: maxVolume at the top of the volume area and maxVolume
        // / 2 at its middle.
        DrawUtils.drawString("" + minuteDataHelper.maxVolume, textSizeY * 8f / 9, l + plotWidth - lineWidthX, t + lineWidthX, DrawUtils.LEFT, DrawUtils.BOTTOM, canvas);
        DrawUtils.drawString("" + minuteDataHelper.maxVolume / 2, textSizeY * 8f / 9, l + plotWidth - lineWidthX, t + volumeHeight / 2, DrawUtils.LEFT, DrawUtils.VCENTER, canvas);
        canvas.restore();
    }

    /**
     * 绘制X轴文字
     */
    private void drawTimeAxis(Canvas canvas) {
        float l = getPaddingLeft();
        float t = getPaddingTop();
        float fontCenterInterval = (xAxisHeight) / 2;//字体中心间隔
        // b is the vertical centre of the x-axis band.
        float b = t + maHeight + priceHeight + 2 * gapHeight + fontCenterInterval;

        canvas.save();

        // -----绘制文字-----
        if (isDaysMinute) {
            // -----五日分时-----
            float itemGap = plotWidth / 5f;
            // Multi-day dates are centred in five equal columns; with plotWidth 1000 and no
            // padding their centres are 100, 300, 500, 700 and 900.
            float tx = l + itemGap / 2;
            // Without dates the first and last minute times are drawn at the two ends instead.
            if (minuteDataHelper.dates == null || minuteDataHelper.dates.size() == 0) {
                if (ValueUtil.isEmpty(minuteDataHelper.minutes)) {
                    return;
                }
                DrawUtils.paintNum.setColor(titleColor);
                DrawUtils.drawString(minuteDataHelper.minutes.get(0).time, textSizeX, l + lineWidthX, b, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
                DrawUtils.drawString(minuteDataHelper.minutes.get(minuteDataHelper.minutes.size() - 1).time, textSizeX, l + plotWidth, b, DrawUtils.LEFT, DrawUtils.VCENTER, canvas);
            } else {
                for (int i = 0, count = minuteDataHelper.dates.size(); i < count; i++) {
                    DrawUtils.paintNum.setColor(titleColor);
                    DrawUtils.drawString(minuteDataHelper.dates.get(i), textSizeX, tx, b + lineWidthX, DrawUtils.HCENTER, DrawUtils.VCENTER, canvas);
                    tx += itemGap;
                }
            }
        } else {
            //-----交易日分时-----
            if (isNeedCallAution && !isDaysMinute) {
                // Auction mode uses fixed labels at the left edge, the auction boundary, the
                // middle of the continuous area and the right edge.
                DrawUtils.paintNum.setColor(dateColor);
                DrawUtils.drawString("09:15", textSizeX, l + lineWidthX, b, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
                DrawUtils.drawString("09:30", textSizeX, l + plotWidth / 4f, b, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
                // Example: l 0 and plotWidth 1000 give 250 + 750 / 2 = 625, the middle of the
                // continuous area.
                DrawUtils.drawString("11:30", textSizeX, l + plotWidth / 4f + ((plotWidth / 4f) * 3 - l) / 2, b, DrawUtils.HCENTER, DrawUtils.VCENTER, canvas);
                DrawUtils.drawString("15:00", textSizeX, l + plotWidth, b, DrawUtils.LEFT, DrawUtils.VCENTER, canvas);
            } else {
                DrawUtils.paintNum.setColor(dateColor);
                // Missing labels become empty strings, so a short list draws nothing in those
                // slots.
                String time1 = CheckUtil.isEmpty(timeLabels) ? "" : timeLabels.get(0);
                String time2 = (timeLabels == null || timeLabels.size() <= 1) ? "" : timeLabels.get(1);
                String time3 = (timeLabels == null || timeLabels.size() <= 2) ? "" : timeLabels.get(2);
                DrawUtils.drawString(time1, textSizeX, l + lineWidthX, b, DrawUtils.RIGHT, DrawUtils.VCENTER, canvas);
                // Either single-session flag drops the middle label.
                if (!isCloseAuctionOnly && !isOpenAuctionOnly) {//单独的盘前交易不要这个
                    DrawUtils.drawString(time2, textSizeX, l + plotWidth / 2, b, DrawUtils.HCENTER, DrawUtils.VCENTER, canvas);
                }
                DrawUtils.drawString(time3, textSizeX, l + plotWidth, b, DrawUtils.LEFT, DrawUtils.VCENTER, canvas);

            }
        }
        canvas.restore();
    }

    /**
     * 绘制全屏的icon
     */
    private void drawFillScreenIcon(Canvas canvas) {
        if (!isPortrait) {
            return;
        }

        float textSizeWidth = DrawUtils.stringWidthWithOneWord(textSizeY);
        // Places the icon at the bottom right of the volume area, inset by half a character width
        // plus the line width; handleToKlineClick must use the same rectangle.
        float iconLeft = getPaddingLeft() + plotWidth - iconSize - textSizeWidth / 2 - lineWidthX;
        float iconTop = getPaddingTop() + maHeight + priceHeight + 2 * gapHeight + xAxisHeight + volumeHeight - iconSize - textSizeWidth / 2 - lineWidthX;
        DrawUtils.drawBitmap(fillScreenBitmap, iconLeft, iconTop, iconSize, iconSize, canvas);
    }

    /**
     * 绘制十字线
     */
    private void drawCrosshair(Canvas canvas) {
        // Draws only while a point is selected: a vertical line through the point in both areas, a
        // horizontal line and value box where lastY falls, and a time box on the x axis.
        if (!isLongPressed) {
            return;
        }
        // May be null when the chosen side's list is empty, which later yields an empty time box.
        MinuteBean bean = getBeanAt(selectedIndex);

        //-----必要坐标点-----
        float t = getPaddingTop() + maHeight;
        float t2 = getPaddingTop() + maHeight + priceHeight + 2 * gapHeight;
        float t3 = getPaddingTop() + maHeight + priceHeight + 2 * gapHeight + xAxisHeight;
        float r = getPaddingLeft() + plotWidth;//最右边
        float b2 = getPaddingTop() + maHeight + priceHeight + 2 * gapHeight + xAxisHeight + volumeHeight;

        // -----触点限制在图表上下边界内-----
        if (lastY < t) {
            // Pins lastY between the price-area top and the volume-area bottom so the horizontal
            // line stays on the chart.
            lastY = t;
        } else if (lastY > b2) {
            lastY = b2;
        }

        float l = getPaddingLeft();
        // On the continuous side x counts from the auction boundary; on the auction side it uses
        // auctionItemWidth. Example: no padding, auctionWidth 250, lineWidthX 1, itemWidth 3.1,
        // selectedIndex 100 gives px ≈ 250 + 1 + 310 = 561.
        if (!isDaysMinute && isNeedCallAution && lastX >= (getPaddingLeft() + auctionWidth) + lineWidthX) { //手指所在的右边
            l = l + auctionWidth;
        }

        /**圆点x坐标**/
        float px = l + lineWidthX + selectedIndex * itemWidth;

        //集合竞价区域的x坐标用auctionItemWidth计算
        if (!isDaysMinute && isNeedCallAution && lastX < (getPaddingLeft() + auctionWidth) + lineWidthX) {
            px = l + lineWidthX + selectedIndex * auctionItemWidth;
        }
        Log.e("xzhuobiao", px + "****" + selectedIndex);
        /**中间指示文字坐标**/
        float rtX = getPaddingLeft();
        // Text boxes get 2 dp of padding on each side of the measured text.
        float padding = Tool.dip2px(getContext(), 2);
        //触点所在的区域标识
        boolean bx = lastY >= t && lastY < t2;//价格区域
        // The x-axis band between t2 and t3 belongs to neither region, so a touch there draws no
        // horizontal line or value box.
        boolean by = lastY > t3 && lastY <= b2;//成交量区域

        Path p = new Path();

        // -----十字线竖线-----
        DrawUtils.paintLine.setStrokeWidth(lineWidthX);
        DrawUtils.drawLine(px, t, px, t2, titleColor, canvas);
        DrawUtils.drawLine(px, t3, px, b2, titleColor, canvas);
        p.reset();

        if (bx || by) {
            // The point marker is larger in portrait.
            DrawUtils.drawLine(getPaddingLeft(), lastY, getPaddingLeft() + plotWidth, lastY, titleColor, canvas);
            if (isPortrait()) {
                DrawUtils.drawPoint(px, lastY, 8, grayPointColor, canvas);
            } else {
                DrawUtils.drawPoint(px, lastY, 5, grayPointColor, canvas);
            }

            String s;
            float w;
            float h;
            float py;
            int colorT;
            DrawUtils.paintNum.setTextSize(textSizeY);

            if (bx) {//价格区域
                // -----选中的点对应的价格-----
                s = getPriceLabelAt();
                w = DrawUtils.stringWidthWithPaint(s, DrawUtils.paintNum) + padding * 2;
                h = DrawUtils.stringHeightWithPaint(s, DrawUtils.paintNum) + padding * 2;

                // -----上下限制,设定选择框可选择的区域-----
                if (lastY >= t2 - h / 2) {
                    // The box centre stays half a box height inside the price area so the box
                    // never crosses its edges.
                    py = t2 - h / 2;
                } else if (lastY <= t + h / 2) {
                    py = t + h / 2;
                } else {
                    py = lastY;
                }

                //-----根据位置设置文字的颜色-----
                float t2h = (t + t2) / 2;
                // Above the middle of the price area the value is above basePrice, hence red;
                // below it green; exactly on it titleColor.
                if (lastY < t2h) {
                    colorT = redColor;
                } else if (lastY > t2h) {
                    colorT = greenColor;
                } else {
                    colorT = titleColor;
                }
            } else {
                // -----成交量区域-----
                s = getVolumeLabelAt();
                w = DrawUtils.stringWidthWithPaint(s, DrawUtils.paintNum) + padding * 2;
                h = DrawUtils.stringHeightWithPaint(s, DrawUtils.paintNum) + padding * 2;

                if (lastY >= b2 - h / 2) {
                    py = b2 - h / 2;
                } else if (lastY <= t3 + h / 2) {
                    py = t3 + h / 2;
                } else {
                    py = lastY;
                }
                colorT = titleColor;
            }

            // -----左侧区域时文字框显示在右侧-----
            if (lastX < plotWidth / 2) {
                // The box normally sits at the left edge; when the finger is in the left half it
                // moves to the right edge so it is not under the finger.
                rtX = getPaddingLeft() + plotWidth - w;
            }

            // -----集合竞价区域只显示价格区域的文字框-----
            if (isNeedCallAution && !isDaysMinute && lastX <= (getPaddingLeft() + auctionWidth) + lineWidthX && !bx) {
                // On the auction side only the price box is drawn.
                return;
            }

            float ty = py - h / 2;
            DrawUtils.drawFillRect(rtX, ty, w, h, whiteColor, canvas);
            DrawUtils.drawRect(rtX, ty, w, h, titleColor, canvas);
            DrawUtils.paintNum.setColor(colorT);
            // -----绘制文字-----
            DrawUtils.drawString(s, textSizeY, rtX + w / 2, py, DrawUtils.HCENTER, DrawUtils.VCENTER, canvas);
        }

        // The auction side gets no time box.
        if (isNeedCallAution && !isDaysMinute && lastX <= (getPaddingLeft() + auctionWidth) + lineWidthX) {
            return;
        }

        /***************绘制X轴上选中点的时间**************/

        DrawUtils.paintNum.setColor(whiteColor);
        DrawUtils.paintNum.setTextSize(textSizeX);
        String s2;
        // Single-day charts show the bean's hms; multi-day charts show its date formatted with
        // YY_MD_HM; missing values give an empty box.
        if (bean == null || CheckUtil.isEmpty(bean.time)) {
            s2 = "";
        } else {
            if (!isDaysMinute) {
                s2 = bean.hms;
            } else {
                if (CheckUtil.isEmpty(bean.getDate())) {
                    s2 = "";
                } else {
                    s2 = ValueUtil.formatDate(bean.getDate(), ValueUtil.YY_MD_HM);
                }
            }
        }
        float w2 = DrawUtils.stringWidthWithPaint(s2, DrawUtils.paintNum) + padding * 2;
        float h2 = DrawUtils.stringHeightWithPaint(s2, DrawUtils.paintNum) + padding * 2;

        // Centres the box vertically in the x-axis band.
        float t7 = t3 - xAxisHeight + (xAxisHeight - h2) / 2;
        // -----左右限制,设定选择框可选择的区域-----
        if (px - w2 / 2 < l) {
            // Keeps the box inside [l, r]. Example: l 0, w2 60 and px 5 move the centre to 30.
            px = l + w2 / 2;
        } else if (px + w2 / 2 > r) {
            px = r - w2 / 2;
        }

        float rectX = px - w2 / 2;
        DrawUtils.drawFillRect(rectX, t7, w2, h2, whiteColor, canvas);
        DrawUtils.drawRect(rectX, t7, w2, h2, titleColor, canvas);
        DrawUtils.paintNum.setColor(titleColor);
        DrawUtils.drawString(s2, textSizeX, px, t7 + h2 / 2, DrawUtils.HCENTER, DrawUtils.VCENTER, canvas);
    }

    /**
     * Inverts priceToY: each pixel is worth maxRange * 2 / priceHeight. Example: priceHeight 400,
     * maxRange 0.5 and basePrice 10 give 0.0025 per pixel, so lastY at the price bottom reads 9.5
     * and 200 px above it reads 10.0.
     */
    private String getPriceLabelAt() {
        //-----最大值的占比----
        float profit = minuteDataHelper.maxRange * 2 / priceHeight;
        float trueY = (1 * (getPaddingTop() + maHeight + priceHeight + gapHeight - lastY)) * profit + minuteDataHelper.basePrice - minuteDataHelper.maxRange;

        return minuteDataHelper.formatPrice(trueY);
    }

    /**
     * Linear from 0 at the volume bottom to maxVolume at the top. Example: volumeHeight 200 and
     * maxVolume 10000 with lastY 50 px above the bottom read 2500, formatted with the price
     * formatter.
     */
    private String getVolumeLabelAt() {
        //-----量柱部分的坐标----
        float ofY = getPaddingTop() + maHeight + priceHeight + 2 * gapHeight + xAxisHeight;
        float maxVolume = minuteDataHelper.maxVolume;
        float trueY = (ofY + volumeHeight - lastY) * (maxVolume - 0) / volumeHeight + 0;
        return minuteDataHelper.formatPrice(trueY);
    }

    /**
     * Reads auctionMinutes when isNeedCallAution is set, lastX is left of the auction boundary and
     * that list has items, otherwise minutes; returns null only when minutes is empty. The index
     * is not range-checked here, so callers clamp it first.
     */
    private MinuteBean getBeanAt(int selectedIndex) {
        boolean isRightCallAution = lastX >= (getPaddingLeft() + auctionWidth + lineWidthX);
        if (isNeedCallAution && !isRightCallAution && !CheckUtil.isEmpty(minuteDataHelper.auctionMinutes)) {
            return minuteDataHelper.auctionMinutes.get(selectedIndex);
        } else {
            if (!CheckUtil.isEmpty(minuteDataHelper.minutes)) {
                return minuteDataHelper.minutes.get(selectedIndex);
            } else {
                return null;
            }
        }
    }

    /**
     * Hands the list to the helper without a base price.
     */
    public void setMinuteData(List<MinuteBean> minutes) {
        minuteDataHelper.setMinutes(minutes);
    }

    //集合竞价会同时传入 price
    public void setCallAutionMinuteData(List<MinuteBean> minutes, float basePrice, List<MinuteBean> auctionMinutes) {
        minuteDataHelper.setMinutesWithAuction(minutes, basePrice, auctionMinutes);
    }

    public void setMinuteData(List<MinuteBean> minutes, float basePrice) {
        minuteDataHelper.setMinutesWithBase(minutes, basePrice);
    }

    /**
     * requestLayout is needed because measureWidth derives auctionWidth and both item widths from
     * this flag.
     */
    public void setIsNeedCallAution(boolean isNeedCallAution) {
        this.isNeedCallAution = isNeedCallAution;
        refresh();
        requestLayout();
    }

    /**
     * Sets minuteCount from the TimeBean's count (times five for multi-day) or from fixed
     * defaults, sets marginCount, and remeasures with the stored specs so item widths change
     * before the next layout. The isDaysMinute argument affects only these counts; the field is
     * set by setIsDaysMinute.
     */
    public void setMinutePointCount(boolean isOpenAuctionOnly, boolean isCloseAuctionOnly, TimeBean timeBean, boolean isDaysMinute) {
        this.isOpenAuctionOnly = isOpenAuctionOnly;
        this.isCloseAuctionOnly = isCloseAuctionOnly;
        if (timeBean != null) {
            List<Integer> timeList = new ArrayList<>();
            timeList.add(timeBean.getFirstOpen());
            timeList.add(timeBean.getFirstClose());
            if (!(timeBean.getLastClose() == timeBean.getFirstClose())) {
                timeList.add(timeBean.getLastClose());
            }
            int count = timeBean.getCount();
            minuteCount = (isDaysMinute ? count * 5 : count);
        } else {
            if (isOpenAuctionOnly && !isCloseAuctionOnly) {
                // Per-day defaults: 10 * 60 + 1 = 601 points when only the opening flag is set,
                // otherwise 241; multi-day multiplies by five, giving 3005 or 1205.
                minuteCount = (isDaysMinute ? 5 * (60 * 10 + 1) : 10 * 60 + 1);
            } else {
                minuteCount = (isDaysMinute ? 5 * (60 * 4 + 1) : 60 * 4 + 1);
            }
        }
        if (isDaysMinute) {
            marginCount = 6;
        } else {
            marginCount = 2;
        }
        // Calling setMeasuredDimension here updates the stored size directly; a later layout pass
        // measures again through onMeasure.
        setMeasuredDimension(measureWidth(widthSpec), measureHeight(heightSpec));
        refresh();
    }

    public void setMinuteData(List<MinuteBean> minutes, float basePrice, List<String> dates) {
        minuteDataHelper.setMinutesWithDates(minutes, basePrice, dates);
    }

    public void setPreClose(float preClose, int days) {
        // Re-applies the current minutes with the new base price.
        minuteDataHelper.setMinutesWithBase(minuteDataHelper.minutes, preClose);
    }

    public void setIsDaysMinute(boolean isDaysMinute) {
        // Only stores the flag; it takes effect on the next measure and draw, and isNeedCallAution
        // is not recomputed from it.
        this.isDaysMinute = isDaysMinute;
    }

    public void setToCalculateAvg(boolean isToCalculateAvg) {
        // This and the next two setters only forward flags to the helper.
        minuteDataHelper.setVolumeWeighted(isToCalculateAvg);
    }

    public void setToShowAvg(boolean showAvg) {
        minuteDataHelper.setAverageEnabled(showAvg);
    }

    public void setToCalculateMaxWithAvg(boolean calculateMaxWithAvg) {
        minuteDataHelper.setIncludePrevClose(calculateMaxWithAvg);
    }

    /**
     * Only invalidates; size changes need requestLayout as well, as in setIsNeedCallAution.
     */
    public void refresh() {
        invalidate();
    }

    /**
     * 值转换成y值
     */
    private float priceToY(float price) {
        // Maps a price difference from basePrice to y: 0 lands at the middle of the price area and
        // ±maxRange at its edges. Example: price area starting at y 40, height 400, maxRange 0.5:
        // +0.5 gives 40, +0.25 gives 140, 0 gives 240 and -0.5 gives 440; larger moves are clamped
        // to chartTop and chartBottom.
        float y = getPaddingTop() + maHeight + gapHeight + priceHeight / 2 - priceHeight * price / (minuteDataHelper.maxRange * 2);
        if (y < getPaddingTop() + maHeight) {
            y = getPaddingTop() + maHeight;
        }

        //防止画出范围
        if (y < chartTop) {
            y = chartTop;
        }
        if (y > chartBottom) {
            y = chartBottom;
        }
        return y;
    }

    /**
     * 百分比转换成y值
     */
    private float volRateToY(float percent) {
        // Bottom of the volume area minus percent of its height, clamped into [volumeTop,
        // volumeBottom]; with volumeHeight 200, 0.25 sits 50 px above the bottom.
        float y = getPaddingTop() + maHeight + priceHeight + 2 * gapHeight + xAxisHeight + volumeHeight - volumeHeight * percent;

        //防止画出范围
        if (y > volumeBottom) {
            y = volumeBottom;
        }
        if (y < volumeTop) {
            y = volumeTop;
        }
        return y;
    }

    /**
     * Same mapping and clamp as volRateToY, used for matched auction volume.
     */
    private float matchVolumeToY(float percent) {
        float y = getPaddingTop() + maHeight + priceHeight + 2 * gapHeight + xAxisHeight + volumeHeight - volumeHeight * percent;

        //防止画出范围
        if (y > volumeBottom) {
            y = volumeBottom;
        }
        if (y < volumeTop) {
            y = volumeTop;
        }
        return y;
    }

    /**
     * Grows downward from the volume-area top, so 0.5 ends half way down; there is no clamp.
     */
    private float unMatchVolumeToY(float percent) {
        return getPaddingTop() + maHeight + priceHeight + 2 * gapHeight + xAxisHeight + percent * volumeHeight;
    }

    /**
     * 是否当前是竖屏或者小屏的分时
     */
    private boolean isPortrait() {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * @param res mipmap资源
     */
    public Bitmap loadBitmap(int res) {
        // Decodes the resource at full size with default options.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(getResources(), res, opts);
    }

    /**
     * 是否触摸到具体的view
     */
    private boolean isTouchInRect(float bitmapX1, float bitmapY1, float bitmapX2, float bitmapY2) {
        // Coordinates are rounded to the nearest pixel by adding 0.5 before truncation;
        // Rect.contains includes the left and top edges but not the right and bottom, and both the
        // down point and the last point must lie inside.
        Rect targetRect = new Rect((int) (bitmapX1 + 0.5f), (int) (bitmapY1 + 0.5f), (int) (bitmapX2 + 0.5f), (int) (bitmapY2 + 0.5f));
        return targetRect.contains((int) (lastX + 0.5f), (int) (lastY + 0.5f)) && targetRect.contains((int) (downX + 0.5f), (int) (downY + 0.5f));
    }

    /**
     * Stores the flag and redraws.
     */
    public void setLeaderPara(boolean isLeader) {
        this.isLeader = isLeader;
        refresh();
    }

    /**
     * Invoked through callMinuteBtnClick when a tap lands on the portrait icon.
     */
    public interface MinuteBtnClickCallBack {
        void onClick();
    }

    private MinuteBtnClickCallBack minuteBtnClickCallBack;

    public void setOnMinuteBtnClickCallBack(MinuteBtnClickCallBack minuteBtnClickCallBack) {
        this.minuteBtnClickCallBack = minuteBtnClickCallBack;
    }

    /**
     * Does nothing when no callback is set.
     */
    private void callMinuteBtnClick() {
        if (minuteBtnClickCallBack == null) {
            return;
        }
        minuteBtnClickCallBack.onClick();
    }

    /**
     * Declares no methods; setOnToKlineBtnClick only stores the instance.
     */
    public interface ToKlineCallBack {

    }

    private ToKlineCallBack toKlineCallBack;

    public void setOnToKlineBtnClick(ToKlineCallBack toKlineBtnClick) {
        this.toKlineCallBack = toKlineBtnClick;
    }

    public void setOnLongListener(LongPressListener onLongListener) {
        this.longPressListener = onLongListener;
    }

    /**
     * onLongPressSelect receives the selected bean and true when it came from the auction list;
     * onLongPressCancel fires from selectPosition(-1) and clearSelection, not from the re-clamp in
     * drawContent.
     */
    public interface LongPressListener {
        void onLongPressSelect(MinuteBean bean, boolean isRightAutionPrice);

        void onLongPressCancel();
    }
}
