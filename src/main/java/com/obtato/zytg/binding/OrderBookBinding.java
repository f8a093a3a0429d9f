/*
 * Maps the landscape five-range layout's forty TextViews into FiveRangeLandscapeBinding. The
 * layout has sell, buy, ask and bid groups, each with prices 1 to 5 and volumes 1 to 5. The public
 * constructor has mapBindings place each view in the slot given by viewIdMap. The private one
 * casts slots 1 to 40 to TextView and passes them to the superclass in slot order, then tags the
 * root with this binding and schedules a rebind. No data is bound, so the rebind pass only clears
 * the dirty flag, and the text is set by whatever code holds the fields.
 */
package com.obtato.zytg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding of layout fragment_five_range_landscape (tag layout/fragment_five_range_landscape_0); slot 0 is the root.
 */
public class OrderBookBinding extends FiveRangeLandscapeBinding {

    /**
     * With null, no include is resolved through IncludedLayouts; every captured view comes from
     * viewIdMap.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // sell_priceN sits in slot N and sell_volumeN in slot N+5; for example, sell_volume3 goes
        // to 8.
        viewIdMap.put(R.id.sell_price1, 1);
        viewIdMap.put(R.id.sell_price2, 2);
        viewIdMap.put(R.id.sell_price3, 3);
        viewIdMap.put(R.id.sell_price4, 4);
        viewIdMap.put(R.id.sell_price5, 5);
        viewIdMap.put(R.id.sell_volume1, 6);
        viewIdMap.put(R.id.sell_volume2, 7);
        viewIdMap.put(R.id.sell_volume3, 8);
        viewIdMap.put(R.id.sell_volume4, 9);
        viewIdMap.put(R.id.sell_volume5, 10);
        // The buy ids repeat the pattern offset by 10: buy_priceN goes to 10+N and buy_volumeN to
        // 15+N, so buy_price2 is 12.
        viewIdMap.put(R.id.buy_price1, 11);
        viewIdMap.put(R.id.buy_price2, 12);
        viewIdMap.put(R.id.buy_price3, 13);
        viewIdMap.put(R.id.buy_price4, 14);
        viewIdMap.put(R.id.buy_price5, 15);
        viewIdMap.put(R.id.buy_volume1, 16);
        viewIdMap.put(R.id.buy_volume2, 17);
        viewIdMap.put(R.id.buy_volume3, 18);
        viewIdMap.put(R.id.buy_volume4, 19);
        viewIdMap.put(R.id.buy_volume5, 20);
        // The ask ids start at 21: ask_priceN goes to 20+N and ask_volumeN to 25+N, so ask_volume5
        // is 30.
        viewIdMap.put(R.id.ask_price1, 21);
        viewIdMap.put(R.id.ask_price2, 22);
        viewIdMap.put(R.id.ask_price3, 23);
        viewIdMap.put(R.id.ask_price4, 24);
        viewIdMap.put(R.id.ask_price5, 25);
        viewIdMap.put(R.id.ask_volume1, 26);
        viewIdMap.put(R.id.ask_volume2, 27);
        viewIdMap.put(R.id.ask_volume3, 28);
        viewIdMap.put(R.id.ask_volume4, 29);
        viewIdMap.put(R.id.ask_volume5, 30);
        // The bid ids close the table: bid_priceN goes to 30+N and bid_volumeN to 35+N, so
        // bid_volume5 takes the highest slot, 40.
        viewIdMap.put(R.id.bid_price1, 31);
        viewIdMap.put(R.id.bid_price2, 32);
        viewIdMap.put(R.id.bid_price3, 33);
        viewIdMap.put(R.id.bid_price4, 34);
        viewIdMap.put(R.id.bid_price5, 35);
        viewIdMap.put(R.id.bid_volume1, 36);
        viewIdMap.put(R.id.bid_volume2, 37);
        viewIdMap.put(R.id.bid_volume3, 38);
        viewIdMap.put(R.id.bid_volume4, 39);
        viewIdMap.put(R.id.bid_volume5, 40);
    }

    private long dirtyFlags = -1;

    public OrderBookBinding(DataBindingComponent bindingComponent, View root) {
        // 41 is the root slot 0 plus 40 text views; the count has to stay one above the highest
        // slot in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, includedLayouts, viewIdMap));
    }

    private OrderBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 40 go to the superclass in order, so its TextView parameters must follow the
        // same numbering. A view of another class under one of these ids throws ClassCastException
        // here, and an id missing from the layout leaves its argument null.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[38]
                , (android.widget.TextView) bindings[39]
                , (android.widget.TextView) bindings[40]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // The rebind is scheduled outside the lock and later runs executeBindings; while one is
        // already pending, another call does not queue a second pass.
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
            // With nothing bound, clearing the flag is the whole pass; hasPendingBindings then
            // reports false until invalidateAll runs again.
            dirtyFlags = 0;
        }
    }
}
