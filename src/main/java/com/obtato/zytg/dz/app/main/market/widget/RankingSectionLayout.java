/*
 * Renders a ranking list as rows inside a SectionLayout and reuses the row views across refreshes.
 * setRankingStocks walks the data list by index. For each index it rebinds the existing content
 * child, or inflates a new row through createItemView, then trims any surplus children.
 * bindItemView fills each row's name, code and price, then uses item.type to pick what the fourth
 * column shows. Row clicks go to the inherited itemSelectedListener with the row view, its
 * RankingStock and its index.
 */
package com.obtato.zytg.dz.app.main.market.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.util.TransferUtils;
import com.obtato.zytg.dz.app.widget.SectionLayout;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.dz.util.ViewHolder;
import com.obtato.zytg.model.bean.dz.bean.RankingStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;

import java.util.List;

public class RankingSectionLayout extends SectionLayout<RankingStock> {

    public RankingSectionLayout(Context context) {
        super(context);
    }

    public RankingSectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankingSectionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onInitialized() {
        iconView.setVisibility(View.GONE);
        topDivider.setVisibility(View.GONE);
        markView.setVisibility(View.VISIBLE);

        performExpandClick();
        hideLoading();
        showBottomDivider();
    }

    /**
     * dataList must not be null, since size() is called on it directly. An empty list binds
     * nothing and also skips the trimming step, so rows from an earlier call stay. Example: with 5
     * existing rows and a 3-item list, rows 0 to 2 are rebound, then rows 4 and 3 are removed.
     */
    public void setRankingStocks(final List<RankingStock> dataList) {
        int count = dataList.size();
        for (int idx = 0; idx < count; idx++) {
            final RankingStock stock = dataList.get(idx);
            View itemView = getContentChildAt(idx);
            if (itemView == null) {
                itemView = createItemView(getContext(), stock);
                addContentChildView(itemView);
            } else {
                ViewHolder holder = (ViewHolder) itemView.getTag();
                bindItemView(getContext(), itemView, holder, stock);
            }
            // Final copies are needed because the anonymous listener can only capture effectively
            // final locals, and itemView is reassigned above.
            final View itemView_ = itemView;
            final int idx_ = idx;
            // A new listener is set on every call and replaces the earlier one, so a reused row
            // reports its current stock and index.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onItemSelected(itemView_, stock, idx_);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (idx == 0) hideLoading();
        }
        if (count > 0) {
            int cnt = getContentChildCount();
            // Removes from the end backwards, so each removal leaves the indices still to be
            // removed unchanged.
            for (int i = cnt - 1; i >= count; i--) {
                removeContentChildAt(i);
            }
        }
    }

    private View createItemView(Context context, RankingStock item) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_market_hot_stk, null);
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        return bindItemView(context, convertView, viewHolder, item);
    }

    private View bindItemView(Context context, View convertView, ViewHolder viewHolder, RankingStock item) {
        TextView stkName = (TextView) viewHolder.getView(R.id.stock_name_id);
        TextView stkCode = (TextView) viewHolder.getView(R.id.stock_code_id);
        TextView stkPrice = (TextView) viewHolder.getView(R.id.stk_price);
        TextView stkChange = (TextView) viewHolder.getView(R.id.stk_change_pct);

        // Resets the name size to 16sp on every bind, so a reused row starts from the same size
        // before autoFitTextSize runs below.
        stkName.setTextSize(16f);

        // A missing rankingStock is replaced by an empty Symbol so the reads below do not hit a
        // null reference.
        Symbol stock = item.rankingStock == null ? new Symbol() : item.rankingStock;
        boolean isHKOpen = HkQuoteConfig.isHkMarket(context, stock.market);
        int scale = stock.getDec();
        // When the market check is false, the color is computed for a change of 0.0 instead of the
        // stock's change.
        int color = StockUiUtils.getChangeColor(context, isHKOpen ? stock.getChange(context) : 0.0);
        stkName.setText(TransferUtils.transferName(context, stock));
        stkCode.setText(TextUtils.isEmpty(stock.code) ? "--" : stock.code);

        double price = QuoteUtils.illegal(stock.price) ? stock.lastClose : stock.price;
        stkPrice.setText(isHKOpen ? QuoteUtils.getPrice(price, scale) : "--");
        stkPrice.setTextColor(color);
        // These three lines put the change column back to its default look on every bind. Without
        // them, a reused row that earlier got the white-on-background style from the first switch
        // group would keep it.
        stkChange.setTextColor(StockUiUtils.resolveColorAttr(context, R.attr.quote_list_item_title));
        stkChange.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        stkChange.setBackgroundColor(UIUtils.getColor(context, android.R.color.transparent));
        UIUtils.autoFitTextSize(stkName);

        // Chooses the fourth column's content by item.type. A type not listed here leaves the
        // column's text as it was before this bind.
        switch (item.type) {
            case 0:
            case 1:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 12:
            case 13:
            case 14: {
                // Shows the signed change percent with 2 decimals, centered, in white on a
                // background picked from the change value. The background follows the change even
                // when the market check is false, while the text becomes "--".
                stkChange.setTextColor(UIUtils.getColor(context, android.R.color.white));
                stkChange.setBackgroundResource(StockUiUtils.getChangeBackground(stock.getChange(context)));
                String perValue = isHKOpen ? QuoteUtils.getPercentWithSign(stock.getChangePct(context), 2) : "--";
                stkChange.setText(perValue);
                stkChange.setGravity(Gravity.CENTER);
                break;
            }
            case 2: {
                long volUnit = MarketUtils.getShowVolumeUnit(context, stock.market);
                double volume = isHKOpen ? QuoteUtils.getVolume(stock.volume, volUnit) : Double.NaN;
                stkChange.setText(QuoteUtils.getVolume(volume, scale, true, null));
                break;
            }
            case 3:
                stkChange.setText(QuoteUtils.getAmount(isHKOpen ? stock.amount : Double.NaN, scale, true, null));
                break;
            case 11:
                // Amplitude is derived from high, low and lastClose. Like cases 10 and 9, it is
                // formatted without consulting the market check.
                double amplitude = QuoteUtils.getAmplitude(stock.high, stock.low, stock.lastClose);
                stkChange.setText(QuoteUtils.getPercentWithSign(amplitude, scale));
                break;
            case 10:
                String[] units = context.getResources().getStringArray(R.array.number_unit);
                stkChange.setText(QuoteUtils.getAmount(stock.amount, scale, false, units));
                break;
            case 9:
                stkChange.setText(QuoteUtils.getHslPercent(stock.tradeRate, scale));
                break;
        }

        return convertView;
    }

    @Override
    protected boolean shouldSkipClickBinding() {
        return false;
    }
}
