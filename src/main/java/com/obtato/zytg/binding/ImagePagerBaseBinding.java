/*
 * Holds a ViewPager and three text views of one layout as public final fields. They are set once
 * by the constructor after it forwards the binding component, root and observable-field count to
 * ViewDataBinding.
 */
package com.obtato.zytg.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class ImagePagerBaseBinding extends ViewDataBinding {
    public final TextView numberTv;
    public final TextView saveTv;
    public final TextView shareTv;
    public final ViewPager imagePager;

    protected ImagePagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView numberTv
            , TextView saveTv
            , TextView shareTv
            , ViewPager imagePager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.numberTv = numberTv;
        this.saveTv = saveTv;
        this.shareTv = shareTv;
        this.imagePager = imagePager;
    }
}
