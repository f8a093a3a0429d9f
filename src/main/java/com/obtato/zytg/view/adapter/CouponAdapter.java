/*
 * Shows a read-only list of coupons. setCoupons replaces the data, and bindCouponItem picks the
 * look from the coupon type. Type 10 shows the formatted amount with its unit. Type 20 shows a
 * subtitle, or a spend-and-discount line built from type_value and amount, plus the type name.
 * Title, validity dates, range description and the expiry label are then set on every bind, with
 * blank text when a value is missing.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/*
 * 优惠劵列表适配器
 */
public class CouponAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty; setCoupons swaps in the caller's list reference.
     */
    private List<CouponBean> coupons = new ArrayList<>();

    public CouponAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setCoupons(List<CouponBean> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCouponViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCouponItem((CouponListViewHolder) holder, position);
    }

    public CouponListViewHolder createCouponViewHolder(ViewGroup parent, int viewType) {
        return new CouponListViewHolder(inflater.inflate(R.layout.item_coupon_layout, parent, false));
    }

    public void bindCouponItem(CouponListViewHolder holder, int position) {
        // A position outside the list throws here; RecyclerView only asks for positions below
        // getItemCount.
        CouponBean bean = coupons.get(position);
        // Only types 10 and 20 set the background and show money views. Any other type leaves the
        // background as the recycled holder last had it and shows none of the money views.
        holder.usable_money_tv.setVisibility(View.GONE);
        // Starting with all four hidden stops a holder recycled from a type-20 row from carrying
        // its subtitle and type name into a row of another type.
        holder.coupon_tv.setVisibility(View.GONE);
        holder.coupon_money_tv.setVisibility(View.GONE);
        holder.coupon_money_unit.setVisibility(View.GONE);
        if (bean.getType() == 10) {
            //设置背景
            holder.coupon_bg_linear.setBackgroundResource(R.drawable.coupon_red_left);
            // The type-10 branch never shows usable_money_tv; it repeats the reset above.
            holder.usable_money_tv.setVisibility(View.GONE);
            // Without an amount, the money views stay hidden.
            if (bean.getAmount() != null) {
                holder.coupon_money_tv.setVisibility(View.VISIBLE);
                holder.coupon_tv.setVisibility(View.GONE);
                holder.coupon_money_unit.setVisibility(View.VISIBLE);
                // formatCouponNum receives the unit view as well as the amount; its return value
                // becomes the amount text.
                holder.coupon_money_tv.setText(NumberUtil.formatCouponNum(bean.getAmount(), holder.coupon_money_unit));
            }
        } else if (bean.getType() == 20) {
            //设置背景
            holder.coupon_bg_linear.setBackgroundResource(R.drawable.coupon_blue_left);
            holder.usable_money_tv.setVisibility(View.VISIBLE);
            holder.coupon_tv.setVisibility(View.VISIBLE);
            holder.coupon_money_tv.setVisibility(View.GONE);
            holder.coupon_money_unit.setVisibility(View.GONE);
            // A non-empty subtitle is used as it is. Otherwise the text is built from the parts,
            // e.g. type_value 100 and amount 10 give 每满100减10.
            if (bean.getSub_title() != null && !bean.getSub_title().equalsIgnoreCase("")) {
                holder.usable_money_tv.setText(bean.getSub_title());
            } else {
                holder.usable_money_tv.setText("每满" + bean.getType_value() + "减" + (bean.getAmount()));
            }
            holder.coupon_tv.setText(bean.getType_name());
        }
        //标题
        if (!CheckUtil.isEmpty(bean.getTitle())) {
            holder.coupon_name_tv.setText(bean.getTitle());
        } else {
            holder.coupon_name_tv.setText("");
        }
        //可使用起始日期
        if (!CheckUtil.isEmpty(bean.getStart_time()) && !CheckUtil.isEmpty(bean.getEnd_time())) {
            holder.coupon_usable_time_tv.setText(TimeHandleUtils.toYMD2(bean.getStart_time()) + "-" + TimeHandleUtils.toYMD2(bean.getEnd_time()));
        } else {
            holder.coupon_usable_time_tv.setText("");
        }

        // Only expire status 15 shows the label. INVISIBLE keeps the label's space in the layout,
        // so rows line up either way.
        if(bean.getExpire_status() == 15){
            holder.label_img.setVisibility(View.VISIBLE);
        }else {
            holder.label_img.setVisibility(View.INVISIBLE);
        }

        // Falls back to blank text to clear what a recycled holder showed.
        if(!CheckUtil.isEmpty(bean.getRange_description())){
            holder.tv_range_description.setText(bean.getRange_description());
        } else {
            holder.tv_range_description.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to setCoupons.
        return coupons == null ? 0 : coupons.size();
    }

    /**
     * ButterKnife fills these package-private fields through the generated binding class during
     * construction.
     */
    static class CouponListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coupon_money_tv)
        TextView coupon_money_tv;
        @BindView(R.id.usable_money_tv)
        TextView usable_money_tv;
        @BindView(R.id.coupon_bg_linear)
        LinearLayout coupon_bg_linear;
        @BindView(R.id.coupon_name_tv)
        TextView coupon_name_tv;
        @BindView(R.id.coupon_tv)
        TextView coupon_tv;
        @BindView(R.id.coupon_money_unit)
        TextView coupon_money_unit;
        @BindView(R.id.coupon_usable_time_tv)
        TextView coupon_usable_time_tv;
        @BindView(R.id.label_img)
        ImageView label_img;
        @BindView(R.id.tv_range_description)
        TextView tv_range_description;

        public CouponListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
