/*
 * Gives callers two ways to inflate the item_complaint row and get it back as this type, with its
 * text view as a public final field. The shorter inflate passes the library's default binding
 * component to the longer one, which inflates through ViewDataBinding.inflateInternal.
 */
package com.obtato.zytg.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Holds the one text view of a selectable reason row (item_complaint).
 */
public abstract class ComplaintItemBinding extends ViewDataBinding {
    public final TextView textView;

    protected ComplaintItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

    /**
     * attachToRoot has LayoutInflater's meaning: with false, root only supplies layout parameters
     * and the row is not added to it.
     */
    public static ComplaintItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ComplaintItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                               Object component) {
        return ViewDataBinding.<ComplaintItemBinding>inflateInternal(inflater, R.layout.item_complaint, root, attachToRoot, component);
    }
}
