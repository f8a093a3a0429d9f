/*
 * Lists the indexes of one group in a RecyclerView, taking them once from an IndexSelector when
 * the adapter is built. In addition mode, each row shows a checkbox whose state comes from
 * provider.isChecked; tapping the title or checkbox area flips the box and reports the index to
 * the ItemSelectListener. In other modes, the row shows a more marker instead, and only a title
 * tap reports. IndexAddOrModifyActivity implements both the provider and listener roles.
 */
package com.obtato.zytg.dz.app.main.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.main.index.IndexSelector;
import com.obtato.zytg.dz.app.main.index.activity.IndexAddOrModifyActivity;
import com.obtato.zytg.dz.callback.ItemSelectListener;
import com.obtato.zytg.model.entity.dz.Index;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class IndexAddAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final IndexSelector provider;
    private final List<Index> indexes;
    private final ItemSelectListener<Index> listener;
    private final int mode;

    /**
     * A null provider or a null list gives an empty adapter; otherwise the list is copied, so the
     * rows stay as they were at construction.
     */
    public IndexAddAdapter(Context context, String groupName, int mode, IndexSelector provider, ItemSelectListener<Index> listener) {
        this.context = context;
        this.listener = listener;
        this.provider = provider;
        List<Index> indexList = null;
        if (provider != null) {
            indexList = provider.getIndexList(groupName);
        }
        if (indexList != null) {
            indexes = new ArrayList<>(indexList.size());
            indexes.addAll(indexList);
        } else {
            indexes = new ArrayList<>();
        }
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AddViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return indexes.size();
    }

    public AddViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.activity_index_add_right_item, parent, false);
        return new AddViewHolder(convertView);
    }

    public void bindItem(final AddViewHolder holder, final int position) {
        // The adapter position is read from the holder and captured with the index by the click
        // listeners created below.
        final int adapterPosition = holder.getAdapterPosition();

        final Index index = indexes.get(adapterPosition);

        if (mode == IndexAddOrModifyActivity.INDEX_ADDITION_MODE) {
            holder.moreView.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);

            // The box is flipped locally so the row responds at once, and the listener then
            // toggles the stored selection, which keeps the two in step.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean flag = holder.checkBox.isChecked();
                    holder.checkBox.setChecked(!flag);

                    if (IndexAddAdapter.this.listener != null) {
                        IndexAddAdapter.this.listener.onItemSelected(holder.itemView, index, adapterPosition);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };

            holder.titleLayout.setOnClickListener(listener);
            holder.checkLayout.setOnClickListener(listener);

            // Each bind reads the selection back from the provider, so a recycled row shows the
            // stored state rather than the box's last state.
            if (provider != null) {
                boolean isSelected = provider.isChecked(index);
                holder.checkBox.setChecked(isSelected);
            }
        } else {
            // Outside addition mode there is no checkbox, so only the title area reacts and the
            // tap just reports the index.
            holder.moreView.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);

            holder.titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (IndexAddAdapter.this.listener != null) {
                        IndexAddAdapter.this.listener.onItemSelected(holder.itemView, index, adapterPosition);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        holder.titleView.setText(index.desc);
        // The subtitle shows the main-skill or sub-skill string, depending on
        // index.isMainSkillType.
        holder.subtitleView.setText(index.isMainSkillType() ? R.string.index_main_skill2 : R.string.index_sub_skill2);
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not search the layout again.
     */
    static class AddViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        CheckBox checkBox;
        View checkLayout;
        View moreView;
        View titleLayout;

        AddViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.index_addition_title_id);
            this.subtitleView = view.findViewById(R.id.index_addition_subtitle_id);
            this.checkBox = view.findViewById(R.id.index_addition_cb_id);
            this.checkLayout = view.findViewById(R.id.index_addition_cb_layout_id);
            this.moreView = view.findViewById(R.id.index_addition_more_id);
            this.titleLayout = view.findViewById(R.id.index_addition_title_layout_id);
        }
    }
}
