/*
 * Shows a ranked list of plate entries in a RecyclerView, one row per PlateInfoEntity, with change
 * rate, rise/fall counts, leading stock, amount, volume and amplitude. setData copies the caller's
 * entries into the adapter's own list and refreshes the view. RecyclerView then calls
 * onCreateViewHolder and onBindViewHolder, which hand off to createTradeViewHolder and
 * bindTradeRow. Taps on a row or on its table header go to the one OnPlateClickListener set
 * through setPlateClickListener; while none is set, header taps are ignored and row taps are only
 * tracked.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.entity.dz.PlateInfoEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.widget.optionrecyclerview.TableScrollView;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 板块榜单 adapter
 */
public class PlateRankAdapter extends RecyclerView.Adapter {
    /**
     * May be null; every click path checks it before calling.
     */
    private OnPlateClickListener listener;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter and never replaced, only cleared and refilled, so the list returned by
     * getData keeps reflecting later setData calls.
     */
    private List<PlateInfoEntity> plates = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // There is only one view type, so every holder here comes from createTradeViewHolder and
        // the cast holds.
        bindTradeRow((TradeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTradeViewHolder(parent, viewType);
    }

    public PlateRankAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the rows until
     * setData is called again; a null argument throws from addAll after the old rows were already
     * cleared.
     */
    public void setData(List<PlateInfoEntity> plates) {
        this.plates.clear();
        this.plates.addAll(plates);
        notifyDataSetChanged();
    }

    public List<PlateInfoEntity> getData() {
        return plates;
    }

    public TradeViewHolder createTradeViewHolder(ViewGroup parent, int viewType) {
        return new TradeViewHolder(inflater.inflate(R.layout.plate_rank_table_group_content_item, parent, false));
    }

    /**
     * plate and position are captured by the click listeners below, so a tap reports the entry and
     * position this holder had when it was last bound.
     */
    public void bindTradeRow(final TradeViewHolder holder, final int position) {
        final PlateInfoEntity plate = plates.get(position);

        // An empty name clears the text the recycled row already shows. The same applies to
        // the leading stock name.
        if (!CheckUtil.isEmpty(plate.getBlockName())) {
            holder.tv_stock_name.setText(plate.getBlockName());
        } else {
            holder.tv_stock_name.setText("");
        }

        // avgRise is scaled by 100 into a percent before QuoteUtils.getPrice formats it to 2
        // places; for example 0.0123 becomes 1.23 before formatting. The resulting string is
        // parsed back to a double to choose the colour.
        String price = String.valueOf(QuoteUtils.getPrice(plate.getAvgRise() * 100, 2));
        // Positive values are red, negative green, and zero uses black6; every branch appends "%".
        if (Double.parseDouble(price) > 0.0) {
            holder.tvChangeRate.setTextColor(context.getResources().getColor(R.color.red));
            holder.tvChangeRate.setText(price + "%");
        } else if (Double.parseDouble(price) < 0.0) {
            holder.tvChangeRate.setTextColor(context.getResources().getColor(R.color.green));
            holder.tvChangeRate.setText(price + "%");
        } else {
            holder.tvChangeRate.setText(price + "%");
            holder.tvChangeRate.setTextColor(context.getResources().getColor(R.color.black6));
        }

        int riseCount = plate.getRiseCounts();
        int fallCount = plate.getFallCounts();
        // For example, 12 rising and 3 falling members show as "12/3".
        holder.tvRiseFall.setText(riseCount + "/" + fallCount);

        if (!CheckUtil.isEmpty(plate.getStrName())) {
            holder.tvLeadingStock.setText(plate.getStrName());
        } else {
            holder.tvLeadingStock.setText("");
        }

        // The market flag and the number_unit string array are passed to QuoteUtils so amount and
        // volume are scaled with market-specific units.
        boolean isHKMarket = Stocks.isHKMarket(plate.getMarket());
        String[] units = context.getResources().getStringArray(R.array.number_unit);
        String amount = QuoteUtils.getAmount(plate.getTotalAmount(), 2, isHKMarket, units);
        holder.tvAmount.setText(amount);
        // The total quantity first goes through getVolume with 100L, and that result is then
        // formatted with 2 decimals and the same units.
        String volume = QuoteUtils.getVolume(QuoteUtils.getVolume(plate.getTotalQty(), 100L), 2, isHKMarket, units);
        holder.tvVolume.setText(volume);
        // A NaN amplitude shows "--"; any other value is scaled to a percent the same way as the
        // change rate.
        if (!Double.isNaN(plate.getAmplitude())) {
            String amplitude = QuoteUtils.getValueWithPercent(plate.getAmplitude() * 100, 2);
            holder.tvAmplitude.setText(amplitude);
        } else {
            holder.tvAmplitude.setText("--");
        }

        // The row's table runs in header mode. A tap on header cell 2 opens the plate through
        // onPlateClick, and a tap on any other cell reports a row click.
        holder.table_content.setIsHeader(true);
        holder.table_content.setOnHaderItemClickListener(new TableScrollView.HeaderItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (listener == null) return;
                if (pos == 2) {
                    listener.onPlateClick(plate);
                } else {
                    // briefly highlight the row while the click is handled
                    holder.ll_content_root.setSelected(true);
                    listener.onPlateRowClick(plates, plate, position);
                    // The selection is cleared 100 ms later on the app's shared handler, acting on
                    // whichever row this holder shows at that moment.
                    AppContext.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.ll_content_root.setSelected(false);
                        }
                    }, 100);
                }
            }

            @Override
            public void onItemLongClick(int pos) {
            }
        });


        // A tap on the row root reports the row click when a listener is set and is passed to the
        // analytics click tracker in every case.
        holder.ll_content_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlateRowClick(plates, plate, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return plates.size();
    }

    public void setPlateClickListener(OnPlateClickListener listener) {
        this.listener = listener;
    }

    /**
     * The second argument of onPlateRowClick carries the tapped plate, and the list passed is the
     * adapter's own live list.
     */
    public interface OnPlateClickListener {
        void onPlateRowClick(List<PlateInfoEntity> data, PlateInfoEntity news, int position);

        void onPlateClick(PlateInfoEntity plate);
    }


    /**
     * The binding class fills these fields during ButterKnife.bind in the constructor.
     */
    static class TradeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_stock_name)
        TextView tv_stock_name;
        @BindView(R.id.tvChangeRate)
        TextView tvChangeRate;
        @BindView(R.id.tvRiseFall)
        TextView tvRiseFall;
        @BindView(R.id.tvLeadingStock)
        TextView tvLeadingStock;
        @BindView(R.id.tvAmount)
        TextView tvAmount;
        @BindView(R.id.tvVolume)
        TextView tvVolume;
        @BindView(R.id.tvAmplitude)
        TextView tvAmplitude;
        @BindView(R.id.ll_content_root)
        RelativeLayout ll_content_root;
        @BindView(R.id.table_content)
        TableScrollView table_content;



        public TradeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
