/*
 * Binds twelve views of PrivateWorkChatFragment's layout to the fragment's fields and releases
 * them again. The constructor resolves each view by id inside the given root and checks its type
 * before assigning it. unbind nulls every one of those fields, so the fragment no longer holds the
 * view tree.
 */
package com.obtato.zytg.view.fragment.discovery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.NewChatKeyboardView;

public class PrivateWorkChatFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; a null value here means the bindings are
     * already released.
     */
    private PrivateWorkChatFragment target;

    public PrivateWorkChatFragment_ViewBinding(PrivateWorkChatFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is absent from source or the view is
        // of another type, so the layout must contain all twelve ids with matching types.
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.content_recycler = Utils.findRequiredViewAsType(source, R.id.content_recycler, "field 'content_recycler'", RecyclerView.class);
        target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SmartRefreshLayout.class);
        target.chat_keyboard = Utils.findRequiredViewAsType(source, R.id.chat_keyboard, "field 'chat_keyboard'", NewChatKeyboardView.class);
        // Field names and ids differ here: root_linear comes from rlHead and viewHead from
        // title_bar, so a change to those layout ids must be made here too.
        target.root_linear = Utils.findRequiredViewAsType(source, R.id.rlHead, "field 'root_linear'", RelativeLayout.class);
        target.loading_avi = Utils.findRequiredViewAsType(source, R.id.loading_avi, "field 'loading_avi'", AVLoadingIndicatorView.class);
        // load_bg is fetched without a type check because its field is a plain View.
        target.load_bg = Utils.findRequiredView(source, R.id.load_bg, "field 'load_bg'");
        target.viewHead = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'viewHead'", ViewGroup.class);
        target.flWaterMark = Utils.findRequiredViewAsType(source, R.id.flWaterMark, "field 'flWaterMark'", FrameLayout.class);
        target.lyTips = Utils.findRequiredViewAsType(source, R.id.lyTips, "field 'lyTips'", LinearLayout.class);
        target.customer_service = Utils.findRequiredViewAsType(source, R.id.customer_service, "field 'customer_service'", TextView.class);
    }

    @Override
    public void unbind() {
        PrivateWorkChatFragment target = this.target;
        // Target is cleared before the fields, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here; a field added to one list must
        // also be added to the other.
        target.back_iv = null;
        target.title_tv = null;
        target.content_recycler = null;
        target.smart_refresh_layout = null;
        target.chat_keyboard = null;
        target.root_linear = null;
        target.loading_avi = null;
        target.load_bg = null;
        target.viewHead = null;
        target.flWaterMark = null;
        target.lyTips = null;
        target.customer_service = null;
    }
}
