/*
 * Connects the views of one row layout to the fields of StockContentRightAdapter.ItemViewHolder,
 * and later clears them. The constructor finds each id under the given source view and assigns it
 * to the matching holder field. Once ButterKnife.bind returns in the holder's constructor, every
 * field the adapter reads is set. unbind() reverses this by nulling each field it set. It also
 * drops its own reference to the holder, so it works once: a second call finds target null and
 * throws.
 */
package com.obtato.zytg.view.widget.scrollviewhorizontal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class StockContentRightAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It is null after unbind has run, and that null is how a
   * repeated unbind is detected.
   */
  private StockContentRightAdapter.ItemViewHolder target;

  /**
   * Each lookup is required. If source lacks the id, or the view found is not of the requested
   * class, findRequiredViewAsType throws an exception naming the quoted field. A layout missing
   * any of these ids therefore fails when the row is created, not later while it is being filled.
   */
  public StockContentRightAdapter$ItemViewHolder_ViewBinding(StockContentRightAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tv_left_title_smynol = Utils.findRequiredViewAsType(source, R.id.tv_left_title_smynol, "field 'tv_left_title_smynol'", TextView.class);
    target.item_linear = Utils.findRequiredViewAsType(source, R.id.item_linear, "field 'item_linear'", LinearLayout.class);
    target.tv_table_content_right_item0 = Utils.findRequiredViewAsType(source, R.id.tv_table_content_right_item0, "field 'tv_table_content_right_item0'", TextView.class);
    target.tv_table_content_right_item1 = Utils.findRequiredViewAsType(source, R.id.tv_table_content_right_item1, "field 'tv_table_content_right_item1'", TextView.class);
    // The ImageView and the TextView for column 1 are both bound. The adapter shows one and hides
    // the other depending on the industry rank.
    target.image_table_content_right_item1 = Utils.findRequiredViewAsType(source, R.id.image_table_content_right_item1, "field 'image_table_content_right_item1'", ImageView.class);
    target.tv_table_content_right_item2 = Utils.findRequiredViewAsType(source, R.id.tv_table_content_right_item2, "field 'tv_table_content_right_item2'", TextView.class);
    target.tv_table_content_right_item3 = Utils.findRequiredViewAsType(source, R.id.tv_table_content_right_item3, "field 'tv_table_content_right_item3'", TextView.class);
    target.tv_table_content_right_item4 = Utils.findRequiredViewAsType(source, R.id.tv_table_content_right_item4, "field 'tv_table_content_right_item4'", TextView.class);
    target.tv_table_content_right_item5 = Utils.findRequiredViewAsType(source, R.id.tv_table_content_right_item5, "field 'tv_table_content_right_item5'", TextView.class);
    target.tv_table_content_right_item6 = Utils.findRequiredViewAsType(source, R.id.tv_table_content_right_item6, "field 'tv_table_content_right_item6'", TextView.class);
    target.tv_table_content_right_item7 = Utils.findRequiredViewAsType(source, R.id.tv_table_content_right_item7, "field 'tv_table_content_right_item7'", TextView.class);
    target.tv_table_content_right_item8 = Utils.findRequiredViewAsType(source, R.id.tv_table_content_right_item8, "field 'tv_table_content_right_item8'", TextView.class);
    target.tv_table_content_right_item9 = Utils.findRequiredViewAsType(source, R.id.tv_table_content_right_item9, "field 'tv_table_content_right_item9'", TextView.class);
    target.tv_table_content_right_item10 = Utils.findRequiredViewAsType(source, R.id.tv_table_content_right_item10, "field 'tv_table_content_right_item10'", TextView.class);
    target.tv_table_content_right_item11 = Utils.findRequiredViewAsType(source, R.id.tv_table_content_right_item11, "field 'tv_table_content_right_item11'", TextView.class);
    target.tv_table_content_right_item12 = Utils.findRequiredViewAsType(source, R.id.tv_table_content_right_item12, "field 'tv_table_content_right_item12'", TextView.class);
    target.tv_table_content_right_item13 = Utils.findRequiredViewAsType(source, R.id.tv_table_content_right_item13, "field 'tv_table_content_right_item13'", TextView.class);
  }

  @Override
  public void unbind() {
    // The holder is copied into a local before the field is cleared, so the nulling below still
    // reaches it.
    StockContentRightAdapter.ItemViewHolder target = this.target;
    // A second unbind on the same instance fails here and does not silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the holder's references to the views, so the holder no
    // longer keeps them reachable.
    target.tvLeftTitle = null;
    target.tv_left_title_smynol = null;
    target.item_linear = null;
    target.tv_table_content_right_item0 = null;
    target.tv_table_content_right_item1 = null;
    target.image_table_content_right_item1 = null;
    target.tv_table_content_right_item2 = null;
    target.tv_table_content_right_item3 = null;
    target.tv_table_content_right_item4 = null;
    target.tv_table_content_right_item5 = null;
    target.tv_table_content_right_item6 = null;
    target.tv_table_content_right_item7 = null;
    target.tv_table_content_right_item8 = null;
    target.tv_table_content_right_item9 = null;
    target.tv_table_content_right_item10 = null;
    target.tv_table_content_right_item11 = null;
    target.tv_table_content_right_item12 = null;
    target.tv_table_content_right_item13 = null;
  }
}
