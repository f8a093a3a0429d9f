/*
 * Holds the views of a stock detail header: six title/value TextView pairs exposed through the
 * TextViewRow overrides, plus price, change and change-percent views handed to a BaseStockHelper.
 * initViews looks every view up once from the given root. Each update goes straight to the helper.
 */
package com.obtato.zytg.dz.app.main.market.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.dz.app.main.market.util.BaseStockHelper;
import com.obtato.zytg.dz.app.main.market.util.IUpdateView;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.prod.R;

public class StockDetailView extends TextViewRow implements IUpdateView {
    private BaseStockHelper stockHelper;
    private TextView highTitleView;
    private TextView lowTitleView;
    private TextView openTitleView;
    private TextView transferTitleView;
    private TextView volumeTitleView;
    private TextView amountTitleView;
    private TextView highView;
    private TextView lowView;
    private TextView openView;
    private TextView transferView;
    private TextView volumeView;
    private TextView amountView;

    public StockDetailView(Context context, View root) {
        // All view fields are looked up here, so the root must contain every listed id; a missing
        // id leaves that field null.
        super();
        initViews(context, root);
    }

    private void initViews(Context context, View root) {
        highTitleView = root.findViewById(R.id.high_title_id);
        lowTitleView = root.findViewById(R.id.low_title_id);
        openTitleView = root.findViewById(R.id.open_title_id);
        transferTitleView = root.findViewById(R.id.transfer_title_id);
        volumeTitleView = root.findViewById(R.id.volume_title_id);
        amountTitleView = root.findViewById(R.id.amount_title_id);

        highView = root.findViewById(R.id.high_id);
        lowView = root.findViewById(R.id.low_id);
        openView = root.findViewById(R.id.open_id);
        transferView = root.findViewById(R.id.transfer_id);
        volumeView = root.findViewById(R.id.volume_id);
        amountView = root.findViewById(R.id.amount_id);

        TextView priceView = root.findViewById(R.id.price_id);
        TextView changeView = root.findViewById(R.id.stock_change_id);
        TextView changePctView = root.findViewById(R.id.stock_change_pct_id);
        // Only the price, change and change-percent views go to the helper, and they are not kept
        // as fields.
        stockHelper = new BaseStockHelper(context, priceView, changeView, changePctView);
    }

    @Override
    public TextView[] getTitleViews() {
        // Builds a new array on each call, in the same order as getValueViews, so index i pairs a
        // title with its value.
        return new TextView[]{
                highTitleView, lowTitleView, openTitleView,
                transferTitleView, volumeTitleView, amountTitleView
        };
    }

    @Override
    public TextView[] getValueViews() {
        return new TextView[]{
                highView, lowView, openView,
                transferView, volumeView, amountView
        };
    }

    @Override
    public void updateView(Object data) {
        // Data that is not a BaseStock makes this cast throw ClassCastException.
        updateStock((BaseStock) data);
    }

    public void updateStock(BaseStock mStock) {
        stockHelper.updateView(mStock);
    }
}
