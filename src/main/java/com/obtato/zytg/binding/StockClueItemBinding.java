/*
 * Abstract holder for five views of a clue row, stored in public final fields by the protected
 * constructor. The timeline is a plain View and the rest are TextViews. The static inflate method
 * builds the row from item_stock_mainclue with the default binding component, so the returned
 * object is the binding class registered for that layout.
 */
package com.obtato.zytg.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding base of layout item_stock_mainclue: one main-force clue row (date, title, content, timeline).
 */
public abstract class StockClueItemBinding extends ViewDataBinding {
    public final android.widget.TextView tvTimeDay;
    public final android.widget.TextView tvTimeYear;
    public final android.view.View viewLine;
    public final android.widget.TextView tvModuleTitle;
    public final android.widget.TextView tvContent;

    /**
     * Four of the five arguments are TextViews, so swapping two of them still compiles. The order
     * is day, year, line, title, content.
     */
    protected StockClueItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView tvTimeDay
            , android.widget.TextView tvTimeYear
            , android.view.View viewLine
            , android.widget.TextView tvModuleTitle
            , android.widget.TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTimeDay = tvTimeDay;
        this.tvTimeYear = tvTimeYear;
        this.viewLine = viewLine;
        this.tvModuleTitle = tvModuleTitle;
        this.tvContent = tvContent;
    }

    /**
     * When attachToRoot is true, the row is also added to root. The explicit type argument on
     * inflateInternal fixes the result type as StockClueItemBinding.
     */
    public static StockClueItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<StockClueItemBinding>inflateInternal(inflater, R.layout.item_stock_mainclue, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
