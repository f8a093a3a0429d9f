/*
 * Fills a PDF row holder's view fields from its item view and clears them again on unbind.
 * Construction runs in two stages. The parent constructor resolves the header strip and its label.
 * This constructor then resolves the avatar, the time, source, owner-name and summary labels, the
 * no-permission tip, the PDF container with its name and size labels, and the row container.
 * Unbinding reverses this: it nulls this class's ten fields first and the header fields last,
 * through the parent.
 */
package com.obtato.zytg.view.adapter.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.prod.R;

public class RecentlyViewedAdapter$HomePdfViewHolder_ViewBinding extends RecentlyViewedAdapter$BaseViewHolder_ViewBinding {
  private RecentlyViewedAdapter.HomePdfViewHolder target;

  public RecentlyViewedAdapter$HomePdfViewHolder_ViewBinding(
      RecentlyViewedAdapter.HomePdfViewHolder target, View source) {
    // The parent stores its own reference to the same holder, and its unbind uses that reference
    // to clear the header fields.
    super(target, source);
    this.target = target;

    target.avatar_img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatar_img'", ImageView.class);
    target.time_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.source_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.source_tv, "field 'source_tv'", TextView.class);
    target.teacher_name_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacher_name_tv'", TextView.class);
    target.summary_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.summary_tv, "field 'summary_tv'", TextView.class);
    target.no_permission_tip_linear = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_permission_tip_linear, "field 'no_permission_tip_linear'", LinearLayout.class);
    target.item_pdf_container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_pdf_container, "field 'item_pdf_container'", LinearLayout.class);
    target.tv_pdf_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_pdf_title, "field 'tv_pdf_title'", TextView.class);
    target.tv_pdf_size = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_pdf_size, "field 'tv_pdf_size'", TextView.class);
    target.root_linear = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecentlyViewedAdapter.HomePdfViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is nulled before the fields are cleared, so a repeated unbind reaches the
    // check above and throws instead of clearing twice.
    this.target = null;

    target.avatar_img = null;
    target.time_tv = null;
    target.source_tv = null;
    target.teacher_name_tv = null;
    target.summary_tv = null;
    target.no_permission_tip_linear = null;
    target.item_pdf_container = null;
    target.tv_pdf_title = null;
    target.tv_pdf_size = null;
    target.root_linear = null;

    super.unbind();
  }
}
