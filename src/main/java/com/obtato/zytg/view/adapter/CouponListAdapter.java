/*
 * Shows coupons the user can pick from and tell a listener about each tap. The selected flag lives
 * on each CouponBean, so the list passed to setCoupons decides what starts selected, and taps
 * change those beans directly. Binding shows the coupon as in the read-only coupon list and also
 * sets the choose icon from the flag. A tap moves the selection to the tapped coupon, or toggles
 * the tapped coupon when it is the first selected one, or when none is selected. After each tap
 * all rows are rebound.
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

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.CouponBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.NumberUtil;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 优惠劵列表适配器（可选择）
 */
public class CouponListAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty; setCoupons replaces it with the caller's list, whose beans this adapter then
     * changes on tap.
     */
    private List<CouponBean> coupons = new ArrayList<>();
    /**
     * Optional; taps still change selection when it is null.
     */
    private OnCouponSelectListener listener;
    /**
     * Position of the selected coupon. A tap looks it up again from the data before using it.
     */
    private int selectedPosition = 0;

    public CouponListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The beans' own selected flags drive both the icons and the tap logic, so no separate
     * selection needs resetting here.
     */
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
        return new CouponListViewHolder(inflater.inflate(R.layout.item_coupon_list_layout, parent, false));
    }

    public void bindCouponItem(final CouponListViewHolder holder, final int position) {
        final CouponBean bean = coupons.get(position);
        // Only types 10 and 20 set the background and show money views. Other types keep the
        // background the recycled holder showed before and show none of the money views.
        holder.usable_money_tv.setVisibility(View.GONE);
        // Hiding all four first keeps a row recycled from type 20 from showing its subtitle and
        // type name for a coupon of another type.
        holder.coupon_tv.setVisibility(View.GONE);
        holder.coupon_money_tv.setVisibility(View.GONE);
        holder.coupon_money_unit.setVisibility(View.GONE);
        if (bean.getType() == 10) {
            //设置背景
            holder.coupon_bg_linear.setBackgroundResource(R.drawable.coupon_red_left);
            holder.usable_money_tv.setVisibility(View.GONE);
            if (bean.getAmount() != null) {
                holder.coupon_money_tv.setVisibility(View.VISIBLE);
                holder.coupon_tv.setVisibility(View.GONE);
                holder.coupon_money_unit.setVisibility(View.VISIBLE);
                holder.coupon_money_tv.setText(NumberUtil.formatCouponNum(bean.getAmount(), holder.coupon_money_unit));
            }
        } else if (bean.getType() == 20) {
            //设置背景
            holder.coupon_bg_linear.setBackgroundResource(R.drawable.coupon_blue_left);
            holder.coupon_tv.setVisibility(View.VISIBLE);
            holder.usable_money_tv.setVisibility(View.VISIBLE);
            holder.coupon_money_tv.setVisibility(View.GONE);
            holder.coupon_money_unit.setVisibility(View.GONE);
            // A non-empty subtitle is shown as it is; otherwise the text is built, e.g. type_value
            // 200 and amount 30 give 每满200减30.
            if (bean.getSub_title() !=null && !bean.getSub_title().equalsIgnoreCase("")) {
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
        // Expire status 15 alone shows the label; INVISIBLE keeps its space so the row layout does
        // not shift.
        if(bean.getExpire_status() == 15){
            holder.label_img.setVisibility(View.VISIBLE);
        }else {
            holder.label_img.setVisibility(View.INVISIBLE);
        }
        //是否选中
        if (bean.isSelected()) {
            holder.choose_icon_img.setImageResource(R.drawable.choose_icon_choose_selected);
            // Binding keeps selectedPosition in step with the data. The click handler looks it up
            // again from the data before use.
            selectedPosition = position;
        } else {
            holder.choose_icon_img.setImageResource(R.drawable.choose_icon_choose_default);
        }
        //使用说明
        if(!CheckUtil.isEmpty(bean.getRange_description())){
            holder.tv_range_description.setText(bean.getRange_description());
        } else {
            holder.tv_range_description.setText("");
        }

        // A new listener is set on each bind and captures this position and bean. Captured
        // positions stay current because every tap ends with a full rebind.
        holder.root_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With flags [false, true, false], a tap at 2 finds 1; with no flag set, the
                // tapped position comes back, so the toggle branch runs.
                selectedPosition = findSelectedPosition(position);
                // Moving the selection: the tapped coupon is marked and the earlier one cleared,
                // and the listener gets false. E.g. B selected, tap C: C becomes selected, B is
                // cleared, and the listener gets (C, false).
                if (selectedPosition != position) {
                    coupons.get(position).setSelected(true);
                    coupons.get(selectedPosition).setSelected(false);
                    if (listener != null) {
                        listener.onCouponSelect(bean, false);
                    }
                } else {
                    // The listener gets the state from before the tap. Tapping the selected coupon
                    // clears it and reports true, while tapping with none selected selects it and
                    // reports false.
                    Boolean selected = coupons.get(position).isSelected();
                    coupons.get(position).setSelected(!selected);
                    if (listener != null) {
                        listener.onCouponSelect(bean, selected);
                    }
                }
                // Rebinding every row updates the icons of both changed rows and lets binding
                // reset selectedPosition from the data.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Returns the index of the first bean whose flag is set, or fallback when none is set; an
     * empty list also returns fallback.
     */
    private int findSelectedPosition(int fallback) {
        for (int i = 0; i < coupons.size(); i++) {
            if (coupons.get(i).isSelected()) {
                return i;
            }
        }
        return fallback;
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to setCoupons.
        return coupons == null ? 0 : coupons.size();
    }

    public void setOnCouponSelectListener(OnCouponSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The Boolean is the tapped coupon's selected state before the tap; true means the tap has
     * just cleared it.
     */
    public interface OnCouponSelectListener {
        void onCouponSelect(CouponBean bean, Boolean selected);
    }

    /**
     * The generated binding class assigns these package-private fields when ButterKnife.bind runs
     * in the constructor.
     */
    static class CouponListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coupon_money_tv)
        TextView coupon_money_tv;
        @BindView(R.id.usable_money_tv)
        TextView usable_money_tv;
        @BindView(R.id.coupon_name_tv)
        TextView coupon_name_tv;
        @BindView(R.id.coupon_tv)
        TextView coupon_tv;
        @BindView(R.id.coupon_usable_time_tv)
        TextView coupon_usable_time_tv;
        @BindView(R.id.choose_icon_img)
        ImageView choose_icon_img;
        @BindView(R.id.coupon_bg_linear)
        LinearLayout coupon_bg_linear;
        @BindView(R.id.root_linear)
        LinearLayout root_linear;
        @BindView(R.id.label_img)
        ImageView label_img;
        @BindView(R.id.coupon_money_unit)
        TextView coupon_money_unit;
        @BindView(R.id.tv_range_description)
        TextView tv_range_description;

        public CouponListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
