/*
 * Draws a row of rounded bars for a MagicIndicator pager, centered horizontally and drawn from the
 * top of the view; the bar at the selected index is wider and uses the selected color. setCount
 * and setSelectedIndex, or onPageSelected from the navigator, change the state and redraw. The
 * size and color setters only store values, so their changes show up only after some later redraw.
 */
package com.obtato.zytg.utils.business;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

/**
 * 横条胶囊指示器
 */
public class LineCircleIndicator extends View implements IPagerIndicator {

    private int count = 0;
    private int selectedIndex = 0;
    /**
     * Field initializers run after the View constructor has set the context, so getResources()
     * inside dpToPx works here; every size field holds pixels, not dp.
     */
    private float normalWidth  = dpToPx(6);   // 普通点宽度
    private float selectedWidth = dpToPx(16); // 选中胶囊宽度
    private float height       = dpToPx(6);   // 高度
    private float spacing      = dpToPx(8);   // 间距
    private float radius       = dpToPx(3);   // 圆角

    private int normalColor  = 0xFFCCCCCC;
    private int selectedColor = 0xFFFF0000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineCircleIndicator(Context context) { super(context); }
    public LineCircleIndicator(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setCount(int count) { this.count = count; invalidate(); }
    public void setSelectedIndex(int index) { this.selectedIndex = index; invalidate(); }
    public void setNormalWidth(float w)   { this.normalWidth = dpToPx(w); }
    public void setSelectedWidth(float w) { this.selectedWidth = dpToPx(w); }
    public void setHeightDp(float h)      { this.height = dpToPx(h); }
    public void setSpacing(float s)       { this.spacing = dpToPx(s); }
    public void setRadius(float r)        { this.radius = dpToPx(r); }
    public void setNormalColor(int c)     { this.normalColor = c; }
    public void setSelectedColor(int c)   { this.selectedColor = c; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) return;

        // Assumes exactly one wide bar. With the defaults and count 3: 2*8 + 2*6 + 16 = 44dp of
        // content, and startX = (width - 44dp) / 2, which leaves equal margins on both sides.
        float totalWidth = (count - 1) * spacing + (count - 1) * normalWidth + selectedWidth;
        float startX = (getWidth() - totalWidth) / 2f;
        float top = 0;
        float bottom = height;

        for (int i = 0; i < count; i++) {
            float w = (i == selectedIndex) ? selectedWidth : normalWidth;
            paint.setColor(i == selectedIndex ? selectedColor : normalColor);
            RectF rect = new RectF(startX, top, startX + w, bottom);
            canvas.drawRoundRect(rect, radius, radius, paint);
            // Moving past the bar just drawn plus one gap makes each bar start where the previous
            // gap ends.
            startX += w + spacing;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        this.selectedIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {}

    private float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
