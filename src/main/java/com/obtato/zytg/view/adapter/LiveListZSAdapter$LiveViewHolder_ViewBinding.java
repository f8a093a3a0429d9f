/*
 * Finds each of the thirteen views of a live-list row inside the inflated row view and stores it
 * in the matching field of the row holder, and unbind later clears every one of those fields. The
 * constructor has to run before the holder's fields are read, and unbind may run only once for
 * each binding.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.widget.TextAnimotaionView;

public class LiveListZSAdapter$LiveViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this back to null, which is how a second unbind is detected.
   */
  private LiveListZSAdapter.LiveViewHolder target;

  public LiveListZSAdapter$LiveViewHolder_ViewBinding(LiveListZSAdapter.LiveViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup searches the source view for the id and casts the result to the given
    // class; the quoted field name is used only in the error raised when the view is absent or of
    // another type.
    target.icon_time = Utils.findRequiredViewAsType(source, R.id.icon_time, "field 'icon_time'", ImageView.class);
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    // The divider is kept as a plain View, so it is looked up without a class to cast to.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_temp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tv_temp'", TextView.class);
    target.icon_status = Utils.findRequiredViewAsType(source, R.id.icon_status, "field 'icon_status'", ImageView.class);
    target.head_imageview = Utils.findRequiredViewAsType(source, R.id.head_imageview, "field 'head_imageview'", ImageView.class);
    target.text_live = Utils.findRequiredViewAsType(source, R.id.text_live, "field 'text_live'", TextView.class);
    target.icon_status_status = Utils.findRequiredViewAsType(source, R.id.icon_status_status, "field 'icon_status_status'", ImageView.class);
    target.anim_live = Utils.findRequiredViewAsType(source, R.id.anim_live, "field 'anim_live'", TextAnimotaionView.class);
    target.itme_linear = Utils.findRequiredViewAsType(source, R.id.itme_linear, "field 'itme_linear'", LinearLayout.class);
    target.ll_item_live_list_zs = Utils.findRequiredViewAsType(source, R.id.ll_item_live_list_zs, "field 'll_item_live_list_zs'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and nulled before the holder is cleared, so a repeated call
    // hits the null check and throws instead of clearing twice.
    LiveListZSAdapter.LiveViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_time = null;
    target.tv_startTime = null;
    target.view_line = null;
    target.tv_title = null;
    target.tv_name = null;
    target.tv_temp = null;
    target.icon_status = null;
    target.head_imageview = null;
    target.text_live = null;
    target.icon_status_status = null;
    target.anim_live = null;
    target.itme_linear = null;
    target.ll_item_live_list_zs = null;
  }
}
