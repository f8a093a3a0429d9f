/*
 * Binds one stock row of an option table. The row shows name, code, price, change rate, change
 * value, trade rate, the change since the stock was added from the watch list, label tags and a
 * market icon, and each column falls back to "--" when its value is missing. Colours follow the
 * sign of the value: below zero uses color_119655, above zero uses color_E0373B, and zero or
 * missing uses color_title_text. Clicks and long presses on the row root and on the table part are
 * forwarded to caller-set listeners, together with the items list and the bound position.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.adapter.stock.StockViewHolder;
import com.obtato.zytg.view.widget.optionrecyclerview.BaseOptionAdapter;
import com.obtato.zytg.view.widget.optionrecyclerview.OptionItem;
import com.obtato.zytg.view.widget.optionrecyclerview.TableScrollView;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 属性：股票展示adapter
 */
public class StockTableAdapter extends BaseOptionAdapter<StockViewHolder> {

    /**
     * Both listeners are optional, and every handler checks for null, so a row with neither set
     * only records the click for tracking.
     */
    private OnItemClickListener2 clickListener;
    private OnItemLongClickListener longClickListener;
    public Context context;

    public StockTableAdapter(Context context) {
        super(R.layout.table_group_content_item);
        this.context = context;
    }


    @Override
    protected void bindItem(final StockViewHolder holder, OptionItem item, final int position) {
        // Every later step reads this bean, so a null value throws once the row's fields are
        // filled.
        final StockSummaryBean value = item.getValue();
        holder.contentRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Passes the position bound now together with the items list, not the bean
                    // itself, so the listener looks the row up by index.
                    clickListener.onItemClick(items, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.contentRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(items, position, v);
                }
                // Returning true consumes the long press even when no listener is set, so no click
                // follows it.
                return true;
            }
        });

        holder.tableContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is highlighted at once and cleared 200 ms later on the AppContext
                // handler, which gives brief tap feedback.
                holder.contentRoot.setSelected(true);
                if (clickListener != null) {
                    clickListener.onItemClick(items, position);
                }
                AppContext.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.contentRoot.setSelected(false);
                    }
                }, 200);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        /**
         * 自定义点击长按
         */
        holder.tableContent.setOnClickListener(new TableScrollView.OnTableClickListener() {

            @Override
            public void onClick() {

            }

            @Override
            public void onLongClick() {
                // A long press seen by the table's own listener reports tableContent as the view,
                // while a long press on the root reports the root.
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(items, position, holder.tableContent);
                }
            }
        });

        // Selection is restored from the bean on every bind, so a holder showing a new row does
        // not keep the previous row's highlight.
        holder.contentRoot.setSelected(value.isPressed());

        if (!CheckUtil.isEmpty(value.getName())) {
            holder.stockName.setText(value.getName());
        } else {
            holder.stockName.setText("--");
        }

        String stockCode = value.getCode();
        // Futures rows show the trade code instead of the plain code, and if that trade code is
        // empty the row shows "--".
        if (Stocks.isFutures(value.getMarketId())) {
            stockCode = value.getTradeCode();
        }
        if (!CheckUtil.isEmpty(stockCode)) {
            holder.stockCode.setText(stockCode);
        } else {
            holder.stockCode.setText("--");
        }

        if (!CheckUtil.isEmpty(value.getChange_rate())) {
            holder.changeRate.setText(DataHandleUtils.formatTwo(value.getChange_rate().toString()) + "%");
            // The sign of the rate colours both the rate and the price. For example, "-1.5" parses
            // to -1.5, which is below zero, so both take color_119655. The price colour set here
            // is overridden below if the price is missing.
            if (Double.parseDouble(value.getChange_rate().toString()) < 0) {
                holder.changeRate.setTextColor(context.getResources().getColor(R.color.color_119655));
                holder.price.setTextColor(context.getResources().getColor(R.color.color_119655));
            } else if (Double.parseDouble(value.getChange_rate().toString()) > 0) {
                holder.changeRate.setTextColor(context.getResources().getColor(R.color.color_E0373B));
                holder.price.setTextColor(context.getResources().getColor(R.color.color_E0373B));
            } else {
                holder.changeRate.setTextColor(context.getResources().getColor(R.color.color_title_text));
                holder.price.setTextColor(context.getResources().getColor(R.color.color_title_text));
            }
        } else {
            holder.changeRate.setText("--");
            holder.changeRate.setTextColor(context.getResources().getColor(R.color.color_title_text));
            holder.price.setTextColor(context.getResources().getColor(R.color.color_title_text));
        }

        // Runs after the rate block, so a missing price always ends in the title colour whatever
        // the rate's sign.
        if (!CheckUtil.isEmpty(value.getCurrent())) {
            holder.price.setText(DataHandleUtils.formatTwo(value.getCurrent()));
        } else {
            holder.price.setText("--");
            holder.price.setTextColor(context.getResources().getColor(R.color.color_title_text));
        }

        // NaN marks an absent trade rate, and only that case sets a colour here, so a present rate
        // keeps the colour the view already has.
        if (!Double.isNaN(value.tradeRate)) {
            holder.changeHandRate.setText(QuoteUtils.getHslPercent(value.tradeRate, 2));
        } else {
            holder.changeHandRate.setText("--");
            holder.changeHandRate.setTextColor(context.getResources().getColor(R.color.color_title_text));
        }

        if (!CheckUtil.isEmpty(value.getChange_value())) {
            holder.changeValue.setText(value.getChange_value());
            int color = context.getResources().getColor(R.color.color_title_text);
            // The colour comes from the numeric getChangeValue, while the text comes from the
            // string getChange_value; the two getters are read separately.
            if (value.getChangeValue() > 0) {
                color = context.getResources().getColor(R.color.color_E0373B);
            } else if (value.getChangeValue() < 0) {
                color = context.getResources().getColor(R.color.color_119655);
            }
            holder.changeValue.setTextColor(color);
        } else {
            holder.changeValue.setText("--");
            holder.changeValue.setTextColor(context.getResources().getColor(R.color.color_title_text));
        }

        // 从自选股添加的时候的涨幅
        if (!CheckUtil.isEmpty(((StockSummaryBean) value).getOptionalChangeRate())) {
            // Uses the same sign rule as the change rate, but only this column is coloured and the
            // price is left untouched.
            holder.optionalChange.setText(DataHandleUtils.formatTwo(((StockSummaryBean) value).getOptionalChangeRate()) + "%");
            if (Double.parseDouble(((StockSummaryBean) value).getOptionalChangeRate()) < 0) {
                holder.optionalChange.setTextColor(context.getResources().getColor(R.color.color_119655));
            } else if (Double.parseDouble(((StockSummaryBean) value).getOptionalChangeRate()) > 0) {
                holder.optionalChange.setTextColor(context.getResources().getColor(R.color.color_E0373B));
            } else {
                holder.optionalChange.setTextColor(context.getResources().getColor(R.color.color_title_text));
            }
        } else {
            holder.optionalChange.setText("--");
            holder.optionalChange.setTextColor(context.getResources().getColor(R.color.color_title_text));
        }
        // Only labels with a non-empty name become views, so if every name is empty the layout
        // stays visible with no children.
        if (!CheckUtil.isEmpty(((StockSummaryBean) value).getLabels())) {
            holder.labelLayout.setVisibility(View.VISIBLE);
            List<View> nameTokens = new ArrayList<>();
            for (int i = 0; i < ((StockSummaryBean) value).getLabels().size(); i++) {
                if (!CheckUtil.isEmpty(((StockSummaryBean) value).getLabels().get(i).getLabelName())) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_optional_stock_label, holder.labelLayout, false);
                    tv.setText(((StockSummaryBean) value).getLabels().get(i).getLabelName());
                    nameTokens.add(tv);
                }

            }
            holder.labelLayout.setChildren(nameTokens);
        } else {
            holder.labelLayout.setVisibility(View.GONE);
        }

        // A return of 0 means there is no icon for this symbol and market, and the view is then
        // hidden.
        int markIcon = StockUiUtils.getMarketIconByCode(value.getSymbol(), value.getMarketId());
        if (markIcon != 0) {
            holder.markIcon.setImageResource(markIcon);
            holder.markIcon.setVisibility(View.VISIBLE);
        } else {
            holder.markIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The handlers read this field at click time, so a new listener also applies to rows that are
     * already bound.
     */
    public void setOnItemClickListener(OnItemClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(List<StockSummaryBean> items, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(List<StockSummaryBean> items, int position, View v);
    }

}
