/*
 * Shows the related stocks of one news item as cells with a name and a day change rate, and opens
 * the stock detail screen on tap. HomeSevenAdapter creates one adapter per news row and passes the
 * tickers through setTickers. bindItem parses the rate string to pick the text, the color and an
 * up or down arrow. A tap records the home page and the 7*24h entrance in AnalyticsTracker's
 * static fields, then starts the detail screen.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.SevenNewsBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.market.StockIndexActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeSevenStockAdapter extends RecyclerView.Adapter<HomeSevenStockAdapter.HomeSevenStockViewHolder>{

    private final LayoutInflater inflater;
    private List<SevenNewsBean.TickersBean> tickers = new ArrayList<>();
    private Context context;

    public HomeSevenStockAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the list reference and rebinds all cells; a null list shows no cells.
     */
    public void setTickers(List<SevenNewsBean.TickersBean> tickers) {
        this.tickers = tickers;
        notifyDataSetChanged();
    }

    @Override
    public HomeSevenStockAdapter.HomeSevenStockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public HomeSevenStockViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new HomeSevenStockViewHolder(
                inflater.inflate(R.layout.item_seven_stock_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeSevenStockAdapter.HomeSevenStockViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(HomeSevenStockViewHolder itemHolder, int position) {
        SevenNewsBean.TickersBean ticker = tickers.get(position);

        // An empty name leaves the text as it was rather than clearing it.
        if (!CheckUtil.isEmpty(ticker.getName())) {
            itemHolder.stock_name_tv.setText(ticker.getName());
        }

        // The rate arrives as text; an empty value skips the rate text, color and arrow together.
        if (!CheckUtil.isEmpty(ticker.getChange_rate())) {
            // Zero in any spelling, such as "0" or "0.0", shows as 0.00%. Other values keep the
            // given text, so "1.25" becomes 1.25%.
            if (Double.parseDouble(ticker.getChange_rate()) == 0) {
                itemHolder.change_rate_tv.setText("0.00%");
            } else {
                itemHolder.change_rate_tv.setText(ticker.getChange_rate() + "%");
            }
            DataHandleUtils.setDayChangePercentColor(itemHolder.change_rate_tv, Double.parseDouble(ticker.getChange_rate()));
            Drawable drawable = null;
            // Positive rates get the up icon, negative ones the down icon, and zero none, which
            // also clears an arrow left over in a reused cell.
            if (Double.parseDouble(ticker.getChange_rate()) > 0) {
                drawable = ContextCompat.getDrawable(context.getApplicationContext(), R.drawable.seven_up_icon);
            } else if (Double.parseDouble(ticker.getChange_rate()) < 0) {
                drawable = ContextCompat.getDrawable(context.getApplicationContext(), R.drawable.seven_down_icon);
            }
            if (drawable == null) {
                itemHolder.change_rate_tv.setCompoundDrawables(null, null, null, null);
            } else {
                // setCompoundDrawables draws with the bounds already on the drawable, so they are
                // set to its minimum size first, or the icon would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                itemHolder.change_rate_tv.setCompoundDrawables(drawable, null, null, null);
            }
        }

        itemHolder.item_root_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both static fields are written before the detail screen is started.
                AnalyticsTracker.sourcePage = "首页";
                AnalyticsTracker.sourceEntrance = "7*24h";
                StockIndexActivity.startStockDetail(context, ticker.getSymbol());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from setTickers counts as empty.
        return tickers == null ? 0 : tickers.size();
    }

    /**
     * Static holder whose fields are set by ButterKnife.bind through the matching ViewBinding
     * class.
     */
    static class HomeSevenStockViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.stock_name_tv)
        TextView stock_name_tv;
        @BindView(R.id.change_rate_tv)
        TextView change_rate_tv;
        @BindView(R.id.item_root_linear)
        LinearLayout item_root_linear;

        public HomeSevenStockViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
