/*
 * Connects the four text views of one points row to the holder's fields by resource id, and sets
 * them back to null in unbind. A second unbind call throws because target is already cleared.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class MyPointsAdapter$MyPointViewHolder_ViewBinding implements Unbinder {
    private MyPointsAdapter.MyPointViewHolder target;

    @UiThread
    public MyPointsAdapter$MyPointViewHolder_ViewBinding(MyPointsAdapter.MyPointViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        // Field names differ from the ids here (tvTime from tv_time, tvNoMore from tv_NoMore); a
        // rename on either side must keep this mapping.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.tv_NoMore, "field 'tvNoMore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPointsAdapter.MyPointViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a repeated unbind hit the exception above.
        this.target = null;

        target.tvTitle = null;
        target.tvPrice = null;
        target.tvTime = null;
        target.tvNoMore = null;
    }
}
