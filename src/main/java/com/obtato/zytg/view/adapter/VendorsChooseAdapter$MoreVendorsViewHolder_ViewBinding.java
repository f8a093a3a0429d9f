/*
 * Attaches the logo image, the name, tip and remark texts and the clickable root layout of a
 * VendorsChooseAdapter.MoreVendorsViewHolder to views found by id in a row view. The constructor
 * sets all five fields and unbind nulls them again. A second unbind call throws.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class VendorsChooseAdapter$MoreVendorsViewHolder_ViewBinding implements Unbinder {
  private VendorsChooseAdapter.MoreVendorsViewHolder target;

  public VendorsChooseAdapter$MoreVendorsViewHolder_ViewBinding(
      VendorsChooseAdapter.MoreVendorsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is not of the expected
    // class, so the row layout must contain all five ids.
    target.vendor_logo_img = Utils.findRequiredViewAsType(source, R.id.vendor_logo_img, "field 'vendor_logo_img'", ImageView.class);
    target.vendor_name_tv = Utils.findRequiredViewAsType(source, R.id.vendor_name_tv, "field 'vendor_name_tv'", TextView.class);
    target.vendor_tip_tv = Utils.findRequiredViewAsType(source, R.id.vendor_tip_tv, "field 'vendor_tip_tv'", TextView.class);
    target.vendor_remarks = Utils.findRequiredViewAsType(source, R.id.vendor_remarks, "field 'vendor_remarks'", TextView.class);
    target.vendor_choose_root = Utils.findRequiredViewAsType(source, R.id.vendor_choose_root, "field 'vendor_choose_root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VendorsChooseAdapter.MoreVendorsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes the null check above reject any repeated unbind.
    this.target = null;

    target.vendor_logo_img = null;
    target.vendor_name_tv = null;
    target.vendor_tip_tv = null;
    target.vendor_remarks = null;
    target.vendor_choose_root = null;
  }
}
