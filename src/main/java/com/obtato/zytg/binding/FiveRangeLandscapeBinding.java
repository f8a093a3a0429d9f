/*
 * Holds forty TextView references for one layout, in eight groups of five numbered views:
 * sellPrice, sellVolume, buyPrice, buyVolume, askPrice, askVolume, bidPrice and bidVolume. A
 * subclass finds the views and passes them to the constructor, which stores each one in the field
 * of the same name. All fields are final, so nothing writes them after that, and screens read the
 * views through these public fields.
 */
package com.obtato.zytg.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_five_range_landscape: the views its screen reads. The subclass OrderBookBinding supplies them.
 */
public abstract class FiveRangeLandscapeBinding extends ViewDataBinding {
    /**
     * There is no array or list of these views, so code that fills the five rows names each
     * numbered field directly; the suffix runs 1 to 5 in every group.
     */
    public final android.widget.TextView sellPrice1;
    public final android.widget.TextView sellPrice2;
    public final android.widget.TextView sellPrice3;
    public final android.widget.TextView sellPrice4;
    public final android.widget.TextView sellPrice5;
    public final android.widget.TextView sellVolume1;
    public final android.widget.TextView sellVolume2;
    public final android.widget.TextView sellVolume3;
    public final android.widget.TextView sellVolume4;
    public final android.widget.TextView sellVolume5;
    /**
     * The buy groups repeat the same 1 to 5 numbering; like every field here they keep the view
     * handed in at construction for the binding's whole lifetime.
     */
    public final android.widget.TextView buyPrice1;
    public final android.widget.TextView buyPrice2;
    public final android.widget.TextView buyPrice3;
    public final android.widget.TextView buyPrice4;
    public final android.widget.TextView buyPrice5;
    public final android.widget.TextView buyVolume1;
    public final android.widget.TextView buyVolume2;
    public final android.widget.TextView buyVolume3;
    public final android.widget.TextView buyVolume4;
    public final android.widget.TextView buyVolume5;
    public final android.widget.TextView askPrice1;
    public final android.widget.TextView askPrice2;
    public final android.widget.TextView askPrice3;
    public final android.widget.TextView askPrice4;
    public final android.widget.TextView askPrice5;
    public final android.widget.TextView askVolume1;
    public final android.widget.TextView askVolume2;
    public final android.widget.TextView askVolume3;
    public final android.widget.TextView askVolume4;
    public final android.widget.TextView askVolume5;
    public final android.widget.TextView bidPrice1;
    public final android.widget.TextView bidPrice2;
    public final android.widget.TextView bidPrice3;
    public final android.widget.TextView bidPrice4;
    public final android.widget.TextView bidPrice5;
    public final android.widget.TextView bidVolume1;
    public final android.widget.TextView bidVolume2;
    public final android.widget.TextView bidVolume3;
    public final android.widget.TextView bidVolume4;
    public final android.widget.TextView bidVolume5;

    /**
     * Takes the forty views positionally, after the base arguments, in the same order as the field
     * declarations. Every view parameter is a TextView, so passing two in the wrong order still
     * compiles and puts text in the wrong place. For example, swapping the 5th and 6th view
     * arguments would store the view meant for sellVolume1 in sellPrice5.
     */
    protected FiveRangeLandscapeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView sellPrice1
            , android.widget.TextView sellPrice2
            , android.widget.TextView sellPrice3
            , android.widget.TextView sellPrice4
            , android.widget.TextView sellPrice5
            , android.widget.TextView sellVolume1
            , android.widget.TextView sellVolume2
            , android.widget.TextView sellVolume3
            , android.widget.TextView sellVolume4
            , android.widget.TextView sellVolume5
            , android.widget.TextView buyPrice1
            , android.widget.TextView buyPrice2
            , android.widget.TextView buyPrice3
            , android.widget.TextView buyPrice4
            , android.widget.TextView buyPrice5
            , android.widget.TextView buyVolume1
            , android.widget.TextView buyVolume2
            , android.widget.TextView buyVolume3
            , android.widget.TextView buyVolume4
            , android.widget.TextView buyVolume5
            , android.widget.TextView askPrice1
            , android.widget.TextView askPrice2
            , android.widget.TextView askPrice3
            , android.widget.TextView askPrice4
            , android.widget.TextView askPrice5
            , android.widget.TextView askVolume1
            , android.widget.TextView askVolume2
            , android.widget.TextView askVolume3
            , android.widget.TextView askVolume4
            , android.widget.TextView askVolume5
            , android.widget.TextView bidPrice1
            , android.widget.TextView bidPrice2
            , android.widget.TextView bidPrice3
            , android.widget.TextView bidPrice4
            , android.widget.TextView bidPrice5
            , android.widget.TextView bidVolume1
            , android.widget.TextView bidVolume2
            , android.widget.TextView bidVolume3
            , android.widget.TextView bidVolume4
            , android.widget.TextView bidVolume5) {
        // The base constructor gets the component, root and local field count unchanged and runs
        // before any field below is set, so anything it calls would still see these fields as
        // null.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment copies one parameter to the field of the same name; a null argument is
        // stored as null with no check, and a screen reading that field would get null.
        this.sellPrice1 = sellPrice1;
        this.sellPrice2 = sellPrice2;
        this.sellPrice3 = sellPrice3;
        this.sellPrice4 = sellPrice4;
        this.sellPrice5 = sellPrice5;
        this.sellVolume1 = sellVolume1;
        this.sellVolume2 = sellVolume2;
        this.sellVolume3 = sellVolume3;
        this.sellVolume4 = sellVolume4;
        this.sellVolume5 = sellVolume5;
        this.buyPrice1 = buyPrice1;
        this.buyPrice2 = buyPrice2;
        this.buyPrice3 = buyPrice3;
        this.buyPrice4 = buyPrice4;
        this.buyPrice5 = buyPrice5;
        this.buyVolume1 = buyVolume1;
        this.buyVolume2 = buyVolume2;
        this.buyVolume3 = buyVolume3;
        this.buyVolume4 = buyVolume4;
        this.buyVolume5 = buyVolume5;
        // The ask and bid groups follow the same five-per-group pattern as the sell and buy groups
        // above, so the forty parameters split into eight runs of five.
        this.askPrice1 = askPrice1;
        this.askPrice2 = askPrice2;
        this.askPrice3 = askPrice3;
        this.askPrice4 = askPrice4;
        this.askPrice5 = askPrice5;
        this.askVolume1 = askVolume1;
        this.askVolume2 = askVolume2;
        this.askVolume3 = askVolume3;
        this.askVolume4 = askVolume4;
        this.askVolume5 = askVolume5;
        this.bidPrice1 = bidPrice1;
        this.bidPrice2 = bidPrice2;
        this.bidPrice3 = bidPrice3;
        this.bidPrice4 = bidPrice4;
        this.bidPrice5 = bidPrice5;
        this.bidVolume1 = bidVolume1;
        this.bidVolume2 = bidVolume2;
        this.bidVolume3 = bidVolume3;
        this.bidVolume4 = bidVolume4;
        this.bidVolume5 = bidVolume5;
    }
}
