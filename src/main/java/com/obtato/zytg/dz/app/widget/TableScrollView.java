/*
 * A vertically scrolling table with a fixed left column (leftContainer) and a horizontally
 * scrollable area. That area is rightContainer inside a SyncHorizontalScrollView, holding one
 * vertical LinearLayout per data column. fillTable reuses existing cell views, creates new ones
 * for extra entries and hides surplus ones with GONE. It then syncs row heights 200 ms later so
 * each left cell lines up with the cells at the same index in every column. Cell width is a third
 * of the view's width, and edge shadows show that more columns lie to the left or right. Cell
 * colours apply only to cells created after they are set.
 */
package com.obtato.zytg.dz.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.widget.quote.ScrollChangeListener;
import com.obtato.zytg.dz.app.widget.quote.SyncHorizontalScrollView;
import com.obtato.zytg.prod.R;
import com.zy.core.utils.log.ZyLogger;

import java.util.List;

public class TableScrollView extends ScrollView {
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;
    private FrameLayout leftShadow;
    private FrameLayout rightShadow;
    private View rootView;
    private View arrowLayout;
    /**
     * Set from rightList.size(), which is the number of right-hand column layouts. The scroll
     * listener and fillTable show the right shadow only when this exceeds 2.
     */
    private int rowCount = 0;
    private int backgroundColor;
    private int cellBackgroundColor;
    private int cellTextColor;

    private int firstRowBackgroundColor;
    private int firstColumnBackgroundColor;
    private int firstItemBackgroundColor;

    private int firstRowTextColor;
    private int firstColumnTextColor;
    private int firstItemTextColor;

    public TableScrollView(Context context) {
        super(context);
        initView(context);
    }

