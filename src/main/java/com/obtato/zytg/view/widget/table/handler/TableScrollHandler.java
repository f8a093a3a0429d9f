/*
 * Keeps the table's sideways position as the first visible column plus its pixel offset, and moves
 * the lists to a column or a row. savePosition stores the position that a list shows;
 * scrollToColumn stores a position and applies it to the column header and to every row of cells
 * in view. The scroll to a row moves the row header and the cell list together and leaves the
 * stored column position alone. The stored pair is read through its getters.
 */
package com.obtato.zytg.view.widget.table.handler;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.view.widget.table.TableComponentProvider;
import com.obtato.zytg.view.widget.table.TableRecyclerView;

/**
 * Keeps the table's horizontal position (first column shown and its offset), so rows that come
 * into view line up with the rest, and scrolls the table to a column or a row.
 */
public class TableScrollHandler {

    /**
     * Supplies the header, row header and cell lists; each of them may be null, and null lists are
     * skipped.
     */
    private final TableComponentProvider provider;
    private int scrollPosition;
    /**
     * Pixels from the list's left padding to the left edge of the item at scrollPosition; it is
     * zero or negative while that item is partly scrolled out.
     */
    private int scrollOffset;

    public TableScrollHandler(TableComponentProvider provider) {
        this.provider = provider;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    /** Stores the position shown by the given horizontal list. */
    public void savePosition(RecyclerView recyclerView) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // NO_POSITION means the list has no items in view; the method then returns early and the
        // values stored before are kept.
        int first = lm.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        View view = lm.findViewByPosition(first);
        scrollPosition = first;
        // Example: with left padding 0, a first visible column at position 3 whose left edge is at
        // -30 stores (3, -30). Passing that pair to scrollToPositionWithOffset shows the same view
        // again.
        scrollOffset = view == null ? 0 : view.getLeft() - lm.getPaddingLeft();
    }

    public void scrollToColumn(int position) {
        scrollToColumn(position, 0);
    }

    public void scrollToColumn(int position, int offset) {
        // Stored first, so rows that are not attached yet can read the new position from the
        // getters.
        scrollPosition = position;
        scrollOffset = offset;
        scrollList(provider.getColumnHeaderRecyclerView(), position, offset);
        TableRecyclerView cells = provider.getTableRecyclerView();
        if (cells != null) {
            // Only the attached rows are moved here; rows that are detached or recycled take the
            // position later, from the stored values.
            for (int i = 0; i < cells.getChildCount(); i++) {
                View child = cells.getChildAt(i);
                if (child instanceof RecyclerView) {
                    scrollList((RecyclerView) child, position, offset);
                }
            }
        }
    }

    public void scrollToColumnPosition(int position) {
        scrollToColumn(position);
    }

    public void scrollToColumnPosition(int position, int offset) {
        scrollToColumn(position, offset);
    }

    public void scrollToRowPosition(int position) {
        scrollToRow(position);
    }

    public void scrollToRowPosition(int position, int offset) {
        scrollToRow(position, offset);
    }

    public void scrollToRow(int position) {
        scrollToRow(position, 0);
    }

    public void scrollToRow(int position, int offset) {
        // Uses the same position and offset for both lists, so the row titles stay beside their
        // cells.
        scrollList(provider.getRowHeaderRecyclerView(), position, offset);
        scrollList(provider.getTableRecyclerView(), position, offset);
    }

    private static void scrollList(RecyclerView list, int position, int offset) {
        if (list != null && list.getLayoutManager() instanceof LinearLayoutManager) {
            // A running fling is stopped first; otherwise it would keep moving the list after the
            // jump.
            list.stopScroll();
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, offset);
        }
    }
}
