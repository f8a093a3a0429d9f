/*
 * Static wrappers that fetch the H5 DAO from ZyDatabase.get() and forward save, lookup and expiry
 * purge to it.
 */
package com.obtato.zytg.db.h5;

import com.obtato.zytg.db.ZyDatabase;

public class H5DbManager {
    public static void save(H5Cache... h5Caches) {
        // A null array is a no-op.
        if (h5Caches == null) {
            return;
        }
        ZyDatabase.get().getH5Dao().insert(h5Caches);
    }

    public static H5Cache getCacheByKey(String key) {
        return ZyDatabase.get().getH5Dao().queryByKey(key);
    }

    public static void delExpirationCache(long expirationTime) {
        ZyDatabase.get().getH5Dao().delExpirationCache(expirationTime);
    }
}
