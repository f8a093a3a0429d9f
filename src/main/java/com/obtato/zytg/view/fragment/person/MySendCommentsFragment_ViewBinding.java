/*
 * Binds the fragment's three view fields to views found by id in the inflated layout, and clears
 * those fields again on unbind.
 */
package com.obtato.zytg.view.fragment.person;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;

public class MySendCommentsFragment_ViewBinding implements Unbinder {
    private MySendCommentsFragment target;

    public MySendCommentsFragment_ViewBinding(MySendCommentsFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the named
        // class, so an incompatible layout fails at bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.helper_linear = Utils.findRequiredViewAsType(source, R.id.helper_linear, "field 'helper_linear'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MySendCommentsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null first makes a second unbind throw instead of clearing again. The
        // fields are then set to null so the fragment keeps no view references.
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.helper_linear = null;
    }
}
