/*
 * Binds the forward screen's views: the constructor looks up each id in source and stores the view
 * in the matching activity field, and unbind nulls those fields again. The activity reads the
 * fields only between these two calls.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.FlowTagLayout;

public class ForwardToSalesmanActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the activity; set to null once bindings are cleared.
     */
    private ForwardToSalesmanActivity target;

    public ForwardToSalesmanActivity_ViewBinding(ForwardToSalesmanActivity target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is absent from source or holds a view of
        // another type; the quoted field name identifies the culprit in that error.
        target.helper_linear = Utils.findRequiredViewAsType(source, R.id.helper_linear, "field 'helper_linear'", LinearLayout.class);
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'",
                FrameLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.forward_content = Utils.findRequiredViewAsType(source, R.id.forward_content, "field 'forward_content'", TextView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_opinion, "field 'mEditText'", EditText.class);
        target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
        target.confirm_forward = Utils.findRequiredViewAsType(source, R.id.confirm_forward, "field 'confirm_forward'", Button.class);
        target.forward_cancel = Utils.findRequiredViewAsType(source, R.id.forward_cancel, "field 'forward_cancel'", Button.class);
        target.forward_flow_layout = Utils.findRequiredViewAsType(source, R.id.forward_flow_layout, "field 'forward_flow_layout'", FlowTagLayout.class);
    }

    @Override
    public void unbind() {
        ForwardToSalesmanActivity target = this.target;
        // A second unbind call lands here and throws instead of clearing the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so any repeat call hits the check above.
        this.target = null;

        target.helper_linear = null;
        target.backIv = null;
        target.titleTv = null;
        target.forward_content = null;
        target.mEditText = null;
        target.tv_size = null;
        target.confirm_forward = null;
        target.forward_cancel = null;
        target.forward_flow_layout = null;
    }
}
