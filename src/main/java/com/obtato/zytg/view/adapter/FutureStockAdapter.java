/*
 * Binds a table of FutureStockListBean rows into a RecyclerView whose row layout holds a
 * horizontally scrolling TableScrollView. Each row shows a name, the current change rate, three
 * correlation values and three percent changes. setData replaces the list and redraws it, while
 * appendData adds rows at the end. Every numeric cell follows the same pattern: NaN shows "--",
 * otherwise the value is formatted, and setColorByValue colors it by sign. Taps on either the row
 * root or the scrolling part report the whole list and the position to an OnItemClickListener2.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.FutureStockListBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.widget.optionrecyclerview.BaseOptionViewHolder;
import com.obtato.zytg.view.widget.optionrecyclerview.TableScrollView;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

public class FutureStockAdapter extends RecyclerView.Adapter<FutureStockAdapter.FutureStockViewHolder> {

    private List<FutureStockListBean> data = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;


    public FutureStockAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live list rather than a copy, so callers that change it must notify the adapter
     * themselves.
     */
    public List<FutureStockListBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list itself, and appendData later adds to that same list, so it must be
     * mutable.
     */
    public void setData(List<FutureStockListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void appendData(List<FutureStockListBean> list) {
        // The new rows start right after the old ones. With 10 rows and 5 appended, rows 10–14 are
        // reported as inserted.
        int positionStart = data.size();
        data.addAll(list);
        notifyItemRangeInserted(positionStart, list.size());
    }

    @Override
    public FutureStockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FutureStockViewHolder(inflater.inflate(R.layout.future_rank_table_group_content_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FutureStockViewHolder holder, final int position) {
        // The holder is copied to a final local so the click handlers below can reach it.
        final FutureStockViewHolder finalHolder = holder;
        final FutureStockListBean bean = data.get(position);
        if (!CheckUtil.isEmpty(bean.getStockName())) {
            holder.stockName.setText(bean.getStockName());
        } else {
            holder.stockName.setText("--");
        }
        // The change rate is computed from the quote's price and lastClose. A missing quote, a NaN
        // price or a NaN result from getChangPercent each fall back to "--" in the title color.
        if (bean.getSymbolBean() != null) {
            double value;
            if (!Double.isNaN(bean.getSymbolBean().price)) {
                value = QuoteUtils.getChangPercent(bean.getSymbolBean().price, bean.getSymbolBean().lastClose);
                if (!Double.isNaN(value)) {
                    // The result is scaled by 100 before it is shown with a percent sign, so
                    // 0.0123 is displayed as about 1.23%.
                    setPercentText(holder.changeRate, value * 100);
                    setColorByValue(holder.changeRate, value * 100);
                } else {
                    holder.changeRate.setText("--");
                    holder.changeRate.setTextColor(context.getResources().getColor(R.color.color_title_text));
                }
            } else {
                holder.changeRate.setText("--");
                holder.changeRate.setTextColor(context.getResources().getColor(R.color.color_title_text));
            }
        } else {
            holder.changeRate.setText("--");
            holder.changeRate.setTextColor(context.getResources().getColor(R.color.color_title_text));
        }
        // Correlations are formatted by NumberUtils.format with 2 as its digit argument and no
        // percent sign. The color call runs on both branches and handles NaN itself.
        if (!Double.isNaN(bean.getRelevance10Day())) {
            holder.tenContact.setText(NumberUtils.format(bean.getRelevance10Day(), 2, false));
        } else {
            holder.tenContact.setText("--");
        }
        setColorByValue(holder.tenContact, bean.getRelevance10Day());

        if (!Double.isNaN(bean.getRelevance34Day())) {
            holder.sanContact.setText(NumberUtils.format(bean.getRelevance34Day(), 2, false));
        } else {
            holder.sanContact.setText("--");
        }
        setColorByValue(holder.sanContact, bean.getRelevance34Day());

        if (!Double.isNaN(bean.getRelevance55Day())) {
            holder.fiveContact.setText(NumberUtils.format(bean.getRelevance55Day(), 2, false));
        } else {
            holder.fiveContact.setText("--");
        }
        setColorByValue(holder.fiveContact, bean.getRelevance55Day());

        // Unlike the change rate, these increases go to setPercentText without being scaled by
        // 100.
        if (!Double.isNaN(bean.getThe10ThIncrease())) {
            setPercentText(holder.tenChangeRate, bean.getThe10ThIncrease());
        } else {
            holder.tenChangeRate.setText("--");
        }
        setColorByValue(holder.tenChangeRate, bean.getThe10ThIncrease());

        if (!Double.isNaN(bean.getThe34ThIncrease())) {
            setPercentText(holder.sanChangeRate, bean.getThe34ThIncrease());
        } else {
            holder.sanChangeRate.setText("--");
        }
        setColorByValue(holder.sanChangeRate, bean.getThe34ThIncrease());

        if (!Double.isNaN(bean.getThe55ThIncrease())) {
            setPercentText(holder.fiveChangeRate, bean.getThe55ThIncrease());
        } else {
            holder.fiveChangeRate.setText("--");
        }
        setColorByValue(holder.fiveChangeRate, bean.getThe55ThIncrease());

        // Both handlers capture the position from bind time, which stays correct when appendData
        // adds rows at the end but is only refreshed when the row is bound again.
        holder.contentRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(data, position);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A tap on the scrolling table area marks the row root as selected, reports the click and
        // clears the selection 200 ms later on the app Handler, which gives a short highlight that
        // the root's own handler does not.
        holder.tableContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.contentRoot.setSelected(true);
                if (listener != null) {
                    listener.onItemClick(data, position);
                }
                AppContext.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalHolder.contentRoot.setSelected(false);
                    }
                }, 200);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Formats the value with QuoteUtils.getPrice at 2 digits and appends %, or shows "--" for NaN.
     * Callers set the color separately.
     */
    public void setPercentText(TextView textView, double value) {
        if (!Double.isNaN(value)) {
            String string = QuoteUtils.getPrice(value, 2);
            textView.setText(string + "%");
        } else {
            textView.setText("--");
        }
    }

    /**
     * Colors a cell by sign: positive values use color_E0373B, negative ones color_119655, and
     * zero or NaN the title text color. A null view is ignored.
     */
    public void setColorByValue(TextView textView, double value) {
        if (textView == null) {
            return;
        }
        if (Double.isNaN(value)) {
            textView.setTextColor(context.getResources().getColor(R.color.color_title_text));
        } else {
            if (value > 0) {
                textView.setTextColor(context.getResources().getColor(R.color.color_E0373B));
            } else if (value < 0) {
                textView.setTextColor(context.getResources().getColor(R.color.color_119655));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.color_title_text));
            }
        }
    }


    @Override
    public int getItemCount() {
        // data is null only after setData(null), and then the count is zero.
        return data == null ? 0 : data.size();
    }

    private OnItemClickListener2 listener;

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(List<FutureStockListBean> data, int position);
    }

    /**
     * Finds every cell once when the holder is created, so binding only sets text and colors.
     */
    public static class FutureStockViewHolder extends BaseOptionViewHolder {
        public RelativeLayout contentRoot;
        public TextView stockName;
        public TextView changeRate;
        public TextView tenContact;
        public TextView sanContact;
        public TextView fiveContact;
        public TextView tenChangeRate;
        public TextView sanChangeRate;
        public TextView fiveChangeRate;
        public TableScrollView tableContent;

        public FutureStockViewHolder(View tableTitle) {
            super(tableTitle);
            bindViews(tableTitle);
        }

        private void bindViews(View view) {
            contentRoot = view.findViewById(R.id.ll_content_root);
            stockName = view.findViewById(R.id.tv_stock_name);
            tableContent = view.findViewById(R.id.table_content);
            changeRate = view.findViewById(R.id.tvChangeRate);
            tenContact = view.findViewById(R.id.tvTenContact);
            tenChangeRate = view.findViewById(R.id.tvTenChangeRate);


            sanContact = view.findViewById(R.id.tvSanContact);
            sanChangeRate = view.findViewById(R.id.tvSanChangeRate);

            fiveContact = view.findViewById(R.id.tvFiveContact);
            fiveChangeRate = view.findViewById(R.id.tvFiveChangeRate);

        }

    }
}
