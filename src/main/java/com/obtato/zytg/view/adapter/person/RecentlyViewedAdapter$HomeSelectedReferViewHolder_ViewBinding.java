/*
 * Resolves the views of a row that shows a post quoting another item. After the parent fills the
 * header strip, it looks up the avatar, time, source, title, owner-name and summary labels, the
 * no-permission tip, the quoted-item container with its thumbnail and title, and the row
 * container. Each lookup throws if the id is missing from the layout or names a view of another
 * class, so the layout must hold all eleven. unbind nulls those eleven fields and then lets the
 * parent clear the header pair.
 */
package com.obtato.zytg.view.adapter.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.prod.R;

public class RecentlyViewedAdapter$HomeSelectedReferViewHolder_ViewBinding extends RecentlyViewedAdapter$BaseViewHolder_ViewBinding {
  private RecentlyViewedAdapter.HomeSelectedReferViewHolder target;

  public RecentlyViewedAdapter$HomeSelectedReferViewHolder_ViewBinding(
      RecentlyViewedAdapter.HomeSelectedReferViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.avatar_img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatar_img'", ImageView.class);
    target.time_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.source_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.source_tv, "field 'source_tv'", TextView.class);
    target.title_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.teacher_name_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'teacher_name_tv'", TextView.class);
    target.summary_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.summary_tv, "field 'summary_tv'", TextView.class);
    target.no_permission_tip_linear = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_permission_tip_linear, "field 'no_permission_tip_linear'", LinearLayout.class);
    // The quoted-item container and its two children exist only in this binding. The adapter shows
    // or hides the container depending on whether the item has a quote.
    target.item_refer_container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_refer_container, "field 'item_refer_container'", LinearLayout.class);
    target.iv_refer_img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_refer_img, "field 'iv_refer_img'", ImageView.class);
    target.tv_refer_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_refer_title, "field 'tv_refer_title'", TextView.class);
    target.root_linear = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecentlyViewedAdapter.HomeSelectedReferViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind throws at the check above.
    this.target = null;

    target.avatar_img = null;
    target.time_tv = null;
    target.source_tv = null;
    target.title_tv = null;
    target.teacher_name_tv = null;
    target.summary_tv = null;
    target.no_permission_tip_linear = null;
    target.item_refer_container = null;
    target.iv_refer_img = null;
    target.tv_refer_title = null;
    target.root_linear = null;

    super.unbind();
  }
}
