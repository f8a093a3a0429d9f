/*
 * Image view that clips its own drawing to a rounded rectangle held by a RoundViewDelegate. The
 * delegate keeps the clip path, and that path must be rebuilt whenever the view's size changes.
 */
package com.obtato.zytg.utils.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView drawn with rounded corners (6dp unless set).
 */
public class RoundImageView extends AppCompatImageView {

    private final RoundViewDelegate delegate;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate = new RoundViewDelegate(this, context);
        // The view has no size yet at this point, so the path built now is replaced in
        // onSizeChanged.
        delegate.setRectAdius(DipPxConversion.dipToPx(context, 6));
    }

    public void setRadius(float radius) {
        delegate.setRectAdius(radius);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        delegate.roundRectSet(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The delegate saves the canvas before clipping. The restore after super.onDraw pairs with
        // that save, so the clip does not carry over into later drawing.
        delegate.canvasSetLayer(canvas);
        super.onDraw(canvas);
        canvas.restore();
    }
}
