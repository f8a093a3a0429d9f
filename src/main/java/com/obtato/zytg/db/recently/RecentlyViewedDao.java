/*
 * Contract for recently viewed records: insert, full reads and paged reads by row offset and
 * limit, lookups by article id with or without show title, and deletes and an update that return
 * ints.
 */
package com.obtato.zytg.db.recently;

import java.util.List;

public interface RecentlyViewedDao {

    void insert(RecentlyViewedDigest... recentlyViewedDigests);

    List<RecentlyViewedDigest> queryAll();

    List<RecentlyViewedDigest> queryPageList(int position, int limit);

    List<RecentlyViewedDigest> queryByArticleIdAndTitle(String article_id, String show_title);

    RecentlyViewedDigest queryByArticleId(String article_id);

    int delete(RecentlyViewedDigest item);

    int deleteList(long last_time);

    int deleteAll();

    int update(RecentlyViewedDigest item);
}
