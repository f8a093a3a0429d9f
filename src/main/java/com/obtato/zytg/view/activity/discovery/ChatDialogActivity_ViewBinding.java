/*
 * ButterKnife view binding for ChatDialogActivity: the constructor looks up five required views by
 * id and assigns them to the activity's fields, each cast to its declared widget type, and unbind
 * sets them back to null. Keeping the target in a field lets unbind detect a repeat call: after
 * the first unbind the target is null, so a second call throws IllegalStateException.
 */
package com.obtato.zytg.view.activity.discovery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class ChatDialogActivity_ViewBinding implements Unbinder {
  private ChatDialogActivity target;

  public ChatDialogActivity_ViewBinding(ChatDialogActivity target, View view) {
    this.target = target;

    target.rlContent = Utils.findRequiredViewAsType(view, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_bottom_dialog_title, "field 'tvTitle'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.ivExpand = Utils.findRequiredViewAsType(view, R.id.iv_expand, "field 'ivExpand'", ImageView.class);
    target.lyRoot = Utils.findRequiredViewAsType(view, R.id.lyRoot, "field 'lyRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContent = null;
    target.tvTitle = null;
    target.ivClose = null;
    target.ivExpand = null;
    target.lyRoot = null;
  }
}
