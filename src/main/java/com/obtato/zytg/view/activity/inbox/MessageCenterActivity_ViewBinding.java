/*
 * Attaches six views of the message center layout to fields of MessageCenterActivity and later
 * detaches them. The constructor looks up each id in the given root view, and each view must exist
 * and have the stated class. unbind clears the fields once and rejects every later call.
 */
package com.obtato.zytg.view.activity.inbox;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;

public class MessageCenterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind uses this to tell a first call
     * from a repeated one.
     */
    private MessageCenterActivity target;

    public MessageCenterActivity_ViewBinding(MessageCenterActivity messageCenterActivity, View view) {
        this.target = messageCenterActivity;
        // findRequiredViewAsType throws if the id is missing from view or the view has another
        // class, and the quoted text names the field in that error, so binding stops at the first
        // bad view.
        messageCenterActivity.back_iv = Utils.findRequiredViewAsType(view, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        messageCenterActivity.title_tv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'title_tv'", TextView.class);
        messageCenterActivity.message_recycler = Utils.findRequiredViewAsType(view, R.id.message_recycler, "field 'message_recycler'", RecyclerView.class);
        messageCenterActivity.message_top_recycler = Utils.findRequiredViewAsType(view, R.id.message_top_recycler, "field 'message_top_recycler'", RecyclerView.class);
        messageCenterActivity.message_smart_refresh_layout = Utils.findRequiredViewAsType(view, R.id.message_smart_refresh_layout, "field 'message_smart_refresh_layout'", SmartRefreshLayout.class);
        messageCenterActivity.help_relative = Utils.findRequiredViewAsType(view, R.id.help_relative, "field 'help_relative'", RelativeLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        MessageCenterActivity messageCenterActivity = this.target;
        if (messageCenterActivity != null) {
            // The target is cleared before the fields so that any later unbind falls through to
            // the exception below.
            this.target = null;
            messageCenterActivity.back_iv = null;
            messageCenterActivity.title_tv = null;
            messageCenterActivity.message_recycler = null;
            messageCenterActivity.message_top_recycler = null;
            messageCenterActivity.message_smart_refresh_layout = null;
            messageCenterActivity.help_relative = null;
            return;
        }
        // Reached on the second and every later unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
