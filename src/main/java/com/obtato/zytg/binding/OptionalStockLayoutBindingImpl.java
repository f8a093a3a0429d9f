/*
 * Builds OptionalStockLayoutBinding from the inflated layout. mapBindings sorts the four mapped
 * ids into slots 1 to 4. The constructor casts three of them directly and binds the header view
 * into its own MarketIndexBinding before passing all four up. It then tags the root with this
 * binding and schedules a rebind, which only resets the dirty flag.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout fragment_optional_stock (tag layout/fragment_optional_stock_0); slot 0 is the root.
 */
public class OptionalStockLayoutBindingImpl extends OptionalStockLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.optional_view_pager, 1);
        viewIdMap.put(R.id.edit_container, 2);
        // head_layout's slot holds a view, which the constructor turns into a MarketIndexBinding.
        viewIdMap.put(R.id.head_layout, 3);
        viewIdMap.put(R.id.optional_indicator, 4);
    }

    private long dirtyFlags = -1;

    public OptionalStockLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots cover the root at 0 and the four ids at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private OptionalStockLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 goes through DataBindingUtil.bind, so the head_layout view must be the root of
        // its own data-binding layout; the other three slots are cast directly.
        super(bindingComponent, root, 0
                , (androidx.viewpager.widget.ViewPager) bindings[1]
                , (android.widget.FrameLayout) bindings[2]
                , (com.obtato.zytg.binding.MarketIndexBinding) androidx.databinding.DataBindingUtil.bind((View) bindings[3])
                , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[4]);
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
        // With zero local fields nothing is observed, so no field change ever marks the binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
