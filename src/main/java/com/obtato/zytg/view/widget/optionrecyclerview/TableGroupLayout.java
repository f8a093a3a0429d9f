/*
 * Builds the table in code: a header row with a fixed name title and a sideways-scrolling strip of
 * quote titles, then a vertical list of rows whose adapter the caller supplies. The header strip
 * and the list are linked to each other for the shared sideways scrolling, and the strip reports
 * taps on its titles by index. A tap steps that column's sort state, clears all others, marks the
 * title with an arrow and tells the click listener. Scrolls of the list are passed on to the
 * scroll listener.
 */
package com.obtato.zytg.view.widget.optionrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The watch-list table: a header with the name column and the sortable quote columns (price,
 * change rate, change value, turnover rate, change since added), and the rows below it. The
 * quote columns of the header and of every row scroll sideways together. A tap on a quote title
 * steps its sort order (none, falling, rising) and reports it.
 */
public class TableGroupLayout extends LinearLayout {

    public interface OnTableClickListener {
        void onHeaderClick();

        /** order: 0 none, 1 falling, 2 rising. */
        void onClick(int column, int order);
    }

    public interface OnTableScrollListener {
        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }

    /**
     * The index in this array is the column index used by stepSort and passed to the click
     * listener.
     */
    private static final String[] TITLES = {"最新价", "涨跌幅", "涨跌额", "换手率", "加入后涨幅"};

    private final TableScrollView headerScrollView;
    private final TableRecyclerView recyclerView;
    /**
     * Same order as TITLES; kept so titles can be reset and given arrows.
     */
    private final TextView[] titleViews = new TextView[TITLES.length];
    /**
     * Sort state per column (0 none, 1 falling, 2 rising); at most one entry is non-zero at a
     * time.
     */
    private final int[] orders = new int[TITLES.length];
    private OnTableClickListener tableClickListener;
    private OnTableScrollListener scrollListener;

    public TableGroupLayout(Context context) {
        this(context, null);
    }

    public TableGroupLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setBackgroundColor(Color.parseColor("#F5F5F5"));
        TextView nameTitle = title("名称代码");
        nameTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        nameTitle.setPadding(dp(15), 0, 0, 0);
        nameTitle.setOnClickListener(v -> {
            if (tableClickListener != null) {
                tableClickListener.onHeaderClick();
            }
        });
        // Fixed 120dp name column; the quote strip takes the rest through weight 1.
        header.addView(nameTitle, new LayoutParams(dp(120), dp(36)));

        headerScrollView = new TableScrollView(context);
        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(HORIZONTAL);
        for (int i = 0; i < TITLES.length; i++) {
            titleViews[i] = title(TITLES[i]);
            // Each quote title is 90dp wide, so the five make a 450dp strip.
            columns.addView(titleViews[i], new LayoutParams(dp(90), dp(36)));
        }
        headerScrollView.addView(columns);
        header.addView(headerScrollView, new LayoutParams(0, dp(36), 1f));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        recyclerView = new TableRecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Links the strip and the list to each other for the shared sideways scrolling.
        headerScrollView.setIsHeader(true);
        headerScrollView.bindRecyclerView(recyclerView);
        recyclerView.setLinkageHeader(headerScrollView);
        // Header taps arrive as an index into TITLES; stepSort drops any out of range.
        headerScrollView.setOnHaderItemClickListener(new TableScrollView.HeaderItemClickListener() {
            @Override
            public void onHeaderItemClick(int position) {
                stepSort(position);
            }
        });
        // The listener is read on each event, so it can be set after construction.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (scrollListener != null) {
                    scrollListener.onScrolled(rv, dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(rv, newState);
                }
            }
        });
    }

    public void setContentAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public TableRecyclerView getTableRecyclerView() {
        return recyclerView;
    }

    public void setOnTableClickListener(OnTableClickListener listener) {
        this.tableClickListener = listener;
    }

    public void setOnScrollListener(OnTableScrollListener listener) {
        this.scrollListener = listener;
    }

    private void stepSort(int column) {
        if (column < 0 || column >= orders.length) {
            return;
        }
        // Next state after the current one, wrapping 0, 1, 2, 0. Example: tapping column 1 twice
        // gives falling then rising, and a tap on column 3 after that starts column 3 at falling
        // and clears column 1.
        int order = (orders[column] + 1) % 3;
        // Every title is reset before one is marked, so only one column shows an arrow.
        for (int i = 0; i < orders.length; i++) {
            orders[i] = 0;
            titleViews[i].setText(TITLES[i]);
        }
        orders[column] = order;
        // State 0 gets no arrow, so the third tap shows the plain title.
        titleViews[column].setText(TITLES[column] + (order == 1 ? "↓" : order == 2 ? "↑" : ""));
        if (tableClickListener != null) {
            tableClickListener.onClick(column, order);
        }
    }

    private TextView title(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(Color.parseColor("#666666"));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
