/*
 * Builds ActivitySettlementBinding's fourteen view fields from an inflated tree and keeps the
 * data-binding dirty flag. mapBindings sorts views into a fifteen-slot array by viewIndexes. The
 * private constructor casts slots 1 to 14 in the order the superclass constructor takes them. Then
 * the root is retagged and a first rebind is requested, and that rebind only clears the flag.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout activity_setlement (tag layout/activity_setlement_0); slot 0 is the root. It hands the views its screen reads
 * to ActivitySettlementBinding.
 */
public class StockDetailBindingImpl extends ActivitySettlementBinding {

    private static final android.util.SparseIntArray viewIndexes;
    static {
        viewIndexes = new android.util.SparseIntArray();
        // The slot numbers must match the cast order in the private constructor. title_bar is slot
        // 1 and becomes the ZyTitleBar argument; action_button is slot 14 and becomes the last
        // TextView.
        viewIndexes.put(R.id.title_bar, 1);
        viewIndexes.put(R.id.result_image, 2);
        viewIndexes.put(R.id.profit_text, 3);
        viewIndexes.put(R.id.win_rate_text, 4);
        viewIndexes.put(R.id.stock_name_text, 5);
        viewIndexes.put(R.id.stock_code_text, 6);
        viewIndexes.put(R.id.training_date_text, 7);
        viewIndexes.put(R.id.video_layout, 8);
        viewIndexes.put(R.id.video_cover_image, 9);
        viewIndexes.put(R.id.course_title_text, 10);
        viewIndexes.put(R.id.dictum_layout, 11);
        viewIndexes.put(R.id.daily_dictum_text, 12);
        viewIndexes.put(R.id.review_button, 13);
        viewIndexes.put(R.id.action_button, 14);
    }

    private long dirtyFlags = -1;

    public StockDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, viewIndexes));
    }

    private StockDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast throws ClassCastException if the layout gives that id a view of another type.
        super(bindingComponent, root, 0
                , (com.obtato.zytg.view.widget.titlebar.ZyTitleBar) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be found from the view later; the root's
        // plain layout tag was cleared just before.
        setRootTag(root);
        // Runs last, after every field is set, so the scheduled rebind sees a fully built binding.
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
