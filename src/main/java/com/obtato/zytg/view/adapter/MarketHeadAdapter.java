/*
 * A RecyclerView adapter that shows PlateInfoEntity items as rows. Each row has a block name, an
 * average rise as a coloured percentage, a stock name, and a price with its change rate. All
 * positions use one layout, and the overridden create and bind methods delegate to public
 * createHeadViewHolder and bindHeadViewHolder. A click on a row's root view goes to an optional
 * OnPlateClickListener with the whole list, the clicked plate and its position.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.entity.dz.PlateInfoEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class MarketHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context                 context;
    private LayoutInflater          inflater;
    private List<PlateInfoEntity>   plates  = new ArrayList<>();
    private OnPlateClickListener                listener;

    public MarketHeadAdapter(Context context, List<PlateInfoEntity> plates) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The caller's list replaces the field default and is kept by reference. Item count and
        // binding read it directly.
        this.plates = plates;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHeadViewHolder(parent, viewType);
    }

    public MarketHeadViewHolder createHeadViewHolder(ViewGroup parent, int viewType) {
        return new MarketHeadViewHolder(inflater.inflate(R.layout.item_market_head, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHeadViewHolder.
        bindHeadViewHolder((MarketHeadViewHolder) holder, position);
    }

    public void bindHeadViewHolder(MarketHeadViewHolder holder, final int position) {
        final PlateInfoEntity plate = plates.get(position);

        // Each bind sets a new click handler that captures this row's plate and position at bind
        // time. The listener field is read only when the click happens, so a listener set after
        // binding still receives clicks.
        holder.root_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlateClick(plates, plate, position);
                }
                // Click tracking runs whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // An empty name clears the view, so no text from a previous row remains.
        if(!CheckUtil.isEmpty(plate.getBlockName())) {
            holder.class_name_tv.setText(plate.getBlockName());
        } else {
            holder.class_name_tv.setText("");
        }
        // avgRise is scaled by 100 before QuoteUtils.getPrice with 2. The resulting string is
        // parsed back to choose colour and sign. If it yields 1.23, the text is "+1.23%" in
        // color_E0373B.
        String avgRiseText = String.valueOf(QuoteUtils.getPrice(plate.getAvgRise() * 100.0, 2));
        if (Double.parseDouble(avgRiseText) > 0) {
            holder.range_tv.setTextColor(context.getResources().getColor(R.color.color_E0373B));
            holder.range_tv.setText("+"+avgRiseText+"%");

        } else if (Double.parseDouble(avgRiseText) < 0) {
            holder.range_tv.setTextColor(context.getResources().getColor(R.color.color_119655));
            holder.range_tv.setText(avgRiseText+"%");
        } else {
            holder.range_tv.setTextColor(context.getResources().getColor(R.color.black6));
            holder.range_tv.setText(avgRiseText+"%");
        }

        if(!CheckUtil.isEmpty(plate.getStrName())){
            holder.stock_name_tv.setText(plate.getStrName());
        } else {
            holder.stock_name_tv.setText("");
        }

        // An empty change rate shows "-- --" and the price is not shown.
        if (CheckUtil.isEmpty(plate.getChangeRate())) {
            holder.current_price_tv.setText("-- --");
        } else {
            // The rate is parsed through its string form to pick the separator. Price 10.5 with
            // rate 2.1 gives "10.5  +2.1%", and rate -1.3 gives "10.5 -1.3%".
            if (Double.parseDouble("" + plate.getChangeRate()) >0) {
                holder.current_price_tv.setText(plate.getPrice() + "  +" + plate.getChangeRate() + "%");
            } else {
                holder.current_price_tv.setText(plate.getPrice() + " " + plate.getChangeRate() + "%");
            }
        }
    }

    @Override
    public int getItemCount() {
        return plates.size();
    }


    static class MarketHeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.class_name_tv)
        TextView class_name_tv;

        @BindView(R.id.range_tv)
        TextView range_tv;

        @BindView(R.id.stock_name_tv)
        TextView stock_name_tv;

        @BindView(R.id.current_price_tv)
        TextView current_price_tv;

        @BindView(R.id.root_rl)
        LinearLayout root_rl;

        public MarketHeadViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Receives the full plate list as well as the clicked item and its position.
     */
    public interface OnPlateClickListener {
        void onPlateClick(List<PlateInfoEntity> list, PlateInfoEntity plateInfoEntity, int position);
    }

    public void setOnPlateClickListener(OnPlateClickListener listener) {
        // Passing null stops click callbacks, because the click handler checks for null first.
        this.listener = listener;
    }
}
