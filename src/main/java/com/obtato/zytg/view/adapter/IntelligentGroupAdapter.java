/*
 * Shows groups of stocks as one flat RecyclerView list. setPortfolios flattens each portfolio into
 * a header item followed by its stock items, collects the stocks' symbols and refreshes, and
 * updateQuotes later writes live prices into those stock items by matching symbols. When there is
 * at least one item, one extra warning row follows them, and each position's view type picks which
 * of three holders is created and bound. Tapping a header opens its source page in a web screen;
 * tapping a stock opens a detail screen paged over every stock of the same portfolio.
 */
package com.obtato.zytg.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.BeanTypeProvider;
import com.obtato.zytg.model.bean.PortfoliosBean;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.StockInfoBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.activity.web.WebActvity;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能组合
 */
public class IntelligentGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Kept so a stock click can look up its own portfolio by the group index that buildItems
     * stored on the stock.
     */
    private List<PortfoliosBean> portfolios;

    /**
     * Flat display list: for P0 with two stocks and P1 with one, it holds P0, s, s, P1, s, so each
     * position equals its adapter position except for the trailing warning row.
     */
    private List<BeanTypeProvider> items = new ArrayList<>();
    /**
     * Symbols of all stocks in display order, with null ones skipped; getSymbols returns this same
     * list, so its contents change on the next setPortfolios.
     */
    private List<String> symbols = new ArrayList<>();

    private LayoutInflater inflater;

    private Context context;

    /**
     * The context is cast to Activity when a header is tapped, so header clicks need an Activity
     * here.
     */
    public IntelligentGroupAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置数据
     *
     * @param portfolios portfolios
     */
    public void setPortfolios(List<PortfoliosBean> portfolios) {
        this.portfolios = portfolios;
        buildItems(portfolios);
        // A full refresh is used because every position can change when the flattened list is
        // rebuilt.
        notifyDataSetChanged();
    }

    public List<String> getSymbols() {
        return this.symbols;
    }

    /**
     * 构造数据
     */
    private void buildItems(List<PortfoliosBean> portfolios) {
        // Both lists are cleared first, so repeated calls replace the content instead of appending
        // to it.
        items.clear();
        symbols.clear();
        for (int i = 0; i < portfolios.size(); i++) {
            items.add(portfolios.get(i));
            List<StockInfoBean> stocks = portfolios.get(i).getStocks();
            items.addAll(stocks);
            for (StockInfoBean stockInfoBean : stocks) {
                // The portfolio index stored here is what the stock click uses to index
                // portfolios, so it only matches while that same list is held in the field.
                stockInfoBean.setGroupId(i);
                stockInfoBean.formatSymbol();
                if (stockInfoBean.getSymbol() != null) {
                    symbols.add(stockInfoBean.getSymbol());
                }
            }
        }
    }


    /**
     * For each stock item, finds the first quote whose symbol matches ignoring case, copies its
     * current price and removes that quote from the caller's list. Each quote is therefore applied
     * to at most one item, so a second item with the same symbol finds no match and keeps its old
     * price.
     */
    public void updateQuotes(List<StockSummaryBean> stockList) {
        for (BeanTypeProvider item : items) {
            if (item instanceof StockInfoBean) {
                StockInfoBean zuHeBean = (StockInfoBean) item;
                for (int i = 0; i < stockList.size(); i++) {
                    StockSummaryBean summaryBean = stockList.get(i);
                    if (summaryBean.getSymbol().equalsIgnoreCase(zuHeBean.getSymbol())) {
                        zuHeBean.setCurrent_price(summaryBean.getCurrent());
                        // Removing at i and then breaking keeps the index loop valid; the list
                        // passed in is changed for the caller too.
                        stockList.remove(i);
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Type 0 gets a header holder, type 2 the warning footer, and any other type a stock holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new FatherViewHolder(inflater.inflate(R.layout.item_intelligent_group_father, parent, false));
        }
        if (viewType == 2) {
            return new WarningViewHolder(inflater.inflate(R.layout.item_warning_tip, parent, false));
        }
        return new ChildViewHolder(inflater.inflate(R.layout.item_intelligent_group_child, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on holder class; the casts of items.get(position) rely on getItemViewType
        // having given that item's bean type, and the footer position never reads items.
        if (holder instanceof FatherViewHolder) {
            PortfoliosBean portfolios = (PortfoliosBean) items.get(position);
            bindFatherHolder((FatherViewHolder) holder, portfolios, position);
        } else if (holder instanceof WarningViewHolder) {
            WarningViewHolder warningViewHolder = (WarningViewHolder) holder;
            warningViewHolder.warning_tip.setVisibility(View.VISIBLE);
            warningViewHolder.warning_tip.setText(R.string.warning_tip);
        } else if (holder instanceof ChildViewHolder) {
            StockInfoBean stockInfoBean = (StockInfoBean) items.get(position);
            bindChildHolder((ChildViewHolder) holder, stockInfoBean);
        }
    }

    /**
     * Position 0 is always the first portfolio header, so only that header hides its divider; the
     * title is only written when it is non-empty.
     */
    private void bindFatherHolder(FatherViewHolder fatherViewHolder, PortfoliosBean portfolios, int position) {
        //第一个boss不要有分割线
        if (position == 0) {
            fatherViewHolder.cutting_line_view.setVisibility(View.GONE);
        } else {
            fatherViewHolder.cutting_line_view.setVisibility(View.VISIBLE);
        }
        if (!CheckUtil.isEmpty(portfolios.getPortfolio_title())) {
            fatherViewHolder.title.setText(portfolios.getPortfolio_title());
        }
        //点击跳转查看详情
        fatherViewHolder.more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Casting the adapter's context makes this click throw ClassCastException when the
                // adapter was built with a non-Activity context.
                WebActvity.startWebActivity((Activity) context, portfolios.getSource_url(), portfolios.getPortfolio_title(), "");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void bindChildHolder(ChildViewHolder childViewHolder, StockInfoBean stockInfoBean) {
        //股票名称
        if (!CheckUtil.isEmpty(stockInfoBean.getStock_name()) && !CheckUtil.isEmpty(stockInfoBean.getStock_code())) {
            // Shown as name(code). The text and the click listener are only set when both are
            // non-empty; otherwise both are cleared.
            String stockName = stockInfoBean.getStock_name() + "(" + stockInfoBean.getStock_code() + ")";
            childViewHolder.stock_name_tv.setText(stockName);
            childViewHolder.root_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsTracker.sourcePage = "智能组合-智能组合";
                    AnalyticsTracker.sourceEntrance = "智能组合-智能组合";
                    //获取当前是哪个标签
                    List<StockDetailBean> stockList = new ArrayList<>();
                    // Index of the tapped stock within its portfolio; the loop keeps the last
                    // match, so for stocks A, B, C with B tapped it ends as 1, and it stays 0 when
                    // no symbol matches.
                    int groupPos = 0;
                    for (int i = 0; i < portfolios.get(stockInfoBean.getGroupId()).getStocks().size(); i++) {
                        StockInfoBean stock = portfolios.get(stockInfoBean.getGroupId()).getStocks().get(i);
                        if (stock.getSymbol() != null && stock.getSymbol().equals(stockInfoBean.getSymbol())) {
                            groupPos = i;
                        }
                        // Every stock of the portfolio, including ones with a null symbol, becomes
                        // one detail entry, so the list order matches the index kept in groupPos.
                        StockDetailBean details = new StockDetailBean();
                        details.name = stock.getStock_name();
                        details.symbol = stock.getSymbol();
                        stockList.add(details);
                    }
                    StockIndexActivity.startStockDetail(context, stockList, groupPos);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            childViewHolder.stock_name_tv.setText("");
            childViewHolder.root_rl.setOnClickListener(null);
        }

        //当前实时价格
        if (!CheckUtil.isEmpty(stockInfoBean.getCurrent_price()) && !CheckUtil.isEmpty(stockInfoBean.getStart_price())) {
            // Runs only when both prices are non-empty; both are parsed as doubles, so non-numeric
            // text throws NumberFormatException.
            childViewHolder.current_price_tv.setText(DataHandleUtils.formatTwo(stockInfoBean.getCurrent_price()));
            // A current price of 10.5 against a start of 10.2 turns the text red, a lower one
            // green; equal prices set no colour here.
            if (Double.parseDouble(stockInfoBean.getCurrent_price()) > Double.parseDouble(stockInfoBean.getStart_price())) {
                childViewHolder.current_price_tv.setTextColor(context.getResources().getColor(R.color.red));
            } else if (Double.parseDouble(stockInfoBean.getCurrent_price()) < Double.parseDouble(stockInfoBean.getStart_price())) {
                childViewHolder.current_price_tv.setTextColor(context.getResources().getColor(R.color.green));
            }
        }
        //当前仓位
        if (!CheckUtil.isEmpty(stockInfoBean.getPortion())) {
            // A portion of 30 is shown as 30%; an empty portion leaves the view's text untouched.
            String portion = stockInfoBean.getPortion() + "%";
            childViewHolder.freight_space_tv.setText(portion);
        }
    }

    /**
     * Positions inside items take the bean's own type; position items.size() is the extra footer
     * row counted by getItemCount and gets type 2.
     */
    @Override
    public int getItemViewType(int position) {
        //增加个防护，防止出现position 越界的情况
        if (position != items.size())
            return items.get(position).getBeanType();
        else return 2;
    }

    @Override
    public int getItemCount() {
        // An empty list reports zero, so no footer appears; otherwise one position is added for
        // the footer.
        if (items != null && items.size() > 0) {
            return items.size() + 1;
        }
        return 0;
    }


    /**
     * Stock row views, filled by the generated binding class when ButterKnife.bind runs in the
     * constructor.
     */
    static class ChildViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.stock_name_tv)
        TextView stock_name_tv;
        @BindView(R.id.freight_space_tv)
        TextView freight_space_tv;
        @BindView(R.id.current_price_tv)
        TextView current_price_tv;
        @BindView(R.id.root_rl)
        RelativeLayout root_rl;

        public ChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class FatherViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.more_img)
        FrameLayout more_img;
        @BindView(R.id.cutting_line_view)
        View cutting_line_view;

        public FatherViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class WarningViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.warning_tip)
        TextView warning_tip;

        public WarningViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
