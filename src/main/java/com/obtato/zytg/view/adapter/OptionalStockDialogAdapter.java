/*
 * Shows a dialog list of stocks, one row per entry with the text name(symbol) and a divider below
 * every row but the last. Tapping a row that has both name and symbol sets the static source
 * fields on AnalyticsTracker and opens the stock detail screen for that symbol. It then closes the
 * owning dialog if one was given.
 */
package com.obtato.zytg.view.adapter;

import android.app.Dialog;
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
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.market.StockIndexActivity;

import java.util.List;

public class OptionalStockDialogAdapter extends RecyclerView.Adapter<OptionalStockDialogAdapter.OptionalGroupDialogViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Must be non-null, since the item count reads its size with no guard.
     */
    private List<StockSummaryBean> stocks;
    private Dialog dialog;

    public OptionalStockDialogAdapter(Context context, List<StockSummaryBean> stocks, Dialog dialog) {
        this.context = context;
        this.stocks = stocks;
        this.dialog = dialog;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public OptionalGroupDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionalGroupDialogViewHolder(inflater.inflate(R.layout.item_kgs_optional_stock, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionalGroupDialogViewHolder holder, int position) {

        final StockSummaryBean stock = stocks.get(position);
        // A null entry leaves the holder as it was last bound, including its text, divider and
        // click listener.
        if (stock == null) {
            return;
        }
        // Example: with 3 stocks, position 2 hides its divider; INVISIBLE keeps the divider's
        // space in the layout, so the row height does not change.
        if (position == (stocks.size() - 1)) {
            holder.optional_stock_bottom_cutting.setVisibility(View.INVISIBLE);
        } else {
            holder.optional_stock_bottom_cutting.setVisibility(View.VISIBLE);
        }

        if (!CheckUtil.isEmpty(stock.getName()) && !CheckUtil.isEmpty(stock.getSymbol())) {
            // Example: name Alpha and symbol ABC give Alpha(ABC); if either is empty the text is
            // cleared instead.
            holder.optional_stock_name_tv.setText(stock.getName() + "(" + stock.getSymbol() + ")");
        } else {
            holder.optional_stock_name_tv.setText("");
        }
        holder.item_optional_stock_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same test as the row text, so a row shown blank never navigates, though the
                // click is still tracked.
                if (!CheckUtil.isEmpty(stock.getSymbol()) && !CheckUtil.isEmpty(stock.getName())) {
                    AnalyticsTracker.sourcePage = "自选股";
                    AnalyticsTracker.sourceEntrance = "自选股";
                    StockIndexActivity.startStockDetail(context, stock.getSymbol());
                    // Dismissed only after the detail screen is started, and only when a dialog
                    // was passed in.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stocks.size();
    }

    static class OptionalGroupDialogViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.optional_stock_name_tv)
        TextView optional_stock_name_tv;
        @BindView(R.id.item_optional_stock_root)
        RelativeLayout item_optional_stock_root;
        @BindView(R.id.optional_stock_bottom_cutting)
        View optional_stock_bottom_cutting;

        public OptionalGroupDialogViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
