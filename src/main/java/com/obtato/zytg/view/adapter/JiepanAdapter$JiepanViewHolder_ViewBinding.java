/*
 * Butter Knife view binding for JiepanAdapter.JiepanViewHolder. The constructor finds twelve views
 * in the item view by resource id and assigns them to the holder's fields. unbind sets those same
 * fields back to null and can succeed only once per binding. The layout must therefore contain
 * every listed id with a view of the matching class.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class JiepanAdapter$JiepanViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private JiepanAdapter.JiepanViewHolder target;

  public JiepanAdapter$JiepanViewHolder_ViewBinding(JiepanAdapter.JiepanViewHolder target,
      View source) {
    this.target = target;

    // Each lookup passes a description naming the field, so a view that is missing or of the wrong
    // type is reported by field name. The class argument must match the field's declared type.
    target.picture_img = Utils.findRequiredViewAsType(source, R.id.picture_img, "field 'picture_img'", ImageView.class);
    target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.source_tv = Utils.findRequiredViewAsType(source, R.id.source_tv, "field 'source_tv'", TextView.class);
    target.item_refer_container = Utils.findRequiredViewAsType(source, R.id.item_refer_container, "field 'item_refer_container'", LinearLayout.class);
    target.iv_refer_img = Utils.findRequiredViewAsType(source, R.id.iv_refer_img, "field 'iv_refer_img'", ImageView.class);
    target.tv_refer_title = Utils.findRequiredViewAsType(source, R.id.tv_refer_title, "field 'tv_refer_title'", TextView.class);
    target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
    target.no_permission_tip_linear = Utils.findRequiredViewAsType(source, R.id.no_permission_tip_linear, "field 'no_permission_tip_linear'", LinearLayout.class);
    target.item_pdf_container = Utils.findRequiredViewAsType(source, R.id.item_pdf_container, "field 'item_pdf_container'", LinearLayout.class);
    target.tv_pdf_title = Utils.findRequiredViewAsType(source, R.id.tv_pdf_title, "field 'tv_pdf_title'", TextView.class);
    target.tv_pdf_size = Utils.findRequiredViewAsType(source, R.id.tv_pdf_size, "field 'tv_pdf_size'", TextView.class);
  }

  @Override
  public void unbind() {
    JiepanAdapter.JiepanViewHolder target = this.target;
    // A repeated unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the item's views.
    target.picture_img = null;
    target.content_tv = null;
    target.time_tv = null;
    target.source_tv = null;
    target.item_refer_container = null;
    target.iv_refer_img = null;
    target.tv_refer_title = null;
    target.root_linear = null;
    target.no_permission_tip_linear = null;
    target.item_pdf_container = null;
    target.tv_pdf_title = null;
    target.tv_pdf_size = null;
  }
}
