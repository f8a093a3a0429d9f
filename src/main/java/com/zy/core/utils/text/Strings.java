package com.zy.core.utils.text;

/**
 * Small string helpers.
 */
public final class Strings {

    private Strings() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * First letter upper-cased, e.g. "samsung" -> "Samsung"; null gives "".
     */
    public static String capitalize(String s) {
        if (isEmpty(s)) {
            return "";
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * The text with surrounding white space cut off; null gives "".
     */
    public static String shearString(String s) {
        return s == null ? "" : s.trim();
    }
}
