package com.obtato.zytg.dz.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Map;

/*
 * SharedPreferences工具
 */
public class PreferencesUtils {
    public static final String DEFAULT_DATA = "sp_data";

    //获取相应文件SharedPreferences
    public static SharedPreferences getSP(Context context, String name) {
        // A null or empty name maps to the "sp_data" file. Every method resolves names this way,
        // so they all read and write the same file.
        return context.getSharedPreferences(checkName(name), Context.MODE_PRIVATE);
    }

    /**
     * 存入String
     *
     * @param context 上下文
     * @param name    文件名
     * @param key     键值
     * @param value   存储值
     */
    public static void putString(Context context, String name, String key, String value) {
        // apply() updates memory at once and writes to disk in the background. A read right after
        // sees the value, but the disk write can still be lost if the process dies first.
        getSP(context, name).edit().putString(key, value).apply();
    }

    /**
     * 获取String
     *
     * @param context 上下文
     * @param name    文件名
     * @param key     键值
     * @return 获取值
     */
    public static String getString(Context context, String name, String key) {
        return getString(context, checkName(name), key, null);
    }

    private static String checkName(String name) {
        return TextUtils.isEmpty(name) ? DEFAULT_DATA : name;
    }

    /**
     * 获取String
     *
     * @param context  上下文
     * @param name     文件名
     * @param key      键值
     * @param defValue 默认值
     * @return 获取值
     */
    public static String getString(Context context, String name, String key, String defValue) {
        // Reading a key stored with another type through a typed getter throws ClassCastException.
        return getSP(context, name).getString(key, defValue);
    }

    /**
     * 存入Int
     *
     * @param context 上下文
     * @param name    文件名
     * @param key     键值
     * @param value   存储值
     */
    public static void putInt(Context context, String name, String key, int value) {
        getSP(context, name).edit().putInt(key, value).apply();
    }

    /**
     * 获取Int
     *
     * @param context 上下文
     * @param name    文件名
     * @param key     键值
     * @return 获取值
     */
    public static int getInt(Context context, String name, String key) {
        // The -1 default cannot be told apart from a stored -1, and the same holds for getLong and
        // getFloat. Use containKey when that matters.
        return getInt(context, name, key, -1);
    }

    /**
     * 获取Int
     *
     * @param context  上下文
     * @param name     文件名
     * @param key      键值
     * @param defValue 默认值
     * @return 获取值
     */
    public static int getInt(Context context, String name, String key, int defValue) {
        return getSP(context, name).getInt(key, defValue);
    }

    /**
     * 存入Long
     *
     * @param context 上下文
     * @param name    文件名
     * @param key     键值
     * @param value   存储值
     */
    public static void putLong(Context context, String name, String key, long value) {
        getSP(context, name).edit().putLong(key, value).apply();
    }

    /**
     * 获取Long
     *
     * @param context 上下文
     * @param name    文件名
     * @param key     键值
     * @return 获取值
     */
    public static long getLong(Context context, String name, String key) {
        return getLong(context, name, key, -1);
    }

    /**
     * 获取Long
     *
     * @param context  上下文
     * @param name     文件名
     * @param key      键值
     * @param defValue 默认值
     * @return 获取值
     */
    public static long getLong(Context context, String name, String key, long defValue) {
        return getSP(context, name).getLong(key, defValue);
    }

    /**
     * 存入Float
     *
     * @param context 上下文
     * @param name    文件名
     * @param key     键值
     * @param value   存储值
     */
    public static void putFloat(Context context, String name, String key, float value) {
        getSP(context, name).edit().putFloat(key, value).apply();
    }

    /**
     * 获取Float
     *
     * @param context 上下文
     * @param name    文件名
     * @param key     键值
     * @return 获取值
     */
    public static float getFloat(Context context, String name, String key) {
        return getFloat(context, name, key, -1);
    }

    /**
     * 获取Float
     *
     * @param context  上下文
     * @param name     文件名
     * @param key      键值
     * @param defValue 默认值
     * @return 获取值
     */
    public static float getFloat(Context context, String name, String key, float defValue) {
        return getSP(context, name).getFloat(key, defValue);
    }

    /**
     * 存入Boolean
     *
     * @param context 上下文
     * @param name    文件名
     * @param key     键值
     * @param value   存储值
     */
    public static void putBoolean(Context context, String name, String key, boolean value) {
        getSP(context, name).edit().putBoolean(key, value).apply();
    }

    /**
     * 获取Boolean
     *
     * @param context 上下文
     * @param name    文件名
     * @param key     键值
     * @return 获取值
     */
    public static boolean getBoolean(Context context, String name, String key) {
        return getBoolean(context, name, key, false);
    }

    /**
     * 获取Boolean
     *
     * @param context  上下文
     * @param name     文件名
     * @param key      键值
     * @param defValue 默认值
     * @return 获取值
     */
    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        return getSP(context, name).getBoolean(key, defValue);
    }

    /**
     * 将对象序列化后以Base64保存在SharedPreferences中
     *
     * @param context 上下文
     * @param key     存储的key
     * @param obj     存储的对象
     */
    public static void saveObject(Context context, String name, String key, Object obj) {
        // obj and everything it references must be Serializable. Otherwise writeObject throws
        // NotSerializableException, which is logged, and nothing is stored. A null obj is stored
        // and reads back as null.
        SharedPreferences sharedPre = getSP(context, name);
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bao);
            oos.writeObject(obj);
            // Base64.DEFAULT inserts line breaks, and readObject decodes with the same flag.
            String oAuth_Base64 = Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT);
            SharedPreferences.Editor editor = sharedPre.edit();
            editor.putString(key, oAuth_Base64);
            editor.apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取保存在SharedPreferences中的对象
     *
     * @param key 键
     * @return 对象
     */
    public static Object readObject(Context context, String name, String key) {
        SharedPreferences sharePre = getSP(context, name);
        String productBase64 = sharePre.getString(key, "");
        // A missing key or an empty stored string yields null.
        if (TextUtils.isEmpty(productBase64)) {
            return null;
        }

        ObjectInputStream ois = null;
        try {
            byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);

            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ois = new ObjectInputStream(bais);
            try {
                // The stored class must still be loadable and serialization-compatible. Any
                // failure is logged and returns null, so null does not tell absence from an
                // unreadable entry.
                return ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断是否存在某参数
     *
     * @param context 上下文
     * @param key     键
     */
    public static boolean containKey(Context context, String name, String key) {
        return getSP(context, name).contains(key);
    }

    /**
     * 移除某参数
     *
     * @param context 上下文
     * @param key     键
     */
    public static void remove(Context context, String name, String key) {
        context.getSharedPreferences(checkName(name), Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    /**
     * 清除数据
     *
     * @param context 上下文
     * @param name    文件名
     */
    public static void clear(Context context, String name) {
        // This removes every key in the named file, including keys written by other callers. A
        // null name clears "sp_data".
        context.getSharedPreferences(checkName(name), Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * 获取存储所有值
     *
     * @param context 上下文
     * @param name    文件名
     * @return 所有键值
     */
    public static Map<String, ?> getAll(Context context, String name) {
        return getSP(context, name).getAll();
    }
}
