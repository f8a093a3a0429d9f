/*
 * Binds NewASQActivity's annotated view fields to the views with the matching ids in the inflated
 * layout, and clears them on unbind. The lookups run in the constructor, so the activity can touch
 * these fields only after the binding exists. Calling unbind a second time is rejected.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class NewASQActivity_ViewBinding implements Unbinder {
  private NewASQActivity target;

  public NewASQActivity_ViewBinding(NewASQActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has the wrong class. The quoted label
    // names the field in the error.
    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.new_asq_recycler = Utils.findRequiredViewAsType(source, R.id.new_asq_recycler, "field 'new_asq_recycler'", RecyclerView.class);
    target.last_tv = Utils.findRequiredViewAsType(source, R.id.last_tv, "field 'last_tv'", TextView.class);
    target.next_tv = Utils.findRequiredViewAsType(source, R.id.next_tv, "field 'next_tv'", TextView.class);
    target.helper_frame = Utils.findRequiredViewAsType(source, R.id.helper_frame, "field 'helper_frame'", FrameLayout.class);
    target.mRelative = Utils.findRequiredViewAsType(source, R.id.mRelative, "field 'mRelative'", RelativeLayout.class);
    target.issue_tv = Utils.findRequiredViewAsType(source, R.id.issue_tv, "field 'issue_tv'", TextView.class);
    target.amount_tv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amount_tv'", TextView.class);
    target.current_number_tv = Utils.findRequiredViewAsType(source, R.id.current_number_tv, "field 'current_number_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    NewASQActivity target = this.target;
    // target is cleared on the first unbind, so a repeat call finds null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing every bound field lets the activity drop its view references after unbinding.
    target.back_iv = null;
    target.title_tv = null;
    target.new_asq_recycler = null;
    target.last_tv = null;
    target.next_tv = null;
    target.helper_frame = null;
    target.mRelative = null;
    target.issue_tv = null;
    target.amount_tv = null;
    target.current_number_tv = null;
  }
}
