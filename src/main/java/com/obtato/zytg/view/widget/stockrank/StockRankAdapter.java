/*
 * Binds stock ranking rows in a RecyclerView by filling each holder's text views with formatted
 * quote fields from a SymbolBean and colouring the price and change fields by the sign of the
 * change. setItems replaces the list wholesale, and clearRange blanks part of it. Clicks on a row,
 * or on its scrolling table part, report the list and position to one registered listener. The
 * RecyclerView callbacks at the end only delegate to createStockViewHolder and bindViewHolder,
 * which do the actual work.
 */
package com.obtato.zytg.view.widget.stockrank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.entity.dz.StockRankEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.widget.optionrecyclerview.BaseOptionViewHolder;
import com.obtato.zytg.view.widget.optionrecyclerview.TableScrollView;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

public class StockRankAdapter extends RecyclerView.Adapter {
    private List<StockRankEntity.SymbolBean> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set only while clearRange's loop runs; while it is true, bindViewHolder leaves the views
     * untouched.
     */
    private boolean suppressBinding;
    private OnStockClickListener listener;

    public StockRankAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Calls cleanData on items from start (inclusive) to end (exclusive), then asks for those rows
     * to be rebound with end - start as the count, so clearRange(3, 7) refreshes four rows.
     * Requires 0 <= start <= end <= size, otherwise items.get throws.
     */
    public void clearRange(int start, int end) {
        suppressBinding = true;
        for (int i = start; i < end; i++) {
            items.get(i).cleanData();
        }
        suppressBinding = false;
        notifyItemRangeChanged(start, end - start);
    }

