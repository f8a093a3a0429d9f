/*
 * Builds DayCountBaseBinding from an inflated root. mapBindings fills a nine-slot array by the ids
 * in viewIdMap. The root in slot 0 has its tag cleared, and slots 1 to 8 are cast and passed up as
 * the container, the close icon and the six options. The constructor then stores the binding on
 * the root and calls invalidateAll, whose scheduled rebind only clears the dirty flag.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout fragment_bottom_block_time_interval (tag layout/fragment_bottom_block_time_interval_0); slot 0 is the root.
 */
public class DayCountBinding extends DayCountBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.period_container, 1);
        viewIdMap.put(R.id.close_icon, 2);
        viewIdMap.put(R.id.five_day, 3);
        viewIdMap.put(R.id.ten_day, 4);
        viewIdMap.put(R.id.realtime, 5);
        viewIdMap.put(R.id.three_day, 6);
        viewIdMap.put(R.id.thirty_four_day, 7);
        viewIdMap.put(R.id.fifty_five_day, 8);
    }

    private long dirtyFlags = -1;

    public DayCountBinding(DataBindingComponent bindingComponent, View root) {
        // Nine is the root plus the eight ids mapped in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }

    private DayCountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slots 1 and 2 are cast to concrete widget classes; the six options are cast to
        // View, which any view passes.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[5]
                , (android.view.View) bindings[6]
                , (android.view.View) bindings[7]
                , (android.view.View) bindings[8]);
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

    /**
     * Nothing is written to the views; clearing the flag makes hasPendingBindings return false
     * until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
