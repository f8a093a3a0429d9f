package com.obtato.zytg.utils.common;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class SystemProperties {
    /**
     * Looked up once, when the class loads. If the class or its get(String) method cannot be found
     * this stays null, and every get returns "" or def.
     */
    private static final Method getStringProperty = getMethod(getClass("android.os.SystemProperties"));

    /**
     * Tries Class.forName first, then the system class loader. Returns null instead of throwing
     * when neither can load the class.
     */
    private static Class<?> getClass(String name) {
        Class<?> clazz = null;
        try {
            clazz = Class.forName(name);
            if (clazz == null) {
                throw new ClassNotFoundException();
            }
            return clazz;
        } catch (ClassNotFoundException e) {
            try {
                clazz = ClassLoader.getSystemClassLoader().loadClass(name);
            } catch (ClassNotFoundException e1) {
                clazz = null;
            }
        }
        return clazz;
    }

    private static Method getMethod(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }

        try {
            return clazz.getMethod("get", String.class);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Never returns null. The value is trimmed, and "" comes back when the lookup is missing, the
     * result is null, or the call throws.
     */
    public static String get(String key) {
        if (getStringProperty != null) {
            try {
                // The target method is static, so the receiver is null.
                Object object = getStringProperty.invoke(null, key);
                if (object == null) {
                    return "";
                }
                return trimToEmpty(object.toString());
            } catch (Exception ex) {
                return "";
            }
        }
        return "";
    }

    /**
     * Returns def when the value is null, blank after trimming, or the call fails. A non-String
     * result causes a ClassCastException, which is caught here. def may itself be null.
     */
    public static String get(String key, String def) {
        if (getStringProperty != null) {
            try {
                return defaultString(trimToNull(((String) getStringProperty.invoke(null, key))), def);
            } catch (Exception ex) {
                return def;
            }
        }
        return def;
    }

    /**
     * Removes control characters (char &lt;= 32) from both
     * ends of this String, handling {@code null} by returning
     * {@code null}.
     * <p/>
     * <p>The String is trimmed using {@link String#trim()}.
     * Trim removes start and end characters &lt;= 32.</p>
     * <p/>
     * <pre>
     * trimToNull(null)          = null
     * trimToNull("")            = null
     * trimToNull("     ")       = null
     * trimToNull("abc")         = "abc"
     * trimToNull("    abc    ") = "abc"
     * </pre>
     *
     * @param str the String to be trimmed, may be null
     * @return the trimmed String,
     * {@code null} if only chars &lt;= 32, empty or null String input
     */
    private static String trimToNull(String str) {
        String ts = trim(str);
        return TextUtils.isEmpty(ts) ? null : ts;
    }

    private static String trimToEmpty(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * <p>Removes control characters (char &lt;= 32) from both
     * ends of this String, handling {@code null} by returning
     * {@code null}.</p>
     * <p/>
     * <p>The String is trimmed using {@link String#trim()}.
     * Trim removes start and end characters &lt;= 32.</p>
     * <p/>
     * <pre>
     * trim(null)          = null
     * trim("")            = ""
     * trim("     ")       = ""
     * trim("abc")         = "abc"
     * trim("    abc    ") = "abc"
     * </pre>
     *
     * @param str the String to be trimmed, may be null
     * @return the trimmed string, {@code null} if null String input
     */
    private static String trim(String str) {
        return str == null ? null : str.trim();
    }

    private static String defaultString(String str, String str2) {
        return str == null ? str2 : str;
    }
}
