/*
 * Shows each plate rank entry as a row with its block name and its average rise as a signed,
 * colored percentage, and passes row clicks to an optional listener. The base quick adapter
 * inflates the item layout given to its constructor and calls convert for each position, and
 * convert hands off to bindBlackItem. The listener field is read only when a click happens, so
 * setting it after rows are bound still takes effect.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.entity.dz.PlateRankEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.recycler.MultipleViewHolder;
import com.zy.core.app.AppContext;

/**
 * Every item is a PlateRankEntity, and every holder a MultipleViewHolder (the holder type named
 * here is the one the adapter creates).
 */
public class BlacksAdapter extends BaseQuickAdapter<PlateRankEntity, MultipleViewHolder> {
    public BlacksAdapter(Context context) {
        super(R.layout.item_stock_details_blacks);
    }


    @Override
    protected void convert(MultipleViewHolder holder, PlateRankEntity item) {
        bindBlackItem(holder, item);
    }


    protected void bindBlackItem(MultipleViewHolder holder, final PlateRankEntity entity) {
        holder.setText(R.id.blacks_title, entity.getBlockName());

        // A NaN rise becomes "--". Any other rise is multiplied by 100 and passed to
        // QuoteUtils.getPrice with 2, so a rise of 0.0123 is scaled to 1.23 before it is turned
        // into text.
        final String rises = !(Double.isNaN(entity.getAvgRise())) ? String.valueOf(QuoteUtils.getPrice(entity.getAvgRise() * 100, 2)) : "--";
        // A positive value is shown in red with a "+" added. A negative value is shown in green,
        // and its own minus sign comes through the text. Zero and "--" go to the gray branch,
        // which makes "--" show as "--%".
        if (!"--".equals(rises) && Double.parseDouble(rises) > 0) {
            holder.setTextColor(R.id.blacks_text, AppContext.getContext().getResources().getColor(R.color.color_red));
            holder.setText(R.id.blacks_text, "+" + rises + "%");
        } else if (!"--".equals(rises) && Double.parseDouble(rises) < 0) {
            holder.setTextColor(R.id.blacks_text, AppContext.getContext().getResources().getColor(R.color.color_green));
            holder.setText(R.id.blacks_text, rises + "%");
        } else {
            holder.setTextColor(R.id.blacks_text, AppContext.getContext().getResources().getColor(R.color.black6));
            holder.setText(R.id.blacks_text, rises + "%");
        }

        // Rows are recycled, so the listener is set again on every bind. Each listener captures
        // the entity for its current row.
        holder.getView(R.id.itme_blacks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onBlackClick(entity, view);
                }
                // The click is passed to analytics tracking whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    //监听
    private OnBlackClickListener clickListener;


    public void setOnBlackClickListener(OnBlackClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * The entity is passed as the PlateRankEntity that was bound to the row that was clicked.
     */
    public interface OnBlackClickListener {
        void onBlackClick(Object entity, View view);
    }


}
