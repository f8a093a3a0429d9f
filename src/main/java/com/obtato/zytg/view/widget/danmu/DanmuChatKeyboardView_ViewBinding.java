/*
 * Connects DanmuChatKeyboardView's annotated fields to views in an inflated hierarchy, and later
 * disconnects them. The constructor finds each id under source and assigns the view to the
 * matching field. unbind sets those fields back to null.
 */
package com.obtato.zytg.view.widget.danmu;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class DanmuChatKeyboardView_ViewBinding implements Unbinder {
  private DanmuChatKeyboardView target;

  public DanmuChatKeyboardView_ViewBinding(DanmuChatKeyboardView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing, and fails as well if the view
    // has the wrong class, so every bound view must exist in the layout.
    target.ll_inputs = Utils.findRequiredViewAsType(source, R.id.ll_inputs, "field 'll_inputs'", LinearLayout.class);
    target.et_chat = Utils.findRequiredViewAsType(source, R.id.et_chat, "field 'et_chat'", EditText.class);
    target.iv_chat_emoji = Utils.findRequiredViewAsType(source, R.id.iv_chat_emoji, "field 'iv_chat_emoji'", ImageView.class);
    target.iv_chat_keyboard = Utils.findRequiredViewAsType(source, R.id.iv_chat_keyboard, "field 'iv_chat_keyboard'", ImageView.class);
    target.iv_chat_send = Utils.findRequiredViewAsType(source, R.id.iv_chat_send, "field 'iv_chat_send'", ImageView.class);
    target.fl_chat = Utils.findRequiredViewAsType(source, R.id.fl_chat, "field 'fl_chat'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DanmuChatKeyboardView target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_inputs = null;
    target.et_chat = null;
    target.iv_chat_emoji = null;
    target.iv_chat_keyboard = null;
    target.iv_chat_send = null;
    target.fl_chat = null;
  }
}
