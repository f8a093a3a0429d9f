/*
 * Lists loan ratios as selectable RecyclerView rows and highlights one selected position. Each
 * bind formats the ratio string as a percentage inside fixed text, colors the row by whether it
 * matches selectedPosition, and installs a click handler. A click with a listener set reports the
 * ratio and position, moves the selection and rebinds all rows.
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
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class LoanRatioAdapter extends RecyclerView.Adapter<LoanRatioAdapter.LoanViewHolder> {
    /**
     * Replaced by the constructor's list, and each entry must parse as a double or bindItem throws
     * NumberFormatException.
     */
    private List<String>  items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * -1 matches no position, so no row is highlighted until a value is passed in or a row is
     * clicked.
     */
    private int selectedPosition = - 1;
    private OnLoanSelectedListener listener;

    public interface OnLoanSelectedListener {

        void onItemSelected(String ratio,int position);

    }

    public LoanRatioAdapter(Context context, List<String> items,int selectedPosition) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    public LoanViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_iop_pdialog_layout, parent, false);
        return new LoanViewHolder(view);
    }

    public void  bindItem(LoanViewHolder holder, final int position) {
        final String ratio = items.get(position);
        // Double.valueOf parses the ratio string before formatPercent turns it into a percentage
        // with no decimals.
        holder.textView.setText("使用"+ NumberUtils.formatPercent(Double.valueOf(ratio), 0, false) + "贷款");
        // Both branches set text and background color, so a reused holder never keeps a previous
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

                // The listener runs before selectedPosition changes, and notifyDataSetChanged then
                // rebinds every row so the old highlight clears. Without a listener the click
                // changes nothing but is still tracked.
                if (null != listener) {
                    listener.onItemSelected(ratio,position);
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


    public void setListener(OnLoanSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(LoanViewHolder holder, int position) {
        bindItem(holder,position);
    }


    @Override
    public LoanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public static  class  LoanViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout container;
        public LoanViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.text_itme);
            this.container = (LinearLayout) view.findViewById(R.id.ll_item);
        }

    }
}
