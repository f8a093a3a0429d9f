/*
 * Connects the eight views of an image-only row to the holder's fields and clears them on unbind;
 * these are the owner header, title, thumbnail and no-permission tip. Unlike the mixed row holder
 * it has no summary view, and the adapter puts the summary text into title_tv for this row kind. A
 * second unbind call throws because the first one nulls target.
 */
package com.obtato.zytg.view.adapter.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.widget.RadiuImageView;

public class CollectionAllAdapter$OnlyPictureViewHolder_ViewBinding implements Unbinder {
    private CollectionAllAdapter.OnlyPictureViewHolder target;

    public CollectionAllAdapter$OnlyPictureViewHolder_ViewBinding(CollectionAllAdapter.OnlyPictureViewHolder target,
                                                                  View source) {
        this.target = target;

        target.avatar_img = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatar_img'", ImageView.class);
        target.teacher_name_tv = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacher_name_tv'", TextView.class);
        target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
        target.source_tv = Utils.findRequiredViewAsType(source, R.id.source_tv, "field 'source_tv'", TextView.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // This is looked up as a RadiuImageView, so the layout must use that widget for thumb_img
        // or holder creation fails.
        target.thumb_img = Utils.findRequiredViewAsType(source, R.id.thumb_img, "field 'thumb_img'", RadiuImageView.class);
        target.no_permission_tip_linear = Utils.findRequiredViewAsType(source, R.id.no_permission_tip_linear, "field 'no_permission_tip_linear'", LinearLayout.class);
        target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the method clear the field and still null the holder's views.
        CollectionAllAdapter.OnlyPictureViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar_img = null;
        target.teacher_name_tv = null;
        target.time_tv = null;
        target.source_tv = null;
        target.title_tv = null;
        target.thumb_img = null;
        target.no_permission_tip_linear = null;
        target.root_linear = null;
    }
}
