/*
 * Shows a head row above a list and shifts their column strips sideways as one, while vertical
 * scrolling stays with the list. setHeaderListData builds both children from the subclass hooks.
 * onInterceptTouchEvent takes over a gesture once it turns mostly horizontal; onTouchEvent then
 * feeds each move to scrollColumns, which gives moveLayout and every view in itemViews one clamped
 * offset.
 */
package com.obtato.zytg.dz.app.main.trade.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * A table: a head row above a list. The head's moveLayout and every row's move_layout (itemViews)
 * scroll sideways together; vertical scrolling is the list's own.
 */
public abstract class BaseHVScrollView extends LinearLayout {

    public interface ItemClickListener extends AdapterView.OnItemClickListener {
    }

    protected View headView;
    protected LinearLayout moveLayout;
    public View contentView;
    protected ArrayList<View> itemViews = new ArrayList<>();
    protected ItemClickListener itemClickListener;
    protected AdapterView.OnItemLongClickListener itemLongClickListener;
    private ViewPager viewPager;
    private final int touchSlop;
    /**
     * These hold the touch-down point and the last handled x, which is advanced on each move so
     * each scroll step is the distance since the previous event.
     */
    private float downX, downY, lastX;
    private boolean dragging;

    public BaseHVScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseHVScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected abstract View createHeadView();

    protected abstract View createListView();

    /** Builds the table around the given head row. */
    public void setHeaderListData(View headView) {
        // The head view is stored before createHeadView runs, so the hook can read it; clearing
        // the children first lets a repeat call rebuild instead of stacking.
        this.headView = headView;
        removeAllViews();
        addView(createHeadView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView = createListView();
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The pager around this table; it is kept from taking the sideways drags. */
    public void setViewPage(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setOnItemClick(ItemClickListener listener) {
        itemClickListener = listener;
        // Before setHeaderListData, contentView is null and only the field is set.
        ListView list = findList(contentView);
        if (list != null) {
            list.setOnItemClickListener(listener);
        }
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        // Follows first children only.
        if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) return findList(((ViewGroup) v).getChildAt(0));
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // With a slop of 8, 20 px across and 5 down counts as a drag; 20 across and 30
                // down stays with the list.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    if (viewPager != null) viewPager.requestDisallowInterceptTouchEvent(true);
                    // Keeps both the pager and the parent from stealing the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Returning true sends later events to onTouchEvent and a cancel to the
                    // children.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE && dragging) {
            // On the first handled move lastX is still the down point, so that step includes the
            // slop; moving left gives a positive dx.
            scrollColumns((int) (lastX - ev.getX()));
            lastX = ev.getX();
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return dragging || super.onTouchEvent(ev);
    }

    /** Moves the head's columns and every row's columns by dx, kept within the hidden width. */
    private void scrollColumns(int dx) {
        if (moveLayout == null) return;
        int max = 0;
        for (int i = 0; i < moveLayout.getChildCount(); i++) {
            max += moveLayout.getChildAt(i).getWidth();
        }
        // Children of 100, 150 and 200 in a 300 px strip give a limit of 150; offset 140 plus dx
        // 30 clamps to 150.
        max = Math.max(0, max - moveLayout.getWidth());
        int x = Math.max(0, Math.min(max, moveLayout.getScrollX() + dx));
        moveLayout.scrollTo(x, 0);
        for (View v : itemViews) {
            v.scrollTo(x, 0);
        }
    }
}
