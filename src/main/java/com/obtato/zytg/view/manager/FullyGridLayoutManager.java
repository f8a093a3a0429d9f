/*
 * Makes a grid RecyclerView report the full size of all its items rather than only what fits on
 * screen. onMeasure has measureItem bind, measure and recycle each item in turn, and reads each
 * result back through the shared childSize array. Along the scroll axis it adds up one item per
 * row or column, and it takes the cross-axis size from the first item.
 */
package com.obtato.zytg.view.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Holds the width, then the height, of the last item measured, margins included, and is reused
     * for every item.
     */
    private int[] childSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount, int orientation,
            boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
            int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        final int itemCount = getItemCount();
        final int spanCount = getSpanCount();
        // Only the item that starts each row or column is counted, so every row is taken to be as
        // large as its first item. For example, 7 items in 3 spans start rows at 0, 3 and 6, so
        // three sizes are added up.
        for (int i = 0; i < itemCount; i++) {
            // Unspecified specs let wrap_content children take their natural size. If measuring
            // fails, childSize keeps the previous item's values.
            measureItem(recycler, state, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    childSize);

            if (getOrientation() == HORIZONTAL){
                if (i % spanCount == 0){
                    width = width + childSize[0];
                }
                if (i == 0){
                    height = childSize[1];
                }
            }else {
                if (i % spanCount == 0){
                    height = height + childSize[1];
                }
                if (i == 0){
                    width = childSize[0];
                }
            }
        }
        // An exact spec from the parent wins, and in any other mode the summed size is reported.
        width = widthMode == View.MeasureSpec.EXACTLY ? widthSize : width;
        height = heightMode == View.MeasureSpec.EXACTLY ? heightSize : height;
        setMeasuredDimension(width, height);
    }

    private void measureItem(RecyclerView.Recycler recycler, RecyclerView.State state, int position, int widthSpec,
            int heightSpec, int[] measuredDimension) {
        // Nothing is measured unless the position is below the recycler view's item count.
        if (position < state.getItemCount()) {
            // Any exception while binding or measuring is printed and swallowed, which leaves
            // measuredDimension unchanged.
            try {
                final View child = recycler.getViewForPosition(position);
                if (child != null) {
                    final RecyclerView.LayoutParams p =
                            (RecyclerView.LayoutParams) child.getLayoutParams();
                    // The layout manager's padding is taken off the available space before the
                    // child's own width or height is applied.
                    final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    final int hPadding = getPaddingTop() + getPaddingBottom();
                    final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, hPadding, p.height);
                    child.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // Handing the view back to the recycler lets the later layout pass reuse it
                    // instead of creating it again.
                    recycler.recycleView(child);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
