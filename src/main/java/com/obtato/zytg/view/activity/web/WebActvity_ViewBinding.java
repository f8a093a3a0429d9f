/*
 * Binds six views of the given source view into fields of a WebActvity when it is constructed, and
 * sets those fields back to null on unbind. Utils.findRequiredViewAsType looks up each id and
 * casts the view to the stated class. The quoted string names the field in the error raised when
 * that view is absent. back_iv is bound as a FrameLayout, and common_head_layout comes from
 * R.id.common_head.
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

public class WebActvity_ViewBinding implements Unbinder {
    private WebActvity target;

    public WebActvity_ViewBinding(WebActvity target, View source) {
        this.target = target;

        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.common_head_layout = Utils.findRequiredViewAsType(source, R.id.common_head, "field 'common_head_layout'", RelativeLayout.class);
        target.right_rl = Utils.findRequiredViewAsType(source, R.id.right_rl, "field 'right_rl'", RelativeLayout.class);
        target.right_img = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'right_img'", ImageView.class);
        target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text_tv, "field 'right_text'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is nulled first, so a second unbind call
        // finds null and throws IllegalStateException instead of clearing the fields again.
        WebActvity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back_iv = null;
        target.title_tv = null;
        target.common_head_layout = null;
        target.right_rl = null;
        target.right_img = null;
        target.right_text = null;
    }
}
