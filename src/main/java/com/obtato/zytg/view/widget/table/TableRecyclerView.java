package com.obtato.zytg.view.widget.table;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One of the table's lists: the column header, the row header, the cell list, or one row of
 * cells. It keeps how far it has been scrolled, so the scroll listeners can keep the lists of a
 * table in step.
 */
public class TableRecyclerView extends RecyclerView {

    private int scrolledX;
    private int scrolledY;

    public TableRecyclerView(Context context) {
        this(context, null);
    }

    public TableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHasFixedSize(false);
        setNestedScrollingEnabled(false);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        scrolledX += dx;
        scrolledY += dy;
        super.onScrolled(dx, dy);
    }

    public int getScrolledX() {
        return scrolledX;
    }

    public int getScrolledY() {
        return scrolledY;
    }

    /** Drops the scroll state and the scroll listeners, for a row that is recycled. */
    public void reset() {
        stopScroll();
        clearOnScrollListeners();
        scrolledX = 0;
        scrolledY = 0;
    }
}
