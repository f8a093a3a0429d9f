/*
 * A TextView that draws a 6px round-capped line at its bottom edge after the normal text drawing.
 * The colour is underlineColor unless that still holds the Integer.MAX_VALUE sentinel, in which
 * case the current text colour is used, and an optional shader is applied. stretchMode 1 draws
 * across the full width. Any other mode draws a centred line as wide as the text but at least
 * 10dp. Each setter calls invalidate so the change is redrawn.
 */
package com.obtato.zytg.dz.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.dz.util.UIUtils;

public class UnderlineTextView extends AppCompatTextView {
    private Paint paint;
    private boolean underlineVisible = true;
    /**
     * Integer.MAX_VALUE means no colour was chosen, so passing exactly that value to
     * setUnderlineColor also falls back to the text colour.
     */
    private int underlineColor = Integer.MAX_VALUE;
    private Shader shader;
    private int stretchMode = 0;

    public UnderlineTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UnderlineTextView);
            // The current field value is the fallback, so a missing attribute keeps the sentinel.
            underlineColor = a.getColor(R.styleable.UnderlineTextView_utv_c_underlineColor, underlineColor);
            underlineVisible = a.getBoolean(R.styleable.UnderlineTextView_utv_a_underlineVisible, true);
            stretchMode = a.getInt(R.styleable.UnderlineTextView_utv_b_stretchMode, 0);
            a.recycle();
        }

        // The paint colour is overwritten with the underline colour (or the current text colour) on every draw.
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(6f);
        paint.setColor(getCurrentTextColor());
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (underlineVisible) {
            // While the underline is visible, any background is replaced with transparent on every
            // draw.
            setBackgroundColor(Color.TRANSPARENT);
            int color = underlineColor != Integer.MAX_VALUE ? underlineColor : getCurrentTextColor();
            paint.setColor(color);
            paint.setShader(shader);

            if (stretchMode == 1) {
                final float strokeSize = paint.getStrokeWidth();
                final float totalWidth = getWidth();
                // Placing the centre half a stroke above the bottom keeps the whole line inside
                // the view. For example, height 100 with a 6px stroke gives y = 97, covering 94 to
                // 100.
                final float y = getHeight() - strokeSize / 2;
                final float x1 = 0;
                final float x2 = totalWidth;

                canvas.drawLine(x1, y, x2, y, paint);
            } else {
                final float strokeSize = paint.getStrokeWidth();
                final float _10dp = UIUtils.dp2px(getContext(), 10);
                // For example, text 80px wide in a 200px view with 10dp = 30px gives width 80 and
                // a line from 60 to 140. Text narrower than 10dp gets a 10dp line.
                final float textWidth = getPaint().measureText(getText().toString());
                final float width = Math.max(_10dp, textWidth);
                final float _x1 = (getWidth() - width) / 2;
                final float x1 = _x1;
                final float x2 = _x1 + width;
                final float y = getHeight() - strokeSize / 2;

                canvas.drawLine(x1, y, x2, y, paint);
            }
        }
    }

    public void setUnderlineVisible(boolean visible) {
        underlineVisible = visible;
        invalidate();
    }

    public boolean isUnderlineVisible() {
        return underlineVisible;
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    public void setShader(Shader shader) {
        this.shader = shader;
        invalidate();
    }

    public void setStretchMode(int mode) {
        this.stretchMode = mode;
        invalidate();
    }
}
