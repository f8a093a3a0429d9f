/*
 * Draws a round radar chart from a RadarData holder: sensitivityList supplies concentric rings,
 * plateList supplies equal pie sectors, and onDraw picks one of three drawing paths by which lists
 * have entries. Every path calls drawLabel, which places a leader line and text outside the circle
 * and appends the text's tap rectangle to textBounds. The two plate paths also store one Region
 * per sector in plateRegions. onTouchEvent reads those two collections on a quick tap, so
 * hit-testing reflects the latest draw. The first draw starts a repeating animator that feeds
 * setFlashColor, and that colour is painted over flagged rings and sectors.
 */
package com.obtato.zytg.view.widget.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

public class HotRadarView extends View {

    /**
     * Time of the last ACTION_DOWN in milliseconds; an ACTION_UP within 500 ms of it counts as a
     * tap.
     */
    public long lastTouchTime;
    /**
     * Pointer count seen at ACTION_DOWN; the tap is accepted only if ACTION_UP reports the same
     * count.
     */
    public int touchPointerCount;
    private int viewWidth, viewHeight;
    /**
     * Centre point, recomputed on every onDraw and read by drawLabel to place labels.
     */
    float centerX;
    float centerY;
    private RadarData radarData;
    /**
     * Chart radius in pixels, set in onDraw to the smaller of height / 3 and width / 2.
     */
    private float radius;
    /**
     * Square around the full circle, rebuilt each draw and used only by drawPlateOnlyRadar for its
     * sectors.
     */
    private RectF circleBounds;
    /*闪烁画笔颜色*/
    private int flashColor;
    /*闪烁动画*/
    private ObjectAnimator flashAnimator;
    /*闪烁动画是否执行*/
    private volatile boolean flashing = false;

    //折线偏移值,文字与圆的距离，文字偏移当前切片位置的距离
    private float labelOffset = 20;
    //标题文字尺寸
    private float textSize = spToPx(AppContext.getContext(), 10);

    //高亮状态字体颜色
    private String highlightColor = "#007AFD";
    /**
     * These colour strings are parsed with Color.parseColor on every draw; normalColor fills
     * combined-chart sectors where exactly one of ring and plate has status 2 or 3.
     */
    private String lineColor = "#DEDEDE";
    private String normalColor = "#DEDEDE";
    private String fillColor = "#ffffff";
    private String strokeColor = "#333333";

    /**
     * Shared by fills and outlines: each draw path ends by switching it to STROKE, and onDraw
     * switches it back to FILL before the next path, so fill steps must stay ahead of outline
     * steps.
     */
    private Paint fillPaint = new Paint();
    private Paint linePaint = new Paint();
    /**
     * Painted over flagged rings and sectors with the current flashColor, so its effect follows
     * the animation.
     */
    private Paint highlightPaint = new Paint();

    /**
     * One Region per plate sector, indexed like plateList and rebuilt by both plate draw paths;
     * the sensitivity-only path leaves it as it was.
     */
    private Region[] plateRegions;

    /**
     * Tap rectangles in the order drawLabel was called; onTouchEvent maps index i to plateList
     * entry i.
     */
    private List<RectF> textBounds = new ArrayList<>();
    private Path sectorPath = new Path();

    public HotRadarView(Context context) {
        super(context);
        // Starts at 0, which is fully transparent, so highlight overlays show nothing until the
        // animator sets a colour.
        flashColor = 0;
    }

