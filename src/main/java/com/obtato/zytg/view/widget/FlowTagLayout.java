/*
 * setAdapter registers a DataSetObserver, so every notifyDataSetChanged rebuilds all child views
 * through reloadData, which also refills the checked list in step with the children. Taps go to
 * onTagTapped, which only reports a click in none mode and otherwise flips the tag's entry and
 * reports every selected position. onMeasure and onLayout share one wrap rule: a child starts a
 * new line when it would pass the inner width and the current line is not empty. Presets are
 * applied only during reloadData, so the check mode is set before the adapter.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.obtato.zytg.view.widget.flowtag.OnTagClickListener;
import com.obtato.zytg.view.widget.flowtag.OnTagSelectListener;
import com.obtato.zytg.view.widget.flowtag.TagPositionFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags from an adapter, laid out in wrapping lines. In single or multiple checked mode a tap
 * selects a tag (its view is set selected) and the listener gets the selected positions.
 */
public class FlowTagLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    /**
     * The observer moves with the adapter, so a replaced adapter no longer triggers reloads of
     * this layout.
     */
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };
    private int tagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * Holds one entry per child, indexed like getChildAt. reloadData clears and refills both
     * together, and onTagTapped relies on that when it indexes by position.
     */
    private final List<Boolean> checked = new ArrayList<>();
    private OnTagClickListener onTagClickListener;
    private OnTagSelectListener onTagSelectListener;

    public FlowTagLayout(Context context) {
        this(context, null);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTagCheckedMode(int mode) {
        this.tagCheckMode = mode;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reloadData();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.onTagSelectListener = listener;
    }

    private void reloadData() {
        removeAllViews();
        checked.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // convertView is always null, so every reload builds fresh tag views.
            final View view = adapter.getView(i, null, this);
            // A tag starts selected only in a checked mode and only when the adapter implements
            // TagPositionFilter and accept(i) returns true.
            boolean preset = tagCheckMode != FLOW_TAG_CHECKED_NONE && adapter instanceof TagPositionFilter
                    && ((TagPositionFilter) adapter).accept(i);
            checked.add(preset);
            view.setSelected(preset);
            addView(view, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            view.setOnClickListener(v -> onTagTapped(v, position));
        }
    }

    private void onTagTapped(View view, int position) {
        if (tagCheckMode == FLOW_TAG_CHECKED_NONE) {
            if (onTagClickListener != null) {
                onTagClickListener.onItemClick(this, view, position);
            }
            return;
        }
        // In single mode, checking a tag first unchecks all others; for example, with tag 0
        // checked, tapping tag 2 gives [2], and tapping 2 again gives []. In multi mode, with tag
        // 0 checked, tapping tag 2 gives [0, 2].
        boolean nowChecked = !checked.get(position);
        if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE && nowChecked) {
            for (int i = 0; i < checked.size(); i++) {
                checked.set(i, false);
                getChildAt(i).setSelected(false);
            }
        }
        checked.set(position, nowChecked);
        view.setSelected(nowChecked);
        if (onTagSelectListener != null) {
            // The listener gets a new list of checked positions in ascending order, which is empty
            // after the last checked tag is unchecked.
            List<Integer> selected = new ArrayList<>();
            for (int i = 0; i < checked.size(); i++) {
                if (checked.get(i)) {
                    selected.add(i);
                }
            }
            onTagSelectListener.onItemSelect(this, selected);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width allows no wrapping, so every child stays on one line.
        int maxLineWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured against the full specs with no used space, as if it stood
            // alone.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test puts a child wider than the line on a line of its own, with
            // no empty line before it. For example, with a limit of 300 and widths 120, 120, 120,
            // the third child wraps because 240 + 120 > 300.
            if (lineWidth + w > maxLineWidth && lineWidth > 0) {
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
            widest = Math.max(widest, lineWidth);
        }
        // The last line never triggers a wrap, so its height is added after the loop.
        height += lineHeight;
        // An EXACTLY width is taken as given; otherwise the widest line plus padding is used,
        // capped by resolveSize under AT_MOST.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right limit in this view's own coordinates, minus right padding, because children
        // are placed relative to this view.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Since x equals the left padding plus the line's width, this matches the onMeasure
            // test whenever the final width equals the measured one, so lines break at the same
            // children.
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // The margins shift the child inside its slot, and x then moves past the full slot,
            // margins included.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
