/*
 * Binds the single content text view of a discussion row into its holder by id and clears it on
 * unbind, which throws if it is called a second time.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class LiveQAAdapter$LiveQAViewHolder_ViewBinding implements Unbinder {
  private LiveQAAdapter.LiveQAViewHolder target;

  public LiveQAAdapter$LiveQAViewHolder_ViewBinding(LiveQAAdapter.LiveQAViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails with an error naming tv_content when the row has no such text view.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveQAAdapter.LiveQAViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
  }
}
