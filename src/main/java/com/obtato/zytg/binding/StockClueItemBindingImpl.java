/*
 * Fills StockClueItemBinding for one clue row. The public constructor runs mapBindings over the
 * row, and the private one casts slots 1 to 5 to four TextViews and a View in the superclass's
 * order. It then clears the root tag, attaches itself to the root and queues a rebind. With no
 * variables or observed fields, executeBindings only marks the binding clean.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout item_stock_mainclue (tag layout/item_stock_mainclue_0); slot 0 is the root. It hands the views its screen reads
 * to StockClueItemBinding.
 */
public class StockClueItemBindingImpl extends StockClueItemBinding {

    private static final android.util.SparseIntArray viewIndexes;
    static {
        viewIndexes = new android.util.SparseIntArray();
        viewIndexes.put(R.id.tv_time_day, 1);
        viewIndexes.put(R.id.tv_time_year, 2);
        viewIndexes.put(R.id.view_line, 3);
        viewIndexes.put(R.id.tv_module_title, 4);
        viewIndexes.put(R.id.tv_content, 5);
    }

    private long dirtyFlags = -1;

    public StockClueItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has six slots: the root at 0 plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIndexes));
    }

    private StockClueItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view missing from the layout leaves its slot null. Casting null does not throw, so
        // that null is stored in the field instead of failing here.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]);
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

    /**
     * Returns false for every field id, so observable changes never trigger a rebind.
     */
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
