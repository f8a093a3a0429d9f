/*
 * Holds the views of the statement page as public final fields so a screen can reach them without
 * looking them up by id. A concrete binding maps the inflated layout and passes each view to the
 * constructor in the declared order, and ViewDataBinding keeps the root and the binding component.
 */
package com.obtato.zytg.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of a page that shows a statement in a WebView above a check box and a next
 * button (the account-closure notice).
 */
public abstract class WebDialogBaseBinding extends ViewDataBinding {
    public final FrameLayout frameContainer;
    public final ImageView backOrientationIv;
    public final LinearLayout bottomLayout;
    public final Button actionButton;
    public final LinearLayout contentContainer;
    public final CheckBox checkBox;
    public final WebView webView;
    public final TextView titleText;
    public final TextView tipText;

    protected WebDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout frameContainer
            , ImageView backOrientationIv
            , LinearLayout bottomLayout
            , Button actionButton
            , LinearLayout contentContainer
            , CheckBox checkBox
            , WebView webView
            , TextView titleText
            , TextView tipText
    ) {
        // _localFieldCount sizes ViewDataBinding's table of observed local fields; the views are
        // only stored here, never observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
        this.backOrientationIv = backOrientationIv;
        this.bottomLayout = bottomLayout;
        this.actionButton = actionButton;
        this.contentContainer = contentContainer;
        this.checkBox = checkBox;
        this.webView = webView;
        this.titleText = titleText;
        this.tipText = tipText;
    }
}
