/*
 * Closes sibling rows while the user drags one, then snaps on release to fully open or fully
 * closed by smooth scrolling to the delete button's width or to 0. The open flag and the scroll
 * offset let closeMenu skip rows already at rest.
 */
package com.obtato.zytg.dz.app.main.trade.fa2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.obtato.zytg.prod.R;

/**
 * A list row that slides left to show its delete button (R.id.delete_id); a swipe past half the
 * button's width opens it, anything less closes it again.
 */
public class LeftSlideView extends HorizontalScrollView {

    public interface OnSlidingButtonListener {
        void onMenuIsOpen(View view);

        void closeOtherMenus(LeftSlideView view);
    }

    private OnSlidingButtonListener listener;
    /**
     * Set by openMenu and cleared only when closeMenu scrolls back.
     */
    private boolean open;

    public LeftSlideView(Context context) {
        this(context, null);
    }

    public LeftSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setOnSlidingButtonListener(OnSlidingButtonListener listener) {
        this.listener = listener;
    }

    private int menuWidth() {
        View delete = findViewById(R.id.delete_id);
        // Without a delete view the width is 0, so any release takes the open branch.
        return delete == null ? 0 : delete.getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (listener != null) listener.closeOtherMenus(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getScrollX() >= menuWidth() / 2) {
                    openMenu();
                } else {
                    closeMenu();
                }
                // Consuming up and cancel keeps the scroll view's own fling from moving the row
                // after the snap. With a 120-pixel button, 60 opens and 59 closes.
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void openMenu() {
        smoothScrollTo(menuWidth(), 0);
        open = true;
        if (listener != null) listener.onMenuIsOpen(this);
    }

    public void closeMenu() {
        // Skipped when the row is already closed and at offset 0, so repeated close calls do not
        // restart a scroll.
        if (open || getScrollX() != 0) {
            smoothScrollTo(0, 0);
            open = false;
        }
    }
}
