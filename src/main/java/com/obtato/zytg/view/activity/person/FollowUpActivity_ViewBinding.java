/*
 * Binds the follow-up detail screen's views to the activity's fields and clears them again. The
 * constructor resolves each required view by id in the given root, checks its class and assigns it
 * to the matching field, so the activity can use them once binding is done. unbind nulls every
 * bound field and drops the target, so it succeeds only once per binding.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.CustomLayout;

public class FollowUpActivity_ViewBinding implements Unbinder {
  private FollowUpActivity target;

  /**
   * Any missing id or wrong view class makes the constructor throw, leaving the fields assigned
   * before it set.
   */
  public FollowUpActivity_ViewBinding(FollowUpActivity target, View source) {
    this.target = target;

    target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", LinearLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", FrameLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.follow_up_name = Utils.findRequiredViewAsType(source, R.id.follow_up_name, "field 'follow_up_name'", TextView.class);
    target.follow_up_message = Utils.findRequiredViewAsType(source, R.id.follow_up_message, "field 'follow_up_message'", ImageView.class);
    target.follow_up_phone = Utils.findRequiredViewAsType(source, R.id.follow_up_phone, "field 'follow_up_phone'", ImageView.class);
    target.follow_up_time = Utils.findRequiredViewAsType(source, R.id.follow_up_time, "field 'follow_up_time'", TextView.class);
    target.follow_up_role = Utils.findRequiredViewAsType(source, R.id.follow_up_role, "field 'follow_up_role'", TextView.class);
    target.follow_form = Utils.findRequiredViewAsType(source, R.id.follow_form, "field 'follow_form'", TextView.class);
    target.follow_up_content = Utils.findRequiredViewAsType(source, R.id.follow_up_content, "field 'follow_up_content'", TextView.class);
    target.follow_up_remake = Utils.findRequiredViewAsType(source, R.id.follow_up_remake, "field 'follow_up_remake'", TextView.class);
    target.liner_follow_up = Utils.findRequiredViewAsType(source, R.id.liner_follow_up, "field 'liner_follow_up'", LinearLayout.class);
    target.follow_conmit_bt = Utils.findRequiredViewAsType(source, R.id.follow_conmit_bt, "field 'follow_conmit_bt'", Button.class);
    target.follow_recycler = Utils.findRequiredViewAsType(source, R.id.follow_recycler, "field 'follow_recycler'", RecyclerView.class);
    // The tag container must be a CustomLayout, since initViewData adds its label views to it.
    target.follow_up_tag = Utils.findRequiredViewAsType(source, R.id.follow_up_tag, "field 'follow_up_tag'", CustomLayout.class);
    // The et_opinion id feeds the mEditText field; the quoted name in the error message is the
    // field, not the id.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_opinion, "field 'mEditText'", EditText.class);
    target.add_remark_linear = Utils.findRequiredViewAsType(source, R.id.add_remark_linear, "field 'add_remark_linear'", LinearLayout.class);
    target.confirm_remake_linear = Utils.findRequiredViewAsType(source, R.id.confirm_remake_linear, "field 'confirm_remake_linear'", LinearLayout.class);
    target.end_follow = Utils.findRequiredViewAsType(source, R.id.end_follow, "field 'end_follow'", Button.class);
    target.confirm_remake = Utils.findRequiredViewAsType(source, R.id.confirm_remake, "field 'confirm_remake'", Button.class);
    target.line_node = Utils.findRequiredViewAsType(source, R.id.line_node, "field 'line_node'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FollowUpActivity target = this.target;
    // A second call finds target already null and throws, so repeated unbinds fail instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, so the activity keeps no references to these
    // views.
    target.ll_bg = null;
    target.backIv = null;
    target.titleTv = null;
    target.follow_up_name = null;
    target.follow_up_message = null;
    target.follow_up_phone = null;
    target.follow_up_time = null;
    target.follow_up_role = null;
    target.follow_form = null;
    target.follow_up_content = null;
    target.follow_up_remake = null;
    target.liner_follow_up = null;
    target.follow_conmit_bt = null;
    target.follow_recycler = null;
    target.follow_up_tag = null;
    target.mEditText = null;
    target.add_remark_linear = null;
    target.confirm_remake_linear = null;
    target.end_follow = null;
    target.confirm_remake = null;
    target.line_node = null;
  }
}
