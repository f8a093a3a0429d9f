package com.obtato.zytg.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the biometric login form: title bar, the masked phone, the agreement check
 * box with its text, login and cancel buttons, and the included row of other login ways.
 */
public abstract class ZyTitleBarFormBinding extends ViewDataBinding {
    public final RelativeLayout titleBar;
    public final TextView contentText;
    public final CheckBox agreeCheckBox;
    public final TextView tipText;
    public final Button confirmButton;
    public final TextView cancelButton;
    public final LoginOptionsBinding panel;

    protected ZyTitleBarFormBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout titleBar
            , TextView contentText
            , CheckBox agreeCheckBox
            , TextView tipText
            , Button confirmButton
            , TextView cancelButton
            , LoginOptionsBinding panel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.contentText = contentText;
        this.agreeCheckBox = agreeCheckBox;
        this.tipText = tipText;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.panel = panel;
    }
}
