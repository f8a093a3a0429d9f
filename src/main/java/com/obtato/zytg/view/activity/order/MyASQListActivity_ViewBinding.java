/*
 * Assigns the six views of the survey list layout to MyASQListActivity's fields when constructed,
 * and sets every one back to null in unbind. A missing id, or a view of the wrong type, makes
 * construction fail with the field name quoted in the message. Because target is dropped first,
 * only the first unbind succeeds and any later call throws.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class MyASQListActivity_ViewBinding implements Unbinder {
    private MyASQListActivity target;

    public MyASQListActivity_ViewBinding(MyASQListActivity target, View source) {
        this.target = target;

        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.new_asq_tv = Utils.findRequiredViewAsType(source, R.id.new_asq_tv, "field 'new_asq_tv'", TextView.class);
        target.my_asq_recycler = Utils.findRequiredViewAsType(source, R.id.my_asq_recycler, "field 'my_asq_recycler'", RecyclerView.class);
        target.confirm_tv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirm_tv'", TextView.class);
        target.helper_frame = Utils.findRequiredViewAsType(source, R.id.helper_frame, "field 'helper_frame'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MyASQListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is nulled before the view fields are cleared. The guard above then catches a
        // repeated call.
        this.target = null;

        target.back_iv = null;
        target.title_tv = null;
        target.new_asq_tv = null;
        target.my_asq_recycler = null;
        target.confirm_tv = null;
        target.helper_frame = null;
    }
}
