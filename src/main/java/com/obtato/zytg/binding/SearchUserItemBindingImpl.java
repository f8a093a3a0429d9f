/*
 * Turns an inflated user row into a SearchUserItemBinding. The public constructor maps the tree
 * with mapBindings. The private one casts slots 1 and 2 to the avatar and name views and keeps the
 * root as a private LinearLayout. After clearing the root tag and attaching itself to the root, it
 * marks everything dirty. executeBindings binds nothing and only resets the flag.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binds item_search_user to SearchUserItemBinding. It has no variables.
 */
public class SearchUserItemBindingImpl extends SearchUserItemBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot 0 is the root; slots 1 to 2 come from these ids.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.img_user, 1);
        viewIdMap.put(R.id.tv_nike_name, 2);
    }

    private final android.widget.LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public SearchUserItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has three slots: the root, img_user and tv_nike_name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private SearchUserItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // Throws ClassCastException unless the row's root is a LinearLayout.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings runs, because the flag starts at -1 and
     * invalidateAll sets it to 1.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * Nothing is observed, so no field change ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
