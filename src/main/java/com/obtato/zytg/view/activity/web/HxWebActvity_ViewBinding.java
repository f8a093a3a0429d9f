/*
 * Connects HxWebActvity's view fields to the views in its layout for ButterKnife and clears them
 * again in unbind. The constructor needs a layout that contains every listed id, and unbind may
 * run only once per binding.
 */
package com.obtato.zytg.view.activity.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class HxWebActvity_ViewBinding implements Unbinder {
    private HxWebActvity target;

    public HxWebActvity_ViewBinding(HxWebActvity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another class; the quoted text
        // names the field in that error.
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.common_head_layout = Utils.findRequiredViewAsType(source, R.id.common_head, "field 'common_head_layout'", RelativeLayout.class);
        target.right_rl = Utils.findRequiredViewAsType(source, R.id.right_rl, "field 'right_rl'", RelativeLayout.class);
        target.right_img = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'right_img'", ImageView.class);
        target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text_tv, "field 'right_text'", TextView.class);
        target.left_text = Utils.findRequiredViewAsType(source, R.id.left_text_tv, "field 'left_text'", TextView.class);
    }

    @Override
    public void unbind() {
        HxWebActvity target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding on to views after unbinding.
        target.back_iv = null;
        target.title_tv = null;
        target.common_head_layout = null;
        target.right_rl = null;
        target.right_img = null;
        target.right_text = null;
        target.left_text = null;
    }
}
