package com.obtato.zytg.utils.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: its presence makes Glide hand out GlideRequests through GlideApp.
 */
@GlideModule
public final class ZyGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
