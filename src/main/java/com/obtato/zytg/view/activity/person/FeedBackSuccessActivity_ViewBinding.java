/*
 * Looks up the success screen's three views by ID, assigns them to its annotated fields and clears
 * them again on unbind. A missing or wrongly typed view makes findRequiredViewAsType fail with the
 * field's name.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class FeedBackSuccessActivity_ViewBinding implements Unbinder {
    private FeedBackSuccessActivity target;

    public FeedBackSuccessActivity_ViewBinding(FeedBackSuccessActivity target, View source) {
        this.target = target;

        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.feed_my_bt = Utils.findRequiredViewAsType(source, R.id.feed_my_bt, "field 'feed_my_bt'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedBackSuccessActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so calling unbind twice throws instead of silently
        // doing nothing.
        this.target = null;

        target.back_iv = null;
        target.title_tv = null;
        target.feed_my_bt = null;
    }
}
