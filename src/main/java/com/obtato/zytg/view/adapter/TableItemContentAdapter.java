/*
 * Shows one row of a table as a horizontal list of styled text cells. setContents copies the cell
 * texts into the adapter and refreshes it. RecyclerView then calls onCreateViewHolder and
 * onBindViewHolder, which go to createItemViewHolder and bindItem. bindItem centres cell 0,
 * right-aligns the other cells, and sends taps to an optional ContentClickListener. The selected
 * position is set by the caller and is passed unchanged to that listener.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.table.TableComponentProvider;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class TableItemContentAdapter extends RecyclerView.Adapter {


    private final LayoutInflater inflater;
    /**
     * Owned by the adapter: setContents copies into it rather than keeping the caller's list.
     */
    private List<SpannableString> contents = new ArrayList<>();
    private Context context;
    private TableComponentProvider tableCallback;
    /**
     * Starts at 0 and changes only through setSelectedPosition; taps report this value rather than
     * the tapped cell's index.
     */
    private int selectedPosition;

    public TableItemContentAdapter(Context context, TableComponentProvider callback) {
        this.context = context;
        this.tableCallback = callback;
        inflater = LayoutInflater.from(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_content)
        AutofitTextView tvContent;
        @BindView(R.id.ll_item)
        LinearLayout item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills tvContent and item through
            // TableItemContentAdapter$ItemViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);

        }
    }

    public void setContents(List<SpannableString> vals) {
        // Clearing first makes this a full replacement; the new values are then copied in, so
        // later changes to vals do not reach the adapter.
        contents.clear();

        contents.addAll(vals);
        notifyDataSetChanged();

    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_hot_radar_table_content, parent, false);
        return new ItemViewHolder(view);
    }

    public void bindItem(ItemViewHolder holder, final int position) {
        // Both branches set gravity because holders are recycled. Without the else, a holder first
        // bound at position 0 would stay centred when reused for another cell.
        if (position == 0) {
            // The cast assumes tvContent sits directly inside a LinearLayout in
            // item_hot_radar_table_content.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.tvContent.getLayoutParams();
            params.gravity = Gravity.CENTER;
            holder.tvContent.setLayoutParams(params);
        } else {

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.tvContent.getLayoutParams();
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            holder.tvContent.setLayoutParams(params);
        }
        holder.tvContent.setText(contents.get(position));
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Sends getSelectedPosition(), so every cell in the row reports the same
                    // number.
                    clickListener.onItemClick(getSelectedPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    private ContentClickListener clickListener;

    public interface ContentClickListener {
        void onItemClick(int position);
    }

    public void setClickListener(ContentClickListener cb) {
        clickListener = cb;
    }
}
