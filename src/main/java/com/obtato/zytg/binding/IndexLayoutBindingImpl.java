/*
 * Builds the binding for the layout named below. mapBindings walks the root's tree and puts each
 * view whose id is in viewIdMap into the slot given there. The private constructor casts slots 1
 * to 8 and hands them to IndexLayoutBinding, then stores this binding on the root and marks it
 * dirty. There are no variables, so executeBindings only clears the flag.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout fragment_optional_market_new (tag layout/fragment_optional_market_new_0); slot 0 is the root.
 */
public class IndexLayoutBindingImpl extends IndexLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Values are slot indices and must match the cast list below: bottom_indicator in slot 1
        // is cast to MagicIndicator. A view whose type does not fit its slot's cast fails with
        // ClassCastException at construction.
        viewIdMap.put(R.id.bottom_indicator, 1);
        viewIdMap.put(R.id.market_layout, 2);
        viewIdMap.put(R.id.stock_rank_list, 3);
        viewIdMap.put(R.id.smart_refresh, 4);
        viewIdMap.put(R.id.index_layout, 5);
        viewIdMap.put(R.id.content_linear, 6);
        viewIdMap.put(R.id.root_layout, 7);
        viewIdMap.put(R.id.status_manager, 8);
    }

    private long dirtyFlags = -1;

    public IndexLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 9 is the root in slot 0 plus the eight mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }

    private IndexLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (com.obtato.zytg.view.widget.stockrank.AOptionStockRankGroupLayout) bindings[3]
                , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (com.obtato.zytg.view.widget.statusview.StatusView) bindings[8]);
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
        // Only resets the flag; none of the bound views are updated here.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
