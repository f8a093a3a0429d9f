/*
 * Draws a solid centre circle with an expanding, fading ring around it, redrawn every frameDelay
 * ms. The rings' offsets from the centre radius and their alphas sit in two parallel lists that
 * share an index. Each onDraw draws every ring and then grows and fades it. It adds a fresh ring
 * once the newest offset passes spawnThreshold, drops the oldest when two or more exist, and
 * schedules the next frame. With the defaults, one ring is drawn at offsets 0, 3 and 6 with alphas
 * 255, 252 and 249, then replaced by a new one at 0.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

/**
  定义一个view，通过一层层半透明的圆圈来实现扩散效果。分别用一个list来保存透明度和半径。
  在构造函数中添加初始的半透明圆圈及参数，在onDraw中每次都更新其透明度和半径，重绘每一个圈圈。
 */
public class SpreadView extends View {

    /**
     * Values from layout attributes override these defaults in the constructor.
     */
    private int baseRadius = 28;//中心圆的半径
    /**
     * Used both as the growth in px per frame and as the alpha drop per frame.
     */
    private int spreadStep = 3;//半径增加步长
    private int spawnThreshold = 6;// 新增半径限定
    private int frameDelay = 300;//重绘间隔

    private float centerX;
    private float centerY;
    /**
     * Offset added to baseRadius. Always at least one entry, since removal only happens when two
     * or more exist and the last entry is read each frame.
     */
    private List<Integer> radii = new ArrayList<>();//存放半径
    private List<Integer> alphas = new ArrayList<>();//存放透明度
    private Paint centerPaint, circlePaint;//画笔


    public SpreadView(Context context) {
        this(context, null);
    }

    public SpreadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Styled attributes must be recycled after reading, which happens below.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.spreadView, defStyleAttr, 0);
        baseRadius = ta.getInt(R.styleable.spreadView_sv_e_baseRadius, baseRadius);
        spawnThreshold = ta.getInt(R.styleable.spreadView_sv_d_spawnThreshold, spawnThreshold);
        int circleColor = ta.getColor(R.styleable.spreadView_sv_a_circleColor,
                ContextCompat.getColor(context, R.color.colorAccent));
        int spreadColor = ta.getColor(R.styleable.spreadView_sv_f_spreadColor,
                ContextCompat.getColor(context, R.color.like_red));
        spreadStep = ta.getInt(R.styleable.spreadView_sv_c_spreadStep, spreadStep);
        ta.recycle();

        //创建中心圈圈画笔
        centerPaint = new Paint();
        centerPaint.setColor(circleColor);//设置颜色
        centerPaint.setAntiAlias(true);//消除锯齿
        //初始化透明度和半径列表
        alphas.add(255);
        // The starting ring: offset 0, fully opaque.
        radii.add(0);
        //创建扩散圈圈画笔
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);// 设置画笔抗锯齿
        circlePaint.setAlpha(255);// 设置画笔透明度
        circlePaint.setColor(spreadColor); // 设置画笔颜色
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division happens before the float store: w=101 gives 50.0.
        centerX = w / 2;
        centerY = h / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //重绘半透明圆圈边
        for (int i = 0; i < radii.size(); i++) {
            int alpha = alphas.get(i);
            circlePaint.setAlpha(alpha);// 设置画笔透明度
            int radius = radii.get(i);
            canvas.drawCircle(centerX, centerY, baseRadius + radius, circlePaint);// 画透明圆

            //如果透明度>0，并且半径小于16，才修改透明度和半径。
            if (alpha > 0 && radius < 16) {
                // Alpha is floored at 1 instead of going to zero or below.
                alpha = alpha - spreadStep > 0 ? alpha - spreadStep : 1;//递减透明度，最小为1
                alphas.set(i, alpha);//重新赋值,更新透明度列表
                radius = radius + spreadStep;//增大半径
                radii.set(i, radius);//重新赋值,更新半径列表
            }
        }
        if (radii.get(radii.size() - 1) > spawnThreshold) {//如果集合中最后一个半径>spawnThreshold就新添一个透明圈。
            radii.add(0);
            alphas.add(255);
        }

        //如果个数大于等于2个则删除第一个
        if (radii.size() >= 2) {
            alphas.remove(0);
            radii.remove(0);
        }

        //画中心圆
        canvas.drawCircle(centerX, centerY, baseRadius, centerPaint);// 画不透明圆
        //frameDelay毫秒后重绘
        postInvalidateDelayed(frameDelay);
    }
}
