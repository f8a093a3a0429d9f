/*
 * Holds the settlement screen's views as public final fields that screen code reaches directly.
 * The class is abstract and its constructor protected, so a concrete subclass must look the views
 * up and pass them in. The constructor only stores the views and sets up the ViewDataBinding base.
 */
package com.obtato.zytg.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding base of layout activity_setlement (the training settlement screen): result, profit, win rate, stock, dates, course or dictum, review and action buttons.
 */
public abstract class ActivitySettlementBinding extends ViewDataBinding {
    /**
     * Each field is final and set once in the constructor, so it points at the same view for the
     * binding's lifetime. A null passed in stays null.
     */
    public final com.obtato.zytg.view.widget.titlebar.ZyTitleBar titleBar;
    public final android.widget.ImageView resultImage;
    public final android.widget.TextView profitText;
    public final android.widget.TextView winRateText;
    public final android.widget.TextView stockNameText;
    public final android.widget.TextView stockCodeText;
    public final android.widget.TextView trainingDateText;
    public final android.widget.LinearLayout videoLayout;
    public final android.widget.ImageView videoCoverImage;
    public final android.widget.TextView courseTitleText;
    public final android.widget.LinearLayout dictumLayout;
    public final android.widget.TextView dailyDictumText;
    public final android.widget.TextView reviewButton;
    public final android.widget.TextView actionButton;

    /**
     * Arguments must follow the field order. Swapping two views of the same type, such as any of
     * the nine TextViews, still compiles but binds the wrong view to the field.
     */
    protected ActivitySettlementBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.obtato.zytg.view.widget.titlebar.ZyTitleBar titleBar
            , android.widget.ImageView resultImage
            , android.widget.TextView profitText
            , android.widget.TextView winRateText
            , android.widget.TextView stockNameText
            , android.widget.TextView stockCodeText
            , android.widget.TextView trainingDateText
            , android.widget.LinearLayout videoLayout
            , android.widget.ImageView videoCoverImage
            , android.widget.TextView courseTitleText
            , android.widget.LinearLayout dictumLayout
            , android.widget.TextView dailyDictumText
            , android.widget.TextView reviewButton
            , android.widget.TextView actionButton) {
        // The base ViewDataBinding is given the component, root and observed-field count before
        // any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.resultImage = resultImage;
        this.profitText = profitText;
        this.winRateText = winRateText;
        this.stockNameText = stockNameText;
        this.stockCodeText = stockCodeText;
        this.trainingDateText = trainingDateText;
        this.videoLayout = videoLayout;
        this.videoCoverImage = videoCoverImage;
        this.courseTitleText = courseTitleText;
        this.dictumLayout = dictumLayout;
        this.dailyDictumText = dailyDictumText;
        this.reviewButton = reviewButton;
        this.actionButton = actionButton;
    }
}
