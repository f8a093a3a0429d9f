/*
 * Renders a collapsible list of stock rankings in which view type 0 rows are ranking headers
 * (StockRankEntity) and view type 1 rows are the stocks under them (StockRankEntity.SymbolBean).
 * Tapping a header toggles it through the base adapter's expand and collapse at the holder's
 * current position and flips its arrow icon. The more icon and each stock row forward to the
 * StockMarketListener registered with setListener. Clicks are also reported to ViewClickTracker
 * and SensorsDataAutoTrackHelper; with no listener set, taps on more and on stocks reach only the
 * Sensors tracker.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.entity.dz.StockRankEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.common.CheckUtil;

/**
 * Raw-typed subclass: convert receives each item as Object and casts it to MultiItemEntity, so
 * every item in the data must implement that interface.
 */
public class AStockMarketAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Taken from the stock row being bound and used in that same bind only to resolve the colour
     * resources for the change-rate text.
     */
    private Context context;
    private StockMarketListener listener;

    protected AStockMarketAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        setItemData(helper, (MultiItemEntity) item);
    }

    /**
     * Dispatches on the holder's view type, not on the item's class. Each branch then checks the
     * item's class and leaves the row untouched if it does not match, so a type-0 row holding a
     * SymbolBean is not bound at all.
     */
    protected void setItemData(final BaseViewHolder helper, MultiItemEntity itemData) {
        switch (helper.getItemViewType()) {
            case 0:
                if (itemData instanceof StockRankEntity) {
                    final StockRankEntity rankEntity = (StockRankEntity) itemData;
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is read at click time rather than captured at bind
                            // time, because expanding or collapsing an earlier header shifts every
                            // row after it.
                            int pos = helper.getAdapterPosition();
                            // The entity's expanded flag picks the direction, and the icon is set
                            // right here in the click so it matches the new state without waiting
                            // for a rebind.
                            if (rankEntity.isExpanded()) {
                                collapse(pos);
                                ((ImageView) helper.getView(R.id.on_off_img)).setImageResource(R.drawable.choose_icon_dropdown_close);
                            } else {
                                // Only the expanding tap is reported to ViewClickTracker, and it
                                // uses the same label as the more icon.
                                ViewClickTracker.getInstance().trackClickWithScreen(view, "行情A股", rankEntity.getTitle() + "-更多", "行情");
                                expand(pos);
                                ((ImageView) helper.getView(R.id.on_off_img)).setImageResource(R.drawable.choose_icon_dropdown_open);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });

                    helper.getView(R.id.more_img).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With no listener, the ViewClickTracker event is skipped as well, and
                            // only the Sensors call below runs.
                            if (listener != null) {
                                listener.onMoreClick(rankEntity.getRankId(), rankEntity.getTitle());
                                ViewClickTracker.getInstance().trackClickWithScreen(view, "行情A股", rankEntity.getTitle() + "-更多", "行情");
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });

                    // Set on every bind because a recycled holder keeps whatever icon the header
                    // it showed before had.
                    if (rankEntity.isExpanded()) {
                        ((ImageView) helper.getView(R.id.on_off_img)).setImageResource(R.drawable.choose_icon_dropdown_open);
                    } else {
                        ((ImageView) helper.getView(R.id.on_off_img)).setImageResource(R.drawable.choose_icon_dropdown_close);
                    }

                    // The title view is written only for a non-empty title, so with an empty title
                    // a recycled row keeps its earlier text.
                    if (!CheckUtil.isEmpty(rankEntity.getTitle())) {
                        helper.setText(R.id.name_tv, rankEntity.getTitle());
                    }


                }

                break;
            case 1:
                if (itemData instanceof StockRankEntity.SymbolBean) {
                    StockRankEntity.SymbolBean symbolBean = (StockRankEntity.SymbolBean) itemData;
                    context = helper.itemView.getContext();
                    if (!CheckUtil.isEmpty(symbolBean.getName())) {
                        helper.setText(R.id.stock_name_tv, symbolBean.getName());
                    }

                    if (!CheckUtil.isEmpty(symbolBean.getCode())) {
                        helper.setText(R.id.stock_number_tv, symbolBean.getCode());
                    }
                    // A NaN price leaves the price field unset. A price of exactly 0 falls back to
                    // the previous close: for example, now 0 and lastclose 12.5 shows 12.5
                    // formatted by QuoteUtils.getPrice to two places.
                    if (!Double.isNaN(symbolBean.getNow())) {

                        if (symbolBean.getNow() == 0) {
                            helper.setText(R.id.current_price_tv, QuoteUtils.getPrice(symbolBean.getLastclose(), 2));
                        } else {
                            helper.setText(R.id.current_price_tv, QuoteUtils.getPrice(symbolBean.getNow(), 2));
                        }
                    }

                    // NaN is treated as 0 so that it lands in the neutral branch. For example,
                    // 1.23 gets a "+" prefix, a "%" suffix and color_E0373B; -0.5 gets no added
                    // prefix and color_119655; 0 or NaN shows "--" in the assist text colour.
                    double riserate = symbolBean.getRiserate();
                    if (Double.isNaN(riserate)) {
                        riserate = 0;
                    }
                    if (riserate > 0) {
                        // 涨
                        helper.setText(R.id.range_tv, "+" + QuoteUtils.getPrice(riserate, 2) + "%");
                        helper.setTextColor(R.id.range_tv, context.getResources().getColor(R.color.color_E0373B));
                    } else if (riserate < 0) {
                        // 跌
                        helper.setText(R.id.range_tv, QuoteUtils.getPrice(riserate, 2) + "%");
                        helper.setTextColor(R.id.range_tv, context.getResources().getColor(R.color.color_119655));
                    } else {
                        helper.setText(R.id.range_tv, "--");
                        helper.setTextColor(R.id.range_tv, context.getResources().getColor(R.color.color_assist_text));
                    }

                    // The bean is stored as the row's tag and read back in the click, so the
                    // listener receives the bean the row holds at click time.
                    helper.getView(R.id.root_rl).setTag(symbolBean);
                    helper.getView(R.id.root_rl).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            StockRankEntity.SymbolBean bean = (StockRankEntity.SymbolBean) view.getTag();
                            if (listener != null) {
                                listener.onSymbolClick(bean);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });


                }
                break;
        }
    }

    public void setListener(StockMarketListener listener) {
        this.listener = listener;
    }

    public interface StockMarketListener {
        public void onSymbolClick(StockRankEntity.SymbolBean symbolBean);

        public void onMoreClick(String type, String title);
    }
}
