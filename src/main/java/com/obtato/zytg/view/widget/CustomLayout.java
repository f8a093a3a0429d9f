/*
 * A flow layout that places visible children left to right and starts a new row when the space
 * left in the row is smaller than the next child's measured width. A row is as tall as its tallest
 * child. onMeasure measures every child and, when the height is not EXACTLY, asks
 * computeHeightForWidth for a height; that method uses the same wrap rule as layoutChildren, so
 * the two must change together. GONE children are skipped in both.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义FlowLayout
 */
public class CustomLayout extends ViewGroup {
    private GradientDrawable dividerDrawable;

    public CustomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Ignores the given bounds and works only from measured sizes and padding.
        layoutChildren();
    }

    /**
     * 布局
     */
    private void layoutChildren() {
        // Example with 300 px of inner width and children 120, 120 and 100 wide: the first two fit
        // and leave 60, so the third wraps to the next row.
        int totalChildren = getChildCount();
        int width = getMeasuredWidth();
        width -= (getPaddingLeft() + getPaddingRight());
        int widthLeft = width;
        int top = getPaddingTop();
        int left = getPaddingLeft();
        int lineHeight = 0;
        for (int i = 0; i < totalChildren; i++) {
            View child = getChildAt(i);
            if (null != child && child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                // 当前行放不下
                if (widthLeft < childWidth) {
                    // The new row starts below the tallest child of the row just finished.
                    top = lineHeight + top;
                    lineHeight = 0;// 重新初始化为0,下面重新取值
                    // A child wider than the whole row still triggers this on an empty row (top
                    // grows by 0) and is placed anyway, so widthLeft goes negative and the next
                    // child wraps.
                    widthLeft = width; // 可用空间接近宽度
                    left = getPaddingLeft();// 重新布局时为最左边
                }
                // 布局当前子view
                layoutChild(child, left, top, childWidth, childHeight);
                // 叠加已经布局的宽度和剩余可布局的宽度
                left = left + childWidth;
                widthLeft = widthLeft - childWidth;
                // 更新高度
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
    }

    /**
     * 布局子view
     */
    private void layoutChild(View child, int left, int top, int childWidth, int childHeight) {
        // Positions are relative to this layout and ignore child margins.
        child.layout(left, top, left + childWidth, top + childHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child is measured before any height is worked out, because computeHeightForWidth
        // reads the measured sizes.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // 测试子view
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        // For UNSPECIFIED or AT_MOST, the wrapped height is passed as an EXACTLY spec, so
        // super.onMeasure sets exactly that height.
        if (heightMode == MeasureSpec.UNSPECIFIED
                || heightMode == MeasureSpec.AT_MOST) {
            super.onMeasure(
                    widthMeasureSpec,
                    MeasureSpec
                            .makeMeasureSpec(
                                    computeHeightForWidth(MeasureSpec.getSize(widthMeasureSpec)),
                                    MeasureSpec.EXACTLY));
            return;
        }
        // With an EXACTLY height, the parent's value is kept, and rows that do not fit are still
        // laid out past it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 计算高度
     */
    private int computeHeightForWidth(int width) {
        // 全部宽度的剩余宽度
        int childLeftWidth = width - (getPaddingLeft() + getPaddingRight());
        // 累计的总高度
        int childLeftHeight = (getPaddingTop() + getPaddingBottom());
        // 每行被子view使用的右边的宽度
        int currLeftWidth = childLeftWidth;
        // 子view的高度
        int lineHeight = 0;
        // 全部子view的个数
        int count = getChildCount();
        // Using the same widths as the layoutChildren example with heights 40, 50 and 30: the rows
        // are 50 and 30 tall, giving 80 plus the vertical padding.
        for (int i = 0; i < count; i++) {
            // 获得子view
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // 获得子view的宽度和高度
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // 是否有足够的宽度来放置子view
            if (currLeftWidth < childWidth) {
                // The finished row's height is added only when a wrap happens; the last row is
                // added after the loop.
                childLeftHeight += lineHeight;// 总的高度需要重新累加
                currLeftWidth = childLeftWidth;// 剩余宽度全部
                lineHeight = 0;// 子view的高度重新开始
            }
            // 计算剩余的每行的宽度
            currLeftWidth -= childWidth;
            // 计算当前子view的高度
            lineHeight = Math.max(childHeight, lineHeight);
        }
        // 叠加当前行之后的高度就是计算出的总的高度
        childLeftHeight = childLeftHeight + lineHeight;
        return childLeftHeight;
    }

    public void setDividerDrawable(GradientDrawable gradientDrawable) {
        dividerDrawable = gradientDrawable;
    }

    public GradientDrawable getDividerDrawable() {
        return dividerDrawable;
    }
}
