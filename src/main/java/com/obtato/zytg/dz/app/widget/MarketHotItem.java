/*
 * A row view for one hot-market entry. The left side shows the sector symbol's name and change
 * percent; the right side shows the first stock in the entry's list with its change and change
 * percent. bind writes a HotStock into the views found in initView, with colors from
 * StockUiUtils.getPriceColor.
 */
package com.obtato.zytg.dz.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.util.TransferUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.bean.HotStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;

public class MarketHotItem extends LinearLayout {

    /**
     * 所有结构类股票左侧的板块结构 {@link com.obtato.zytg.model.bean.dz.bean.HotStock#hotStock}
     */
    private TextView cctName;
    private TextView cctChangePct;
    //右侧的股票列表
    private TextView stkName;
    private TextView stkChange;
    private TextView stkChangePct;

    public MarketHotItem(Context context) {
        super(context);
        initView(context);
    }

    public MarketHotItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MarketHotItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundResource(R.drawable.layer_market_hot_item);
        // Inflated into this view itself, so v is this layout and the lookups search its children.
        View v = LayoutInflater.from(context).inflate(R.layout.item_market_hot, this);
        cctName = v.findViewById(R.id.cct_name);
        cctChangePct = v.findViewById(R.id.cct_change_pct);
        stkName = v.findViewById(R.id.stk_name);
        stkChange = v.findViewById(R.id.stk_change);
        stkChangePct = v.findViewById(R.id.stk_change_pct);
    }

    public void bind(HotStock data) {
        // The tag is set even for null, so it always holds the last bound value. Null data leaves
        // the texts from any earlier bind.
        setTag(data);
        if (data != null) {
            Symbol symbol = data.hotStock;
            if (symbol == null) {
                // A missing symbol is replaced by an empty Symbol and stored back into data, so
                // later binds of the same object find it.
                symbol = new Symbol();
                data.hotStock = symbol;
            }
            // The same decimal count formats both the sector values and the stock values.
            int dec = data.getDec();

            //根据板块的代码，给其赋值displayName
            String cctName = TransferUtils.transferName(getContext(), symbol);
            String cctChangePct = QuoteUtils.getPercentWithSign(symbol.getChangePct(getContext()), dec);

            // The sector color follows its change percent, while the stock color below follows the
            // absolute change.
            int cctTxtColor = StockUiUtils.getPriceColor(getContext(), symbol.getChangePct(getContext()), R.attr.quote_list_item_title);

            // The size is reset to 14 before UIUtils.autoFitTextSize runs, so each bind starts
            // from the same size.
            this.cctName.setTextSize(14);
            this.cctName.setText(cctName);
            this.cctChangePct.setText(cctChangePct);
            this.cctChangePct.setTextColor(cctTxtColor);
            UIUtils.autoFitTextSize(this.cctName);

            // Only the first stock is shown. An empty list or a null first entry leaves the right
            // side from any earlier bind.
            if (data.stocks != null && data.stocks.size() > 0) {
                BaseStock stock = data.stocks.get(0);
                if (stock != null) {


                    String stkName = stock.name;
                    // A null or empty name is shown as --.
                    if (TextUtils.isEmpty(stkName)) {
                        stkName = "--";
                    }
                    final double change = stock.getChange();
                    final double changePct = stock.getChangePct();
                    int stkTxtColor = StockUiUtils.getPriceColor(getContext(), change, R.attr.quote_list_item_title);

                    this.stkName.setText(stkName);
                    this.stkChange.setText(QuoteUtils.getPrice(change, dec));
                    this.stkChangePct.setText(QuoteUtils.getPercentWithSign(changePct, dec));
                    this.stkChange.setTextColor(stkTxtColor);
                    this.stkChangePct.setTextColor(stkTxtColor);
                }
            }
        }

    }

}
