/*
 * Maps eleven views of the record list layout into the TrainRecordBinding fields. The public
 * constructor collects them by id with mapBindings, and the private constructor casts each slot to
 * its widget type and passes them on in slot order. It then clears the root's tag, attaches itself
 * to the root and schedules a rebind. The layout has no variables, so invalidateAll sets the dirty
 * flag and executeBindings clears it without binding anything else.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout fragment_tran_record (tag layout/fragment_tran_record_0); slot 0 is the root. It hands the views its screen reads
 * to TrainRecordBinding.
 */
public class RecordListBindingImpl extends TrainRecordBinding {

    /**
     * Keys are view ids and values are slots 1 to 11, in the same order as the superclass
     * constructor's arguments. Changing a number here means changing the matching cast below.
     */
    private static final android.util.SparseIntArray viewIndexes;
    static {
        viewIndexes = new android.util.SparseIntArray();
        viewIndexes.put(R.id.title_header, 1);
        viewIndexes.put(R.id.first_column_header, 2);
        viewIndexes.put(R.id.second_column_header, 3);
        viewIndexes.put(R.id.third_column_header, 4);
        viewIndexes.put(R.id.time_sort_label, 5);
        viewIndexes.put(R.id.time_sort_icon, 6);
        viewIndexes.put(R.id.profit_sort_label, 7);
        viewIndexes.put(R.id.profit_sort_icon, 8);
        viewIndexes.put(R.id.empty_view, 9);
        viewIndexes.put(R.id.refresh_layout, 10);
        viewIndexes.put(R.id.recycler_view, 11);
    }

    private long dirtyFlags = -1;

    public RecordListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has 12 slots: the root at 0 plus the eleven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, viewIndexes));
    }

    private RecordListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the widget in the layout. For example, slot 6 (time_sort_icon) must
        // be an ImageView, or a ClassCastException is thrown here.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.LinearLayout) bindings[9]
                , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[10]
                , (androidx.recyclerview.widget.RecyclerView) bindings[11]);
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
            dirtyFlags = 0;
        }
    }
}
