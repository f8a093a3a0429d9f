package com.obtato.zytg.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CusScrollView extends ScrollView{
    public CusScrollView(Context context) {
        super(context);
    }
    public CusScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CusScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 重写这个方法，不自动滑到根view的top。
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect)
    {
        // ScrollView uses the result as the scroll distance when a child asks to be brought on
        // screen. Here it is zero, so the view stays where it is instead of using the base class's computed delta.
        return 0;
    }
}
