/*
 * Binds the views of HomeOptionalStockFragment's layout to the fragment's fields with Butterknife.
 * The constructor looks up each view by id in the inflated source view, casts it to the field's
 * type and assigns it. unbind clears the same fields once the fragment's view is gone. The
 * fragment's fields must stay non-private, and the layout must contain every id used here.
 */
package com.obtato.zytg.view.fragment.home;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.statusview.StatusView;

public class HomeOptionalStockFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fragment, and set to null after the first unbind.
   */
  private HomeOptionalStockFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing from source or has another view type, so a
   * layout change must keep every id below.
   */
  public HomeOptionalStockFragment_ViewBinding(HomeOptionalStockFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_option_recycler, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvNews = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'tvNews'", TextView.class);
    target.tvAnnouncement = Utils.findRequiredViewAsType(source, R.id.tv_announcement, "field 'tvAnnouncement'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    // The field name and the layout id differ, so renaming either one means editing this line.
    target.lyEmptyOptionalStock = Utils.findRequiredViewAsType(source, R.id.null_content_linear, "field 'lyEmptyOptionalStock'", LinearLayout.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.add_optional_bt, "field 'button'", Button.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
      target.lyType = Utils.findRequiredViewAsType(source, R.id.lyType, "field 'lyType'", LinearLayout.class);
      // The empty-state scroll view is bound from the null_content_scrollView id rather than an id
      // matching the field name.
      target.scrollView = Utils.findRequiredViewAsType(source, R.id.null_content_scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    HomeOptionalStockFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the fragment is no longer held by
    // this binding.
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.tvAll = null;
    target.tvNews = null;
    target.tvAnnouncement = null;
    target.tvReport = null;
    target.lyEmptyOptionalStock = null;
    target.button = null;
    target.statusView = null;
      target.lyType = null;
      target.scrollView = null;
  }
}
