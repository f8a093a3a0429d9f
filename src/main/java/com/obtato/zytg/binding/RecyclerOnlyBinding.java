/*
 * Abstract holder for the single RecyclerView of the task-list layout. RecyclerOnlyBindingImpl
 * locates the list and passes it to the protected constructor, which keeps it in a public final
 * field that screen code reads after inflation.
 */
package com.obtato.zytg.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding base of layout fragment_train_task: the list of one page of time-limited tasks.
 */
public abstract class RecyclerOnlyBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected RecyclerOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
