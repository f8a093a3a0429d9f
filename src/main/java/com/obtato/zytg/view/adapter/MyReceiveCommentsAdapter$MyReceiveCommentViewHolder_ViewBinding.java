/*
 * Wires each view field of a comment-row holder to the view with the matching id inside the row's
 * root view, so the adapter can fill and toggle those views by field name. The constructor runs
 * once per holder before any field is read. Unbind then drops every reference and detaches the
 * holder, after which the fields are null and a second unbind throws.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class MyReceiveCommentsAdapter$MyReceiveCommentViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MyReceiveCommentsAdapter.MyReceiveCommentViewHolder target;

  /**
   * Each lookup is required: if the layout has no view with that id, or the view is not of the
   * given class, the call throws, and the quoted field name goes into the error text.
   */
  @UiThread
  public MyReceiveCommentsAdapter$MyReceiveCommentViewHolder_ViewBinding(
      MyReceiveCommentsAdapter.MyReceiveCommentViewHolder target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNameFrom = Utils.findRequiredViewAsType(source, R.id.tv_name_from, "field 'tvNameFrom'", TextView.class);
    target.tvTimeComment = Utils.findRequiredViewAsType(source, R.id.tv_time_comment, "field 'tvTimeComment'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.rlCommentChild = Utils.findRequiredViewAsType(source, R.id.rl_comment_child, "field 'rlCommentChild'", LinearLayout.class);
    target.ivAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.llAgree = Utils.findRequiredViewAsType(source, R.id.ll_agree, "field 'llAgree'", LinearLayout.class);
    target.ivNo = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'ivNo'", ImageView.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    target.llRefuse = Utils.findRequiredViewAsType(source, R.id.ll_refuse, "field 'llRefuse'", LinearLayout.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.llItemOnclick = Utils.findRequiredViewAsType(source, R.id.ll_item_onclick, "field 'llItemOnclick'", LinearLayout.class);
    target.rlReceiverList = Utils.findRequiredViewAsType(source, R.id.rl_receiver_list, "field 'rlReceiverList'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llCommentList = Utils.findRequiredViewAsType(source, R.id.ll_comment_list, "field 'llCommentList'", LinearLayout.class);
    target.llIsteacher = Utils.findRequiredViewAsType(source, R.id.ll_isteacher, "field 'llIsteacher'", LinearLayout.class);
    // Looked up with no type check because the holder declares this field as a plain View, so any
    // view class with this id is accepted.
    target.llLine = Utils.findRequiredView(source, R.id.ll_line, "field 'llLine'");
  }

  /**
   * Releases the holder's view references; the holder object itself is not otherwise reset.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyReceiveCommentsAdapter.MyReceiveCommentViewHolder target = this.target;
    // The target is read into a local first so the binding can be marked cleared before the
    // holder's fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added to one list must also be
    // added to the other.
    target.ivHead = null;
    target.tvName = null;
    target.tvNameFrom = null;
    target.tvTimeComment = null;
    target.tvComment = null;
    target.rlCommentChild = null;
    target.ivAgree = null;
    target.tvAgree = null;
    target.llAgree = null;
    target.ivNo = null;
    target.tvRefuse = null;
    target.llRefuse = null;
    target.ivTop = null;
    target.tvTop = null;
    target.llTop = null;
    target.ivMore = null;
    target.llItemOnclick = null;
    target.rlReceiverList = null;
    target.tvContent = null;
    target.llCommentList = null;
    target.llIsteacher = null;
    target.llLine = null;
  }
}
