package com.obtato.zytg.view.widget.optionrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The rows of a quote table. It keeps the header and every row's TableScrollView at one
 * sideways position.
 */
public class TableRecyclerView extends RecyclerView {

    /** The table's sideways position changed; implementers take the form they use. */
    public interface TableScrollListener {
        /** 0 while the table shows its first columns, else the distance scrolled. */
        default void onScroll(int status) {
        }

        default void onScrollXChanged(int scrollX) {
        }

        /** 0 while the table shows its first columns. */
        default void onScrollStateChanged(int state) {
        }
    }

    private TableScrollView header;
    private TableScrollListener tableScrollListener;
    private int tableScrollX;
    private boolean syncing;

    public TableRecyclerView(Context context) {
        this(context, null);
    }

    public TableRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    public void setLinkageHeader(TableScrollView header) {
        this.header = header;
    }

    public void setOnScollListener(TableScrollListener listener) {
        this.tableScrollListener = listener;
    }

    public int getTableScrollX() {
        return tableScrollX;
    }

    /** Brings the header and all rows to the position of the one that moved. */
    void onTableScrolled(TableScrollView source, int scrollX) {
        if (syncing || scrollX == tableScrollX) {
            return;
        }
        syncing = true;
        tableScrollX = scrollX;
        if (header != null && header != source) {
            header.scrollTo(scrollX, 0);
        }
        for (int i = 0; i < getChildCount(); i++) {
            scrollRows(getChildAt(i), source, scrollX);
        }
        syncing = false;
        if (tableScrollListener != null) {
            tableScrollListener.onScroll(scrollX);
            tableScrollListener.onScrollXChanged(scrollX);
            tableScrollListener.onScrollStateChanged(scrollX);
        }
    }

    private static void scrollRows(View view, TableScrollView source, int scrollX) {
        if (view instanceof TableScrollView) {
            if (view != source) {
                view.scrollTo(scrollX, 0);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scrollRows(group.getChildAt(i), source, scrollX);
            }
        }
    }
}
