/*
 * Sets the five view fields of PublishTGKeyboard to views found by id under source, and clears
 * them again when unbind is called.
 */
package com.obtato.zytg.view.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class PublishTGKeyboard_ViewBinding implements Unbinder {
    private PublishTGKeyboard target;

    public PublishTGKeyboard_ViewBinding(PublishTGKeyboard target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws with the quoted field name instead of
        // leaving the field null.
        target.ll_forward = Utils.findRequiredViewAsType(source, R.id.ll_forward, "field 'll_forward'", LinearLayout.class);
        target.iv_chat_tab = Utils.findRequiredViewAsType(source, R.id.iv_chat_tab, "field 'iv_chat_tab'", ImageView.class);
        target.fl_chat = Utils.findRequiredViewAsType(source, R.id.fl_chat, "field 'fl_chat'", FrameLayout.class);
        target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
        target.tv_show = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", TextView.class);
    }

    @Override
    public void unbind() {
        PublishTGKeyboard target = this.target;
        // unbind works once. It drops target before clearing the fields, so a second call finds
        // null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_forward = null;
        target.iv_chat_tab = null;
        target.fl_chat = null;
        target.iv_choose = null;
        target.tv_show = null;
    }
}
