/*
 * Shows a row of page indicators in one of three styles, chosen by the rectCableType argument of
 * setItems. Style 0 is one drawable dot per page. Style 1 is one view per page painted by
 * DotCanvas, with the selected one wider and rounded. Style 2 is a single bar painted by
 * SegmentedBarCanvas, with the selected segment highlighted. Colors and drawable IDs are only
 * stored by their setters and read when setItems builds the views, so they must be set before it.
 * setSelectedItem swaps background drawables only and does not touch the painters used by styles 1
 * and 2.
 */
package com.obtato.zytg.dz.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

public class PagerIndicator extends LinearLayout {
    /**
     * defaultColor fills the style 2 bar and selectedColor its selected segment.
     */
    private int defaultColor, selectedColor;
    /**
     * Backgrounds used by style 0 and by setSelectedItem.
     */
    private int normalDrawableId = R.drawable.bg_shape_circle_gray;
    private int selectedDrawableId = R.drawable.bg_shape_circle_white;
    /**
     * Style 1 paints every dot in this one color; selection shows only through shape and width.
     */
    private int rectCircleColor;

    public PagerIndicator(Context context) {
        super(context);
        initViews(context);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The default and dot colors come from the same theme attribute. The view starts as a
        // single selected style 0 dot.
        setRectCircleColor(StockUiUtils.resolveColorAttr(context, R.attr.indicator_rect_circle));
        setDefaultColor(StockUiUtils.resolveColorAttr(context, R.attr.indicator_rect_circle));
        setSelectedColor(StockUiUtils.resolveColorAttr(context, R.attr.blue));
        //初始只有一个点
        setItems(1, 0, 0);
    }

    public void setNormalDrawableId(int drawableId) {
        this.normalDrawableId = drawableId;
    }

    public void setSelectedDrawableId(int drawableId) {
        this.selectedDrawableId = drawableId;
    }

