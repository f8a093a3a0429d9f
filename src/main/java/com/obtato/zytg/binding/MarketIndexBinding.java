/*
 * Holds the index header's views as public final fields, grouped by index. Each of the sh, sz and
 * cyb entries has one container and three text views for price, change and rate. The fields are
 * set once from constructor arguments and the class adds no behaviour; the subclass supplies the
 * views in slot order.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout hoom_index_head_layout: the views its screen reads. The subclass MarketIndexBindingImpl supplies them.
 */
public abstract class MarketIndexBinding extends ViewDataBinding {
    public final android.widget.LinearLayout layoutShIndex;
    public final android.widget.LinearLayout layoutSzIndex;
    public final android.widget.LinearLayout layoutCybIndex;
    public final android.widget.TextView tvShPrice;
    public final android.widget.TextView tvShChange;
    public final android.widget.TextView tvShRate;
    public final android.widget.TextView tvSzPrice;
    public final android.widget.TextView tvSzChange;
    public final android.widget.TextView tvSzRate;
    public final android.widget.TextView tvCybPrice;
    public final android.widget.TextView tvCybChange;
    public final android.widget.TextView tvCybRate;

    /**
     * Parameters come in slot order: the three containers first (slots 1 to 3), then price, change
     * and rate for each index in turn (slots 4 to 12). Swapping two TextView arguments still
     * compiles but binds the wrong text view.
     */
    protected MarketIndexBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout layoutShIndex
            , android.widget.LinearLayout layoutSzIndex
            , android.widget.LinearLayout layoutCybIndex
            , android.widget.TextView tvShPrice
            , android.widget.TextView tvShChange
            , android.widget.TextView tvShRate
            , android.widget.TextView tvSzPrice
            , android.widget.TextView tvSzChange
            , android.widget.TextView tvSzRate
            , android.widget.TextView tvCybPrice
            , android.widget.TextView tvCybChange
            , android.widget.TextView tvCybRate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutShIndex = layoutShIndex;
        this.layoutSzIndex = layoutSzIndex;
        this.layoutCybIndex = layoutCybIndex;
        this.tvShPrice = tvShPrice;
        this.tvShChange = tvShChange;
        this.tvShRate = tvShRate;
        this.tvSzPrice = tvSzPrice;
        this.tvSzChange = tvSzChange;
        this.tvSzRate = tvSzRate;
        this.tvCybPrice = tvCybPrice;
        this.tvCybChange = tvCybChange;
        this.tvCybRate = tvCybRate;
    }
}
