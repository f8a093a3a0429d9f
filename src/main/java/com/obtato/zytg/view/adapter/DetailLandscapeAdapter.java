/*
 * Displays tick-series rows (time, price, volume) in a RecyclerView for the landscape layout. It
 * always offers a fixed number of rows and blanks those beyond the data. RecyclerView's create and
 * bind callbacks forward to createHolder and bindHolder, which inflate item_detail_landscape and
 * fill its text views from the list kept by setBeans. setBeans swaps the list contents and
 * triggers a full rebind. The price color follows the bean's direction.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtato.zytg.model.bean.KTickSeriesBean;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class DetailLandscapeAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Stored copy of the rows. setBeans empties and refills it rather than keeping the caller's
     * list.
     */
    private List<KTickSeriesBean> beans = new ArrayList<>();
    private LayoutInflater inflater;

    public DetailLandscapeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is valid because createHolder builds every holder and only the default view
        // type is used.
        bindHolder((DetailLandscapeViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Always reports 20 rows, whatever the number of beans. Rows past the data are bound
        // with empty text.
        return 20;
    }


    public void setBeans(List<KTickSeriesBean> beans) {
        this.beans.clear();
        // The copy happens after clearing, so passing null throws with the old rows already gone
        // and no rebind requested.
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    public DetailLandscapeViewHolder createHolder(ViewGroup parent, int viewType) {
        return new DetailLandscapeViewHolder(inflater.inflate(R.layout.item_detail_landscape, parent, false));
    }

    public void bindHolder(DetailLandscapeViewHolder holder, int position) {
        // Positions at or past the end of the list are blanked. With 3 beans, position 3 tests 2 <
        // 3 and is blanked, while position 2 tests 2 < 2, which is false, and reads beans.get(2).
        if (beans.size() - 1 < position) {
            holder.time_tv.setText("");
            holder.transaction_price_tv.setText("");
            holder.transaction_num_tv.setText("");
            return;
        }
        KTickSeriesBean bean = beans.get(position);

        // Empty fields are shown as blank text.
        if (!TextUtils.isEmpty(bean.getTime())) {
            holder.time_tv.setText(bean.getTime());
        } else {
            holder.time_tv.setText("");
        }
        if (!TextUtils.isEmpty(bean.getPrice())) {
            holder.transaction_price_tv.setText(String.valueOf(bean.getPrice()));
            // A color is chosen only when a price is present: direction 1 is green, 2 is red, and
            // anything else is black3.
            if (bean.getDirection() == 1) {
                holder.transaction_price_tv.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.green));
            } else if (bean.getDirection() == 2) {
                holder.transaction_price_tv.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.red));
            } else {
                holder.transaction_price_tv.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.black3));
            }
        } else {
            holder.transaction_price_tv.setText("");
        }

        if (!TextUtils.isEmpty(bean.getVolume())) {
            holder.transaction_num_tv.setText(String.valueOf(bean.getVolume()));
        } else {
            holder.transaction_num_tv.setText("");
        }

    }

    static class DetailLandscapeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time_tv)
        TextView time_tv;

        @BindView(R.id.transaction_price_tv)
        TextView transaction_price_tv;

        @BindView(R.id.transaction_num_tv)
        TextView transaction_num_tv;

        @BindView(R.id.transaction_num_unit_tv)
        TextView transaction_num_unit_tv;

        public DetailLandscapeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
