/*
 * Exposes the market filter sheet's views as public final fields: a close icon, rootLayout, and
 * five market entries typed as plain View. Each field is set once in the constructor from what the
 * subclass passes, in the order of its slots 1 to 7.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_bottom_block_market: the views its screen reads. The subclass MarketFilterBinding supplies them.
 */
public abstract class MarketFilterBaseBinding extends ViewDataBinding {
    /**
     * A view found by id inside the layout, distinct from the binding root that getRoot returns.
     */
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView closeIcon;
    public final android.view.View allMarket;
    public final android.view.View shMarket;
    public final android.view.View szMarket;
    public final android.view.View developMarket;
    public final android.view.View technologyMarket;

    protected MarketFilterBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout rootLayout
            , android.widget.ImageView closeIcon
            , android.view.View allMarket
            , android.view.View shMarket
            , android.view.View szMarket
            , android.view.View developMarket
            , android.view.View technologyMarket) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.closeIcon = closeIcon;
        this.allMarket = allMarket;
        this.shMarket = shMarket;
        this.szMarket = szMarket;
        this.developMarket = developMarket;
        this.technologyMarket = technologyMarket;
    }
}
