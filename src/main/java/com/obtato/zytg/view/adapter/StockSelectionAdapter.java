/*
 * Shows stock-selection records as rows whose content is a horizontally scrolling
 * TableRecyclerView. For each record, bindTableHolder turns the fields into a list of
 * SpannableString cells (themes, industry rank, score tips, price, change, turnover, region,
 * sector, reason) and hands the list to that row's HotspotTableItemContentAdapter. All row tables
 * share one RecycledViewPool and take their touch listener, layout manager and scroll handler from
 * the TableComponentProvider. A row attached to the window is scrolled to the shared horizontal
 * position. A tap on any cell reports the whole record and its row position to the
 * StockRecordClickListener.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.entity.StockSelectionRecord;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.table.TableComponentProvider;
import com.obtato.zytg.view.widget.table.TableRecyclerView;
import com.obtato.zytg.view.widget.table.handler.TableScrollHandler;
import com.obtato.zytg.view.widget.table.layoutmanager.ColumnLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class StockSelectionAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<StockSelectionRecord.DataBean> records = new ArrayList<>();
    /**
     * Shared by every row's table, so cell views recycled in one row can be reused by another.
     */
    private final RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Each table created gets the next id, counting up from 0: one id per created holder, not per
     * record.
     */
    private int nextViewId = 0;
    private StockRecordClickListener onRecordClickListener;

    private TableComponentProvider tableCallback;

    public StockSelectionAdapter(Context context, TableComponentProvider callback) {
        this.context = context;
        recycledViewPool = new RecyclerView.RecycledViewPool();
        this.tableCallback = callback;
    }

    public void setOnRecordClickListener(StockRecordClickListener listener) {
        this.onRecordClickListener = listener;
    }

    /**
     * The records are copied into the adapter's own list and every row is rebound.
     */
    public void setRecords(List<StockSelectionRecord.DataBean> data) {
        records.clear();
        records.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<StockSelectionRecord.DataBean> getRecords() {
        return records;
    }

    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder holder) {
        // Every holder comes from createTableHolder, so this cast and the one in
        // onViewAttachedToWindow always hold.
        releaseTableHolder((StockViewHolder) holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        restoreScrollOffset((StockViewHolder) holder);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTableHolder(parent, viewType);
    }

    public StockViewHolder createTableHolder(ViewGroup parent, int viewType) {
        TableRecyclerView tableView = new TableRecyclerView(context);
        tableView.setRecycledViewPool(recycledViewPool);
        tableView.setHasFixedSize(false);
        // Every row registers the same listener supplied by the provider.
        tableView.addOnItemTouchListener(tableCallback.getHorizontalRecyclerViewListener());
        // With nested scrolling off, the row's horizontal scrolling is not handed up to the outer
        // vertical list.
        tableView.setNestedScrollingEnabled(false);
        ColumnLayoutManager columnLayoutManager = new ColumnLayoutManager(context, tableCallback);
        tableView.setLayoutManager(columnLayoutManager);
        // Each row gets its own cell adapter; bindTableHolder later retrieves it by casting
        // getAdapter().
        tableView.setAdapter(new HotspotTableItemContentAdapter(context, tableCallback));
        tableView.setId(nextViewId);
        nextViewId++;

        return new StockViewHolder(tableView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTableHolder((StockViewHolder) holder, position);
    }


    public void bindTableHolder(StockViewHolder holder, final int position) {
        TableRecyclerView tableView = holder.tableView;

        HotspotTableItemContentAdapter adapter = (HotspotTableItemContentAdapter) tableView.getAdapter();
        StockSelectionRecord.DataBean dataBean = records.get(position);
        adapter.setPosition(position);
        List<SpannableString> items = new ArrayList<>();
//        主题
        if (dataBean.getRadarSummary() == null) {
            // With no radar summary, the theme cell is a single dash.
            items.add(new SpannableString("--"));
        } else {
            // Titles are joined with single spaces, and their lengths and colors go into parallel
            // lists so each title can be colored separately; #141E33 is used when a title has no
            // color.
            StringBuilder builder = new StringBuilder();
            List<Integer> titleLengths = new ArrayList<>();
            List<String> colorHex = new ArrayList<>();
            for (int i = 0; i < dataBean.getRadarSummary().size(); i++) {
                String title = dataBean.getRadarSummary().get(i).getTitle();
                if (i == dataBean.getRadarSummary().size() - 1) {
                    builder.append(title);
                    titleLengths.add(title.length());

                } else {
                    builder.append(title);
                    builder.append(" ");
                    titleLengths.add(title.length());
                }
                if (dataBean.getRadarSummary().get(i).getColorHex() != null) {
                    colorHex.add(dataBean.getRadarSummary().get(i).getColorHex());
                } else {
                    colorHex.add("#141E33");

                }
            }

            SpannableString spannableString = new SpannableString(builder);
            int start = 0;
            int end;
            for (int i = 0; i < titleLengths.size(); i++) {
                String hex = colorHex.get(i);
                int titleLength = titleLengths.get(i);
                // start becomes the running sum of title lengths without the spaces, so i is added
                // to skip the i spaces before title i. Example: "AB" and "CDE" give "AB CDE"; for
                // i=0 the span is 0..2, and for i=1 start=5, so the span is 5-3+1=3 to 6, covering
                // "CDE".
                end = start += titleLength;
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(hex)), start - titleLength + i, end + i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            items.add(spannableString);

        }

//        境况
        if (dataBean.getIndustryRank() == 1) {
            // Only rank 1 gets a visible cell: the single character "1" is replaced by an image
            // span. The bounds are set to the drawable's intrinsic size because ImageSpan draws at
            // the drawable's bounds. Any other rank shows a dash.
            SpannableString spannableString = new SpannableString("1");
            Drawable draw = context.getResources().getDrawable(R.mipmap.stock_content_iamge_go);
            draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(draw, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            items.add(spannableString);
        } else {
            items.add(new SpannableString("--"));

        }

        // Records which score codes were seen, so placeholders can be appended afterwards for the
        // two text-only codes.
        List<String> scoreinstructions = new ArrayList<>();

        // Score cells are appended in the order the scores arrive. The four colored codes copy the
        // tip and paint all of it in the score's color, and a code not matched here adds no cell.
        for (int i = 0; i < dataBean.getScores().size(); i++) {
            StockSelectionRecord.DataBean.ScoresBean scoresBean = dataBean.getScores().get(i);
            if (scoresBean.getCodeX().equals("rotate_92")) {
                scoreinstructions.add("rotate_92");
                SpannableString spannableString1 = new SpannableString(scoresBean.getScoreTips());
                spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor(scoresBean.getColorHex())), 0, scoresBean.getScoreTips().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                items.add(spannableString1);
            } else if (scoresBean.getCodeX().equals("rotate_91")) {
                scoreinstructions.add("rotate_91");
                SpannableString spannableString1 = new SpannableString(scoresBean.getScoreTips());
                spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor(scoresBean.getColorHex())), 0, scoresBean.getScoreTips().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                items.add(spannableString1);
            } else if (scoresBean.getCodeX().equals("rotate_90")) {
                scoreinstructions.add("rotate_90");
                SpannableString spannableString1 = new SpannableString(scoresBean.getScoreTips());
                spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor(scoresBean.getColorHex())), 0, scoresBean.getScoreTips().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                items.add(spannableString1);
            } else if (scoresBean.getCodeX().equals("i_mmzs")) {
                scoreinstructions.add("i_mmzs");
                SpannableString spannableString1 = new SpannableString(scoresBean.getScoreTips());
                spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor(scoresBean.getColorHex())), 0, scoresBean.getScoreTips().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                items.add(spannableString1);
            } else if (scoresBean.getCodeX().equals("i_lnhy")) {
                scoreinstructions.add("i_lnhy");
                // i_lnhy treats only null as missing, while i_gjhy below also treats an empty tip
                // as missing.
                if (scoresBean.getScoreTips() != null) {
                    items.add(new SpannableString(scoresBean.getScoreTips()));
                } else {
                    items.add(new SpannableString("--"));
                }
            } else if (scoresBean.getCodeX().equals("i_gjhy")) {
                scoreinstructions.add("i_gjhy");
                if (scoresBean.getScoreTips() == null || "".equals(scoresBean.getScoreTips())) {
                    items.add(new SpannableString("--"));
                } else {
                    items.add(new SpannableString(scoresBean.getScoreTips()));
                }
            }
        }
        // A dash is added for each of i_lnhy and i_gjhy that is absent from the scores; these
        // dashes come after all score cells, not where the code would have been.
        if (!scoreinstructions.contains("i_lnhy")) {
            items.add(new SpannableString("--"));
        }
        if (!scoreinstructions.contains("i_gjhy")) {
            items.add(new SpannableString("--"));
        }

