/*
 * Shows a ranking list. setRankings swaps in the rows together with a rank type that chooses the
 * label above the profit column. Each bind fills the title and then branches on the rank. A rank
 * of zero or below shows placeholder text and hides the date. A positive rank shows the rank, the
 * profit percentage coloured by its value, and an optional achievement date.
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

import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.model.bean.PhbBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class PhbAdapter extends RecyclerView.Adapter<PhbAdapter.PhbHolder> {

    private List<PhbBean> rankings = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set only by setRankings, and read in bindItem to choose the profit label; 0 until the first
     * call.
     */
    private int rankType;
    private float fontScale;

    public PhbAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        fontScale = (float) AppConfig.getLocalFontSize();
    }

    /**
     * Type 1 and type 2 pick different label resources; any other value leaves the label as the
     * layout or a previous binding set it.
     */
    public void setRankings(List<PhbBean> phbBeans, int type) {
        rankType = type;
        rankings = phbBeans;
        notifyDataSetChanged();
    }

    @Override
    public PhbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PhbHolder holder, int position) {
        bindItem(holder, position);
    }


    /**
     * The holder creation and binding bodies are public, so other code can reuse them outside
     * RecyclerView's own calls.
     */
    public PhbHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new PhbHolder(inflater.inflate(R.layout.item_phb, parent, false));
    }

    public void bindItem(PhbHolder holder, int position) {
        PhbBean phbBean = rankings.get(position);

        // The title is not cleared when empty, so a recycled row can keep an earlier name.
        if (!CheckUtil.isEmpty(phbBean.getAccessName())) {
            holder.phb_title.setText(phbBean.getAccessName());
        }
        if (rankType == 1) {
            holder.phb_syl_title.setText(context.getResources().getText(R.string.str_syl));
        } else if (rankType == 2) {
            holder.phb_syl_title.setText(context.getResources().getText(R.string.str_pjsy));
        }

        // A rank of 0 or any negative value counts as unranked. Both numbers then show placeholder
        // text in the assist colour, and the date line is hidden.
        if (phbBean.getRank() <= 0) {
            holder.phb_pm.setText("暂无");
            holder.phb_pm.setTextColor(context.getResources().getColor(R.color.color_assist));
            holder.phb_syl.setText("暂无");
            holder.phb_syl.setTextColor(context.getResources().getColor(R.color.color_assist));
            holder.phb_time.setVisibility(View.GONE);
        } else {
            // For example, rank 3 with profit "12.5" shows "3" in red and "12.5%".
            holder.phb_pm.setText(phbBean.getRank() + "");
            holder.phb_pm.setTextColor(context.getResources().getColor(R.color.color_E0373B));
            holder.phb_syl.setText(phbBean.getProfit() + "%");
            try {

                // If the profit text does not parse as a double, the exception is caught and
                // printed. The percentage text stays, but its colour is left from the previous
                // binding.
                double profit = Double.parseDouble(phbBean.getProfit());
                DataHandleUtils.setTextviewColor(holder.phb_syl, context, profit);

            } catch (Exception e) {
                e.printStackTrace();
            }


            // The date is shown in brackets only when present. Otherwise the date view keeps the
            // visibility it had from its previous binding.
            if (!CheckUtil.isEmpty(phbBean.getTrainingDate())) {
                holder.phb_time.setVisibility(View.VISIBLE);
                holder.phb_time.setText("(" + phbBean.getTrainingDate() + "达成)");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null ranking list counts as empty.
        return rankings == null ? 0 : rankings.size();
    }

    static class PhbHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.phb_title)
        TextView phb_title;
        @BindView(R.id.phb_pm)
        TextView phb_pm;
        @BindView(R.id.phb_syl)
        TextView phb_syl;
        @BindView(R.id.phb_syl_title)
        TextView phb_syl_title;
        @BindView(R.id.phb_time)
        TextView phb_time;

        public PhbHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
