/*
 * Holds nine views of one layout as public final fields, so callers reach a back frame and icon, a
 * submit button, a text input, a RecyclerView and four text views without looking them up. A
 * subclass finds the views and passes them to the constructor, which is the only place these
 * fields are set.
 */
package com.obtato.zytg.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ComplaintBaseBinding extends ViewDataBinding {
    public final FrameLayout backLayout;
    public final ImageView backIv;
    public final Button submitBtn;
    public final EditText complaintEt;
    public final RecyclerView recyclerTypeRv;
    public final TextView titleOneTv;
    public final TextView titleTv;
    public final TextView titleTwoTv;
    public final TextView tvSize;

    /**
     * Forwards the binding component, root view and observable-field count to ViewDataBinding,
     * then stores each view exactly as given; a null argument leaves that field null for the life
     * of the binding.
     */
    protected ComplaintBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout backLayout
            , ImageView backIv
            , Button submitBtn
            , EditText complaintEt
            , RecyclerView recyclerTypeRv
            , TextView titleOneTv
            , TextView titleTv
            , TextView titleTwoTv
            , TextView tvSize
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backLayout = backLayout;
        this.backIv = backIv;
        this.submitBtn = submitBtn;
        this.complaintEt = complaintEt;
        this.recyclerTypeRv = recyclerTypeRv;
        this.titleOneTv = titleOneTv;
        this.titleTv = titleTv;
        this.titleTwoTv = titleTwoTv;
        this.tvSize = tvSize;
    }
}
