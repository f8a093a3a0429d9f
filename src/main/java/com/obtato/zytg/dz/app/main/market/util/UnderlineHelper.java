/*
 * Manages a row of UnderlineTextView tabs in which the selected tab shows its underline and the
 * selected text color. The other tabs use the normal color. Each tab's click only notifies a
 * listener; the caller must call setCurrentItem to change the selection. The underline flag is the
 * single record of which tab is current: getCurrentTitle and invalidate both read it back from the
 * views.
 */
package com.obtato.zytg.dz.app.main.market.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.widget.UnderlineTextView;
import com.obtato.zytg.dz.callback.ItemSelectListener;
import com.obtato.zytg.prod.R;

import java.util.List;

public class UnderlineHelper {

    /**
     * Null when the constructor got a null or empty list.
     */
    private UnderlineTextView[] mTabs;

    private int textColorSelected = 0;
    private int textColorNormal = 0;

    private ItemSelectListener<Integer> onItemSelectedListener;

    /**
     * A null or empty list goes to init as null, so later calls on this helper do nothing and
     * size() returns 0.
     */
    public UnderlineHelper(List<UnderlineTextView> list) {
        if (list != null && list.size() > 0) {
            init(list.toArray(new UnderlineTextView[list.size()]));
        } else {
            init(null);
        }
    }

    public UnderlineHelper(UnderlineTextView[] lines) {
        init(lines);
    }

    /**
     * Colors come from theme attributes resolved with the first tab's context. With no usable
     * first tab, fixed colors are used. Click listeners are attached here, so only the tabs
     * present at construction are wired.
     */
    private void init(UnderlineTextView[] lines) {
        mTabs = lines;
        if (mTabs != null && mTabs.length > 0 && mTabs[0] != null) {
            Context context = mTabs[0].getContext();
            textColorSelected = StockUiUtils.resolveColorAttr(context, R.attr.underline_default_checked);
            textColorNormal = StockUiUtils.resolveColorAttr(context, R.attr.underline_default_normal);
        } else {
            textColorSelected = Color.parseColor("#3264FF");
            textColorNormal = Color.parseColor("#A3A3A3");
        }
        setOnClickListener();
    }


    /**
     * An out-of-range position is ignored and leaves the current selection as it is. A valid
     * position updates every tab, so exactly that one shows the underline.
     */
    public void setCurrentItem(int position) {
        if (mTabs != null && position >= 0 && position < mTabs.length) {
            for (int i = 0; i < mTabs.length; i++) {
                mTabs[i].setUnderlineVisible(position == i);
                mTabs[i].setTextColor(position == i ? textColorSelected : textColorNormal);
            }
        }
    }


    public void setOnItemSelectedListener(ItemSelectListener<Integer> onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * The listener field is read at click time, so setOnItemSelectedListener may be called after
     * construction. The position is passed twice, as both ItemSelectListener index arguments. The
     * click is also passed to SensorsDataAutoTrackHelper for click tracking.
     */
    private void setOnClickListener() {
        if (mTabs != null) {
            for (int i = 0, size = mTabs.length; i < size; i++) {
                UnderlineTextView tab = mTabs[i];
                final int position = i;
                mTabs[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemSelectedListener != null) {
                            onItemSelectedListener.onItemSelected(tab, position, position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }


    /**
     * 获取当前选中的标签
     */
    public final String getCurrentTitle() {
        // Returns the text of the first tab whose underline is visible. It returns null when none
        // is selected or there are no tabs.
        if (mTabs != null) {
            for (UnderlineTextView tab : mTabs) {
                if (tab.isUnderlineVisible()) {
                    CharSequence text = tab.getText();
                    return text.toString();
                }
            }
        }
        return null;
    }

    /**
     * 重新设置标签
     */
    public void setTitles(String[] titles) {
        // Titles are applied in order and tabs without a title are hidden. For example, five tabs
        // and three titles set and show tabs 0 to 2 and hide tabs 3 and 4. Extra titles beyond the
        // tab count are ignored. An empty array changes nothing, because of the titleLength check.
        if (titles != null && mTabs != null) {
            int tabLength = mTabs.length;
            int titleLength = titles.length;
            int minLength = Math.min(titleLength, tabLength);
            int maxLength = Math.max(titleLength, tabLength);

            for (int i = 0; i < minLength; i++) {
                mTabs[i].setText(titles[i]);
                mTabs[i].setVisibility(View.VISIBLE);
            }

            if (titleLength > 0) {
                for (int i = minLength; i < maxLength; i++) {
                    if (i < tabLength) {
                        mTabs[i].setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Each color setter recolors the tabs at once through invalidate.
     */
    public void setTextColorSelected(int textColorSelected) {
        this.textColorSelected = textColorSelected;
        invalidate();
    }

    public void setTextColorNormal(int textColorNormal) {
        this.textColorNormal = textColorNormal;
        invalidate();
    }

    public void setTextColor(int textColorSelected, int textColorNormal) {
        this.textColorSelected = textColorSelected;
        this.textColorNormal = textColorNormal;
        invalidate();
    }

    /**
     * Recolors each tab from its current underline state without changing the selection.
     */
    private void invalidate() {
        if (mTabs != null) {
            for (UnderlineTextView view : mTabs) {
                view.setTextColor(view.isUnderlineVisible() ? textColorSelected : textColorNormal);
            }
        }
    }

    public int size() {
        return mTabs != null ? mTabs.length : 0;
    }

}
