/*
 * Builds the quote-date sheet binding from an inflated root. The calendar and close icon are found
 * through the id map, collected with the root into three slots and cast into the base class.
 * Because no variables or observed fields exist, the dirty flag only says whether executeBindings
 * is still due.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout fragment_bottom_block_quote_date (tag layout/fragment_bottom_block_quote_date_0); slot 0 is the root.
 */
public class CalendarSheetBinding extends CalendarSheetBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap;

    static {
        // Slot numbers start at 1 because mapBindings reserves slot 0 for the root.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.calendar, 1);
        viewIdMap.put(R.id.close_icon, 2);
    }

    private long dirtyFlags = -1;

    public CalendarSheetBinding(DataBindingComponent bindingComponent, View root) {
        // The array size is 3, one more than the two mapped ids. A size smaller than the highest
        // slot would leave no room for close_icon at index 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private CalendarSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.CalendarView) bindings[1]
                , (android.widget.ImageView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so the binding can be retrieved from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Held under the instance lock, like the read in hasPendingBindings and the reset in
            // executeBindings.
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
        // Accepts every variable id without keeping the value.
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
