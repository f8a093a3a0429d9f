/*
 * Holds twenty-three view references for one layout as public final fields, set once by the
 * constructor from arguments a subclass passes. The types range from plain frames, images and text
 * views to a MagicIndicator, NestedScrollView, RecyclerView, ProgressBar, ViewPager and the app's
 * AlignBothTextView and RoundBannerView. Nothing here reads or changes the views; the binding only
 * carries them to the screen that uses them.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_kline_traincamp: the views its screen reads. The subclass TrainHomeBinding supplies them.
 */
public abstract class KLineTrainCampBinding extends ViewDataBinding {
    /**
     * Fields are declared in alphabetical order of their names, and the constructor takes its view
     * parameters in that same order.
     */
    public final android.widget.FrameLayout backFrame;
    public final android.widget.ImageView backImg;
    public final android.widget.ImageView imgPhb;
    public final android.widget.ImageView imgUser;
    public final android.widget.ImageView ivTopBg;
    public final android.widget.LinearLayout liearUser;
    public final android.widget.LinearLayout liearXsrw;
    public final android.widget.LinearLayout liearZfxl;
    public final android.widget.ProgressBar loadIv;
    public final android.widget.LinearLayout loadingLayout;
    public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;
    public final androidx.core.widget.NestedScrollView nested;
    public final androidx.recyclerview.widget.RecyclerView recycleZb;
    public final android.widget.RelativeLayout relativaPhb;
    public final android.widget.LinearLayout relayoutUser;
    public final android.widget.TextView textView;
    public final com.obtato.zytg.view.widget.AlignBothTextView tipsContent;
    public final android.widget.TextView tipsTitle;
    public final android.widget.TextView titleTv;
    public final android.widget.RelativeLayout toolbar;
    public final com.obtato.zytg.utils.business.RoundBannerView trainBanner;
    public final android.widget.TextView tvName;
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * Arguments are positional and many share a type: five LinearLayouts, four ImageViews, four
     * TextViews and two RelativeLayouts. A subclass that swaps two of the same type, for example
     * imgPhb and imgUser, compiles and leaves each field holding the other's view.
     */
    protected KLineTrainCampBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.FrameLayout backFrame
            , android.widget.ImageView backImg
            , android.widget.ImageView imgPhb
            , android.widget.ImageView imgUser
            , android.widget.ImageView ivTopBg
            , android.widget.LinearLayout liearUser
            , android.widget.LinearLayout liearXsrw
            , android.widget.LinearLayout liearZfxl
            , android.widget.ProgressBar loadIv
            , android.widget.LinearLayout loadingLayout
            , net.lucode.hackware.magicindicator.MagicIndicator magicIndicator
            , androidx.core.widget.NestedScrollView nested
            , androidx.recyclerview.widget.RecyclerView recycleZb
            , android.widget.RelativeLayout relativaPhb
            , android.widget.LinearLayout relayoutUser
            , android.widget.TextView textView
            , com.obtato.zytg.view.widget.AlignBothTextView tipsContent
            , android.widget.TextView tipsTitle
            , android.widget.TextView titleTv
            , android.widget.RelativeLayout toolbar
            , com.obtato.zytg.utils.business.RoundBannerView trainBanner
            , android.widget.TextView tvName
            , androidx.viewpager.widget.ViewPager viewPager) {
        // The base constructor runs first with the component, root and field count unchanged; the
        // twenty-three assignments after it store each argument, null included, without checks.
        super(_bindingComponent, _root, _localFieldCount);
        this.backFrame = backFrame;
        this.backImg = backImg;
        this.imgPhb = imgPhb;
        this.imgUser = imgUser;
        this.ivTopBg = ivTopBg;
        this.liearUser = liearUser;
        this.liearXsrw = liearXsrw;
        this.liearZfxl = liearZfxl;
        this.loadIv = loadIv;
        this.loadingLayout = loadingLayout;
        this.magicIndicator = magicIndicator;
        this.nested = nested;
        this.recycleZb = recycleZb;
        this.relativaPhb = relativaPhb;
        this.relayoutUser = relayoutUser;
        this.textView = textView;
        this.tipsContent = tipsContent;
        this.tipsTitle = tipsTitle;
        this.titleTv = titleTv;
        this.toolbar = toolbar;
        this.trainBanner = trainBanner;
        this.tvName = tvName;
        // Last assignment; once the constructor returns every field is fixed, as all are final.
        this.viewPager = viewPager;
    }
}
