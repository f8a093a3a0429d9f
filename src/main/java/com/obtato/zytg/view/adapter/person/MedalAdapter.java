/*
 * Shows medals in a RecyclerView, collapsed to the first six until expanded. setMedals replaces
 * the data. setExpanded and getItemCount together decide whether rows past the sixth exist.
 * bindMedal sizes each cell from the screen width, loads the image and name, and picks a status
 * badge. Image taps go to the MedalClickListener given through setListener.
 */
package com.obtato.zytg.view.adapter.person;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.MedalListRespBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.utils.common.Tool;

import java.util.List;

public class MedalAdapter extends RecyclerView.Adapter {
    /**
     * Read by getItemCount; change it through setExpanded so rows past the sixth are reported to
     * the RecyclerView.
     */
    public boolean expanded = false;
    private MedalClickListener listener;
    private Context context;
    /**
     * Null until setMedals is called; getItemCount returns 0 for null.
     */
    private List<MedalListRespBean> medals;
    private LayoutInflater inflater;

    public MedalAdapter(Activity activity) {
        context = activity;
        inflater = LayoutInflater.from(activity);
    }

    public void setMedals(List<MedalListRespBean> data) {
        medals = data;
        notifyDataSetChanged();
    }

    /**
     * Reports medals from index 6 onward as inserted or removed, matching the six-row cap in
     * getItemCount.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (expanded) {
            notifyItemRangeInserted(6, medals.size() - 6);
        } else {
            notifyItemRangeRemoved(6, medals.size() - 6);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMedalViewHolder(parent, viewType);
    }

    public MedalViewHolder createMedalViewHolder(ViewGroup parent, int type) {
        MedalViewHolder viewHolder;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_medals, parent, false);
        viewHolder = new MedalViewHolder(itemView);
        return viewHolder;
    }

    public void bindMedal(MedalViewHolder viewHolder, int position) {
        MedalListRespBean item = medals.get(position);
        if (CheckUtil.isEmpty(item)) {
            return;
        }
        // Width is a share of the screen, not of the parent: on a 1080-px screen five medals give
        // 360 each and two medals give 540 each. The size is at least 1 here because position came
        // from this list.
        int screenWidth = Tool.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = viewHolder.container.getLayoutParams();
        if (medals.size() >= 3) {
            layoutParams.width = screenWidth / 3;
        } else {
            layoutParams.width = screenWidth / medals.size();
        }
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        viewHolder.container.setLayoutParams(layoutParams);

        GlideUtils.loadImageView(context, item.getAchieveImg(), viewHolder.mainImage, R.mipmap.img_medal_load_error);
        // An empty name clears the text so a recycled cell does not keep the previous medal's
        // name.
        if (!CheckUtil.isEmpty(item.getMedalName())) {
            viewHolder.titleText.setText(item.getMedalName());
        } else {
            viewHolder.titleText.setText("");
        }

        // Wearing (1) shows label_wear. Otherwise effective (1) shows label_medal_remove, and any
        // other case hides the badge; when both are 1, wearing decides.
        if (item.getIfWearing() == 1) {
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
            viewHolder.statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.label_wear));
        } else {
            if (item.getIfEffective() == 1) {
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
                viewHolder.statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.label_medal_remove));
            } else {
                viewHolder.statusIcon.setVisibility(View.GONE);
            }
        }
        // A new listener is set on each bind, capturing this item and position; the listener field
        // is read at tap time, so setListener may come after binding.
        viewHolder.mainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMedalClick(item, position);
                }
                // Reports the click to the analytics auto-track helper whether or not a listener
                // is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMedal((MedalViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        if (medals == null) {
            return 0;
        }
        // E.g. ten medals show 6 cells while collapsed and all 10 once expanded.
        if (!expanded && medals.size() > 6) {
            return 6;
        }
        return medals.size();
    }

    public void setListener(MedalClickListener listener) {
        this.listener = listener;
    }

    public interface MedalClickListener {
        void onMedalClick(MedalListRespBean medal, int position);
    }

    public class MedalViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView statusIcon;
        ImageView mainImage;
        LinearLayout container;

        public MedalViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_medal_title);
            statusIcon = itemView.findViewById(R.id.iv_status);
            mainImage = itemView.findViewById(R.id.iv_main);
            container = itemView.findViewById(R.id.main_layout);
        }
    }
}
