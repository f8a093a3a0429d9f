/*
 * Lists order options, each a share quantity with its HKD deposit, as selectable RecyclerView rows
 * with one highlighted position. Each bind formats the row text, colors it by whether it matches
 * selectedPosition, and installs a click handler. A click with a listener set reports the
 * OrderApply and its position, moves the selection and rebinds all rows.
 */
package com.obtato.zytg.dz.app.main.trade.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.main.trade.model.OrderApply;
import com.obtato.zytg.prod.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StockAmountAdapter extends RecyclerView.Adapter<StockAmountAdapter.AmountViewHolder> {
    private List<OrderApply> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * -1 matches no row, so nothing is highlighted until a value is supplied or a row is clicked.
     */
    private int selectedPosition = - 1;
    private OnAmountSelectedListener listener;

    public interface OnAmountSelectedListener {

        void onItemSelected(OrderApply order,int position);

    }

    public StockAmountAdapter(Context context, List<OrderApply> items,int selectedPosition) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    public AmountViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_iop_pdialog_layout, parent, false);
        return new AmountViewHolder(view);
    }

    public void  bindItem(AmountViewHolder holder, final int position) {
        final OrderApply order = items.get(position);
        // A new formatter is built on every bind, and the pattern has no grouping and no minimum
        // integer digit.
        DecimalFormat f=(DecimalFormat) NumberFormat.getNumberInstance(Locale.CHINA);
        // 设置保留位数
        f.applyPattern("###.00");
        // For an entrustAmount of 1000 and a deposit of 12345.678 the text is "1000股
        // (HKD:12345.68)", while a deposit of 0.5 prints as ".50".
        holder.textView.setText(order.entrustAmount+"股" + "  (HKD:"+ f.format(order.entrustDeposit ) + ")");
        // Both branches set text and background color, so a reused holder drops any earlier
        // highlight.
        if(position == selectedPosition){
            holder.textView.setTextColor(Color.parseColor("#FA3D41"));
            holder.container.setBackgroundColor(Color.parseColor("#FFF7F8"));
        }else {
            holder.textView.setTextColor(Color.parseColor("#333333"));
            holder.container.setBackgroundColor(Color.parseColor("#ffffff"));

        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener sees the order before selectedPosition moves, and
                // notifyDataSetChanged then redraws every row. With no listener only the analytics
                // tracking runs.
                if (null != listener) {
                    listener.onItemSelected(order,position);
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setListener(OnAmountSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(AmountViewHolder holder, int position) {
        bindItem(holder,position);
    }


    @Override
    public AmountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }


    /**
     * Holds the text and container views looked up once at creation, so binds reuse them.
     */
    public static  class  AmountViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        LinearLayout container;
        public AmountViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.text_itme);
            this.container = (LinearLayout) view.findViewById(R.id.ll_item);
        }

    }
}
