/*
 * Abstract holder for the avatar and name views of one user row, stored in public final fields by
 * the protected constructor. The static inflate method inflates item_search_user through
 * DataBindingUtil, which returns the subclass with both fields filled.
 */
package com.obtato.zytg.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Holds the views of one row of the @-user list: an avatar and a name.
 */
public abstract class SearchUserItemBinding extends ViewDataBinding {
    public final android.widget.ImageView imgUser;
    public final android.widget.TextView tvNikeName;

    protected SearchUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView imgUser
            , android.widget.TextView tvNikeName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgUser = imgUser;
        this.tvNikeName = tvNikeName;
    }

    /**
     * When attachToRoot is true, the inflated row is added to root as well as having its binding
     * returned.
     */
    public static SearchUserItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_search_user, root, attachToRoot);
    }
}
