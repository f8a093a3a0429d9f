/*
 * Shows a list of payment transactions as rows with method, amount, date, status, account and
 * either a trade number or a bank name, plus an optional edit button. setData swaps in a new list
 * and removeByPaymentId swaps in a filtered copy, and both redraw the whole list. RecyclerView
 * calls onCreateViewHolder, which inflates the row and lets ButterKnife bind its views, and then
 * onBindViewHolder, which fills the row from the transaction at that position. A null list is
 * treated as empty by getItemCount and removeByPaymentId.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.TransactionBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class CheckAccountListAdapter extends RecyclerView.Adapter<CheckAccountListAdapter.CheckAccountListViewHolder> {

    /**
     * The list starts empty, so the count is zero until setData is called.
     */
    private List<TransactionBean> transactions  = new ArrayList<>();

    private Context               context;
    private LayoutInflater        inflater;

    public CheckAccountListAdapter(Context context) {
        this.context  = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The caller's list object itself is stored, not a copy, and a null list is allowed.
     */
    public void setData(List<TransactionBean> transactions) {
        this.transactions = transactions;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CheckAccountListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckAccountListViewHolder holder, int position) {

        bindItem(holder, position);
    }

    /**
     * Every transaction with a matching id is dropped, not just the first one. For example, ids
     * [3, 5, 3] with 3 removed leave [5]. A null list ends up as a new empty list.
     */
    public void removeByPaymentId(int payment_id){
        List<TransactionBean> arrays = new ArrayList<>();
        for (TransactionBean item : transactions == null ? new ArrayList<TransactionBean>() : transactions) {
            if (item.getPayment_id()!=payment_id){
                arrays.add(item);
            }
        }
        transactions = arrays;
        notifyDataSetChanged();
    }

    public CheckAccountListViewHolder createItemViewHolder(
            ViewGroup parent, int viewType) {

        // The parent is passed so the row gets layout params, but attachToRoot is false because
        // RecyclerView attaches rows itself.
        return new CheckAccountListViewHolder(
                inflater.inflate(R.layout.item_check_account_layout, parent, false));
    }

    /**
     * Each text is set from its field, or cleared when the field is empty.
     */
    public void bindItem(CheckAccountListViewHolder holder, int position) {
        // The position must fall within getItemCount, so the list must not change without a notify
        // call.
        final TransactionBean transaction = transactions.get(position);
        // Holders are reused, so each empty field is set to "" to keep an earlier row's text from
        // showing through.
        if (!CheckUtil.isEmpty(transaction.getVendor_title())) {
            holder.pay_way_tv.setText(transaction.getVendor_title());
        } else {
            holder.pay_way_tv.setText("");
        }
        if (!CheckUtil.isEmpty(transaction.getAmount())) {
            // The amount is formatted by DataHandleUtils.formatTwo, and the yuan sign is added
            // after it.
            holder.pay_sum_tv.setText(DataHandleUtils.formatTwo(transaction.getAmount()) + "元");
        } else {
            holder.pay_sum_tv.setText("");
        }
        if (!CheckUtil.isEmpty(transaction.getPaid_time())) {
            holder.pay_date_tv.setText(TimeHandleUtils.toYMD(transaction.getPaid_time()));
        } else {
            holder.pay_date_tv.setText("");
        }
        if (!CheckUtil.isEmpty(transaction.getPay_status_title())) {
            holder.pay_state_tv.setText(transaction.getPay_status_title());
        } else {
            holder.pay_state_tv.setText("");
        }
        if (!CheckUtil.isEmpty(transaction.getPayment_way())) {
            holder.pay_account_tv.setText(transaction.getPayment_way());
        } else {
            holder.pay_account_tv.setText("");
        }

        // equals is called directly on the pay code, so the code is expected to be non-null. Only
        // "ali_pay" and "weixin_pay" show a trade number. Every other code shows the bank name,
        // with the label changed to match.
        if (transaction.getCrm_pay_code().equals("ali_pay") || transaction.getCrm_pay_code().equals("weixin_pay")){
            // 显示支付宝/微信 交易号
            holder.pay_no.setText("付款单号");
            if (!CheckUtil.isEmpty(transaction.getTrade_no())) {
                holder.pay_number_tv.setText(transaction.getTrade_no());
            } else {
                holder.pay_number_tv.setText("");
            }
        }else{
            // 显示付款银行
            holder.pay_no.setText("付款银行");
            if (!CheckUtil.isEmpty(transaction.getBank_name())) {
                holder.pay_number_tv.setText(transaction.getBank_name());
            } else {
                holder.pay_number_tv.setText("");
            }
        }

        // The edit area is shown only for editable transactions. Its listener is still set, but a
        // GONE view gets no clicks.
        holder.edit_relative.setVisibility(transaction.isIs_edit()?View.VISIBLE:View.GONE);
        holder.edit_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editListener != null){
                    // The callback receives the transaction captured when this row was last bound.
                    editListener.onEditClick(transaction);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return transactions == null ? 0 : transactions.size();
    }


    /**
     * This field is read when a click happens rather than when a row is bound.
     */
    private OnEditClickListener editListener;

    public void setOnEditClickListener(OnEditClickListener editListener) {
        this.editListener = editListener;
    }

    public interface OnEditClickListener {
        void onEditClick(TransactionBean transaction);
    }

    /**
     * Fields are package-private so that the generated binding class can assign them.
     */
    static class CheckAccountListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pay_way_tv)        TextView pay_way_tv;        //支付方式
        @BindView(R.id.edit_relative)     RelativeLayout edit_relative;     //编辑
        @BindView(R.id.pay_sum_tv)        TextView pay_sum_tv;        //付款金额
        @BindView(R.id.pay_date_tv)       TextView pay_date_tv;       //付款时间
        @BindView(R.id.pay_state_tv)      TextView pay_state_tv;      //支付状态
        @BindView(R.id.pay_account_tv)    TextView pay_account_tv;    //付款账号
        @BindView(R.id.pay_number_tv)     TextView pay_number_tv;     //交易号或付款银行
        @BindView(R.id.pay_no)            TextView pay_no;

        public CheckAccountListViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields through the matching _ViewBinding class,
            // which throws if any view is missing.
            ButterKnife.bind(this, itemView);
        }
    }
}
