/*
 * Shows contracts in a RecyclerView, one row each with title, package name, amount and validity
 * time. setContracts swaps in a whole new list and redraws everything. onCreateViewHolder inflates
 * a row whose holder binds its views through ButterKnife. onBindViewHolder then copies the bean
 * fields of that position into those views.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtato.zytg.model.bean.ContractsBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class MyContractAdapter extends RecyclerView.Adapter<MyContractAdapter.MyContractViewHolder> {

    /**
     * Starts empty rather than null so the adapter can be attached before data arrives;
     * setContracts may still store null, which getItemCount reports as zero rows.
     */
    private List<ContractsBean.ContractBean> contracts = new ArrayList<>();

    private LayoutInflater inflater;

    public MyContractAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setContracts(List<ContractsBean.ContractBean> contracts) {
        // The caller's list is kept as given, and notifyDataSetChanged rebinds every visible row.
        this.contracts = contracts;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyContractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the item layout's size parameters apply.
        return new MyContractViewHolder(inflater.inflate(R.layout.item_my_contract_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyContractViewHolder holder, int position) {
        ContractsBean.ContractBean bean = contracts.get(position);
        // Every field is written in both branches because holders are recycled; without the else,
        // a row could keep text from the contract it showed before.
        if (!CheckUtil.isEmpty(bean.getTitle())) {
            holder.contract_title_tv.setText(bean.getTitle());
        } else {
            holder.contract_title_tv.setText("");
        }
        if (!CheckUtil.isEmpty(bean.getPackage_name())) {
            holder.product_name_tv.setText(bean.getPackage_name());
        } else {
            holder.product_name_tv.setText("");
        }
        if (!CheckUtil.isEmpty(bean.getAmount())) {
            // The amount goes through DataHandleUtils.formatTwo and is suffixed with 元.
            holder.amounts_tv.setText(DataHandleUtils.formatTwo(bean.getAmount()) + "元");
        } else {
            holder.amounts_tv.setText("");
        }
        if (!CheckUtil.isEmpty(bean.getValid_time())) {
            holder.serve_time_tv.setText(bean.getValid_time());
        } else {
            holder.serve_time_tv.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list, possible through setContracts, yields zero rows instead of a crash.
        return contracts ==null ? 0:contracts.size();
    }

    static class MyContractViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.contract_title_tv)
        TextView contract_title_tv;

        @BindView(R.id.product_name_tv)
        TextView product_name_tv;

        @BindView(R.id.amounts_tv)
        TextView amounts_tv;

        @BindView(R.id.serve_time_tv)
        TextView serve_time_tv;

        public MyContractViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the four @BindView fields from itemView via the generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
