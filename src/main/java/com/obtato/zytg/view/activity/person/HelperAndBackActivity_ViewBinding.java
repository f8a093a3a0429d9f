/*
 * Binds the help screen's five views from source into the activity's fields, and clears them on
 * unbind. The WebView is looked up by id in the activity and is not bound here.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class HelperAndBackActivity_ViewBinding implements Unbinder {

    /**
     * Non-null only between construction and the first unbind.
     */
    private HelperAndBackActivity target;

    public HelperAndBackActivity_ViewBinding(HelperAndBackActivity target, View source) {
        this.target = target;

        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.ll_kf = Utils.findRequiredViewAsType(source, R.id.ll_kf, "field 'll_kf'", LinearLayout.class);
        target.ll_detect = Utils.findRequiredViewAsType(source, R.id.ll_detect, "field 'll_detect'", LinearLayout.class);
        target.ll_feed_back = Utils.findRequiredViewAsType(source, R.id.ll_feed_back, "field 'll_feed_back'", LinearLayout.class);

    }

    @Override
    public void unbind() {
        HelperAndBackActivity target = this.target;
        // Guards against unbinding twice; the target is cleared before the fields so a repeat call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back_iv = null;
        target.title_tv = null;
        target.ll_kf = null;
        target.ll_detect = null;
        target.ll_feed_back = null;

    }
}
