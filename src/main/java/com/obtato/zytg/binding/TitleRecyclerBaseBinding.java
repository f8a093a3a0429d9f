package com.obtato.zytg.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.view.widget.titlebar.ZyTitleBar;

/**
 * Holds the views of a page with a title bar, a content list, a bottom area, and a placeholder
 * layout with an icon and title for when there are no messages.
 */
public abstract class TitleRecyclerBaseBinding extends ViewDataBinding {
    public final RelativeLayout bottomLayout;
    public final RecyclerView contentRecycler;
    public final ImageView noMessageIv;
    public final LinearLayout noMessageLayout;
    public final ZyTitleBar titleBar;
    public final TextView noMessageTitleTv;

    protected TitleRecyclerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout bottomLayout
            , RecyclerView contentRecycler
            , ImageView noMessageIv
            , LinearLayout noMessageLayout
            , ZyTitleBar titleBar
            , TextView noMessageTitleTv
    ) {
        // Fields are final and assigned once. The view each one receives depends on the slot the
        // subclass passes.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.contentRecycler = contentRecycler;
        this.noMessageIv = noMessageIv;
        this.noMessageLayout = noMessageLayout;
        this.titleBar = titleBar;
        this.noMessageTitleTv = noMessageTitleTv;
    }
}
