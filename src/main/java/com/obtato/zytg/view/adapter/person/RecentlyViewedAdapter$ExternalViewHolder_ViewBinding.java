/*
 * Binds the external-article row. The parent constructor first fills the shared header fields.
 * This constructor then looks up the time, source and title labels and the row container by id,
 * and throws if any of them is missing or is another view class. unbind clears these four fields
 * and then calls the parent, which clears the header fields.
 */
package com.obtato.zytg.view.adapter.person;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.prod.R;

public class RecentlyViewedAdapter$ExternalViewHolder_ViewBinding extends RecentlyViewedAdapter$BaseViewHolder_ViewBinding {
  private RecentlyViewedAdapter.ExternalViewHolder target;

  public RecentlyViewedAdapter$ExternalViewHolder_ViewBinding(
      RecentlyViewedAdapter.ExternalViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.tv_time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_source = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
    target.title_tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.root_linear = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecentlyViewedAdapter.ExternalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_source = null;
    target.title_tv = null;
    target.root_linear = null;

    // The parent keeps its own reference to the same holder and uses it here to clear the header
    // pair.
    super.unbind();
  }
}
