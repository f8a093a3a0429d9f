/*
 * Places child views in rows from left to right, starting a new row when the next child does not
 * fit the width minus padding. onMeasure decides the rows, hides each tag past the line limit and
 * records the total line count. onLayout then places the visible children with the same wrapping
 * and tells the line-count listener whenever the count is new. setChildren replaces all tags; only
 * tags added through it are brought back by the measure pass after being hidden.
 */
package com.obtato.zytg.view.widget.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the given tag views out left to right, wrapping into lines, up to a number of lines.
 * It reports taps on a tag and how many lines all tags need.
 */
public class ZFlowLayout extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(View view, int position);
    }

    public interface OnLineCountListener {
        void onLineCount(int lineCount);
    }

    /**
     * The tags from setChildren; onMeasure uses it to tell a tag it hid itself from another child
     * that is meant to stay gone.
     */
    private final List<View> tags = new ArrayList<>();
    private OnTagClickListener onTagClickListener;
    private OnLineCountListener onLineCountListener;
    /**
     * No limit until setShowLine gets a positive value.
     */
    private int showLine = Integer.MAX_VALUE;
    private int lineCount;
    /**
     * -1, so the first layout always reports; reset in setChildren so a new set of tags reports
     * again even with the same count.
     */
    private int reportedLineCount = -1;

    public ZFlowLayout(Context context) {
        this(context, null);
    }

    public ZFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChildren(List<View> children) {
        removeAllViews();
        tags.clear();
        reportedLineCount = -1;
        if (children == null) {
            return;
        }
        for (int i = 0; i < children.size(); i++) {
            final View child = children.get(i);
            final int position = i;
            // A tag still inside another parent is taken out first, since a view has only one
            // parent.
            if (child.getParent() instanceof ViewGroup) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            child.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position);
                }
            });
            tags.add(child);
            addView(child);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setOnLineCountCallBack(OnLineCountListener listener) {
        this.onLineCountListener = listener;
    }

    /** At most this many lines are shown. */
    public void setShowLine(int showLine) {
        // Zero or less means no limit.
        this.showLine = showLine <= 0 ? Integer.MAX_VALUE : showLine;
        requestLayout();
    }

    /** Lays out again at the line limit, hiding the tags beyond it. */
    public void collapse() {
        requestLayout();
    }

    public int getLineCount() {
        return lineCount;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width never wraps, so every tag lands on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int shownHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Tags are measured even if the last pass hid them; other gone children are skipped.
            if (child.getVisibility() == GONE && !tags.contains(child)) {
                continue;
            }
            child.setVisibility(VISIBLE);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lines == 0 || lineWidth + w > maxLineWidth) {
                if (lines > 0 && lines <= showLine) {
                    shownHeight += lineHeight;
                }
                lines++;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += w;
                lineHeight = Math.max(lineHeight, h);
            }
            // Tags on lines past the limit are hidden so onLayout skips them, but their lines
            // still count in lineCount.
            if (lines > showLine) {
                child.setVisibility(GONE);
            }
            widest = Math.max(widest, lineWidth);
        }
        // Closes the last line, which no later child did.
        if (lines > 0 && lines <= showLine) {
            shownHeight += lineHeight;
        }
        // Counts all lines, hidden ones included, so it can be compared with the limit.
        lineCount = lines;
        // An exact width is kept; otherwise the widest line plus padding, capped by an AT_MOST
        // size.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(widest + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        // Only shown lines give height, so hidden lines take no space.
        int height = resolveSize(shownHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrapping as onMeasure, except that a child already at the line start stays
            // there however wide it is.
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Reported from layout, after the count is final, and only when it differs from the last
        // one reported.
        if (onLineCountListener != null && lineCount != reportedLineCount) {
            reportedLineCount = lineCount;
            onLineCountListener.onLineCount(lineCount);
        }
    }
}
