/*
 * Binds rows of a block-stock quote table: each row shows a stock name and then, depending on five
 * public display flags, either a compact price and change-rate pair or a scrolling table of
 * change-rate, main-force flow, change-count and real-time quote columns. Rows come from setData
 * or appendData, and the flags come from setDisplayFlags. bindStockRow reads the flags on every
 * bind, so the flags must be set before data arrives, or a notify call must follow. Each bind
 * first sets column visibility and the layout mode, then fills every cell, writing "--" where a
 * value is missing. A click on the row or on its scroll table passes the whole list and the
 * position to the single registered OnStockItemClickListener.
 */
package com.obtato.zytg.dz.app.main.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.BlockStockBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.widget.flow.ZFlowLayout;
import com.obtato.zytg.view.widget.optionrecyclerview.BaseOptionViewHolder;
import com.obtato.zytg.view.widget.optionrecyclerview.TableScrollView;
import com.zy.core.app.AppContext;
import com.zy.core.utils.dimen.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class BlockQuoteTableAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty so getItemCount and appendData work before any setData. setData stores the
     * caller's list reference directly, so appendData later adds into that same list.
     */
    private List<BlockStockBean.PageList> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;


    /**
     * Written by setExpanded during every bind, so it holds the mode of the most recently bound
     * row and is shared by all rows.
     */
    public boolean expanded;

    private OnStockItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStockRow((BlockQuoteViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStockViewHolder(parent, viewType);
    }

    public BlockQuoteTableAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * When true, the extra quote columns are shown and the change rate is computed from the row's
     * Symbol instead of the page's change ratio.
     */
    public boolean isRealtime;

    /**
     * Turns on the main-force flow columns. If it is false and isRealtime is also false, rows
     * switch to the compact expanded mode.
     */
    public boolean showZhuliFlow;

    /**
     * Turns on the change-count column and its time.
     */
    public boolean showChangeNum;

    /**
     * Labels are shown only when this is true and the row has a non-empty label list.
     */
    public boolean showLabels;

    /**
     * Chooses whether price and price colour come from the Symbol or from the page's current price
     * and day change fields.
     */
    public boolean usePriceFromSymbol;

    public void setData(List<BlockStockBean.PageList> data) {
        items = data;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flags and sends no notification, so rows that are already bound keep their
     * old layout until they are rebound.
     */
    public void setDisplayFlags(boolean isRealtime, boolean showZhuliFlow, boolean showChangeNum, boolean showLabels, boolean usePriceFromSymbol) {
        this.isRealtime = isRealtime;
        this.showZhuliFlow = showZhuliFlow;
        this.showChangeNum = showChangeNum;
        this.showLabels = showLabels;
        this.usePriceFromSymbol = usePriceFromSymbol;
    }


    public void appendData(List<BlockStockBean.PageList> data) {
        // Taking the old size as the start index makes the insert range begin right after the last
        // existing row. For example, 20 rows plus 10 appended gives notifyItemRangeInserted(20,
        // 10).
        int position = items.size();

        items.addAll(data);

        notifyItemRangeInserted(position, data.size());
    }

    public BlockQuoteViewHolder createStockViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.block_quote_table_group_content_item, parent, false);
        return new BlockQuoteViewHolder(view);
    }

    /**
     * The position is captured as a final value for the click listeners. Appends happen only at
     * the end, so positions that are already bound stay valid.
     */
    public void bindStockRow(BlockQuoteViewHolder holder, final int position) {
        // Each of these three calls runs setExpanded. setMainForceVisible runs last, so its choice
        // decides the final layout mode of the row.
        setExtraColumnsVisible(isRealtime, holder);
        setYiDongVisible(showChangeNum, holder);
        setMainForceVisible(isRealtime, showZhuliFlow, holder);//不展示实时行情和资金流向的时候显示涨跌幅 和 最新价

        BlockStockBean.PageList pageList = items.get(position);

        // An empty or missing name shows "--".
        if (!CheckUtil.isEmpty(pageList.getName())) {
            holder.nameView.setText(pageList.getName());
        } else {
            holder.nameView.setText("--");
        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener receives the shared list and the index, not the single item.
                    listener.onStockItemClick(items, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        holder.tableScroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The root is marked selected to highlight the row, and a main-thread post clears
                // it after 200 ms.
                holder.rootLayout.setSelected(true);
                if (listener != null) {
                    listener.onStockItemClick(items, position);
                }
                AppContext.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.rootLayout.setSelected(false);
                    }
                }, 200);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //资金流向 主力流入
        if (showZhuliFlow) {
            // The net turnover is formatted with the number_unit string array at two decimals. The
            // two ratios are formatted with two decimals and get a "%" suffix.
            if (pageList.getZhuliFlow() != null) {
                String[] unitArray = context.getResources().getStringArray(R.array.number_unit);
                holder.mainIncomeView.setText(NumberUtils.format2Chinese(pageList.getZhuliFlow().getNetTurnover(), 2, true, unitArray));
                holder.jieRuView.setText(DataHandleUtils.formatTwo(pageList.getZhuliFlow().getShareValueRatio()) + "%");
                holder.profitRateView.setText(DataHandleUtils.formatTwo(pageList.getZhuliFlow().getNetRatio()) + "%");
            } else {
                holder.mainIncomeView.setText("--");
                holder.jieRuView.setText("--");
                holder.profitRateView.setText("--");
            }

            //资金流向的颜色
            if (pageList.getZhuliFlow() == null) {
                // The colour follows the sign of the net turnover: negative uses color_119655,
                // positive uses color_E0373B, and zero or missing flow data uses the default title
                // colour.
                holder.mainIncomeView.setTextColor(context.getResources().getColor(R.color.color_title_text));
            } else if (pageList.getZhuliFlow().getNetTurnover() < 0) {
                holder.mainIncomeView.setTextColor(context.getResources().getColor(R.color.color_119655));
            } else if (pageList.getZhuliFlow().getNetTurnover() > 0) {
                holder.mainIncomeView.setTextColor(context.getResources().getColor(R.color.color_E0373B));
            } else {
                holder.mainIncomeView.setTextColor(context.getResources().getColor(R.color.color_title_text));
            }
        } else {//都没选 则资金流向空缺
            // Text and colour are both reset because a recycled holder can still carry the
            // previous row's colours.
            holder.mainIncomeView.setTextColor(context.getResources().getColor(R.color.color_title_text));
            holder.profitRateView.setTextColor(context.getResources().getColor(R.color.color_title_text));
            holder.jieRuView.setTextColor(context.getResources().getColor(R.color.color_title_text));

            holder.mainIncomeView.setText("--");
            holder.profitRateView.setText("--");
            holder.jieRuView.setText("--");
        }


        //涨跌幅 实时
        double changeRate;
        // In real-time mode the rate comes from the Symbol's price and lastClose and is multiplied
        // by 100. NaN marks a missing Symbol, and it is later shown as "--".
        if (isRealtime) {
            if (!CheckUtil.isEmpty(pageList.getSymbolBean())) {
                changeRate = QuoteUtils.getChangPercent(pageList.getSymbolBean().price, pageList.getSymbolBean().lastClose) * 100;
            } else {
                changeRate = Double.NaN;//无效值
            }

        } else {
            // Outside real-time mode the page's change ratio is used as it is, with no scaling.
            changeRate = pageList.getChangeRatio();
        }

        // A positive value gets an explicit "+", and a negative one keeps the minus from
        // formatting. Zero takes the last branch: changeRateView gets no sign while
        // onlyChangeRateView still gets a "+".
        if (!Double.isNaN(changeRate)) {
            if (changeRate > 0) {
                holder.changeRateView.setText("+" + QuoteUtils.getPrice(changeRate, 2) + "%");
                holder.onlyChangeRateView.setText("+" + QuoteUtils.getPrice(changeRate, 2) + "%");
            } else if (changeRate < 0) {
                holder.changeRateView.setText(QuoteUtils.getPrice(changeRate, 2) + "%");
                holder.onlyChangeRateView.setText(QuoteUtils.getPrice(changeRate, 2) + "%");
            } else {
                holder.changeRateView.setText(QuoteUtils.getPrice(changeRate, 2) + "%");
                holder.onlyChangeRateView.setText("+" + QuoteUtils.getPrice(changeRate, 2) + "%");
            }
        } else {
            holder.changeRateView.setText("--");
            holder.onlyChangeRateView.setText("--");
        }

        // Same sign rule for colour: above zero uses color_E0373B, below zero uses color_119655,
        // and zero or NaN uses the default title colour.
        if (!Double.isNaN(changeRate)) {
            if (changeRate > 0) {
                holder.changeRateView.setTextColor(context.getResources().getColor(R.color.color_E0373B));
                holder.onlyChangeRateView.setTextColor(context.getResources().getColor(R.color.color_E0373B));
            } else if (changeRate < 0) {
                holder.changeRateView.setTextColor(context.getResources().getColor(R.color.color_119655));
                holder.onlyChangeRateView.setTextColor(context.getResources().getColor(R.color.color_119655));
            } else {
                holder.changeRateView.setTextColor(context.getResources().getColor(R.color.color_title_text));
                holder.onlyChangeRateView.setTextColor(context.getResources().getColor(R.color.color_title_text));
            }
        } else {
            holder.changeRateView.setTextColor(context.getResources().getColor(R.color.color_title_text));
            holder.onlyChangeRateView.setTextColor(context.getResources().getColor(R.color.color_title_text));
        }


        //label
        if (!CheckUtil.isEmpty(pageList.getLabels()) && showLabels) {
            // Entries with an empty label name are skipped, so the flow can be visible with no
            // children. setChildren replaces whatever labels the recycled holder showed before.
            holder.labelFlow.setVisibility(View.VISIBLE);
            List<View> children = new ArrayList<>();
            for (int i = 0; i < pageList.getLabels().size(); i++) {
                if (!CheckUtil.isEmpty(pageList.getLabels().get(i).getLabelName())) {
                    TextView txtLabel = (TextView) LayoutInflater.from(context).inflate(R.layout.item_block_quote_label, holder.labelFlow, false);
                    txtLabel.setText(pageList.getLabels().get(i).getLabelName());
                    children.add(txtLabel);
                }
            }
            holder.labelFlow.setChildren(children);
        } else {
            holder.labelFlow.setVisibility(View.GONE);
        }


        //异动数
        if (showChangeNum) {
            // The count is shown as string concatenation of getChangeNum.
            holder.yiDongCountView.setText(pageList.getChangeNum() + "");
            // Needs at least 19 characters. substring(11, 19) takes characters 11 to 18, eight in
            // all, such as the HH:mm:ss part of a "yyyy-MM-dd HH:mm:ss" value.
            if (!CheckUtil.isEmpty(pageList.getLastChangeTime()) && pageList.getLastChangeTime().length() >= 19) {
                holder.yiDongTimeView.setText(pageList.getLastChangeTime().substring(11, 19));
            } else {
                holder.yiDongTimeView.setText("--");
            }
        } else {
            // With the flag off both cells are reset to "--", because the layout is also hidden by
            // setYiDongVisible.
            holder.yiDongCountView.setText("--");
            holder.yiDongTimeView.setText("--");
        }

        // 价格
        double price;
        // With usePriceFromSymbol, a missing Symbol gives NaN for both values, which leads to "--"
        // and the default colour. changePct only colours the price views; it is never shown as
        // text.
        double changePct;
        Symbol symbol = pageList.getSymbolBean();

        if (usePriceFromSymbol) {
            price = CheckUtil.isEmpty(symbol) ? Double.NaN : symbol.price;
            changePct = CheckUtil.isEmpty(symbol) ? Double.NaN : QuoteUtils.getChangPercent(pageList.getSymbolBean().price, pageList.getSymbolBean().lastClose) * 100;
        } else {
            price = pageList.getCurrentPrice();
            changePct = pageList.getCurDayChangePct();
        }

        if (!Double.isNaN(price)) {
            // Both price views are filled, because only one of them is visible depending on the
            // expanded mode.
            holder.onlyPriceView.setText(QuoteUtils.getPrice(price, 2));
            holder.priceView.setText(QuoteUtils.getPrice(price, 2));
        } else {
            holder.onlyPriceView.setText("--");
            holder.priceView.setText("--");
        }

        // Price colour follows the sign of changePct, not of the price itself.
        if (!Double.isNaN(changePct)) {
            if (changePct > 0) {
                holder.priceView.setTextColor(context.getResources().getColor(R.color.color_E0373B));
                holder.onlyPriceView.setTextColor(context.getResources().getColor(R.color.color_E0373B));
            } else if (changePct < 0) {
                holder.priceView.setTextColor(context.getResources().getColor(R.color.color_119655));
                holder.onlyPriceView.setTextColor(context.getResources().getColor(R.color.color_119655));
            } else {
                holder.priceView.setTextColor(context.getResources().getColor(R.color.color_title_text));
                holder.onlyPriceView.setTextColor(context.getResources().getColor(R.color.color_title_text));
            }
        } else {
            holder.priceView.setTextColor(context.getResources().getColor(R.color.color_title_text));
            holder.onlyPriceView.setTextColor(context.getResources().getColor(R.color.color_title_text));
        }

        //显示实时行情
        if (isRealtime && !CheckUtil.isEmpty(symbol)) {
            // These columns need both isRealtime and a non-empty Symbol. Otherwise the else branch
            // resets every one of them to "--".
            String changeStr = QuoteUtils.getWithSign(symbol.getChange(context), 2);
            if (Double.isNaN(symbol.getChange(context))) {
                holder.changeValueView.setTextColor(context.getResources().getColor(R.color.color_title_text));
            } else {
                // A change of exactly zero falls to the else branch and is coloured color_119655,
                // unlike the change-rate cells, where zero uses the default colour.
                if (symbol.getChange(context) > 0) {
                    holder.changeValueView.setTextColor(context.getResources().getColor(R.color.color_E0373B));
                } else {
                    holder.changeValueView.setTextColor(context.getResources().getColor(R.color.color_119655));
                }
            }

            holder.changeValueView.setText(changeStr);


            // isHK is passed to the amount and volume formatters together with the number_unit
            // strings, so the formatting can differ by market.
            boolean isHK = Stocks.isHKMarket(symbol.market);
            String[] unitArray = context.getResources().getStringArray(R.array.number_unit);
            //成交额
            String amounts = QuoteUtils.getAmount(symbol.amount, 2, isHK, unitArray);

            holder.amountView.setText(amounts);

            // 手->股
            double shares = QuoteUtils.getVolume(symbol.volume, 100L);
            // The volume is first scaled by 100 through getVolume, then formatted with units at
            // two decimals.
            String volume = QuoteUtils.getVolume(shares, 2, isHK, unitArray);
            holder.volumeView.setText(volume);

            String turnoverRate = QuoteUtils.getHslPercent(symbol.tradeRate, 2);// 换手率
            holder.changeHandRateView.setText(turnoverRate);


            // The local name amplitude holds the PE string from getPePrice, and liuTongShiZhi
            // below holds the amplitude computed from high, low and lastClose.
            String amplitude = QuoteUtils.getPePrice(symbol.pe, 2);// 市盈率
            holder.peRateView.setText(amplitude);


            String liuTongShiZhi = QuoteUtils.getAmplitudeString(symbol.high, symbol.low, symbol.lastClose, 2);// 振幅
            holder.amplitudeView.setText(liuTongShiZhi);

            // The volume ratio is read from the Symbol and shown with two decimals.
            String lb = QuoteUtils.getPrice(pageList.getSymbolBean().volumeRate, 2); //量比
            holder.volumeRateView.setText(lb);

            // The ratio is built from the summed five-level buy and sell volumes.
            String wb = QuoteUtils.getWbPctString(symbol.getFiveBuyVolume(), symbol.getFiveSellVolume(), 2); //委比
            holder.weiRateView.setText(wb);

            // Market cap comes from the page's finance data, not from the Symbol, so it can be
            // "--" even when a Symbol exists.
            if (pageList.getFinance() != null) {
                String marketCap = QuoteUtils.getAmount(pageList.getFinance().marketCap, 2, isHK, unitArray); //市值

                holder.marketValueView.setText(marketCap);
            } else {
                holder.marketValueView.setText("--");
            }
        } else {
            // Every real-time cell is reset, because recycled holders would otherwise keep another
            // row's quotes. Only changeValueView has its colour reset.
            holder.marketValueView.setText("--");
            holder.weiRateView.setText("--");
            holder.volumeRateView.setText("--");
            holder.amplitudeView.setText("--");
            holder.peRateView.setText("--");
            holder.changeHandRateView.setText("--");
            holder.volumeView.setText("--");
            holder.amountView.setText("--");
            holder.changeValueView.setText("--");
            holder.changeValueView.setTextColor(context.getResources().getColor(R.color.color_title_text));
        }



    }

    @Override
    public int getItemCount() {
        // A null list from setData counts as zero rows.
        return items == null ? 0 : items.size();
    }

    /**
     * 设置额外列显示
     *
     * @param visible 是否显示
     */
    public void setExtraColumnsVisible(boolean visible, BlockQuoteViewHolder holder) {
        // The row is collapsed first; setMainForceVisible, called after this in bindStockRow, may
        // switch it to expanded again.
        setExpanded(false, holder);
        // GONE rather than INVISIBLE, so hidden columns take no space in the scroll table.
        int vis = visible ? View.VISIBLE : View.GONE;
        holder.changeValueView.setVisibility(vis);
        holder.volumeView.setVisibility(vis);
        holder.amountView.setVisibility(vis);
        holder.changeHandRateView.setVisibility(vis);
        holder.peRateView.setVisibility(vis);
        holder.amplitudeView.setVisibility(vis);
        holder.marketValueView.setVisibility(vis);
        holder.volumeRateView.setVisibility(vis);
        holder.weiRateView.setVisibility(vis);
    }

    /**
     * 异动数
     */
    public void setYiDongVisible(boolean visible, BlockQuoteViewHolder holder) {
        // Also collapses the row, for the same ordering reason as setExtraColumnsVisible.
        setExpanded(false, holder);
        if (visible) {
            holder.yiDongLayout.setVisibility(View.VISIBLE);
        } else {
            holder.yiDongLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 板块股票名称有资金流向 或者实时行情显示涨跌幅和股票名称
     */
    public void setMainForceVisible(boolean realTime, boolean zhuliFlow, BlockQuoteViewHolder holder) {
        // Three cases. Neither real-time nor flow gives the expanded compact mode. Flow on gives
        // the collapsed mode with the main-force block shown. Real-time only gives the collapsed
        // mode with the main-force block hidden.
        if (!realTime && !zhuliFlow) {
            setExpanded(true, holder);
        } else {
            if (zhuliFlow) {
                setExpanded(false, holder);
                holder.mainForceLayout.setVisibility(View.VISIBLE);
            } else {
                setExpanded(false, holder);
                holder.mainForceLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setExpanded(boolean expanded, BlockQuoteViewHolder holder) {
        // This writes the adapter-wide field, not per-row state.
        this.expanded = expanded;

        int width;
        // Collapsed mode has a 72dp name column with the scroll table visible. Expanded mode has a
        // 100dp name column, hides the table and shows the standalone price and change-rate views.
        if (!expanded) {
            width = SizeUtils.dp2px(72);
            holder.tableScroll.setVisibility(View.VISIBLE);
            holder.onlyChangeRateView.setVisibility(View.GONE);
            holder.onlyPriceView.setVisibility(View.GONE);
        } else {
            width = SizeUtils.dp2px(100);
            holder.tableScroll.setVisibility(View.GONE);
            holder.onlyChangeRateView.setVisibility(View.VISIBLE);
            holder.onlyPriceView.setVisibility(View.VISIBLE);
        }

        // The layout params are changed and then set again so the view requests a new layout with
        // the new width. This assumes nameView already has layout params from its inflated parent.
        ViewGroup.LayoutParams layoutParams = holder.nameView.getLayoutParams();
        layoutParams.width = width;
        holder.nameView.setLayoutParams(layoutParams);
    }


    /**
     * Caches every cell view of block_quote_table_group_content_item once per holder, so binding
     * does no view lookups.
     */
    public static class BlockQuoteViewHolder extends BaseOptionViewHolder {
        public RelativeLayout rootLayout;
        public TextView nameView;
        public TableScrollView tableScroll;

        //涨跌幅
        public TextView changeRateView;
        public TextView priceView;


        //主力流入
        public TextView mainIncomeView;
        public TextView profitRateView;
        public TextView jieRuView;

        //异动数
        public TextView yiDongCountView;
        //异动时间
        public TextView yiDongTimeView;


        //涨跌值
        public TextView changeValueView;

        //成交额
        public TextView amountView;

        //成交量
        public TextView volumeView;

        //换手率
        public TextView changeHandRateView;

        //市盈率
        public TextView peRateView;

        //概念标签
        public ZFlowLayout labelFlow;


        //振幅
        public TextView amplitudeView;


        //流通市值
        public TextView marketValueView;


        //量比
        public TextView volumeRateView;

        //委比
        public TextView weiRateView;

        public LinearLayout yiDongLayout;

        public LinearLayout mainForceLayout;


        public TextView onlyPriceView;

        public TextView onlyChangeRateView;


        public BlockQuoteViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        /**
         * Each id must exist in the layout. findViewById returns null for a missing id, and
         * binding would then fail when it uses that view.
         */
        private void bindViews(View view) {
            rootLayout = view.findViewById(R.id.ll_content_root);
            nameView = view.findViewById(R.id.tv_stock_name);
            tableScroll = view.findViewById(R.id.table_content);

            priceView = view.findViewById(R.id.tvPrice);
            changeRateView = view.findViewById(R.id.tvchangeRate);

            mainIncomeView = view.findViewById(R.id.tvMainIncome);
            jieRuView = view.findViewById(R.id.tvJieRu);
            profitRateView = view.findViewById(R.id.tvProfitRate);
            yiDongCountView = view.findViewById(R.id.tvYiDongCount);
            yiDongTimeView = view.findViewById(R.id.tvYiDongTime);

            changeValueView = view.findViewById(R.id.tvChangeValue);
            amountView = view.findViewById(R.id.tvAmount);
            volumeView = view.findViewById(R.id.tvVolume);

            changeHandRateView = view.findViewById(R.id.tvChangeHandRate);
            peRateView = view.findViewById(R.id.tvPeRate);
            labelFlow = view.findViewById(R.id.flLabel);

            amplitudeView = view.findViewById(R.id.tvAmplitude);
            marketValueView = view.findViewById(R.id.tvMarketValue);
            volumeRateView = view.findViewById(R.id.tvVolumeRate);
            weiRateView = view.findViewById(R.id.tvWeiRate);
            yiDongLayout = view.findViewById(R.id.lyYiDong);
            mainForceLayout = view.findViewById(R.id.lyMainForce);

            onlyPriceView = view.findViewById(R.id.tvonlyPrice);
            onlyChangeRateView = view.findViewById(R.id.tvOnlyChangeRate);


        }
    }

    /**
     * Only one listener is kept; setting a new one replaces the old. Null is allowed, because both
     * click handlers check for it.
     */
    public void setOnItemClickListener(OnStockItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter's list and the clicked index. The callee reads the item itself.
     */
    public interface OnStockItemClickListener {
        /**
         * 点击item 的回调
         *
         * @param list
         * @param position
         */
        void onStockItemClick(List<BlockStockBean.PageList> list, int position);
    }
}
