/*
 * A pager that runs AppUtils2's requestDisallowInterceptTouchEventAllViewParent on itself, once
 * when built and again at the start of each gesture.
 */
package com.obtato.zytg.dz.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtato.zytg.dz.app.common.AppUtils2;

public class AllTouchViewPager extends AutoFitViewPager {
    public AllTouchViewPager(@NonNull Context context) {
        super(context);
        disallowParentIntercept();
    }

    public AllTouchViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        disallowParentIntercept();
    }

    private void disallowParentIntercept() {
        AppUtils2.requestDisallowInterceptTouchEventAllViewParent(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Renewed on every ACTION_DOWN because a ViewGroup clears its disallow-intercept flag when
        // a new gesture begins.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            disallowParentIntercept();
        }
        return super.onInterceptTouchEvent(ev);
    }
}
