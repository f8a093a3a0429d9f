package com.obtato.zytg.utils.common;

import com.obtato.zytg.db.kline.KlineBean;

import java.util.List;

/**
 * Lookups in time-ordered K-line lists.
 */
public class SearchUtils {

    private SearchUtils() {
    }

    /** Index of the bar with this time in a list sorted by time, oldest or (as the charts hold them) newest first; -1 when there is none. */
    public static int binarySearchIndex(String time, List<KlineBean> klines) {
        if (time == null || klines == null) {
            return -1;
        }
        int low = 0;
        int high = klines.size() - 1;
        String first = high > 0 ? klines.get(0).getTime() : null, last = high > 0 ? klines.get(high).getTime() : null;
        int order = first != null && last != null && first.compareTo(last) > 0 ? -1 : 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            String midTime = klines.get(mid).getTime();
            int cmp = midTime == null ? -1 : order * midTime.compareTo(time);
            if (cmp < 0) {
                low = mid + 1;
            } else if (cmp > 0) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return -1;
    }
}
