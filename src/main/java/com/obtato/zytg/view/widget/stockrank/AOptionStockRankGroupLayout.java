/*
 * Builds a stock ranking table whose header row is a TableScrollView linked to a TableRecyclerView
 * body. The constructor inflates the layout into this view, and bindViews looks up the column
 * header TextViews and registers the header and the body with each other. bindViews also forwards
 * events: a click on the header title goes to HeaderClickListener, and body scroll callbacks go to
 * ScrollListener. The body's own table scroll status toggles scrollContainer. Listener fields are
 * read when events fire, so the listeners may be set at any time after construction.
 */
package com.obtato.zytg.view.widget.stockrank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.OptionSortBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.optionrecyclerview.TableRecyclerView;
import com.obtato.zytg.view.widget.optionrecyclerview.TableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股排行榜表格
 */
public class AOptionStockRankGroupLayout extends LinearLayout implements
        View.OnClickListener,
        TableScrollView.HeaderItemClickListener {

    private Context context;

    private View rootView;

    /**
     * Public so callers can reach the column title views directly. All are bound once in bindViews
     * from ids in stock_rank_table_group_layout2.
     */
    public TextView headerTitleView,
            currentPriceView, changeRateView, changeValueView, volumeView,
            amountView, changeHandRateView, equivalentRateView, fiveChangeRateView,
            amplitudeView, peRateView, pbRateView, allMarketValueView, cirMarketValueView;


    private TableScrollView tableScrollView;
    private TableRecyclerView tableRecyclerView;

    private LinearLayout scrollContainer;

    private SmartRefreshLayout refreshLayout;

    private HeaderClickListener tableClickListener;
    private ScrollListener scrollListener;
    private RefreshListener refreshListener;

    private List<TextView> titleViews = new ArrayList();
    public List<OptionSortBean> sortBeans = new ArrayList<>();


    public AOptionStockRankGroupLayout(Context context) {
        this(context, null);
    }

    public AOptionStockRankGroupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so inflation and binding happen once per instance.
     * inflate attaches to this, so rootView is this layout itself.
     */
    public AOptionStockRankGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.stock_rank_table_group_layout2, this, true);
        bindViews(rootView);
    }


    @Override
    public void onHeaderItemClick(int position) {
    }


    @Override
    public void onTableScroll(int position) {
        // Status 0 shows scrollContainer and every other value hides it. The value comes from the
        // TableRecyclerView listener set in bindViews.
        if (position == 0) {
            scrollContainer.setVisibility(VISIBLE);
        } else {
            scrollContainer.setVisibility(GONE);
        }
    }


    /**
     * Mirrors RecyclerView.OnScrollListener, so callers can observe the table body through
     * setOnScrollListener.
     */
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

    public interface HeaderClickListener {
        void onHeaderClick();
    }

    public void setOnTableClickListener(HeaderClickListener listener) {
        tableClickListener = listener;
    }

    public interface RefreshListener {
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


        refreshLayout = root.findViewById(R.id.smart_refresh);
        scrollContainer = root.findViewById(R.id.lyScollView);

        headerTitleView = root.findViewById(R.id.tv_header_title);

        tableScrollView = root.findViewById(R.id.table_scroll_view);
        tableRecyclerView = root.findViewById(R.id.table_recycler_view);
        // Both views must be found before they are registered with each other. The link runs in
        // both directions before any listener is attached.
        tableScrollView.bindRecyclerView(tableRecyclerView);
        tableRecyclerView.setLinkageHeader(tableScrollView);

        // The listener field is checked at click time, so setOnTableClickListener may be called
        // after construction. The analytics event is recorded even when no listener is set.
        headerTitleView.setOnClickListener((v) -> {
            if (tableClickListener != null) {
                tableClickListener.onHeaderClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Marks this TableScrollView as the header and routes its column clicks to
        // onHeaderItemClick.
        tableScrollView.setIsHeader(true);
        tableScrollView.setOnHaderItemClickListener(this);

        tableRecyclerView.setOnScollListener(new TableRecyclerView.TableScrollListener() {
            @Override
            public void onScroll(int status) {
                onTableScroll(status);
            }
        });

        // Calls super first, then forwards each callback to scrollListener only when one is set.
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
    }

    @Override
    public void onClick(View v) {
        // Only records the click with the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
