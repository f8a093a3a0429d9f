/*
 * Item decoration for a RecyclerView that reserves a fixed gap after each item and paints that gap
 * with a solid theme color. The constructor resolves the color and size once. getItemOffsets makes
 * room for the gap: on the right in horizontal mode, otherwise below. onDraw then fills the gap
 * after each attached child except the last, spanning the parent's padded height or width.
 */
package com.obtato.zytg.dz.app.base.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.dz.util.UIUtils;

/**
 * 带间距和颜色的 Divider
 */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single solid-color drawable is reused for every bar, and only its bounds change between
     * draws.
     */
    private final Drawable dividerDrawable;
    /**
     * Gap thickness in whole pixels, used both as the item offset and as the bar's thickness along
     * the scroll axis.
     */
    private final int dividerSize;
    private final int orientation;


    /**
     * @param colorId 颜色
     * @param sizeId  间距
     */
    public ColorDividerDecoration(Context context, @AttrRes int colorId, @DimenRes int sizeId, int orientation) {
        // The color is resolved from a theme attribute, so it follows the theme of the given
        // context.
        dividerDrawable = new ColorDrawable(UIUtils.getColorByAttr(context, colorId));
        dividerSize = context.getResources().getDimensionPixelSize(sizeId);
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Any orientation value other than RecyclerView.HORIZONTAL is drawn and offset as
        // vertical.
        if (orientation == RecyclerView.HORIZONTAL) {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            int childCount = parent.getChildCount();
            // The loop stops one short of the child count, so no bar is painted after the last
            // attached child, although getItemOffsets still reserves its gap.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getRight() + params.rightMargin;
                int right = left + dividerSize;
                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(c);
            }
        } else {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bar starts after the child's bottom margin. For example, bottom 100 with
                // bottomMargin 4 and dividerSize 2 fills from 104 to 106.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + dividerSize;
                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == RecyclerView.HORIZONTAL)
            outRect.set(0, 0, dividerSize, 0);
        else
            outRect.set(0, 0, 0, dividerSize);
    }


}
