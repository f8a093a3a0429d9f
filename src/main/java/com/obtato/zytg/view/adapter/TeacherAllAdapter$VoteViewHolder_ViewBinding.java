/*
 * Fills the five view fields of a TeacherAllAdapter.VoteViewHolder from an inflated row and clears
 * them again in unbind. ButterKnife.bind, called in the holder's constructor, finds this class by
 * its name and runs the constructor once for each holder.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class TeacherAllAdapter$VoteViewHolder_ViewBinding implements Unbinder {
  private TeacherAllAdapter.VoteViewHolder target;

  /**
   * Each lookup searches only the views under source for the id and casts the result to the given
   * class. A missing or wrongly typed view makes ButterKnife throw IllegalStateException, and the
   * message names the quoted field.
   */
  public TeacherAllAdapter$VoteViewHolder_ViewBinding(TeacherAllAdapter.VoteViewHolder target,
      View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.img_vote = Utils.findRequiredViewAsType(source, R.id.img_vote, "field 'img_vote'", ImageView.class);
    target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.source_tv = Utils.findRequiredViewAsType(source, R.id.source_tv, "field 'source_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherAllAdapter.VoteViewHolder target = this.target;
    // unbind works only once. The first call sets target to null, so any later call fails this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.img_vote = null;
    target.root_linear = null;
    target.time_tv = null;
    target.source_tv = null;
  }
}
