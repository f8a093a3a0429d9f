/*
 * Fills the six view fields of the text-plus-picture row holder from the inflated row, and nulls
 * them again on unbind. The constructor runs once per holder. Every lookup must find its id and
 * the expected class, or construction throws. unbind may be called only once per binding.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.widget.RadiuImageView;

public class DPFXAdapter$TextPictureViewHolder_ViewBinding implements Unbinder {
  private DPFXAdapter.TextPictureViewHolder target;

  public DPFXAdapter$TextPictureViewHolder_ViewBinding(DPFXAdapter.TextPictureViewHolder target,
      View source) {
    this.target = target;

    target.item_title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", TextView.class);
    target.item_home_content_tv = Utils.findRequiredViewAsType(source, R.id.item_home_content_tv, "field 'item_home_content_tv'", TextView.class);
    target.item_time_tv = Utils.findRequiredViewAsType(source, R.id.item_time_tv, "field 'item_time_tv'", TextView.class);
    // The picture is looked up as RadiuImageView, so the layout must use that widget for this id.
    // The video row's binding uses a plain ImageView for the same id.
    target.item_home_picture_image = Utils.findRequiredViewAsType(source, R.id.item_home_picture_image, "field 'item_home_picture_image'", RadiuImageView.class);
    target.item_content_linear = Utils.findRequiredViewAsType(source, R.id.item_content_linear, "field 'item_content_linear'", LinearLayout.class);
    target.item_linear = Utils.findRequiredViewAsType(source, R.id.item_linear, "field 'item_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DPFXAdapter.TextPictureViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a repeated call always reaches this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_title = null;
    target.item_home_content_tv = null;
    target.item_time_tv = null;
    target.item_home_picture_image = null;
    target.item_content_linear = null;
    target.item_linear = null;
  }
}
