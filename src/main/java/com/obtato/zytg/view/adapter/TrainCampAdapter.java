/*
 * Shows a list of training camps, each row with a title, an introduction, a "new" badge and a
 * button. The adapter holds the caller's list, binds each row from the bean at its position and
 * forwards button taps to one registered listener. After a tap it rebinds that row so the badge is
 * checked again. The title width is fixed only after layout, because it depends on the row
 * container's measured width.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.model.bean.TrainHomeBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.KLineCampUtils;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class TrainCampAdapter extends RecyclerView.Adapter {

    private List<TrainHomeBean> trainBeans = new ArrayList<>();

    private Context context;
    private float fontScale;
    private LayoutInflater inflater;
    private OnCampClickListener listener;
    private String campType;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PhbHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhbHolder(parent,viewType);
    }

    public TrainCampAdapter(Context context, String campType) {
        fontScale = (float) AppConfig.getLocalFontSize();
        this.context = context;
        this.campType = campType;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<TrainHomeBean> trainBeans) {
        // The caller's list is kept as is, not copied, so later changes to it show up on the next
        // rebind; null is allowed and counts as zero rows.
        this.trainBeans = trainBeans;
        notifyDataSetChanged();
    }

    public PhbHolder createPhbHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_kline_traincamp, parent, false);
        PhbHolder phbHolder = new PhbHolder(view);
        return phbHolder;
    }

    public void bindHolder(final PhbHolder holder, final int position) {
        final TrainHomeBean bean = trainBeans.get(position);

        if(!CheckUtil.isEmpty(bean.getAccessName())){
            // 布局完成后按容器宽度限制标题宽度
            holder.cons_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first limits it to a single run; otherwise it would
                    // fire on every later layout pass, and each rebind would add another.
                    holder.cons_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int dimensionPixelSize = (int) context.getResources().getDimension(R.dimen.dp_27);
                    // Example: a 300 px container and a 27 dp dimension worth 81 px leave the
                    // title at most 219 px wide.
                    int width = holder.cons_layout.getWidth() - dimensionPixelSize;
                    holder.title_tv.setMaxWidth(width);
                    holder.title_tv.setText(bean.getAccessName());
                }
            });
        } else {
            // Holders are reused, so without clearing, an empty name would leave an earlier row's
            // title in place.
            holder.title_tv.setText("");
        }

        if(!CheckUtil.isEmpty(bean.getIntroduce())){
            holder.content_tv.setText(bean.getIntroduce());
        } else {
            holder.content_tv.setText("");
        }
        if (KLineCampUtils.shouldShowZfIvNew(campType, String.valueOf(bean.getConfigId()))) {
            holder.iv_new.setVisibility(View.VISIBLE);
        } else {
            holder.iv_new.setVisibility(View.GONE);
        }
        holder.iv_ljtz.setOnClickListener(v -> {
            if(listener != null ){
                listener.onCampClick(bean,position);
                // Rebinding the tapped row runs the badge check again, so iv_new's visibility is
                // decided anew after the listener has acted.
                notifyItemChanged(position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    @Override
    public int getItemCount() {
        return trainBeans == null ? 0 : trainBeans.size();
    }

    public void setOnCampClickListener(OnCampClickListener listener) {
        this.listener = listener;
    }

    static class PhbHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_tv)
        TextView title_tv;
        @BindView(R.id.content_tv)
        TextView content_tv;
        @BindView(R.id.iv_ljtz)
        ImageView iv_ljtz;
        @BindView(R.id.iv_new)
        ImageView iv_new;
        @BindView(R.id.cons_layout)
        ConstraintLayout cons_layout;

        public PhbHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnCampClickListener{
        void onCampClick(TrainHomeBean trainBean, int position);
    }
}
