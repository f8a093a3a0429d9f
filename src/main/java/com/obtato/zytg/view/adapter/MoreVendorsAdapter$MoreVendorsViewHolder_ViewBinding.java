/*
 * Fills the view fields of one vendor row holder from its inflated layout and empties them on
 * unbind. MoreVendorsViewHolder calls ButterKnife.bind, which ends up creating this binding.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class MoreVendorsAdapter$MoreVendorsViewHolder_ViewBinding implements Unbinder {
  private MoreVendorsAdapter.MoreVendorsViewHolder target;

  /**
   * Every field is required: a missing id, or a view of another class, makes the lookup throw with
   * the field name in the message.
   */
  public MoreVendorsAdapter$MoreVendorsViewHolder_ViewBinding(
      MoreVendorsAdapter.MoreVendorsViewHolder target, View source) {
    this.target = target;

    target.vendor_logo_img = Utils.findRequiredViewAsType(source, R.id.vendor_logo_img, "field 'vendor_logo_img'", ImageView.class);
    target.more_vendor_name_tv = Utils.findRequiredViewAsType(source, R.id.more_vendor_name_tv, "field 'more_vendor_name_tv'", TextView.class);
    target.more_vendor_tip_tv = Utils.findRequiredViewAsType(source, R.id.more_vendor_tip_tv, "field 'more_vendor_tip_tv'", TextView.class);
    target.vendor_remarks = Utils.findRequiredViewAsType(source, R.id.vendor_remarks, "field 'vendor_remarks'", TextView.class);
    // The open-account control is a FrameLayout, so the adapter sets its click listener on that
    // container.
    target.open_account_bt = Utils.findRequiredViewAsType(source, R.id.open_account_bt, "field 'open_account_bt'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MoreVendorsAdapter.MoreVendorsViewHolder target = this.target;
    // Guards against unbinding twice, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vendor_logo_img = null;
    target.more_vendor_name_tv = null;
    target.more_vendor_tip_tv = null;
    target.vendor_remarks = null;
    target.open_account_bt = null;
  }
}
