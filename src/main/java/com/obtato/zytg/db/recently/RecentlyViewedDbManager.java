/*
 * Static pass-through to the RecentlyViewedDao from ZyDatabase.get(). Every call runs
 * synchronously on the caller's thread and returns the DAO's result unchanged. The exceptions are
 * that add drops a null array and the paged read turns a page number into a row offset.
 */
package com.obtato.zytg.db.recently;

import com.obtato.zytg.db.ZyDatabase;

import java.util.List;

public class RecentlyViewedDbManager {

    public static void add(final RecentlyViewedDigest... recentlyViewedDigests) {
        if (recentlyViewedDigests == null) {
            return;
        }
        ZyDatabase.get().getRecentlyViewedDao().insert(recentlyViewedDigests);
    }

    public static List<RecentlyViewedDigest> getAllRecentlyViewed() {
        return ZyDatabase.get().getRecentlyViewedDao().queryAll();
    }

    /**
     * page counts from zero: page 2 with pageSize 20 gives offset 40 and limit 20. The int product
     * overflows for very large page values.
     */
    public static List<RecentlyViewedDigest> getAllRecentlyPageList(int page, int pageSize) {
        return ZyDatabase.get().getRecentlyViewedDao().queryPageList(page * pageSize, pageSize);
    }

    /**
     * Looks records up by article id and show title, and can return several.
     */
    public static List<RecentlyViewedDigest> getByArticleIdAndTitle(String article_id, String show_title) {
        return ZyDatabase.get().getRecentlyViewedDao().queryByArticleIdAndTitle(article_id, show_title);
    }

    /**
     * Returns a single record, unlike getByArticleIdAndTitle, which can return several.
     */
    public static RecentlyViewedDigest getByArticleId(String article_id) {
        return ZyDatabase.get().getRecentlyViewedDao().queryByArticleId(article_id);
    }

    public static int delete(RecentlyViewedDigest recentlyViewedEntity) {
        return ZyDatabase.get().getRecentlyViewedDao().delete(recentlyViewedEntity);
    }

    public static int deleteList(long last_time) {
        return ZyDatabase.get().getRecentlyViewedDao().deleteList(last_time);
    }

    public static int deleteAll() {
        return ZyDatabase.get().getRecentlyViewedDao().deleteAll();
    }

    public static int update(RecentlyViewedDigest recentlyViewedEntity) {
        return ZyDatabase.get().getRecentlyViewedDao().update(recentlyViewedEntity);
    }
}
