/*
 * Supplies StockRankBinding's seven view fields from an inflated tree and keeps a dirty flag that
 * executeBindings only clears. mapBindings fills an eight-slot array by viewIdMap. The private
 * constructor casts slots 1 to 7 into the superclass arguments. The root is then retagged before
 * the first rebind is requested.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout activity_stock_rank_list (tag layout/activity_stock_rank_list_0); slot 0 is the root.
 */
public class StockRankBindingImpl extends StockRankBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Slots follow StockRankBinding's parameter order. title_bar is slot 1 and the first
        // argument; loading_layout is slot 7 and becomes the StatusView loadingLayout.
        viewIdMap.put(R.id.title_bar, 1);
        viewIdMap.put(R.id.stock_rank_group_layout, 2);
        viewIdMap.put(R.id.market_select_layout, 3);
        viewIdMap.put(R.id.scroll_tips_view, 4);
        viewIdMap.put(R.id.market_name_view, 5);
        viewIdMap.put(R.id.magic_indicator, 6);
        viewIdMap.put(R.id.loading_layout, 7);
    }

    private long dirtyFlags = -1;

    public StockRankBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root at 0 and ids 1 to 7. A missing id leaves its slot and field null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }

    private StockRankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.obtato.zytg.view.widget.titlebar.ZyTitleBar) bindings[1]
                , (com.obtato.zytg.view.widget.stockrank.StockRankGroupLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[6]
                , (com.obtato.zytg.view.widget.statusview.StatusView) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets a nonzero flag, so hasPendingBindings is true until the requested
            // executeBindings runs.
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
        // With zero local fields registered there is no observable to report, so this returns
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
