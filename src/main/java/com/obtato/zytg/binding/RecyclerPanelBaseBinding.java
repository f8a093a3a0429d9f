/*
 * Abstract holder for five views of a search panel, each kept in a public final field. A subclass
 * fills them through the protected constructor in this order: input, close button, status
 * container, status text, list.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of a search panel: an input, a close button, a status line and a result list.
 */
public abstract class RecyclerPanelBaseBinding extends ViewDataBinding {
    public final android.widget.EditText editInput;
    public final android.widget.ImageView closeImage;
    public final android.widget.LinearLayout statusContainer;
    public final android.widget.TextView statusText;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The fields are final and set only here. A null argument is stored as it is, because nothing
     * here checks it.
     */
    protected RecyclerPanelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.EditText editInput
            , android.widget.ImageView closeImage
            , android.widget.LinearLayout statusContainer
            , android.widget.TextView statusText
            , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editInput = editInput;
        this.closeImage = closeImage;
        this.statusContainer = statusContainer;
        this.statusText = statusText;
        this.recyclerView = recyclerView;
    }
}
