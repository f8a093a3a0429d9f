/*
 * Wraps an already inflated root. mapBindings fills a seven-slot array from the view tree using
 * viewIdMap. The private constructor casts slots 1 to 6 to three text views, a pie chart and two
 * bar charts, and passes them in slot order to CapitalDetailBaseBinding. dirtyFlags is the only
 * state: the constructor sets it through invalidateAll and executeBindings clears it, since no
 * variables are bound.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout fragment_capital_detail_chart (tag layout/fragment_capital_detail_chart_0); slot 0 is the root.
 */
public class CapitalDetailBinding extends CapitalDetailBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Gives the slot each id lands in. The casts in the private constructor depend on this
     * numbering, so a renumbered entry would hand the wrong view to the base constructor or fail
     * its cast.
     */
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.unit_left_text, 1);
        viewIdMap.put(R.id.unit_right_text, 2);
        viewIdMap.put(R.id.buy_sell_title, 3);
        viewIdMap.put(R.id.buy_sell_pie_chart, 4);
        viewIdMap.put(R.id.capital_flow_chart, 5);
        viewIdMap.put(R.id.capital_flow_detail, 6);
    }

    /**
     * -1 sets every bit before construction. invalidateAll narrows it to 0x1 and executeBindings
     * drops it to 0, so hasPendingBindings reads true from construction until the first bind.
     */
    private long dirtyFlags = -1;

    public CapitalDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }

    private CapitalDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (com.obtato.zytg.view.widget.PieChartView) bindings[4]
                , (com.obtato.zytg.view.widget.widget.CapitalDetailNegativeBarChart) bindings[5]
                , (com.obtato.zytg.view.widget.widget.CapitalDetailHorizontalBarChart) bindings[6]);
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
