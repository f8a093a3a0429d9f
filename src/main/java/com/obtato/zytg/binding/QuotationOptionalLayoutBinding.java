/*
 * Holds the quotation screen's ViewPager and MagicIndicator as final fields, set once by the
 * constructor and read directly by callers.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_quotation_option_base: the views its screen reads. The subclass QuotationOptionalLayoutBindingImpl supplies them.
 */
public abstract class QuotationOptionalLayoutBinding extends ViewDataBinding {
    public final androidx.viewpager.widget.ViewPager quotationViewPager;
    public final net.lucode.hackware.magicindicator.MagicIndicator quotationIndicator;

    protected QuotationOptionalLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.viewpager.widget.ViewPager quotationViewPager
            , net.lucode.hackware.magicindicator.MagicIndicator quotationIndicator) {
        // _localFieldCount is the number of observable fields the base class tracks; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.quotationViewPager = quotationViewPager;
        this.quotationIndicator = quotationIndicator;
    }
}
