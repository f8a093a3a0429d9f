/*
 * Fills a Hong Kong market list with two kinds of rows: section title rows with a "more" button,
 * and stock rows showing name, code, price and percent change. The constructor registers each row
 * type with its layout. convertItem picks the binding by the holder's view type after the base
 * class binding has run. Stock rows read a Symbol from the item and colour the price by its change
 * value.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.util.TransferUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.widget.recycler.BaseRecyclerAdapter;
import com.obtato.zytg.view.widget.recycler.ItemKey;
import com.obtato.zytg.view.widget.recycler.MultiItemData;
import com.obtato.zytg.view.widget.recycler.MultipleViewHolder;
import com.zy.core.app.AppContext;

import java.util.ArrayList;

public class HKOptionalMarketAdapter  extends BaseRecyclerAdapter {
    public HKOptionalMarketAdapter(){
        super(new ArrayList<MultiItemData>());
        // 17: section title row, 18: stock row
        addItemType(17, R.layout.item_hk_market_title);
        addItemType(18, R.layout.item_hk_market_content);
    }

    @Override
    protected void convertItem( MultipleViewHolder holder, final MultiItemData item) {
        // Runs before the per-type binding below.
        super.convertItem(holder, item);
        int type=holder.getItemViewType();
        switch (type){
            case 17:
                holder.getView(R.id.btn_list_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item's ID value picks the toast text: 1, 2 and 3 each give a board
                        // name, and any other ID shows nothing. The value must be an Integer, or
                        // the cast throws.
                        if ((int)item.getValue(ItemKey.ID)==1){
                            ToastUtil.showCenterLongToast("港股");
                        }else if ((int)item.getValue(ItemKey.ID)==2){
                            ToastUtil.showCenterLongToast("主板");
                        }else  if ((int)item.getValue(ItemKey.ID)==3){
                            ToastUtil.showCenterLongToast("创业板");
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.setText(R.id.tv_list_title, (CharSequence) item.getValue(ItemKey.TITLE));
                break;
            case 18:
                Symbol keyData = (Symbol)item.getValue(ItemKey.OBJECT_DATA);
                // Uses the application context from AppContext, not the holder's, for colours and
                // quote values.
                bindStockItem(AppContext.getContext(),holder, keyData);
                break;
        }
    }
    private void bindStockItem(Context context, MultipleViewHolder holder, Symbol data) {
        TextView symbolNameTv = (TextView) holder.getView(R.id.stock_name_id);
        TextView symbolCodeTv = (TextView) holder.getView(R.id.stock_code_id);
        TextView priceTv = (TextView) holder.getView(R.id.stk_price);
        TextView marginTv = (TextView) holder.getView(R.id.stk_change_pct);
        symbolNameTv.setTextSize(16);
        int decimal = data.getDec();
        double change = data.getChange(context);

        int changeColor = StockUiUtils.getChangeColor(context, change);

        symbolNameTv.setText(TransferUtils.transferName(context, data));
        symbolCodeTv.setText(TextUtils.isEmpty(data.code) ? "--" : data.code);

        // When QuoteUtils judges the current price illegal, the previous close is shown instead,
        // formatted with the symbol's decimal count.
        double showPrice = QuoteUtils.illegal(data.price) ? data.lastClose : data.price;
        priceTv.setText(QuoteUtils.getPrice(showPrice, decimal));
        priceTv.setTextColor(changeColor);
        marginTv.setTextColor(StockUiUtils.resolveColorAttr(context, R.attr.quote_list_item_title));
        marginTv.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

        marginTv.setBackgroundColor(UIUtils.getColor(context, android.R.color.transparent));
        UIUtils.autoFitTextSize(symbolNameTv);

        // The white text, change background and centred gravity set from here on are what the
        // change cell finally shows.
        marginTv.setTextColor(UIUtils.getColor(context, android.R.color.white));

        marginTv.setBackgroundResource(StockUiUtils.getChangeBackground(data.getChange(context)));
        // The percent change uses the same decimal count as the price.
        marginTv.setText(QuoteUtils.getPercentWithSign(data.getChangePct(context), decimal));
        marginTv.setGravity(Gravity.CENTER);
    }

}
