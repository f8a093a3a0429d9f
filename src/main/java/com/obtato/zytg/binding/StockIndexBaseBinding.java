/*
 * Holds twenty-three views of a layout as public final fields, so screen code can read them
 * without lookups. The values come only through the protected constructor. A subclass must
 * therefore locate the views and pass them in parameter order, which matches the field order. Once
 * set, a field never changes for the life of the binding.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_training_page: the views its screen reads. The subclass StockIndexBinding supplies them.
 */
public abstract class StockIndexBaseBinding extends ViewDataBinding {
    /**
     * Every field is final and public: it is fixed by the constructor and readable from any class
     * holding the binding.
     */
    public final android.widget.LinearLayout trainingLayout;
    public final android.widget.LinearLayout detailLayout;
    public final android.widget.TextView tvStockName;
    public final android.widget.TextView tvStockCode;
    public final android.widget.TextView tvTrainDate;
    public final android.widget.TextView tvAccessName;
    public final android.widget.TextView tvOperationCount;
    public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;
    public final android.widget.TextView tvSettlement;
    public final android.widget.TextView tvLeftButton;
    public final android.widget.TextView tvRightButton;
    public final android.widget.TextView tvAddCount;
    public final android.widget.TextView tvKlineCount;
    public final android.widget.TextView tvProfit;
    public final android.widget.TextView tvProfitTip;
    public final com.airbnb.lottie.LottieAnimationView lottieProfitTip;
    public final android.widget.TextView tvAmount;
    public final android.widget.TextView tvTurnoverRate;
    public final android.widget.TextView tvHigh;
    public final android.widget.TextView tvClose;
    public final android.widget.TextView tvOpen;
    public final android.widget.TextView tvLow;
    /**
     * titleBar is last in both field and parameter order; StockIndexBinding fills it from
     * bindings[23].
     */
    public final com.obtato.zytg.view.widget.titlebar.ZyTitleBar titleBar;

    /**
     * Eighteen of the parameters are TextView, so a caller that swaps two of them still compiles
     * and fills the wrong fields. Only position ties an argument to its field.
     */
    protected StockIndexBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout trainingLayout
            , android.widget.LinearLayout detailLayout
            , android.widget.TextView tvStockName
            , android.widget.TextView tvStockCode
            , android.widget.TextView tvTrainDate
            , android.widget.TextView tvAccessName
            , android.widget.TextView tvOperationCount
            , net.lucode.hackware.magicindicator.MagicIndicator magicIndicator
            , android.widget.TextView tvSettlement
            , android.widget.TextView tvLeftButton
            , android.widget.TextView tvRightButton
            , android.widget.TextView tvAddCount
            , android.widget.TextView tvKlineCount
            , android.widget.TextView tvProfit
            , android.widget.TextView tvProfitTip
            , com.airbnb.lottie.LottieAnimationView lottieProfitTip
            , android.widget.TextView tvAmount
            , android.widget.TextView tvTurnoverRate
            , android.widget.TextView tvHigh
            , android.widget.TextView tvClose
            , android.widget.TextView tvOpen
            , android.widget.TextView tvLow
            , com.obtato.zytg.view.widget.titlebar.ZyTitleBar titleBar) {
        // The superclass is built before any field is assigned. No argument is checked for null,
        // so a field is null whenever the caller passed null.
        super(_bindingComponent, _root, _localFieldCount);
        this.trainingLayout = trainingLayout;
        this.detailLayout = detailLayout;
        this.tvStockName = tvStockName;
        this.tvStockCode = tvStockCode;
        this.tvTrainDate = tvTrainDate;
        this.tvAccessName = tvAccessName;
        this.tvOperationCount = tvOperationCount;
        this.magicIndicator = magicIndicator;
        this.tvSettlement = tvSettlement;
        this.tvLeftButton = tvLeftButton;
        this.tvRightButton = tvRightButton;
        this.tvAddCount = tvAddCount;
        this.tvKlineCount = tvKlineCount;
        this.tvProfit = tvProfit;
        this.tvProfitTip = tvProfitTip;
        this.lottieProfitTip = lottieProfitTip;
        this.tvAmount = tvAmount;
        this.tvTurnoverRate = tvTurnoverRate;
        this.tvHigh = tvHigh;
        this.tvClose = tvClose;
        this.tvOpen = tvOpen;
        this.tvLow = tvLow;
        this.titleBar = titleBar;
    }
}
