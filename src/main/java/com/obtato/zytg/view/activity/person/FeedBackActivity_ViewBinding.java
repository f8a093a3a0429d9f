/*
 * Binds FeedBackActivity's ten annotated view fields to views found by ID under the given root,
 * and clears them again on unbind. Each lookup uses findRequiredViewAsType, which fails with the
 * field name in its message if a view is missing or has the wrong type. The layout IDs and view
 * types must therefore match the @BindView declarations.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    /**
     * Every ID looked up below must already exist in the source view, because each lookup is a
     * required one.
     */
    public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
        this.target = target;

        target.helper_ll = Utils.findRequiredViewAsType(source, R.id.helper_ll, "field 'helper_ll'", LinearLayout.class);
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.feed_functional = Utils.findRequiredViewAsType(source, R.id.feed_functional, "field 'feed_functional'", TextView.class);
        target.feed_abnormal = Utils.findRequiredViewAsType(source, R.id.feed_abnormal, "field 'feed_abnormal'", TextView.class);
        target.feed_other = Utils.findRequiredViewAsType(source, R.id.feed_other, "field 'feed_other'", TextView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_opinion, "field 'mEditText'", EditText.class);
        target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.feed_submit_bt = Utils.findRequiredViewAsType(source, R.id.feed_submit_bt, "field 'feed_submit_bt'", Button.class);
    }

    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a second unbind call throw. Nulling each field
        // drops the activity's references to its views.
        this.target = null;

        target.helper_ll = null;
        target.back_iv = null;
        target.title_tv = null;
        target.feed_functional = null;
        target.feed_abnormal = null;
        target.feed_other = null;
        target.mEditText = null;
        target.tv_size = null;
        target.recyclerView = null;
        target.feed_submit_bt = null;
    }
}
