/*
 * Shows a list of past coupons in a RecyclerView, using the same row layout for every item.
 * setCoupons swaps in a new list and asks for a full redraw. onCreateViewHolder inflates the row
 * and binds its views through ButterKnife, and onBindViewHolder fills that row from the CouponBean
 * at its position. The status given at construction picks the corner label for all rows: 0 gives
 * the used image and any other value gives the overdue image.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtato.zytg.model.bean.CouponBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.NumberUtil;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 优惠券
 */
public class HistoryCouponAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts as an empty list, so getItemCount returns 0 until setCoupons is called.
     */
    private List<CouponBean> coupons = new ArrayList<>();
    /**
     * Fixed for the adapter's lifetime. Value 0 selects the used label and anything else selects
     * the overdue label.
     */
    private int status;

    public HistoryCouponAdapter(Context context, int status) {
        this.context = context;
        this.status = status;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list object itself, and null is accepted because getItemCount then
     * reports 0.
     */
    public void setCoupons(List<CouponBean> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCouponViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CouponListViewHolder.
        bindCouponViewHolder((CouponListViewHolder) holder, position);
    }

    public CouponListViewHolder createCouponViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView, while parent still supplies its
        // layout params.
        return new CouponListViewHolder(inflater.inflate(R.layout.item_history_coupon_layout, parent, false));
    }


    public void bindCouponViewHolder(CouponListViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so the list is non-null and the
        // index is in range here.
        CouponBean bean = coupons.get(position);
        if (status == 0){
            //已使用
            holder.label_img.setImageResource(R.drawable.subscript_used);
        }else{
            holder.label_img.setImageResource(R.drawable.subscript_overdue);
        }

        // Type 10 shows the amount with its unit, and type 20 shows a threshold line plus the type
        // name. Any other type shows none of these views.
        holder.usable_money_tv.setVisibility(View.GONE);
        // Holders are recycled, so these four views are reset before the type branch. Without the
        // reset, a row last bound as type 20 would keep its threshold text when reused for another
        // type.
        holder.coupon_tv.setVisibility(View.GONE);
        holder.coupon_money_tv.setVisibility(View.GONE);
        holder.coupon_money_unit.setVisibility(View.GONE);
        holder.coupon_money_tv.setText("");
        if (bean.getType() == 10){
            holder.usable_money_tv.setVisibility(View.GONE);
            // With a null amount, the amount views stay hidden.
            if (bean.getAmount() != null){
                holder.coupon_money_tv.setVisibility(View.VISIBLE);
                holder.coupon_tv.setVisibility(View.GONE);
                holder.coupon_money_unit.setVisibility(View.VISIBLE);
                holder.coupon_money_tv.setText(NumberUtil.formatCouponNum(bean.getAmount(),holder.coupon_money_unit));
            }
        }else if (bean.getType() == 20){
            //满减券
            holder.usable_money_tv.setVisibility(View.VISIBLE);
            holder.coupon_tv.setVisibility(View.VISIBLE);
            holder.coupon_money_tv.setVisibility(View.GONE);
            holder.coupon_money_unit.setVisibility(View.GONE);
            // A non-empty sub_title wins. Otherwise the line is built from type_value and amount,
            // so for example type_value 100 and amount 10 give "每满100减10".
            if (bean.getSub_title() != null && !bean.getSub_title().equalsIgnoreCase("")){
                holder.usable_money_tv.setText(bean.getSub_title());
            }
            else{
                holder.usable_money_tv.setText("每满"+bean.getType_value() + "减" + bean.getAmount());
            }
            holder.coupon_tv.setText(bean.getType_name());
        }
        // Title, dates and range text are written only when present. An empty field clears the
        // text.
        if (!CheckUtil.isEmpty(bean.getTitle())){
            holder.coupon_name_tv.setText(bean.getTitle());
        } else {
            holder.coupon_name_tv.setText("");
        }

        // Both dates are needed. If only one is set, the line is cleared rather than half-filled,
        // and each date goes through toYMD2 before being joined by "-".
        if (!CheckUtil.isEmpty(bean.getStart_time()) && !CheckUtil.isEmpty(bean.getEnd_time())) {
            holder.coupon_usable_time_tv.setText(TimeHandleUtils.toYMD2(bean.getStart_time()) + "-" + TimeHandleUtils.toYMD2(bean.getEnd_time()));
        } else {
            holder.coupon_usable_time_tv.setText("");
        }

        if (!CheckUtil.isEmpty(bean.getRange_description())) {
            holder.tv_range_description.setText(bean.getRange_description());
        } else {
            holder.tv_range_description.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // Covers a null list passed to setCoupons.
        return coupons == null ? 0 : coupons.size();
    }

    /**
     * The view fields are package-private so the binding class in the same package can assign
     * them.
     */
    static class CouponListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coupon_money_tv)
        TextView coupon_money_tv;
        @BindView(R.id.usable_money_tv)
        TextView usable_money_tv;
        @BindView(R.id.coupon_tv)
        TextView coupon_tv;
        @BindView(R.id.coupon_bg_linear)
        LinearLayout coupon_bg_linear;
        @BindView(R.id.coupon_name_tv)
        TextView coupon_name_tv;
        @BindView(R.id.coupon_usable_time_tv)
        TextView coupon_usable_time_tv;
        @BindView(R.id.label_img)
        ImageView label_img;
        @BindView(R.id.coupon_money_unit)
        TextView coupon_money_unit;
        @BindView(R.id.tv_range_description)
        TextView tv_range_description;

        public CouponListViewHolder(@NonNull View itemView) {
            super(itemView);
            // This runs the matching ViewBinding constructor, which fills all nine fields from
            // itemView or throws if an id is missing.
            ButterKnife.bind(this,itemView);
        }
    }
}
