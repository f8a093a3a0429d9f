/*
 * Attaches the title label and the indicator grid of a filter-group row to the holder's fields,
 * looking each view up by id in the row view. The constructor throws if either view is missing or
 * has another type. unbind sets both fields back to null, and a second call throws because the
 * target has already been cleared.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class SelectStockFilterAdapter$SelectStockFilterViewHolder_ViewBinding implements Unbinder {
  private SelectStockFilterAdapter.SelectStockFilterViewHolder target;

  public SelectStockFilterAdapter$SelectStockFilterViewHolder_ViewBinding(
          SelectStockFilterAdapter.SelectStockFilterViewHolder target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.item_filter_recycler = Utils.findRequiredViewAsType(source, R.id.item_filter_recycler, "field 'item_filter_recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectStockFilterAdapter.SelectStockFilterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.item_filter_recycler = null;
  }
}
