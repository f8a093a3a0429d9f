/*
 * A ViewPager whose height follows the page being shown, with an optional hook that can take over
 * touch interception. After the normal measure, onMeasure finds the current page through
 * currentPage, measures it again and derives the pager height from it in measureHeight. Selecting
 * a page requests a new layout so the height is recomputed. A TouchInterceptor set through
 * setTouchEventInterceptor is asked before ViewPager's own interception.
 */
package com.obtato.zytg.dz.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obtato.zytg.dz.app.common.callback.TouchInterceptor;

import java.lang.reflect.Field;

public class AutoFitViewPager extends ViewPager {

    private TouchInterceptor   touchInterceptor;

    public AutoFitViewPager(Context context) {
        this(context, null);
    }

    public AutoFitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Without this the pager keeps the previous page's height until something else
                // requests a layout.
                requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        View child = currentPage(this);
        if (child != null) {
            // The page is measured with the pager's own specs rather than its layout params, and
            // its resulting height feeds measureHeight.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }

        setMeasuredDimension(getMeasuredWidth(), measureHeight(heightMeasureSpec, child));
    }

    /**
     * The child that shows the pager's current item, or null. A child's index is only the order it
     * was added in; ViewPager keeps each child's page in its layout params.
     */
    public static View currentPage(ViewPager pager) {
        try {
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            for (int i = 0; i < pager.getChildCount(); i++) {
                LayoutParams lp = (LayoutParams) pager.getChildAt(i).getLayoutParams();
                // Decor views have no page and are skipped.
                if (!lp.isDecor && position.getInt(lp) == pager.getCurrentItem()) {
                    return pager.getChildAt(i);
                }
            }
        } catch (ReflectiveOperationException e) {
            // A ViewPager without that field: no child is known as the current page.
        }
        return null;
    }

    /**
     * 测量自定义ViewPager的高度
     *
     * @param measureSpec MeasureSpec
     * @param view        ViewPager当前展示的View
     * @return 测量的高度
     */
    private int measureHeight(int measureSpec, View view) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);//测量类型
        int specSize = MeasureSpec.getSize(measureSpec);//测量大小
        if (specMode == MeasureSpec.EXACTLY) {//height=matchParent 或 具体数值
            result = specSize;
        } else {//height=wrapContent
            if (view != null) {
                //获取当前View的测量高度
                result = view.getMeasuredHeight();
            }

            if (specMode == MeasureSpec.AT_MOST) {//wrap_content 不能超过specSize
                // For example, an AT_MOST size of 800 with a page measured at 1200 gives 800.
                // UNSPECIFIED gives the full 1200, and with no current page the result is 0.
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchInterceptor != null) {
            // When the interceptor returns true, ViewPager's own onInterceptTouchEvent is not
            // called for that event, because || stops at the first true.
            return touchInterceptor.intercept(ev) || super.onInterceptTouchEvent(ev);
        }

        return super.onInterceptTouchEvent(ev);
    }

    public void setTouchEventInterceptor(TouchInterceptor touchInterceptor) {
        this.touchInterceptor = touchInterceptor;
    }
}
