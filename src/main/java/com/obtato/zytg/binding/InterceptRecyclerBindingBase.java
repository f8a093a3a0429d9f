package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_detail: the views its screen reads. The subclass TransactionRecyclerBinding supplies them.
 */
public abstract class InterceptRecyclerBindingBase extends ViewDataBinding {
    public final com.obtato.zytg.view.widget.widget.InterceptTouchRecyclerView recycler;

    protected InterceptRecyclerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , com.obtato.zytg.view.widget.widget.InterceptTouchRecyclerView recycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
    }
}
