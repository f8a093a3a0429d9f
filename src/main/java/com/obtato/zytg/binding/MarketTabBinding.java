/*
 * Builds the quote market sheet's binding. mapBindings gathers the root plus seven id-marked views
 * into eight slots, and the private constructor casts slots 1 to 7 into the base fields. No
 * variables or observed fields are declared, so its whole state is a flag that invalidateAll sets
 * and executeBindings clears.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout fragment_bottom_block_quote_market (tag layout/fragment_bottom_block_quote_market_0); slot 0 is the root.
 */
public class MarketTabBinding extends MarketTabBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // root_layout is slot 1, a child view rather than the tagged root at slot 0.
        viewIdMap.put(R.id.root_layout, 1);
        viewIdMap.put(R.id.close_icon, 2);
        viewIdMap.put(R.id.all_market, 3);
        viewIdMap.put(R.id.sh_market, 4);
        viewIdMap.put(R.id.sz_market, 5);
        viewIdMap.put(R.id.develop_market, 6);
        viewIdMap.put(R.id.technology_market, 7);
    }

    private long dirtyFlags = -1;

    public MarketTabBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: seven ids plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }

    private MarketTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[5]
                , (android.view.View) bindings[6]
                , (android.view.View) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Called after the fields and root tag are set, so the first requested pass sees a fully
        // built binding.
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
            // Uses the same lock as invalidateAll and executeBindings, so a flag written on
            // another thread is seen here.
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
            // No expressions exist, so this clear is the whole pass.
            dirtyFlags = 0;
        }
    }
}
