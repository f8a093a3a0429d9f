/*
 * Connects IntelligentGroupFragment's recycler, tip text and refresh layout to the views in a
 * given root, and clears them again. The constructor finds each view by id and checks its type;
 * unbind sets the fields back to null, which the fragment's portfolio callback checks before
 * touching the views.
 */
package com.obtato.zytg.view.fragment.discovery;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;

public class IntelligentGroupFragment_ViewBinding implements Unbinder {
    private IntelligentGroupFragment target;

    public IntelligentGroupFragment_ViewBinding(IntelligentGroupFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws IllegalStateException naming the field.
        target.intelligent_group_recycler = Utils.findRequiredViewAsType(source, R.id.intelligent_group_recycler, "field 'intelligent_group_recycler'", RecyclerView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        IntelligentGroupFragment target = this.target;
        // Target is nulled before the fields, so any second unbind call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.intelligent_group_recycler = null;
        target.tv_tips = null;
        target.smartRefresh = null;
    }
}
