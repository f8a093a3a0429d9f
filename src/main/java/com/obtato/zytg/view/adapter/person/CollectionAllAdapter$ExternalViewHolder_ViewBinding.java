/*
 * Looks up the four views of an external-link row inside the inflated item view, stores them in
 * the holder's fields, and clears those fields again on unbind. The constructor must run before
 * any of the holder's fields are read, and unbind may be called only once.
 */
package com.obtato.zytg.view.adapter.person;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class CollectionAllAdapter$ExternalViewHolder_ViewBinding implements Unbinder {
    private CollectionAllAdapter.ExternalViewHolder target;

    public CollectionAllAdapter$ExternalViewHolder_ViewBinding(CollectionAllAdapter.ExternalViewHolder target,
                                                               View source) {
        this.target = target;

        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // The row root is looked up as a ConstraintLayout here, unlike the LinearLayout root of
        // the other row kinds, so the layout must declare it with that type.
        target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        CollectionAllAdapter.ExternalViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_time = null;
        target.tv_source = null;
        target.title_tv = null;
        target.root_linear = null;
    }
}
