/*
 * Static facade over the study-history DAO: apart from add's null check, each method gets the DAO
 * from ZyDatabase.get(), forwards one call, and returns the DAO's row list, single row or
 * affected-row count unchanged.
 */
package com.obtato.zytg.db.studyHistory;

import com.obtato.zytg.db.ZyDatabase;

import java.util.List;

public class StudyHistoryDbManager {

    public static void add(StudyHistoryDigest... histories) {
        // A null varargs array returns without touching the database; an empty array is still
        // passed on to insert.
        if (histories == null) {
            return;
        }
        ZyDatabase.get().getStudyHistoryDao().insert(histories);
    }


    /**
     * 获取所有记录
     */
    public static List<StudyHistoryDigest> getAllStudyHistories() {
        return ZyDatabase.get().getStudyHistoryDao().queryAll();
    }


    /**
     * 分页获取记录
     */
    public static List<StudyHistoryDigest> getAllRecentlyPageList(int page, int size) {
        // page is zero-based and is turned into a row offset: page 2 with size 10 skips 20 rows
        // and returns rows 21 to 30 in newest-first order.
        return ZyDatabase.get().getStudyHistoryDao().queryPageList(page * size, size);
    }

    /**
     * 根据课程代码查找数据
     */
    public static StudyHistoryDigest getDataByCourseCode(String courseCode) {
        return ZyDatabase.get().getStudyHistoryDao().queryByCourseCode(courseCode);
    }


    public static int delete(StudyHistoryDigest history) {
        return ZyDatabase.get().getStudyHistoryDao().delete(history);
    }

    public static int deleteList(long limit) {
        return ZyDatabase.get().getStudyHistoryDao().deleteList(limit);
    }

    public static int deleteAll() {
        return ZyDatabase.get().getStudyHistoryDao().deleteAll();
    }


    public static int update(StudyHistoryDigest history) {
        return ZyDatabase.get().getStudyHistoryDao().update(history);
    }

}
