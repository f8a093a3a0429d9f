package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_stock_index_details: the views its screen reads. The subclass StockAddDetailBindingImpl supplies them.
 */
public abstract class StockIndexDetailsBinding extends ViewDataBinding {
    public final android.widget.TextView symbolTv;
    public final android.view.View addOptionalTip;

    protected StockIndexDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView symbolTv
            , android.view.View addOptionalTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.symbolTv = symbolTv;
        this.addOptionalTip = addOptionalTip;
    }
}
