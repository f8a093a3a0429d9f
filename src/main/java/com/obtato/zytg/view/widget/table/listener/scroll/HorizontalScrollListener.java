/*
 * Links the column header and the rows of cells sideways. Added to each list as an item touch
 * listener, it makes the list that gets a finger-down the leader, stops every other list and
 * registers itself only on the leader as a scroll listener. Each sideways step of the leader is
 * repeated with scrollBy on the header and on the rows in view. When the leader comes to rest, its
 * position is saved to the scroll handler and the listener detaches from it.
 */
package com.obtato.zytg.view.widget.table.listener.scroll;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.view.widget.table.TableComponentProvider;
import com.obtato.zytg.view.widget.table.TableRecyclerView;

/**
 * Keeps the column header and every row of cells scrolled together sideways: the list the user
 * touches leads, and its sideways movement is applied to the others.
 */
public class HorizontalScrollListener extends RecyclerView.OnScrollListener implements RecyclerView.OnItemTouchListener {

    private final TableComponentProvider provider;
    /**
     * The list whose scrolling is copied, or null while no list leads.
     */
    private RecyclerView leader;

    public HorizontalScrollListener(TableComponentProvider provider) {
        this.provider = provider;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // A new finger-down on another list hands over the lead, so a fling still running on the
        // old leader or on any follower cannot keep scrolling against the new one.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && rv != leader) {
            if (leader != null) {
                leader.removeOnScrollListener(this);
                leader.stopScroll();
            }
            stopOthers(rv);
            leader = rv;
            rv.addOnScrollListener(this);
        }
        // Returning false never takes the touch, so the list still scrolls on its own.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Only the leader's movement is copied, so the scrollBy calls made on the followers are
        // not copied back. A move with dx 0, such as a purely vertical one, has nothing to copy.
        if (recyclerView != leader || dx == 0) {
            return;
        }
        RecyclerView header = provider.getColumnHeaderRecyclerView();
        if (header != null && header != recyclerView) {
            header.scrollBy(dx, 0);
        }
        TableRecyclerView cells = provider.getTableRecyclerView();
        if (cells != null) {
            // Only the rows in view are moved; rows that come into view later line up through the
            // scroll handler's saved position.
            for (int i = 0; i < cells.getChildCount(); i++) {
                View child = cells.getChildAt(i);
                if (child instanceof RecyclerView && child != recyclerView) {
                    ((RecyclerView) child).scrollBy(dx, 0);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView == leader) {
            if (provider.getScrollHandler() != null) {
                // Saving at rest gives the scroll handler the leader's final first column and
                // offset.
                provider.getScrollHandler().savePosition(recyclerView);
            }
            recyclerView.removeOnScrollListener(this);
            // With no leader, the next finger-down on any list, the old leader included, sets one
            // up again.
            leader = null;
        }
    }

    private void stopOthers(RecyclerView except) {
        RecyclerView header = provider.getColumnHeaderRecyclerView();
        if (header != null && header != except) {
            header.stopScroll();
        }
        TableRecyclerView cells = provider.getTableRecyclerView();
        if (cells != null) {
            for (int i = 0; i < cells.getChildCount(); i++) {
                View child = cells.getChildAt(i);
                if (child instanceof RecyclerView && child != except) {
                    ((RecyclerView) child).stopScroll();
                }
            }
        }
    }
}
