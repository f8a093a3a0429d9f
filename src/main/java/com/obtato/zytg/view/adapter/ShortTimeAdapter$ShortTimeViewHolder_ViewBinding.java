/*
 * Attaches an appraisal row's title label, result label and spacer to the holder's fields, finding
 * each view by id in the row view. The constructor throws on a missing or mistyped view. unbind
 * nulls all three fields, and a second call throws because the target has already been cleared.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class ShortTimeAdapter$ShortTimeViewHolder_ViewBinding implements Unbinder {
  private ShortTimeAdapter.ShortTimeViewHolder target;

  public ShortTimeAdapter$ShortTimeViewHolder_ViewBinding(ShortTimeAdapter.ShortTimeViewHolder target,
      View source) {
    this.target = target;

    target.property_tv = Utils.findRequiredViewAsType(source, R.id.property_tv, "field 'property_tv'", TextView.class);
    target.result_tv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'result_tv'", TextView.class);
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
  }

  @Override
  public void unbind() {
    ShortTimeAdapter.ShortTimeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.property_tv = null;
    target.result_tv = null;
    target.space = null;
  }
}
