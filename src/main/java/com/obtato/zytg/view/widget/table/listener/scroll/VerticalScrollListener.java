/*
 * Links the row header and the cell list up and down. The list that gets a finger-down becomes the
 * leader; the other list is stopped, and this listener is registered only on the leader as a
 * scroll listener. Each vertical step of the leader is repeated on the other list with scrollBy.
 * When the leader comes to rest, the listener detaches from it and the lead is cleared.
 */
package com.obtato.zytg.view.widget.table.listener.scroll;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.view.widget.table.TableComponentProvider;

/**
 * Keeps the row header and the cell list scrolled together up and down: the list the user
 * touches leads, and its movement is applied to the other.
 */
public class VerticalScrollListener extends RecyclerView.OnScrollListener implements RecyclerView.OnItemTouchListener {

    private final TableComponentProvider provider;
    private RecyclerView leader;

    public VerticalScrollListener(TableComponentProvider provider) {
        this.provider = provider;
    }

    /**
     * The row header maps to the cell list, and any other list maps to the row header; the result
     * is null when the provider returns none.
     */
    private RecyclerView other(RecyclerView rv) {
        RecyclerView rowHeader = provider.getRowHeaderRecyclerView();
        return rv == rowHeader ? provider.getTableRecyclerView() : rowHeader;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // A finger-down on the other list stops the old leader and the other list, so two flings
        // cannot pull against each other.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && rv != leader) {
            if (leader != null) {
                leader.removeOnScrollListener(this);
                leader.stopScroll();
            }
            RecyclerView other = other(rv);
            if (other != null) {
                other.stopScroll();
            }
            leader = rv;
            rv.addOnScrollListener(this);
        }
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
        // Only the leader's movement is copied, which keeps the follower's own scrollBy from being
        // copied back.
        if (recyclerView != leader || dy == 0) {
            return;
        }
        RecyclerView other = other(recyclerView);
        if (other != null) {
            other.scrollBy(0, dy);
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // The listener is dropped at rest, so only an active leader forwards its movement.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView == leader) {
            recyclerView.removeOnScrollListener(this);
            leader = null;
        }
    }
}
