/*
 * Looks up the fragment's four view fields by id in the inflated layout and clears them again. The
 * constructor uses findRequiredViewAsType, which fails if a view is missing or has another type.
 * unbind nulls each field and may run once per binding.
 */
package com.obtato.zytg.view.fragment.zsplayer;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.LiveChatKeyboard;

public class ZsLiveQAFragment_ViewBinding implements Unbinder {
    private ZsLiveQAFragment target;

    public ZsLiveQAFragment_ViewBinding(ZsLiveQAFragment target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.live_keyboard = Utils.findRequiredViewAsType(source, R.id.live_keyboard, "field 'live_keyboard'", LiveChatKeyboard.class);
        target.ll_helper = Utils.findRequiredViewAsType(source, R.id.ll_helper, "field 'll_helper'", RelativeLayout.class);
        target.btn_new_msg = Utils.findRequiredViewAsType(source, R.id.btn_new_msg, "field 'btn_new_msg'", TextView.class);
    }

    @Override
    public void unbind() {
        ZsLiveQAFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields lets a repeated call be detected.
        this.target = null;

        target.recyclerview = null;
        target.live_keyboard = null;
        target.ll_helper = null;
        target.btn_new_msg = null;
    }
}
