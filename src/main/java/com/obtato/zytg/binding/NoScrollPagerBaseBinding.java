/*
 * Holds a RelativeLayout and a NoScrollViewPager as public final fields. Both are set once by the
 * constructor after the binding component, root and observable-field count are passed to
 * ViewDataBinding.
 */
package com.obtato.zytg.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.view.widget.viewpage.NoScrollViewPager;

public abstract class NoScrollPagerBaseBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;
    public final NoScrollViewPager viewPager;


    protected NoScrollPagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout rootLayout
            , NoScrollViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
    }
}
