/*
 * Tracks scroll deltas and state changes. onScrolled records that the content moved down, and the
 * next change to idle consumes that record, checks the last visible position and calls onLoadMore
 * at most once per downward gesture.
 */
package com.obtato.zytg.dz.app.base.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when the list comes to rest with its last item shown after a scroll down.
 */
public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private boolean scrolledDown;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            scrolledDown = true;
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !scrolledDown) {
            return;
        }
        // Cleared before the checks, so a later settle without a new downward scroll never fires
        // again, even when this one is rejected below.
        scrolledDown = false;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (!(lm instanceof LinearLayoutManager) || adapter == null) {
            return;
        }
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        // With 20 items the call fires once position 19 is visible; an empty adapter reports
        // NO_POSITION and never fires.
        if (last != RecyclerView.NO_POSITION && last >= adapter.getItemCount() - 1) {
            onLoadMore(recyclerView);
        }
    }

    protected abstract void onLoadMore(View view);
}
