/*
 * Connects the six views of a MessageCenterViewHolder to its row by id, and clears them on unbind.
 * Each lookup uses ButterKnife's findRequiredViewAsType, which fails while the binding is
 * constructed if an id is missing or has another view type.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class MessageCenterAdapter$MessageCenterViewHolder_ViewBinding implements Unbinder {
    private MessageCenterAdapter.MessageCenterViewHolder target;

    @UiThread
    public MessageCenterAdapter$MessageCenterViewHolder_ViewBinding(MessageCenterAdapter.MessageCenterViewHolder target, View view) {
        this.target = target;
        // The expected types are: avatar_img as an ImageView, the four text fields as TextViews,
        // and root_rl as a RelativeLayout. The layout must match these.
        target.avatar_img = Utils.findRequiredViewAsType(view, R.id.avatar_img, "field 'avatar_img'", ImageView.class);
        target.time_tv = Utils.findRequiredViewAsType(view, R.id.time_tv, "field 'time_tv'", TextView.class);
        target.message_num_tv = Utils.findRequiredViewAsType(view, R.id.message_num_tv, "field 'message_num_tv'", TextView.class);
        target.name_tv = Utils.findRequiredViewAsType(view, R.id.name_tv, "field 'name_tv'", TextView.class);
        target.new_message_tv = Utils.findRequiredViewAsType(view, R.id.new_message_tv, "field 'new_message_tv'", TextView.class);
        target.root_rl = Utils.findRequiredViewAsType(view, R.id.root_rl, "field 'root_rl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageCenterAdapter.MessageCenterViewHolder target = this.target;
        // unbind works only once. After the first call the stored holder is null, so a repeat call
        // throws.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Every bound field is set back to null, so the holder keeps no reference to the row's
        // views after unbinding.
        this.target = null;
        target.avatar_img = null;
        target.time_tv = null;
        target.message_num_tv = null;
        target.name_tv = null;
        target.new_message_tv = null;
        target.root_rl = null;
    }
}
