/*
 * Compound view that inflates plate_rank_table_group_layout and links a horizontally scrolling
 * header (TableScrollView) with a TableRecyclerView inside a SmartRefreshLayout. Header clicks
 * cycle the sort state stored in sortBeans, update the arrow icons and report the change through
 * TableClickListener. Scroll, refresh and load-more events are forwarded to listeners registered
 * through the setters, and each forwarding checks for null first. All views are looked up in the
 * constructor, so the public setters work only after construction has finished.
 */
package com.obtato.zytg.view.widget.platerank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class PlateRankGroupLayout extends LinearLayout implements View.OnClickListener, TableScrollView.HeaderItemClickListener {

    /**
     * Shown only while the table reports scroll state 0 and hidden for any other state.
     */
    private LinearLayout scrollContainer; //点击组件滚动的区域

    public TextView changeRateText; //涨跌幅
    public TextView volumeText; //成交量
    public TextView amountText; //成交额
    public TextView amplitudeText; //振幅
    public TextView leadingStockText; // 领涨股
    public TextView riseFallText; //涨跌家数

    public ImageView changeRateIcon; //涨跌幅
    public ImageView volumeIcon; //成交量
    public ImageView amountIcon; //成交额
    public ImageView amplitudeIcon; //振幅
    public ImageView leadingStockIcon; // 领涨股
    public ImageView riseFallIcon; //涨跌家数

    public TextView headerTitle; // 表头title标题

    private TableRecyclerView tableRecyclerView; //联动的表格
    private TableScrollView headerScrollView; //横向滚动的表头

    private TableClickListener tableClickListener;

    private ScrollListener scrollListener; //recyclerview滚动监听

    private RefreshListener refreshListener;

    private SmartRefreshLayout refreshLayout; //下拉刷新

    private List<TextView> textViews = new ArrayList<>();
    /**
     * Positions match the header indices passed to onHeaderClick: 0 change rate, 1 rise/fall
     * count, 2 leading stock, 3 amount, 4 volume, 5 amplitude. Each bean starts with sort type 0.
     */
    public List<OptionSortBean> sortBeans = new ArrayList<>();

    private Context context;
    private View rootView1;

    /**
     * 下拉刷新 上拉加载 监听器
     */
    public interface RefreshListener {
        void onRefresh3(); //刷新

        void onLoadMore(); //load more

    }

    /**
     * 表格滚动的监听器
     */
    public interface ScrollListener {
        void onScrolled3(RecyclerView recyclerView, int dx, int dy);

        void onScrollState(RecyclerView recyclerView, int state);
    }

    public interface TableClickListener {
        void onSortChanged(int laberType, int changedIndex);

        void onHeaderTitleClick();
    }

    public PlateRankGroupLayout(Context context) {
        this(context, null);
    }

    public PlateRankGroupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlateRankGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttributes runs before context is stored and does nothing; initViews must follow the
        // inflation because it looks up children of the inflated layout.
        initAttributes(context, attrs);
        this.context = context;
        //导入布局
        rootView1 = LayoutInflater.from(context).inflate(R.layout.plate_rank_table_group_layout, this, true);
        initViews(rootView1);
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

    }

    /**
     * Index 2, the leading-stock column, is ignored. Any other index updates the sort icons,
     * scrolls the table back to the top, and reports the index together with its new sort type (1
     * or 2) as the second argument. The index must lie within sortBeans (0 to 5).
     */
    @Override
    public void onHeaderClick(int index) {
        switch (index) {
            case 2:

                break;
            default:
                updateSortState(index);
                tableRecyclerView.scrollToPosition(0);
                if (tableClickListener != null) {
                    tableClickListener.onSortChanged(index, sortBeans.get(index).getSortType());
                }
                break;
        }
    }

    @Override
    public void onScrollStateChange(int newState) {
        // Any state other than 0 hides the scroll container, so it reappears only when scrolling
        // reports state 0 again.
        if (newState == 0) {
            scrollContainer.setVisibility(VISIBLE);
        } else {
            scrollContainer.setVisibility(GONE);
        }
    }

    /**
     * Both finish methods do nothing if the refresh layout is missing from the inflated layout.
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
     * Table Recycler 监听滚动
     */
    public void setOnScrollListener(ScrollListener listener) {
        // Receives events from the standard RecyclerView scroll callback registered in initViews.
        // It is separate from the TableScrollListener that drives scrollContainer.
        this.scrollListener = listener;
    }

    public TableRecyclerView getTableRecyclerView() {
        return tableRecyclerView;
    }

    public void setOnTableClickListener(TableClickListener listener) {
        this.tableClickListener = listener;
    }


    public void setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    private void initViews(View rootView) {

        changeRateText = rootView.findViewById(R.id.tvChangeRate);
        changeRateIcon = rootView.findViewById(R.id.ivChangeRate);
        volumeText = rootView.findViewById(R.id.tvVolume);
        volumeIcon = rootView.findViewById(R.id.ivVolume);
        amountText = rootView.findViewById(R.id.tvAmount);
        amountIcon = rootView.findViewById(R.id.ivAmount);
        amplitudeText = rootView.findViewById(R.id.tvAmplitude);
        amplitudeIcon = rootView.findViewById(R.id.ivAmplitude);
        riseFallText = rootView.findViewById(R.id.tvRiseFall);
        riseFallIcon = rootView.findViewById(R.id.ivRiseFall);
        leadingStockText = rootView.findViewById(R.id.tvLeadingStock);
        leadingStockIcon = rootView.findViewById(R.id.ivLeadingStock);
        refreshLayout = rootView.findViewById(R.id.smart_refresh);
        scrollContainer = rootView.findViewById(R.id.lyScollView);

        // Must run after the text and icon lookups above, because each bean captures those view
        // references.
        getSortBean(); //获取集合数据，便于排序状态切换

        //初始化TableView
        headerTitle = rootView.findViewById(R.id.tv_header_title);
        headerScrollView = rootView.findViewById(R.id.table_scroll_view);
        tableRecyclerView = rootView.findViewById(R.id.table_recycler_view);
        // The linkage is set in both directions so the header and the table can follow each
        // other's horizontal scrolling.
        headerScrollView.bindRecyclerView(tableRecyclerView);
        tableRecyclerView.setLinkageHeader(headerScrollView);

        headerTitle.setOnClickListener(v -> {
            if (tableClickListener != null) {
                tableClickListener.onHeaderTitleClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
        // Marks this TableScrollView as the header, and its item clicks come back to
        // onHeaderClick.
        headerScrollView.setIsHeader(true);
        headerScrollView.setOnHaderItemClickListener(this);
        // The custom TableRecyclerView listener only toggles scrollContainer, while the
        // RecyclerView listener below forwards raw scroll events to scrollListener.
        tableRecyclerView.setOnScollListener(new TableRecyclerView.TableScrollListener() {
            @Override
            public void onScrollStateChanged(int newState) {
                PlateRankGroupLayout.this.onScrollStateChange(newState);
            }
        });

        tableRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null) {
                    scrollListener.onScrollState(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollListener != null) {
                    scrollListener.onScrolled3(recyclerView, dx, dy);
                }
            }
        });
        // Pull-down refresh and load-more are passed on to refreshListener only if one has been
        // set. The owner ends each state with finishRefresh or finishLoadMore.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (refreshListener != null) {
                    refreshListener.onRefresh3();
                }
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (refreshListener != null) {
                    refreshListener.onLoadMore();
                }
            }
        });
    }


    /**
     * 初始化时是否将icon 不显示
     */
    public void setShowSort(boolean isNull) {
        // Passing false hides all six sort icons and turns off both refresh and load-more. Passing
        // true changes nothing, so icons and refresh settings keep their current state.
        if (!isNull) {
            changeRateIcon.setVisibility(GONE);
            volumeIcon.setVisibility(GONE);
            amountIcon.setVisibility(GONE);
            amplitudeIcon.setVisibility(GONE);
            leadingStockIcon.setVisibility(GONE);
            riseFallIcon.setVisibility(GONE);
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.setEnableRefresh(false);
        }
    }

    public void setEnableLoadmore(boolean canLoadMore) {//是否支持加载更多
        refreshLayout.setEnableLoadmore(canLoadMore);
    }

    public void setEnableRefresh(boolean enableRefresh) {//是否支持刷新
        refreshLayout.setEnableRefresh(enableRefresh);
    }

    public void setTvHeaderTitle(String title) {
        headerTitle.setText(title);
    }


    /**
     * The order of these adds defines the header-index mapping used by onHeaderClick and
     * updateSortState; reordering them would make clicks sort the wrong column.
     */
    private void getSortBean() {
        sortBeans.clear();
        sortBeans.add(new OptionSortBean(changeRateText, changeRateIcon, 0));
        sortBeans.add(new OptionSortBean(riseFallText, riseFallIcon, 0));
        sortBeans.add(new OptionSortBean(leadingStockText, leadingStockIcon, 0));
        sortBeans.add(new OptionSortBean(amountText, amountIcon, 0));
        sortBeans.add(new OptionSortBean(volumeText, volumeIcon, 0));
        sortBeans.add(new OptionSortBean(amplitudeText, amplitudeIcon, 0));
    }


    /**
     * 更新排序状态方法
     */
    public void updateSortState(int headerIndex) {
        // The clicked column cycles 0 → 1 (down icon) → 2 (up icon) → 1, and every other column
        // resets to 0 with the normal icon. For example, clicking index 3 twice gives sort type 1,
        // then 2, for column 3 while the other columns stay at 0. Index 2 and an empty list change
        // nothing. Any other index outside 0 to 5 resets every column.
        if (!CheckUtil.isEmpty(sortBeans) && headerIndex != 2) {
            for (int i = 0; i < sortBeans.size(); i++) {
                if (i == headerIndex) {
                    // A sort type other than 0, 1 or 2 matches no case and is left unchanged along
                    // with its icon.
                    switch (sortBeans.get(i).getSortType()) {
                        case 0: //默认显示向下的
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
    }

}
