/*
 * Shows a stock's order book as two lists of numbered price levels, buy and sell, with a bar and
 * two percentages that split traded volume between buy and sell. initView finds the views, sets
 * the row count from the market and adds that many BuySellRowHolder rows to each side. A full
 * Symbol from onUpdateDataList becomes latestSymbol, and pushes from updatePushList are merged
 * into it with copyPush. Both paths end in updateSymbol, which posts a UI-thread pass that writes
 * each level into its row holder. Each row holder is a small PageTabHandler of its own that
 * formats one DepthRowData.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.util.IUpdateQuotePushView;
import com.obtato.zytg.dz.app.main.market.widget.ProportionLayout;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

@SensorsDataFragmentTitle(title = "港股买卖盘内容")
public class TeletextBuySellPage extends PageTabHandler<Symbol> implements IUpdateQuotePushView {

    /**
     * Each page keeps its own value: updateRowCount sets the row count that this page uses for
     * fillRows and updateSymbol. It has no initializer, because initView runs before field
     * initializers and one would overwrite the count.
     */
    private int visibleRowCount;

    private BaseStock stock;

    /**
     * Each child row's tag must be its BuySellRowHolder, because updateSymbol reads the holders
     * back with getChildAt(i).getTag().
     */
    private LinearLayout buyLayout;
    private LinearLayout sellLayout;
    private TextView buyRateText;
    private TextView sellRateText;
    private ProportionLayout proportionLayout;

    TeletextBuySellPage(Fragment fragment, BaseStock stock) {
        super(fragment, stock);
        this.stock = stock;
    }

    @Override
    void initView(View view) {
        buyLayout = view.findViewById(R.id.teletext_tab1_buy_layout_id);
        sellLayout = view.findViewById(R.id.teletext_tab1_sell_layout_id);
        buyRateText = view.findViewById(R.id.teletext_tab1_buy_rate_id);
        sellRateText = view.findViewById(R.id.teletext_tab1_sell_rate_id);
        proportionLayout = view.findViewById(R.id.proportion_id);
        super.mNoDataView = view.findViewById(R.id.stats_no_data_id);

        // A neutral 50/0/50 split is shown until a symbol with non-zero volume arrives.
        proportionLayout.setProportion(50, 0, 50);
        proportionLayout.setLeftRightViewEnable(false);
        proportionLayout.setRoundRect(false);
        // This must run before fillRows, which adds exactly visibleRowCount rows to each side.
        updateRowCount();
        int colorUp = StockUiUtils.resolveColorAttr(mFragment.getContext(), R.attr.market_stock_detail_teletext_bs_buy);
        int colorDown = StockUiUtils.resolveColorAttr(mFragment.getContext(), R.attr.market_stock_detail_teletext_bs_sell);
        int colorFlat = StockUiUtils.resolveColorAttr(mFragment.getContext(), R.attr.market_stock_detail_teletext_bs_other);
        proportionLayout.setColors(colorUp, colorFlat, colorDown);
        // Each side's mark column takes that side's color: the up color for buy and the down color
        // for sell.
        fillRows(mFragment, buyLayout, colorUp);
        fillRows(mFragment, sellLayout, colorDown);
    }

    private void updateRowCount() {
        // US stocks show one level per side; every other market, or a null stock, shows ten.
        if (mStock != null && Stocks.isUSStock(mStock.marketId)) {
            visibleRowCount = 1;
        } else {
            visibleRowCount = 10;
        }
    }

    /**
     * Adds visibleRowCount rows, each 25 dp tall and numbered from 1 in the colored mark cell, so
     * ten rows read 1 to 10.
     */
    private void fillRows(Fragment fragment, LinearLayout layout, int color) {
        for (int i = 0; i < visibleRowCount; i++) {
            BuySellRowHolder holder = new BuySellRowHolder(fragment);
            holder.markText.setBackgroundColor(color);
            holder.markText.setText(String.valueOf(i + 1));

            layout.addView(holder.getRootView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StockUiUtils.dpToPx(25)));
        }
    }

    @Override
    public void onUpdateEmptyList(String msg) {
    }

    @Override
    public void onUpdateError(int errCode, String msg) {
    }

    @Override
    public void onUpdateDataList(List<Symbol> dataList, int startOffset, String error) {
        // Expects at least one Symbol; the first is kept as latestSymbol so later pushes can be
        // merged into it.
        latestSymbol = dataList.get(0);
        updateSymbol(latestSymbol);
    }

    @Override
    public void updateSymbol(Symbol symbol) {
        if (buyRateText != null && symbol != null) {
            // Nothing happens until initView has found the views; post runs the update later on
            // the UI thread and reads the symbol at that time rather than now.
            buyRateText.post(new Runnable() {
                @Override
                public void run() {

                    String[] buyPrices = symbol.getBuyPrices();
                    String[] buyQty = symbol.getBuyVolumes(mFragment.getContext());
                    int[] buyColors = symbol.getBuyColors(mFragment.getContext());

                    String[] sellPrices = symbol.getSellPrices();
                    String[] sellQty = symbol.getSellVolumes(mFragment.getContext());
                    int[] sellColors = symbol.getSellColors(mFragment.getContext());

                    long[] buyBrokers = symbol.getBuyBrokers();
                    long[] sellBrokers = symbol.getSellBrokers();

                    // One list and one row object are reused for every level and both sides, which
                    // works because the holder copies the values into its text views before
                    // returning.
                    List<DepthRowData> dataList = new ArrayList<>(1);
                    DepthRowData rowData = new DepthRowData();
                    // Buy volume is total minus sell volume: volume 1000 with sellVolume 400 gives
                    // 600 buy, bar weights of 600/0/400 and rates of 0.6 and 0.4, formatted by
                    // getPercentWithSign.
                    double buyVol = symbol.volume - symbol.sellVolume;
                    double sellVol = symbol.sellVolume;
                    double totalVol = symbol.volume;
                    // A zero total skips the bar and rate update, which avoids a division by zero
                    // and keeps the previous values.
                    if (totalVol != 0) {
                        proportionLayout.setProportion((int) buyVol, 0, (int) sellVol);
                        buyRateText.setText(QuoteUtils.getPercentWithSign(buyVol / totalVol, symbol.getDec()));
                        sellRateText.setText(QuoteUtils.getPercentWithSign(sellVol / totalVol, symbol.getDec()));
                    }

                    // The loop is bounded by the rows built and by the buy price count; the sell,
                    // volume, color and broker arrays are read with the same index, so they must
                    // be at least that long.
                    for (int i = 0; i < visibleRowCount && i < buyPrices.length; i++) {
                        BuySellRowHolder p1ItemHolder = (BuySellRowHolder) buyLayout.getChildAt(i).getTag();
                        BuySellRowHolder p2ItemHolder = (BuySellRowHolder) sellLayout.getChildAt(i).getTag();
                        dataList.clear();
                        // Broker counts arrive as long and are narrowed to int for display.
                        rowData.set(i, buyPrices[i], buyQty[i], (int) buyBrokers[i], buyColors[i]);
                        dataList.add(rowData);
                        p1ItemHolder.onUpdateDataList(dataList, 0, "");
                        dataList.clear();
                        rowData.set(i, sellPrices[i], sellQty[i], (int) sellBrokers[i], sellColors[i]);
                        dataList.add(rowData);
                        p2ItemHolder.onUpdateDataList(dataList, 0, "");
                    }
                }
            });
        }
    }

    @Override
    public void updatePushList(List<Symbol> dataList) {

        // Pushes are ignored until a first snapshot exists; a matching push is merged into
        // latestSymbol, and the view is refreshed even when none matched.
        if (latestSymbol != null) {
            for (Symbol symbol : dataList) {
                if (latestSymbol.isSameAs(symbol)) {
                    //更新最新买卖盘
                    latestSymbol.copyPush(symbol);
                }
            }

            updateSymbol(latestSymbol);
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.fragment_market_stock_detail_teletext_tab1;
    }

    /**
     * Holds one price level's display values, filled by set and read by BuySellRowHolder.
     */
    public static class DepthRowData {
        int index;
        String price;
        String volume;
        int brokerCount;
        int color;

        void set(int index, String price, String volume, int brokerCount, int color) {
            this.index = index;
            this.price = price;
            this.volume = volume;
            this.brokerCount = brokerCount;
            this.color = color;
        }
    }

    /**
     * A single order-book row with its own layout; it has no stock, ignores symbol updates and
     * takes data only through onUpdateDataList.
     */
    public static class BuySellRowHolder extends PageTabHandler<DepthRowData> {

        private TextView markText;
        private TextView priceText;
        private TextView volumeText;

        BuySellRowHolder(Fragment fragment) {
            super(fragment, null);
        }

        @Override
        void initView(View view) {
            markText = view.findViewById(R.id.mark_id);
            priceText = view.findViewById(R.id.price_id);
            volumeText = view.findViewById(R.id.volume_id);
        }

        @Override
        public void onUpdateDataList(List<DepthRowData> list, int totalCount, String error) {
            if (list.size() > 0) {
                DepthRowData bd = list.get(0);
                priceText.setText(bd.price);
                priceText.setTextColor(bd.color);
                // A broker count of -1 is shown as "--"; a volume of "--", or "0" with no brokers,
                // blanks the cell to "--", and anything else reads like "1200 (3)".
                String broker = bd.brokerCount != -1 ? String.valueOf(bd.brokerCount) : "--";
                if ("--".equals(bd.volume) || ("0".equals(bd.volume) && bd.brokerCount == 0)) {
                    volumeText.setText("--");
                } else {
                    volumeText.setText(bd.volume + " (" + broker + ")");
                }
            }
        }

        @Override
        int getLayoutId() {
            return R.layout.fragment_market_stock_detail_teletext_tab1_item;
        }

        @Override
        public void updateSymbol(Symbol symbol) {
            //Noop
        }
    }

    /**
     * The last full snapshot with pushes merged in; it is null until onUpdateDataList runs.
     */
    private Symbol latestSymbol;
}
