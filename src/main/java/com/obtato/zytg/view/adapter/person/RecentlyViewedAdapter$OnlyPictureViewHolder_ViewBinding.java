/*
 * Binds the image-and-text row holder to the views of its item layout. The parent constructor
 * resolves the header strip. Eight more required lookups then fill the avatar, owner-name, time,
 * source and title labels, a RadiuImageView thumbnail, the no-permission tip and the row
 * container. Any id that is missing or points to the wrong view class throws. unbind nulls these
 * eight fields, clears its own reference so a second call throws, and calls the parent to clear
 * the header.
 */
package com.obtato.zytg.view.adapter.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.widget.RadiuImageView;

public class RecentlyViewedAdapter$OnlyPictureViewHolder_ViewBinding extends RecentlyViewedAdapter$BaseViewHolder_ViewBinding {
  private RecentlyViewedAdapter.OnlyPictureViewHolder target;

  public RecentlyViewedAdapter$OnlyPictureViewHolder_ViewBinding(
      RecentlyViewedAdapter.OnlyPictureViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.avatar_img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatar_img'", ImageView.class);
    target.teacher_name_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacher_name_tv'", TextView.class);
    target.time_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.source_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.source_tv, "field 'source_tv'", TextView.class);
    target.title_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // The thumbnail in the layout must be a RadiuImageView and not a plain ImageView, or this
    // lookup fails.
    target.thumb_img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.thumb_img, "field 'thumb_img'", RadiuImageView.class);
    target.no_permission_tip_linear = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_permission_tip_linear, "field 'no_permission_tip_linear'", LinearLayout.class);
    target.root_linear = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecentlyViewedAdapter.OnlyPictureViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails at the check above rather than nulling the fields
    // twice.
    this.target = null;

    target.avatar_img = null;
    target.teacher_name_tv = null;
    target.time_tv = null;
    target.source_tv = null;
    target.title_tv = null;
    target.thumb_img = null;
    target.no_permission_tip_linear = null;
    target.root_linear = null;

    super.unbind();
  }
}
