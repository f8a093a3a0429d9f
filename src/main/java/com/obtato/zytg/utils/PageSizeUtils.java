/*
 * Works out which page index and page size to request so that a reload covers everything up to a
 * given last position. The answer is stored as "pageIndex" and "pageSize" in the static
 * pageSizeMap, which every call overwrites and returns.
 */
package com.obtato.zytg.utils;

import java.util.HashMap;

public class PageSizeUtils {

    public static HashMap<String, Integer> pageSizeMap = new HashMap<String, Integer>();

    public static HashMap<String, Integer> getPageSizeMap(int lastPosition, int totalCount, int defaultSize, int maxPageSize, int nextPageNum) {
        int nextPosition = lastPosition + 1;
        int pageSize;
        int pageIndex;
        // With defaultSize 10 and maxPageSize 20: lastPosition 4 gives page 1 of size 20, and
        // lastPosition 14 gives page 2 of size 14.
        if (nextPosition < defaultSize) {
            pageSize = maxPageSize;
            pageIndex = 1;
        } else if (nextPosition >= defaultSize && nextPosition <= maxPageSize) {
            pageSize = lastPosition;
            pageIndex = 2;
        } else if (totalCount > maxPageSize * nextPageNum) {
            return pageSizeMap = getCurrentPageSize(lastPosition, totalCount, maxPageSize, nextPageNum);
        } else {
            pageSize = maxPageSize;
            pageIndex = nextPageNum;
        }
        pageSizeMap.put("pageIndex", pageIndex);
        pageSizeMap.put("pageSize", pageSize);
        return pageSizeMap;
    }


    /**
     * Grows pageSize by one from maxPageSize while it is below lastPosition. For each size it
     * looks for a count i where i pages end at or before lastPosition and i+1 pages reach
     * totalCount, and then asks for page i+1. For example, maxPageSize 20, nextPageNum 3,
     * lastPosition 65 and totalCount 100 give pageSize 50 and pageIndex 2. If no size fits, it
     * falls back to maxPageSize and nextPageNum.
     */
    private static HashMap<String, Integer> getCurrentPageSize(int lastPosition, int totalCount, int maxPageSize, int nextPageNum) {
        boolean loop = true;
        int pageSize = maxPageSize;
        int pageIndex = nextPageNum;
        while (loop && pageSize < lastPosition) {
            pageSize = pageSize + 1;
            for (int i = pageIndex; i > 0; i--) {
                if ((pageSize * i <= lastPosition) && (pageSize * (i + 1) >= totalCount)) {
                    pageIndex = i + 1;
                    loop = false;
                    break;
                }
            }
        }
        if (loop) {
            pageSize = maxPageSize;
            pageIndex = nextPageNum;
        }

        pageSizeMap.put("pageIndex", pageIndex);
        pageSizeMap.put("pageSize", pageSize);
        return pageSizeMap;
    }

}
