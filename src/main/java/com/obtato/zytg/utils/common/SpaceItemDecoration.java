/*
 * Gives each grid item left, right and top offsets so that gaps appear only between items.
 */
package com.obtato.zytg.utils.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a grid of spanCount columns: horizontal space between columns and
 * vertical space between rows, none on the outer edges.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;
    private final int spanCount;

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace, int spanCount) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        // Clamped to at least 1, so the modulo and division in getItemOffsets never divide by
        // zero.
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The column is the position modulo spanCount, so every item is treated as one span wide.
        // Each column gets the same total side offset: with horizontalSpace 30 and spanCount 3,
        // the columns get left/right offsets of 0/20, 10/10 and 20/0, so every gap between
        // neighbours adds up to 30.
        int column = position % spanCount;
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        // Items in the first row get no top offset; every later row gets verticalSpace above it.
        outRect.top = position >= spanCount ? verticalSpace : 0;
    }
}
