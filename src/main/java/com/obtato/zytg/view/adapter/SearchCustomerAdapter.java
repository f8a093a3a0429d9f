/*
 * Shows customer search results as one text line per customer and passes taps on a line to an
 * OnCustomerItemListener. setCustomers and clear rewrite the adapter's own list and then redraw
 * every row, and each bind builds the line's text in bindCustomer.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.CustomerSearchBean;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class SearchCustomerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<CustomerSearchBean> customers = new ArrayList<>();

    private LayoutInflater inflater;

    public SearchCustomerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * affect the rows; a null argument makes addAll throw.
     */
    public void setCustomers(List<CustomerSearchBean> customers) {
        this.customers.clear();
        this.customers.addAll(customers);
        notifyDataSetChanged();
    }

    public void clear() {
        this.customers.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(inflater.inflate(R.layout.item_search_customer, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        bindCustomer((ViewHolder) viewHolder, customers.get(position));
    }

    /**
     * A null entry returns early and leaves the holder's earlier text and click handler in place.
     * A null customer_code is replaced by a fixed placeholder. The line reads nickname(code)
     * mobile, for example "Ann(C01) 5550100", and a null nickname or mobile appears as "null"
     * through string concatenation.
     */
    void bindCustomer(ViewHolder holder, CustomerSearchBean customer) {
        if (customer == null) {
            return;
        }
        String code = customer.getCustomer_code() == null ? "暂无编号" : customer.getCustomer_code();
        holder.tv_content.setText(customer.getNickname() + "(" + code + ") " + customer.getMobile());
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomerClick(customer);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return customers == null ? 0 : customers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_content)
        TextView tv_content;

        @BindView(R.id.ll_content)
        LinearLayout ll_content;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnCustomerItemListener {
        void onCustomerClick(CustomerSearchBean customer);
    }

    /**
     * listener is read on each tap; with none set, only the analytics helper records the click.
     */
    private OnCustomerItemListener listener;

    public void setListener(OnCustomerItemListener listener) {
        this.listener = listener;
    }
}
