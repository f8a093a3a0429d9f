/*
 * Fills the view fields of a ZsListActivity from a layout root and clears them again, through
 * ButterKnife's Unbinder. The constructor runs once the layout exists, and unbind runs at most
 * once after that.
 */
package com.obtato.zytg.view.activity.zsplayer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;

public class ZsListActivity_ViewBinding implements Unbinder {


    private ZsListActivity target;

    public ZsListActivity_ViewBinding(ZsListActivity target, View source) {
        this.target = target;
        // Each lookup finds the view by id under source and casts it to the given class. A missing
        // id fails at once with the quoted field name, so a layout change shows up here rather
        // than later as a null. The back button is held as a FrameLayout.
        target.back_iv = Utils.findRequiredViewAsType(source,R.id.back_iv,"field 'back_iv'", FrameLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.live_list_recycler = Utils.findRequiredViewAsType(source,R.id.live_list_recycler,"field 'live_list_recycler'", RecyclerView.class);
        target.smart_refrsh = Utils.findRequiredViewAsType(source,R.id.smart_refrsh,"field 'smart_refrsh'", SmartRefreshLayout.class);
        target.teacher_empty_linear = Utils.findRequiredViewAsType(source,R.id.teacher_empty_linear,"field 'teacher_empty_linear'", LinearLayout.class);
        target.root_linear = Utils.findRequiredViewAsType(source,R.id.root_linear,"field 'root_linear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ZsListActivity target = this.target;
        // The target is cleared before the fields, so a second unbind throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling all six fields lets the activity drop its view references once unbound.
        target.back_iv  =  null;
        target.title_tv  =  null;
        target.live_list_recycler  =  null;
        target.smart_refrsh  =  null;
        target.teacher_empty_linear  =  null;
        target.root_linear  =  null;

    }
}
