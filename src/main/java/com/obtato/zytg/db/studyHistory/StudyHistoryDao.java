/*
 * Room data-access interface for the studyHistoryDigest table: inserts that overwrite rows on key
 * conflict, reads ordered newest update_time first (whole table or one page), a lookup by
 * course_code, row updates, and deletes of one row, the oldest rows, or all rows.
 */
package com.obtato.zytg.db.studyHistory;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface StudyHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(StudyHistoryDigest... histories);

    /**
     * 获取所有课程
     */
    @Query("SELECT * FROM studyHistoryDigest order by update_time desc")
    List<StudyHistoryDigest> queryAll();


    /**
     * SQLite reads LIMIT a,b as offset a and count b, so first is the number of rows skipped and
     * end is the page size, not an end index.
     */
    @Query("SELECT *  FROM studyHistoryDigest   ORDER BY update_time DESC LIMIT :first,:end")
    List<StudyHistoryDigest> queryPageList(int first, int end);


    /**
     * 查询单个课程
     */
    @Query("SELECT * FROM studyHistoryDigest WHERE course_code=:courseCode")
    StudyHistoryDigest queryByCourseCode(String courseCode);

    @Delete
    int delete(StudyHistoryDigest history);

    @Query("delete   FROM studyHistoryDigest   ORDER BY update_time ASC LIMIT 0,:limit")
    int deleteList(long limit);

    @Query("delete from studyHistoryDigest")
    int deleteAll();

    @Update
    int update(StudyHistoryDigest history);

}
