/*
 * Fills the seven view fields of the text-plus-video row holder from the inflated row, and nulls
 * them again on unbind. The fields match the text-plus-picture binding, with a RelativeLayout
 * added for the video area. Each typed lookup throws if its id is absent from the layout or holds
 * a different widget class. A binding can be unbound once.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class DPFXAdapter$TextVideoViewHolder_ViewBinding implements Unbinder {
  private DPFXAdapter.TextVideoViewHolder target;

  public DPFXAdapter$TextVideoViewHolder_ViewBinding(DPFXAdapter.TextVideoViewHolder target,
      View source) {
    this.target = target;

    target.item_title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", TextView.class);
    target.item_home_content_tv = Utils.findRequiredViewAsType(source, R.id.item_home_content_tv, "field 'item_home_content_tv'", TextView.class);
    target.item_time_tv = Utils.findRequiredViewAsType(source, R.id.item_time_tv, "field 'item_time_tv'", TextView.class);
    // Here the picture is a plain ImageView. Any ImageView subclass in the layout also passes this
    // typed lookup.
    target.item_home_picture_image = Utils.findRequiredViewAsType(source, R.id.item_home_picture_image, "field 'item_home_picture_image'", ImageView.class);
    // Requires item_home_video_rl to be a RelativeLayout in item_learn_text_video.
    target.item_home_video_rl = Utils.findRequiredViewAsType(source, R.id.item_home_video_rl, "field 'item_home_video_rl'", RelativeLayout.class);
    target.item_content_linear = Utils.findRequiredViewAsType(source, R.id.item_content_linear, "field 'item_content_linear'", LinearLayout.class);
    target.item_linear = Utils.findRequiredViewAsType(source, R.id.item_linear, "field 'item_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DPFXAdapter.TextVideoViewHolder target = this.target;
    // Guards against a second unbind on the same binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_title = null;
    target.item_home_content_tv = null;
    target.item_time_tv = null;
    target.item_home_picture_image = null;
    target.item_home_video_rl = null;
    target.item_content_linear = null;
    target.item_linear = null;
  }
}
