/*
 * Shows teachers in a RecyclerView, lets the user pick one and reports the picked teacher's
 * enterprise user id. Selection is kept in two places: selectedPosition holds the index, and each
 * bean's selected flag decides how its row is drawn. A row click updates that row's views directly
 * and moves the flag from the old bean to the new one. It then asks for a partial rebind of the
 * old row with payload 1, which the three-argument onBindViewHolder handles by redrawing only the
 * highlight.
 */
package com.obtato.zytg.view.adapter;

import android.annotation.SuppressLint;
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
import com.obtato.zytg.model.bean.TeacherRecommendBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherSelectAdapter extends RecyclerView.Adapter<TeacherSelectAdapter.TeacherSelectViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<TeacherRecommendBean.TeacherListBean> teachers = new ArrayList<>();
    /**
     * -1 means nothing is selected, and setTeachers resets it to -1 for each new list.
     */
    private int selectedPosition = -1;

    public TeacherSelectAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the passed list object itself and redraws every row. Selected flags already set on
     * the incoming beans are left as they are.
     */
    public void setTeachers(List<TeacherRecommendBean.TeacherListBean> teachers) {
        this.teachers = teachers;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Returns "" when nothing is selected, or when the stored index is past the end of the current
     * list.
     */
    public String getSelectedUserId() {
        if (selectedPosition >= 0 && teachers.size() > selectedPosition) {
            return teachers.get(selectedPosition).getEnterprise_userid();
        } else {
            return "";
        }
    }

    @NonNull
    @Override
    public TeacherSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeacherSelectViewHolder(layoutInflater.inflate(R.layout.item_teacher_select, parent, false));
    }


    /**
     * Each view is written in both branches, so a recycled holder keeps nothing from the teacher
     * it showed before.
     */
    @Override
    public void onBindViewHolder(@NonNull TeacherSelectViewHolder holder, @SuppressLint("RecyclerView") int position) {
        TeacherRecommendBean.TeacherListBean teacher = teachers.get(position);
        if (!CheckUtil.isEmpty(teacher.getIcon_url())) {
            GlideUtils.loadImageViewWithBorder(context, teacher.getIcon_url(), holder.teacher_head_img, R.color.cutting_line_color);
        } else {
            holder.teacher_head_img.setImageDrawable(null);
        }
        if (!CheckUtil.isEmpty(teacher.getName())) {
            holder.teacher_name_tv.setText(teacher.getName());
        } else {
            holder.teacher_name_tv.setText("");
        }
        if (teacher.isSelected()) {
            holder.selected_icon_img.setVisibility(View.VISIBLE);
            holder.root_relative.setBackgroundResource(R.drawable.teacher_select_highlight_bg);
        } else {
            holder.selected_icon_img.setVisibility(View.GONE);
            holder.root_relative.setBackgroundResource(R.drawable.teacher_select_default_bg);
        }

        holder.root_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked row is redrawn here directly rather than through a notify call, so
                // only the previously selected row needs a rebind.
                if (!teacher.isSelected()) {
                    holder.selected_icon_img.setVisibility(View.VISIBLE);
                    holder.root_relative.setBackgroundResource(R.drawable.teacher_select_highlight_bg);
                }
                // Example: with row 2 selected, clicking row 5 clears row 2's flag, sets row 5's,
                // calls notifyItemChanged(2, 1) and stores 5. Clicking row 5 again clears and sets
                // the same flag and sends no notify.
                if (selectedPosition >= 0) {
                    teachers.get(selectedPosition).setSelected(false);
                }
                teacher.setSelected(true);
                // refresh only the previously selected item's selection state
                if (selectedPosition >= 0 && selectedPosition != position) {
                    notifyItemChanged(selectedPosition, 1);
                }
                // The listener uses the position captured when this row was bound, not one looked
                // up at click time.
                selectedPosition = position;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * With no payload the full bind runs. Payload 1, as sent by the click handler, only toggles
     * the check icon and background from the bean's flag and leaves the image and name alone. Any
     * other integer payload changes nothing. The first payload is cast to int, so it must be an
     * Integer.
     */
    @Override
    public void onBindViewHolder(@NonNull TeacherSelectViewHolder holder, int position, @NonNull List<Object> payloads) {
        TeacherRecommendBean.TeacherListBean teacher = teachers.get(position);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            int flags = (int) payloads.get(0);
            if (flags == 1) {
                if (teacher.isSelected()) {
                    holder.selected_icon_img.setVisibility(View.VISIBLE);
                    holder.root_relative.setBackgroundResource(R.drawable.teacher_select_highlight_bg);
                } else {
                    holder.selected_icon_img.setVisibility(View.GONE);
                    holder.root_relative.setBackgroundResource(R.drawable.teacher_select_default_bg);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return teachers == null ? 0 : teachers.size();
    }

    /**
     * Holds the row's avatar, name, check icon and clickable root. ButterKnife fills the fields
     * through the generated binding class when the holder is built.
     */
    static class TeacherSelectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.teacher_head_img)
        ImageView teacher_head_img;
        @BindView(R.id.teacher_name_tv)
        TextView teacher_name_tv;
        @BindView(R.id.selected_icon_img)
        ImageView selected_icon_img;
        @BindView(R.id.root_relative)
        RelativeLayout root_relative;

        public TeacherSelectViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
