/*
 * Lists groups as rows with a check icon and a name, and tracks chosen groups in two places: each
 * bean's selected flag and the selectedGroupIds list. setGroups seeds the id list from beans
 * already flagged. A row click either toggles the group in both places and redraws that row, or,
 * in pick mode, records the id and passes the group to the listener without touching the flag.
 * clearSelection resets both.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.MyGroupsBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class OptionalGroupDialogAdapter extends RecyclerView.Adapter<OptionalGroupDialogAdapter.OptionalGroupDialogViewHolder> {
    private Context context;
    private final LayoutInflater inflater;
    private OnGroupSelectedListener listener;
    // when true, a click hands the group to the listener instead of toggling its selection
    private boolean pickMode;
    private List<MyGroupsBean> groups = new ArrayList<>();
    /**
     * Ids accumulate across setGroups calls and are only emptied by clearSelection; each toggle
     * adds or removes one id.
     */
    private List<Integer> selectedGroupIds = new ArrayList<>();

    public OptionalGroupDialogAdapter(Context context, boolean pickMode) {
        this.context = context;
        this.pickMode = pickMode;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list itself and reads it at once, so a null list fails in
     * collectSelected before any redraw.
     */
    public void setGroups(List<MyGroupsBean> groups) {
        this.groups = groups;
        collectSelected(groups);
        notifyDataSetChanged();
    }

    void collectSelected(List<MyGroupsBean> groups) {
        for (MyGroupsBean group : groups) {
            if (group.isSelected()) {
                selectedGroupIds.add(group.getGroupId());
            }
        }
    }

    /**
     * No notify call follows, so rows already on screen keep their icons until they are bound
     * again.
     */
    public void clearSelection() {
        selectedGroupIds.clear();
        for (MyGroupsBean group : groups) {
            if (group != null)
                group.setSelected(false);
        }
    }

    /**
     * Hands out the adapter's own list, so changes the caller makes to it change the adapter's
     * selection too.
     */
    public List<Integer> getSelectedGroupIds() {
        return selectedGroupIds;
    }

    @Override
    public OptionalGroupDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionalGroupDialogViewHolder(inflater.inflate(R.layout.item_optional_group, parent, false));
    }

    @Override
    public void onBindViewHolder(OptionalGroupDialogViewHolder holder, final int position) {

        final MyGroupsBean group = groups.get(position);
        // The selected image needs isSelected() to be true; every other case shows the default
        // image.
        if (CheckUtil.isEmpty(group.isSelected()) || !group.isSelected()) {
            holder.optional_group_icon_img.setImageResource(R.drawable.choose_icon_choose_default);
        } else {
            holder.optional_group_icon_img.setImageResource(R.drawable.choose_icon_choose_selected);
        }
        if (!CheckUtil.isEmpty(group.getGroupName())) {
            holder.optional_group_name_tv.setText(group.getGroupName());
        } else {
            holder.optional_group_name_tv.setText("");
        }

        holder.item_optional_group_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In pick mode the id is added at most once and the bean flag stays as is; with no
                // listener set, the click records nothing.
                if (pickMode) {
                    if (listener != null) {
                        if (!selectedGroupIds.contains(group.getGroupId()))
                            selectedGroupIds.add(group.getGroupId());
                        listener.onGroupSelected(group);
                    }
                } else {
                    toggleGroup(group, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void toggleGroup(MyGroupsBean group, int position) {
        // Integer.valueOf makes this remove the id by value rather than hitting the
        // List.remove(int index) overload. Example: ids [3, 7], clicking selected group 7 leaves
        // [3], the flag turns false and the row shows the default icon.
        if (group.isSelected())
            selectedGroupIds.remove(Integer.valueOf(group.getGroupId()));
        else
            selectedGroupIds.add(group.getGroupId());
        // Flipped only after the id list is updated, because the branch above reads the old flag.
        group.setSelected(!group.isSelected());
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    static class OptionalGroupDialogViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.optional_group_icon_img)
        ImageView optional_group_icon_img;
        @BindView(R.id.optional_group_name_tv)
        TextView optional_group_name_tv;
        @BindView(R.id.optional_group_bottom_cutting)
        View optional_group_bottom_cutting;
        @BindView(R.id.item_optional_group_root)
        RelativeLayout item_optional_group_root;

        public OptionalGroupDialogViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnGroupSelectedListener(OnGroupSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnGroupSelectedListener {
        void onGroupSelected(MyGroupsBean group);
    }
}
