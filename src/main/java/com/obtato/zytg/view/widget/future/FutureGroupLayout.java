/*
 * Builds a futures table view from an inflated layout that has eight clickable, sortable header
 * cells, a header strip linked to a recycler table, a refresh container, and empty and
 * no-permission placeholders. A header click maps the cell to a column index, advances that
 * column's sort state and resets the others, scrolls the table to the top, then reports the
 * column's field name and sort code to the navigation listener. Refresh, load-more and recycler
 * scroll events go to optional listeners that may be unset. setEmptyLayout and setNoPermission
 * choose whether the table container or a placeholder is visible.
 */
package com.obtato.zytg.view.widget.future;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.FutrueSortBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.widget.optionrecyclerview.TableRecyclerView;
import com.obtato.zytg.view.widget.optionrecyclerview.TableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Sorting is driven by the eight header LinearLayouts through onClick; the TableScrollView header
 * callback onItemClick has an empty body.
 */
public class FutureGroupLayout extends LinearLayout implements View.OnClickListener, TableScrollView.HeaderItemClickListener {


    private LinearLayout stockNameLayout;
    private LinearLayout changeRateLayout;
    private LinearLayout tenContactLayout;
    private LinearLayout tenChangeRateLayout;
    private LinearLayout sanContactLayout;
    private LinearLayout sanChangeRateLayout;
    private LinearLayout fiveContactLayout;
    private LinearLayout fiveChangeRateLayout;
    private LinearLayout scrollViewLayout;

    private ImageView stockNameIcon;
    private ImageView changeRateIcon;
    private ImageView tenContactIcon;
    private ImageView tenChangeRateIcon;
    private ImageView sanContactIcon;
    private ImageView sanChangeRateIcon;
    private ImageView fiveContactIcon;
    private ImageView fiveChangeRateIcon;

    /**
     * Index i holds column i's icon, request field name and sort code, in the same order as the
     * positions in onClick. Code 0 shows group_desend_normal, 1 shows group_desend_down and 2
     * shows group_desend_up. The "pct" column starts at 1 and every other column starts at 0.
     */
    public List<FutrueSortBean> sortBeans = new ArrayList<>();

    private SmartRefreshLayout smartRefreshLayout;
    private NestedScrollView emptyScrollView;
    private LinearLayout emptyLayout;
    private LinearLayout permissionLayout;
    private TextView permissionText;
    private TableScrollView tableScrollView;
    /**
     * Gets the result of each header selection; nothing is reported while this is null.
     */
    private OnPageNavigationListener headerItemClickListener;
    private TableRecyclerView tableRecyclerView;
    private TextView emptyText;
    private View inflatedView;

    /**
     * Both listeners are null-checked on every event, so they can be set or replaced at any time
     * after construction.
     */
    private OnGroupSelectListener refreshListener;
    private OnHeaderTitleClickListener scrollListener;

    public FutureGroupLayout(Context context) {
        this(context, null);
    }

    public FutureGroupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this LinearLayout, and
     * bindViews needs that inflated tree to find its views.
     */
    public FutureGroupLayout(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflatedView = inflater.inflate(R.layout.fragment_futrue_stock_layout, this, true);
        bindViews(inflatedView);
    }

