/*
 * Wraps one multi-process MMKV store named "ZyKv" as a lazily created singleton and offers typed
 * write and read methods over it. Primitive, string, string-set and byte-array values pass
 * straight through to MMKV. Other objects are stored as Parcelable when they implement it, or
 * otherwise as Gson JSON strings, and decodeObject makes the same choice based on the requested
 * class. clear wipes the store except for a fixed set of keys that survive it.
 */
package com.zy.core.utils.mmap;

import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.zy.core.app.AppContext;
import com.zy.core.utils.gson.GsonUtil;

import java.util.Set;

public class MmkvUtils {

    /**
     * Every method reads and writes through this one handle, and the store is opened in
     * multi-process mode, so other processes of the app can see its contents.
     */
    private final MMKV kv;
    //单例
    private MmkvUtils(){
        // MMKV must be initialized before mmkvWithID can open a store, so the application context
        // from AppContext must already be available on the first getInstance call.
        MMKV.initialize(AppContext.getApplicationContext());
        kv = MMKV.mmkvWithID("ZyKv",MMKV.MULTI_PROCESS_MODE);
    }

    /**
     * The JVM initializes Holder only once, on the first getInstance call, so the constructor and
     * MMKV setup run once even when several threads call getInstance at the same time.
     */
    private static final class Holder {
        public static final MmkvUtils INSTANCE = new MmkvUtils();
    }
    public static MmkvUtils getInstance() {
        return MmkvUtils.Holder.INSTANCE;
    }
    /**
     * 删除数据
     */
    public void remove(String... keys) {
        kv.removeValuesForKeys(keys);
    }

    /**
     * 检查key是否存在
     */
    public boolean contains(String key) {
        return kv.containsKey(key);
    }

    public boolean encode(String key, String value) {
        return kv.encode(key, value);
    }

    public boolean encode(String key, Set<String> value) {
        return kv.encode(key, value);
    }

    public boolean encode(String key, Parcelable value) {
        return kv.encode(key, value);
    }

    /**
     * Java picks this overload at compile time, so only arguments whose static type is Object
     * reach it. A Parcelable is found at runtime; anything else is stored as JSON text. For
     * example, a String passed as Object is stored as "\"abc\"" rather than "abc", so it should be
     * read back with decodeObject.
     */
    public boolean encode(String key, Object value) {
        if (value instanceof Parcelable) {
            return kv.encode(key, (Parcelable) value);
        } else {
            return kv.encode(key, GsonUtil.getGsonInstance().toJson(value));
        }
    }

    public boolean encode(String key, boolean value) {
        return kv.encode(key, value);
    }

    public boolean encode(String key, int value) {
        return kv.encode(key, value);
    }

    public boolean encode(String key, double value) {
        return kv.encode(key, value);
    }

    public boolean encode(String key, float value) {
        return kv.encode(key, value);
    }

    public boolean encode(String key, long value) {
        return kv.encode(key, value);
    }

    public boolean encode(String key, byte value) {
        return kv.encode(key, value);
    }

    public boolean encode(String key, byte[] value) {
        return kv.encode(key, value);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return kv.decodeBool(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return kv.decodeInt(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return kv.decodeLong(key, defaultValue);
    }

    public float decodeFloat(String key, float defaultValue) {
        return kv.decodeFloat(key, defaultValue);
    }

    public double decodeDouble(String key, double defaultValue) {
        return kv.decodeDouble(key, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return kv.decodeString(key, defaultValue);
    }

    public byte[] decodeBytes(String key, byte[] defaultValue) {
        return kv.decodeBytes(key, defaultValue);
    }

    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        return kv.decodeStringSet(key, defaultValue);
    }

    /**
     * These overloads are aliases of the decodeX methods, and the default's static type decides
     * which one is used: decode(key, 0) reads an int, while decode(key, 0L) reads a long.
     */
    public boolean decode(String key, boolean defaultValue) {
        return kv.decodeBool(key, defaultValue);
    }

    public int decode(String key, int defaultValue) {
        return kv.decodeInt(key, defaultValue);
    }

    public long decode(String key, long defaultValue) {
        return kv.decodeLong(key, defaultValue);
    }

    public float decode(String key, float defaultValue) {
        return kv.decodeFloat(key, defaultValue);
    }

    public double decode(String key, double defaultValue) {
        return kv.decodeDouble(key, defaultValue);
    }

    public String decode(String key, String defaultValue) {
        return kv.decodeString(key, defaultValue);
    }

    public byte[] decode(String key, byte[] defaultValue) {
        return kv.decodeBytes(key, defaultValue);
    }

    public Set<String> decode(String key, Set<String> defaultValue) {
        return kv.decodeStringSet(key, defaultValue);
    }

    /**
     * This mirrors encode(Object): Parcelable classes are read natively, and other classes are
     * parsed from the stored JSON string. A missing or empty value gives null, and Gson may throw
     * if the stored text does not fit tClass.
     */
    public <T> T decodeObject(String key, Class<T> tClass) {
        if (Parcelable.class.isAssignableFrom(tClass)) {
            return kv.decodeParcelable(key, tClass);
        } else {
            String json = kv.decodeString(key, (String) null);
            if (!TextUtils.isEmpty(json)) {
                return GsonUtil.getGsonInstance().fromJson(json, tClass);
            }else {
                return null;
            }
        }
    }
    //移除某个key的值
    public void removeValueForKey(String key){
        kv.removeValueForKey(key);
    }
    //清除本存储
    public void clear() {
        for (String key : kv.allKeys()) {
            // Only these four keys survive a clear; every other key is removed one by one.
            if(!key.equals("CoreConfig_show_guide")
                    &&!key.equals("CoreConfig_train_camp_click_map")
                    &&!key.equals("oaid_error_push")
                    &&!key.equals("webkit_version_push")){
                kv.removeValueForKey(key);
            }
        }
    }
}
