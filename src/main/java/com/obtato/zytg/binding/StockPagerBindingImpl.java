/*
 * Supplies StockPagerBinding's ten view fields from an inflated tree and runs a dirty-flag cycle
 * with no expressions. The public constructor has mapBindings fill an eleven-slot array by
 * viewIdMap. The private one casts slots 1 to 10 in field order, retags the root and requests the
 * first rebind, which only clears dirtyFlags.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout activity_stock_index (tag layout/activity_stock_index_0); slot 0 is the root.
 */
public class StockPagerBindingImpl extends StockPagerBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Each id's slot must equal its position among the superclass arguments. vp_content in
        // slot 2 becomes vpContent, and fl_next_stock in slot 10 becomes flNextStock.
        viewIdMap.put(R.id.head_layout, 1);
        viewIdMap.put(R.id.vp_content, 2);
        viewIdMap.put(R.id.btn_last_stock, 3);
        viewIdMap.put(R.id.btn_next_stock, 4);
        viewIdMap.put(R.id.code_tv, 5);
        viewIdMap.put(R.id.title_tv, 6);
        viewIdMap.put(R.id.back_rl, 7);
        viewIdMap.put(R.id.search_rl, 8);
        viewIdMap.put(R.id.fl_last_stock, 9);
        viewIdMap.put(R.id.fl_next_stock, 10);
    }

    private long dirtyFlags = -1;

    public StockPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 slots: the root at 0 plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
    }

    private StockPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A cast fails with ClassCastException if, for example, slot 2 holds something other than
        // a ViewPager.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (androidx.viewpager.widget.ViewPager) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.FrameLayout) bindings[9]
                , (android.widget.FrameLayout) bindings[10]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Must follow setRootTag and the field assignments so the scheduled rebind sees a complete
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
