/*
 * Lists the user's groups for editing, one row per group with its name and delete, rename and drag
 * controls. The row at position 0 is drawn in a locked style: a grey delete icon and no rename or
 * drag handle. Delete and rename taps go to the OnGroupActionListener, if one is set. A delete tap
 * on a group marked as not deletable shows a toast instead. Every tap is also reported to Sensors
 * Data tracking.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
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
import com.obtato.zytg.model.bean.MyGroupsBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupManageAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private Context context;
    /**
     * setGroups keeps the caller's list. Null is accepted and counts as no rows.
     */
    private List<MyGroupsBean> groups = new ArrayList<>();

    public GroupManageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setGroups(List<MyGroupsBean> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public GroupManageViewHolder createHolder(ViewGroup parent, int viewType) {
        return new GroupManageViewHolder(inflater.inflate(R.layout.item_group_manage, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GroupManageViewHolder) holder, position);
    }

    public void bindHolder(GroupManageViewHolder holder, int position) {
        final  MyGroupsBean group = groups.get(position);
        // An empty name clears the reused row's previous text.
        if (!CheckUtil.isEmpty(group.getGroupName())) {
            holder.stock_name_tv.setText(group.getGroupName());
        } else {
            holder.stock_name_tv.setText("");
        }

        // the first group can be neither renamed nor dragged
        if (position==0){
            // Row 0 keeps its delete control clickable; only its icon changes. The allow-deleted
            // check in the click handler decides what a tap does.
            holder.ivDelete.setImageResource(R.mipmap.icon_delete_gray);
            holder.rename_img.setVisibility(View.GONE);
            holder.ivDrag.setVisibility(View.GONE);
        }else{
            // Each branch sets all three views because rows are recycled. A row that was once at
            // position 0 must get its icons back when it is reused elsewhere.
            holder.ivDelete.setImageResource(R.mipmap.icon_delete);
            holder.rename_img.setVisibility(View.VISIBLE);
            holder.ivDrag.setVisibility(View.VISIBLE);
        }

        holder.delete_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty allow-deleted value counts as deletable. The listener gets the group
                // only when that value is empty or true; otherwise the toast says the group cannot
                // be deleted.
                if (CheckUtil.isEmpty(group.isAllowDeleted())||group.isAllowDeleted()){
                    if (listener != null) {
                        listener.onGroupDelete(group);
                    }
                }else{
                    ToastUtil.showToast("该分组不允许删除");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Rename has no permission check. Row 0 avoids it only because its rename icon is hidden.
        holder.rename_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGroupRename(group);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }




    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    public static class GroupManageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.stock_name_tv)
        TextView stock_name_tv;
        @BindView(R.id.delete_frame)
        FrameLayout delete_frame;
        @BindView(R.id.rename_img)
        ImageView rename_img;
        @BindView(R.id.ivDelete)
        ImageView ivDelete;
        @BindView(R.id.drag_img)
        ImageView ivDrag;

        public GroupManageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnGroupActionListener {
        void onGroupDelete(MyGroupsBean group);
        void onGroupRename(MyGroupsBean group);
    }

    /**
     * While it is null, delete and rename taps are only tracked.
     */
    private OnGroupActionListener listener;

    public void setOnGroupActionListener(OnGroupActionListener listener) {
        this.listener = listener;
    }

}
