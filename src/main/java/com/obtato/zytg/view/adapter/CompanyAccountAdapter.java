/*
 * Lists account entries in a RecyclerView, one row each, showing an icon picked from the entry's
 * short code, the company name and the account number. The bank address is shown too, except for
 * the ali_pay and weixin_pay codes. The showMoreIcon flag passed to the constructor fixes how rows
 * respond: when true, the more icon shows and a tap reports the entry to the click listener;
 * otherwise a long press reports it to the long-click listener. setAccounts replaces the list and
 * redraws, and either listener may be set at any time because each handler checks for null when
 * fired.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.BankInfoBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 对公账号
 */
public class CompanyAccountAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty so getItemCount works before setAccounts; setAccounts can replace it with null,
     * which getItemCount treats as zero rows.
     */
    private List<BankInfoBean.TransAccountsBean> accounts = new ArrayList<>();
    private boolean showMoreIcon = false;

    private OnItemLongClickListener longClickListener;
    private OnItemClickListener2 clickListener;

    public CompanyAccountAdapter(Context ctx, boolean showMore_icon) {
        inflater = LayoutInflater.from(ctx);
        context = ctx;

        this.showMoreIcon = showMore_icon;
    }

    public void setAccounts(List<BankInfoBean.TransAccountsBean> transAccounts) {
        this.accounts = transAccounts;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createAccountViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // There is a single view type, so every holder is a CompanyAccountViewHolder and this cast
        // holds.
        bindViewHolder((CompanyAccountViewHolder) holder, position);
    }

    public CompanyAccountViewHolder createAccountViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_company_account_layout, parent, false);
        return new CompanyAccountAdapter.CompanyAccountViewHolder(view);
    }

    public void bindViewHolder(CompanyAccountViewHolder holder, final int position) {
        // Each text view is set on both branches so a reused row never keeps another entry's text.
        final BankInfoBean.TransAccountsBean bean = accounts.get(position);

        loadBankIcon(bean.getShort_code(), holder.account_icon_img);

        if (!CheckUtil.isEmpty(bean.getCompany_name())) {
            holder.account_name_tv.setText(bean.getCompany_name());
        } else {
            holder.account_name_tv.setText("");
        }

        if (!CheckUtil.isEmpty(bean.getBank_address())) {
            holder.open_bank_tv.setText(bean.getBank_address());
        } else {
            holder.open_bank_tv.setText("");
        }

        //如果是绑定的支付宝或微信,不显示开户银行
        if (bean.getShort_code().equals("ali_pay") || bean.getShort_code().equals("weixin_pay")) {
            holder.open_bank_tv.setVisibility(View.GONE);
        } else {
            holder.open_bank_tv.setVisibility(View.VISIBLE);
            if (!CheckUtil.isEmpty(bean.getBank_address())) {
                holder.open_bank_tv.setText(bean.getBank_address());
            }
        }

        if (!CheckUtil.isEmpty(bean.getBank_account())) {
            holder.account_number_tv.setText(bean.getBank_account());
        } else {
            holder.account_number_tv.setText("");
        }

        // Only one kind of listener is attached per adapter, chosen by showMoreIcon; when the flag
        // is false, more_icon_img keeps the visibility its layout defines.
        if (showMoreIcon) {
            holder.more_icon_img.setVisibility(View.VISIBLE);
            holder.item_root_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(bean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            holder.item_root_linear.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null)
                        longClickListener.onItemLongClick(bean);
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }
    }

    /**
     * Maps a short code to a drawable by exact, case-sensitive string match, and several codes
     * share one icon. For example, bj_ccb and ccb_pay both give bank_js_icon, and any unlisted
     * code gets bank_default_icon.
     */
    private void loadBankIcon(String shortCode, ImageView imageView) {
        switch (shortCode) {
            case "bj_icbc":
            case "icbc":
                imageView.setImageResource(R.drawable.bank_gs_icon);
                break;

            case "bj_ccb":
            case "ccb_pay":
                imageView.setImageResource(R.drawable.bank_js_icon);
                break;
            case "bj_abc":
                imageView.setImageResource(R.drawable.bank_ny_icon);
                break;
            case "cmbc":
                imageView.setImageResource(R.drawable.bank_ms_icon);
                break;
            case "cmb":
                imageView.setImageResource(R.drawable.bank_zs_icon);
                break;
            case "ali_pay":
                imageView.setImageResource(R.drawable.bank_ali_icon);
                break;
            case "weixin_pay":
                imageView.setImageResource(R.drawable.bank_weixin_icon);
                break;

            default:
                imageView.setImageResource(R.drawable.bank_default_icon);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // accounts is null only after setAccounts(null), and the list then shows no rows.
        if (accounts == null)
            return 0;

        return accounts.size();
    }

    static class CompanyAccountViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.account_icon_img)
        ImageView account_icon_img;
        @BindView(R.id.account_name_tv)
        TextView account_name_tv;
        @BindView(R.id.account_number_tv)
        TextView account_number_tv;
        @BindView(R.id.item_root_linear)
        RelativeLayout item_root_linear;
        @BindView(R.id.more_icon_img)
        ImageView more_icon_img;
        @BindView(R.id.open_bank_tv)
        TextView open_bank_tv;

        public CompanyAccountViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * Called only when the adapter was built with showMore_icon false.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(BankInfoBean.TransAccountsBean bean);
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.clickListener = listener;
    }

    /**
     * Called only when the adapter was built with showMore_icon true.
     */
    public interface OnItemClickListener2 {
        void onItemClick(BankInfoBean.TransAccountsBean bean);
    }
}
