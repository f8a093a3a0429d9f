/*
 * Builds the block quote binding from an inflated root. Eight view ids are mapped to slots 1 to 8,
 * mapBindings collects them with the root into a nine-slot array, and the constructor casts each
 * slot into the base class in field order. No variables are bound, so the dirty flag only marks
 * that a rebind is pending.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout fragment_block_quote (tag layout/fragment_block_quote_0); slot 0 is the root.
 */
public class BlockBinding extends BlockQuoteBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Eight ids fill slots 1 to 8, and the casts in the constructor rely on exactly these numbers.
     */
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.block_quote_layout, 1);
        viewIdMap.put(R.id.first_layout, 2);
        viewIdMap.put(R.id.second_layout, 3);
        viewIdMap.put(R.id.third_layout, 4);
        viewIdMap.put(R.id.status_view, 5);
        viewIdMap.put(R.id.title_text, 6);
        viewIdMap.put(R.id.period_text, 7);
        viewIdMap.put(R.id.market_text, 8);
    }

    private long dirtyFlags = -1;

    public BlockBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots hold the root plus eight ids. For example, status_view fills slot 5, which
        // the constructor casts to StatusView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }

    private BlockBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.obtato.zytg.view.widget.blockquote.BlockQuoteGroupLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (com.obtato.zytg.view.widget.statusview.StatusView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]);
        ((View) bindings[0]).setTag(null);
        // Once the root's layout tag is cleared, the binding is stored on the root so the binding
        // can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Flag value 1 means a rebind is pending; it is set before requestRebind so the
            // scheduled pass sees pending work.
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
        // Every variable is reported as accepted and none is stored, since the class has no
        // variable fields.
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
