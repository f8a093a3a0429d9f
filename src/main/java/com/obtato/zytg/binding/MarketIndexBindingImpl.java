/*
 * Binds the index header. mapBindings fills thirteen slots, with the root at 0 and twelve
 * id-marked views at 1 to 12, and the private constructor casts them into the base fields. It
 * declares no variables or observed fields, so a pass only resets the dirty flag; the text views
 * keep whatever values callers set on them directly.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout hoom_index_head_layout (tag layout/hoom_index_head_layout_0); slot 0 is the root.
 */
public class MarketIndexBindingImpl extends MarketIndexBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slot numbers run containers first, then the sh, sz and cyb text views. The cast list in the
     * private constructor must use the same numbering.
     */
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.layout_sh_index, 1);
        viewIdMap.put(R.id.layout_sz_index, 2);
        viewIdMap.put(R.id.layout_cyb_index, 3);
        viewIdMap.put(R.id.tv_sh_price, 4);
        viewIdMap.put(R.id.tv_sh_change, 5);
        viewIdMap.put(R.id.tv_sh_rate, 6);
        viewIdMap.put(R.id.tv_sz_price, 7);
        viewIdMap.put(R.id.tv_sz_change, 8);
        viewIdMap.put(R.id.tv_sz_rate, 9);
        viewIdMap.put(R.id.tv_cyb_price, 10);
        viewIdMap.put(R.id.tv_cyb_change, 11);
        viewIdMap.put(R.id.tv_cyb_rate, 12);
    }

    private long dirtyFlags = -1;

    public MarketIndexBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 is the twelve ids plus the root; an id mapped beyond slot 12 would not fit the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIdMap));
    }

    private MarketIndexBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 0x1 with a rebind requested, so a pass is pending right after
        // construction.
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
            // There is nothing to write to the views, so clearing the flag is the whole pass.
            dirtyFlags = 0;
        }
    }
}
