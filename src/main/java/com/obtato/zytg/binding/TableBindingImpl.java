/*
 * Wraps a third row layout whose views are read through getRoot(). Because it has no variables and
 * no observed fields, rebinding only clears the dirty flag. Construction tags the root and queues
 * the first pass.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout future_rank_table_group_content_item (tag layout/future_rank_table_group_content_item_0). Its screen reads its views through getRoot(),
 * so it binds none by name.
 */
public class TableBindingImpl extends ViewDataBinding {
    /**
     * Begins as -1, with all bits dirty; the constructor narrows it to 0x1 through invalidateAll.
     */
    private long dirtyFlags = -1;

    public TableBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing bound from data, resetting the flag is the entire pass.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
