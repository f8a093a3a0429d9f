/*
 * Runs the same height check on AutoFitViewPager and QueryViewPager. heightOnPage3 gives a pager
 * five pages of different heights and places it wrap_content in a frame. It then steps to page 3
 * with a layout pass after each step and returns the pager's measured height. Page 3 is 430 px
 * high and its neighbour page 4 is taller, so 430 means the pager follows the shown page, not the
 * tallest attached one.
 */
package com.obtato.zytg.dz.app.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obtato.zytg.dz.app.main.trade.widget.QueryViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.obtato.zytg.TestScreens.layout;
import static org.junit.Assert.assertEquals;

/** The pagers whose height follows their page: swiped past the first pages, only the neighbours stay attached. */
@RunWith(RobolectricTestRunner.class)
public class AutoFitViewPagerTest {

    @Test
    public void autoFitPagerTakesShownPageHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 400 + 10 * 3 = 430, the height of page 3.
        assertEquals(430, heightOnPage3(activity, new AutoFitViewPager(activity)));
    }

    @Test
    public void queryPagerTakesShownPageHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(430, heightOnPage3(activity, new QueryViewPager(activity)));
    }

    /** Five pages 400, 410 ... 440 px high in a wrap_content pager, swiped to page 3: the pager's height. */
    private static int heightOnPage3(Activity activity, ViewPager pager) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Pages are returned as their own keys, so identity is enough to match a view to
                // its object.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(activity);
                // Each page's only child is fixed at 400 + 10 * position px, so a given height
                // points to a single page.
                page.addView(new View(activity), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400 + 10 * position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the view on destroy lets pages beyond the pager's offscreen limit leave
                // the hierarchy as it moves on.
                container.removeView((View) object);
            }
        });
        FrameLayout parent = new FrameLayout(activity);
        // With wrap_content height, the pager's height comes from its own measuring, not from the
        // parent.
        parent.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(parent);
        View root = activity.getWindow().getDecorView();
        layout(root);
        // Stepping one page at a time, without smooth scroll and with a layout each time, lets the
        // pager drop the pages behind it as a swipe would.
        for (int i = 1; i <= 3; i++) {
            pager.setCurrentItem(i, false);
            layout(root);
        }
        return pager.getHeight();
    }
}