    public void setRectCircleColor(int rectCircleColor) {
        this.rectCircleColor = rectCircleColor;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    /**
     * An out-of-range index is ignored, leaving the current backgrounds.
     */
    public void setSelectedItem(int selectedItem) {
        final int count = getChildCount();
        if (selectedItem >= count || selectedItem < 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            getChildAt(i).setBackgroundResource((i == selectedItem) ? selectedDrawableId : normalDrawableId);
        }
    }


    public void setItems(int indicatorCount, int selectedItem, int rectCableType) {
        removeAllViews();
        // Counts below 1 become 1, and an out-of-range selection becomes 0: setItems(3, 5, 0)
        // gives three dots with the first selected.
        indicatorCount = indicatorCount <= 0 ? 1 : indicatorCount;
        selectedItem = (selectedItem >= indicatorCount || selectedItem < 0) ? 0 : selectedItem;

        // A type other than 0, 1 or 2 falls to the loop and gets style 0 sizes with neither
        // background nor painter.
        if (rectCableType == 2) {
            CustomBgTextView view = createItemView(2, indicatorCount, false);
            view.setAbsCustomCanvas(new SegmentedBarCanvas(selectedItem, indicatorCount, defaultColor, selectedColor));
            addView(view);
        } else {
            for (int i = 0; i < indicatorCount; i++) {
                boolean select = i == selectedItem;
                CustomBgTextView view = createItemView(rectCableType, indicatorCount, select);

                if (0 == rectCableType) {
                    view.setBackgroundResource(select ? selectedDrawableId : normalDrawableId);
                } else if (1 == rectCableType) {
                    // DotCanvas receives the selection flag as isRect, so only the selected, wider
                    // view is drawn as a rounded rectangle.
                    view.setAbsCustomCanvas(new DotCanvas(select, rectCircleColor));
                }
                addView(view);
            }
        }
    }

    /**
     * bigLength is 6dp, smallLength 4dp and the margin 2dp. Style 2 is 18dp per page by 6dp, so 4
     * pages give 72dp with no margins. In style 1 the selected view is 12dp by 4dp and the others
     * 4dp square. Style 0 is 6dp square.
     */
    private CustomBgTextView createItemView(int rectCableType, int size, boolean select) {
        Context context = getContext();
        int bigLength = UIUtils.dp2px(context, 6);
        int smallLength = UIUtils.dp2px(context, 4);
        int space = smallLength / 2;
        CustomBgTextView view = new CustomBgTextView(context);
        LayoutParams lp;
        if (2 == rectCableType) {
            lp = createLayoutParams(bigLength * 3 * size, bigLength, 0, 0, 0, 0);
        } else if (1 == rectCableType) {
            lp = createLayoutParams(select ? bigLength * 2 : smallLength, smallLength, space, space, space, space);
        } else {
            lp = createLayoutParams(bigLength, bigLength, space, space, space, space);
        }
        view.setLayoutParams(lp);
        return view;
    }

    private LayoutParams createLayoutParams(int width, int height, int left, int top, int right, int bottom) {
        LayoutParams params = new LayoutParams(width, height);
        params.leftMargin = left;
        params.rightMargin = right;
        params.topMargin = top;
        params.bottomMargin = bottom;
        return params;
    }

    /**
     * The color given to setColor is read back as this.color when drawing; the info argument is
     * not used.
     */
    private static class DotCanvas extends ViewOverlayPainter<String> {
        private boolean isRect;

        DotCanvas(boolean isRect, int color) {
            super("");
            this.isRect = isRect;
            setColor(color);
        }

        @Override
        public void draw(Canvas c, Paint p, View view, String info) {
            int width = view.getWidth();
            int height = view.getHeight();

            p.setStyle(Paint.Style.FILL);
            p.setColor(this.color);
            int corners = StockUiUtils.dpToPx(3);
            if (isRect) {
                RectF rectF = new RectF(0, 0, width, height);
                c.drawRoundRect(rectF, corners, corners, p);
            } else {
                // The circle is centered with a radius of half the smaller side, using integer
                // division.
                int radius = Math.min(width, height) / 2;
                c.drawCircle(width / 2, height / 2, radius, p);
            }
        }
    }

    /**
     * Paints the whole view in the background color, then overlays the selected segment in
     * selectedColor.
     */
    private static class SegmentedBarCanvas extends ViewOverlayPainter<String> {
        private int backgroundColor;
        private int selectedColor;
        private int itemCount;
        private int selectedIndex;

        SegmentedBarCanvas(int selectedItem, int itemCount, int defaultColor, int selectedColor) {
            super("");
            this.selectedColor = selectedColor;
            this.backgroundColor = defaultColor;
            // A negative index is drawn as 0, and an item count below 1 becomes 1, which also
            // prevents dividing by zero in draw.
            selectedIndex = selectedItem < 0 ? 0 : selectedItem;
            this.itemCount = itemCount > 0 ? itemCount : 1;
            setColor(defaultColor);
        }

        @Override
        public void draw(Canvas c, Paint p, View view, String info) {
            int width = view.getWidth();
            int height = view.getHeight();
            int corners = StockUiUtils.dpToPx(3);
            p.setStyle(Paint.Style.FILL);
            p.setColor(backgroundColor);

            RectF rectF = new RectF(0, 0, width, height);
            c.drawRoundRect(rectF, corners, corners, p);

            // Integer division can leave a strip at the right end: width 75 with 4 items gives
            // itemWidth 18, so index 2 spans 36 to 54 and the last segment ends at 72, leaving 3px
            // of background.
            int itemWidth = view.getWidth() / itemCount;
            int left = selectedIndex * itemWidth;
            p.setColor(selectedColor);

            rectF = new RectF(left, 0, itemWidth * (selectedIndex + 1), height);
            c.drawRoundRect(rectF, corners, corners, p);
        }
    }
}
