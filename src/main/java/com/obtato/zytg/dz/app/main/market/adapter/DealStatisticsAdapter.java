/*
 * Renders one row per deal statistics entry in a RecyclerView. Each row shows the price colored by
 * its change against the previous close, the traded volume, and a bar whose width is that entry's
 * share of the total volume; outside compact mode 2 it also shows a buy/sell proportion bar with
 * two percentages. Callers supply the list, previous close, total volume and price decimals
 * through setters, and only setDeals triggers a redraw. The display mode fixed at construction
 * drives both the column widths set in the view holder and the styling applied on each bind.
 */
package com.obtato.zytg.dz.app.main.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.widget.ProportionLayout;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.DealStatistics;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class DealStatisticsAdapter extends RecyclerView.Adapter<DealStatisticsAdapter.DealStatisticsViewHolder> {

    private Context context;

    private List<DealStatistics> deals;

    /**
     * Previous close passed to QuoteUtils.getChang for each row's color; stays 0 until setPreClose
     * is called.
     */
    private double preClose;

    /**
     * Denominator handed to DealStatistics.getVolumeRate when sizing each row's volume bar.
     */
    private double totalVolume;

    /**
     * Decimal places for the price text, 3 unless setPriceDecimals changes it.
     */
    private int priceDecimals = 3;

    //从外面设置展示模式
    private int displayMode = 1;

    /**
     * Mode 2 selects the compact layout without the buy/sell bar; any other value gets the full
     * three-column layout.
     */
    public DealStatisticsAdapter(Context context,int mode) {
        this.context = context;
        // Starts empty so getItemCount works before setDeals is called.
        deals = new ArrayList<>(10);
        this.displayMode = mode;
    }

    /**
     * Defaults to the full layout, mode 1.
     */
    public DealStatisticsAdapter(Context context) {
        this(context,1);
    }

    @Override
    public DealStatisticsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(context).inflate(R.layout.fragment_market_stock_detail_teletext_tab4_item, null, false);
        // The mode goes to the holder because column widths are fixed once at creation, not on
        // each bind.
        return new DealStatisticsViewHolder(itemView,displayMode);
    }

    @Override
    public void onBindViewHolder(final DealStatisticsViewHolder viewHolder, final int position) {
        // A null result, when position is past the end, leaves the recycled row showing its
        // previous contents.
        final DealStatistics dealStatistics = getDeal(position);
        if (dealStatistics != null) {
            if(displayMode!=2){
                // Colors are resolved again from the item view's context on each bind, not only
                // once in the holder constructor.
                viewHolder.applyTickColors(viewHolder.itemView.getContext());
                viewHolder.bsRateBar.setVisibility(View.VISIBLE);
                //设置买卖占比
                if (dealStatistics.buyVolume==0&&dealStatistics.sellVolume==0){
                    // With no buy or sell volume the bar shows only its center segment at 100,
                    // instead of two empty sides.
                    viewHolder.bsRateBar.setProportion(0,100,0);
                }else {
                    // Buy and sell volumes are truncated to int and used as left and right weights
                    // with an empty center, e.g. buy 300.0 and sell 100.0 give 300:0:100.
                    viewHolder.bsRateBar.setProportion((int) dealStatistics.buyVolume,0,(int) dealStatistics.sellVolume);
                }
                // Labels show the buy and sell rates as percentages with two decimals.
                viewHolder.bsRateBar.setLeftRightValue(
                        QuoteUtils.getPercent(dealStatistics.getBuyRate(),2),
                        QuoteUtils.getPercent(dealStatistics.getSellRate(),2)
                );
                viewHolder.bsRateBar.setTextViewDrawableDisable();
                viewHolder.priceText.setTextSize(14);
                viewHolder.volumeText.setTextSize(14);
            }else {
                // Compact mode hides the proportion bar and shrinks both texts to 10.
                viewHolder.bsRateBar.setVisibility(View.GONE);
                viewHolder.priceText.setTextSize(10);
                viewHolder.volumeText.setTextSize(10);
            }

            // Price and volume text share this color, and the posted runnable reuses it for the
            // volume bar.
            final double change = QuoteUtils.getChang(dealStatistics.price, preClose);
            final int color = StockUiUtils.getPriceColor(context, change, R.attr.market_stock_detail_tick_value);
            // The unit depends on the row's market, so rows from different markets can be scaled
            // differently.
            final long scale = MarketUtils.getShowVolumeUnit(context, dealStatistics.market);

            final double volume = QuoteUtils.getVolume(dealStatistics.getVolume(), scale);

            viewHolder.priceText.setText(QuoteUtils.getPrice(dealStatistics.price, priceDecimals));
            viewHolder.priceText.setTextColor(color);

            viewHolder.volumeText.setTextColor(color);

            // The decimal count for the volume also comes from the row's market.
            viewHolder.volumeText.setText(QuoteUtils.getVolume(volume,Stocks.getDecByMarket(dealStatistics.market),true,null));

            //布局完成后再按成交量占比设置柱宽
            viewHolder.volumeRateLayout.post(new Runnable() {
                @Override
                public void run() {
                    // The container reports width 0 until it has been laid out, which is why this
                    // runs in a posted runnable rather than directly in the bind.
                    int width = viewHolder.volumeRateLayout.getWidth();
                    double volumeRate = dealStatistics.getVolumeRate(totalVolume);
                    FrameLayout.LayoutParams layoutParams;
                    // Fallback widths in pixels when the container still reports 0: 50 in compact
                    // mode, 100 otherwise.
                    if (width == 0) {
                        if(displayMode == 2){
                            width = 50;
                        }else {
                            width = 100;
                        }
                    }
                    layoutParams = (FrameLayout.LayoutParams) viewHolder.volumeRateBar.getLayoutParams();
                    if (layoutParams == null) {
                        // A missing params object is replaced with one 12 dp tall; its width is
                        // set next.
                        layoutParams = new FrameLayout.LayoutParams(0, StockUiUtils.dpToPx(12));
                    }
                    // Bar width is the container width times the rate, truncated; e.g. width 200
                    // px and rate 0.25 give 50 px.
                    layoutParams.width = (int) ((width) * volumeRate);
                    viewHolder.volumeRateBar.setLayoutParams(layoutParams);
                    // The bar uses the same change color as the texts.
                    viewHolder.volumeRateBar.setBackgroundColor(color);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return deals.size();
    }

    public DealStatistics getDeal(int index) {
        // Returns null when index is at or past the end of the list.
        if (deals != null && deals.size() > index) {
            return deals.get(index);
        }
        return null;
    }


    /**
     * Null or empty input is ignored, so the previous rows stay on screen; otherwise the list is
     * refilled with the given elements and all rows rebind.
     */
    public void setDeals(List<DealStatistics> deals) {
        if (deals != null && deals.size() > 0) {
            this.deals.clear();
            this.deals.addAll(deals);
            notifyDataSetChanged();
        }
    }

    /**
     * Affects only rows bound afterwards, since no notify is issued.
     */
    public void setPreClose(double preClose) {
        this.preClose = preClose;
    }


    /**
     * Affects only rows bound afterwards.
     */
    public void setPriceDecimals(int priceDecimals) {
        this.priceDecimals = priceDecimals;
    }

    /**
     * Affects only rows bound afterwards; existing volume bars keep their widths.
     */
    public void setTotalVolume(double totalVolume) {
        this.totalVolume = totalVolume;
    }

    /**
     * Looks up the row's views once and fixes their widths from the screen width and the display
     * mode.
     */
    static class DealStatisticsViewHolder extends RecyclerView.ViewHolder {

        View rootLayout;
        TextView priceText;
        TextView volumeText;
        View volumeRateBar;
        View volumeRateLayout;
        ProportionLayout bsRateBar;

        DealStatisticsViewHolder(View itemView,int displayMode) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.teletext_tab4_root_layout_id);
            priceText = itemView.findViewById(R.id.hk_deal_price_id);
            final View volumeParent = itemView.findViewById(R.id.hk_deal_volume_parent_id);
            volumeText = itemView.findViewById(R.id.hk_deal_volume_id);
            volumeRateBar = itemView.findViewById(R.id.hk_deal_volume_rate_id);
            volumeRateLayout = itemView.findViewById(R.id.hk_deal_volume_rate_layout_id);
            bsRateBar = itemView.findViewById(R.id.hk_bs_rate_id);
            // Starts at an even 50:0:50 split until a row is bound.
            bsRateBar.setProportion(50, 0, 50);

            int horizontalPadding = StockUiUtils.dpToPx(20);
            // Width shared by the three columns: screen width minus 20 dp of padding.
            float allWidth = StockUiUtils.getScreenWidth() - horizontalPadding;
            // The three fractions add up to 1, so price, volume and buy/sell bar share the whole
            // width, with 5 dp taken from the last two for their left margins; e.g. 900 px
            // available gives 250 px for price, 300 px minus 5 dp for volume and 350 px minus 5 dp
            // for the bar.
            int priceBarWidth = (int)(allWidth * 0.27777778f);
            int volumnBarWidth = (int) (allWidth * 0.33333334f) - StockUiUtils.dpToPx(5);
            int bsRateBarWidth = (int) (allWidth * 0.3888889f) - StockUiUtils.dpToPx(5);
            if (displayMode==2){
                //如果设置展示2    则重新设置View的参数
                bsRateBarWidth = StockUiUtils.dpToPx(126);
                // In compact mode a fixed 126 dp is split between price and volume, whose two
                // fractions again add up to 1.
                priceBarWidth = (int) (bsRateBarWidth * 0.44444448f);
                volumnBarWidth = (int) (bsRateBarWidth * 0.5555556f) - StockUiUtils.dpToPx(5);
                // Compact rows are 22 dp tall with a white background and no padding.
                RecyclerView.LayoutParams rootLayoutParams = new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StockUiUtils.dpToPx(22));
                rootLayout.setLayoutParams(rootLayoutParams);
                rootLayout.setBackgroundColor(StockUiUtils.getColorRes(R.color.white));
                rootLayout.setPadding(0,0,0,0);
                // Zero width takes the proportion bar out of the row, and its left margin is
                // dropped below as well.
                bsRateBarWidth = 0;
            }


            final LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(priceBarWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Weight 0 keeps the fixed width instead of sharing leftover space in the
            // LinearLayout.
            priceParams.weight = 0;
            priceText.setLayoutParams(priceParams);

            final LinearLayout.LayoutParams volumeParams = new LinearLayout.LayoutParams(volumnBarWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            volumeParams.weight = 0;
            volumeParams.leftMargin = StockUiUtils.dpToPx(5);
            volumeParent.setLayoutParams(volumeParams);

            final LinearLayout.LayoutParams bsRateParams = new LinearLayout.LayoutParams(bsRateBarWidth, StockUiUtils.dpToPx(14));
            bsRateParams.weight = 0;
            bsRateParams.leftMargin = bsRateBarWidth==0?0:StockUiUtils.dpToPx(5);
            bsRateBar.setLayoutParams(bsRateParams);

            Context context = itemView.getContext();
            // Applies the theme's left, center and right colors to the proportion bar.
            applyTickColors(context);
        }

        /**
         * Resolves the three segment colors from theme attributes of the given context.
         */
        private void applyTickColors(Context context) {
            int leftColor = StockUiUtils.resolveColorAttr(context, R.attr.market_stock_detail_tick_hk_prop_left);
            int centerColor = StockUiUtils.resolveColorAttr(context, R.attr.market_stock_detail_tick_hk_prop_center);
            int rightColor = StockUiUtils.resolveColorAttr(context, R.attr.market_stock_detail_tick_hk_prop_right);
            bsRateBar.setColors(leftColor, centerColor, rightColor);
        }
    }
}
