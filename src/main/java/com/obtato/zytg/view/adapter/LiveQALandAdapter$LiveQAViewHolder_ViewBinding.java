/*
 * Connects a LiveQAViewHolder to its inflated row by finding the required tv_content TextView by
 * id, and detaches it again on unbind.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class LiveQALandAdapter$LiveQAViewHolder_ViewBinding implements Unbinder {
    private LiveQALandAdapter.LiveQAViewHolder target;

    @UiThread
    public LiveQALandAdapter$LiveQAViewHolder_ViewBinding(LiveQALandAdapter.LiveQAViewHolder target, View view) {
        this.target = target;
        target.tv_content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tv_content'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveQALandAdapter.LiveQAViewHolder target = this.target;
        if(target == null) {
            // unbind works only once: the first call clears the stored holder, so any later call
            // reaches this throw.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.tv_content = null;
    }
}
