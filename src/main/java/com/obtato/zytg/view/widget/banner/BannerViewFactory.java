package com.obtato.zytg.view.widget.banner;

/**
 * Makes a holder for each banner page.
 */
public interface BannerViewFactory {

    BannerHolder create();
}
