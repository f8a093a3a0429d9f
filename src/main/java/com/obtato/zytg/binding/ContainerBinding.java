/*
 * Abstract data-binding holder that exposes a layout's LinearLayout container and FrameLayout
 * frame as public final fields, set once by a subclass constructor after ViewDataBinding's own
 * setup.
 */
package com.obtato.zytg.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding extends ViewDataBinding {


    public final LinearLayout container;
    public final FrameLayout frame;
    protected ContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout container, FrameLayout frame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.frame = frame;
    }
}
