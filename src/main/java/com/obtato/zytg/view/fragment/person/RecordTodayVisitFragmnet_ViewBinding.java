/*
 * Binds the fragment's six view fields from the inflated layout by id and clears them again on
 * unbind. Each lookup fails at bind time if the view is missing or has another type.
 */
package com.obtato.zytg.view.fragment.person;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class RecordTodayVisitFragmnet_ViewBinding implements Unbinder {
    private RecordTodayVisitFragmnet target;

    public RecordTodayVisitFragmnet_ViewBinding(RecordTodayVisitFragmnet target, View source) {
        this.target = target;
        target.root_coordinators = Utils.findRequiredViewAsType(source, R.id.root_coordinators, "field 'root_coordinators'", FrameLayout.class);
        target.recyclerView_lfet = Utils.findRequiredViewAsType(source, R.id.recyclerView_left, "field 'recyclerView_lfet'", RecyclerView.class);
        target.recyclerView_right = Utils.findRequiredViewAsType(source, R.id.recyclerView_right, "field 'recyclerView_right'", RecyclerView.class);
        target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tip_today, "field 'll_tips'", LinearLayout.class);
        target.tv_loginTime = Utils.findRequiredViewAsType(source, R.id.tv_loginTime, "field 'tv_loginTime'", TextView.class);
        target.tv_use_modula = Utils.findRequiredViewAsType(source, R.id.tv_use_modula, "field 'tv_use_modula'", TextView.class);
    }

    @Override
    public void unbind() {
        RecordTodayVisitFragmnet target = this.target;
        // A second unbind throws because target was cleared on the first; target is nulled before
        // the fields, so the fields are cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.root_coordinators = null;
        target.recyclerView_lfet = null;
        target.recyclerView_right = null;
        target.ll_tips = null;
        target.tv_loginTime = null;
        target.tv_use_modula = null;
    }
}
