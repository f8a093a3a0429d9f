/*
 * Shows a list of styled text cells in a RecyclerView, one cell per SpannableString, using a
 * single row layout. setItems replaces the contents and redraws the whole list. Binding aligns
 * each cell's text by its index and attaches a click handler. That handler reports the
 * adapter-wide position value, set through setPosition, to an OnItemClickListener2, then records
 * the click with the Sensors Data helper. The RecyclerView overrides delegate to
 * createItemViewHolder and bindItemViewHolder.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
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

public class HotspotTableItemContentAdapter extends RecyclerView.Adapter  {

    private Context context;
    /**
     * One value for the whole adapter, not a row index. It is what the click listener receives,
     * whichever cell was tapped.
     */
    private int position;
    private final LayoutInflater inflater;
    private List<SpannableString> items = new ArrayList<>();
    private TableComponentProvider tableCallback;
    private OnItemClickListener2 listener;


    public HotspotTableItemContentAdapter(Context context,  TableComponentProvider tableCallback) {
        this.context = context;
        this.tableCallback = tableCallback;
        inflater = LayoutInflater.from(context);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to itemsList do not
     * reach the table. An empty list clears it. Every row is redrawn afterwards.
     */
    public void setItems(List<SpannableString> itemsList) {
        items.clear();
        items.addAll(itemsList);
        notifyDataSetChanged();
    }
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_table_content_new, parent, false);
        return new ItemViewHolder(itemView);
    }
    /**
     * Alignment depends on the index. Cells 0 to 5 and 11 to 13 centre the text, and cells 6 to 10
     * place it at the right, centred vertically. For index 14 and above the layout params are left
     * as they are.
     */
    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        if (position==0){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.tvContent.getLayoutParams();
            params.gravity = Gravity.CENTER;
            holder.tvContent.setLayoutParams(params);
        }else if (position==6||position==7||position==8||position==9||position==10) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.tvContent.getLayoutParams();
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            holder.tvContent.setLayoutParams(params);
        }else if (position==13||position==12||position==11){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.tvContent.getLayoutParams();
            params.gravity = Gravity.CENTER;
            holder.tvContent.setLayoutParams(params);
        }else if (position==1||position==2||position==3||position==4||position==5){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.tvContent.getLayoutParams();
            params.gravity = Gravity.CENTER;
            holder.tvContent.setLayoutParams(params);
        }


        holder.tvContent.setText(items.get(position));
        // A new listener is set on every bind, replacing the one left from the holder's previous
        // row.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null)
                    listener.onItemClick(getPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Fields stay package-private so the ButterKnife binding class in this package can assign
     * them; ButterKnife.bind fills them in the constructor.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_content)
        TextView tvContent;

        @BindView(R.id.ll_item)
        LinearLayout item;


        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the value stored with setPosition rather than the index of the tapped cell.
     */
    public interface OnItemClickListener2 {
        void onItemClick(int pos);
    }
}
