/*
 * Supplies BlockCapitalBinding's seventeen view fields from an inflated tree and keeps a dirty
 * flag with nothing to bind. mapBindings sorts views into an eighteen-slot array by viewIdMap. The
 * private constructor casts slots 1 to 17 into the superclass's parameter order. The root is then
 * retagged before the first rebind is requested.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout fragment_block_stocks_capital (tag layout/fragment_block_stocks_capital_0); slot 0 is the root.
 */
public class StockListBinding extends BlockCapitalBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Slots follow the order of the superclass arguments, not screen position. recycler_view
        // in slot 1 is the first argument and period_text in slot 17 is the last.
        viewIdMap.put(R.id.recycler_view, 1);
        viewIdMap.put(R.id.refresh_layout, 2);
        viewIdMap.put(R.id.name_header, 3);
        viewIdMap.put(R.id.name_sort_icon, 4);
        // The three headers in slots 5, 7 and 9 (net_ratio_header, ratio_header and
        // net_turnover_header) are cast to plain View, so any view type in the layout passes those
        // casts.
        viewIdMap.put(R.id.net_ratio_header, 5);
        viewIdMap.put(R.id.net_ratio_sort_icon, 6);
        viewIdMap.put(R.id.ratio_header, 7);
        viewIdMap.put(R.id.price_header, 8);
        viewIdMap.put(R.id.net_turnover_header, 9);
        viewIdMap.put(R.id.net_turnover_sort_icon, 10);
        viewIdMap.put(R.id.status_view, 11);
        viewIdMap.put(R.id.date_text, 12);
        viewIdMap.put(R.id.date_layout, 13);
        viewIdMap.put(R.id.market_layout, 14);
        viewIdMap.put(R.id.period_layout, 15);
        viewIdMap.put(R.id.title_view, 16);
        viewIdMap.put(R.id.period_text, 17);
    }

    private long dirtyFlags = -1;

    public StockListBinding(DataBindingComponent bindingComponent, View root) {
        // 18 slots: the root at 0 and ids 1 to 17. An id the tree lacks leaves a null slot and a
        // null field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includedLayouts, viewIdMap));
    }

    private StockListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A mismatch between slot and cast throws ClassCastException during construction; for
        // example, a non-ImageView under name_sort_icon in slot 4.
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.view.View) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.view.View) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.view.View) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (com.obtato.zytg.view.widget.statusview.StatusView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[17]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs after setRootTag so the first rebind is requested only for a fully attached
        // binding.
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
