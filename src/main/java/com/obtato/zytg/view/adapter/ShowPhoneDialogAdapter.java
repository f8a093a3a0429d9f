/*
 * Lists CustomerNumberBean entries as single text rows and passes the tapped bean to one selection
 * listener. setPhones replaces the list and redraws every row. Rows are inflated by newViewHolder
 * and filled by bindItem, which looks up the bean and hands it to bindItemContent. The list starts
 * empty, and a null list set later counts as zero rows.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.CustomerNumberBean;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class ShowPhoneDialogAdapter extends RecyclerView.Adapter<ShowPhoneDialogAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Starts as an empty list so that getItemCount returns 0 before the first setPhones call.
     */
    private List<CustomerNumberBean> phones = new ArrayList<>();
    private OnPhoneSelectListener listener;

    public interface OnPhoneSelectListener {
        void onPhoneSelected(CustomerNumberBean phone);
    }

    public void setPhoneSelectListener(OnPhoneSelectListener listener){
        this.listener = listener;
    }

    public ShowPhoneDialogAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 添加或刷新数据
     *
     * @param phones 号码列表
     */
    public void setPhones(List<CustomerNumberBean> phones) {
        this.phones = phones;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return newViewHolder(viewGroup, position);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    public ViewHolder newViewHolder(ViewGroup parent, int position) {
        View view = inflater.inflate(R.layout.item_dialog_phone, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        // Skips positions outside the list, e.g. 5 when only 3 numbers are held, so the get below
        // does not throw.
        if (position < 0 || position >= phones.size()) {
            return;
        }
        bindItemContent(viewHolder, phones.get(position));
    }

    void bindItemContent(ViewHolder viewHolder, final CustomerNumberBean phone) {
        // getShow supplies the visible label; appending an empty string makes a null label display
        // as the text null.
        viewHolder.tv.setText(phone.getShow() + "" );
        // The handler captures the bean, not the position, so the listener receives the object
        // that was bound into this row.
        viewHolder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onPhoneSelected(phone);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return phones == null ? 0 : phones.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
