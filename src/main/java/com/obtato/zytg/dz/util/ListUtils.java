package com.obtato.zytg.dz.util;

import java.util.List;

/**
 * List helpers.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /** Appends the items of more to list, skipping those it already holds; returns list. */
    public static <T> List<T> appendMore(List<T> list, List<T> more) {
        if (list == null) return more;
        if (more == null) return list;
        for (T item : more) {
            if (!list.contains(item)) list.add(item);
        }
        return list;
    }
}
