/*
 * Binds a layout whose binding keeps only the root view. The public constructor collects the root
 * into a one-slot array, and the private one clears the root's layout tag, stores the binding on
 * the root and calls invalidateAll. That schedules a pass through executeBindings, which just
 * zeroes the dirty flag because there is no variable or observed field.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout activity_private_work_chat (tag layout/activity_private_work_chat_0); slot 0 is the root. Its screen reads its views
 * itself, so the binding holds the root only.
 */
public class FrameLayoutBindingImpl extends ViewDataBinding {

    /**
     * Starts with every bit set; the constructor's invalidateAll then sets it to 1, and it stays
     * nonzero until executeBindings runs.
     */
    private long dirtyFlags = -1;

    public FrameLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private FrameLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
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
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
