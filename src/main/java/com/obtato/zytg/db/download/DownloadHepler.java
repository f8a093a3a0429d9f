/*
 * Static shortcuts that fetch the download DAO from ZyDatabase.get() and forward each call to it.
 */
package com.obtato.zytg.db.download;

import com.obtato.zytg.db.ZyDatabase;

import java.util.List;

/**
 * 方便使用
 */
public class DownloadHepler {

    /**
     * 获取下载缓存
     */
    public static List<DownloadCache> getDownloadCache(String url) {
        return ZyDatabase.get().getDownloadDao().queryByUrl(url);
    }

    /**
     * 删除缓存
     */
    public static int delete(String url) {
        return ZyDatabase.get().getDownloadDao().delete(url);
    }

    public static void insert(DownloadCache... downloadCaches) {
        // A null varargs array is ignored. A null URL in the other methods is passed through to
        // SQL and matches nothing.
        if (downloadCaches == null) {
            return;
        }
        ZyDatabase.get().getDownloadDao().insert(downloadCaches);
    }

}
