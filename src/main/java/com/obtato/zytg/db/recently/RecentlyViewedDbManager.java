package com.obtato.zytg.db.recently;

import com.obtato.zytg.db.ZyDatabase;

import java.util.List;

/**
 * Every call here runs synchronously on the caller's thread, unlike the executor-based index
 * helpers.
 */
public class RecentlyViewedDbManager {

    public static void add(final RecentlyViewedDigest... recentlyViewedDigests) {
        // A null array is ignored; only a non-null array reaches the DAO.
        if (recentlyViewedDigests == null) {
            return;
        }
        ZyDatabase.get().getRecentlyViewedDao().insert(recentlyViewedDigests);
    }

    public static List<RecentlyViewedDigest> getAllRecentlyViewed() {
        List<RecentlyViewedDigest> list = ZyDatabase.get().getRecentlyViewedDao().queryAll();
        return list;
    }

    public static List<RecentlyViewedDigest> getAllRecentlyPageList(int page, int pageSize) {
        // Pages are zero-based. For example, page 2 with pageSize 20 gives offset 40, which is
        // rows 41 to 60.
        List<RecentlyViewedDigest> list = ZyDatabase.get().getRecentlyViewedDao().queryPageList(page * pageSize, pageSize);
        return list;
    }

    /**
     * Despite its name, this looks records up by article id and show title, and can return
     * several.
     */
    public static List<RecentlyViewedDigest> getStockByArticleId(String article_id, String show_title) {
        List<RecentlyViewedDigest> recentlyViewedEntity;
        recentlyViewedEntity = ZyDatabase.get().getRecentlyViewedDao().queryByArticleIdAndTitle(article_id, show_title);
        return recentlyViewedEntity;
    }

    /**
     * Returns a single record for the article id, as chosen by the DAO.
     */
    public static RecentlyViewedDigest getIndexByArticleId(String article_id) {
        RecentlyViewedDigest recentlyViewedEntity;
        recentlyViewedEntity = ZyDatabase.get().getRecentlyViewedDao().queryByArticleId(article_id);
        return recentlyViewedEntity;
    }

    public static int delete(RecentlyViewedDigest recentlyViewedEntity) {
        int count;
        count = ZyDatabase.get().getRecentlyViewedDao().delete(recentlyViewedEntity);
        return count;
    }

    /**
     * Removes records relative to the given last_time; the comparison itself is fixed by the DAO
     * query.
     */
    public static int deleteList(long last_time) {
        return ZyDatabase.get().getRecentlyViewedDao().deleteList(last_time);
    }

    public static int deleteAll() {
        int count = ZyDatabase.get().getRecentlyViewedDao().deleteAll();
        return count;
    }

    public static int update(RecentlyViewedDigest recentlyViewedEntity) {
        int count;
        count = ZyDatabase.get().getRecentlyViewedDao().update(recentlyViewedEntity);
        return count;
    }
}
