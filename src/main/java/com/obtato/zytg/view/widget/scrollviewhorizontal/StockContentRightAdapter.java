/*
 * Feeds a list of stock selection records into a RecyclerView, one row per record, with a fixed
 * set of columns in each row. onCreateViewHolder inflates the row layout. The ItemViewHolder binds
 * its views and saves the layout's default text colors for four score columns. onBindViewHolder
 * then fills the row from the record at its position. Columns that depend on optional data are
 * first reset to "--" or their default color, so a recycled row does not show values left from the
 * record it held before. The list and the click listener are set once in the constructor. A tap on
 * a row sends the record and its position to the listener.
 */
package com.obtato.zytg.view.widget.scrollviewhorizontal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.entity.StockSelectionRecord;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class StockContentRightAdapter extends RecyclerView.Adapter {

    /**
     * May be null. A tap then only reaches the tracking helper.
     */
    private OnItemClickListener2 itemClickListener;
    /**
     * Kept as the caller's list. If it is null, the adapter reports zero rows, so bindItem is
     * never asked for one.
     */
    private List<StockSelectionRecord.DataBean> dataList;
    private LayoutInflater inflater;

    public StockContentRightAdapter(List<StockSelectionRecord.DataBean> dataList, Context context, OnItemClickListener2 itemClickListener) {
        this.dataList = dataList;
        this.itemClickListener = itemClickListener;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ItemViewHolder instances.
        bindItem((ItemViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the row root's layout params without
        // attaching the row. RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.layout_item_content, parent, false);
        return new ItemViewHolder(view);
    }

    public void bindItem(ItemViewHolder holder, final int position) {
        final StockSelectionRecord.DataBean item = dataList.get(position);


        // A null summary shows "--". A non-null but empty list produces an empty string, so the
        // column is shown blank.
        if (item.getRadarSummary() == null) {
            holder.tv_table_content_right_item0.setText("--");
        } else {
            SpannableString spanstr = null;
            StringBuilder stringBuilder = new StringBuilder();
            List<Integer> lis = new ArrayList<>();
            List<String> strings = new ArrayList<>();
            // Joins all titles with single spaces and records each title's length and color in
            // parallel lists. A title with no color gets black.
            for (int a = 0; a < item.getRadarSummary().size(); a++) {
                String title = item.getRadarSummary().get(a).getTitle();
                if (a == item.getRadarSummary().size() - 1) {
                    stringBuilder.append(title);
                    lis.add(title.length());
                } else {
                    stringBuilder.append(title + " ");
                    lis.add(title.length());
                }

                if (item.getRadarSummary().get(a).getColorHex() != null) {
                    strings.add(item.getRadarSummary().get(a).getColorHex());
                } else {
                    strings.add("#000000");
                }

            }

            spanstr = new SpannableString(stringBuilder);
            int start = 0;
            // "+ i" skips the single-space separators between titles
            for (int i = 0; i < lis.size(); i++) {
                String clolr = strings.get(i);
                int temp = lis.get(i);
                start += temp;
                // For titles "AB" and "CDE", the text is "AB CDE" and the lengths are [2, 3]. At
                // i=0, start is 2 and the span covers 0..2. At i=1, start is 5 and the span covers
                // 3..6. Each title is colored and the spaces are not. A color string that
                // Color.parseColor cannot read makes it throw and stops the bind.
                spanstr.setSpan(new ForegroundColorSpan(Color.parseColor(clolr)), (start - temp) + i, start + i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder.tv_table_content_right_item0.setText(spanstr);
        }



        // Rank 1 shows the image instead of the text. Any other rank shows "--" and hides the
        // image.
        if (item.getIndustryRank() == 1) {
            // Both visibilities are set on every bind, because a recycled row may still have the
            // other state from its previous record.
            holder.image_table_content_right_item1.setVisibility(View.VISIBLE);
            holder.tv_table_content_right_item1.setVisibility(View.GONE);
        } else {
            holder.tv_table_content_right_item1.setText("--");
            holder.tv_table_content_right_item1.setVisibility(View.VISIBLE);
            holder.image_table_content_right_item1.setVisibility(View.GONE);
        }

        // Columns 2 to 7 are reset before the scores loop, because a record may have no score for
        // a column. Columns 2 to 5 also get back the layout colors saved in the holder.
        holder.tv_table_content_right_item2.setText("--");
        holder.tv_table_content_right_item2.setTextColor(holder.scoreDefaultColors[0]);
        holder.tv_table_content_right_item3.setText("--");
        holder.tv_table_content_right_item3.setTextColor(holder.scoreDefaultColors[1]);
        holder.tv_table_content_right_item4.setText("--");
        holder.tv_table_content_right_item4.setTextColor(holder.scoreDefaultColors[2]);
        holder.tv_table_content_right_item5.setText("--");
        holder.tv_table_content_right_item5.setTextColor(holder.scoreDefaultColors[3]);
        holder.tv_table_content_right_item6.setText("--");
        holder.tv_table_content_right_item7.setText("--");

        // Each score goes to a column by its code, and unlisted codes are ignored. If a code
        // appears twice, the later score overwrites the earlier one.
        for (int a = 0; a < item.getScores().size(); a++) {
            StockSelectionRecord.DataBean.ScoresBean item2 = item.getScores().get(a);


            if (item2.getCodeX().equals("rotate_92")) {
                holder.tv_table_content_right_item2.setText(item2.getScoreTips());
                holder.tv_table_content_right_item2.setTextColor(Color.parseColor(item2.getColorHex()));
            } else if (item2.getCodeX().equals("rotate_91")) {
                holder.tv_table_content_right_item3.setText(item2.getScoreTips());
                holder.tv_table_content_right_item3.setTextColor(Color.parseColor(item2.getColorHex()));
            } else if (item2.getCodeX().equals("rotate_90")) {
                holder.tv_table_content_right_item4.setText(item2.getScoreTips());
                holder.tv_table_content_right_item4.setTextColor(Color.parseColor(item2.getColorHex()));
            } else if (item2.getCodeX().equals("i_mmzs")) {
                holder.tv_table_content_right_item5.setText(item2.getScoreTips());
                holder.tv_table_content_right_item5.setTextColor(Color.parseColor(item2.getColorHex()));
            } else if (item2.getCodeX().equals("i_lnhy")) {
                if (item2 != null) {
                    holder.tv_table_content_right_item6.setText(item2.getScoreTips());
                } else {
                    holder.tv_table_content_right_item6.setText("--");
                }
            } else if (item2.getCodeX().equals("i_gjhy")) {
                // Both null and empty tips show "--", so the column is never left blank.
                if (item2.getScoreTips() == null || "".equals(item2.getScoreTips())) {
                    holder.tv_table_content_right_item7.setText("--");
                } else {
                    holder.tv_table_content_right_item7.setText(item2.getScoreTips());
                }
            }
        }


        // Only the color uses the rounded value. A change of -0.004 gives floor(-0.4 + 0.5) / 100
        // = 0.0, so it gets the neutral color. A value above zero after rounding gets the rising
        // color, and one below zero gets the falling color.
        Double percent = round(item.getUp_down_range(), 2);
        if (percent > 0) {
            holder.tv_table_content_right_item8.setTextColor(Color.parseColor("#FA3D41"));
            holder.tv_table_content_right_item9.setTextColor(Color.parseColor("#FA3D41"));
        } else if (percent == 0.0) {
            holder.tv_table_content_right_item8.setTextColor(Color.parseColor("#333333"));
            holder.tv_table_content_right_item9.setTextColor(Color.parseColor("#333333"));
        } else if (percent < 0) {
            holder.tv_table_content_right_item8.setTextColor(Color.parseColor("#30B774"));
            holder.tv_table_content_right_item9.setTextColor(Color.parseColor("#30B774"));
        }
        // The price, change and turnover texts are formatted by QuoteUtils from the raw values,
        // not from the rounded percent.
        holder.tv_table_content_right_item8.setText(QuoteUtils.getPrice(item.getSmybol_price(), 2));
        holder.tv_table_content_right_item9.setText(QuoteUtils.getValueWithPercent(item.getUp_down_range(), 2));
        holder.tv_table_content_right_item10.setText(QuoteUtils.getHslPercent(item.getTurnover_rate(), 2));

        // The area, industry and reason columns each fall back to "--" when their object is null,
        // so no previous record's text stays visible.
        if (item.getZhanqu() != null) {
            holder.tv_table_content_right_item11.setText(item.getZhanqu().getTitle());
        } else {
            holder.tv_table_content_right_item11.setText("--");
        }

        if (item.getHangye() != null) {
            holder.tv_table_content_right_item12.setText(item.getHangye().getTitle());
        } else {
            holder.tv_table_content_right_item12.setText("--");
        }

        if (item.getReason() != null) {
            holder.tv_table_content_right_item13.setText(item.getReason());
        } else {
            holder.tv_table_content_right_item13.setText("--");
        }


        // A new listener is set on each bind and captures this bind's position. It reads the
        // record from dataList again when the row is tapped.
        holder.item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(dataList.get(position), position);
                }
                // The tracking call runs whether or not a listener was given.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_table_content_right_item0)
        TextView tv_table_content_right_item0;


        @BindView(R.id.tv_table_content_right_item1)
        TextView tv_table_content_right_item1;

        @BindView(R.id.image_table_content_right_item1)
        ImageView image_table_content_right_item1;


        @BindView(R.id.tv_table_content_right_item2)
        TextView tv_table_content_right_item2;

        @BindView(R.id.tv_table_content_right_item3)
        TextView tv_table_content_right_item3;

        @BindView(R.id.tv_table_content_right_item4)
        TextView tv_table_content_right_item4;

        @BindView(R.id.tv_table_content_right_item5)
        TextView tv_table_content_right_item5;

        @BindView(R.id.tv_table_content_right_item6)
        TextView tv_table_content_right_item6;

        @BindView(R.id.tv_table_content_right_item7)
        TextView tv_table_content_right_item7;

        @BindView(R.id.tv_table_content_right_item8)
        TextView tv_table_content_right_item8;

        @BindView(R.id.tv_table_content_right_item9)
        TextView tv_table_content_right_item9;

        @BindView(R.id.tv_table_content_right_item10)
        TextView tv_table_content_right_item10;

        @BindView(R.id.tv_table_content_right_item11)
        TextView tv_table_content_right_item11;

        @BindView(R.id.tv_table_content_right_item12)
        TextView tv_table_content_right_item12;

        @BindView(R.id.tv_table_content_right_item13)
        TextView tv_table_content_right_item13;

        @BindView(R.id.item_linear)
        LinearLayout item_linear;

        @BindView(R.id.tv_left_title)
        TextView tvLeftTitle;

        @BindView(R.id.tv_left_title_smynol)
        TextView tv_left_title_smynol;

        /**
         * Text colors for columns 2, 3, 4 and 5, in that order. They are read in the constructor,
         * before any bind recolors those views, so they stay the layout defaults.
         */
        ColorStateList[] scoreDefaultColors;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            scoreDefaultColors = new ColorStateList[]{tv_table_content_right_item2.getTextColors(), tv_table_content_right_item3.getTextColors(), tv_table_content_right_item4.getTextColors(), tv_table_content_right_item5.getTextColors()};
        }
    }

    /**
     * Rounds half up to the given number of decimal places.
     */
    public Double round(double value, int places) {
        // Rounds half up: with places 2, 1.234 becomes floor(123.4 + 0.5) / 100 = 1.23. The result
        // is boxed, and null stays only if the computation throws.
        Double f = null;
        try {
            double scale = Math.pow(10, places);
            f = Math.floor(value * scale + 0.5) / scale;
        } catch (Exception e) {
        }
        return f;
    }

    /**
     * Called on the main thread from the row's click handler, with the tapped record and the
     * position it was bound at.
     */
    public interface OnItemClickListener2 {
        void onItemClick(StockSelectionRecord.DataBean item, int position);
    }

}
