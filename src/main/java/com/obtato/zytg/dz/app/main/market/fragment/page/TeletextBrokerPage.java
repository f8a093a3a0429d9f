/*
 * Shows a stock's broker queue as a tab page, and hands layout, data loading and push updates to a
 * BusinessBrokerHelper subclass built inside getLayoutId. The helper is created only there, so
 * getLayoutId must run before initView, which sets up the helper's layout and data. It must also
 * run before updateSymbol, which calls requestBrokerData on the first non-null Symbol and merges
 * later ones into it with copyPush. Broker pushes reach the helper through updateBrokerPush. Each
 * cell is a two-column row: a Broker item shows its code and name, and an Integer item shows a
 * signed interval in seconds, colored for the buy or sell side.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.util.BusinessBrokerHelper;
import com.obtato.zytg.dz.app.main.market.util.IUpdateBrokerPushView;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.Broker;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;

public class TeletextBrokerPage extends PageTabHandler<Broker> implements IUpdateBrokerPushView {

    private BusinessBrokerHelper brokerHelper;
    private BaseStock stock;

    TeletextBrokerPage(Fragment fragment, BaseStock stock) {
        super(fragment, stock);
        this.stock = stock;
    }

    @Override
    int getLayoutId() {
        brokerHelper = new BusinessBrokerHelper(mFragment) {

            @Override
            protected int getItemWidth() {
                // Each item is half the screen width, and createItemView gives one third to the
                // code and two thirds to the name, so 1080 px gives 540, 180 and 360.
                return mFragment.getResources().getDisplayMetrics().widthPixels / 2;
            }

            @Override
            protected View createItemView(Object item, boolean isBuy) {
                LinearLayout column = createColumnLayout();
                column.setOrientation(LinearLayout.HORIZONTAL);
                // The item itself is stored as the row's tag, which keeps the Broker or interval
                // reachable from the view.
                column.setTag(item);
                TextView id = createItemView(getItemWidth() / 3, getItemHeight());
                TextView name = createItemView(getItemWidth() * 2 / 3, getItemHeight());
                if (item instanceof Broker) {
                    Broker broker = (Broker) item;
                    id.setText(String.valueOf(broker.code));
                    // An empty or null name falls back to the numeric code, so the name column is
                    // never blank.
                    name.setText(TextUtils.isEmpty(broker.name) ? String.valueOf(broker.code) : broker.name);
                    name.setPadding(StockUiUtils.dpToPx(10), 0, 0, 0);
                    id.setTextColor(StockUiUtils.resolveColorAttr(mFragment.getContext(), R.attr.market_stock_detail_teletext_broker_text));
                    name.setTextColor(StockUiUtils.resolveColorAttr(mFragment.getContext(), R.attr.market_stock_detail_teletext_broker_text));
                    int color = StockUiUtils.resolveColorAttr(mFragment.getContext(), R.attr.market_stock_detail_teletext_broker_text_none);
                    id.setBackgroundColor(color);
                    name.setBackgroundColor(color);
                } else if (item instanceof Integer) {
                    Integer interval = (Integer) item;
                    if (isBuy) {
                        id.setText("-" + interval + "s");
                        id.setTextColor(StockUiUtils.resolveColorAttr(mFragment.getContext(), R.attr.market_stock_detail_teletext_broker_buy));
                        int color = StockUiUtils.resolveColorAttr(mFragment.getContext(), R.attr.market_stock_detail_teletext_broker_buy_bg);
                        id.setBackgroundColor(color);
                        name.setBackgroundColor(color);
                    } else {
                        id.setText("+" + interval + "s");
                        id.setTextColor(StockUiUtils.resolveColorAttr(mFragment.getContext(), R.attr.market_stock_detail_teletext_broker_sell));
                        int color = StockUiUtils.resolveColorAttr(mFragment.getContext(), R.attr.market_stock_detail_teletext_broker_sell_bg);
                        id.setBackgroundColor(color);
                        name.setBackgroundColor(color);
                    }
                }

                column.addView(id);
                column.addView(name);
                return column;
            }

            @Override
            protected void handlerItemView(LinearLayout column, int topCount) {
                //Noop
            }

            @Override
            protected int getMaxRow(int maxCount) {
                // The page always shows ten rows, whatever maxCount the helper passes.
                return 10;
            }
        };

        return brokerHelper.getLayoutResource();
    }

    @Override
    void initView(View view) {
        brokerHelper.initLayout(view);
        brokerHelper.initData();
        super.mNoDataView = view.findViewById(R.id.stats_no_data_id);
    }

    @Override
    public void updateSymbol(Symbol symbol) {
        // A null first symbol leaves this.symbol null, so the next call tries again to start the
        // request.
        if (this.symbol == null) {
            this.symbol = symbol;
            if (symbol != null) {
                brokerHelper.requestBrokerData(new SimpleStock(symbol.market, symbol.code));
            }
        } else {
            // Later symbols are merged into the stored one instead of replacing it, and no new
            // request is made.
            this.symbol.copyPush(symbol);
        }
    }

    @Override
    public void updateBrokerPush(BrokerSet brokerSet) {
        // The helper is null until getLayoutId has run, and pushes that arrive earlier are
        // dropped.
        if (brokerHelper != null) {
            brokerHelper.updateBrokerPush(brokerSet);
        }
    }

    private Symbol symbol;
}
