/*
 * Fills PlateRankBaseBinding from the inflated layout. mapBindings places title_bar and
 * plate_rank_group_layout in slots 1 and 2, and the private constructor casts them and passes them
 * up. It then tags the root with this binding and schedules a rebind. With no variables or fields
 * bound, the rebind pass only resets the dirty flag.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout activity_trade (tag layout/activity_trade_0); slot 0 is the root.
 */
public class PlateRankBinding extends PlateRankBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.title_bar, 1);
        // Slot 1 holds the title bar and slot 2 the group layout, matching the superclass
        // parameter order.
        viewIdMap.put(R.id.plate_rank_group_layout, 2);
    }

    private long dirtyFlags = -1;

    public PlateRankBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root at 0 plus the two views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private PlateRankBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.obtato.zytg.view.widget.titlebar.ZyTitleBar) bindings[1]
                , (com.obtato.zytg.view.widget.platerank.PlateRankGroupLayout) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind, so hasPendingBindings is true
        // right after construction.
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
