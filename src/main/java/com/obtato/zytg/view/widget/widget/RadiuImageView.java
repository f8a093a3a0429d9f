/*
 * Clips an image view to a rounded rectangle whose four corner radii come from XML attributes,
 * with any corner left at 0 taking the shared radius value. onLayout caches the view size, and
 * onDraw builds a path of straight edges joined by quadratic corners and clips the canvas to it
 * before the image draws, but only when the size has room for the corners.
 */
package com.obtato.zytg.view.widget.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.obtato.zytg.prod.R;

public class RadiuImageView extends AppCompatImageView {
    private float viewWidth;
    private float viewHeight;
    //圆角大小
    private int radius;
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;

    /**
     * 0 is both the default and the not-set marker, so a corner set explicitly to 0 also takes
     * radius.
     */
    private int defaultValue = 0;

    public RadiuImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }


    /**
     * Chains to the two-argument constructor, which chains to the three-argument one; each level
     * reads the attributes and gets the same values.
     */
    public RadiuImageView(Context context) {
        this(context, null);
        readAttributes(context, null);
    }

    public RadiuImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        readAttributes(context, attrs);
    }

    /**
     * 读取xml配置属性
     *
     * @param context
     * @param attrs
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadiuImageView);

        //获取属性值
        radius = typedArray.getDimensionPixelOffset(R.styleable.RadiuImageView_riv_c_radius, defaultValue);
        topLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.RadiuImageView_riv_b_topLeftRadius, defaultValue);
        topRightRadius = typedArray.getDimensionPixelOffset(R.styleable.RadiuImageView_riv_e_topRightRadius, defaultValue);
        bottomRightRadius = typedArray.getDimensionPixelOffset(R.styleable.RadiuImageView_riv_d_bottomRightRadius, defaultValue);
        bottomLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.RadiuImageView_riv_a_bottomLeftRadius, defaultValue);

        //未设置的角统一为radius的值
        if (defaultValue == topLeftRadius) {
            // Example: radius 16 with only bottomLeft set to 8 gives corners 16, 16, 16 and 8.
            topLeftRadius = radius;
        }
        if (defaultValue == topRightRadius) {
            topRightRadius = radius;
        }
        if (defaultValue == bottomRightRadius) {
            bottomRightRadius = radius;
        }
        if (defaultValue == bottomLeftRadius) {
            bottomLeftRadius = radius;
        }

        typedArray.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //获取本VIEW的长、宽
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas c) {

        //保证图形不会变形
        int leftEdge = Math.max(topLeftRadius, bottomLeftRadius) + Math.max(topRightRadius, bottomRightRadius);
        // leftEdge is the width the corners need and topEdge the height: left corners 10 and 20
        // with right corners 30 and 5 need 20 + 30 = 50 px across. Width may equal its sum, but
        // height must exceed its own.
        int topEdge = Math.max(topLeftRadius, topRightRadius) + Math.max(bottomLeftRadius, bottomRightRadius);

        //如果当前宽、高不够绘制四个圆角，则不处理
        if (viewWidth >= leftEdge && viewHeight > topEdge) {

            //需要绘制成圆角的路径
            Path path = new Path();
            // Each corner is a quadratic curve whose control point is the view's corner, close to
            // a quarter circle; with all radii 0 the path is the plain rectangle.
            path.moveTo(topLeftRadius, 0); // 顶部左边起点
            path.lineTo(viewWidth - topRightRadius, 0); // 绘制上部直线
            path.quadTo(viewWidth, 0, viewWidth, topRightRadius); // 右上角圆角区域
            path.lineTo(viewWidth, viewHeight - bottomRightRadius); // 绘制右边直线
            path.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius, viewHeight); //右下角圆角区域
            path.lineTo(bottomLeftRadius, viewHeight); // 绘制下部直线
            path.quadTo(0, viewHeight, 0, viewHeight - bottomLeftRadius); // 左下角圆角区域
            path.lineTo(0, topLeftRadius); // 绘制左边直线
            path.quadTo(0, 0, topLeftRadius, 0); // 左上角圆角区域
            // The clip limits what super.onDraw paints below; when the size check fails the image
            // draws unclipped.
            c.clipPath(path);
        }

        super.onDraw(c);
    }

}
