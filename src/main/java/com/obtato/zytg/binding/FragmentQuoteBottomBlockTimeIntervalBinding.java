/*
 * Holds eight view references for one layout, set once by the constructor from arguments a
 * subclass supplies: a FrameLayout, an ImageView and six plain Views.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_quote_bottom_block_time_interval: the views its screen reads. The subclass StockCountDialogBindingImpl supplies them.
 */
public abstract class FragmentQuoteBottomBlockTimeIntervalBinding extends ViewDataBinding {
    public final android.widget.FrameLayout periodContainer;
    public final android.widget.ImageView closeIcon;
    public final android.view.View fiveDay;
    public final android.view.View tenDay;
    public final android.view.View realtime;
    public final android.view.View threeDay;
    public final android.view.View thirtyFourDay;
    public final android.view.View fiftyFiveDay;

    /**
     * Arguments follow field order. The last six are all of type View, so passing tenDay and
     * fiveDay swapped would compile and store each in the other's field, and those six offer no
     * text or image methods without a cast.
     */
    protected FragmentQuoteBottomBlockTimeIntervalBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.FrameLayout periodContainer
            , android.widget.ImageView closeIcon
            , android.view.View fiveDay
            , android.view.View tenDay
            , android.view.View realtime
            , android.view.View threeDay
            , android.view.View thirtyFourDay
            , android.view.View fiftyFiveDay) {
        // Base arguments pass through unchanged before any field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.periodContainer = periodContainer;
        this.closeIcon = closeIcon;
        this.fiveDay = fiveDay;
        this.tenDay = tenDay;
        this.realtime = realtime;
        this.threeDay = threeDay;
        this.thirtyFourDay = thirtyFourDay;
        this.fiftyFiveDay = fiftyFiveDay;
    }
}
