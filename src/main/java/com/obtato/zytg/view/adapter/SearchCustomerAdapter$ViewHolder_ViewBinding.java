/*
 * Binds the tv_content text view and the ll_content container of a
 * SearchCustomerAdapter.ViewHolder in the constructor. unbind sets both back to null and may run
 * only once.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class SearchCustomerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchCustomerAdapter.ViewHolder target;

  public SearchCustomerAdapter$ViewHolder_ViewBinding(SearchCustomerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup resolves the id under source and casts it to the listed type, naming the field
    // in the error if the view is missing.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchCustomerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.ll_content = null;
  }
}
