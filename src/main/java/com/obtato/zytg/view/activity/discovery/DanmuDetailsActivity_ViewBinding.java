/*
 * Binds the activity's five annotated view fields to views in the inflated layout and clears them
 * again on unbind. The constructor assigns each field through Butterknife's required-view lookup,
 * and unbind nulls the same fields. A field added to or removed from the activity therefore needs
 * a matching line in both places.
 */
package com.obtato.zytg.view.activity.discovery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;

public class DanmuDetailsActivity_ViewBinding implements Unbinder {

    private DanmuDetailsActivity target;

    public DanmuDetailsActivity_ViewBinding(DanmuDetailsActivity target, View view) {
        this.target = target;
        target.bullte_chat_linear = Utils.findRequiredViewAsType(view, R.id.bullte_chat_linear, "field 'bullte_chat_linear'", LinearLayout.class);
        target.back_iv = Utils.findRequiredViewAsType(view, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.smart_refrsh = Utils.findRequiredViewAsType(view, R.id.smart_refrsh, "field 'smart_refrsh'", SmartRefreshLayout.class);
    }

    /**
     * Drops the target reference first, so a second call hits the null check and throws instead of
     * clearing the fields twice.
     */
    @Override
    public void unbind() {
        DanmuDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.bullte_chat_linear = null;
        target.back_iv = null;
        target.title_tv = null;
        target.recyclerView = null;
        target.smart_refrsh = null;
    }
}
