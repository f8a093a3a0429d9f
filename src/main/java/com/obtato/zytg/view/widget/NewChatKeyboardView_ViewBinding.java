/*
 * Connects the chat keyboard view's bound fields to children of its inflated layout and
 * disconnects them again. The constructor looks up each of the twelve ids in source and stores the
 * typed result in the matching field. unbind nulls those same twelve fields. After unbind, the
 * view must not handle clicks, touches or text changes, because those paths read the nulled
 * fields.
 */
package com.obtato.zytg.view.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class NewChatKeyboardView_ViewBinding implements Unbinder {
    private NewChatKeyboardView target;

    public NewChatKeyboardView_ViewBinding(NewChatKeyboardView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when an id is missing from the
        // layout or its view has a different type, and the quoted field name goes into that
        // message. A layout edit that drops or retypes one of these views therefore fails at bind
        // time.
        target.ll_input = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'll_input'", LinearLayout.class);
        target.et_chat = Utils.findRequiredViewAsType(source, R.id.et_chat, "field 'et_chat'", EditText.class);
        target.iv_chat_emoji = Utils.findRequiredViewAsType(source, R.id.iv_chat_emoji, "field 'iv_chat_emoji'", ImageView.class);
        target.iv_chat_keyboard = Utils.findRequiredViewAsType(source, R.id.iv_chat_keyboard, "field 'iv_chat_keyboard'", ImageView.class);
        target.iv_chat_send = Utils.findRequiredViewAsType(source, R.id.iv_chat_send, "field 'iv_chat_send'", ImageView.class);
        target.iv_chat_add = Utils.findRequiredViewAsType(source, R.id.iv_chat_add, "field 'iv_chat_add'", ImageView.class);
        target.fl_chat = Utils.findRequiredViewAsType(source, R.id.fl_chat, "field 'fl_chat'", FrameLayout.class);
        target.container_picture = Utils.findRequiredViewAsType(source, R.id.container_picture, "field 'container_picture'", LinearLayout.class);
        target.ll_video = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'll_video'", LinearLayout.class);
        target.view_photo = Utils.findRequiredViewAsType(source, R.id.view_photo, "field 'view_photo'", LinearLayout.class);
        target.view_camera = Utils.findRequiredViewAsType(source, R.id.view_camera, "field 'view_camera'", LinearLayout.class);
        target.view_video = Utils.findRequiredViewAsType(source, R.id.view_video, "field 'view_video'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NewChatKeyboardView target = this.target;
        // target is cleared before the fields, so a second unbind throws; unbind can only be
        // called once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_input = null;
        target.et_chat = null;
        target.iv_chat_emoji = null;
        target.iv_chat_keyboard = null;
        target.iv_chat_send = null;
        target.iv_chat_add = null;
        target.fl_chat = null;
        target.container_picture = null;
        target.ll_video = null;
        target.view_photo = null;
        target.view_camera = null;
        target.view_video = null;
    }
}
