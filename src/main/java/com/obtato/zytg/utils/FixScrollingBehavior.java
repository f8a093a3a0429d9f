package com.obtato.zytg.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Also sets the child's bottom padding to the app bar's scroll range plus its top. Example: range
 * 200 and top -50 give padding 150. Fully collapsed gives 0.
 */
public class FixScrollingBehavior extends AppBarLayout.ScrollingViewBehavior {

    private AppBarLayout appBarLayout;

    public FixScrollingBehavior() {

    }

    public FixScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The first dependency is cached and reused for the padding even if later calls pass
        // another one.
        if (appBarLayout == null) {
            appBarLayout = (AppBarLayout) dependency;
        }

        final boolean paddingUpdateNeeded;
        final boolean dependencyChanged = super.onDependentViewChanged(parent, child, dependency);
        int bottomPadding = calculateBottomPadding(appBarLayout);

        paddingUpdateNeeded = bottomPadding != child.getPaddingBottom();

        if (paddingUpdateNeeded) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), bottomPadding);
            child.requestLayout();
        }
        // Reporting a padding change as well tells CoordinatorLayout the child changed.
        return paddingUpdateNeeded || dependencyChanged;
    }

    /**
     * Calculate the bottom padding to apply, based on the app bar's total scroll range and top.
     *
     * @param appBarLayout The app bar this view depends on.
     * @return The amount to padding to apply.
     */
    private int calculateBottomPadding(AppBarLayout appBarLayout) {
        return appBarLayout.getTotalScrollRange() + appBarLayout.getTop();
    }
}
