/*
 * Looks up the five views of a follow-up row by resource id and stores them in the holder's
 * fields, then clears those fields again on unbind. The constructor fills every field at once.
 * Unbind works only once: a second call finds the target already null and throws.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class FollowUpAdapter$FollowUpHolder_ViewBinding implements Unbinder {
  private FollowUpAdapter.FollowUpHolder target;

  public FollowUpAdapter$FollowUpHolder_ViewBinding(FollowUpAdapter.FollowUpHolder target,
      View source) {
    this.target = target;

    target.icon_tag = Utils.findRequiredViewAsType(source, R.id.icon_tag, "field 'icon_tag'", ImageView.class);
    target.icon_time = Utils.findRequiredViewAsType(source, R.id.icon_time, "field 'icon_time'", ImageView.class);
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    // The line is held as a plain View because the adapter only sets its background colour.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    FollowUpAdapter.FollowUpHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_tag = null;
    target.icon_time = null;
    target.tv_startTime = null;
    target.view_line = null;
    target.tv_title = null;
  }
}
