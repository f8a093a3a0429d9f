/*
 * Butter Knife binding for the newspaper row holder. The constructor finds five views by id in the
 * inflated row and writes them into the holder's fields. unbind hands the holder back by nulling
 * those fields and its own reference.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class WeekWarNewspaperAdapter$WeekWarNewspaperViewHolder_ViewBinding implements Unbinder {
  private WeekWarNewspaperAdapter.WeekWarNewspaperViewHolder target;

  public WeekWarNewspaperAdapter$WeekWarNewspaperViewHolder_ViewBinding(WeekWarNewspaperAdapter.WeekWarNewspaperViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, and the
    // message names the field given here.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.size_tv = Utils.findRequiredViewAsType(source, R.id.size_tv, "field 'size_tv'", TextView.class);
    target.root_rl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'root_rl'", RelativeLayout.class);
    target.file_icon_iv = Utils.findRequiredViewAsType(source, R.id.file_icon_iv, "field 'file_icon_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    WeekWarNewspaperAdapter.WeekWarNewspaperViewHolder target = this.target;
    // Because target is nulled just below, a second unbind call ends here with an exception
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.time_tv = null;
    target.size_tv = null;
    target.root_rl = null;
    target.file_icon_iv = null;
  }
}
