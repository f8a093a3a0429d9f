/*
 * Fills a RecyclerView with news rows, each showing a title, a source label, a publish time and a
 * strip of linked stock quotes. Callers hand in lists through setItems or appendItems.
 * onBindViewHolder then runs bindItem, which sizes text by textScale, picks the source label by
 * sourceMode and infoType, and inflates one quote chip per symbol through bindSymbol. Taps on the
 * title, the source area or a chip go to the ItemClickListener if one is set, and each click is
 * also reported to the Sensors Data tracker. The setters for scale, mode and the no-more flag do
 * not refresh rows, so their values apply only on the next bind.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.entity.HomeOptionalStockListBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeOptionalStockAdapter extends RecyclerView.Adapter<HomeOptionalStockAdapter.HomeOptionalViewHolder> {
    private LayoutInflater inflater;
    private List<HomeOptionalStockListBean> items = new ArrayList<>();
    private Context context;
    /**
     * 0 shows a typed label (announcement, or news or research report with its media). Any other
     * value shows only the media name, and hides the label for announcements.
     */
    public int sourceMode = 0;
    /**
     * When true, the last row shows the no-more footer text.
     */
    private boolean showNoMore = false;
    /**
     * Multiplier for every text size in rows and quote chips, starting from the app's saved font
     * size setting.
     */
    float textScale = (float) AppConfig.getLocalFontSize();
    /**
     * May stay null, and every click handler checks it before calling.
     */
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(HomeOptionalStockListBean item, View v);

        void onItemStockClick(HomeOptionalStockListBean.SymbolsBean item, View v);

    }

    public void setItemClickListener(ItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public HomeOptionalStockAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself rather than a copy, so appendItems later adds into that same
     * list object.
     */
    public void setItems(List<HomeOptionalStockListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setTextScale(float textScale) {
        this.textScale = textScale;
    }

    public void setSourceMode(int sourceMode) {
        this.sourceMode = sourceMode;
    }

    /**
     * The insert range starts at the old size: with 10 rows and 5 new ones this reports positions
     * 10 to 14 as inserted, leaving existing rows unbound.
     */
    public void appendItems(List<HomeOptionalStockListBean> items) {
        int positionStart = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(positionStart, items.size());
    }

    public void setShowNoMore(boolean showNoMore) {
        this.showNoMore = showNoMore;
    }

    public List<HomeOptionalStockListBean> getItems() {
        return items;
    }

    @Override
    public HomeOptionalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public HomeOptionalViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new HomeOptionalViewHolder(
                inflater.inflate(R.layout.home_optional_stock_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeOptionalViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Every view state is set on each call, because the holder may come from a recycled row that
     * showed another item.
     */
    public void bindItem(HomeOptionalViewHolder viewHolder, int position) {
        final HomeOptionalStockListBean item = items.get(position);
        viewHolder.tvTitle.setText(item.getTitle());
        //设置字体
        viewHolder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17 * textScale);
        // Base sizes are in sp times textScale; with a scale of 1.2 the title becomes 20.4sp and
        // the source and time 15.6sp.
        viewHolder.tvNoMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12 * textScale);
        viewHolder.tvSource.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13 * textScale);
        viewHolder.tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13 * textScale);
        //无更多文字是否显示
        if (showNoMore && (position == items.size() - 1)) {
            viewHolder.tvNoMore.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvNoMore.setVisibility(View.GONE);
        }
        //判断来源或者公告
        if (sourceMode == 0) { //有来源，判断类型
            viewHolder.tvSource.setVisibility(View.VISIBLE);
            // In this mode infoType 2 gives the plain announcement label, while 1 and 3 give news
            // or research report followed by a middle dot and the media name.
            if (item.getInfoType() == 2) {  //公告
                viewHolder.tvSource.setText("公告");
            } else if (item.getInfoType() == 1) { //新闻
                viewHolder.tvSource.setText("新闻 · " + item.getMedia());
            } else if (item.getInfoType() == 3) { //研报
                viewHolder.tvSource.setText("研报 · " + item.getMedia());
            }
        } else { //直接显示来源
            if (item.getInfoType() == 2) {  //公告直接不显示
                // Announcements carry no source in this mode, so the label is removed from the
                // layout.
                viewHolder.tvSource.setVisibility(View.GONE);
            } else {
                viewHolder.tvSource.setVisibility(View.VISIBLE);
                viewHolder.tvSource.setText(item.getMedia());
            }
        }
        //关联股票
        viewHolder.linearLayout.removeAllViews();
        // The removeAllViews call above must come first, or a recycled row would show the chips of
        // both its old and new item.
        if (!CheckUtil.isEmpty(item.getSymbols())) {
            for (HomeOptionalStockListBean.SymbolsBean symbolsBean : item.getSymbols()) {
                // Inflating with the strip as parent but not attached gives the chip the strip's
                // layout params. addView then attaches it after bindSymbol has filled it.
                ConstraintLayout constraintLayout = (ConstraintLayout) inflater.inflate(R.layout.home_optional_stock_price_item, viewHolder.linearLayout, false);
                bindSymbol(constraintLayout, symbolsBean);
                viewHolder.linearLayout.addView(constraintLayout);
            }
        }
        //时间
        viewHolder.tvTime.setText(TimeHandleUtils.getProcessedWithoutSecondTime(item.getPubDataTime()));
        // Listeners are replaced on each bind so that they capture this row's item, not the one a
        // recycled holder showed before.
        viewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(item, v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The source area reports the same item as the title.
        viewHolder.lySource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(item, v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Fills one quote chip. The name is in fixed blue. The change rate and price share a color by
     * the sign of the rate: red above zero, green below, assist gray at zero, and a muted gray
     * when the rate is NaN.
     */
    private void bindSymbol(ConstraintLayout constraintLayout, final HomeOptionalStockListBean.SymbolsBean symbol) {
        TextView tvStockName = constraintLayout.findViewById(R.id.tvStockName);
        TextView tvPrice = constraintLayout.findViewById(R.id.tvPrice);
        TextView tvRate = constraintLayout.findViewById(R.id.tvRate);
        tvStockName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * textScale);
        tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * textScale);
        tvRate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 * textScale);
        tvStockName.setText(symbol.getName());
        tvStockName.setTextColor(context.getResources().getColor(R.color.color_0A9DFF));
        if (!Double.isNaN(symbol.getChange_rate())) {
            // This text is only a first pass; the branches below overwrite it with the signed
            // form.
            tvRate.setText(DataHandleUtils.formatTwo("" + symbol.getChange_rate() + "") + "%");
            if (Double.parseDouble("" + symbol.getChange_rate()) < 0) {
                tvRate.setTextColor(context.getResources().getColor(R.color.color_27b773));
                tvPrice.setTextColor(context.getResources().getColor(R.color.color_27b773));

            } else if (Double.parseDouble("" + symbol.getChange_rate()) > 0) {
                tvRate.setTextColor(context.getResources().getColor(R.color.color_FA3D41));
                tvPrice.setTextColor(context.getResources().getColor(R.color.color_FA3D41));
            } else {
                tvRate.setTextColor(context.getResources().getColor(R.color.color_assist_text));
                tvPrice.setTextColor(context.getResources().getColor(R.color.color_assist_text));
            }
            // Only positive rates get an explicit plus sign. Negative ones keep the minus from the
            // number itself, so -0.5 gets no added sign and is shown in green.
            if (Double.parseDouble("" + symbol.getChange_rate()) > 0) {
                tvRate.setText("+" + DataHandleUtils.formatTwo(symbol.getChange_rate()) + "%");
            } else {
                tvRate.setText(DataHandleUtils.formatTwo(symbol.getChange_rate()) + "%");
            }
        } else {
            tvRate.setText("--");
            tvRate.setTextColor(context.getResources().getColor(R.color.search_hide_text_color));
            tvPrice.setTextColor(context.getResources().getColor(R.color.search_hide_text_color));
        }
        // The price goes through QuoteUtils with 2 as the precision argument. NaN shows a dash,
        // matching the missing-rate case.
        if (!Double.isNaN(symbol.getCurrent())) {
            tvPrice.setText("" + QuoteUtils.getPrice(symbol.getCurrent(), 2));
        } else {
            tvPrice.setText("--");
        }
        // Each chip reports its own symbol, not the whole news item.
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemStockClick(symbol, v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Inner, not static, class. ButterKnife.bind in the constructor fills the annotated fields
     * through the matching ViewBinding class.
     */
    public class HomeOptionalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvSource)
        TextView tvSource;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.lySource)
        LinearLayout lySource;
        @BindView(R.id.ly_stock)
        LinearLayout linearLayout;
        @BindView(R.id.tv_noMore)
        TextView tvNoMore;
        @BindView(R.id.tvTime)
        TextView tvTime;

        public HomeOptionalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
