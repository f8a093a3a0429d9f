/*
 * Abstract data-binding holder for a refreshable list screen, exposing its image, text and layout
 * children plus a SmartRefreshLayout and a RecyclerView as public final fields. Every field is set
 * once in the constructor and cannot be reassigned afterwards.
 */
package com.obtato.zytg.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 刷新列表数据绑定
 */
public abstract class RefreshListLayoutBinding extends ViewDataBinding {
    /**
     * Fields are declared in a different order from the constructor parameters; the constructor's
     * order is the one callers must follow.
     */
    public final ImageView avatarImage;
    public final ImageView backIcon;
    public final TextView countText;
    public final View divider;
    public final LinearLayout footerLayout;
    public final FrameLayout contentFrame;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView listView;
    public final TextView emptyText;
    public final RelativeLayout toolbarLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final RelativeLayout topBar;
    public final TextView priceText;
    public final TextView timeText;
    public final RelativeLayout bottomBar;
    public final ImageView rightIcon;
    public final RelativeLayout actionLayout;
    public final TextView actionText;

    /**
     * Callers must pass the views in this exact sequence, content frame first and divider last.
     * Several parameters share a type, so a swapped TextView, ImageView or RelativeLayout would
     * still compile but land in the wrong field.
     */
    protected RefreshListLayoutBinding(Object bindingComponent, View root, int localFieldCount,
                                       FrameLayout contentFrame, ImageView avatarImage, LinearLayout footerLayout,
                                       TextView titleText, ImageView backIcon, ImageView rightIcon,
                                       RecyclerView listView, TextView emptyText, RelativeLayout topBar,
                                       RelativeLayout bottomBar, SmartRefreshLayout refreshLayout,
                                       RelativeLayout toolbarLayout, TextView countText, RelativeLayout actionLayout,
                                       TextView actionText, TextView subtitleText, TextView priceText, TextView timeText,
                                       View divider) {
        // The super constructor runs before any field assignment, as Java requires, and
        // localFieldCount is passed through unchanged.
        super(bindingComponent, root, localFieldCount);
        this.contentFrame = contentFrame;
        this.avatarImage = avatarImage;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.backIcon = backIcon;
        this.rightIcon = rightIcon;
        this.listView = listView;
        this.emptyText = emptyText;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.refreshLayout = refreshLayout;
        this.toolbarLayout = toolbarLayout;
        this.countText = countText;
        this.actionLayout = actionLayout;
        this.actionText = actionText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.timeText = timeText;
        this.divider = divider;
    }
}
