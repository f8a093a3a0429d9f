/*
 * Shows a string array as a list of single text rows and reports a tap to one listener, passing
 * the tapped string and its index. setItems swaps the array and redraws the whole list. The
 * RecyclerView then asks getItemCount, creates rows through newViewHolder and fills them through
 * bindItem and bindItemContent. A null array counts as zero rows.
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

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;

public class ShowListDialogAdapter extends RecyclerView.Adapter<ShowListDialogAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Held by reference as passed to setItems. It is null until the first setItems call, which
     * getItemCount treats as an empty list.
     */
    private String[] items;
    private OnItemClickListener2 listener;

    public interface OnItemClickListener2 {
        void onItemClick(String item , int position);
    }

    public void setItemClickListener(OnItemClickListener2 listener){
        this.listener = listener;
    }

    public ShowListDialogAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 添加或刷新数据
     *
     * @param items 列表数据
     */
    public void setItems(String[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return newViewHolder(viewGroup, position);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    public ViewHolder newViewHolder(ViewGroup parent, int position) {
        // attachToRoot is false: the RecyclerView adds the row itself, while parent still supplies
        // the layout params.
        View view = inflater.inflate(R.layout.item_dialog_phone, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        // Ignores a position outside the current array, e.g. 3 for a two-item array, and leaves
        // the row as it was.
        if (position < 0 || position >= items.length) {
            return;
        }
        bindItemContent(viewHolder, position);
    }

    void bindItemContent(ViewHolder viewHolder, final int position) {
        // Appending an empty string makes a null entry display as the text null.
        viewHolder.tv.setText(items[position] + "" );
        // A new listener is set on every bind because rows are recycled; each click reports the
        // position used by the latest bind of this row.
        viewHolder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onItemClick(items[position],position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
