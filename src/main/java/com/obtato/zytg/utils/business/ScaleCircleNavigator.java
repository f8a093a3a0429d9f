/*
 * Draws page dots for a MagicIndicator as a plain View. Each dot sits in a slot 2*maxRadius wide,
 * with circleSpacing between slots, and the whole row is centred across the view. onPageSelected
 * stores the current index and redraws. Scroll callbacks are ignored, so the highlight jumps on
 * selection with no animation. The count, radius and spacing setters do not redraw or re-measure,
 * so they have to be set before layout or followed by notifyDataSetChanged, which redraws.
 */
package com.obtato.zytg.utils.business;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A row of dots for a MagicIndicator: the dot of the current page is drawn larger (max radius)
 * and in the selected colour, the others small in the normal colour.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    /**
     * Zero or less draws nothing.
     */
    private int circleCount;
    private int normalCircleColor;
    private int selectedCircleColor;
    private int minRadius;
    private int maxRadius;
    private int circleSpacing;
    /**
     * An index outside 0..circleCount-1 leaves no dot highlighted.
     */
    private int currentIndex;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScaleCircleNavigator(Context context) {
        super(context);
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
    }

    public void setNormalCircleColor(int normalCircleColor) {
        this.normalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedCircleColor = selectedCircleColor;
        invalidate();
    }

    public void setMinRadius(int minRadius) {
        this.minRadius = minRadius;
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent's spec. The height wraps one large dot plus the vertical
        // padding, e.g. maxRadius 8 and no padding gives 16.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(maxRadius * 2 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here also keeps the width formula from using a negative (circleCount - 1).
        if (circleCount <= 0) return;
        // Total row width, e.g. 3 dots, maxRadius 8, spacing 10: 3*16 + 2*10 = 68.
        int width = circleCount * maxRadius * 2 + (circleCount - 1) * circleSpacing;
        // Centre of the first dot. In a 200 px view that is (200-68)/2 + 8 = 74, and the next
        // centres are 100 and 126; horizontal padding is not taken into account.
        float x = (getWidth() - width) / 2f + maxRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            boolean selected = i == currentIndex;
            paint.setColor(selected ? selectedCircleColor : normalCircleColor);
            // Every dot keeps the same slot whether or not it is selected, so the row does not
            // shift when the selection changes.
            canvas.drawCircle(x, y, selected ? maxRadius : minRadius, paint);
            x += maxRadius * 2 + circleSpacing;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        invalidate();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }
}
