/*
 * Looks up the fragment's four views in the source view at construction and stores them in the
 * fragment's fields. unbind nulls those fields and may be called only once; a second call throws
 * IllegalStateException.
 */
package com.obtato.zytg.view.fragment.zytg;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.RoundBannerView;

public class DiscoveryFragment_ViewBinding implements Unbinder {
    
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private DiscoveryFragment target;

    public DiscoveryFragment_ViewBinding(DiscoveryFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type; the quoted field name
        // identifies the binding in the failure message.
        target.back_iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_iv'", FrameLayout.class);
        target.discovery_recycler = Utils.findRequiredViewAsType(source, R.id.discovery_recycler, "field 'discovery_recycler'", RecyclerView.class);
        target.discoveryBanner = Utils.findRequiredViewAsType(source, R.id.discovery_banner, "field 'discoveryBanner'", RoundBannerView.class);
        target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nested_scroll_view'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        DiscoveryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the target is released even though its views
        // are released next.
        this.target = null;

        target.back_iv = null;
        target.discovery_recycler = null;
        target.discoveryBanner = null;
        target.nested_scroll_view = null;
    }
}
