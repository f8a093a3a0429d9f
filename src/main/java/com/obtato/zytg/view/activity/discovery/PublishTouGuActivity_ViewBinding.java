/*
 * Binds PublishTouGuActivity's view fields: the constructor looks up each required view by id in
 * the given root and stores it on the target, and unbind clears them all. unbind throws if called
 * a second time, because the first call nulls the stored activity.
 */
package com.obtato.zytg.view.activity.discovery;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.PublishTGKeyboard;

public class PublishTouGuActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup is required, so the layout must contain all eight ids with matching view types.
     */
    public PublishTouGuActivity_ViewBinding(PublishTouGuActivity target, View source) {
        activity = target;
        target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ll_pulish = Utils.findRequiredViewAsType(source, R.id.ll_publish, "field 'll_pulish'", LinearLayout.class);
        target.tv_publish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tv_publish'", TextView.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.keyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboard'", PublishTGKeyboard.class);
        target.root_linear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'root_linear'", RelativeLayout.class);
    }


    /**
     * Non-null between construction and the first unbind; that state is what unbind checks.
     */
    private PublishTouGuActivity activity;


    @Override
    public void unbind() {
        PublishTouGuActivity target = activity;
        // A second unbind finds the reference already cleared and throws instead of nulling the
        // fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;
        target.tv_cancel = null;
        target.tv_title = null;
        target.ll_pulish = null;
        target.tv_publish = null;
        target.et_content = null;
        target.recyclerView = null;
        target.keyboard = null;
        target.root_linear = null;
    }
}
