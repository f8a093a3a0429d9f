/*
 * Connects the views of one survey-result row holder to its fields, and clears those fields on
 * unbind so the holder drops its view references. MyASQListViewHolder calls ButterKnife.bind,
 * which creates this binding.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class MyASQListAdapter$MyASQListViewHolder_ViewBinding implements Unbinder {
  private MyASQListAdapter.MyASQListViewHolder target;

  /**
   * Each view must exist under source with the stated class, or the lookup throws an error whose
   * message contains the quoted field name.
   */
  public MyASQListAdapter$MyASQListViewHolder_ViewBinding(
      MyASQListAdapter.MyASQListViewHolder target, View source) {
    this.target = target;

    target.receipt_number_tv = Utils.findRequiredViewAsType(source, R.id.receipt_number_tv, "field 'receipt_number_tv'", TextView.class);
    target.date_tv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'date_tv'", TextView.class);
    target.grade_tv = Utils.findRequiredViewAsType(source, R.id.grade_tv, "field 'grade_tv'", TextView.class);
    target.type_tv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'type_tv'", TextView.class);
    target.choose_icon_img = Utils.findRequiredViewAsType(source, R.id.choose_icon_img, "field 'choose_icon_img'", ImageView.class);
    target.choose_relative = Utils.findRequiredViewAsType(source, R.id.choose_relative, "field 'choose_relative'", RelativeLayout.class);
    target.item_relative = Utils.findRequiredViewAsType(source, R.id.item_relative, "field 'item_relative'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyASQListAdapter.MyASQListViewHolder target = this.target;
    // Calling unbind twice fails here, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.receipt_number_tv = null;
    target.date_tv = null;
    target.grade_tv = null;
    target.type_tv = null;
    target.choose_icon_img = null;
    target.choose_relative = null;
    target.item_relative = null;
  }
}
