/*
 * Shows a list of vendors in a RecyclerView, one inflated row each, with a logo, a title, a tip
 * line, an optional remark and an open-account button. setData swaps in a new list and redraws
 * every row, and bindItem fills a row from the VendorBean at its position. Clicking a row's button
 * passes that vendor to the registered OnVendorClickListener, if one is set, and records the click
 * with two analytics helpers. All rows share one view type and one layout.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.VendorBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MoreVendorsAdapter extends RecyclerView.Adapter<MoreVendorsAdapter.MoreVendorsViewHolder> {

    private Context context;
    /**
     * Starts empty so the list can be shown before setData. setData stores the caller's list
     * itself, and null is also accepted (see getItemCount).
     */
    private List<VendorBean> items = new ArrayList<>();

    private LayoutInflater inflater;
    private MoreVendorsAdapter.OnVendorClickListener listener;

    public MoreVendorsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, because no per-item changes are computed.
     */
    public void setData(List<VendorBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public MoreVendorsAdapter.MoreVendorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MoreVendorsViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView adds the row to the parent itself.
     */
    public MoreVendorsAdapter.MoreVendorsViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new MoreVendorsAdapter.MoreVendorsViewHolder(inflater.inflate(R.layout.item_more_vendors, parent, false));
    }

    public void bindItem(MoreVendorsViewHolder holder, int position) {

        final VendorBean vendor = items.get(position);

        // A non-empty icon URL is loaded through GlideUtils, with the default vendor drawable
        // passed twice. Without a URL, the vendor name selects a bundled logo instead.
        if (!TextUtils.isEmpty(vendor.getIconUrl())) {
            GlideUtils.loadImageViewLoding(context, vendor.getIconUrl(), holder.vendor_logo_img, R.drawable.vendor_logo_img_defail, R.drawable.vendor_logo_img_defail);
        } else {
            // Only six exact name keys have their own drawable. Any other name, or an empty one,
            // gets the default drawable, so a recycled row never keeps an earlier vendor's logo.
            if (!CheckUtil.isEmpty(vendor.getName())) {
                if (vendor.getName().equals("xsd")) {
                    holder.vendor_logo_img.setImageResource(R.drawable.deal_logo_xsd);
                } else if (vendor.getName().equals("dgzq")) {
                    holder.vendor_logo_img.setImageResource(R.drawable.deal_logo_dgzq);
                } else if (vendor.getName().equals("dycy")) {
                    holder.vendor_logo_img.setImageResource(R.drawable.deal_logo_dycy);
                } else if (vendor.getName().equals("jzzq")) {
                    holder.vendor_logo_img.setImageResource(R.drawable.deal_logo_jzzq);
                } else if (vendor.getName().equals("rfzq")) {
                    holder.vendor_logo_img.setImageResource(R.drawable.deal_logo_rfzq);
                } else if (vendor.getName().equals("cczq")) {
                    holder.vendor_logo_img.setImageResource(R.drawable.cczq_ic_trade);
                } else {
                    holder.vendor_logo_img.setImageResource(R.drawable.vendor_logo_img_defail);
                }
            } else {
                holder.vendor_logo_img.setImageResource(R.drawable.vendor_logo_img_defail);
            }
        }

        // Title and tip are written when non-empty and cleared otherwise.
        if (!CheckUtil.isEmpty(vendor.getTitle())) {
            holder.more_vendor_name_tv.setText(vendor.getTitle());
        } else {
            holder.more_vendor_name_tv.setText("");
        }
        if (!CheckUtil.isEmpty(vendor.getAdTips())) {
            holder.more_vendor_tip_tv.setText(vendor.getAdTips());
        } else {
            holder.more_vendor_tip_tv.setText("");
        }

        // Each bind replaces the button's listener, and vendor is captured from this bind, so a
        // recycled button reports the vendor it currently shows. listener is read at click time,
        // so it can be registered after binding.
        holder.open_account_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onVendorSelected(vendor);
                }
                // Tracking runs whether or not a listener is set.
                ViewClickTracker.getInstance().trackClickWithScreen(v, "极速开户", vendor.getTitle(), "极速开户");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //添加备注信息
        if (CheckUtil.isEmpty(vendor.getExtra())) {
            holder.vendor_remarks.setVisibility(View.GONE);
        } else {
            // Any parse error hides the remark view.
            try {
                // extra is turned into text first and then parsed as a JSON object, and only its
                // pro_name string is used. For example, a pro_name of "X" shows X, while a missing
                // or empty pro_name hides the view.
                String extra = String.valueOf(vendor.getExtra());
                JSONObject jsonObject = new JSONObject(extra);
                String pro_name = "";
                if (jsonObject.has("pro_name")) {
                    pro_name = jsonObject.getString("pro_name");
                }
                if (!CheckUtil.isEmpty(pro_name)) {
                    holder.vendor_remarks.setVisibility(View.VISIBLE);
                    holder.vendor_remarks.setText(pro_name);
                } else {
                    holder.vendor_remarks.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
                holder.vendor_remarks.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Reports zero when setData was given null, so no row is ever bound against a null list.
        return null == items ? 0 : items.size();
    }

    /**
     * Passing null stops forwarding clicks; tracking still happens.
     */
    public void setOnVendorClickListener(MoreVendorsAdapter.OnVendorClickListener listener) {
        this.listener = listener;
    }

    public interface OnVendorClickListener {
        void onVendorSelected(VendorBean vendor);
    }

    /**
     * ButterKnife.bind fills the annotated fields from itemView. The fields are package-visible so
     * the binding class can assign them.
     */
    static class MoreVendorsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vendor_logo_img)
        ImageView vendor_logo_img;
        @BindView(R.id.more_vendor_name_tv)
        TextView more_vendor_name_tv;
        @BindView(R.id.more_vendor_tip_tv)
        TextView more_vendor_tip_tv;
        @BindView(R.id.vendor_remarks)
        TextView vendor_remarks;
        @BindView(R.id.open_account_bt)
        FrameLayout open_account_bt;


        public MoreVendorsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
