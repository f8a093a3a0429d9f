/*
 * Holds the app's single Room database, stored in the file "zy_cache", and hands out one DAO per
 * table group through abstract getters. get() builds the instance on the first call and returns
 * the same object afterward, so every DAO and manager class shares one database and one schema
 * version. Upgrading from version 30 to 31 runs MIGRATION_30_31, which either rebuilds an existing
 * message_data table with the version 31 columns, carrying its rows across, or creates that table
 * empty. A stored version with no registered path falls back to dropping and recreating the
 * tables, so its cached rows are lost.
 */
package com.obtato.zytg.db;

import android.database.Cursor;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.obtato.zytg.db.HomeNewsList.HomeTabDao;
import com.obtato.zytg.db.biomitric.BiometricDao;
import com.obtato.zytg.db.callAution.CallAutionDao;
import com.obtato.zytg.db.chatSocket.MedalsDao;
import com.obtato.zytg.db.chatSocket.MessageDao;
import com.obtato.zytg.db.chatSocket.PreChatRoomCodeDao;
import com.obtato.zytg.db.chatSocket.RoomDao;
import com.obtato.zytg.db.download.DownloadDao;
import com.obtato.zytg.db.h5.H5Dao;
import com.obtato.zytg.db.kline.KlineDao;
import com.obtato.zytg.db.klineIndexSelect.IndexSelectDao;
import com.obtato.zytg.db.recently.RecentlyViewedDao;
import com.obtato.zytg.db.stock.StockDao;
import com.obtato.zytg.db.studyHistory.StudyHistoryDao;
import com.obtato.zytg.db.symbol.SymbolDao;
import com.obtato.zytg.db.video.VideoDao;
import com.zy.core.app.AppContext;
import com.zy.core.utils.executor.ZyExecutor;

/**
 * Abstract because Room supplies the concrete subclass, including the body of every DAO getter,
 * when build() in get() creates the instance.
 */
public abstract class ZyDatabase extends RoomDatabase {
    /**
     * Cached singleton, null until the first get() call. Volatile keeps the published reference
     * visible across threads, and it is only ever assigned inside the synchronized get().
     */
    private volatile static ZyDatabase instance = null;


    /**
     * Synchronized on the class, so two threads making the first call cannot each build a
     * database; every call takes this lock, even after setup. AppContext.getContext() must already
     * return a usable context by the first call, because the builder needs it to locate the
     * database file.
     */
    public static synchronized ZyDatabase get() {
        if (null == instance) {
            // allowMainThreadQueries lets blocking DAO calls, such as those made by
            // HomeTabDbManager, run on the UI thread without Room rejecting them. setQueryExecutor
            // sends Room's background queries to the shared IO executor, and AUTOMATIC lets Room
            // choose the journal mode for the device. A file stored at version 30 is upgraded
            // through MIGRATION_30_31, keeping its data. A file at a version with no registered
            // path, for example 29, is handled by fallbackToDestructiveMigration and reopens with
            // empty tables.
            instance = Room.databaseBuilder(AppContext.getContext(), ZyDatabase.class, "zy_cache")
                    .allowMainThreadQueries()
                    .setQueryExecutor(ZyExecutor.getIOExecutor())
                    .setJournalMode(JournalMode.AUTOMATIC)
                    // 版本表 迁移表
                    .addMigrations(MIGRATION_30_31)
                    .fallbackToDestructiveMigration()
                    .build();
        }
        // Later calls skip the builder and return the cached instance.
        return instance;
    }



    /**
     * Each getter returns the DAO bound to this database. HomeTabDao_Impl, for example, takes a
     * RoomDatabase in its constructor and runs every statement and transaction on it.
     */
    public abstract SymbolDao getSymbolDao();

    /**
     * Used by HomeTabDbManager for reads and writes of the home_tab_digest table.
     */
    public abstract HomeTabDao getHomeTabDao();

    public abstract MessageDao getMessageDao();

    public abstract RoomDao getRoomDao();

    public abstract PreChatRoomCodeDao getPreChatRoomCodeDao();

    public abstract MedalsDao getMedalsDao();

    public abstract H5Dao getH5Dao();

