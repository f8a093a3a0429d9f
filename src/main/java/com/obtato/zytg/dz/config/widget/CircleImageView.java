/*
 * Draws an ImageView's drawable through a BitmapShader clipped to a circle (type 0, the default),
 * a rounded rectangle (type 1) or an oval (type 2). For the circle, onMeasure makes the view
 * square and records size and radius. onSizeChanged builds the rect used by the other shapes. Each
 * onDraw rebuilds the shader and scales the bitmap so it covers the shape.
 */
package com.obtato.zytg.dz.config.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 形状可控的自定义View<br/>
 * <br/>
 * Introduction:
 * <br/>
 * 1. 支持圆形，圆角，椭圆
 */

public class CircleImageView extends ImageView {

    private Paint paint;
    private BitmapShader shader;
    /**
     * 0 means circle, 1 rounded rectangle and 2 oval; onDraw draws nothing for any other value.
     */
    private int type;
    private Matrix matrix;
    /**
     * size and radius are only assigned in onMeasure when type is 0.
     */
    private int size;
    private int radius;
    private RectF rect;
    private int roundRadius;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        matrix = new Matrix();
        // Default corner radius, in pixels as passed to drawRoundRect.
        roundRadius = 10;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The circle mode forces a square of the smaller side; for example, a 200x120 measure
        // becomes 120x120 with radius 60.
        if (type == 0) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            size = Math.min(width, height);
            radius = size / 2;
            setMeasuredDimension(size, size);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        //如果没有设置图片,就没有shader,相当于没有画笔就没办法画画一样
        if (drawable == null) {
            return;
        }
        //创建shader
        updateShader();
        if (type == 0) {
            // The circle is centred at (radius, radius) inside the square view.
            int radius = this.radius;
            //画圆形
            canvas.drawCircle(radius, radius, radius, paint);
        } else if (type == 1) {
            //画圆角矩形
            paint.setColor(Color.RED);
            // rect comes from onSizeChanged and covers the whole view.
            canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
        } else if (type == 2) {
            //画椭圆形
            canvas.drawOval(rect, paint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on each size change so types 1 and 2 always fill the current bounds.
        rect = new RectF(0, 0, getWidth(), getHeight());
    }

    private void updateShader() {
        //获取控件中的图片
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        //将drawable转换成bitmap
        Bitmap bitmap = toBitmap(drawable);
        //创建shader
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        //计算缩放比
        float scale = 1.0f;
        // For types 1 and 2 the larger ratio makes the bitmap cover the view. For example, a
        // 300x100 view with a 150x150 bitmap gives max(2, 0.67) = 2, so a 300x300 image is drawn
        // from the top-left corner and its lower part is clipped.
        if (type == 0) {
            //获取bitmap宽高最小值
            int minWidthHeight = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // The smaller bitmap side is scaled to size. For example, a 400x300 bitmap with size
            // 120 gives scale 0.4, so 160x120 is drawn and the right 40 px fall outside the
            // circle.
            scale = size * 1.0f / minWidthHeight;
        } else if (type == 1 || type == 2) {
            //bitmap宽高乘以缩放比要大于控件宽高
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
        }
        //给matrix设置缩放比
        matrix.setScale(scale, scale);
        //让shader按照执行规则进行缩放
        shader.setLocalMatrix(matrix);
        //给画笔设置shader
        paint.setShader(shader);
    }

    //采用工具方法对drawable进行转换
    private Bitmap toBitmap(Drawable drawable) {
        // A BitmapDrawable supplies its own bitmap, so no new bitmap is drawn.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        }
        //创建bitmap; a drawable without its own size (e.g. a plain colour) takes the view's size
        int intrinsicWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
        int intrinsicHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
        //ARGB_8888
       /* RGB_565表示：R:5位，G:6位，B:5位
        ARGB_8888表示：A:8位，R:8位，G:8位，B:8位
        bitmap.Config RGB_565 更节省内存
        ALPHA_8：单色。只保存透明度。共8位，1字节。
        RGB_565：彩色。不透明。R共5位，G共6位，B共5位，共2字节。
        ARGB_4444：彩色。透明。每个通道各4位，共2字节。
        ARGB_8888：彩色。透明。每个通道各8位，共4字节。*/
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds is needed so the drawable paints exactly over the new bitmap's area.
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        //注意:优化
        if (this.type != type) {
            this.type = type;
            invalidate();
        }
    }

    //圆角半径
    public int getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(int roundRadius) {
        //1.有优化,2:然后刷新
        if (this.roundRadius != roundRadius) {
            this.roundRadius = roundRadius;
            invalidate();
        }
    }
}
