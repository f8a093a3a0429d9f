/*
 * Supplies StockIndexBaseBinding's twenty-three view fields from an inflated tree and runs a
 * dirty-flag cycle with nothing to bind. mapBindings places views in a twenty-four-slot array by
 * viewIdMap. The private constructor hands slots 1 to 23 to the superclass in order, retags the
 * root and requests the first rebind. That rebind's executeBindings only clears dirtyFlags.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout activity_training_page (tag layout/activity_training_page_0); slot 0 is the root.
 */
public class StockIndexBinding extends StockIndexBaseBinding {

    /**
     * A null IncludedLayouts makes mapBindings treat no child as an included binding.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Slot numbers follow the superclass parameter order. training_layout in slot 1 is passed
        // first, tv_low in slot 22 becomes tvLow, and title_bar in slot 23 is passed last.
        // Renumbering one entry without moving its cast breaks the match.
        viewIdMap.put(R.id.training_layout, 1);
        viewIdMap.put(R.id.detail_layout, 2);
        viewIdMap.put(R.id.tv_stock_name, 3);
        viewIdMap.put(R.id.tv_stock_code, 4);
        viewIdMap.put(R.id.tv_train_date, 5);
        viewIdMap.put(R.id.tv_access_name, 6);
        viewIdMap.put(R.id.tv_operation_count, 7);
        viewIdMap.put(R.id.magic_indicator, 8);
        viewIdMap.put(R.id.tv_settlement, 9);
        viewIdMap.put(R.id.tv_left_button, 10);
        viewIdMap.put(R.id.tv_right_button, 11);
        viewIdMap.put(R.id.tv_add_count, 12);
        viewIdMap.put(R.id.tv_kline_count, 13);
        viewIdMap.put(R.id.tv_profit, 14);
        viewIdMap.put(R.id.tv_profit_tip, 15);
        viewIdMap.put(R.id.lottie_profit_tip, 16);
        viewIdMap.put(R.id.tv_amount, 17);
        viewIdMap.put(R.id.tv_turnover_rate, 18);
        viewIdMap.put(R.id.tv_high, 19);
        viewIdMap.put(R.id.tv_close, 20);
        viewIdMap.put(R.id.tv_open, 21);
        viewIdMap.put(R.id.tv_low, 22);
        viewIdMap.put(R.id.title_bar, 23);
    }

    /**
     * Starts at -1 with all bits set, but the constructor's invalidateAll overwrites it with 1
     * before the constructor returns.
     */
    private long dirtyFlags = -1;

    public StockIndexBinding(DataBindingComponent bindingComponent, View root) {
        // 24 slots: index 0 for the root plus ids 1 to 23. A slot whose id is absent from the tree
        // stays null, and so does its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, includedLayouts, viewIdMap));
    }

    private StockIndexBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout, or construction fails with
        // ClassCastException; for example, slot 16 must hold a LottieAnimationView.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (com.airbnb.lottie.LottieAnimationView) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[22]
                , (com.obtato.zytg.view.widget.titlebar.ZyTitleBar) bindings[23]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Called last so the first rebind is scheduled only after every field is assigned.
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
