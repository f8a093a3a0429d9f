/*
 * A stock-quote table widget: it inflates a layout with a fixed name column, a horizontally
 * scrolling header of metric columns, a linked table recycler view and a refresh container, and it
 * keeps one sort state per column. Taps on the name cell or on the header cells for columns 3 to 7
 * pass through selectSortColumn, which cycles the tapped column's sort type and resets every other
 * column. The host is then told of the change through TableClickListener. Scroll and refresh or
 * load-more events are forwarded to the host's own listeners. updateLayoutMode switches between a
 * full layout and a compact price-only layout by changing the visibility of column groups and the
 * width of the name column.
 */
package com.obtato.zytg.view.widget.blockquote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.BlockQuoteSortBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.widget.optionrecyclerview.TableRecyclerView;
import com.obtato.zytg.view.widget.optionrecyclerview.TableScrollView;
import com.zy.core.utils.dimen.SizeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the header-click listener for its own scroll header and as the shared click handler
 * for the sortable header cells.
 */
public class BlockQuoteGroupLayout extends LinearLayout implements TableScrollView.HeaderItemClickListener, View.OnClickListener {

    /**
     * Host callback for sort and name-cell taps; sortType is 0 for unsorted, 1 after the first tap
     * and 2 after the next, as set in selectSortColumn.
     */
    public interface TableClickListener {
        void onSortChanged(int columnIndex, String columnName, int sortType);
        void onTitleClick();
    }

    /**
     * Forwards the recycler view's RecyclerView.OnScrollListener events under separate method
     * names.
     */
    public interface TableScrollListener {
        void onScrolled2(RecyclerView recyclerView, int dx, int dy);
        void onScrollStateChanged2(RecyclerView recyclerView, int newState);
    }

    public interface RefreshLoadListener {
        void onRefresh2();
        void onLoadMore();
    }

    /**
     * One entry per sortable column, filled in getSortBean. List position is the column index used
     * by onClick, sortByColumn and selectSortColumn, so the order must not change without updating
     * those indices.
     */
    public List<BlockQuoteSortBean> sortBeans = new ArrayList<BlockQuoteSortBean>();
    public List<BlockQuoteSortBean> extraSortBeans = new ArrayList<BlockQuoteSortBean>();
    private TableScrollView headerScrollView;
    private TableRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private Context context;
    private View rootView;

    public TextView currentPrice, stockName, changeValue, volume, mainIncome, changeHandRate, profitRate,
            abnormalTime, abnormalCount, marketValue, peRate, amount, volumeRate, amplitude, jieRu, changeRate,
            commissionRatio, onlyPrice, onlyChangeRate;

    public ImageView stockNameIcon, currentPriceIcon, mainIncomeIcon, jieRuIcon, profitRateIcon, abnormalCountIcon, changeRateIcon, onlyChangeRateIcon, onlyPriceIcon,
            abnormalTimeIcon, changeValueIcon, volumeIcon, amountIcon, changeHandRateIcon, peRateIcon, amplitudeIcon, marketValueIcon, volumeRateIcon, commissionRatioIcon;

    private LinearLayout stockNameLayout, scrollViewLayout, mainIncomeLayout, jieRuLayout, profitRateLayout, abnormalCountLayout, abnormalTimeLayout, changeValueLayout,
            volumeLayout, amountLayout, changeHandRateLayout, peRateLayout, amplitudeLayout, marketValueLayout, volumeRateLayout, commissionRatioLayout,onlyPriceLayout,onlyChangeRateLayout;

    /**
     * Column groups whose visibility is switched together by updateLayoutMode; abnormalLayouts
     * also appear in detailLayouts, so later calls decide their final state.
     */
    public List<LinearLayout> detailLayouts;
    public List<LinearLayout> abnormalLayouts;
    public List<LinearLayout> incomeLayouts;

    private TableClickListener tableClickListener;
    private TableScrollListener scrollListener;
    private RefreshLoadListener refreshListener;
    /**
     * Mirrors the last value passed to setOnlyPriceMode.
     */
    public boolean onlyPriceMode = false;

