/*
 * Fills StockMainForceBinding from the main-force layout. mapBindings sorts five ids into slots 1
 * to 5, and the private constructor casts them to LinearLayout, RadarView, LinearLayout,
 * SmartRefreshLayout and RecyclerView and passes them up in that order. It then swaps the root's
 * layout tag for this binding and schedules a rebind. No data is bound, so each rebind pass only
 * resets the dirty flag.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout fragment_stock_mainforce (tag layout/fragment_stock_mainforce_0); slot 0 is the root. It hands the views its screen reads
 * to StockMainForceBinding.
 */
public class RadarMainBindingImpl extends StockMainForceBinding {

    /**
     * Maps each view's resource id to its slot in the array that mapBindings fills, from
     * radar_layout at 1 to recycler_view at 5.
     */
    private static final android.util.SparseIntArray viewIndexes;
    static {
        viewIndexes = new android.util.SparseIntArray();
        viewIndexes.put(R.id.radar_layout, 1);
        viewIndexes.put(R.id.radar_view, 2);
        viewIndexes.put(R.id.empty_view, 3);
        viewIndexes.put(R.id.refresh_layout, 4);
        viewIndexes.put(R.id.recycler_view, 5);
    }

    private long dirtyFlags = -1;

    public RadarMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Null IncludedLayouts means no include is resolved; 6 slots cover the root and the five
        // ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIndexes));
    }

    private RadarMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // empty_view must be a LinearLayout and radar_view a RadarView in this layout, or the cast
        // throws ClassCastException during construction; an id not found leaves its argument null.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (com.obtato.zytg.utils.radarutil.RadarView) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]);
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
        synchronized (this) {
            // Clearing the flag is all the pass does; hasPendingBindings stays false until
            // invalidateAll sets bit 0 again.
            dirtyFlags = 0;
        }
    }
}
