/*
 * Builds the binding for the task-list layout in two steps. The public constructor gathers views
 * with mapBindings, and the private one casts slot 1 to RecyclerView for the parent and finishes
 * setup. Because the layout declares no variables, setVariable ignores its input and
 * executeBindings just clears the pending flag.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout fragment_train_task (tag layout/fragment_train_task_0); slot 0 is the root. It hands the views its screen reads
 * to RecyclerOnlyBinding.
 */
public class RecyclerOnlyBindingImpl extends RecyclerOnlyBinding {

    private static final android.util.SparseIntArray viewIndexes;
    static {
        viewIndexes = new android.util.SparseIntArray();
        // Slot 1 must match the index cast in the private constructor.
        viewIndexes.put(R.id.recycler_view, 1);
    }

    private long dirtyFlags = -1;

    public RecyclerOnlyBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIndexes));
    }

    private RecyclerOnlyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings stays true until
        // the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock makes this write visible to hasPendingBindings when that method is called on
        // another thread.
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
