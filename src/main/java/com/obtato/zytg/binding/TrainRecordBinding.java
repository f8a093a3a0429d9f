/*
 * Declares the eleven views of the fragment_tran_record layout as final public fields: four header
 * labels, a label and an icon for each of two sort columns, the empty notice, the refresh layout
 * and the list. Instances exist only through a subclass, which finds the views and passes them
 * through the protected constructor. The class itself has no binding logic.
 */
package com.obtato.zytg.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obtato.zytg.prod.R;

/**
 * Binding base of layout fragment_tran_record: the column headers, the two sort columns, the empty notice and the records list.
 */
public abstract class TrainRecordBinding extends ViewDataBinding {
    public final android.widget.TextView titleHeader;
    public final android.widget.TextView firstColumnHeader;
    public final android.widget.TextView secondColumnHeader;
    public final android.widget.TextView thirdColumnHeader;
    /**
     * The time and profit sort columns each pair a TextView label with an ImageView icon.
     */
    public final android.widget.TextView timeSortLabel;
    public final android.widget.ImageView timeSortIcon;
    public final android.widget.TextView profitSortLabel;
    public final android.widget.ImageView profitSortIcon;
    public final android.widget.LinearLayout emptyView;
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Eight of the eleven view parameters are TextView or ImageView. A caller that swaps two of
     * the same type still compiles but wires each field to the wrong view, so the argument order
     * must follow the field list.
     */
    protected TrainRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView titleHeader
            , android.widget.TextView firstColumnHeader
            , android.widget.TextView secondColumnHeader
            , android.widget.TextView thirdColumnHeader
            , android.widget.TextView timeSortLabel
            , android.widget.ImageView timeSortIcon
            , android.widget.TextView profitSortLabel
            , android.widget.ImageView profitSortIcon
            , android.widget.LinearLayout emptyView
            , com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout
            , androidx.recyclerview.widget.RecyclerView recyclerView) {
        // The superclass gets the root and local field count before any field is assigned, as Java
        // requires.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleHeader = titleHeader;
        this.firstColumnHeader = firstColumnHeader;
        this.secondColumnHeader = secondColumnHeader;
        this.thirdColumnHeader = thirdColumnHeader;
        this.timeSortLabel = timeSortLabel;
        this.timeSortIcon = timeSortIcon;
        this.profitSortLabel = profitSortLabel;
        this.profitSortIcon = profitSortIcon;
        this.emptyView = emptyView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }
}
