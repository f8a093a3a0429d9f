/*
 * Holds two views of the screen, a ZyTitleBar and a PlateRankGroupLayout, as final fields that the
 * constructor sets once and callers read directly.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_trade: the views its screen reads. The subclass PlateRankBinding supplies them.
 */
public abstract class PlateRankBaseBinding extends ViewDataBinding {
    public final com.obtato.zytg.view.widget.titlebar.ZyTitleBar titleBar;
    public final com.obtato.zytg.view.widget.platerank.PlateRankGroupLayout plateRankGroupLayout;

    /**
     * _localFieldCount is the number of observable fields the base class tracks; PlateRankBinding
     * passes 0.
     */
    protected PlateRankBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.obtato.zytg.view.widget.titlebar.ZyTitleBar titleBar
            , com.obtato.zytg.view.widget.platerank.PlateRankGroupLayout plateRankGroupLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.plateRankGroupLayout = plateRankGroupLayout;
    }
}
