package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_detail_landscape: the views its screen reads. The subclass TransactionLinearBinding supplies them.
 */
public abstract class RecyclerTextBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected RecyclerTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
