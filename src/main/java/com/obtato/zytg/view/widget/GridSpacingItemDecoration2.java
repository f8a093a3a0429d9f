/*
 * Item decoration that pairs items side by side: even adapter positions get spacing on their
 * right, odd ones on their left, the first two items get extra space on top, and every item gets
 * the same bottom space.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.dz.util.UIUtils;

public class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {
    private Context context;

    public GridSpacingItemDecoration2(Context context) {
        this.context = context;

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int space = UIUtils.dp2px(context, 6.5f);
        int bottom = UIUtils.dp2px(context, 12f);
        int top = UIUtils.dp2px(context, 16f);
        // getChildAdapterPosition returns -1 for a view with no adapter position. Since -1 % 4 is
        // -1 and matches no case, such a view gets only the bottom offset.
        int position = parent.getChildAdapterPosition(view); // item position
        // Cases 0 and 2 act alike, as do 1 and 3, so only parity matters. For example, position 5
        // gives 1 and a left offset, and the gap between an even item and the next odd one is
        // twice 6.5, so 13 before dp2px.
        int spanIndex = position % 4;
        switch (spanIndex) {
            case 0: {
                outRect.right = space;
                break;
            }

            case 1: {
                outRect.left = space;
                break;
            }

            case 2: {
                outRect.right = space;
                break;
            }

            case 3: {
                outRect.left = space;
                break;
            }
        }
        if (position == 0 || position == 1) {
            outRect.top = top;
        }
        outRect.bottom = bottom;

    }

}
