/*
 * Base for stock quote list fragments whose column titles come from a string array resource that
 * the subclass names. createTitles parses each entry into display text plus the indexes and
 * sortTypes arrays, and getTitleIndex and needTitleSort then read those arrays by column position.
 * It also records whether a left-right scroll is under way between startLeftRightScroll and
 * stopLeftRightScroll, and fixes the row height at 60 dp.
 */
package com.obtato.zytg.dz.app.main.market.fragment;

import android.view.View;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.widget.quote.SortHeaderView;
import com.obtato.zytg.dz.app.widget.quote.StockQuoteFragment;
import com.obtato.zytg.dz.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBaseStockQuoteFragment<G> extends StockQuoteFragment<G> implements StockQuoteFragment.OnRequestListener,
        SortHeaderView.SortListener {
    /**
     * One entry per title, filled by parseTitles. -1 marks a title without a bracket setting.
     */
    protected int[] indexes;
    protected int[] sortTypes;
    private boolean isLeftRightScrolling = false;

    @Override
    protected List<String> createTitles() {
        return parseTitles();
    }

    @Override
    protected int getTitleIndex(String title, int position) {
        // A -1 entry is returned as it is. The superclass is asked only when position is outside
        // the array or the titles have not been parsed yet.
        if (indexes != null && position < indexes.length && position >= 0) {
            return indexes[position];
        } else {
            return super.getTitleIndex(title, position);
        }
    }

    @Override
    protected int needTitleSort(String title, int position) {
        if (sortTypes != null && position < sortTypes.length && position >= 0) {
            return sortTypes[position];
        } else {
            return super.needTitleSort(title, position);
        }
    }

    private List<String> parseTitles() {
        int titleStringArray = getTitleStringArrayId();
        // getActivity is used here, so the fragment must be attached.
        String[] rawTitles = getActivity().getResources().getStringArray(titleStringArray);
        int length = rawTitles.length;
        List<String> titles = new ArrayList<>(length);
        indexes = new int[length];
        sortTypes = new int[length];
        int startIndex;
        int endIndex;
        int splitIndex;
        for (int i = 0; i < length; i++) {
            String str = rawTitles[i];
            startIndex = str.indexOf('[');
            endIndex = str.indexOf(']');
            splitIndex = str.indexOf(',');
            // The first '[', ']' and ',' are used, and the comma must lie between the brackets:
            // "[3,1]Price" gives the title "Price", index 3 and sort type 1. Any text before '['
            // is dropped.
            if (startIndex != -1 && endIndex != -1 && splitIndex != -1
                    && splitIndex > startIndex && splitIndex < endIndex) {//存在配置项
                try {
                    String indexStr = str.substring(startIndex + 1, splitIndex);
                    String typeStr = str.substring(splitIndex + 1, endIndex);
                    String title = str.substring(endIndex + 1);
                    titles.add(title);
                    indexes[i] = NumberUtils.toInt(indexStr.trim());
                    sortTypes[i] = NumberUtils.toInt(typeStr.trim());
                } catch (Exception e) {
                    titles.add(str);
                    indexes[i] = -1;
                    sortTypes[i] = -1;
                }
            } else {
                titles.add(str);
                indexes[i] = -1;
                sortTypes[i] = -1;
            }
        }
        return titles;
    }

    protected abstract int getTitleStringArrayId();

    @Override
    protected void afterCreatingTitleCell(SortHeaderView textView, int size, int index) {
        textView.setSkipNoneState(false);
    }

    @Override
    public int getItemHeight() {
        // 60 dp converted to pixels.
        return StockUiUtils.dpToPx(60);
    }

    @Override
    public void startLeftRightScroll(int offsetType) {
        super.startLeftRightScroll(offsetType);
        isLeftRightScrolling = true;
    }

    @Override
    public void stopLeftRightScroll(int offsetType) {
        super.stopLeftRightScroll(offsetType);
        isLeftRightScrolling = false;
    }

    public final boolean isLeftRightScrolling() {
        return isLeftRightScrolling;
    }

    @Override
    public void handleConvertItemView(View convertView, int position, G t, String title, boolean isLeftColumn) {

    }

}
