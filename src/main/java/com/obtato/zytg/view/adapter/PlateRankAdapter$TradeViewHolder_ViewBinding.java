/*
 * Looks up the nine child views of a plate-rank row by resource id and stores them in the fields
 * of a PlateRankAdapter.TradeViewHolder, then sets those fields back to null in unbind. The
 * constructor does all binding at once. Unbind works only once, because the first call drops the
 * held target and later calls find it null.
 */
package com.obtato.zytg.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.optionrecyclerview.TableScrollView;

public class PlateRankAdapter$TradeViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; set to null by the first unbind, which marks these bindings as cleared.
     */
    private PlateRankAdapter.TradeViewHolder target;

    /**
     * Each Utils.findRequiredViewAsType call fails with an exception naming the field if the id is
     * absent from the source view or the view has another class, so a row layout missing any of
     * these ids cannot be bound.
     */
    public PlateRankAdapter$TradeViewHolder_ViewBinding(PlateRankAdapter.TradeViewHolder target, View source) {
        this.target = target;

        target.tv_stock_name = Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'tv_stock_name'", TextView.class);
        target.tvChangeRate = Utils.findRequiredViewAsType(source, R.id.tvChangeRate, "field 'tvChangeRate'", TextView.class);
        target.tvRiseFall = Utils.findRequiredViewAsType(source, R.id.tvRiseFall, "field 'tvRiseFall'", TextView.class);
        target.tvLeadingStock = Utils.findRequiredViewAsType(source, R.id.tvLeadingStock, "field 'tvLeadingStock'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
        target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tvVolume, "field 'tvVolume'", TextView.class);
        target.tvAmplitude = Utils.findRequiredViewAsType(source, R.id.tvAmplitude, "field 'tvAmplitude'", TextView.class);
        // The row root must be a RelativeLayout and the table a TableScrollView, matching the
        // holder's declared field types.
        target.ll_content_root = Utils.findRequiredViewAsType(source, R.id.ll_content_root, "field 'll_content_root'", RelativeLayout.class);
        target.table_content = Utils.findRequiredViewAsType(source, R.id.table_content, "field 'table_content'", TableScrollView.class);
    }

    @Override
    public void unbind() {
        PlateRankAdapter.TradeViewHolder target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_stock_name = null;
        target.tvChangeRate = null;
        target.tvRiseFall = null;
        target.tvLeadingStock = null;
        target.tvAmount = null;
        target.tvVolume = null;
        target.tvAmplitude = null;
        target.ll_content_root = null;
        target.table_content = null;
    }
}
