/*
 * Binds the four annotated views of a RecommendActivity from a source view and clears them in
 * unbind. Each lookup is required and type-checked, so a missing id or a changed view class in the
 * layout fails at bind time with an IllegalStateException naming the field.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  public RecommendActivity_ViewBinding(RecommendActivity target, View source) {
    this.target = target;

    target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.recommend_recycler = Utils.findRequiredViewAsType(source, R.id.recommend_recycler, "field 'recommend_recycler'", RecyclerView.class);
    target.no_elite_layout = Utils.findRequiredViewAsType(source, R.id.no_elite_layout, "field 'no_elite_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecommendActivity target = this.target;
    // A repeated unbind throws because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.title_tv = null;
    target.recommend_recycler = null;
    target.no_elite_layout = null;
  }
}