    /**
     * Keeps the given list itself, not a copy, so later changes made by the caller show up on the
     * next bind; a null list gives an item count of zero.
     */
    public void setItems(List<StockRankEntity.SymbolBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<StockRankEntity.SymbolBean> getItems() {
        return items;
    }

    public StockRankViewHolder createStockViewHolder(ViewGroup parent, int viewType) {
        return new StockRankViewHolder(
                inflater.inflate(R.layout.stock_rank_table_group_content_item, parent, false));
    }

    public void bindViewHolder(final StockRankViewHolder holder, final int position) {
        // Returns early while clearRange is cleaning items, so the holder keeps whatever it showed
        // before.
        if (suppressBinding) {
            return;
        }
        StockRankEntity.SymbolBean item = items.get(position);
        if (!CheckUtil.isEmpty(item.getName())) {
            holder.stockName.setText(item.getName());
        } else {
            holder.stockName.setText("--");
        }

        if (!CheckUtil.isEmpty(item.getCode())) {
            holder.stockCode.setText(item.getCode());
        } else {
            holder.stockCode.setText("--");
        }

        // A NaN price shows a dash, and a price of exactly zero falls back to the last close so
        // the row still shows a value.
        if (!Double.isNaN(item.getNow())) {
            if (item.getNow() == 0) {
                holder.price.setText(QuoteUtils.getPrice(item.getLastclose(), 2));
            } else {
                holder.price.setText(QuoteUtils.getPrice(item.getNow(), 2));
            }

        } else {
            holder.price.setText("--");
        }

        // The helper's result is scaled by 100 before display, so 0.0123 becomes 1.23 and gets a
        // leading plus; negatives carry their own minus, and zero prints without a sign.
        double chg = QuoteUtils.getChangPercent(item.getNow(), item.getLastclose());
        chg = chg * 100;
        if (!Double.isNaN(chg)) {
            if (chg > 0) {
                holder.changeRate.setText("+" + QuoteUtils.getPrice(chg, 2) + "%");
            } else if (chg < 0) {
                holder.changeRate.setText(QuoteUtils.getPrice(chg, 2) + "%");
            } else {
                holder.changeRate.setText(QuoteUtils.getPrice(chg, 2) + "%");
            }
        } else {
            holder.changeRate.setText("--");
        }
        String chg2 = QuoteUtils.getWithSign(item.getChange(context), 2);
        if (!CheckUtil.isEmpty(chg2)) {
            holder.changeValue.setText(chg2);
        } else {
            holder.changeValue.setText("--");
        }

        //成交金额单位
        boolean isHK = Stocks.isHKMarket(item.getMarket());
        // The unit strings come from a resource array and are passed, with the HK flag, to each
        // amount and volume formatter below.
        String[] array = context.getResources().getStringArray(R.array.number_unit);
        String volumeAmt = QuoteUtils.getAmount(item.getAmount(), 2, isHK, array);
        holder.amount.setText(volumeAmt);
        //成交量单位
        String volume = QuoteUtils.getVolume(QuoteUtils.getVolume(item.getVolume(), 100L), 2, isHK, array);
        holder.volume.setText(volume);
        String hslPercent = QuoteUtils.getHslPercent(item.getTraderate(), 2);
        holder.handRate.setText(hslPercent);
        String volumerate = QuoteUtils.getPrice(item.getVolumerate(), 2);
        holder.equivalentRate.setText(volumerate);
        String pbString = QuoteUtils.getPbString(item.getNow(), item.getPerpureasset(), 2);
        holder.pbRate.setText(pbString);
        String marketcap = QuoteUtils.getAmount(item.getMarketcap(), 2, isHK, array);
        holder.allMarketValue.setText(marketcap);
        // Computed from the current price and the circulating capital rather than read from the
        // item.
        double cmv = QuoteUtils.getCmv(item.getNow(), item.getCirccapital());
        String cmvString = QuoteUtils.getAmount(cmv, 2, isHK, array);
        holder.circulationMarketValue.setText(cmvString);

        double riserate = item.getRiserate();
        String rising5D = null;
        // Every branch sets both text and colour because holders are recycled, and skipping the
        // colour would leave the previous row's one. Positive, negative and zero each get their
        // own colour resource, and NaN shares the zero one.
        if (!Double.isNaN(riserate)) {
            if (riserate > 0) {
                rising5D = "+" + QuoteUtils.getPrice(riserate, 2) + "%";
                holder.fiveChangeRate.setText(rising5D);
                holder.fiveChangeRate.setTextColor(context.getResources().getColor(R.color.color_E0373B));
            } else if (riserate < 0) {
                rising5D = QuoteUtils.getPrice(riserate, 2) + "%";
                holder.fiveChangeRate.setText(rising5D);
                holder.fiveChangeRate.setTextColor(context.getResources().getColor(R.color.color_119655));
            } else {
                rising5D = QuoteUtils.getPrice(riserate, 2) + "%";
                holder.fiveChangeRate.setText(rising5D);
                holder.fiveChangeRate.setTextColor(context.getResources().getColor(R.color.color_assist_text));
            }
        } else {
            holder.fiveChangeRate.setText("--");
            holder.fiveChangeRate.setTextColor(context.getResources().getColor(R.color.color_assist_text));
        }

        String amplitude = QuoteUtils.getAmplitudeString(item.getHigh(), item.getLow(), item.getLastclose(), 2);
        holder.amplitude.setText(amplitude);

        String pe = QuoteUtils.getPePrice(item.getPe(), 2);
        holder.peRate.setText(pe);

        // The price, change rate and change value colours are chosen together from the same chg
        // used above, so all three agree; NaN uses the same neutral colour as zero.
        if (!Double.isNaN(chg)) {
            if (chg > 0) {
                holder.changeRate.setTextColor(context.getResources().getColor(R.color.color_E0373B));
                holder.price.setTextColor(context.getResources().getColor(R.color.color_E0373B));
                holder.changeValue.setTextColor(context.getResources().getColor(R.color.color_E0373B));
            } else if (chg < 0) {
                holder.changeRate.setTextColor(context.getResources().getColor(R.color.color_119655));
                holder.price.setTextColor(context.getResources().getColor(R.color.color_119655));
                holder.changeValue.setTextColor(context.getResources().getColor(R.color.color_119655));
            } else {
                holder.changeRate.setTextColor(context.getResources().getColor(R.color.color_assist_text));
                holder.price.setTextColor(context.getResources().getColor(R.color.color_assist_text));
                holder.changeValue.setTextColor(context.getResources().getColor(R.color.color_assist_text));
            }
        } else {
            holder.changeRate.setTextColor(context.getResources().getColor(R.color.color_assist_text));
            holder.price.setTextColor(context.getResources().getColor(R.color.color_assist_text));
            holder.changeValue.setTextColor(context.getResources().getColor(R.color.color_assist_text));
        }

        // The position is captured when the row is bound, and the whole list is passed so the
        // listener can work with more than the tapped row.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStockClick(StockRankAdapter.this.items, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A tap on the table part marks the root selected, and a main-thread callback clears it
        // 200 ms later to give brief press feedback; the root listener above does not do this.
        holder.tableContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.root.setSelected(true);
                if (listener != null) {
                    listener.onStockClick(StockRankAdapter.this.items, position);
                }
                AppContext.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.root.setSelected(false);
                    }
                }, 200);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against setItems having been given null.
        return items == null ? 0 : items.size();
    }

    public void setOnStockClickListener(OnStockClickListener listener) {
        this.listener = listener;
    }

    /**
     * postion is the adapter position at bind time, used as an index into items.
     */
    public interface OnStockClickListener {
        public void onStockClick(List<StockRankEntity.SymbolBean> items, int postion);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates StockRankViewHolder.
        bindViewHolder((StockRankViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStockViewHolder(parent, viewType);
    }

    /**
     * Holds the views of one row, looked up once at construction so that binding does no view
     * searches.
     */
    public static class StockRankViewHolder extends BaseOptionViewHolder {

        public TextView stockName;
        public TextView stockCode;
        public TextView price;
        public TextView changeRate;
        public TextView changeValue;
        public TextView volume;
        public TextView amount;
        public TextView handRate;
        public TextView equivalentRate;
        public TableScrollView tableContent;
        public RelativeLayout root;
        public TextView fiveChangeRate;
        public TextView amplitude;
        public TextView peRate;
        public TextView pbRate;
        public TextView allMarketValue;
        public TextView circulationMarketValue;

        public StockRankViewHolder(View root) {
            super(root);
            bindViews(root);
        }

        private void bindViews(View root) {
            // The view with this id must be a RelativeLayout in the layout, or this cast throws;
            // "this." is needed because the field has the same name as the parameter.
            this.root = (RelativeLayout) root.findViewById(R.id.ll_content_root);
            stockName = (TextView) root.findViewById(R.id.tv_stock_name);
            tableContent = (TableScrollView) root.findViewById(R.id.table_content);
            price = (TextView) root.findViewById(R.id.tvPrice);
            changeRate = (TextView) root.findViewById(R.id.tvChangeRate);
            changeValue = (TextView) root.findViewById(R.id.tvChangeValue);
            handRate = (TextView) root.findViewById(R.id.tvChangeHandRate);
            stockCode = (TextView) root.findViewById(R.id.stock_code_tv);
            volume = (TextView) root.findViewById(R.id.tvVolume);
            amount = (TextView) root.findViewById(R.id.tvAmount);
            equivalentRate = (TextView) root.findViewById(R.id.tvEquivalentRate);
            fiveChangeRate = (TextView) root.findViewById(R.id.tvFiveChangeRate);
            amplitude = (TextView) root.findViewById(R.id.tvAmplitude);
            peRate = (TextView) root.findViewById(R.id.tvPERate);
            pbRate = (TextView) root.findViewById(R.id.tvPbRate);
            allMarketValue = (TextView) root.findViewById(R.id.tvAllMarketValue);
            circulationMarketValue = (TextView) root.findViewById(R.id.tvCirmarketValue);
        }
    }
}
