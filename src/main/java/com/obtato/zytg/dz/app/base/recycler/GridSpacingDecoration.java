/*
 * Item decoration that gives every item the same fixed left, top, right and bottom spacing. Under
 * a GridLayoutManager, it drops the right spacing for items whose adapter position lands in the
 * last span column.
 */
package com.obtato.zytg.dz.app.base.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private Rect spacing;

    public GridSpacingDecoration(int left, int top, int right, int bottom) {
        this.spacing = new Rect(left, top, right, bottom);
    }

    /**
     * The no-argument form adds no spacing on any side.
     */
    public GridSpacingDecoration() {
        this(0, 0, 0, 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing.left;
        outRect.top = spacing.top;
        outRect.right = spacing.right;
        outRect.bottom = spacing.bottom;

        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int position = parent.getChildAdapterPosition(view);

            int spanCount = layoutManager.getSpanCount();
            // With spanCount 3, positions 2, 5 and 8 lose their right gap. A view with no adapter
            // position gives -1 % 3 = -1, so it keeps the gap. With spanCount 1, every item has
            // its right gap cleared.
            if (position % layoutManager.getSpanCount() == spanCount - 1) {
                outRect.right = 0;
            }
        }
    }

}
