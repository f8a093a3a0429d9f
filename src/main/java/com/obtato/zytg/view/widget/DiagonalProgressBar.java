/*
 * Draws a horizontal bar split into two coloured segments. The left segment spans leftPercentage
 * of the width from the left edge and the right segment spans rightPercentage from the right edge.
 * Each is filled with its own top-to-bottom gradient and rounded on its outer corners. Values come
 * from XML attributes when present and otherwise from the field defaults. Each setter stores its
 * value and calls invalidate, so onDraw repaints with it.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.obtato.zytg.prod.R;

public class DiagonalProgressBar extends View {
    // 左侧百分比
    private float leftPercentage = 0.36f;

    // 右侧百分比
    private float rightPercentage = 0.64f;

    // 左侧开始颜色
    private int leftStartColor = 0xFFFF0000; // 默认红色

    // 左侧结束颜色
    private int leftEndColor = 0xFFFF5555; // 默认浅红色

    // 右侧开始颜色
    private int rightStartColor = 0xFF0000FF; // 默认蓝色

    // 右侧结束颜色
    private int rightEndColor = 0xFF5555FF; // 默认浅蓝色

    // 圆角半径
    private float cornerRadius = 20f;

    // 倾斜角度
    private int tiltAngle = 7;

    // 绘制工具
    private Paint paint;
    /**
     * Shared by both segments in each onDraw and reset before each one is built.
     */
    private Path path;

    public DiagonalProgressBar(Context context) {
        super(context);
        // Every constructor goes through initAttrs, which also creates the paint and path, so both
        // exist before the first draw.
        initAttrs(null);
    }

    public DiagonalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public DiagonalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    // 初始化
    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            // A missing attribute keeps the current field value.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DiagonalProgressBar);
            // tiltAngle has no attribute here and is set only through setRad.
            leftPercentage = a.getFloat(R.styleable.DiagonalProgressBar_dpb_c_leftPercentage, leftPercentage);
            rightPercentage = a.getFloat(R.styleable.DiagonalProgressBar_dpb_f_rightPercentage, rightPercentage);
            leftStartColor = a.getColor(R.styleable.DiagonalProgressBar_dpb_d_leftStartColor, leftStartColor);
            leftEndColor = a.getColor(R.styleable.DiagonalProgressBar_dpb_b_leftEndColor, leftEndColor);
            rightStartColor = a.getColor(R.styleable.DiagonalProgressBar_dpb_g_rightStartColor, rightStartColor);
            rightEndColor = a.getColor(R.styleable.DiagonalProgressBar_dpb_e_rightEndColor, rightEndColor);
            cornerRadius = a.getDimension(R.styleable.DiagonalProgressBar_dpb_a_cornerRadius, cornerRadius);

            // The TypedArray must be recycled once its values are read.
            a.recycle();
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    // 绘制函数
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // Inner corners stay square so the two segments meet flat, except when either side is
        // exactly 1, in which case they also take cornerRadius.
        float leftRad = (leftPercentage == 1 || rightPercentage == 1 ? cornerRadius : 0);
        float rightRad = leftRad;
        // Example: width 300 with 0.36 and 0.64 gives a left segment over 0..108 and a right one
        // 192 wide over 108..300. The sides are measured independently, so fractions adding to
        // more than 1 overlap and fractions adding to less than 1 leave a gap.
        float progressRight = viewWidth * leftPercentage;
        // progressLeft is the right segment's width, and at exactly 1 it is the full width.
        float progressLeft = rightPercentage == 1 ? viewWidth   : viewWidth * rightPercentage;
        // tiltAngle is in degrees. For example, 7 degrees and a 20 px height give tan(7°) × 20 ≈
        // 2.46 px of horizontal slant.
        float diagonalLength = (float) Math.tan((float) Math.toRadians(tiltAngle)) * viewHeight;

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        float[] leftRadius = new float[]{
                cornerRadius, cornerRadius,  // 左上角
                leftRad, leftRad,  // 右上角
                leftRad, leftRad,  // 右下角
                cornerRadius, cornerRadius   // 左下角
        };

        float[] rightRadius = new float[]{
                rightRad, rightRad,  // 左上角
                cornerRadius, cornerRadius,  // 右上角
                cornerRadius, cornerRadius,  // 右下角
                rightRad, rightRad   // 左下角
        };
        // 创建线性渐变
        LinearGradient leftGradient = new LinearGradient(0, 0, 0, viewHeight,
                leftStartColor, leftEndColor, Shader.TileMode.CLAMP);

        // The gradient runs from y 0 to viewHeight, so colour changes top to bottom, and CLAMP
        // holds the end colours outside that span.
        paint.setShader(leftGradient);

        path.reset();
        path.addRoundRect(new RectF(0, 0, progressRight, viewHeight), leftRadius, Path.Direction.CW);
        // The moveTo/lineTo run adds an open triangle at the segment's right edge, from (edge +
        // slant, 0) to (edge, 0) to (edge, height). Drawing with the paint's default fill style
        // closes it, so it is filled along with the rounded rectangle.
        path.moveTo(progressRight + diagonalLength, 0);
        path.lineTo(progressRight , 0);
        path.lineTo(progressRight , viewHeight);
        canvas.drawPath(path, paint);

        // 绘制右侧部分（蓝色）
        LinearGradient rightGradient = new LinearGradient(0, 0, 0, viewHeight,
                rightStartColor, rightEndColor, Shader.TileMode.CLAMP);

        paint.setShader(rightGradient);
        path.reset();
        // The right segment repeats this with its left edge at viewWidth - progressLeft. It is
        // drawn second, so where the segments overlap its gradient shows.
        path.addRoundRect(new RectF(viewWidth - progressLeft, 0, viewWidth, viewHeight), rightRadius, Path.Direction.CW);
        path.moveTo(viewWidth - progressLeft + diagonalLength , 0);
        path.lineTo(viewWidth - progressLeft , 0);
        path.lineTo(viewWidth - progressLeft , viewHeight);
        canvas.drawPath(path, paint);

        // Clearing the shader leaves the shared paint without a gradient between draws.
        paint.setShader(null);
    }

    public float getLeftPercentage() {
        return leftPercentage;
    }

    public void setLeftPercentage(float leftPercentage) {
        this.leftPercentage = leftPercentage;
        invalidate();
    }

    public float getRightPercentage() {
        return rightPercentage;
    }

    public void setRightPercentage(float rightPercentage) {
        this.rightPercentage = rightPercentage;
        invalidate();
    }

    public int getLeftStartColor() {
        return leftStartColor;
    }

    public void setLeftStartColor(int leftStartColor) {
        this.leftStartColor = leftStartColor;
        invalidate();
    }

    public int getLeftEndColor() {
        return leftEndColor;
    }

    public void setLeftEndColor(int leftEndColor) {
        this.leftEndColor = leftEndColor;
        invalidate();
    }

    public int getRightStartColor() {
        return rightStartColor;
    }

    public void setRightStartColor(int rightStartColor) {
        this.rightStartColor = rightStartColor;
        invalidate();
    }

    public int getRightEndColor() {
        return rightEndColor;
    }

    public void setRightEndColor(int rightEndColor) {
        this.rightEndColor = rightEndColor;
        invalidate();
    }

    /**
     * Applies one start colour to both gradients. setAllEndColor does the same for the end
     * colours.
     */
    public void setAllStartColor(int allStartColor) {
        this.leftStartColor = allStartColor;
        this.rightStartColor = allStartColor;
        invalidate();
    }

    public void setAllEndColor(int allEndColor) {
        this.leftEndColor = allEndColor;
        this.rightEndColor = allEndColor;
        invalidate();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }
    /**
     * The value is the tilt in degrees, which onDraw converts with Math.toRadians.
     */
    public void setRad(int rad){
        this.tiltAngle = rad;
        invalidate();
    }

    public int getRad() {
        return tiltAngle;
    }
}
