/*
 * Shows personal-center service entries in a RecyclerView. setData filters the incoming beans by
 * code, using feature switches from ModuleAccess and the current user's role from UserSession,
 * then replaces the list and redraws every row. Each row shows an icon and a name. The integral
 * and coupon entries also show a count badge. Row clicks go to the registered OnItemClickListener2
 * and are reported to Sensors Data.
 */
package com.obtato.zytg.view.adapter.person;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.config.ModuleAccess;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.PersonServiceBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonServiceAdapter extends RecyclerView.Adapter<PersonServiceAdapter.CouponListViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before the first setData.
     */
    private List<PersonServiceBean> items = new ArrayList<>();

    private Context context;

    private OnItemClickListener2 listener;

    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;


    public PersonServiceAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The argument must be non-null, since filtering reads its size. The whole list is replaced
     * and all rows rebound.
     */
    public void setData(List<PersonServiceBean> datas) {
        List<PersonServiceBean> filterData = filterItems(datas);
        this.items = filterData;
        notifyDataSetChanged();
    }

    @Override
    public CouponListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * viewType is ignored; every row uses the same layout.
     */
    public CouponListViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_person_service, parent, false);
        return new CouponListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CouponListViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(CouponListViewHolder holder, int position) {
        final PersonServiceBean personServiceBean = items.get(position);
        // An empty icon or name is skipped rather than cleared, so a reused row keeps its previous
        // image or text.
        if (!CheckUtil.isEmpty(personServiceBean.getIcon())) {
            GlideUtils.loadImageView(context, personServiceBean.getIcon(), holder.iv_logo, R.mipmap.ic_image_placeholder, R.mipmap.icon_person_service);
        }
        if (!CheckUtil.isEmpty(personServiceBean.getName())) {
            holder.tv_title.setText(personServiceBean.getName());
        }
        // Every bean needs a non-null code, since equals is called on it. The badge shows only for
        // the integral and coupon codes with a non-empty count. In every other case it is hidden,
        // so a reused row never keeps an old badge.
        if ((personServiceBean.getCode().equals("zytg_center_integral") || personServiceBean.getCode().equals("zytg_center_coupon"))
                && !CheckUtil.isEmpty(personServiceBean.getCount())) {
            holder.tv_number.setVisibility(View.VISIBLE);
            holder.tv_number.setText(personServiceBean.getCount());
        } else {
            holder.tv_number.setVisibility(View.GONE);
        }

        // The listener field is read when the click happens, so a listener set after binding still
        // receives clicks from rows already shown.
        holder.item_layout.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(personServiceBean, view);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Declared static so it holds no adapter reference; the generated ViewBinding class fills the
     * annotated fields during ButterKnife.bind.
     */
    static class CouponListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_layout)
        ConstraintLayout item_layout;
        @BindView(R.id.iv_logo)
        ImageView iv_logo;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_number)
        TextView tv_number;

        public CouponListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener2 {
        void onItemClick(PersonServiceBean bean, View view);
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    /**
     * An empty input is returned as the same list. Otherwise a new list holds only the beans that
     * isVisible accepts, in their original order.
     */
    private List<PersonServiceBean> filterItems(List<PersonServiceBean> items) {
        List<PersonServiceBean> datas = new ArrayList<>();
        if (items.size() == 0) {
            return items;
        }
        for (PersonServiceBean bean : items) {
            if (isVisible(bean)) {
                datas.add(bean);
            }
        }
        return datas;
    }

    /**
     * The order and contract codes are hidden when their ModuleAccess feature is off. The trade
     * code is always hidden. The client code is shown when no user is logged in, or when the
     * user's role code is "ROLE_CA"; prefixing "" makes a null role code compare as "null" instead
     * of throwing. Any other code is shown.
     */
    private boolean isVisible(PersonServiceBean bean) {

        if (bean.getCode().equals("zytg_center_order") &&
                !ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_center_order)) {
            return false;
        }
        if (bean.getCode().equals("zytg_center_contract") &&
                !ModuleAccess.isFeatureEnabled(ModuleAccess.Feature.zytg_center_contract)) {
            return false;
        }
        if (bean.getCode().equals("zytg_center_trade")) {
            return false;
        }
        if (bean.getCode().equals("zytg_center_client")) {
            return (UserSession.getUser() == null) || ("" + UserSession.getUser().getRoleCode()).equals("ROLE_CA");
        }
        return true;
    }
}
