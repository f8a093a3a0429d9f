/*
 * Attaches five views of the notice center layout to NoticeCenterActivity's fields and later
 * detaches them. Each lookup requires the id to be present in the root view with the stated class,
 * and unbind may run only once.
 */
package com.obtato.zytg.view.activity.inbox;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obtato.zytg.prod.R;

public class NoticeCenterActivity_ViewBinding implements Unbinder {
    /**
     * Stays set until the first unbind, which is how a repeated call is detected.
     */
    private NoticeCenterActivity target;

    public NoticeCenterActivity_ViewBinding(NoticeCenterActivity noticeCenterActivity, View view) {
        this.target = noticeCenterActivity;
        // If any of these ids is missing or has a different view class, the lookup throws an error
        // that names the quoted field, and the remaining fields stay unset.
        noticeCenterActivity.back_iv = Utils.findRequiredViewAsType(view, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        noticeCenterActivity.title_tv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'title_tv'", TextView.class);
        noticeCenterActivity.notice_center_recycler = Utils.findRequiredViewAsType(view, R.id.notice_center_recycler, "field 'notice_center_recycler'", RecyclerView.class);
        noticeCenterActivity.smart_refrsh = Utils.findRequiredViewAsType(view, R.id.smart_refrsh, "field 'smart_refrsh'", SmartRefreshLayout.class);
        noticeCenterActivity.null_message_linear = Utils.findRequiredViewAsType(view, R.id.null_message_linear, "field 'null_message_linear'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NoticeCenterActivity noticeCenterActivity = this.target;
        if (noticeCenterActivity != null) {
            // Clearing the target first means a second unbind reaches the exception rather than
            // clearing the fields again.
            this.target = null;
            noticeCenterActivity.back_iv = null;
            noticeCenterActivity.title_tv = null;
            noticeCenterActivity.notice_center_recycler = null;
            noticeCenterActivity.smart_refrsh = null;
            noticeCenterActivity.null_message_linear = null;
            return;
        }
        // Thrown on any unbind after the first.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
