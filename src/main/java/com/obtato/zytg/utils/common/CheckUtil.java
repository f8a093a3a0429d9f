package com.obtato.zytg.utils.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null/empty checks and index helpers used all over the app.
 */
public class CheckUtil {

    private CheckUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return isEmpty((CharSequence) object);
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        if (object.getClass().isArray()) {
            return java.lang.reflect.Array.getLength(object) == 0;
        }
        return false;
    }

    /** True when the map is missing or holds no non-empty value under the key. */
    public static boolean isEmptyMap(Map<?, ?> map, String key) {
        return map == null || !map.containsKey(key) || isEmpty(map.get(key));
    }

    /** Clamps index into the list's range; -1 when the list has no entry. */
    public static int getLegalIndex(int index, List<?> list) {
        if (list == null || list.isEmpty()) {
            return -1;
        }
        if (index < 0) {
            return 0;
        }
        return Math.min(index, list.size() - 1);
    }

    /** Splits the list into consecutive sub-lists of at most size entries. */
    public static <T> List<List<T>> getSubList(List<T> list, int size) {
        List<List<T>> result = new ArrayList<>();
        if (list == null || size <= 0) {
            return result;
        }
        for (int i = 0; i < list.size(); i += size) {
            result.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return result;
    }
}