//        涨幅
        Double up_down_range = roundHalfUp(dataBean.getUp_down_range(), 4);
        // A NaN price or change shows a dash instead of a formatted number.
        String priceText = Double.isNaN(dataBean.getSmybol_price()) ? "--" : QuoteUtils.getPrice(dataBean.getSmybol_price(), 2);
        SpannableString priceSpan = new SpannableString(priceText);

        String updown = Double.isNaN(dataBean.getUp_down_range()) ? "--" : QuoteUtils.getPercentWithSign(dataBean.getUp_down_range(), 2);
        SpannableString spannableString = new SpannableString(updown);
        // The color comes from the change rounded to 4 decimals, so a tiny move such as -0.00004
        // rounds to floor(-0.4+0.5)=0 and takes the neutral title color; it is red above zero and
        // green below. A NaN change fails all three tests and leaves both texts uncolored.
        if (up_down_range > 0.00) {
            priceSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_FA3D41)), 0, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_FA3D41)), 0, updown.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (up_down_range == 0.00) {
            priceSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_title_text)), 0, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_title_text)), 0, updown.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (up_down_range < 0.00) {
            priceSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#30B774")), 0, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#30B774")), 0, updown.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Price and then change are appended in that order after the score cells.
        items.add(priceSpan);
        items.add(spannableString);
//        换手
        String turnover = Double.isNaN(dataBean.getTurnover_rate()) ? "--" : QuoteUtils.getHslPercent(dataBean.getTurnover_rate(), 2);
        // A NaN turnover shows a dash.
        items.add(new SpannableString(turnover));
//        地区
        if (dataBean.getZhanqu() != null) {
            // Region, sector and reason each fall back to a dash when null.
            items.add(new SpannableString(dataBean.getZhanqu().getTitle()));
        } else {
            items.add(new SpannableString("--"));
        }
//        板块
        if (dataBean.getHangye() != null) {
            items.add(new SpannableString(dataBean.getHangye().getTitle()));
        } else {
            items.add(new SpannableString("--"));
        }
//        标签
        if (dataBean.getReason() != null) {
            items.add(new SpannableString(dataBean.getReason()));
        } else {
            items.add(new SpannableString("--"));
        }

        // The full cell list replaces the row adapter's items; how many cells there are depends on
        // which score codes were matched.
        adapter.setItems(items);
        // Each bind replaces the previous listener. The listener ignores which cell was tapped and
        // reports the record at the bound position, read from records at the moment of the tap.
        adapter.setOnItemClickListener(new HotspotTableItemContentAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position1) {
                if (onRecordClickListener != null) {
                    onRecordClickListener.onRecordClick(records.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }


    /**
     * Rounds half up to len decimals by scaling by 10^len, adding 0.5 and flooring: 0.01236 with
     * len 4 gives floor(123.6+0.5)=124, which is 0.0124. NaN stays NaN, and results carry ordinary
     * double rounding error.
     */
    public Double roundHalfUp(double d, int len) {
        Double bg = null;
        try {
            // 乘以10的len次方后+0.5向下取整,即四舍五入到len位小数
            double f = Math.pow(10.0, len);
            bg = (Math.floor(d * f + 0.5) / f);
        } catch (Exception e) {
        }
        return bg;
    }

    /**
     * 恢复滚动的位置
     */
    public void restoreScrollOffset(StockViewHolder holder) {
        // Calls the base hook itself because onViewAttachedToWindow delegates here, then scrolls
        // the row's column layout to the position and offset held by the provider's scroll
        // handler, so a row coming on screen lines up with the current horizontal scroll.
        super.onViewAttachedToWindow(holder);
        TableScrollHandler scrollHandler = tableCallback.getScrollHandler();
        ColumnLayoutManager columnLayoutManager = (ColumnLayoutManager) holder.tableView.getLayoutManager();
        columnLayoutManager.scrollToPositionWithOffset(scrollHandler.getScrollPosition(), scrollHandler.getScrollOffset());
    }

    public void releaseTableHolder(StockViewHolder holder) {
        // The base hook runs first, then the table's reset() runs before the holder is reused for
        // another record.
        super.onViewRecycled(holder);
        holder.tableView.reset();
    }

    /**
     * 表格行的点击事件
     */
    public interface StockRecordClickListener {
        /**
         * position is the adapter position captured when the row was bound.
         */
        void onRecordClick(StockSelectionRecord.DataBean record, int position);
    }

    public class StockViewHolder extends RecyclerView.ViewHolder {
        /**
         * The item view is itself the table; the holder only keeps a typed reference to it.
         */
        final TableRecyclerView tableView;

        StockViewHolder(View itemView) {
            super(itemView);
            tableView = (TableRecyclerView) itemView;
        }
    }
}
