/*
 * RecyclerView adapter that shows a list of styled strings, one per row, using a single row
 * layout. setItems replaces the contents and redraws every row. A tap on any row reports the
 * stored selectedIndex and the tapped view to the listener, then records the click for analytics.
 */
package com.obtato.zytg.view;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.table.TableComponentProvider;

import java.util.ArrayList;
import java.util.List;

public class TableItemIndexContentAdapter extends RecyclerView.Adapter {

    private Context context;

    private TableComponentProvider tableCallback;
    private final LayoutInflater inflater;
    /**
     * The adapter keeps its own list, and setItems copies entries into it instead of holding the
     * caller's list.
     */
    private List<SpannableString> items = new ArrayList<>();


    /**
     * Set only through setSelectedIndex and defaults to 0; row clicks report this value.
     */
    private int selectedIndex;
    private ItemClickListener itemClickListener;

    public TableItemIndexContentAdapter(Context context, TableComponentProvider tableCallback) {
        this.context = context;
        this.tableCallback = tableCallback;
        this.inflater = LayoutInflater.from(context);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItems(List<SpannableString> list) {
        items.clear();
        items.addAll(list);
        // Redraws all rows, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches row views itself.
        View view = inflater.inflate(R.layout.item_index_table_content, parent, false);
        return new ItemViewHolder(view);
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        holder.tvContent.setText(items.get(position));
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The listener receives getSelectedIndex(), not the bound position. If
                    // selectedIndex is 2, a tap on row 0 reports row 2.
                    itemClickListener.onItemClick(getSelectedIndex(), v);
                }
                // The analytics call runs after the listener, whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates ItemViewHolder instances.
        bindItemViewHolder((ItemViewHolder) viewHolder, i);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.ll_item)
        LinearLayout item;

        public ItemViewHolder(View view) {
            super(view);
            // Fills tvContent and item through the generated ItemViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int row, View view);
    }

}
