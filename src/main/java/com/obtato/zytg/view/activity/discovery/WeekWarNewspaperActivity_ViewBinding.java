/*
 * Connects the activity's @BindView fields to the views of its inflated layout and clears them
 * again on unbind.
 */
package com.obtato.zytg.view.activity.discovery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.statusview.StatusView;

public class WeekWarNewspaperActivity_ViewBinding implements Unbinder {
    private WeekWarNewspaperActivity target;

    /**
     * Each lookup finds the view by id in the source view and casts it to the field's type,
     * failing with an exception that names the field if the view is missing.
     */
    public WeekWarNewspaperActivity_ViewBinding(WeekWarNewspaperActivity target, View source) {
        this.target = target;

        target.week_war_rv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'week_war_rv'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.statusViewManager = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusViewManager'", StatusView.class);
    }

    /**
     * The target is cleared before the fields, so a second unbind reaches the
     * IllegalStateException above instead of clearing twice.
     */
    @Override
    public void unbind() {
        WeekWarNewspaperActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.week_war_rv = null;
        target.smartRefreshLayout = null;
        target.back_iv = null;
        target.title_tv = null;
        target.statusViewManager = null;
    }
}
