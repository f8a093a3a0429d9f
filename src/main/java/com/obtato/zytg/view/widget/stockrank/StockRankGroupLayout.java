/*
 * Builds a sortable stock ranking table: a header row of 13 column titles with sort icons above a
 * TableRecyclerView body, inside a SmartRefreshLayout. bindViews finds the views and packs each
 * title and icon into an OptionSortBean whose list position is its column index. It then links the
 * header and the body and forwards title clicks, scroll events and pull-to-refresh to the caller's
 * listeners. A column click on the TableScrollView header runs onHeaderItemClick, which cycles
 * that column's sort state, resets the others and reports the new state through TableListener.
 * Callers end the refresh indicator with finishRefresh or finishLoadMore, and setShowSort(false)
 * turns off the sort icons and refreshing.
 */
package com.obtato.zytg.view.widget.stockrank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.OptionSortBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.widget.optionrecyclerview.TableRecyclerView;
import com.obtato.zytg.view.widget.optionrecyclerview.TableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股排行榜表格
 */
public class StockRankGroupLayout extends LinearLayout implements
        View.OnClickListener,
        TableScrollView.HeaderItemClickListener {

    private Context context;

    private View rootView;

    /**
     * Public for direct use by callers and bound in bindViews. The 13 column views after
     * headerTitleView are also held by sortBeans.
     */
    public TextView headerTitleView,
            currentPriceView, changeRateView, changeValueView, volumeView,
            amountView, changeHandRateView, equivalentRateView, fiveChangeRateView,
            amplitudeView, peRateView, pbRateView, allMarketValueView, cirMarketValueView;

    /**
     * One sort-state image per column. updateSortIcons swaps their drawables, and
     * setShowSort(false) hides them all.
     */
    public ImageView currentPriceSortIcon, changeRateSortIcon, changeValueSortIcon, volumeSortIcon,
            amountSortIcon, changeHandRateSortIcon, equivalentRateSortIcon, fiveChangeRateSortIcon,
            amplitudeSortIcon, peRateSortIcon, pbRateSortIcon, allMarketValueSortIcon, cirMarketValueSortIcon;

    private TableScrollView tableScrollView;
    private TableRecyclerView tableRecyclerView;

    private LinearLayout scrollContainer;

    private SmartRefreshLayout refreshLayout;

    private TableListener tableListener;
    private ScrollListener scrollListener;
    private RefreshListener refreshListener;


    private List<TextView> titleViews = new ArrayList();
    /**
     * Index i holds column i in the order built by getSortBean, from currentPrice at 0 to
     * cirMarketValue at 12. onHeaderItemClick and updateSortIcons use that index, so reordering
     * the adds changes which column a position means.
     */
    public List<OptionSortBean> sortBeans = new ArrayList<>();


    public StockRankGroupLayout(Context context) {
        this(context, null);
    }

    public StockRankGroupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StockRankGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.stock_rank_table_group_layout, this, true);
        bindViews(rootView);
    }


    @Override
    public void onHeaderItemClick(int position) {
        // Icons are updated first, so the listener receives the new sort type. The first click on
        // column 1 reports (1, 1), a second click reports (1, 2) and a third reports (1, 1) again.
        // position must be 0 to 12, because sortBeans.get throws for any other index.
        updateSortIcons(position);
        if (tableListener != null) {
            tableListener.onSortChanged(position, sortBeans.get(position).getSortType());
        }
    }


    @Override
    public void onTableScroll(int position) {
        // 0 shows scrollContainer; any other status hides it.
        if (position == 0) {
            scrollContainer.setVisibility(VISIBLE);
        } else {
            scrollContainer.setVisibility(GONE);
        }
    }


    /**
     * Null-guarded. Ends the refresh that a pull on the SmartRefreshLayout started, which sent
     * onRefresh to the RefreshListener.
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

    public interface ScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public TableRecyclerView getTableRecyclerView() {
        return tableRecyclerView;
    }

    /**
     * onHeaderClick fires for taps on headerTitleView. onSortChanged fires after each column
     * header click, with the column index and its new sort type, which is 1 or 2.
     */
    public interface TableListener {
        void onHeaderClick();

        void onSortChanged(int columnIndex, int sortType);
    }

    public void setOnTableClickListener(TableListener listener) {
        tableListener = listener;
    }

    /**
     * onRefresh is driven by a pull on the SmartRefreshLayout. onLoadMore fires only if load more
     * is enabled again, since bindViews turns it off.
     */
    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }


    private void bindViews(View root) {

        currentPriceView = root.findViewById(R.id.tvCurrentPrice);
        changeRateView = root.findViewById(R.id.tvChangeRate);
        changeValueView = root.findViewById(R.id.tvChangeValue);
        volumeView = root.findViewById(R.id.tvVolume);
        amountView = root.findViewById(R.id.tvAmount);
        changeHandRateView = root.findViewById(R.id.tvChangeHandRate);
        equivalentRateView = root.findViewById(R.id.tvEquivalentRate);
        fiveChangeRateView = root.findViewById(R.id.tvFiveChangeRate);
        amplitudeView = root.findViewById(R.id.tvAmplitude);
        peRateView = root.findViewById(R.id.tvPERate);
        pbRateView = root.findViewById(R.id.tvPbRate);
        allMarketValueView = root.findViewById(R.id.tvAllMarketValue);
        cirMarketValueView = root.findViewById(R.id.tvCirmarketValue);

        // The icons are looked up in a different order from the text views, but only the pairing
        // made in getSortBean matters.
        currentPriceSortIcon = root.findViewById(R.id.ivCurrentPrice);
        changeRateSortIcon = root.findViewById(R.id.ivChangeRate);
        changeValueSortIcon = root.findViewById(R.id.ivChangeValue);
        volumeSortIcon = root.findViewById(R.id.ivVolume);
        amountSortIcon = root.findViewById(R.id.ivAmount);
        changeHandRateSortIcon = root.findViewById(R.id.ivChangeHandRate);
        fiveChangeRateSortIcon = root.findViewById(R.id.ivFiveChangeRate);
        amplitudeSortIcon = root.findViewById(R.id.ivAmplitude);
        peRateSortIcon = root.findViewById(R.id.ivPERate);
        pbRateSortIcon = root.findViewById(R.id.ivPbRate);
        allMarketValueSortIcon = root.findViewById(R.id.ivAllMarketValue);
        equivalentRateSortIcon = root.findViewById(R.id.ivEquivalentRate);
        cirMarketValueSortIcon = root.findViewById(R.id.ivCirmarketValue);

        refreshLayout = root.findViewById(R.id.smart_refresh);
        scrollContainer = root.findViewById(R.id.lyScollView);

        // Must run after both the text and the icon fields above are bound, because each
        // OptionSortBean captures the current field values; called earlier it would store nulls.
        getSortBean();

        headerTitleView = root.findViewById(R.id.tv_header_title);

        tableScrollView = root.findViewById(R.id.table_scroll_view);
        tableRecyclerView = root.findViewById(R.id.table_recycler_view);
        tableScrollView.bindRecyclerView(tableRecyclerView);
        tableRecyclerView.setLinkageHeader(tableScrollView);

        // Reads tableListener at click time and records the analytics event even when no listener
        // is set.
        headerTitleView.setOnClickListener((v) -> {
            if (tableListener != null) {
                tableListener.onHeaderClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tableScrollView.setIsHeader(true);
        tableScrollView.setOnHaderItemClickListener(this);

        tableRecyclerView.setOnScollListener(new TableRecyclerView.TableScrollListener() {
            @Override
            public void onScroll(int status) {
                onTableScroll(status);
            }
        });

        tableRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollListener != null) {
                    scrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });

        // The refresh listener field is read when a refresh is triggered, so setOnRefreshListener
        // may come later; nothing is forwarded while it is null.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
        // Load more starts disabled. The load-more listener below is still attached, so it takes
        // effect only if load more is later enabled on refreshLayout.
        refreshLayout.setEnableLoadmore(false);

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                if (refreshListener != null) {
                    refreshListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Only false has an effect: it hides all 13 sort icons and disables refresh and load more.
     * Passing true leaves everything as it is and does not restore them.
     */
    public void setShowSort(boolean showSort) {
        if (!showSort) {
            currentPriceSortIcon.setVisibility(GONE);
            changeRateSortIcon.setVisibility(GONE);
            changeValueSortIcon.setVisibility(GONE);
            volumeSortIcon.setVisibility(GONE);
            amountSortIcon.setVisibility(GONE);
            changeHandRateSortIcon.setVisibility(GONE);
            fiveChangeRateSortIcon.setVisibility(GONE);
            amplitudeSortIcon.setVisibility(GONE);
            peRateSortIcon.setVisibility(GONE);
            pbRateSortIcon.setVisibility(GONE);
            allMarketValueSortIcon.setVisibility(GONE);
            equivalentRateSortIcon.setVisibility(GONE);
            cirMarketValueSortIcon.setVisibility(GONE);
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.setEnableRefresh(false);
        }
    }

    /**
     * Rebuilds the list from scratch, with every column starting at sort type 0.
     */
    private void getSortBean() {
        sortBeans.clear();
        sortBeans.add(new OptionSortBean(currentPriceView, currentPriceSortIcon, 0));
        sortBeans.add(new OptionSortBean(changeRateView, changeRateSortIcon, 0));
        sortBeans.add(new OptionSortBean(changeValueView, changeValueSortIcon, 0));
        sortBeans.add(new OptionSortBean(volumeView, volumeSortIcon, 0));
        sortBeans.add(new OptionSortBean(amountView, amountSortIcon, 0));
        sortBeans.add(new OptionSortBean(changeHandRateView, changeHandRateSortIcon, 0));
        sortBeans.add(new OptionSortBean(equivalentRateView, equivalentRateSortIcon, 0));
        sortBeans.add(new OptionSortBean(fiveChangeRateView, fiveChangeRateSortIcon, 0));
        sortBeans.add(new OptionSortBean(amplitudeView, amplitudeSortIcon, 0));
        sortBeans.add(new OptionSortBean(peRateView, peRateSortIcon, 0));
        sortBeans.add(new OptionSortBean(pbRateView, pbRateSortIcon, 0));
        sortBeans.add(new OptionSortBean(allMarketValueView, allMarketValueSortIcon, 0));
        sortBeans.add(new OptionSortBean(cirMarketValueView, cirMarketValueSortIcon, 0));
    }


    /**
     * Walks all columns once: the clicked one advances through the cycle below, and the rest drop
     * to 0 with the normal icon. An index outside the list matches no column, so every column is
     * reset. Example: states [0,1,0] with index 2 give [0,0,1].
     */
    public void updateSortIcons(int index) {
        // Returns early when CheckUtil reports the list empty, leaving the icons untouched.
        if (CheckUtil.isEmpty(sortBeans)) {
            return;
        }
        int sortType;
        for (int i = 0; i < sortBeans.size(); i++) {
            if (i == index) {
                sortType = sortBeans.get(i).getSortType();
                // cycles the clicked column: 0 -> 1, 1 -> 2, 2 -> 1
                switch (sortType) {
                    case 0:
                    case 2: {
                        sortBeans.get(i).setSortType(1);
                        sortBeans.get(i).imageView.setImageResource(R.drawable.group_desend_down);
                        break;
                    }
                    case 1: {
                        sortBeans.get(i).setSortType(2);
                        sortBeans.get(i).imageView.setImageResource(R.drawable.group_desend_up);
                        break;
                    }

                }
            } else {
                sortBeans.get(i).setSortType(0);
                sortBeans.get(i).imageView.setImageResource(R.drawable.group_desend_normal);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only records the click with the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
    }
}
