/*
 * Holds five views of one layout as public final fields: a back frame, two image views, a
 * CustomSeekBar and a text view. A subclass looks them up and hands them to the constructor, which
 * passes the first three arguments to ViewDataBinding and stores the rest once.
 */
package com.obtato.zytg.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.view.widget.CustomSeekBar;

public abstract class FontSettingBaseBinding extends ViewDataBinding {
    public final FrameLayout backLayout;
    public final ImageView backIv;
    public final ImageView backOrientationIv;
    public final CustomSeekBar fontSizeSeekBar;
    public final TextView tvFontName;

    protected FontSettingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout backLayout
            , ImageView backIv
            , ImageView backOrientationIv
            , CustomSeekBar fontSizeSeekBar
            , TextView tvFontName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backLayout = backLayout;
        this.backIv = backIv;
        this.backOrientationIv = backOrientationIv;
        this.fontSizeSeekBar = fontSizeSeekBar;
        this.tvFontName = tvFontName;
    }
}
