/*
 * Shows a horizontal row of small dot Views, one per page, and marks one of them as selected.
 * setCount builds the dots and keeps them in indicatorViews, so it must run before updateSelected,
 * which only swaps the backgrounds of two existing dots. Dot size and spacing start as dp values
 * and are passed through DipPxConversion.dip2px once, in the constructor.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.DipPxConversion;

import java.util.ArrayList;

/**
 * 表情的点指示器
 */
public class EmojiIndicatorView extends LinearLayout {

    /**
     * 小圆点大小
     */
    private int pointSizeDp = 6;
    /**
     * 小圆点大小
     */
    private int pointSizePx;
    /**
     * 小圆点间间隔
     */
    private int spacingDp = 10;
    /**
     * 小圆点间间隔
     */
    private int spacingPx;
    /**
     * 小圆点集合
     */
    private ArrayList<View> indicatorViews;
    /**
     * 上下文
     */
    private Context context;

    public EmojiIndicatorView(Context context) {
        this(context, null);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Converted once here, so changing pointSizeDp or spacingDp afterwards has no effect on
        // the dots.
        pointSizePx = DipPxConversion.dip2px(pointSizeDp);
        spacingPx = DipPxConversion.dip2px(spacingDp);

    }

    /**
     * 初始化点数
     *
     * @param count 总数
     */
    public void setCount(int count) {
        // Replaces the old list and removes old children, so calling setCount again rebuilds from
        // scratch; a count of 0 leaves the view empty.
        indicatorViews = new ArrayList<>();
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View view = new View(context);
            LayoutParams layoutParams = new LayoutParams(pointSizePx, pointSizePx);
            // Only dots after the first get a left margin, so spacing appears between dots only:
            // for 3 dots the row is three dot widths plus two spacings wide.
            if (i != 0) {
                layoutParams.leftMargin = spacingPx;
            }
            view.setLayoutParams(layoutParams);
            // The first dot always starts selected.
            if (i == 0) {
                view.setBackgroundResource(R.drawable.shape_bg_indicator_point_select);
            } else {
                view.setBackgroundResource(R.drawable.shape_bg_indicator_point_nomal);
            }
            indicatorViews.add(view);
            addView(view);
        }
    }

    /**
     * 修改当前选中项
     */
    public void updateSelected(int oldIndex, int newIndex) {
        // A negative index falls back to index 0.
        if (oldIndex < 0) {
            oldIndex = 0;
        }
        if (newIndex < 0) {
            newIndex = 0;
        }
        // An index past the last dot throws IndexOutOfBoundsException, and calling this before
        // setCount fails because indicatorViews is still null.
        View oldView = indicatorViews.get(oldIndex);
        View newView = indicatorViews.get(newIndex);
        // The old dot is cleared before the new one is set, so when both indexes match, the dot
        // ends up selected.
        oldView.setBackgroundResource(R.drawable.shape_bg_indicator_point_nomal);
        newView.setBackgroundResource(R.drawable.shape_bg_indicator_point_select);

    }
}
