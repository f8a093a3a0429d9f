/*
 * Turns an inflated capital layout into its binding. mapBindings collects the root and six
 * id-marked views into a seven-slot array, and the constructor casts slots 1 to 6 into the base
 * class fields. With no variables or observed fields, the dirty flag is the only state:
 * invalidateAll sets it and executeBindings clears it.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout fragment_stock_capital (tag layout/fragment_stock_capital_0); slot 0 is the root.
 */
public class MagicIndicatorPagerBindingImpl extends MagicIndicatorPagerBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps ids to slots. The slot numbers must match the cast order in the private constructor;
     * otherwise construction throws a ClassCastException or silently swaps two fields of the same
     * type.
     */
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.stock_section_view, 1);
        viewIdMap.put(R.id.divider_view, 2);
        viewIdMap.put(R.id.view_pager_second, 3);
        viewIdMap.put(R.id.bottom_indicator, 4);
        viewIdMap.put(R.id.view_pager, 5);
        viewIdMap.put(R.id.top_indicator, 6);
    }

    private long dirtyFlags = -1;

    public MagicIndicatorPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 is the six mapped ids plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }

    private MagicIndicatorPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[1]
                , (android.view.View) bindings[2]
                , (androidx.viewpager.widget.ViewPager) bindings[3]
                , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[4]
                , (androidx.viewpager.widget.ViewPager) bindings[5]
                , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[6]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings reports true until
        // the scheduled pass runs executeBindings.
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
