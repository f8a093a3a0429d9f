/*
 * Connects a TeacherArticleAdapter.ArticleViewHolder to its seven row views. The constructor finds
 * each view by id inside the source view and stores it in the matching holder field. unbind sets
 * all of those fields to null and releases the target, and after that a second call throws.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.widget.RadiuImageView;

public class TeacherArticleAdapter$ArticleViewHolder_ViewBinding implements Unbinder {
  private TeacherArticleAdapter.ArticleViewHolder target;

  public TeacherArticleAdapter$ArticleViewHolder_ViewBinding(
      TeacherArticleAdapter.ArticleViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has a different class.
    // item_teacher_video_layout must therefore contain all seven ids with these types.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.summary_tv = Utils.findRequiredViewAsType(source, R.id.summary_tv, "field 'summary_tv'", TextView.class);
    target.thumb_img = Utils.findRequiredViewAsType(source, R.id.thumb_img, "field 'thumb_img'", RadiuImageView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.source_tv = Utils.findRequiredViewAsType(source, R.id.source_tv, "field 'source_tv'", TextView.class);
    target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
    target.no_permission_tip_linear = Utils.findRequiredViewAsType(source, R.id.no_permission_tip_linear, "field 'no_permission_tip_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeacherArticleAdapter.ArticleViewHolder target = this.target;
    // Because target is cleared just below, calling unbind twice always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.summary_tv = null;
    target.thumb_img = null;
    target.time_tv = null;
    target.source_tv = null;
    target.root_linear = null;
    target.no_permission_tip_linear = null;
  }
}