    public abstract StockDao getStockDao();

    public abstract KlineDao getDayKlineDao();

    public abstract IndexSelectDao getIndexSelectDao();

    public abstract VideoDao getVideoDao();

    public abstract DownloadDao getDownloadDao();

    public abstract BiometricDao getBiometricDao();

    public abstract CallAutionDao getCallAutionDao();

    public abstract StudyHistoryDao getStudyHistoryDao();

    public abstract RecentlyViewedDao getRecentlyViewedDao();

    /**
     * Upgrade step from schema version 30 to 31. Both branches must end with the same message_data
     * layout, because Room checks the migrated table against the entity schema it expects and
     * fails to open the database on any column, type or NOT NULL mismatch. The helper that opens
     * the database runs the upgrade inside one transaction, so an exception from any statement
     * below undoes the earlier ones.
     */
    static final Migration MIGRATION_30_31 = new Migration(30, 31) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Checks sqlite_master for a table named message_data; the cursor holds one row if the
            // table exists and no rows otherwise.
            Cursor cursor = database.query("SELECT name FROM sqlite_master WHERE type='table' " + "AND name='message_data'");
            boolean isExists=false;
            // Any row at all means the old table is present and its data has to be carried across.
            if(cursor.getCount()>0) {
                isExists = true;
             }
             // The cursor is closed as soon as the flag is set, since nothing else reads from it.
             cursor.close();
            if (isExists) {
                // Renaming moves the old rows out of the way under message_data_old, so the
                // version 31 table can be created under the original name and filled from the
                // renamed copy.
                database.execSQL("ALTER TABLE message_data RENAME TO message_data_old");
                // The version 31 layout: primaryKey is a non-null TEXT primary key, and the
                // remaining columns are either nullable or declared NOT NULL with no default. This
                // text lists the same columns in the same order as the CREATE statement in the
                // else branch, so a change to one must be made to the other, or the two upgrade
                // paths will leave different schemas.
                final String sql = "CREATE TABLE IF NOT EXISTS message_data (" +
                        "`primaryKey` TEXT NOT NULL, " +
                        "`message_id` INTEGER NOT NULL, " +
                        "`message_content` TEXT, " +
                        "`publishTime` INTEGER NOT NULL, " +
                        "`publishTimeDesc` INTEGER NOT NULL, " +
                        "`checkTimeDesc` INTEGER NOT NULL, " +
                        "`saveTime` INTEGER NOT NULL, " +
                        "`position` TEXT, " +
                        "`displayUserId` INTEGER NOT NULL, " +
                        "`checkStatus` INTEGER NOT NULL, " +
                        "`totalUp` INTEGER NOT NULL, " +
                        "`danKind` INTEGER NOT NULL, " +
                        "`markJiepan` INTEGER NOT NULL, " +
                        "`message_kindId` INTEGER NOT NULL, " +
                        "`message_linkUrl` TEXT, " +
                        "`readTime` TEXT, " +
                        "`roomCode` TEXT, " +
                        "`title` TEXT, " +
                        "`message_traceId` TEXT, " +
                        "`voted` INTEGER NOT NULL, " +
                        "`message_detailId` TEXT, " +
                        "`message_categoryKey` TEXT, " +
                        "`thumbCdnUrl` TEXT, " +
                        "`message_medias` TEXT, " +
                        "`isPushMessage` INTEGER NOT NULL, " +
                        "`emojiListVOList` TEXT, " +
                        "`roomOpenId` TEXT, " +
                        "`boolean_evaluate_imageview_one` INTEGER NOT NULL, " +
                        "`boolean_evaluate_imageview_tow` INTEGER NOT NULL, " +
                        "`boolean_evaluate_imageview_three` INTEGER NOT NULL, " +
                        "`boolean_evaluate_imageview_four` INTEGER NOT NULL, " +
                        "`boolean_evaluate_imageview_five` INTEGER NOT NULL, " +
                        "`type` INTEGER NOT NULL, " +
                        "`isOpenMoreEmoji` INTEGER NOT NULL, " +
                        "`relationMsgId` INTEGER NOT NULL, " +
                        "`roomComment` INTEGER NOT NULL, " +
                        "`messageVersion` INTEGER NOT NULL, " +
                        "`atUserInfos` TEXT, " +
                        "`lastRoomCode` TEXT, " +
                        "`lastRoomName` TEXT, " +
                        "`roleCode` TEXT, " +
                        "`userId` INTEGER, " +
                        "`openId` TEXT, " +
                        "`iconUrl` TEXT, " +
                        "`name` TEXT, " +
                        "`qyUserId` TEXT, " +
                        "`roleId` INTEGER, " +
                        "`customerCode` TEXT, " +
                        "`certNo` TEXT, " +
                        "`nickName` TEXT, " +
                        "`medalId` INTEGER, " +
                        "`medalName` TEXT, " +
                        "`discussImg` TEXT, " +
                        "`achieveImg` TEXT, " +
                        "`avatarImg` TEXT, " +
                        "`score` INTEGER, " +
                        "`evaluatorbean_traceId` TEXT, " +
                        "`status` INTEGER, " +
                        "`id` INTEGER, " +
                        "`kindId` INTEGER, " +
                        "`content` TEXT, " +
                        "`detailId` TEXT, " +
                        "`linkUrl` TEXT, " +
                        "`medias` TEXT, " +
                        "`traceId` TEXT, " +
                        "`sendName` TEXT, " +
                        "`categoryKey` TEXT, " +
                        "`cardInfo_access` TEXT, " +
                        "`cardInfo_biz` TEXT, " +
                        "`cardInfo_bizCode` TEXT, " +
                        "`cardInfo_btnOrientation` TEXT, " +
                        "`cardInfo_btns` TEXT, " +
                        "`cardInfo_choiceNumType` TEXT, " +
                        "`cardInfo_choiceType` TEXT, " +
                        "`cardInfo_chooseInfos` TEXT, " +
                        "`cardInfo_clickToast` TEXT, " +
                        "`cardInfo_id` TEXT, " +
                        "`cardInfo_link` TEXT, " +
                        "`cardInfo_imageUrl` TEXT, " +
                        "`cardInfo_remainNum` INTEGER, " +
                        "`cardInfo_title` TEXT, " +
                        "`cardInfo_toast` TEXT, " +
                        "`cardInfo_type` TEXT, " +
                        "`cardInfo_cardShowType` TEXT, " +
                        "PRIMARY KEY(`primaryKey`))";
                // The rename has just freed the name message_data, so IF NOT EXISTS cannot skip
                // here and the table is always created.
                database.execSQL(sql);
                // Copies rows by position: the nth name after INSERT INTO receives the nth
                // expression after SELECT, so the two lists must stay aligned pair by pair. For
                // example, the eighth target, position, is paired with the literal '' in place of
                // an old value, so each copied row gets an empty string there. Every NOT NULL
                // column is listed, because any NOT NULL column left out would have no value and
                // would abort the copy. The cardInfo_ columns are not listed, so copied rows hold
                // NULL in them, which their nullable declarations allow. The old table must
                // contain every selected column, or execSQL throws and the upgrade fails.
                final String INSERT_MESSAGE_DATA = "INSERT INTO message_data (" +
                        "primaryKey, " +
                        "message_id, " +
                        "message_content, " +
                        "publishTime, " +
                        "publishTimeDesc, " +
                        "checkTimeDesc, " +
                        "saveTime, " +
                        "position, " +
                        "displayUserId, " +
                        "openId, " +
                        "iconUrl, " +
                        "name, " +
                        "qyUserId, " +
                        "lastRoomCode, " +
                        "lastRoomName, " +
                        "roleCode, " +
                        "userId, " +
                        "nickName, " +
                        "roleId, " +
                        "customerCode, " +
                        "certNo, " +
                        "medalId, " +
                        "medalName, " +
                        "discussImg, " +
                        "achieveImg, " +
                        "avatarImg, " +
                        "checkStatus, " +
                        "totalUp, " +
                        "danKind, " +
                        "markJiepan, " +
                        "message_kindId, " +
                        "message_linkUrl, " +
                        "readTime, " +
                        "roomCode, " +
                        "title, " +
                        "message_traceId, " +
                        "voted, " +
                        "message_detailId, " +
                        "message_categoryKey, " +
                        "thumbCdnUrl, " +
                        "message_medias, " +
                        "isPushMessage, " +
                        "emojiListVOList, " +
                        "score, " +
                        "evaluatorbean_traceId, " +
                        "status, " +
                        "roomOpenId, " +
                        "boolean_evaluate_imageview_one, " +
                        "boolean_evaluate_imageview_tow, " +
                        "boolean_evaluate_imageview_three, " +
                        "boolean_evaluate_imageview_four, " +
                        "boolean_evaluate_imageview_five, " +
                        "type, " +
                        "isOpenMoreEmoji, " +
                        "relationMsgId, " +
                        "id, " +
                        "kindId, " +
                        "content, " +
                        "detailId, " +
                        "linkUrl, " +
                        "medias, " +
                        "traceId, " +
                        "sendName, " +
                        "categoryKey, " +
                        "roomComment, " +
                        "messageVersion, " +
                        "atUserInfos" +
                        ") SELECT " +
                        "primaryKey, " +
                        "message_id, " +
                        "message_content, " +
                        "publishTime, " +
                        "publishTimeDesc, " +
                        "checkTimeDesc, " +
                        "saveTime, " +
                        "'',"+ //position
                        "displayUserId, " +
                        "openId, " +
                        "iconUrl, " +
                        "name, " +
                        "qyUserId, " +
                        "lastRoomCode, " +
                        "lastRoomName, " +
                        "roleCode, " +
                        "userId, " +
                        "nickName, " +
                        "roleId, " +
                        "customerCode, " +
                        "certNo, " +
                        "medalId, " +
                        "medalName, " +
                        "discussImg, " +
                        "achieveImg, " +
                        "avatarImg, " +
                        "checkStatus, " +
                        "totalUp, " +
                        "danKind, " +
                        "markJiepan, " +
                        "message_kindId, " +
                        "message_linkUrl, " +
                        "readTime, " +
                        "roomCode, " +
                        "title, " +
                        "message_traceId, " +
                        "voted, " +
                        "message_detailId, " +
                        "message_categoryKey, " +
                        "thumbCdnUrl, " +
                        "message_medias, " +
                        "isPushMessage, " +
                        "emojiListVOList, " +
                        "score, " +
                        "evaluatorbean_traceId, " +
                        "status, " +
                        "roomOpenId, " +
                        "boolean_evaluate_imageview_one, " +
                        "boolean_evaluate_imageview_tow, " +
                        "boolean_evaluate_imageview_three, " +
                        "boolean_evaluate_imageview_four, " +
                        "boolean_evaluate_imageview_five, " +
                        "type, " +
                        "isOpenMoreEmoji, " +
                        "relationMsgId, " +
                        "id, " +
                        "kindId, " +
                        "content, " +
                        "detailId, " +
                        "linkUrl, " +
                        "medias, " +
                        "traceId, " +
                        "sendName, " +
                        "categoryKey, " +
                        "roomComment, " +
                        "messageVersion, " +
                        "atUserInfos " +
                        "FROM message_data_old";
                // The copy runs before the old table is dropped, so rows are removed only after
                // they are already in the new table. If the copy throws, the drop never runs and
                // the surrounding upgrade transaction is rolled back.
                database.execSQL(INSERT_MESSAGE_DATA);
                //删除旧表
                database.execSQL("DROP TABLE message_data_old");
            } else {
                //全新的表  直接创建表
                final String sql = "CREATE TABLE IF NOT EXISTS message_data (" +
                        "`primaryKey` TEXT NOT NULL, " +
                        "`message_id` INTEGER NOT NULL, " +
                        "`message_content` TEXT, " +
                        "`publishTime` INTEGER NOT NULL, " +
                        "`publishTimeDesc` INTEGER NOT NULL, " +
                        "`checkTimeDesc` INTEGER NOT NULL, " +
                        "`saveTime` INTEGER NOT NULL, " +
                        "`position` TEXT, " +
                        "`displayUserId` INTEGER NOT NULL, " +
                        "`checkStatus` INTEGER NOT NULL, " +
                        "`totalUp` INTEGER NOT NULL, " +
                        "`danKind` INTEGER NOT NULL, " +
                        "`markJiepan` INTEGER NOT NULL, " +
                        "`message_kindId` INTEGER NOT NULL, " +
                        "`message_linkUrl` TEXT, " +
                        "`readTime` TEXT, " +
                        "`roomCode` TEXT, " +
                        "`title` TEXT, " +
                        "`message_traceId` TEXT, " +
                        "`voted` INTEGER NOT NULL, " +
                        "`message_detailId` TEXT, " +
                        "`message_categoryKey` TEXT, " +
                        "`thumbCdnUrl` TEXT, " +
                        "`message_medias` TEXT, " +
                        "`isPushMessage` INTEGER NOT NULL, " +
                        "`emojiListVOList` TEXT, " +
                        "`roomOpenId` TEXT, " +
                        "`boolean_evaluate_imageview_one` INTEGER NOT NULL, " +
                        "`boolean_evaluate_imageview_tow` INTEGER NOT NULL, " +
                        "`boolean_evaluate_imageview_three` INTEGER NOT NULL, " +
                        "`boolean_evaluate_imageview_four` INTEGER NOT NULL, " +
                        "`boolean_evaluate_imageview_five` INTEGER NOT NULL, " +
                        "`type` INTEGER NOT NULL, " +
                        "`isOpenMoreEmoji` INTEGER NOT NULL, " +
                        "`relationMsgId` INTEGER NOT NULL, " +
                        "`roomComment` INTEGER NOT NULL, " +
                        "`messageVersion` INTEGER NOT NULL, " +
                        "`atUserInfos` TEXT, " +
                        "`lastRoomCode` TEXT, " +
                        "`lastRoomName` TEXT, " +
                        "`roleCode` TEXT, " +
                        "`userId` INTEGER, " +
                        "`openId` TEXT, " +
                        "`iconUrl` TEXT, " +
                        "`name` TEXT, " +
                        "`qyUserId` TEXT, " +
                        "`roleId` INTEGER, " +
                        "`customerCode` TEXT, " +
                        "`certNo` TEXT, " +
                        "`nickName` TEXT, " +
                        "`medalId` INTEGER, " +
                        "`medalName` TEXT, " +
                        "`discussImg` TEXT, " +
                        "`achieveImg` TEXT, " +
                        "`avatarImg` TEXT, " +
                        "`score` INTEGER, " +
                        "`evaluatorbean_traceId` TEXT, " +
                        "`status` INTEGER, " +
                        "`id` INTEGER, " +
                        "`kindId` INTEGER, " +
                        "`content` TEXT, " +
                        "`detailId` TEXT, " +
                        "`linkUrl` TEXT, " +
                        "`medias` TEXT, " +
                        "`traceId` TEXT, " +
                        "`sendName` TEXT, " +
                        "`categoryKey` TEXT, " +
                        "`cardInfo_access` TEXT, " +
                        "`cardInfo_biz` TEXT, " +
                        "`cardInfo_bizCode` TEXT, " +
                        "`cardInfo_btnOrientation` TEXT, " +
                        "`cardInfo_btns` TEXT, " +
                        "`cardInfo_choiceNumType` TEXT, " +
                        "`cardInfo_choiceType` TEXT, " +
                        "`cardInfo_chooseInfos` TEXT, " +
                        "`cardInfo_clickToast` TEXT, " +
                        "`cardInfo_id` TEXT, " +
                        "`cardInfo_link` TEXT, " +
                        "`cardInfo_imageUrl` TEXT, " +
                        "`cardInfo_remainNum` INTEGER, " +
                        "`cardInfo_title` TEXT, " +
                        "`cardInfo_toast` TEXT, " +
                        "`cardInfo_type` TEXT, " +
                        "`cardInfo_cardShowType` TEXT, " +
                        "PRIMARY KEY(`primaryKey`))";
                // With no table to copy from, this branch creates only the empty version 31 table.
                // Its CREATE text must stay identical to the one in the rebuild branch above.
                database.execSQL(sql);
            }

        }
    };

}
