/*
 * Keeps a row of underlined tabs and an optional ViewPager on the same index. The constructor
 * gathers the tabs from the subclass, clamps the start index and routes tab selections to
 * selectItem. It selects the start tab on the helper at once, then again through a posted Runnable
 * that also moves the pager. Calling setViewPager right after construction lets that deferred
 * selection reach the pager.
 */
package com.obtato.zytg.dz.app.main.market.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.obtato.zytg.dz.app.main.market.util.UnderlineHelper;
import com.obtato.zytg.dz.app.widget.UnderlineTextView;
import com.obtato.zytg.dz.callback.ItemSelectListener;
import com.obtato.zytg.prod.R;

import java.util.List;

public abstract class TabMenuController {
    Context context;
    private ViewPager viewPager;
    /**
     * 下划线帮助类
     */
    protected UnderlineHelper underlineHelper;
    protected LinearLayout menuLayout;
    protected int itemCount;

    public TabMenuController(View menuLayout, int currentIndex) {
        context = menuLayout.getContext();
        // findTabViews runs inside this constructor, before subclass field initializers, so it
        // must not rely on subclass fields.
        List<UnderlineTextView> tabViews = findTabViews(menuLayout);

        int size = tabViews == null ? 0 : tabViews.size();
        // Example: with 3 tabs, a start index of 5 becomes 0. A null tab list counts as size 0, so
        // any index becomes 0.
        if (currentIndex < 0 || currentIndex >= size) currentIndex = 0;

        final int index_ = currentIndex;
        underlineHelper = new UnderlineHelper(tabViews);
        underlineHelper.setOnItemSelectedListener(new ItemSelectListener<Integer>() {
            @Override
            public void onItemSelected(View view, Integer result, int position) {
                handleSelection(view, result, position);
            }

            public void handleSelection(View view, Integer result, int position) {
                selectItem(position);
            }
        });
        onUnderlineHelperCreated(underlineHelper);
        underlineHelper.setCurrentItem(index_);
        menuLayout.post(new Runnable() {
            @Override
            public void run() {
                selectItem(index_);
            }
        });
        // The menuLayout parameter shadows this field. The field holds the child with id
        // menu_layout_id, not the view that was passed in.
        this.menuLayout = menuLayout.findViewById(R.id.menu_layout_id);
        itemCount = this.underlineHelper.size();
    }

    private void selectItem(int position) {
        if (position >= 0) {
            try {
                setCurrentItem(position);
                if (viewPager != null) viewPager.setCurrentItem(position, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves only the underline; the ViewPager stays where it is.
     */
    public final void setCurrentItem(int position) {
        underlineHelper.setCurrentItem(position);
    }

    public final void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    protected abstract List<UnderlineTextView> findTabViews(View menuLayout);

    protected void onUnderlineHelperCreated(UnderlineHelper helper) {
    }
}
