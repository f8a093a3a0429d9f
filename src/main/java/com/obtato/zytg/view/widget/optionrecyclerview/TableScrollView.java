/*
 * One table's sideways scroller, used as its header or as one row. Every scroll it makes is
 * reported to its TableRecyclerView, which moves the header and the other rows to the same x. Each
 * layout pulls it back to the table's stored x, so a recycled row shows the same columns as the
 * rest. Touch events go to the scroller and also to a gesture detector, which turns taps into the
 * index of the tapped column for HeaderItemClickListener and into plain tap and long-press calls
 * for OnTableClickListener.
 */
package com.obtato.zytg.view.widget.optionrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

/**
 * The sideways-scrolling part of a quote table: the header (setIsHeader(true)) or the columns
 * of one row. All of them in one table scroll together through the TableRecyclerView they
 * belong to. A tap reports the column under the finger.
 */
public class TableScrollView extends HorizontalScrollView {

    /** A tap on a column; implementers take the form they use. */
    public interface HeaderItemClickListener {
        /**
         * A tap on a column calls this, onItemClick and onHeaderClick in that order with the same
         * index, so an implementer overrides whichever one it uses. A tap that hits no column
         * calls none of them.
         */
        default void onHeaderItemClick(int position) {
        }

        default void onItemClick(int position) {
        }

        default void onItemLongClick(int position) {
        }

        default void onHeaderClick(int position) {
        }

        /** Sideways position of the table; the implementers call these from their lists. */
        default void onTableScroll(int position) {
        }

        default void onHorizontalScroll(int scrollX) {
        }

        default void onScrollStateChange(int state) {
        }

        default void onScrollStateChanged(int state) {
        }
    }

    /** A tap or long press on a row. */
    public interface OnTableClickListener {
        /**
         * Called on every single tap, including one that hits no column.
         */
        void onClick();

        void onLongClick();
    }

    /**
     * Only stored and read back here; scrolling and tap handling treat a header and a row alike.
     */
    private boolean isHeader;
    /**
     * Set through bindRecyclerView, or found by onAttachedToWindow; while it is null this view
     * neither reports its scrolls nor follows the table.
     */
    private TableRecyclerView recyclerView;
    private HeaderItemClickListener headerItemClickListener;
    private OnTableClickListener tableClickListener;
    /**
     * Sees every touch event through onTouchEvent, alongside the scroller's own handling.
     */
    private final GestureDetector gestureDetector;

    public TableScrollView(Context context) {
        this(context, null);
    }

    public TableScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A column of -1 still reaches tableClickListener below; only the column callbacks
                // are skipped.
                int column = columnAt(e.getX());
                if (headerItemClickListener != null && column >= 0) {
                    headerItemClickListener.onHeaderItemClick(column);
                    headerItemClickListener.onItemClick(column);
                    headerItemClickListener.onHeaderClick(column);
                }
                if (tableClickListener != null) {
                    tableClickListener.onClick();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (tableClickListener != null) {
                    tableClickListener.onLongClick();
                }
            }
        });
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public boolean isHeader() {
        return isHeader;
    }

    /** Links this header to the rows' list. */
    public void bindRecyclerView(TableRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setLinkageRecyclerView(TableRecyclerView recyclerView) {
        bindRecyclerView(recyclerView);
    }

    public void setOnHaderItemClickListener(HeaderItemClickListener listener) {
        this.headerItemClickListener = listener;
    }

    /**
     * An overload of View.setOnClickListener with a different parameter type. Taps reach this
     * listener through the gesture detector, not through View click handling.
     */
    public void setOnClickListener(OnTableClickListener listener) {
        this.tableClickListener = listener;
    }

    /**
     * Returns the index among the content's children of the visible child under x, or -1 when
     * there is no content or x falls on no visible child. A content view that is not a ViewGroup
     * counts as one column, 0.
     */
    private int columnAt(float x) {
        if (getChildCount() == 0) {
            return -1;
        }
        View content = getChildAt(0);
        // Moves x from on-screen coordinates into the content's coordinates. Example: a tap at
        // x=50 with scrollX=200 and content left 0 gives 250; with children at [0,120), [120,240)
        // and [240,360) this returns 2.
        float contentX = x + getScrollX() - content.getLeft();
        if (!(content instanceof ViewGroup)) {
            return 0;
        }
        ViewGroup group = (ViewGroup) content;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The index counts hidden children as well, so it matches the child's position in the
            // content, not its place among the visible columns.
            if (child.getVisibility() == VISIBLE && contentX >= child.getLeft() && contentX < child.getRight()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector's result is ignored, so taps never stop the sideways scrolling that super
        // handles.
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An explicit binding wins; otherwise the nearest TableRecyclerView ancestor is used. A
        // header placed outside the list finds none, so it must be bound by hand.
        if (recyclerView == null) {
            ViewParent parent = getParent();
            while (parent != null && !(parent instanceof TableRecyclerView)) {
                parent = parent.getParent();
            }
            // When no ancestor is a TableRecyclerView, parent is null here and the field stays
            // null.
            recyclerView = (TableRecyclerView) parent;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A row that is rebound or newly laid out jumps to the table's position. Example: the
        // table sits at 300 and a recycled row still shows 0; after layout it scrolls to 300.
        if (recyclerView != null && getScrollX() != recyclerView.getTableScrollX()) {
            scrollTo(recyclerView.getTableScrollX(), 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Also runs for scrolls caused by the table's own syncing; onTableScrolled ignores those,
        // because it is already syncing or because the position already matches.
        if (recyclerView != null) {
            recyclerView.onTableScrolled(this, l);
        }
    }
}
