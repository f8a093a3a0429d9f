/*
 * Fills the holder's tv field from the row view by its id, then clears that reference again on
 * unbind so the holder no longer points at the row's view.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class ShowListDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShowListDialogAdapter.ViewHolder target;

  public ShowListDialogAdapter$ViewHolder_ViewBinding(ShowListDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowListDialogAdapter.ViewHolder target = this.target;
    // The target is nulled before its field is cleared, so a second unbind call fails here instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
