/*
 * Arranges text chips in rows that wrap when the next chip would exceed the available width.
 * setData turns each string into a styled TextView child; onMeasure measures every child at its
 * natural size, groups them into FlowRow objects stored in rows and sums the row heights. onLayout
 * then places children from that same rows list, so it relies on the preceding measure pass. A tap
 * on a chip reports its text through ItemClickListener.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

/*
*自定义流式布局
* */
public class FlowLayout extends ViewGroup {
    private Context context;
    //横向间隔 像素 px
    private int horizontalSpacing = 10;
    // 纵向间隔  像素 px
    private int verticalSpacing = 10;
    //左右边距
    private int itemPaddingH = 9;
    //上下边距
    private int itemPaddingV = 4;

    // 保存所有的行信息
    private ArrayList<FlowRow> rows = new ArrayList<>();

    /**
     * Stored by setData and checked again on every click.
     */
    private ItemClickListener listener;

    public FlowLayout(Context context) {
        super(context);
        initDimensions();
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimensions();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Each call removes all existing chips first; a null list leaves the layout empty. The
     * position is stored as the tag only when a listener is given, and onClickListener uses it to
     * find the chip again.
     */
    public void setData(List<String> list, ItemClickListener listener) {
        this.listener = listener;
        removeAllViews();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                TextView view = new TextView(AppContext.getContext());
                view.setGravity(Gravity.CENTER);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                view.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.main_icon_pressed));
                view.setPadding(itemPaddingH, itemPaddingV, itemPaddingH, itemPaddingV);
                view.setBackground(ContextCompat.getDrawable(AppContext.getContext(), R.drawable.condition_bg));
                view.setText(list.get(i));
                addView(view);
                //添加item监听
                if (listener != null) {
                    view.setTag(i);
                    view.setOnClickListener(onClickListener);
                }
            }
        }
    }

    /**
     * Looks the chip up by its tag as a child index, which matches because setData adds children
     * in list order; the click is passed to SensorsDataAutoTrackHelper whether or not a listener
     * is set.
     */
    View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                int tag = (int) v.getTag();
                TextView childAt = (TextView) getChildAt(tag);
                listener.onItemClick(childAt.getText().toString());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public interface ItemClickListener {
        void onItemClick(String content);
    }


    /**
     * The field defaults are dp values converted here once per constructor, whereas the setters
     * store their argument as-is, and onMeasure and onLayout use it directly as pixels.
     */
    private void initDimensions() {
        horizontalSpacing = DipPxConversion.dip2px(AppContext.getContext(), horizontalSpacing);
        verticalSpacing = DipPxConversion.dip2px(AppContext.getContext(), verticalSpacing);
        itemPaddingH = DipPxConversion.dip2px(AppContext.getContext(), itemPaddingH);
        itemPaddingV = DipPxConversion.dip2px(AppContext.getContext(), itemPaddingV);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Its measured size is replaced by the setMeasuredDimension call at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        rows.clear();
        FlowRow row = null;

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);      //获取父控件给的宽度
        // Width available for chips; if the parent passes size 0, every chip after the first in a
        // row wraps onto a new row.
        int lineWidth = widthSize - getPaddingLeft() - getPaddingRight();

        // 1.获取子view的宽度和高度
        // 根据子view，摆放到不同的行
        // 记录每个行的所有信息：宽度，高度，曾经摆放过的子view
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);

            // Unconstrained specs let each chip take its natural width; a chip wider than the line
            // is not shrunk but sits alone on its own row.
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED); // 宽度父布局不能干预子View
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED); //高度父布局不能干预子View
            childView.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            if (row == null) {
                row = new FlowRow();
            }
            // 可以添加进去
            // 添加之后发现，行宽度超载
            if (row.getChildren().size() == 0) {
                row.addChild(childView);
            } else if (row.getLineWidth() + horizontalSpacing + childView.getMeasuredWidth() > lineWidth) {
                // 添加
                rows.add(row);
                // 新创建一个行
                row = new FlowRow();
                row.addChild(childView);
            } else {
                row.addChild(childView);
            }
            // The last row is only stored after the final child; with no children rows stays empty
            // and the height is just the padding.
            if (i == getChildCount() - 1) {
                rows.add(row);
            }
        }
        // 2.所有摆放完成后，计算总的宽、高
        // 父控件建议宽度/高度
        int width = widthSize;

        // 父控件期望的高度
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < rows.size(); i++) {
            FlowRow everyRow = rows.get(i);

            // 累加摆放的高度
            height += everyRow.getLineHeight();
        }
        // Spacing goes between rows only: three rows of 40 with spacing 10 give 120 + 20 plus
        // padding.
        height += (Math.max(rows.size() - 1, 0) * verticalSpacing);
        // Width is always the parent's full size, regardless of how wide the rows are.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int topHeight = getPaddingTop();
        int leftWidth = getPaddingLeft();
        for (int i = 0; i < rows.size(); i++) {
            FlowRow row = rows.get(i);
            if (i > 0) {
                // Each row's top is the previous row's top plus its height plus the vertical
                // spacing.
                topHeight += rows.get(i - 1).getLineHeight() + verticalSpacing;
            }
            ArrayList<View> children = row.getChildren();

            int lineWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int remainingSpace = lineWidth - row.getLineWidth();

            for (int j = 0; j < children.size(); j++) {
                View child = children.get(j);

                int size = child.getMeasuredWidth();

                // Re-measures each chip at its already measured width so the laid-out width stays
                // the same.
                int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY); // 宽度固定为已测量的宽度
                int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED); //高度父布局不能干预子View
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                if (j == 0) {
                    child.layout(leftWidth, topHeight, leftWidth + child.getMeasuredWidth(),
                            topHeight + child.getMeasuredHeight());
                } else {
                    // Later chips follow the previous one's right edge plus spacing and copy its
                    // top and bottom, so every chip in a row gets the first chip's vertical
                    // bounds.
                    View leftView = children.get(j - 1);
                    int left = leftView.getRight() + horizontalSpacing;
                    int top = leftView.getTop();
                    int right = left + child.getMeasuredWidth();
                    int bottom = leftView.getBottom();
                    child.layout(left, top, right, bottom);
                }
            }
        }
    }

    /**
     * Collects one row's children while keeping its total width (child widths plus spacings) and
     * its height (the tallest child).
     */
    class FlowRow {

        // 行宽度
        private int lineWidth;
        // 行高度
        private int lineHeight;
        // 保存当前行已经摆放过的子View
        private ArrayList<View> children = new ArrayList<View>();

        public FlowRow() {

        }

        /**
         * A child already in the row is ignored. The width formula matches the wrap test in
         * onMeasure, so a row never exceeds lineWidth unless it holds a single chip.
         */
        public void addChild(View childView) {
            // 防止重新添加同一个子View
            if (!children.contains(childView)) {
                if (children.size() == 0) {
                    lineWidth = childView.getMeasuredWidth();
                } else {
                    lineWidth += (horizontalSpacing + childView.getMeasuredWidth());
                }

                lineHeight = Math.max(childView.getMeasuredHeight(), lineHeight);
                children.add(childView);
            }
        }

        public ArrayList<View> getChildren() {
            return children;
        }

        public int getLineWidth() {
            return lineWidth;
        }

        public int getLineHeight() {
            return lineHeight;
        }
    }
}
