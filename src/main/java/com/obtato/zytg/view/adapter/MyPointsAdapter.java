/*
 * Lists points records in a RecyclerView with paging. setPoints replaces the list, appendPoints
 * adds a page at the end and announces only the new range, and setShowNoMore toggles a label on
 * the last row. Each row shows the reason, a signed and coloured score, and the creation time cut
 * before its first T.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtato.zytg.model.bean.IntegralInfoBean;
import com.obtato.zytg.prod.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyPointsAdapter extends RecyclerView.Adapter<MyPointsAdapter.MyPointViewHolder> {

    private Context context;

    /**
     * appendPoints calls addAll on this list, so it needs to be mutable and non-null, including
     * any list passed to setPoints.
     */
    private List<IntegralInfoBean> points = new ArrayList<>();

    private LayoutInflater inflater;

    private boolean showNoMore = false;

    public MyPointsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }


    public List<IntegralInfoBean> getPoints() {
        return points;
    }

    public void setPoints(List<IntegralInfoBean> points) {
        this.points = points;
        notifyDataSetChanged();
    }

    public void setShowNoMore(boolean showNoMore) {
        // No redraw is requested here; the flag takes effect the next time the last row is bound.
        this.showNoMore = showNoMore;
    }

    public void appendPoints(List<IntegralInfoBean> infoBeans){
        // The old size is the first new position: 20 rows plus a page of 10 notifies positions 20
        // to 29.
        int startIndex = this.points.size();
        this.points.addAll(infoBeans);
        notifyItemRangeInserted(startIndex,infoBeans.size());
    }

    @NonNull
    @Override
    public MyPointViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyPointViewHolder(inflater.inflate(R.layout.item_my_point, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyPointViewHolder holder, int position) {
        IntegralInfoBean bean = points.get(position);
        // The label appears only on the last row and only while the flag is set; the else hides it
        // again on recycled holders.
        if (position==points.size()-1 && showNoMore){
            holder.tvNoMore.setVisibility(View.VISIBLE);
        }else {
            holder.tvNoMore.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(bean.getReason());
        String score = formatScore(bean.getScore());
        // Action 0 gets colour color_FA3D41 and a plus sign; any other value gets black33 and a
        // minus sign, prefixed to the formatted score.
        if (bean.getIntegralAction()==0){
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.color_FA3D41));
            score = "+"+score;
        }else {
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.black33));
            score = "-"+score;
        }
        holder.tvPrice.setText(score);
        holder.tvTime.setText(formatDate(bean.getCreateTime()));
    }

    //对数字进行格式处理
    public String formatScore(double money){
        // BigDecimal.valueOf uses the double's canonical decimal string, so 0.29 stays "0.29".
        BigDecimal decimal = BigDecimal.valueOf(money);
        // ROUND_DOWN truncates toward zero at two places: 3.789 becomes 3.78 and -1.239 becomes
        // -1.23.
        double value = decimal.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();

        DecimalFormat decimalFormat =  (DecimalFormat)  NumberFormat.getNumberInstance(Locale.CHINA);
        // The pattern has no grouping and forces at least one integer digit and two decimals, so 5
        // gives "5.00" and 1234.5 gives "1234.50".
        decimalFormat.applyPattern("0.00#");
        return decimalFormat.format(value);
    }

    //对时间进行处理
    public String formatDate(String time){
        // Keeps the text before the first T; if there is no T, index is -1 and substring throws,
        // and a null time throws as well.
        int index = time.indexOf("T");
        return time.substring(0,index);
    }

    @Override
    public int getItemCount() {
        // Guards against a null list stored through setPoints.
        return points==null ? 0:points.size();
    }

    static class MyPointViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvPrice)
        TextView tvPrice;

        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.tv_NoMore)
        TextView tvNoMore;


        public MyPointViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the four @BindView fields from itemView via the generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
