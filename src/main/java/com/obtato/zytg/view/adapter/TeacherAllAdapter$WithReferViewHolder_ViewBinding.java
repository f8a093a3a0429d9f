/*
 * Binds the eight view fields of a TeacherAllAdapter.WithReferViewHolder to views found in the
 * inflated row and sets them to null in unbind. The fields include the refer container with its
 * image and title. The holder's constructor calls ButterKnife.bind, which finds this class by name
 * and passes it the holder and its item view.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class TeacherAllAdapter$WithReferViewHolder_ViewBinding implements Unbinder {
  private TeacherAllAdapter.WithReferViewHolder target;

  /**
   * Lookups run in the order written. The first id that is absent or has the wrong type stops
   * binding with an IllegalStateException, and every field after it stays unset.
   */
  public TeacherAllAdapter$WithReferViewHolder_ViewBinding(
      TeacherAllAdapter.WithReferViewHolder target, View source) {
    this.target = target;

    target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.source_tv = Utils.findRequiredViewAsType(source, R.id.source_tv, "field 'source_tv'", TextView.class);
    target.item_refer_container = Utils.findRequiredViewAsType(source, R.id.item_refer_container, "field 'item_refer_container'", LinearLayout.class);
    target.iv_refer_img = Utils.findRequiredViewAsType(source, R.id.iv_refer_img, "field 'iv_refer_img'", ImageView.class);
    target.tv_refer_title = Utils.findRequiredViewAsType(source, R.id.tv_refer_title, "field 'tv_refer_title'", TextView.class);
    target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", LinearLayout.class);
    target.no_permission_tip_linear = Utils.findRequiredViewAsType(source, R.id.no_permission_tip_linear, "field 'no_permission_tip_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeacherAllAdapter.WithReferViewHolder target = this.target;
    // unbind can run only once. This null check rejects every call after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_tv = null;
    target.time_tv = null;
    target.source_tv = null;
    target.item_refer_container = null;
    target.iv_refer_img = null;
    target.tv_refer_title = null;
    target.root_linear = null;
    target.no_permission_tip_linear = null;
  }
}
