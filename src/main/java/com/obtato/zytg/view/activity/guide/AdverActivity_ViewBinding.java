/*
 * Connects the ad image and skip button fields of the splash ad activity to its layout and
 * releases them on unbind.
 */
package com.obtato.zytg.view.activity.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;

public class AdverActivity_ViewBinding implements Unbinder {
    private AdverActivity target;

    public AdverActivity_ViewBinding(AdverActivity target, View source) {
        this.target = target;

        target.mAdverImageView = Utils.findRequiredViewAsType(source, R.id.adver_imageView, "field 'mAdverImageView'", ImageView.class);
        target.mAdver_skip = Utils.findRequiredViewAsType(source, R.id.adver_skip, "field 'mAdver_skip'", TextView.class);
    }

    /**
     * Clears the target first, so a repeated unbind throws instead of running a second time.
     */
    @Override
    public void unbind() {
        AdverActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAdverImageView = null;
        target.mAdver_skip = null;
    }
}
