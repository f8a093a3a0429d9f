/*
 * Stores seven views of a message-stream screen in public final fields, each assigned once by the
 * protected constructor when a subclass calls it. The spacer is typed as a plain View, so any
 * widget fits there. Every other argument must be an instance of its declared class.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of an advisor's message stream: a title bar, a loading spacer, an empty-state view, a status view and a refreshable list.
 */
public abstract class StatusListBinding extends ViewDataBinding {
    public final android.widget.FrameLayout frameLayout;
    public final android.widget.TextView tvTitle;
    public final android.view.View viewSpace;
    public final android.widget.LinearLayout llContent;
    public final com.obtato.zytg.view.widget.statusview.StatusView statusView;
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefreshLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Arguments must come in this order: frame, title, spacer, content container, status view,
     * refresh layout, list. Each is stored unchecked, so a null reaches its field as it is.
     */
    protected StatusListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.FrameLayout frameLayout
            , android.widget.TextView tvTitle
            , android.view.View viewSpace
            , android.widget.LinearLayout llContent
            , com.obtato.zytg.view.widget.statusview.StatusView statusView
            , com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefreshLayout
            , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.tvTitle = tvTitle;
        this.viewSpace = viewSpace;
        this.llContent = llContent;
        this.statusView = statusView;
        this.smartRefreshLayout = smartRefreshLayout;
        this.recyclerView = recyclerView;
    }
}
