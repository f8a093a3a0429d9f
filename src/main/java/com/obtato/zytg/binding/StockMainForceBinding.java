/*
 * Holds five views as public final fields, set once by the protected constructor, which a subclass
 * calls with views it has located.
 */
package com.obtato.zytg.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding base of layout fragment_stock_mainforce (the main-force clue tab): radar, empty notice, refresh layout and clue list.
 */
public abstract class StockMainForceBinding extends ViewDataBinding {
    public final android.widget.LinearLayout radarLayout;
    public final com.obtato.zytg.utils.radarutil.RadarView radarView;
    public final android.widget.LinearLayout emptyView;
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Arguments bind to fields by position. The two LinearLayout parameters, radarLayout and
     * emptyView, can be swapped without a compile error.
     */
    protected StockMainForceBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout radarLayout
            , com.obtato.zytg.utils.radarutil.RadarView radarView
            , android.widget.LinearLayout emptyView
            , com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout
            , androidx.recyclerview.widget.RecyclerView recyclerView) {
        // The superclass is built before any field is set. No argument is checked, so a null view
        // gives a null field.
        super(_bindingComponent, _root, _localFieldCount);
        this.radarLayout = radarLayout;
        this.radarView = radarView;
        this.emptyView = emptyView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }
}