    public TableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_table_scroll_view, this);

        leftContainer = (LinearLayout) view.findViewById(R.id.left_container_layout_id);
        rightContainer = (LinearLayout) view.findViewById(R.id.right_container_layout_id);
        arrowLayout = view.findViewById(R.id.table_arrow_layout_id);
        leftShadow = (FrameLayout) view.findViewById(R.id.table_left_image_id);
        rightShadow = (FrameLayout) view.findViewById(R.id.table_right_image_id);
        SyncHorizontalScrollView scrollView = (SyncHorizontalScrollView) view.findViewById(R.id.table_left_right_scroll_id);

        // The cell and shadow colours below are defaults that the public setters can override
        // before cells are created.
        rootView = view;
        backgroundColor = Color.parseColor("#F4F4F4");
        cellBackgroundColor = Color.WHITE;
        cellTextColor = Color.GRAY;

        firstRowBackgroundColor = Color.WHITE;
        firstColumnBackgroundColor = Color.WHITE;
        firstItemBackgroundColor = Color.WHITE;

        firstRowTextColor = Color.GRAY;
        firstColumnTextColor = Color.GRAY;
        firstItemTextColor = Color.GRAY;

        // Posted so it runs after a layout pass, when getItemWidth can use the measured width. It
        // sizes the arrow overlay to two cells wide and one minimum row high. The cast requires
        // arrowLayout's parent to be a FrameLayout.
        post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) arrowLayout.getLayoutParams();

                lp.width = getItemWidth() * 2;
                lp.height = getItemMinHeight();
                arrowLayout.setLayoutParams(lp);
            }
        });

        // Within 10px of the left edge the left shadow is hidden. Otherwise the right shadow stays
        // until l reaches itemWidth * (rowCount - 2). For example, with width 1080 (itemWidth 360)
        // and 5 columns, it hides once l reaches 1080.
        scrollView.setOnScrollChangeListener2(new ScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (l - 10 <= 0) {
                    leftShadow.setVisibility(View.INVISIBLE);

                    if (rowCount > 2) {
                        rightShadow.setVisibility(View.VISIBLE);
                    } else {
                        rightShadow.setVisibility(View.INVISIBLE);
                    }
                } else {
                    leftShadow.setVisibility(View.VISIBLE);

                    if (l < getItemWidth() * (rowCount - 2)) {
                        rightShadow.setVisibility(View.VISIBLE);
                    } else {
                        rightShadow.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Cell colours affect only cells created after this call. The page background is applied on
     * the next fillTable.
     */
    public void setColors(int back, int cell, int text) {
        backgroundColor = back;
        cellBackgroundColor = cell;
        cellTextColor = text;
    }

    public void setFirstItemTextColor(int back, int text) {
        firstItemBackgroundColor = back;
        firstItemTextColor = text;
    }

    public void setFirstColumnTextColor(int back, int text) {
        firstColumnBackgroundColor = back;
        firstColumnTextColor = text;
    }

    /**
     * Unlike the other colour setters, this also recolours both shadows immediately.
     */
    public void setFirstRowBackground(int back, int text) {
        firstRowBackgroundColor = back;
        firstRowTextColor = text;

        if (leftShadow != null) {
            leftShadow.setBackgroundColor(firstRowBackgroundColor);
        }

        if (rightShadow != null) {
            rightShadow.setBackgroundColor(firstRowBackgroundColor);
        }
    }

    /**
     * 0 until the first fillTable. That first call clears any children rightContainer already has,
     * so column reuse starts from an empty container.
     */
    private int built = 0;

    /**
     * Does nothing if either list is null or empty, so previous content stays. leftList supplies
     * the left column, index 0 being the top-left item. Each rightList entry is one column whose
     * first string is its header cell.
     */
    public void fillTable(List<String> leftList, List<List<String>> rightList) {
        if (leftList == null || leftList.size() == 0
                || rightList == null || rightList.size() == 0) return;

        if (built == 0) {
            rightContainer.removeAllViews();
        }

        rowCount = rightList.size();

        if (rightList.size() > 2) {
            rightShadow.setVisibility(View.VISIBLE);
        } else {
            rightShadow.setVisibility(View.INVISIBLE);
        }

        leftShadow.setVisibility(View.INVISIBLE);
        rootView.setBackgroundColor(backgroundColor);

        rightContainer.setOrientation(LinearLayout.HORIZONTAL);
        built = 1;

        fillFirstColumn(leftList);
        fillRightColumns(rightList);

        // The delay gives a layout pass time to measure the new cells. syncRowHeights reads
        // getMeasuredHeight, and rows whose left cell still measures 0 are left unadjusted.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                syncRowHeights(1);
            }
        }, 200);
    }

    /**
     * @param type 0-按左侧调整高度(暂无应用)  1-按行调整高度
     */
    private void syncRowHeights(int type) {
        // Type 1, the only one called here, walks every left cell. Type 0 pairs left child i with
        // rightContainer's child i.
        int count = 0;

        if (type == 0) {
            count = Math.min(leftContainer.getChildCount(), rightContainer.getChildCount());
        } else {
            count = leftContainer.getChildCount();
        }

        // The extra 1dp is passed only on the type 0 path; type 1 passes 0.
        final int _1dpPx = StockUiUtils.dpToPx(1);

        for (int i = 0; i < count; i++) {
            final View lastLeftView = leftContainer.getChildAt(i);
            // Starting value for the row height; it grows to the tallest unsized right cell found
            // below.
            int lastMaxHeight = lastLeftView.getMeasuredHeight();

            if (type == 0) {
                View rightView = rightContainer.getChildAt(i);
                adjustRowHeight(rightView, lastLeftView, lastMaxHeight, _1dpPx);
            } else {
                // Cells not sized yet (height still MATCH_PARENT) are measured on their own text, so
                // the row takes the tallest of them and the left cell.
                for (int j = 0; j < rightContainer.getChildCount(); j++) {
                    LinearLayout rightLayout = (LinearLayout) rightContainer.getChildAt(j);

                    // The width spec uses the cell's layout width, which createCell sets to
                    // getItemWidth() pixels. The unspecified height spec lets the text wrap to its
                    // natural height.
                    if (lastMaxHeight > 0 && i < rightLayout.getChildCount() && rightLayout.getChildAt(i).getLayoutParams().height < 0) {
                        View rightView = rightLayout.getChildAt(i);
                        rightView.measure(MeasureSpec.makeMeasureSpec(rightView.getLayoutParams().width, MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                        lastMaxHeight = Math.max(lastMaxHeight, rightView.getMeasuredHeight());
                    }
                }

                // The left cell only grows here. fillFirstColumn resets reused left cells to
                // WRAP_CONTENT before each fill, so it can shrink next time.
                if (lastMaxHeight > lastLeftView.getMeasuredHeight()) {
                    LinearLayout.LayoutParams leftLp = (LinearLayout.LayoutParams) lastLeftView.getLayoutParams();
                    leftLp.height = lastMaxHeight;
                    lastLeftView.setLayoutParams(leftLp);
                }

                // Second pass: every right cell at this row index is fitted to the row height
                // found above.
                for (int j = 0; j < rightContainer.getChildCount(); j++) {
                    LinearLayout rightLayout = (LinearLayout) rightContainer.getChildAt(j);

                    if (i < rightLayout.getChildCount()) {
                        View rightView = rightLayout.getChildAt(i);
                        adjustRowHeight(rightView, lastLeftView, lastMaxHeight, 0);
                    }
                }
            }
        }
    }

    /**
     * 使右侧View的高度向左侧对齐(根据内容的不同，可能确定出左侧高度的恰当位置)
     */
    private void adjustRowHeight(View rightView, View lastLeftView, int lastMaxHeight, int _1dpPx) {
        // For example, a target of 120px on a cell whose height is still MATCH_PARENT (-1) sets it
        // to 120px. A cell already at or above the target goes through the width comparison.
        LinearLayout.LayoutParams rightLp = (LinearLayout.LayoutParams) rightView.getLayoutParams();

        // An unmeasured row (height 0) leaves the cell's parameters unchanged.
        if (rightLp == null || lastMaxHeight <= 0) {
            rightView.setLayoutParams(rightLp);
            return;
        }

        int maxHeight = lastMaxHeight + _1dpPx;

        if (rightLp.height < maxHeight) {
            rightLp.height = maxHeight;
        } else {
            // Both texts fit on one line (text width plus padding within itemWidth): the cell
            // drops to the 35dp minimum. Left text too wide: the cell takes the target height.
            // Only the right text too wide: the left cell copies the right height. Any exception,
            // such as a cast failure, also copies the right height to the left.
            LinearLayout.LayoutParams leftLp = (LinearLayout.LayoutParams) lastLeftView.getLayoutParams();

            try {
                TextView lastLeftTv = (TextView) lastLeftView;
                TextView rightTv = (TextView) rightView;
                int itemWidth = getItemWidth();
                int leftW = (int) lastLeftTv.getPaint().measureText(lastLeftTv.getText().toString());
                int rightW = (int) rightTv.getPaint().measureText(rightTv.getText().toString());
                leftW += lastLeftTv.getPaddingLeft() + lastLeftTv.getPaddingRight();
                rightW += rightTv.getPaddingLeft() + rightTv.getPaddingRight();

                if (leftW <= itemWidth && rightW <= itemWidth) {
                    rightLp.height = getItemMinHeight();
                } else if (leftW >= itemWidth) {
                    rightLp.height = maxHeight;
                } else {//左侧对齐
                    leftLp.height = rightLp.height;
                    lastLeftView.setLayoutParams(leftLp);
                }
            } catch (Exception e) {
                leftLp.height = rightLp.height;
                lastLeftView.setLayoutParams(leftLp);
            }
        }

        rightView.setLayoutParams(rightLp);
    }

    /**
     * Reused cells are reset to WRAP_CONTENT so an earlier sync height does not stick, and they
     * keep their colours. New cells get the first-item colours at index 0 and the first-column
     * colours otherwise. Surplus cells are set to GONE and empty strings show "--". Any exception
     * is logged and the remaining cells are skipped.
     */
    private void fillFirstColumn(List<String> list) {
        try {
            int index = 0;
            int sizeDiff = leftContainer.getChildCount();

            for (String str : list) {
                if (index < sizeDiff) {
                    TextView tw = (TextView) leftContainer.getChildAt(index);
                    tw.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams twLp = (LinearLayout.LayoutParams) tw.getLayoutParams();
                    twLp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    tw.setLayoutParams(twLp);
                    tw.setText(TextUtils.isEmpty(str) ? "--" : str);
                } else {
                    TextView view = createFirstColumnCell(getContext(), str);

                    if (index == 0) {
                        view.setTextColor(firstItemTextColor);
                        view.setBackgroundColor(firstItemBackgroundColor);
                    } else {
                        view.setTextColor(firstColumnTextColor);
                        view.setBackgroundColor(firstColumnBackgroundColor);
                    }

                    leftContainer.addView(view);
                }

                index++;
            }

            sizeDiff = leftContainer.getChildCount();

            if (index < sizeDiff) {
                while (index < sizeDiff) {
                    View view = leftContainer.getChildAt(index);
                    view.setVisibility(View.GONE);
                    index++;
                }
            }
        } catch (Exception e) {
            ZyLogger.e("设置左侧首列内容异常：" + e.toString());
        }
    }

    /**
     * Works like fillFirstColumn, but reused cells go back to MATCH_PARENT, which syncRowHeights
     * treats as unsized (height < 0). New cells added here get the plain cell colours, not the
     * header colours.
     */
    private void fillRow(LinearLayout layout, List<String> data, int orientation) {
        int index = 0;
        int sizeDiff = layout.getChildCount();

        for (String str : data) {
            if (index < sizeDiff) {
                TextView tw = (TextView) layout.getChildAt(index);
                tw.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams twLp = (LinearLayout.LayoutParams) tw.getLayoutParams();
                twLp.height = LinearLayout.LayoutParams.MATCH_PARENT;
                tw.setLayoutParams(twLp);
                tw.setText(TextUtils.isEmpty(str) ? "--" : str);
            } else {
                TextView view = createCell(getContext(), str, orientation);
                layout.addView(view);
            }

            index++;
        }

        sizeDiff = layout.getChildCount();

        if (index < sizeDiff) {
            while (index < sizeDiff) {
                View view = layout.getChildAt(index);
                view.setVisibility(View.GONE);
                index++;
            }
        }
    }

    /**
     * One vertical layout per column: existing layouts are refilled with fillRow, new ones built
     * with createColumn, and surplus ones set to GONE. Exceptions only print a stack trace.
     */
    private void fillRightColumns(List<List<String>> rightList) {
        try {
            rightContainer.setOrientation(LinearLayout.HORIZONTAL);
            built = 1;

            int index = 0;
            int sizeDiff = rightContainer.getChildCount();

            for (List<String> columnData : rightList) {
                if (index < sizeDiff) {
                    LinearLayout layout = (LinearLayout) rightContainer.getChildAt(index);
                    layout.setVisibility(View.VISIBLE);
                    fillRow(layout, columnData, LinearLayout.VERTICAL);
                } else {
                    LinearLayout layout = createColumn(getContext(), columnData, LinearLayout.VERTICAL, index);
                    rightContainer.addView(layout);
                }

                index++;
            }

            sizeDiff = rightContainer.getChildCount();

            if (index < sizeDiff) {
                while (index < sizeDiff) {
                    View view = rightContainer.getChildAt(index);
                    view.setVisibility(View.GONE);
                    index++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left cells are one item wide and WRAP_CONTENT tall, start-aligned, with a 1dp top margin
     * that leaves a gap line showing the page background.
     */
    private TextView createFirstColumnCell(Context context, String str) {
        TextView tv = createTextView(context, str);
        tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getItemWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = StockUiUtils.dpToPx(1);
        tv.setLayoutParams(lp);
        return tv;
    }

    /**
     * VERTICAL, the only orientation used here: one item wide, matching the parent height, with
     * the first string as a header cell in the first-row colours. HORIZONTAL would be one row as
     * wide as all its cells, and every cell gets header colours when index is 0.
     */
    private LinearLayout createColumn(Context context, List<String> subList, int orientation, int index) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        LinearLayout.LayoutParams lp = null;

        if (orientation == LinearLayout.HORIZONTAL) {
            lp = new LinearLayout.LayoutParams(getItemWidth() * subList.size(), LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = StockUiUtils.dpToPx(1);
        } else {
            lp = new LinearLayout.LayoutParams(getItemWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
        }

        layout.setLayoutParams(lp);

        if (orientation == LinearLayout.VERTICAL) {
            // 竖排方式
            int cellIndex = 0;

            for (String str : subList) {
                TextView tv = createCell(context, str, orientation);

                if (cellIndex == 0) {
                    tv.setBackgroundColor(firstRowBackgroundColor);
                    tv.setTextColor(firstRowTextColor);
                }

                layout.addView(tv);
                cellIndex++;
            }
        } else {
            int cellIndex = 0;

            //横排方式,此方式下，index竖向格式，cellIndex为横向格式
            for (String str : subList) {
                TextView tv = createCell(context, str, orientation);

                if (index == 0) {
                    tv.setBackgroundColor(firstRowBackgroundColor);
                    tv.setTextColor(firstRowTextColor);
                }

                layout.addView(tv);
                cellIndex++;
            }
        }

        return layout;
    }

    /**
     * The third argument receives an orientation. 0 (LinearLayout.HORIZONTAL) adds a 1dp left
     * margin as well as the 1dp top margin, while VERTICAL adds only the top margin.
     */
    private TextView createCell(Context context, String str, int leftMargin) {
        TextView tv = createTextView(context, str);
        tv.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getItemWidth(), LinearLayout.LayoutParams.MATCH_PARENT);

        if (leftMargin == 0) {
            lp.topMargin = StockUiUtils.dpToPx(1);
            lp.leftMargin = StockUiUtils.dpToPx(1);
        } else {
            lp.topMargin = StockUiUtils.dpToPx(1);
        }

        tv.setLayoutParams(lp);
        return tv;
    }

    /**
     * Shared styling for all cells: 13sp text, 5dp horizontal and 8dp vertical padding, and a 35dp
     * minimum height. Empty text becomes "--".
     */
    private TextView createTextView(Context context, String str) {
        TextView tv = new TextView(context);
        tv.setText(TextUtils.isEmpty(str) ? "--" : str);
        tv.setTextSize(13);
        tv.setTextColor(cellTextColor);
        tv.setBackgroundColor(cellBackgroundColor);
        tv.setPadding(StockUiUtils.dpToPx(5), StockUiUtils.dpToPx(8), StockUiUtils.dpToPx(5), StockUiUtils.dpToPx(8));
        tv.setMinHeight(getItemMinHeight());
        return tv;
    }

    private int getItemMinHeight() {
        return StockUiUtils.dpToPx(35);
    }

    /**
     * Before the first measure, getMeasuredWidth is 0 and the screen width is used, so cells
     * created then use a third of the screen. For example, 1080 gives 360.
     */
    private int getItemWidth() {
        int width = getMeasuredWidth();
        int screenW = getContext().getResources().getDisplayMetrics().widthPixels;
        width = width == 0 ? screenW : width;
        return width / 3;
    }
}