    /**
     * All lookups read the inflatedView field, so the constructor must assign that field before
     * calling this.
     */
    private void bindViews(View notchVIew) {

        stockNameLayout = inflatedView.findViewById(R.id.lyStockName);
        changeRateLayout = inflatedView.findViewById(R.id.lyChangeRate);
        tenContactLayout = inflatedView.findViewById(R.id.lyTenContact);
        tenChangeRateLayout = inflatedView.findViewById(R.id.lyTenChangeRate);
        sanContactLayout = inflatedView.findViewById(R.id.lySanContact);
        sanChangeRateLayout = inflatedView.findViewById(R.id.lySanChangeRate);
        fiveContactLayout = inflatedView.findViewById(R.id.lyFiveContact);
        fiveChangeRateLayout = inflatedView.findViewById(R.id.lyFiveChangeRate);

        stockNameIcon = inflatedView.findViewById(R.id.ivStockName);
        changeRateIcon = inflatedView.findViewById(R.id.ivChangeRate);
        tenContactIcon = inflatedView.findViewById(R.id.ivTenContact);
        tenChangeRateIcon = inflatedView.findViewById(R.id.ivTenChangeRate);
        sanContactIcon = inflatedView.findViewById(R.id.ivSanContact);
        sanChangeRateIcon = inflatedView.findViewById(R.id.ivSanChangeRate);
        fiveContactIcon = inflatedView.findViewById(R.id.ivFiveContact);
        fiveChangeRateIcon = inflatedView.findViewById(R.id.ivFiveChangeRate);

        scrollViewLayout = inflatedView.findViewById(R.id.lyScollView);

        smartRefreshLayout = inflatedView.findViewById(R.id.smart_refresh);
        tableScrollView = inflatedView.findViewById(R.id.table_scroll_view);
        tableRecyclerView = inflatedView.findViewById(R.id.table_recycler_view);

        emptyScrollView = inflatedView.findViewById(R.id.scollViewEmpty);
        emptyLayout = inflatedView.findViewById(R.id.ly_empty);
        permissionLayout = inflatedView.findViewById(R.id.ly_permission);
        permissionText = inflatedView.findViewById(R.id.tvPermission);

        // getSortBean has to run after the icon lookups because each bean stores its ImageView.
        // setClickListeners needs the eight layouts to be non-null.
        getSortBean();
        setClickListeners();

        tableScrollView = inflatedView.findViewById(R.id.table_scroll_view);
        // Registers the recycler with the header and the header with the recycler, so each side
        // holds a reference to the other.
        tableScrollView.bindRecyclerView(tableRecyclerView);
        tableRecyclerView.setLinkageHeader(tableScrollView);
        emptyText = inflatedView.findViewById(R.id.tvEmpty);

        tableScrollView.setIsHeader(true);
        tableScrollView.setOnHaderItemClickListener(this);
        // The table's own scroll-state callback goes to this class's onScrollStateChanged, which
        // toggles scrollViewLayout.
        tableRecyclerView.setOnScollListener(new TableRecyclerView.TableScrollListener() {
            @Override
            public void onScrollStateChanged(int scollState) {
                FutureGroupLayout.this.onScrollStateChanged(scollState);
            }
        });

        // Passes every RecyclerView scroll event unchanged to scrollListener, when one is set.
        tableRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(recyclerView, newState);

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollListener != null) {
                    scrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });

        // Pull-to-refresh is switched off here. The refresh callback below still forwards to
        // refreshListener whenever the refresh layout fires it.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (refreshListener != null) {
                    refreshListener.onLoadMore();
                }
            }
        });


    }

    /**
     * Every header cell uses this view as its click handler, and onClick tells the cells apart by
     * view id.
     */
    private void setClickListeners() {
        stockNameLayout.setOnClickListener(this);
        changeRateLayout.setOnClickListener(this);
        tenContactLayout.setOnClickListener(this);
        tenChangeRateLayout.setOnClickListener(this);
        sanContactLayout.setOnClickListener(this);
        sanChangeRateLayout.setOnClickListener(this);
        fiveChangeRateLayout.setOnClickListener(this);
        fiveContactLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // -1 marks an id outside the eight header cells, and such a click changes no sort state.
        int position = -1;
        switch (v.getId()) {
            case R.id.lyStockName:
                position = 0;
                break;
            case R.id.lyChangeRate:
                position = 1;
                break;
            case R.id.lyTenContact:
                position = 2;
                break;
            case R.id.lyTenChangeRate:
                position = 3;
                break;
            case R.id.lySanContact:
                position = 4;
                break;
            case R.id.lySanChangeRate:
                position = 5;
                break;
            case R.id.lyFiveContact:
                position = 6;
                break;
            case R.id.lyFiveChangeRate:
                position = 7;
                break;
            default:
                break;
        }
        if (position != -1) {
            selectHeader(position);
        }
        // The analytics click call runs for every click, including clicks on ids that matched no
        // header cell.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * @param isEmpty    是否为空数据
     * @param emptyTitle 空数据提示文字
     */
    public void setEmptyLayout(boolean isEmpty, String emptyTitle) {
        // In both branches the permission placeholder is hidden, so this call also clears a state
        // set earlier by setNoPermission. For example, setEmptyLayout(true, "") shows the empty
        // placeholder and keeps its previous text, because an empty title is not applied.
        if (isEmpty) {
            emptyScrollView.setVisibility(VISIBLE);
            smartRefreshLayout.setVisibility(GONE);
            emptyLayout.setVisibility(VISIBLE);
            permissionLayout.setVisibility(GONE);
        } else {
            smartRefreshLayout.setVisibility(VISIBLE);
            emptyScrollView.setVisibility(GONE);
            emptyLayout.setVisibility(GONE);
            permissionLayout.setVisibility(GONE);
        }

        if (!CheckUtil.isEmpty(emptyTitle)) {
            emptyText.setText(emptyTitle);
        }
    }

    /**
     * The title is applied only when isNoPermission is true. With false, the visibility is the
     * same as setEmptyLayout(false, ...): the table container is shown and both placeholders are
     * hidden.
     */
    public void setNoPermission(String emptyTitle, boolean isNoPermission) {
        if (isNoPermission) {
            emptyScrollView.setVisibility(VISIBLE);
            smartRefreshLayout.setVisibility(GONE);
            emptyLayout.setVisibility(GONE);
            permissionLayout.setVisibility(VISIBLE);
            if (!CheckUtil.isEmpty(emptyTitle)) {
                permissionText.setText(emptyTitle);
            }
        } else {
            smartRefreshLayout.setVisibility(VISIBLE);
            emptyScrollView.setVisibility(GONE);
            emptyLayout.setVisibility(GONE);
            permissionLayout.setVisibility(GONE);

        }
    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * A state of 0 shows scrollViewLayout and any other value hides it, so it stays hidden until
     * the table reports 0 again.
     */
    @Override
    public void onScrollStateChanged(int scollState) {
        if (0 == scollState) {
            scrollViewLayout.setVisibility(VISIBLE);
        } else {
            scrollViewLayout.setVisibility(GONE);
        }
    }

    /**
     * Clearing first keeps the list at exactly eight entries if this runs again. The add order
     * fixes the index that each onClick position refers to.
     */
    private void getSortBean() {
        sortBeans.clear();
        sortBeans.add(new FutrueSortBean(stockNameIcon, "stockName", 0));
        sortBeans.add(new FutrueSortBean(changeRateIcon, "pct", 1));
        sortBeans.add(new FutrueSortBean(tenContactIcon, "relevance10Day", 0));
        sortBeans.add(new FutrueSortBean(tenChangeRateIcon, "the10ThIncrease", 0));
        sortBeans.add(new FutrueSortBean(sanContactIcon, "relevance34Day", 0));
        sortBeans.add(new FutrueSortBean(sanChangeRateIcon, "the34ThIncrease", 0));
        sortBeans.add(new FutrueSortBean(fiveContactIcon, "relevance55Day", 0));
        sortBeans.add(new FutrueSortBean(fiveChangeRateIcon, "the55ThIncrease", 0));
    }

    /**
     * Only the selected column toggles: 0 or 2 becomes 1 with the down icon, and 1 becomes 2 with
     * the up icon. Every other column is reset to 0 with the normal icon. For example, position 1
     * starting at 1 becomes 2, and column 0 goes to 0. A position outside 0..7 resets all columns,
     * and an empty list returns at once.
     */
    public void updateSortState(int position) {

        if (CheckUtil.isEmpty(sortBeans)) {
            return;
        }
        for (int i = 0; i < sortBeans.size(); i++) {

            if (i == position) {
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
     * The sort state is updated before the listener runs, so the listener receives the new code.
     * The first click on column 1 reports "pct" with 2, because that column starts at 1. The
     * position must be 0..7 when a listener is set, because sortBeans.get is called with it.
     */
    public void selectHeader(int position) {
        updateSortState(position);
        tableRecyclerView.scrollToPosition(0);
        if (headerItemClickListener != null) {
            headerItemClickListener.onHeaderItemClick(position, sortBeans.get(position).getName(), sortBeans.get(position).getSortType());
        }
    }

    /**
     * Call this after handling OnGroupSelectListener.onRefresh to stop the refresh indicator.
     */
    public void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * This is the load-more counterpart of finishRefresh.
     */
    public void finishLoadMore() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadmore();
        }
    }

    /**
     * 表头点击排序回调监听器
     */
    public interface OnPageNavigationListener {
        /**
         * position is the column index 0..7, field is that column's name from sortBeans, and sort
         * is its code after the toggle. Starting from the codes 0, 1 or 2, that code is 1 or 2.
         */
        void onHeaderItemClick(int position, String field, int sort);
    }

    /**
     * Only one listener is kept: a new one replaces the previous one, and null stops the reports.
     */
    public void setOnTableClickListener(OnPageNavigationListener naviListener) {
        this.headerItemClickListener = naviListener;
    }

    /**
     * onRefresh and onLoadMore come from the refresh container's gestures. Each should be followed
     * by finishRefresh or finishLoadMore.
     */
    public interface OnGroupSelectListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setOnRefreshListener(OnGroupSelectListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Receives the RecyclerView scroll callbacks forwarded from the table.
     */
    public interface OnHeaderTitleClickListener {
        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }

    public void setOnScrollListener(OnHeaderTitleClickListener listener) {
        this.scrollListener = listener;
    }

    /**
     * These return the views found in bindViews, so callers can set adapters or data on the table
     * directly.
     */
    public TableRecyclerView getTableRecyclerView() {
        return tableRecyclerView;
    }

    public TableScrollView getTableScrollView() {
        return tableScrollView;
    }
}
