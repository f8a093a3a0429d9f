/*
 * Builds MinuteTextBinding from an inflated root. mapBindings fills a three-slot array by id; slot
 * 1 is cast to MinuteView and slot 2 to TextView, and both are passed to the base constructor in
 * that order. The root's tag is then cleared, the binding is set on the root, and invalidateAll
 * schedules a rebind that only resets the dirty flag.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout fragment_five_day (tag layout/fragment_five_day_0); slot 0 is the root.
 */
public class FiveDayMinuteBinding extends MinuteTextBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.minute_view, 1);
        viewIdMap.put(R.id.text_view, 2);
    }

    private long dirtyFlags = -1;

    public FiveDayMinuteBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root and the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private FiveDayMinuteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view of another class under minute_view or text_view throws ClassCastException here.
        super(bindingComponent, root, 0
                , (com.obtato.zytg.view.activity.stock.view.MinuteView) bindings[1]
                , (android.widget.TextView) bindings[2]);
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

    /**
     * Returns true for any id and ignores the value, since no variables exist.
     */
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
