/*
 * Attaches the eight view fields of a NoticeCenterAdapter.NoticeCenterViewHolder to the views of
 * an inflated notice row, and detaches them later. The constructor resolves every field by id with
 * a type check and fails with the quoted field name when a view is missing or of another class.
 * unbind clears target before it nulls the fields, so a second unbind throws.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class NoticeCenterAdapter$NoticeCenterViewHolder_ViewBinding implements Unbinder {
    private NoticeCenterAdapter.NoticeCenterViewHolder target;

    public NoticeCenterAdapter$NoticeCenterViewHolder_ViewBinding(NoticeCenterAdapter.NoticeCenterViewHolder target, View source) {
        this.target = target;

        // Every id below must exist in the row layout with the listed class, or binding the holder
        // fails.
        target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_senderName = Utils.findRequiredViewAsType(source, R.id.tv_senderName, "field 'tv_senderName'", TextView.class);
        target.tv_timeOfday = Utils.findRequiredViewAsType(source, R.id.tv_timeOfday, "field 'tv_timeOfday'", TextView.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.describe_tv = Utils.findRequiredViewAsType(source, R.id.describe_tv, "field 'describe_tv'", TextView.class);
        target.item_linear = Utils.findRequiredViewAsType(source, R.id.item_linear, "field 'item_linear'", LinearLayout.class);
        // item_image must be a LinearLayout in the row layout, or this lookup fails.
        target.item_image = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'item_image'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NoticeCenterAdapter.NoticeCenterViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_day = null;
        target.iv_head = null;
        target.tv_senderName = null;
        target.tv_timeOfday = null;
        target.title_tv = null;
        target.describe_tv = null;
        target.item_linear = null;
        target.item_image = null;
    }
}