    public BlockQuoteGroupLayout(Context context) {
        this(context, null);
    }

    public BlockQuoteGroupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the views are inflated and bound before any setter can be
     * called.
     */
    public BlockQuoteGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated layout becomes a child of this LinearLayout, and
        // the returned view is this widget itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_block_quote_layout, this, true);
        bindViews(rootView);
    }

    private void bindViews(View view) {
        currentPrice = view.findViewById(R.id.tvCurrentPrice);
        stockName = view.findViewById(R.id.tvStockName);
        changeValue = view.findViewById(R.id.tvChangeValue);
        mainIncome = view.findViewById(R.id.tvMainIncome);
        jieRu = view.findViewById(R.id.tvJieRu);
        changeHandRate = view.findViewById(R.id.tvChangeHandRate);
        profitRate = view.findViewById(R.id.tvProfitRate);
        abnormalCount = view.findViewById(R.id.tvYiDongCount);
        amplitude = view.findViewById(R.id.tvAmplitude);
        abnormalTime = view.findViewById(R.id.tvYiDongTime);
        peRate = view.findViewById(R.id.tvPERate);
        volumeRate = view.findViewById(R.id.tvVolumeRate);
        marketValue = view.findViewById(R.id.tvMarketValue);
        commissionRatio = view.findViewById(R.id.tvWeiRate);
        volume = view.findViewById(R.id.tvVolume);
        changeRate = view.findViewById(R.id.tvChangeRate);
        amount = view.findViewById(R.id.tvAmount);
        stockNameIcon = view.findViewById(R.id.ivStockName);
        currentPriceIcon = view.findViewById(R.id.ivCurrentPrice);
        changeRateIcon = view.findViewById(R.id.ivChangeRate);
        changeValueIcon = view.findViewById(R.id.ivChangeValue);
        volumeIcon = view.findViewById(R.id.ivVolume);
        mainIncomeIcon = view.findViewById(R.id.ivMainIncome);
        jieRuIcon = view.findViewById(R.id.ivJieRu);
        changeHandRateIcon = view.findViewById(R.id.ivChangeHandRate);
        peRateIcon = view.findViewById(R.id.ivPERate);
        profitRateIcon = view.findViewById(R.id.ivProfitRate);
        amplitudeIcon = view.findViewById(R.id.ivAmplitude);
        abnormalCountIcon = view.findViewById(R.id.ivYiDongCount);
        abnormalTimeIcon = view.findViewById(R.id.ivYiDongTime);
        marketValueIcon = view.findViewById(R.id.ivMarketValue);
        volumeRateIcon = view.findViewById(R.id.ivVolumeRate);
        commissionRatioIcon = view.findViewById(R.id.ivWeiRate);
        amountIcon = view.findViewById(R.id.ivAmount);

        refreshLayout = view.findViewById(R.id.smart_refresh);

        stockNameLayout = view.findViewById(R.id.lyStockName);
        scrollViewLayout = view.findViewById(R.id.lyScollView);
        mainIncomeLayout = view.findViewById(R.id.lyMainIncome);
        jieRuLayout = view.findViewById(R.id.lyJieRu);
        profitRateLayout = view.findViewById(R.id.lyProfitRate);
        abnormalCountLayout = view.findViewById(R.id.lyYiDongCount);
        abnormalTimeLayout = view.findViewById(R.id.lyYiDongTime);
        changeValueLayout = view.findViewById(R.id.lyChangeValue);
        volumeLayout = view.findViewById(R.id.lyVolume);
        changeHandRateLayout = view.findViewById(R.id.lyChangeHandRate);
        peRateLayout = view.findViewById(R.id.lyPERate);
        amplitudeLayout = view.findViewById(R.id.lyAmplitude);
        marketValueLayout = view.findViewById(R.id.lyMarketValue);
        volumeRateLayout = view.findViewById(R.id.lyVolumeRate);
        commissionRatioLayout = view.findViewById(R.id.lyWeiRate);
        amountLayout = view.findViewById(R.id.lyAmount);
        onlyPriceLayout = view.findViewById(R.id.lyOnlyCurrentPrice);
        onlyChangeRateLayout= view.findViewById(R.id.lyOnlyChangeRate);
        onlyPrice= view.findViewById(R.id.tvonlyPrice);
        onlyChangeRate= view.findViewById(R.id.tvOnlyChangeRate);
        onlyChangeRateIcon= view.findViewById(R.id.ivOnlyChangeRate);
        onlyPriceIcon= view.findViewById(R.id.ivOnlyCurrentPrice);

        // These lists hold references to the bound views, so they must be built after the
        // findViewById calls above.
        detailLayouts = new ArrayList<>(Arrays.asList(abnormalCountLayout, abnormalTimeLayout, changeValueLayout,
                volumeLayout, amountLayout, changeHandRateLayout, peRateLayout, amplitudeLayout,
                marketValueLayout, volumeRateLayout, commissionRatioLayout));

        abnormalLayouts = new ArrayList<>(Arrays.asList(abnormalCountLayout, abnormalTimeLayout));

        incomeLayouts = new ArrayList<>(Arrays.asList(mainIncomeLayout, jieRuLayout, profitRateLayout));

        // Must run after the TextView and ImageView fields are bound, because each sort entry
        // keeps references to them.
        getSortBean();

        headerScrollView = view.findViewById(R.id.table_scroll_view);
        recyclerView = view.findViewById(R.id.table_recycler_view);
        // Each view is handed the other, so header and rows are linked in both directions.
        headerScrollView.setLinkageRecyclerView(recyclerView);
        recyclerView.setLinkageHeader(headerScrollView);

        stockName.setOnClickListener(v -> {
            if (tableClickListener != null) {
                tableClickListener.onTitleClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        headerScrollView.setIsHeader(true);
        headerScrollView.setOnHaderItemClickListener(this);

        // Horizontal offset changes from the table rows drive onHorizontalScroll, which shows or
        // hides scrollViewLayout.
        recyclerView.setOnScollListener(new TableRecyclerView.TableScrollListener() {
            @Override
            public void onScrollXChanged(int scrollX) {
                onHorizontalScroll(scrollX);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged2(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollListener != null) {
                    scrollListener.onScrolled2(recyclerView, dx, dy);
                }
            }
        });

        // Pull-down refresh is turned off here; the refresh listener is still registered and only
        // forwards to the host if one is set.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (refreshListener != null) {
                    refreshListener.onRefresh2();
                }
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (refreshListener != null) {
                    refreshListener.onLoadMore();
                }
            }
        });

        // With no sort entries the tap is only tracked. Otherwise column 0 cycles its sort state
        // and the new state is reported. The analytics call runs on both paths.
        stockName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckUtil.isEmpty(sortBeans)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                selectSortColumn(0);
                if (tableClickListener != null) {
                    tableClickListener.onSortChanged(0, sortBeans.get(0).getName(), sortBeans.get(0).getSortType());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Only these five header cells sort on tap; the other metric columns get no click handler
        // here.
        mainIncomeLayout.setOnClickListener(this);
        jieRuLayout.setOnClickListener(this);
        profitRateLayout.setOnClickListener(this);
        abnormalTimeLayout.setOnClickListener(this);
        abnormalCountLayout.setOnClickListener(this);
    }

    /**
     * Clears the list first so repeated calls do not add duplicate entries, which would shift
     * every column index. It yields 17 entries, indices 0 to 16.
     */
    private void getSortBean() {
        sortBeans.clear();
        sortBeans.add(new BlockQuoteSortBean(stockName, stockNameIcon, "成分股", 0));
        sortBeans.add(new BlockQuoteSortBean(currentPrice, currentPriceIcon, "现价", 0));
        sortBeans.add(new BlockQuoteSortBean(changeRate, changeRateIcon, "涨跌幅", 0));
        // Index 3 starts at sort type 1, so the first tap on its header sets it to 2 and shows
        // group_desend_up rather than the down arrow.
        sortBeans.add(new BlockQuoteSortBean(mainIncome, mainIncomeIcon, "主力净流入", 1));
        sortBeans.add(new BlockQuoteSortBean(jieRu, jieRuIcon, "介入度", 0));
        sortBeans.add(new BlockQuoteSortBean(profitRate, profitRateIcon, "净占比", 0));
        sortBeans.add(new BlockQuoteSortBean(abnormalCount, abnormalCountIcon, "异动次数", 0));
        sortBeans.add(new BlockQuoteSortBean(abnormalTime, abnormalTimeIcon, "最新异动时间", 0));
        sortBeans.add(new BlockQuoteSortBean(changeValue, changeValueIcon, "涨跌额", 0));
        sortBeans.add(new BlockQuoteSortBean(volume, volumeIcon, "成交量", 0));
        sortBeans.add(new BlockQuoteSortBean(amount, amountIcon, "成交额", 0));
        sortBeans.add(new BlockQuoteSortBean(changeHandRate, changeHandRateIcon, "换手率", 0));
        sortBeans.add(new BlockQuoteSortBean(peRate, peRateIcon, "市盈率", 0));
        sortBeans.add(new BlockQuoteSortBean(amplitude, amplitudeIcon, "振幅", 0));
        sortBeans.add(new BlockQuoteSortBean(marketValue, marketValueIcon, "市值", 0));
        sortBeans.add(new BlockQuoteSortBean(volumeRate, volumeRateIcon, "量比", 0));
        sortBeans.add(new BlockQuoteSortBean(commissionRatio, commissionRatioIcon, "委比", 0));
    }

    @Override
    public void onHeaderItemClick(int index) {
    }

    /**
     * The scrollViewLayout section shows only while the rows are fully scrolled left. Any offset
     * other than 0 hides it.
     */
    @Override
    public void onHorizontalScroll(int scrollX) {

        if (scrollX == 0) {
            scrollViewLayout.setVisibility(VISIBLE);
        } else {
            scrollViewLayout.setVisibility(GONE);
        }

    }

    /**
     * Cycles the chosen column: 0 or 2 becomes 1 with the down icon, and 1 becomes 2 with the up
     * icon. Every other column is reset to 0 with the normal icon. For example, two taps on index
     * 4 give 1 and then 2. An index outside 0 to 16 matches nothing, so all columns are reset.
     */
    public void selectSortColumn(int index) {
        if (CheckUtil.isEmpty(sortBeans)) {
            return;
        }
        for (int i = 0; i < sortBeans.size(); i++) {
            if (i == index) {
                // A sort type other than 0, 1 or 2 matches no case, so that column's state and
                // icon are left unchanged.
                switch (sortBeans.get(i).getSortType()) {
                    case 0:
                    case 2:
                        sortBeans.get(i).setSortType(1);
                        sortBeans.get(i).imageView.setImageResource(R.drawable.group_desend_down);
                        break;
                    case 1:
                        sortBeans.get(i).setSortType(2);
                        sortBeans.get(i).imageView.setImageResource(R.drawable.group_desend_up);
                        break;
                }
            } else {
                sortBeans.get(i).setSortType(0);
                sortBeans.get(i).imageView.setImageResource(R.drawable.group_desend_normal);
            }
        }
    }

    /**
     * Finishes the refresh container's pull-down animation after the host has handled onRefresh2;
     * the null check covers a layout without the smart_refresh view.
     */
    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * Always leaves price-only mode first, so calling this restores the full layout even when it
     * hides the detail columns.
     */
    private void setDetailVisible(boolean visible) {
        setOnlyPriceMode(false);
        if (visible) {
            for (LinearLayout item : detailLayouts) {
                item.setVisibility(VISIBLE);
            }
        } else {
            for (LinearLayout item : detailLayouts) {
                item.setVisibility(GONE);
            }
        }
    }

    private void setAbnormalVisible(boolean visible) {
        setOnlyPriceMode(false);
        if (visible) {
            for (LinearLayout item : abnormalLayouts) {
                item.setVisibility(VISIBLE);
            }
        } else {
            for (LinearLayout item : abnormalLayouts) {
                item.setVisibility(GONE);
            }
        }
    }

    /**
     * The two setters run first, and each of them clears price-only mode. Price-only mode is
     * turned on again only when both isFundMode and isTapSelect are false. For example, (false,
     * false, true) shows the abnormal columns and then hides the whole scrolling header. In that
     * branch incomeLayouts keep whatever visibility they had before.
     */
    public void updateLayoutMode(boolean isFundMode, boolean isTapSelect, boolean isDong) {
        setDetailVisible(isFundMode);
        setAbnormalVisible(isDong);

        if (!isFundMode && !isTapSelect) {
            setOnlyPriceMode(true);
        }else{
            // Fund mode without tap selection hides the income columns; tap selection shows them,
            // whatever the value of isFundMode.
            if (isTapSelect) {
                setOnlyPriceMode(false);
                for (LinearLayout item : incomeLayouts) {
                    item.setVisibility(VISIBLE);
                }
            } else {
                for (LinearLayout item : incomeLayouts) {
                    item.setVisibility(GONE);
                }
                setOnlyPriceMode(false);
            }
        }
    }

    /**
     * Switches between the scrolling table header and the two fixed price and change-rate cells.
     * It widens the name column from 72dp to 100dp in price-only mode. Leaving price-only mode
     * sets scrollViewLayout visible even if the rows are scrolled right.
     */
    public void setOnlyPriceMode(boolean value) {
        onlyPriceMode = value;
        int width;
        if (!value) {
            width = SizeUtils.dp2px(72);
            scrollViewLayout.setVisibility(VISIBLE);
            headerScrollView.setVisibility(VISIBLE);
            onlyChangeRateLayout.setVisibility(GONE);
            onlyPriceLayout.setVisibility(GONE);
        } else {
            width = SizeUtils.dp2px(100);
            scrollViewLayout.setVisibility(GONE);
            headerScrollView.setVisibility(GONE);
            onlyChangeRateLayout.setVisibility(VISIBLE);
            onlyPriceLayout.setVisibility(VISIBLE);
        }
        // The layout params are present because the name layout was inflated inside a parent. The
        // width is written back through setLayoutParams so that a new layout pass is requested.
        ViewGroup.LayoutParams params = stockNameLayout.getLayoutParams();
        params.width = width;
        stockNameLayout.setLayoutParams(params);
    }

    /**
     * Maps each clickable header cell to its sortBeans index (3 to 7), which must match the order
     * in getSortBean. Other views only reach the analytics call.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyMainIncome:
                sortByColumn(3);
                break;
            case R.id.lyJieRu:
                sortByColumn(4);
                break;
            case R.id.lyProfitRate:
                sortByColumn(5);
                break;
            case R.id.lyYiDongCount:
                sortByColumn(6);
                break;
            case R.id.lyYiDongTime:
                sortByColumn(7);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Unlike selectSortColumn, this reads sortBeans.get(columnIndex) without a bounds check, so an
     * index outside 0 to 16 throws IndexOutOfBoundsException when a listener is set.
     */
    public void sortByColumn(int columnIndex) {
        selectSortColumn(columnIndex);
        // Jumps to the first row so the newly sorted data is viewed from the top.
        recyclerView.scrollToPosition(0);
        if (tableClickListener != null) {
            tableClickListener.onSortChanged(columnIndex, sortBeans.get(columnIndex).getName(), sortBeans.get(columnIndex).getSortType());
        }
    }

    public void setOnTableClickListener(TableClickListener listener) {
        this.tableClickListener = listener;
    }

    public void setOnRefreshListener(RefreshLoadListener listener) {
        this.refreshListener = listener;
    }

    public void setOnScrollListener(TableScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Exposes the linked table views so the host can attach adapters or adjust them directly.
     */
    public TableRecyclerView getTableRecyclerView() {
        return recyclerView;
    }

    public TableScrollView getTableScrollView() {
        return headerScrollView;
    }
}
