package com.obtato.zytg.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.obtato.zytg.utils.common.DipPxConversion;

/**
 * 文件描述：只是简单的圆角控件，只能设置四个角相同角度的弧度
 */
public class RoundRelativeLayout extends RelativeLayout {

    /**
     * Rounds all four corners by the same radius. It masks the whole drawing, children included,
     * with a rounded rect.
     */
    private final RectF bounds = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private float cornerRadius = 6;
    private Context context;

    public RoundRelativeLayout(Context context) {
        super(context);
        // The 6 dp default is converted to pixels once, and the fractional part is cut by the int
        // cast.
        cornerRadius = DipPxConversion.dipToPx(this.getContext(), (int) cornerRadius);
        init(context);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = DipPxConversion.dipToPx(this.getContext(), (int) cornerRadius);
        init(context);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cornerRadius = DipPxConversion.dipToPx(this.getContext(), (int) cornerRadius);
        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        maskPaint.setAntiAlias(true);
        // SRC_IN keeps only the pixels that fall where the rounded rect was drawn in the layer
        // below.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // bounds is empty until the first layout, so drawing before that shows nothing.
        updateBounds(getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        // The layers must be opened before super.draw, so that the children draw into the masked
        // layer.
        clipRound(canvas);
        super.draw(canvas);
        canvas.restore();
        canvas.restore();
    }

    /**
     * The value is used as pixels and is not converted from dp.
     */
    public void setRectAdius(float mCornerRadius){
        this.cornerRadius = mCornerRadius;
        invalidate();
    }

    /**
     * Sets the new bounds of the drawable to work with
     *
     * @param width  The width of the view
     * @param height The height of the view
     */
    private void updateBounds(int width, int height) {
        bounds.set(0, 0, width, height);
    }

    /**
     * Layers a round rectangle and a SRC_IN layer over the existing View
     * canvas, so that the content drawn afterwards appears rounded
     *
     * @param canvas The canvas to draw on top of
     */
    private void clipRound(Canvas canvas) {
        // Get a new layer
        canvas.saveLayer(bounds, fillPaint, Canvas.ALL_SAVE_FLAG);

        // Puts a round rectangle shape into the canvas
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);

        // New layer composited with SRC_IN, so content only shows inside the round rectangle
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
    }


}
