/*
 * Wraps one shared Gson instance. Parsing errors give null, or an empty list for arrays, instead
 * of an exception.
 */
package com.obtato.zytg.utils.common;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gson shortcuts.
 */
public class JSONUtils {

    private static final Gson GSON = new Gson();

    private JSONUtils() {
    }

    public static String jsonToStr(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /** Parses a JSON array given the array class, e.g. Bean[].class. */
    public static <T> List<T> jsonStrToList(String json, Class<T[]> clazz) {
        T[] array = fromJson(json, clazz);
        // Null or unparsable input gives a new empty list. The result is always a modifiable
        // ArrayList.
        return array == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(array));
    }
}
