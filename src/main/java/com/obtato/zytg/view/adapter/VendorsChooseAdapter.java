/*
 * Lists VendorBean entries as RecyclerView rows, each showing a logo, a title, a remark text and
 * an optional product name read from the entry's extra data. setData replaces the whole list. The
 * logo comes from the icon URL when one is given, and otherwise from a bundled image chosen by the
 * vendor's name. A tap on a row passes the vendor to the listener, if one is set, and reports the
 * click to two trackers.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.text.TextUtils;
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

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.VendorBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VendorsChooseAdapter extends RecyclerView.Adapter  {

    /**
     * getItemCount treats a null list, which setData(null) can store, as empty.
     */
    private List<VendorBean> vendors = new ArrayList<VendorBean>();
    private LayoutInflater inflater;
    private Context context;
    private OnVendorClickListener listener;

    public VendorsChooseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setData(List<VendorBean> items) {
        this.vendors = items;
        notifyDataSetChanged();
    }


    public MoreVendorsViewHolder createMoreVendorsViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_vendor_choose, parent, false);
        return new MoreVendorsViewHolder(view);
    }

    static class MoreVendorsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vendor_logo_img)
        ImageView vendor_logo_img;
        @BindView(R.id.vendor_name_tv)
        TextView vendor_name_tv;
        @BindView(R.id.vendor_tip_tv)
        TextView vendor_tip_tv;
        @BindView(R.id.vendor_remarks)
        TextView vendor_remarks;
        @BindView(R.id.vendor_choose_root)
        LinearLayout vendor_choose_root;
        public MoreVendorsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Every view gets a value in every branch, because a holder reused from another vendor would
     * otherwise keep that vendor's logo, texts or remark visibility.
     */
    public void bindMoreVendorsViewHolder(MoreVendorsViewHolder holder, int position) {
        final VendorBean vendorBean = vendors.get(position);
        // A non-empty icon URL is loaded through GlideUtils, passing the default logo drawable for
        // both of its drawable arguments.
        if (!TextUtils.isEmpty(vendorBean.getIconUrl())) {
            GlideUtils.loadImageViewLoding(context, vendorBean.getIconUrl(), holder.vendor_logo_img
                    , R.drawable.vendor_logo_img_defail, R.drawable.vendor_logo_img_defail);
        } else {
            // Without a URL, the name is matched exactly against six fixed codes, each with its
            // own bundled logo. An unmatched or empty name gets the default logo.
            if(!CheckUtil.isEmpty(vendorBean.getName())) {
                if (vendorBean.getName().equals("xsd")) {
                    holder.vendor_logo_img.setImageResource(R.drawable.deal_logo_xsd);
                } else if (vendorBean.getName().equals("dgzq")) {
                    holder.vendor_logo_img.setImageResource(R.drawable.deal_logo_dgzq);
                } else if (vendorBean.getName().equals("dycy")) {
                    holder.vendor_logo_img.setImageResource(R.drawable.deal_logo_dycy);
                } else if (vendorBean.getName().equals("jzzq")) {
                    holder.vendor_logo_img.setImageResource(R.drawable.deal_logo_jzzq);
                } else if (vendorBean.getName().equals("rfzq")) {
                    holder.vendor_logo_img.setImageResource(R.drawable.deal_logo_rfzq);
                } else if (vendorBean.getName().equals("cczq")) {
                    holder.vendor_logo_img.setImageResource(R.drawable.cczq_ic_trade);
                }else {
                    holder.vendor_logo_img.setImageResource(R.drawable.vendor_logo_img_defail);
                }
            }else {
                holder.vendor_logo_img.setImageResource(R.drawable.vendor_logo_img_defail);
            }
        }
        // Title and remark are set when non-empty and cleared otherwise.
        if(!CheckUtil.isEmpty(vendorBean.getTitle())){
            holder.vendor_name_tv.setText(vendorBean.getTitle());
        } else {
            holder.vendor_name_tv.setText("");
        }
        if(!CheckUtil.isEmpty(vendorBean.getRemark())){
            holder.vendor_tip_tv.setText(vendorBean.getRemark());
        } else {
            holder.vendor_tip_tv.setText("");
        }
        // The vendor is captured from this bind, while the listener is read at tap time. The
        // tracker label joins a fixed prefix to the title, so a null title appears in it as
        // "null".
        holder.vendor_choose_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVendorClick(vendorBean);
                }
                //点击事件埋点
                ViewClickTracker.getInstance().trackClickWithScreen(v,"交易","极速开户-"+vendorBean.getTitle(),"交易");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // extra is read as JSON text, and its pro_name field, when present and non-empty, fills
        // the remark view. For example, {"pro_name":"X"} shows X, while {} or text that is not
        // JSON hides the view.
        if(CheckUtil.isEmpty(vendorBean.getExtra())){
            holder.vendor_remarks.setVisibility(View.GONE);
        } else {
            try {
                // String.valueOf turns whatever getExtra returns into text before JSONObject
                // parses it.
                String extra = String.valueOf(vendorBean.getExtra());
                JSONObject jsonObject = new JSONObject(extra);
                String name = "";
                if (jsonObject.has("pro_name")) {
                    name = jsonObject.getString("pro_name");
                }
                if (!CheckUtil.isEmpty(name)){
                    holder.vendor_remarks.setVisibility(View.VISIBLE);
                    holder.vendor_remarks.setText(name);
                } else {
                    holder.vendor_remarks.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any failure to parse or read the JSON hides the remark rather than stopping the
                // bind.
                holder.vendor_remarks.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return vendors == null ? 0 : vendors.size();
    }

    public void setOnVendorClickListener(OnVendorClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public interface OnVendorClickListener {
        void onVendorClick(VendorBean vendorBean);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMoreVendorsViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MoreVendorsViewHolder
        // instances.
        bindMoreVendorsViewHolder((MoreVendorsViewHolder) holder, position);
    }
}
