package com.obtato.zytg.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Makes the layout square by measuring its own width from the parent's spec and then laying out
 * children with that width as an exact size on both axes.
 */
public class SquareMyRelativeLayout extends RelativeLayout {

    public SquareMyRelativeLayout(Context context) {
        super(context);
    }

    public SquareMyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareMyRelativeLayout(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default size of 0, an UNSPECIFIED spec yields 0. AT_MOST and EXACTLY yield the
        // spec's size.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // Height is ignored. For example, a 300 px wide slot produces a 300 × 300 layout.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // 宽度测量规格也用于高度的测量
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
