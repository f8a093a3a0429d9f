/*
 * Connects the nine view fields of a TeacherAllAdapter.WithPdfViewHolder to the inflated row,
 * including the pdf container, image, title and size views, and detaches them in unbind.
 * ButterKnife.bind in the holder's constructor reaches this class through its name. The binding
 * keeps a reference to the holder until unbind runs.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class TeacherAllAdapter$WithPdfViewHolder_ViewBinding implements Unbinder {
  private TeacherAllAdapter.WithPdfViewHolder target;

  /**
   * Every field is required. If source lacks one of the ids, or holds a view of another type under
   * it, ButterKnife throws IllegalStateException with the quoted field string in the message. The
   * layout must therefore define all nine ids with matching types.
   */
  public TeacherAllAdapter$WithPdfViewHolder_ViewBinding(TeacherAllAdapter.WithPdfViewHolder target,
      View source) {
    this.target = target;

    target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.source_tv = Utils.findRequiredViewAsType(source, R.id.source_tv, "field 'source_tv'", TextView.class);
    target.item_pdf_container = Utils.findRequiredViewAsType(source, R.id.item_pdf_container, "field 'item_pdf_container'", LinearLayout.class);
    target.iv_pdf_img = Utils.findRequiredViewAsType(source, R.id.iv_pdf_img, "field 'iv_pdf_img'", ImageView.class);
    target.tv_pdf_title = Utils.findRequiredViewAsType(source, R.id.tv_pdf_title, "field 'tv_pdf_title'", TextView.class);
    target.tv_pdf_size = Utils.findRequiredViewAsType(source, R.id.tv_pdf_size, "field 'tv_pdf_size'", TextView.class);
    target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
    target.no_permission_tip_linear = Utils.findRequiredViewAsType(source, R.id.no_permission_tip_linear, "field 'no_permission_tip_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeacherAllAdapter.WithPdfViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so a repeated call fails at the null
    // check.
    this.target = null;

    target.content_tv = null;
    target.time_tv = null;
    target.source_tv = null;
    target.item_pdf_container = null;
    target.iv_pdf_img = null;
    target.tv_pdf_title = null;
    target.tv_pdf_size = null;
    target.root_linear = null;
    target.no_permission_tip_linear = null;
  }
}
