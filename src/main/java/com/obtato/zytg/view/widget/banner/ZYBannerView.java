/*
 * Shows items as pages in a ViewPager, with a row of dots along the bottom. setPages stops the
 * timer and clears the old pages. It then asks the factory for one holder per page, binds it, and
 * wires the page click and the subclass hook. Last it rebuilds the dots and the adapter. With
 * looping on and more than one page, the adapter reports a large count and starts in its middle,
 * and each pager position is mapped back to a page by remainder. start and pause drive a
 * main-thread timer that moves one page ahead every delayedTime milliseconds.
 */
package com.obtato.zytg.view.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A paging banner: pages made by holders from a factory, optional endless looping and timed
 * turning, dots for the current page, and a click callback with the item's position.
 */
public class ZYBannerView extends FrameLayout {

    public interface BannerPageClickListener {
        <T> void onBannerClick(View view, int position, List<T> list);
    }

    /**
     * Laps of the page list on each side of the start in looping mode; with 3 pages the pager
     * starts at 1500 of 3000.
     */
    private static final int LOOP_BASE = 500;

    protected final BannerViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Bound to the main looper, so the turner changes pages on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected final List<Object> items = new ArrayList<>();
    /**
     * One view per page in page order; holds four views when there are two items.
     */
    protected final List<View> pageViews = new ArrayList<>();
    private BannerPageClickListener clickListener;
    private boolean canLoop = true;
    private boolean running;
    private int delayedTime = 3000;

    /**
     * Posts itself again after each turn, so one start keeps pages moving until pause clears
     * running and removes it. It stops by itself when there is at most one page.
     */
    private final Runnable turner = new Runnable() {
        @Override
        public void run() {
            if (running && getRealCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, delayedTime);
            }
        }
    };

    public ZYBannerView(Context context) {
        this(context, null);
    }

    public ZYBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZYBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(4);
        addView(indicator, lp);
        // The pager position is reduced to a page index here, and updateIndicator reduces it again
        // to the dot count.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(toRealPosition(position));
            }
        });
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.clickListener = listener;
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setCanLoop(boolean canLoop) {
        // Only a real change rebuilds the adapter, which also jumps back to the first page.
        if (this.canLoop != canLoop) {
            this.canLoop = canLoop;
            refresh();
        }
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Makes one page per item with the factory's holders; two items get two pages each, so the
     * looping pager's neighbours on either side of a page are different views.
     */
    @SuppressWarnings("unchecked")
    public <T> void setPages(List<T> list, BannerViewFactory factory) {
        // Stops the timer so it cannot turn pages while the lists are rebuilt; a caller must call
        // start again afterwards.
        pause();
        items.clear();
        pageViews.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Example: items A and B give four pages A, B, A, B with positions 0, 1, 0, 1; three items
        // give three pages; an empty or null list gives none.
        for (int i = 0; i < items.size() * (items.size() == 2 ? 2 : 1); i++) {
            // The item index handed to the holder and the listeners, not the page index.
            final int position = i % items.size();
            // A fresh holder for each page, since each page needs its own view.
            BannerHolder<Object> holder = (BannerHolder<Object>) factory.create();
            View page = holder.createView(getContext());
            holder.bindData(getContext(), position, items.get(position));
            holder.bindView(getContext(), position, items.get(position));
            page.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onBannerClick(v, position, items);
                }
            });
            onPageCreated(page, position);
            pageViews.add(page);
        }
        buildIndicator();
        refresh();
    }

    /** For subclasses that wire more of a page. */
    protected void onPageCreated(View page, int position) {
    }

    public void start() {
        // Removing first keeps repeated start calls from queuing two timers, which would turn
        // twice per period.
        handler.removeCallbacks(turner);
        running = true;
        // running is set even when nothing is posted; a non-looping banner never turns by itself.
        if (canLoop && getRealCount() > 1) {
            handler.postDelayed(turner, delayedTime);
        }
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(turner);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    protected int getRealCount() {
        return pageViews.size();
    }

    /**
     * Maps a pager position to a page index, e.g. position 2001 with 4 pages gives 1; zero pages
     * give 0 instead of dividing by zero.
     */
    private int toRealPosition(int position) {
        int count = getRealCount();
        return count == 0 ? 0 : position % count;
    }

    private void refresh() {
        // A new adapter makes the pager drop every page it had instantiated.
        viewPager.setAdapter(new BannerAdapter());
        // Starting in the middle leaves LOOP_BASE laps of swiping room in each direction; the
        // start maps to page 0.
        int start = canLoop && getRealCount() > 1 ? getRealCount() * LOOP_BASE : 0;
        viewPager.setCurrentItem(start, false);
        // Sets the dots directly, because the start position always maps to page 0.
        updateIndicator(0);
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        // One dot per item, not per page, so two items show two dots even with four pages.
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
    }

    private void updateIndicator(int current) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // A new oval per dot on each call. The selected dot is found after reducing current by
            // the dot count, so page 3 of four lights dot 1 when there are two items. With no dots
            // the loop body never runs, so the modulo cannot divide by zero.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current % indicator.getChildCount() ? Color.parseColor("#E03C3C") : Color.parseColor("#CCCCCC"));
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so the handler stops turning a detached view.
        pause();
        super.onDetachedFromWindow();
    }

    /**
     * Hands out the prebuilt page views instead of making new ones, so one view can be asked for
     * at more than one position over time.
     */
    private class BannerAdapter extends PagerAdapter {
        /** The position each page view shows now: a view taken on by another position stays for it. */
        private final Map<View, Integer> shownAt = new HashMap<>();

        @Override
        public int getCount() {
            int count = getRealCount();
            // Twice LOOP_BASE laps, so that starting at the middle leaves equal room both ways.
            return canLoop && count > 1 ? count * LOOP_BASE * 2 : items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A view may have only one parent, so the page is detached from wherever it is, then
            // this position is recorded as its current one.
            View page = pageViews.get(toRealPosition(position));
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            shownAt.put(page, position);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // If the pager instantiates a view at a new position before destroying its old one,
            // shownAt already holds the new position and the view is left showing; a view moved to
            // another parent is also left alone.
            if (((View) object).getParent() == container && Integer.valueOf(position).equals(shownAt.get(object))) {
                container.removeView((View) object);
            }
        }
    }
}
