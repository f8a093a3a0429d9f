/*
 * A RecyclerView adapter for a single list of stock records, where each row shows a name and a
 * symbol. New data is swapped in whole through replaceItems, which clears the list, copies the new
 * records in and asks for a full redraw. Each holder binds its views through Butter Knife when it
 * is built and installs a click handler. That handler reads the adapter's current list and
 * listener at click time and reports the record and its position.
 */
package com.obtato.zytg.view.widget.scrollviewhorizontal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.entity.StockSelectionRecord;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class StockContentLeftAdapter extends RecyclerView.Adapter {

    /**
     * This list belongs to the adapter and is filled by copying. getItems hands out the live list
     * itself, so a caller that edits it must notify the adapter afterwards.
     */
    private List<StockSelectionRecord.DataBean> items = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private Context context;
    private final LayoutInflater inflater;

    public StockContentLeftAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Passing null clears the list and then throws from addAll, before notifyDataSetChanged runs.
     */
    public void replaceItems(List<StockSelectionRecord.DataBean> mDatas) {
        items.clear();
        items.addAll(mDatas);
        notifyDataSetChanged();
    }

    public List<StockSelectionRecord.DataBean> getItems() {
        return items;
    }

    public interface ItemClickListener {
        void onItemClick(StockSelectionRecord.DataBean groupEntity, int position);
    }

    /**
     * The second argument actually receives the view type. attachToRoot is false because
     * RecyclerView attaches the row itself.
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int position) {
        //加载子view
        View view = inflater.inflate(R.layout.layout_left_item_stock_content, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * The position indexes items directly: the first TextView shows getSmybolName and the second
     * shows getdZsymbol.
     */
    public void bindItemViewHolder(ItemViewHolder stringViewHolder, int position) {
        StockSelectionRecord.DataBean smybolName = items.get(position);

        stringViewHolder.tvLeftTitle.setText(smybolName.getSmybolName());
        stringViewHolder.tv_left_title_smynol.setText(smybolName.getdZsymbol());

    }

    /**
     * A non-static inner class, so that the click handler can reach the adapter's items and
     * listener.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_left_title_smynol)
        TextView tv_left_title_smynol;//股票标识
        @BindView(R.id.tv_left_title)
        TextView tvLeftTitle;//股票名称


        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION while a holder is pending or removed;
                    // the check prevents items.get(-1).
                    int position = getAdapterPosition();
                    if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(items.get(position), position);
                    }
                    // The tracking call runs on every click, whether or not a listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

    }

}