    public HotRadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flashColor = 0;
    }

    public HotRadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        flashColor = 0;
    }

    //sp转px
    public static int spToPx(Context context, float sp) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to nearest: with scaledDensity 2.75, 10 sp gives
        // 27.5 + 0.5 = 28.
        return (int) (sp * fontScale + 0.5f);
    }

    public void setData(RadarData radarData) {
        // The list reference is kept, so later edits to the lists show on the next draw that
        // invalidate schedules.
        this.radarData = radarData;
        invalidate();
    }

    public RadarData getData() {
        return radarData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radarData == null) {
            return;
        }
        // Takes the latest colour the flash animator pushed through setFlashColor.
        highlightPaint.setColor(flashColor);

        viewWidth = getWidth();
        viewHeight = getHeight();
        //设置图形抗锯齿，意思就是缓和锯齿，在移动设备中使用抗锯齿效果还好的
        fillPaint.setAntiAlias(true);
        linePaint.setAntiAlias(true);

        highlightPaint.setAntiAlias(true);
        //获取中心点坐标
        centerX = getWidth() / 2.0f;
        centerY = getHeight() / 2.0f;

        // Both sides use integer division before comparing: a 600 x 900 view gives min(300, 300) =
        // 300, and a 300 x 900 view gives min(300, 150) = 150.
        radius = getHeight() / 3 > getWidth() / 2 ? getWidth() / 2 : getHeight() / 3;

        circleBounds = new RectF(centerX - radius, centerY - radius,
                centerX + radius, centerY + radius);
        //设置为填充
        fillPaint.setStyle(Paint.Style.FILL);
        // Labels are re-appended on each draw, so clearing first keeps their indexes aligned with
        // this pass. The branches below draw plates alone when sensitivityList is null or empty,
        // rings alone when plateList is null or empty, both when both have entries, and nothing
        // when both are empty.
        textBounds.clear();
        //没有板块热度数据，只有敏感度数据，就只绘制雷达图背景
        //没有敏感度数据，只有板块热度数据，就只绘制主容器
        if (radarData.sensitivityList == null || (radarData.sensitivityList != null && radarData.sensitivityList.size() == 0)) {
            if (radarData.plateList != null && radarData.plateList.size() > 0) {
                drawPlateOnlyRadar(canvas);//绘制板块的热度雷达图
            }
        } else if (radarData.plateList == null || (radarData.plateList != null && radarData.plateList.size() == 0)) {
            if (radarData.sensitivityList != null && radarData.sensitivityList.size() > 0) {
                drawSensitivityRadar(canvas);//绘制敏感度雷达图
            }
        } else {
            if (radarData.sensitivityList != null && radarData.sensitivityList.size() != 0 && radarData.plateList != null && radarData.plateList.size() > 0) {
                drawPlateRadar(canvas);//绘制板块的热度雷达图
            }
        }

        // flashing stays true once set and stopFlash does not clear it, so the animator is created
        // only on the first draw and is not restarted after stopFlash.
        if (!flashing) {
            startFlash();
        }
    }

    /**
     * 绘制敏感度雷达图背景
     */
    private void drawSensitivityRadar(Canvas canvas) {
        // Rings are drawn from the outermost inward so each smaller filled circle covers the
        // middle of the larger one; entry i - 1 sets the ring of radius radius * i / size, so 3
        // entries on radius 300 give 300, 200 and 100.
        float fillRadius;
        String sensitiveColor;
        float startAngle = 0;//画切片时的起始角度
        float centerAngle;//标签则偏移时改变的角度
        //切片框框
        for (int i = radarData.sensitivityList.size(); i >= 1; i--) {
            //切片半径
            fillRadius = radius * i / radarData.sensitivityList.size();
            sensitiveColor = radarData.sensitivityList.get(i - 1)[2];
            //画扇形
            if ("3".equals(sensitiveColor) || "2".equals(sensitiveColor)) {
                // Status 2 or 3 in [2] fills the ring with the entry's own colour string [1]; any
                // other status uses fillColor.
                sensitiveColor = radarData.sensitivityList.get(i - 1)[1];
                fillPaint.setColor(Color.parseColor(sensitiveColor));
            } else {
                fillPaint.setColor(Color.parseColor(fillColor));
            }
            canvas.drawCircle(centerX, centerY, fillRadius, fillPaint);
            if ("1".equals(radarData.sensitivityList.get(i - 1)[3])) {
                canvas.drawCircle(centerX, centerY, fillRadius, highlightPaint);
            }
            //画角标
            centerAngle = 360 / radarData.sensitivityList.size() / 2;
            // Label angles use integer division: 3 entries give 360 / 3 / 2 = 60 and startAngle
            // steps by 120, so labels sit at 60, 180 and 300 degrees, clockwise from the right
            // since canvas y grows down. The leader length radius + labelOffset - fillRadius makes
            // every leader end at the same distance: radius 300, offset 20 and the 100 px ring
            // give a 220 px line ending at 320.
            drawLabel(canvas, startAngle + centerAngle, fillRadius,
                    radarData.sensitivityList.get(i - 1)[0], radius + labelOffset - fillRadius,
                    0f);
            //增大角度
            startAngle += (float) (360 / radarData.sensitivityList.size());
        }
        //画外圈轮廓
        fillPaint.setStyle(Paint.Style.STROKE);//空心填充
        // The outline circles sit at fixed thirds of the radius whatever the ring count, 5 px
        // wide.
        fillPaint.setColor(Color.parseColor(strokeColor));
        fillPaint.setStrokeWidth(5f);//设置画笔宽度
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        canvas.drawCircle(centerX, centerY, radius * 2 / 3, fillPaint);
        canvas.drawCircle(centerX, centerY, radius / 3, fillPaint);
    }

    /**
     * 绘制板块的热度雷达图
     */
    private void drawPlateRadar(Canvas canvas) {
        // 扇形开始位置
        float startAngle;
        float everyAngle;
        // Sized to plateList and filled in the outline loop below.
        plateRegions = new Region[radarData.plateList.size()];
        float fillRadius; //小扇形半径

        String sensitiveColor;
        String plateColor;
        //切片框框
        for (int i = radarData.sensitivityList.size(); i >= 1; i--) {
            // Each ring pass redraws every plate sector clipped to that ring's radius, so the
            // inner rings' colours stay visible in the middle.
            sensitiveColor = radarData.sensitivityList.get(i - 1)[2];
            fillRadius = radius * i / radarData.sensitivityList.size();
            //小的扇形信息
            RectF boundsSmall = new RectF(centerX - fillRadius,
                    centerY - fillRadius,
                    centerX + fillRadius,
                    centerY + fillRadius);
            // Every plate sector is drawn again at each ring radius, so inner passes cover the
            // centre of outer ones. Plate names are drawn only on the outermost pass.
            for (int j = 0; j < radarData.plateList.size(); j++) {
                plateColor = radarData.plateList.get(j)[2];
                String plateName = radarData.plateList.get(j)[0];
                // Fill rule: ring and plate both status 2 or 3 uses the ring's colour [1]; exactly
                // one of them uses normalColor; neither uses fillColor.
                if (("3".equals(sensitiveColor) || "2".equals(sensitiveColor))) {
                    //高亮就是高亮这个颜色
                    if ("3".equals(plateColor) || "2".equals(plateColor)) {
                        fillPaint.setColor(Color.parseColor(radarData.sensitivityList.get(i - 1)[1]));
                    } else {
                        fillPaint.setColor(Color.parseColor(normalColor));
                    }
                } else if ("3".equals(plateColor) || "2".equals(plateColor)) {
                    fillPaint.setColor(Color.parseColor(normalColor));
                } else {
                    fillPaint.setColor(Color.parseColor(fillColor));
                }
                //每个扇形的开始角度
                startAngle = (j * 360f / radarData.plateList.size()) - 90;
                // Sector j starts at j * 360 / n - 90 so plate 0 begins at the top; negatives are
                // wrapped into 0..360 for drawLabel's side test. With n = 4 the starts are 270, 0,
                // 90 and 180, and plate 0's label sits at 270 + 45 = 315, upper right.
                if (startAngle < 0) {
                    startAngle = 360 + startAngle;
                }
                //每个扇形的跨度
                everyAngle = 360f / radarData.plateList.size();
                //外圆每块板块
                //startAngle = 0的时候，是画笔在圆的0度位置，+90也即是90度方向绘制
                canvas.drawArc(boundsSmall, startAngle, everyAngle, true, fillPaint);
                //手动设置画背景高亮，无逻辑计算，默认0-1，所以只要有一个需要高亮，就都高亮
                if ("1".equals(radarData.plateList.get(j)[3]) ||
                        "1".equals(radarData.sensitivityList.get(i - 1)[3])) {
                    canvas.drawArc(boundsSmall, startAngle, everyAngle, true, highlightPaint);
                }
                //最外圈绘制板块名称
                if (i == radarData.sensitivityList.size()) {
                    //板块文字标签
                    drawLabel(canvas, startAngle + 360 / radarData.plateList.size() / 2, radius, plateName, 0f, 0f);

                }
            }
        }

        //四周图形边线
        fillPaint.setStyle(Paint.Style.STROKE);//空心填充
        fillPaint.setColor(Color.parseColor(strokeColor));
        fillPaint.setStrokeWidth(2f);//设置画笔宽度
        float startAngle2;

        for (int j = 0; j < radarData.plateList.size(); j++) {
            // Outline paths use the unwrapped start angle, which arcTo accepts; each path runs
            // centre, arc, centre, so the stroke draws both radial edges.
            startAngle2 = (j * 360f / radarData.plateList.size()) - 90;
            sectorPath.reset();
            sectorPath.moveTo(centerX, centerY); //设置Path的起点
            //这里新建的RectF不应该等于height，两个都等于圆直径
            RectF smallRectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            //第一个弧在画的时候+90度，即是初始角度从90°方向开始绘制，所以是负90
            sectorPath.arcTo(smallRectF, startAngle2, 360f / radarData.plateList.size());//绘制顺时针圆弧
            sectorPath.lineTo(centerX, centerY); //最后一条直线
            canvas.drawPath(sectorPath, fillPaint);

            RectF rect = new RectF();
            plateRegions[j] = new Region();
            sectorPath.computeBounds(rect, true);//必须计算控制点！
            // Region.setPath keeps only the part of the path inside the given clip, so the clip is
            // built from the path's own bounds to keep the whole sector for hit-testing.
            plateRegions[j].setPath(sectorPath, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
        }

        //画外圈轮廓
        fillPaint.setStrokeWidth(5f);//设置画笔宽度
        // Ring outlines stay at thirds of the radius even though the fills follow the sensitivity
        // count.
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        canvas.drawCircle(centerX, centerY, radius * 2 / 3, fillPaint);
        canvas.drawCircle(centerX, centerY, radius / 3, fillPaint);
    }

    /**
     * 绘制板块的热度雷达图背景
     */
    private void drawPlateOnlyRadar(Canvas canvas) {
        // 扇形开始位置
        float startAngle;
        float everyAngle;
        String plateColor;
        // Single pass over plates with no rings; regions are rebuilt here as in the combined
        // chart.
        plateRegions = new Region[radarData.plateList.size()];
        //每块板块
        for (int j = 0; j < radarData.plateList.size(); j++) {
            plateColor = radarData.plateList.get(j)[2];
            String plateName = radarData.plateList.get(j)[0];
            // Status 2 or 3 fills the sector with the plate's own colour [1]; otherwise fillColor.
            if (("3".equals(plateColor) || "2".equals(plateColor))) {
                plateColor = radarData.plateList.get(j)[1];
                fillPaint.setColor(Color.parseColor(plateColor));
            } else {
                fillPaint.setColor(Color.parseColor(fillColor));
            }
            //每个扇形的开始角度
            startAngle = (j * 360f / radarData.plateList.size()) - 90;
            // Same wrap as the combined chart: with n = 3 the starts are 270, 30 and 150, and
            // labels go at start + 60, giving 330, 90 and 210.
            if (startAngle < 0) {
                startAngle = 360 + startAngle;
            }
            //每个扇形的跨度
            everyAngle = 360f / radarData.plateList.size();

            //外圆每块板块
            canvas.drawArc(circleBounds, startAngle, everyAngle, true, fillPaint);
            //手动设置画背景高亮，无逻辑计算
            if ("1".equals(radarData.plateList.get(j)[3])) {
                canvas.drawArc(circleBounds, startAngle, everyAngle, true, highlightPaint);
            }
            //板块文字标签
            drawLabel(canvas, startAngle + 360 / radarData.plateList.size() / 2, radius, radarData.plateList.get(j)[0], 0f, 0f);

        }

        //四周图形边线
        fillPaint.setStyle(Paint.Style.STROKE);//空心填充
        fillPaint.setColor(Color.parseColor(strokeColor));
        fillPaint.setStrokeWidth(2f);//设置画笔宽度

        float startAngle2;
        // 4 plates give 90 degrees each.
        float everyAngle2 = 360f / radarData.plateList.size();
        //画板块分拣线
        for (int i = 0; i < radarData.plateList.size(); i++) {
            startAngle2 = (i * 360f / radarData.plateList.size()) - 90;
            sectorPath.reset();
            sectorPath.moveTo(centerX, centerY); //设置Path的起点
            //这里新建的RectF不应该等于height，两个都等于圆直径
            RectF smallRectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            //第一个弧在画的时候+90度，即是初始角度从90°方向开始绘制，所以是负90
            sectorPath.arcTo(smallRectF, startAngle2, everyAngle2);//绘制顺时针圆弧
            sectorPath.lineTo(centerX, centerY); //最后一条直线
            canvas.drawPath(sectorPath, fillPaint);

            RectF rect = new RectF();
            plateRegions[i] = new Region();
            sectorPath.computeBounds(rect, true);//必须计算控制点！
            plateRegions[i].setPath(sectorPath, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
        }

        //画外圈轮廓
        fillPaint.setStrokeWidth(5f);//设置画笔宽度
        // Only the outer circle is outlined here, with no inner rings.
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
    }

    /**
     * draw label
     *
     * @param canvas
     */
    private void drawLabel(Canvas canvas, float angle, float radius, String text, float lineEndXXX,
                           float lineEndXXXAdd) {
        //绘制刻度线
        linePaint.setColor(Color.parseColor(lineColor));
        // drawLabel runs a radial leader from the point at radius along angle outward by
        // lineEndXXX, then a horizontal tail of lineEndXXXAdd away from the circle, a dot at the
        // tail's end and the text past it, and records a tap rectangle. A zero for either length
        // falls back to labelOffset.
        linePaint.setStrokeWidth(3f);

        if (lineEndXXX == 0.0f) {
            lineEndXXX = labelOffset;
        }
        if (lineEndXXXAdd == 0.0f) {
            lineEndXXXAdd = labelOffset;
        }

        //计算开始（起点）的x和y坐标
        float lineStartX = (float) (centerX + radius * Math.cos(Math.toRadians(angle)));
        // Angles are degrees clockwise from the right because canvas y grows downward; centre
        // (300, 450), radius 300 and angle 90 give a start point of (300, 750).
        float lineStartY = (float) (centerY + radius * Math.sin(Math.toRadians(angle)));
        //计算刻度线结束的x和y坐标
        float lineEndX = (float) (lineStartX + lineEndXXX * Math.cos(Math.toRadians(angle)));
        float lineEndY = (float) (lineStartY + lineEndXXX * Math.sin(Math.toRadians(angle)));


        canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, linePaint);


        linePaint.setTextSize(textSize);

        Rect bound = new Rect();
        //测量字宽
        linePaint.getTextBounds(text, 0, text.length(), bound);
        float lineEndX2 = 0f;
        //文字起始x坐标
        float textStartX;
        double v = angle;
        // Angles in 0..90 or above 270 up to 360 put tail and text on the right; others go left,
        // where the text start moves back by its measured width plus a 10 px gap so it ends at the
        // tail. Angle 180 goes left and 315 goes right.
        if (v >= 0 && v <= 90 || v > 270 && v <= 360) {
            lineEndX2 = lineEndX + lineEndXXXAdd;
            textStartX = lineEndX2 + 10;
        } else {
            lineEndX2 = lineEndX - lineEndXXXAdd;
            textStartX = lineEndX2 - bound.width() - 10;
        }
        // Moves the baseline down half the text bounds height (integer division) so the text sits
        // about centred on the tail.
        float lineEndY2 = lineEndY + bound.height() / 2;


        canvas.drawLine(lineEndX, lineEndY, lineEndX2, lineEndY, linePaint);

        linePaint.setStrokeWidth(10);
        // The 10 px stroke makes the point a visible dot; the next call sets the width back to 3
        // before drawing lines.
        canvas.drawPoint(lineEndX2, lineEndY, linePaint);


        // These two values come from fillPaint and only size the tap rectangles below; the drawn
        // text uses linePaint at textSize.
        float mTextLength = fillPaint.measureText(text);//测量字体长度

        float mTextLengthHeight = fillPaint.getTextSize();//字体大小

        //圆环外标题
        linePaint.setColor(Color.parseColor(highlightColor));
        // Text that would pass the right edge is wrapped by characters: width 600, text start 520
        // and an 8-character text 160 px wide give ratio 0.5, so 4 characters per line make 2
        // lines, each one font spacing lower.
        if (getWidth() <= textStartX + bound.width()) {
            float ratio = (getWidth() - textStartX) / (float) bound.width();

            int maxLine = (int) (text.length() * ratio);
            List<String> array = splitTextByWidth(text, maxLine);
            for (int i = 0; i < array.size(); i++) {
                canvas.drawText(array.get(i), textStartX, lineEndY2 + i * linePaint.getFontSpacing(), linePaint);
            }
            // One rectangle is recorded per label however many lines were drawn, padded 50 px to
            // the right, above and below.
            RectF rect = new RectF(textStartX,
                    lineEndY2 + linePaint.getFontSpacing() - mTextLengthHeight - 50,
                    textStartX + mTextLength + 50,
                    lineEndY2 + linePaint.getFontSpacing() + 50);
            textBounds.add(rect);
        } else if (0 > textStartX) {//这里-20是为了好看
            float ratio = (lineEndX2 - 20) / (float) bound.width();
            int maxLine = (int) (text.length() * ratio);
            List<String> array = splitTextByWidth(text, maxLine);
            for (int i = 0; i < array.size(); i++) {
                canvas.drawText(array.get(i), 0, lineEndY2 + i * linePaint.getFontSpacing(), linePaint);
            }
            RectF rect = new RectF(0,
                    lineEndY2 + linePaint.getFontSpacing() - mTextLengthHeight - 50,
                    0 + mTextLength + 50,
                    lineEndY2 + linePaint.getFontSpacing() + 50);
            textBounds.add(rect);
        } else {
            canvas.drawText(text, textStartX, lineEndY2, linePaint);
            // The fitting case also extends the tap area 20 px to the left.
            RectF rect = new RectF(textStartX - 20,
                    lineEndY2 + linePaint.getFontSpacing() - mTextLengthHeight - 50,
                    textStartX + mTextLength + 50,
                    lineEndY2 + linePaint.getFontSpacing() + 50);
            textBounds.add(rect);
        }

    }

    /**
     * 判断是否点击中扇形区域
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A tap is an ACTION_DOWN and ACTION_UP under 500 ms apart with the same pointer count;
        // sectors are tested first, labels only when no sector matches. getAction is compared
        // unmasked, so secondary-pointer actions go to default.
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = System.currentTimeMillis();
                touchPointerCount = event.getPointerCount();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                //获取当前点击屏幕的时间
                long curTime = System.currentTimeMillis();
                //获取本次点击屏幕的手指数量
                int pointerCount = event.getPointerCount();
                if (curTime - lastTouchTime < 500 && pointerCount == touchPointerCount) {
                    //点击时，判断是否点击在扇形内圆内
                    int position = findSectorIndex(x, y);
                    if (position != -1) {
                        // A sector hit reports the plate's [0] string and its index.
                        if (itemClickListener != null && !CheckUtil.isEmpty(radarData.plateList) && position < radarData.plateList.size() && position >= 0) {
                            itemClickListener.onItemClick(radarData.plateList.get(position)[0], position);
                        }
                    } else {
                        // Only the first label rectangle containing the point is used, and its
                        // index is taken as a plate index; in the plate charts labels are drawn
                        // once per plate in plate order, so the two line up.
                        for (int i = 0; i < textBounds.size(); i++) {
                            if (textBounds.get(i).contains(x, y)) {
                                if (itemClickListener != null && !CheckUtil.isEmpty(radarData.plateList))
                                    itemClickListener.onItemClick(radarData.plateList.get(i)[0], i);

                                break;
                            }
                        }
                    }
                }

                break;

            default:
                break;
        }

        // Returning true for every action keeps this view receiving the rest of each gesture,
        // including ACTION_UP.
        return true;
    }

    /**
     * Returns the first sector whose Region holds the point, with coordinates truncated to int, or
     * -1 when none does.
     */
    private int findSectorIndex(float x, float y) {
        if (!CheckUtil.isEmpty(plateRegions)) {
            for (int i = 0; i < plateRegions.length; i++) {
                if (plateRegions[i].contains((int) x, (int) y)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /*圆形扇子点击事件*/
    public void setOnItemClickListener(OnItemClickListener2 itemClickListener2) {
        // Only one listener is kept; a later call replaces it.
        itemClickListener = itemClickListener2;
    }

    //点击监听接口
    public interface OnItemClickListener2 {
        /**
         * code receives entry [0] of the tapped plate.
         */
        void onItemClick(String code, int positon);
    }

    private OnItemClickListener2 itemClickListener;

    /**
     * 分割
     *
     * @param str
     * @param maxLine
     * @return
     */
    public static List<String> splitTextByWidth(String str, int maxLine) {
        // maxLine is characters per line, clamped to at least 1. A 10-character string with
        // maxLine 4 gives 10 / 4 = 2 full lines plus one for the remainder 2: lines of 4, 4 and 2.
        if (maxLine <= 0) {
            maxLine = 1;
        }
        int part1 = str.length() / maxLine;
        int lineCount = part1;
        //获取余数
        final int remain = str.length() % maxLine;
        if (remain != 0) {
            //追加一行来存放余数个的字
            lineCount = lineCount + 1;
        }
        List<String> list = splitIntoLines(str, maxLine, lineCount);
        return list;
    }

    /**
     * 拆分成多行
     *
     * @param str
     * @param maxLine
     * @param lineCount
     * @return
     */
    public static List<String> splitIntoLines(String str, int maxLine, int lineCount) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < lineCount; i++) {
            // Line i covers characters i * maxLine up to (i + 1) * maxLine, clipped to the string
            // end by substringSafe.
            lines.add(substringSafe(str, i * maxLine, (i + 1) * maxLine));
        }
        return lines;
    }

    /**
     * 安全截取字符串
     *
     * @param
     * @param begin
     * @param end
     * @return
     */
    public static String substringSafe(String str, int begin, int end) {
        // begin past the end gives null; begin equal to the length gives an empty string, and end
        // past the length is clamped.
        if (begin > str.length()) {
            return null;
        }
        if (end > str.length()) {
            return str.substring(begin, str.length());
        } else {
            return str.substring(begin, end);
        }
    }

    /**
     * 停止闪烁
     */
    public void stopFlash() {
        // end() jumps the animator to its final value and stops it; flashing stays true, so onDraw
        // does not start it again.
        if (flashing && flashAnimator != null) {
            flashAnimator.end();
        }
    }

    /**
     * 开始闪烁
     */
    private void startFlash() {
        // flashing is set before start so the redraws that setFlashColor triggers do not create a
        // second animator.
        flashing = true;
        // The "flashColor" property name reaches setFlashColor by reflection. Six keyframes make
        // five 300 ms steps in the 1500 ms cycle; the first five values are equal, so the colour
        // holds for 1200 ms and blends to the last value only in the final 300 ms.
        flashAnimator = ObjectAnimator.ofArgb(this, "flashColor", 0x00ffffff, 0x00ffffff,
                0x00ffffff, 0x00ffffff, 0x00ffffff, 0x7dffffff);
        flashAnimator.setDuration(1500);
        flashAnimator.setEvaluator(new ArgbEvaluator());
        // Repeats without end until stopFlash ends it.
        flashAnimator.setRepeatCount(ValueAnimator.INFINITE);
        flashAnimator.start();
    }

    public void setFlashColor(int flashColor) {
        this.flashColor = flashColor;
        invalidate();
    }

    /**
     * Parcelable holder for the chart lists; every String[] entry is read at indexes 0 to 3, so
     * entries need at least four elements.
     */
    public static class RadarData implements Parcelable {

        //每项: [0]名称 [1]颜色 [2]状态("2"/"3"为高亮) [3]是否闪烁("1"为闪烁)
        public String radarName;
        public List<String[]> plateList;
        public List<String[]> sensitivityList;

        public RadarData(String radarName, List<String[]> plateList, List<String[]> sensitivityList) {
            this.radarName = radarName;
            this.plateList = plateList;
            this.sensitivityList = sensitivityList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the read order in the Parcel constructor.
            dest.writeString(this.radarName);
            dest.writeList(this.plateList);
            dest.writeList(this.sensitivityList);
        }

        protected RadarData(Parcel in) {
            this.radarName = in.readString();
            // Both lists are fresh ArrayLists after unparcelling, so they are never null on this
            // path.
            this.plateList = new ArrayList<>();
            in.readList(this.plateList, String[].class.getClassLoader());
            this.sensitivityList = new ArrayList<>();
            in.readList(this.sensitivityList, String[].class.getClassLoader());
        }

        public static final Creator<RadarData> CREATOR = new Creator<RadarData>() {
            @Override
            public RadarData createFromParcel(Parcel source) {
                return new RadarData(source);
            }

            @Override
            public RadarData[] newArray(int size) {
                return new RadarData[size];
            }
        };
    }
}
