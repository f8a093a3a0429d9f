/*
 * Quote-list base that reads its column titles from the string array named by
 * getTitleStringArrayId and strips an optional bracketed prefix from each. createTitles fills
 * indexes and sortTypes per title position, and getTitleIndex and needTitleSort return those
 * values. They fall back to the parent when the entry is -1, the arrays are unset or the position
 * is out of range. It also records whether a sideways scroll is running.
 */
package com.obtato.zytg.dz.config;

import android.view.View;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.widget.quote.SortHeaderView;
import com.obtato.zytg.dz.app.widget.quote.StockQuoteFragment;
import com.obtato.zytg.dz.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the quote lists built on NewStockQuoteFragment. The column titles come from a string
 * array resource; a title may start with "[index,sortType]", which sets its column index and sort
 * mode (for example "[3, 1]Price"). A title without that prefix falls back to the parent mapping.
 */
public abstract class NewAbsBaseStockQuoteFragment<G> extends NewStockQuoteFragment<G> implements StockQuoteFragment.OnRequestListener,
        SortHeaderView.SortListener {
    /**
     * These run parallel to the title list, one entry per title; -1 means no prefix was given.
     */
    protected int[] indexes;
    protected int[] sortTypes;
    private boolean isLeftRightScrolling = false;

    protected abstract int getTitleStringArrayId();

    @Override
    protected List<String> createTitles() {
        String[] rawTitles = getActivity().getResources().getStringArray(getTitleStringArrayId());
        List<String> titles = new ArrayList<>(rawTitles.length);
        // Rebuilt on each call, so the arrays always match the latest titles.
        indexes = new int[rawTitles.length];
        sortTypes = new int[rawTitles.length];
        for (int i = 0; i < rawTitles.length; i++) {
            String str = rawTitles[i];
            int start = str.indexOf('[');
            int end = str.indexOf(']');
            int split = str.indexOf(',');
            indexes[i] = -1;
            sortTypes[i] = -1;
            // The first comma must fall between the brackets. For "[3, 1]Price", start is 0, split
            // 2 and end 5, giving title "Price", an index from "3" and a sort type from "1" after
            // trimming. Text with no brackets, or whose first comma lies outside them, is kept
            // whole.
            if (start != -1 && end != -1 && split > start && split < end) {
                titles.add(str.substring(end + 1));
                indexes[i] = NumberUtils.toInt(str.substring(start + 1, split).trim());
                sortTypes[i] = NumberUtils.toInt(str.substring(split + 1, end).trim());
            } else {
                titles.add(str);
            }
        }
        return titles;
    }

    @Override
    protected int getTitleIndex(String title, int position) {
        if (indexes != null && position >= 0 && position < indexes.length && indexes[position] != -1) {
            return indexes[position];
        }
        return super.getTitleIndex(title, position);
    }

    @Override
    protected int needTitleSort(String title, int position) {
        if (sortTypes != null && position >= 0 && position < sortTypes.length && sortTypes[position] != -1) {
            return sortTypes[position];
        }
        return super.needTitleSort(title, position);
    }

    @Override
    protected void afterCreatingTitleCell(SortHeaderView textView, int size, int index) {
        textView.setSkipNoneState(false);
    }

    @Override
    public int getItemHeight() {
        // Row height is fixed at 60 dp, converted to pixels.
        return StockUiUtils.dpToPx(60);
    }

    @Override
    public void startLeftRightScroll(int offsetType) {
        super.startLeftRightScroll(offsetType);
        // The flag is set after the parent call, so it still reads false while the parent handles
        // the start.
        isLeftRightScrolling = true;
    }

    @Override
    public void stopLeftRightScroll(int offsetType) {
        super.stopLeftRightScroll(offsetType);
        isLeftRightScrolling = false;
    }

    /** True from startLeftRightScroll until the matching stopLeftRightScroll. */
    public final boolean isLeftRightScrolling() {
        return isLeftRightScrolling;
    }

    @Override
    public void handleConvertItemView(View convertView, int position, G t, String title, boolean isLeftColumn) {
    }
}
