/*
 * Binds MainForceWebActivity's four view fields to views in its layout for ButterKnife and nulls
 * them in unbind, which may run only once.
 */
package com.obtato.zytg.view.activity.web;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class MainForceWebActivity_ViewBinding implements Unbinder {
    private MainForceWebActivity target;

    public MainForceWebActivity_ViewBinding(MainForceWebActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or has another view class, so the layout must
        // hold all four.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'tvCode'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'rlBack'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MainForceWebActivity target = this.target;
        // Guards against a second unbind by throwing once target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvCode = null;
        target.tvRight = null;
        target.rlBack = null;
    }
}
