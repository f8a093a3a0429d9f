/*
 * Lists stock summaries, each with name, symbol, price and a colored change rate, and adds one
 * warning-tip row after the last stock. getItemCount adds that extra row, and getItemViewType
 * marks the position equal to the list size as the warning. onCreateViewHolder inflates the layout
 * for each type, and onBindViewHolder fills a row based on its holder type. Taps on a stock row go
 * to the registered OnStockItemListener.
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
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class RiseRangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Starts empty; setStocks stores the caller's list object itself, and a null list gives zero
     * rows.
     */
    private List<StockSummaryBean> stocks = new ArrayList<>();

    private LayoutInflater inflater;

    public RiseRangeAdapter(Context context) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setStocks(List<StockSummaryBean> stocks) {
        this.stocks = stocks;
        notifyDataSetChanged();
    }

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder tests the literal 1, which
     * equals TYPE_RISE_RANGE.
     */
    private final int TYPE_WARNING = 0;
    private final int TYPE_RISE_RANGE = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any other type, including TYPE_WARNING (0), produces the warning holder.
        if( viewType == 1){

            return new RiseRangeViewHolder(inflater.inflate(R.layout.item_market_child,parent,false));
        }else {

            return new WarningViewHolder(inflater.inflate(R.layout.item_warning_tip,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Stock rows index stocks directly; the warning row's position equals stocks.size(), so
        // that row never reaches this branch.
        if(viewHolder instanceof RiseRangeViewHolder){
            final StockSummaryBean stock = stocks.get(position);
            RiseRangeViewHolder holder=(RiseRangeViewHolder)viewHolder;
            // Name, symbol and price are written only when non-empty, and otherwise the view keeps
            // the text it already had. The symbol is first reformatted by
            // DataHandleUtils.getSymbol.
            if(!CheckUtil.isEmpty(stock.getName())) {
                holder.stock_name_tv.setText(stock.getName());
            }

            if(!CheckUtil.isEmpty(stock.getSymbol())) {
                holder.stock_number_tv.setText(DataHandleUtils.getSymbol(stock.getSymbol()));
            }
            if(!CheckUtil.isEmpty(stock.getCurrent())) {
                holder.current_price_tv.setText(stock.getCurrent());
            }
            // An empty rate or "--" shows "--" in black6. Any other value must parse as a double:
            // above zero it gets a "+" prefix and turns red, below zero it keeps its own minus
            // sign and turns green, and zero stays black6. For example, "1.25" shows "+1.25%" in
            // red, "-0.8" shows "-0.8%" in green, and "0.00" shows "0.00%" in black6.
            if(CheckUtil.isEmpty(stock.getChange_rate()) || stock.getChange_rate().equals("--")){
                holder.range_tv.setText("--");
                holder.range_tv.setTextColor(context.getResources().getColor(R.color.black6));
            } else {
                if(Double.parseDouble(stock.getChange_rate()) > 0){
                    holder.range_tv.setText("+"+stock.getChange_rate()+"%");
                    holder.range_tv.setTextColor(context.getResources().getColor(R.color.red));
                } else if(Double.parseDouble(stock.getChange_rate()) < 0){
                    holder.range_tv.setText(stock.getChange_rate()+"%");
                    holder.range_tv.setTextColor(context.getResources().getColor(R.color.green));
                } else {
                    holder.range_tv.setText(stock.getChange_rate()+"%");
                    holder.range_tv.setTextColor(context.getResources().getColor(R.color.black6));
                }
            }

            // listener is read on each tap, so a listener set after binding still receives the
            // stock captured here.
            holder.root_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onStockClick(stock);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            WarningViewHolder holder=(WarningViewHolder)viewHolder;
            holder.warning_tip.setVisibility(View.VISIBLE);
            holder.warning_tip.setText(R.string.warning_tip);
        }


    }

    /**
     * With 3 stocks, positions 0 to 2 get TYPE_RISE_RANGE and position 3 gets TYPE_WARNING. For a
     * null or empty list the default type from super is returned, but getItemCount is then 0, so
     * no row asks for it.
     */
    @Override
    public int getItemViewType(int position) {
        if (stocks != null && stocks.size() > 0) {
            if (position != stocks.size()) {
                return TYPE_RISE_RANGE;
            }
            return TYPE_WARNING;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A non-empty list gives size + 1 rows to make room for the warning; a null or empty list
        // gives 0, so the warning never appears on its own.
        return stocks == null || stocks.size() <= 0 ?  0 : stocks.size()+1;
    }

    static class WarningViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.warning_tip)
        TextView warning_tip;

        public WarningViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    static class RiseRangeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.stock_name_tv)
        TextView stock_name_tv;

        @BindView(R.id.stock_number_tv)
        TextView stock_number_tv;

        @BindView(R.id.current_price_tv)
        TextView current_price_tv;

        @BindView(R.id.range_tv)
        TextView range_tv;

        @BindView(R.id.root_rl)
        RelativeLayout root_rl;

        public RiseRangeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback for taps on a stock row; the warning row has no click handler.
     */
    public interface OnStockItemListener{

        void onStockClick(StockSummaryBean stockSummaryBean);
    }

    private OnStockItemListener listener;
    public void setListener(OnStockItemListener listener) {
        this.listener = listener;
    }
}
