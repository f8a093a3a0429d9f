/*
 * Converts between JSON and beans through one shared Gson instance; the string and Type overloads
 * catch any parse error, print it and return null.
 */
package com.obtato.zytg.dz.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson conversions between JSON text or trees and beans. Unparseable input gives null.
 */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Pass a full generic Type such as a list type, since a Class alone cannot carry the element
     * type.
     */
    public static <T> List<T> jsonToBeanList(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null array gives an empty list; a malformed element's error propagates to the caller.
     */
    public static <T> List<T> jsonToBeanList(JsonArray array, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (array == null) return list;
        for (JsonElement element : array) {
            list.add(GSON.fromJson(element, clazz));
        }
        return list;
    }

    /**
     * Same as the string form but parses an already built tree.
     */
    public static <T> List<T> toJsonToBeanList(JsonArray array, Type type) {
        try {
            return GSON.fromJson(array, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String beanToJson(Object bean) {
        return GSON.toJson(bean);
    }
}
