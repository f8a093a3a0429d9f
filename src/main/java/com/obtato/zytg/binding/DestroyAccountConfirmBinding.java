/*
 * Keeps fourteen views of the account-closure phone check as public final fields, each assigned
 * once from the matching constructor argument so the screen reaches them directly. The class is
 * abstract and declares no variables, so a subclass must supply the views.
 */
package com.obtato.zytg.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.view.widget.textview.DelIconEditText;

/**
 * Holds the views of the account-closure phone check: phone and SMS code fields, send-code and
 * voice-code buttons, and the next step button.
 */
public abstract class DestroyAccountConfirmBinding extends ViewDataBinding {
    public final FrameLayout backView;
    public final ImageView backOrientationIv;
    public final Button nextButton;
    public final TextView getCodeText;
    public final TextView voiceCodeText;
    /**
     * Both inputs are typed DelIconEditText rather than plain EditText, so the layout must use
     * that class for them.
     */
    public final DelIconEditText phoneInput;
    public final DelIconEditText codeInput;
    public final ImageView ivLine1;
    public final ImageView ivLine2;
    public final ConstraintLayout rootLayout;
    public final TextView summery;
    public final TextView titleOne;
    public final TextView titleText;
    public final TextView smsHintText;

    /**
     * Arguments are assigned in declaration order. The four TextView parameters at the end share a
     * type, so swapping two of them compiles but puts each field on the wrong view.
     */
    protected DestroyAccountConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout backView
            , ImageView backOrientationIv
            , Button nextButton
            , TextView getCodeText
            , TextView voiceCodeText
            , DelIconEditText phoneInput
            , DelIconEditText codeInput
            , ImageView ivLine1
            , ImageView ivLine2
            , ConstraintLayout rootLayout
            , TextView summery
            , TextView titleOne
            , TextView titleText
            , TextView smsHintText
    ) {
        // _localFieldCount goes to ViewDataBinding unchanged as the number of observable fields
        // the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.backView = backView;
        this.backOrientationIv = backOrientationIv;
        this.nextButton = nextButton;
        this.getCodeText = getCodeText;
        this.voiceCodeText = voiceCodeText;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
        this.ivLine1 = ivLine1;
        this.ivLine2 = ivLine2;
        this.rootLayout = rootLayout;
        this.summery = summery;
        this.titleOne = titleOne;
        this.titleText = titleText;
        this.smsHintText = smsHintText;
    }
}
