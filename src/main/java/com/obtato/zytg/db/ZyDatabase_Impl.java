/*
 * Sets up the app's SQLite database through Room: it creates seventeen tables, checks an existing
 * file's layout against the expected one, and hands out sixteen data-access objects bound to this
 * instance. Room calls createOpenHelper once while building the database. The RoomOpenHelper
 * delegate built there runs table creation, destructive drops, schema validation and the open
 * step, and on open it stores the live connection and starts the invalidation tracker. The DAO
 * getters build each implementation lazily against this instance, so every DAO shares its
 * connection, transactions and change tracking. The table list is repeated in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables, and all five must
 * stay in step.
 */
package com.obtato.zytg.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.obtato.zytg.db.HomeNewsList.HomeTabDao;
import com.obtato.zytg.db.HomeNewsList.HomeTabDao_Impl;
import com.obtato.zytg.db.biomitric.BiometricDao;
import com.obtato.zytg.db.biomitric.BiometricDao_Impl;
import com.obtato.zytg.db.callAution.CallAutionDao;
import com.obtato.zytg.db.callAution.CallAutionDao_Impl;
import com.obtato.zytg.db.chatSocket.MedalsDao;
import com.obtato.zytg.db.chatSocket.MedalsDao_Impl;
import com.obtato.zytg.db.chatSocket.MessageDao;
import com.obtato.zytg.db.chatSocket.MessageDao_Impl;
import com.obtato.zytg.db.chatSocket.PreChatRoomCodeDao;
import com.obtato.zytg.db.chatSocket.PreChatRoomCodeDao_Impl;
import com.obtato.zytg.db.chatSocket.RoomDao;
import com.obtato.zytg.db.chatSocket.RoomDao_Impl;
import com.obtato.zytg.db.download.DownloadDao;
import com.obtato.zytg.db.download.DownloadDao_Impl;
import com.obtato.zytg.db.h5.H5Dao;
import com.obtato.zytg.db.h5.H5Dao_Impl;
import com.obtato.zytg.db.kline.KlineDao;
import com.obtato.zytg.db.kline.KlineDao_Impl;
import com.obtato.zytg.db.klineIndexSelect.IndexSelectDao;
import com.obtato.zytg.db.klineIndexSelect.IndexSelectDao_Impl;
import com.obtato.zytg.db.recently.RecentlyViewedDao;
import com.obtato.zytg.db.recently.RecentlyViewedDao_Impl;
import com.obtato.zytg.db.stock.StockDao;
import com.obtato.zytg.db.stock.StockDao_Impl;
import com.obtato.zytg.db.studyHistory.StudyHistoryDao;
import com.obtato.zytg.db.studyHistory.StudyHistoryDao_Impl;
import com.obtato.zytg.db.symbol.SymbolDao;
import com.obtato.zytg.db.symbol.SymbolDao_Impl;
import com.obtato.zytg.db.video.VideoDao;
import com.obtato.zytg.db.video.VideoDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class that Room's builder instantiates for ZyDatabase; the abstract DAO
 * getters are implemented at the end of the class. The suppressed warnings silence unchecked-cast
 * and deprecation warnings that the framework calls below would otherwise raise. Each instance
 * owns its own set of lazily built DAOs, so two instances built by the app get two independent
 * sets that share only the database file.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ZyDatabase_Impl extends ZyDatabase {
    // Lazily built StockDao, written at most once under the instance lock in getStockDao and read
    // without the lock afterwards. volatile guarantees that a thread reading a non-null reference
    // also sees the object fully constructed, which the getter's unlocked fast-path read relies
    // on. Without it, a thread could obtain a reference to a half-initialised implementation.
    private volatile StockDao _stockDao;

    // Lazily built DownloadDao, published through volatile by getDownloadDao; it is null until the
    // first call and is never reset afterwards.
    private volatile DownloadDao _downloadDao;

    // Holds the H5Dao handed out by getH5Dao; it stays null until first requested, then keeps one
    // instance for the life of this database object.
    private volatile H5Dao _h5Dao;

    // Cached VideoDao for getVideoDao, assigned at most once under the instance lock and never
    // cleared.
    private volatile VideoDao _videoDao;

    // Cached RecentlyViewedDao. Like the other DAO fields it is never reset, so it still refers to
    // this database after clearAllTables has emptied the tables.
    private volatile RecentlyViewedDao _recentlyViewedDao;

    // Cached HomeTabDao for getHomeTabDao; null until first use, then fixed.
    private volatile HomeTabDao _homeTabDao;

    // Cached StudyHistoryDao for getStudyHistoryDao; null until first use, then fixed.
    private volatile StudyHistoryDao _studyHistoryDao;

    // Cached KlineDao. Its getter is getDayKlineDao, so the field name and the getter name do not
    // match.
    private volatile KlineDao _klineDao;

    // Cached MessageDao for getMessageDao; null until first use, then fixed.
    private volatile MessageDao _messageDao;

    // Cached RoomDao for getRoomDao; this type is the app's own DAO imported above, not a class of
    // the Room library.
    private volatile RoomDao _roomDao;

    // Cached PreChatRoomCodeDao for getPreChatRoomCodeDao; null until first use, then fixed.
    private volatile PreChatRoomCodeDao _preChatRoomCodeDao;

    // Cached IndexSelectDao for getIndexSelectDao; null until first use, then fixed.
    private volatile IndexSelectDao _indexSelectDao;

    // Cached SymbolDao for getSymbolDao; null until first use, then fixed.
    private volatile SymbolDao _symbolDao;

    // Cached CallAutionDao for getCallAutionDao; null until first use, then fixed.
    private volatile CallAutionDao _callAutionDao;

    // Cached MedalsDao for getMedalsDao; null until first use, then fixed.
    private volatile MedalsDao _medalsDao;

    // Cached BiometricDao for getBiometricDao, the last of the sixteen lazily built DAO fields.
    private volatile BiometricDao _biometricDao;

    // RoomDatabase calls this once during initialisation with the builder's configuration; Room
    // uses the returned helper for every connection afterwards. The callback wraps the delegate
    // below in RoomOpenHelper, which decides on each open whether to create, migrate or only
    // verify the file. The factory taken from the configuration, either the default framework
    // helper or one the builder supplied, then creates the real helper for the configured file
    // name. A null name gives an in-memory database that goes through the same schema steps.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // 31 is the schema version that the delegate reports. RoomOpenHelper compares it with the
        // file's stored version to decide whether to create or migrate. Raising it without a
        // matching Migration in the configuration either fails the open or, if the builder allowed
        // destructive fallback, wipes every table through dropAllTables and recreates the tables
        // empty.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(31) {
            // Runs on a new file, and again after dropAllTables during a destructive migration, to
            // lay down every table and record the schema identity. IF NOT EXISTS keeps a rerun
            // from failing on tables that already exist, but it also leaves an existing table with
            // an outdated layout untouched; onValidateSchema is what catches that case. Each
            // statement here must stay identical in columns, types, nullability and defaults to
            // its block in onValidateSchema.
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                // Keyed by the text stock_symbol. A second insert with a symbol already present
                // collides with the stored row, and the DAO's insert strategy decides what
                // happens, not this table. Besides the key, only sync_time, is_sh_2_hk and
                // is_sz_2_hk are NOT NULL, so a row may carry no code, market, trade code or kind
                // at all.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `stock_digest` (`stock_symbol` TEXT NOT NULL, `stock_code` TEXT, `stock_market` TEXT, `sync_time` INTEGER NOT NULL, `trade_code` TEXT, `kind` TEXT, `sector_kind` TEXT, `is_sh_2_hk` INTEGER NOT NULL, `is_sz_2_hk` INTEGER NOT NULL, PRIMARY KEY(`stock_symbol`))");
                // _id is an AUTOINCREMENT key, so SQLite never reuses an id even after rows are
                // deleted: with rows 1 to 3 deleted, the next insert still gets 4. The key is
                // declared last, after the position, thread and _total columns, and download_url
                // is the only column that may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `download_cache` (`start_position` INTEGER NOT NULL, `end_position` INTEGER NOT NULL, `progress_position` INTEGER NOT NULL, `download_url` TEXT, `thread_id` INTEGER NOT NULL, `_total` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // video_id is an AUTOINCREMENT key declared first. user_id is required, while
                // video_code, video_time and video_time_all may be NULL, so readers of the two
                // time columns have to handle a missing value rather than assume zero.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `video_digest` (`video_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `video_code` TEXT, `video_time` INTEGER, `video_time_all` INTEGER)");
                // One row per h5_key text key, with h5_data nullable and both h5_time and
                // h5_expiration_time required integers. Nothing in the table removes rows once
                // h5_expiration_time has passed; any expiry check has to be made by the queries
                // that read it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `h5_cache` (`h5_key` TEXT NOT NULL, `h5_data` TEXT, `h5_time` INTEGER NOT NULL, `h5_expiration_time` INTEGER NOT NULL, PRIMARY KEY(`h5_key`))");
                // Holds 38 columns keyed by the AUTOINCREMENT recently_p_id, so the same item can
                // be stored more than once under different ids unless the DAO prevents it;
                // recently_id is a separate required integer with no uniqueness rule. Besides the
                // key and recently_id, NOT NULL appears only on INTEGER columns such as
                // recently_access_deny and recently_last_show_at, and every TEXT column, including
                // type_name, author and the ref_ group, may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recently_digest` (`recently_p_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recently_id` INTEGER NOT NULL, `recently_article_id` TEXT, `recently_owner_name` TEXT, `recently_owner_avatar` TEXT, `recently_category_code` TEXT, `recently_category_name` TEXT, `recently_category_key` TEXT, `recently_title` TEXT, `recently_summary` TEXT, `recently_media_type` TEXT, `recently_source_url` TEXT, `recently_thumb_cdn_url` TEXT, `recently_access_level` TEXT, `recently_add_time` TEXT, `recently_access_deny` INTEGER NOT NULL, `recently_exist_demo_url` INTEGER NOT NULL, `recently_owner_id` TEXT, `recently_is_vote` INTEGER NOT NULL, `recently_file_url` TEXT, `recently_file_size` TEXT, `recently_file_name` TEXT, `recently_is_invalid` INTEGER NOT NULL, `recently_collected_at` TEXT, `recently_last_show_time` TEXT, `recently_last_show_at` INTEGER NOT NULL, `recently_type` TEXT, `recently_show_title` TEXT, `recently_open_id` TEXT, `recently_isPressed` INTEGER NOT NULL, `type_name` TEXT, `author` TEXT, `ref_category_code` TEXT, `ref_id` TEXT, `ref_thumb` TEXT, `ref_title` TEXT, `ref_summary` TEXT, `ref_type` TEXT)");
                // 32 columns keyed by the AUTOINCREMENT study_p_id. The video and played durations
                // are stored as TEXT, while study_played_progress, study_course_video_cnt and
                // study_played_cnt are NOT NULL integers, so any arithmetic on the durations needs
                // parsing first. study_course_completed is nullable text as well.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `study_digest` (`study_p_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `study_type` TEXT, `study_category_code` TEXT, `study_article_id` TEXT, `study_title` TEXT, `study_summary` TEXT, `study_thumb_cdn_url` TEXT, `study_add_time` TEXT, `study_exist_demo_url` INTEGER NOT NULL, `study_is_invalid` INTEGER NOT NULL, `study_access_deny` INTEGER NOT NULL, `study_access_level` TEXT, `study_owner_name` TEXT, `study_owner_avatar` TEXT, `study_category_key` TEXT, `study_category_name` TEXT, `study_file_size` TEXT, `study_file_name` TEXT, `study_file_url` TEXT, `study_show_title` TEXT, `study_media_type` TEXT, `study_source_url` TEXT, `study_last_show_time` TEXT, `study_video_duration` TEXT, `study_played_duration` TEXT, `study_played_progress` INTEGER NOT NULL, `study_course_video_cnt` INTEGER NOT NULL, `study_played_cnt` INTEGER NOT NULL, `study_course_code` TEXT, `study_course_name` TEXT, `study_last_show_at` INTEGER NOT NULL, `study_course_completed` TEXT)");
                // Keyed by tab_column_key text. categories is a single nullable TEXT column, so
                // any collection it carries has to be encoded into one string on write and decoded
                // on read.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `home_tab_digest` (`tab_column_key` TEXT NOT NULL, `tab_column_name` TEXT, `tab_desc` TEXT, `categories` TEXT, PRIMARY KEY(`tab_column_key`))");
                // The table name starts with a capital K and is spelled that way in every
                // statement and list in this class; keep all the spellings together when renaming
                // it. kline_cache_id is an AUTOINCREMENT key, update_time and marketID are
                // required integers, and symbol, period and code are nullable text with no unique
                // index, so two rows can share the same symbol and period.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Kline_cache` (`kline_cache_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `update_time` INTEGER NOT NULL, `symbol` TEXT, `period` TEXT, `marketID` INTEGER NOT NULL, `code` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `kline_data` (`primaryKey` TEXT NOT NULL, `hms` TEXT, `md` TEXT, `day` TEXT, `time` TEXT, `open` TEXT, `high` TEXT, `low` TEXT, `close` TEXT, `volume` TEXT, `balance` TEXT, `tradeRate` TEXT, `campusType` INTEGER NOT NULL, `openFloat` REAL NOT NULL, `highFloat` REAL NOT NULL, `lowFloat` REAL NOT NULL, `closeFloat` REAL NOT NULL, `tradeRateFloat` REAL NOT NULL, `volLong` INTEGER NOT NULL, `balanceLong` INTEGER NOT NULL, `hold` REAL NOT NULL, `symbol` TEXT, `period` TEXT, `fq` TEXT, `tag` TEXT, `avgPre` REAL NOT NULL, `avgRice` REAL NOT NULL, `closeRa` REAL NOT NULL, `volRa` REAL NOT NULL, `avgRa` REAL NOT NULL, `currentPrice` REAL NOT NULL, `marketId` INTEGER NOT NULL, `code` TEXT, PRIMARY KEY(`primaryKey`))");
                // One row per text primaryKey across 115 columns, with buy and sell price, volume
                // and broker columns numbered 0 to 9. Most REAL columns are NOT NULL and carry
                // DEFAULT NaN in the statement, and endDate is nullable TEXT with the quoted
                // default 'NaN'. updateTime is the only nullable INTEGER. Every default written
                // here is repeated as text in the matching TableInfo.Column, and changing one
                // without the other fails validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `symbol_data` (`primaryKey` TEXT NOT NULL, `updateTime` INTEGER, `reqId` INTEGER NOT NULL, `sortId` INTEGER NOT NULL, `market` INTEGER NOT NULL, `code` TEXT, `tradeCode` TEXT, `name` TEXT, `shortName` TEXT, `enName` TEXT, `ensName` TEXT, `twName` TEXT, `twsName` TEXT, `dec` INTEGER NOT NULL, `systemFlag` INTEGER NOT NULL, `lotSize` INTEGER NOT NULL, `commodityCode` TEXT, `spreadTableCode` TEXT, `time` TEXT, `serverTime` TEXT, `millisecond` INTEGER NOT NULL, `price` REAL NOT NULL DEFAULT NaN, `open` REAL NOT NULL DEFAULT NaN, `close` REAL NOT NULL DEFAULT NaN, `high` REAL NOT NULL DEFAULT NaN, `low` REAL NOT NULL DEFAULT NaN, `average` REAL NOT NULL DEFAULT NaN, `lastClose` REAL NOT NULL DEFAULT NaN, `lastSettle` REAL NOT NULL DEFAULT NaN, `settle` REAL NOT NULL DEFAULT NaN, `currVolume` REAL NOT NULL DEFAULT NaN, `volume` REAL NOT NULL DEFAULT NaN, `amount` REAL NOT NULL DEFAULT NaN, `volumeRate` REAL NOT NULL DEFAULT NaN, `buyVolume` REAL NOT NULL DEFAULT NaN, `sellVolume` REAL NOT NULL DEFAULT NaN, `pe` REAL NOT NULL DEFAULT NaN, `tradeRate` REAL NOT NULL DEFAULT NaN, `moneyIn` REAL NOT NULL DEFAULT NaN, `riseRate` REAL NOT NULL DEFAULT NaN, `sellAmount` REAL NOT NULL DEFAULT NaN, `incomeSeason` INTEGER NOT NULL DEFAULT NaN, `lastHold` REAL NOT NULL DEFAULT NaN, `curHold` REAL NOT NULL DEFAULT NaN, `hold` REAL NOT NULL DEFAULT NaN, `riseLimit` REAL NOT NULL DEFAULT NaN, `fallLimit` REAL NOT NULL DEFAULT NaN, `tradeTimeId` INTEGER NOT NULL, `buyPrice0` REAL NOT NULL DEFAULT NaN, `buyPrice1` REAL NOT NULL DEFAULT NaN, `buyPrice2` REAL NOT NULL DEFAULT NaN, `buyPrice3` REAL NOT NULL DEFAULT NaN, `buyPrice4` REAL NOT NULL DEFAULT NaN, `buyPrice5` REAL NOT NULL DEFAULT NaN, `buyPrice6` REAL NOT NULL DEFAULT NaN, `buyPrice7` REAL NOT NULL DEFAULT NaN, `buyPrice8` REAL NOT NULL DEFAULT NaN, `buyPrice9` REAL NOT NULL DEFAULT NaN, `buyVolume0` REAL NOT NULL DEFAULT NaN, `buyVolume1` REAL NOT NULL DEFAULT NaN, `buyVolume2` REAL NOT NULL DEFAULT NaN, `buyVolume3` REAL NOT NULL DEFAULT NaN, `buyVolume4` REAL NOT NULL DEFAULT NaN, `buyVolume5` REAL NOT NULL DEFAULT NaN, `buyVolume6` REAL NOT NULL DEFAULT NaN, `buyVolume7` REAL NOT NULL DEFAULT NaN, `buyVolume8` REAL NOT NULL DEFAULT NaN, `buyVolume9` REAL NOT NULL DEFAULT NaN, `buyBroker0` INTEGER NOT NULL DEFAULT NaN, `buyBroker1` INTEGER NOT NULL, `buyBroker2` INTEGER NOT NULL, `buyBroker3` INTEGER NOT NULL, `buyBroker4` INTEGER NOT NULL, `buyBroker5` INTEGER NOT NULL, `buyBroker6` INTEGER NOT NULL, `buyBroker7` INTEGER NOT NULL, `buyBroker8` INTEGER NOT NULL, `buyBroker9` INTEGER NOT NULL, `sellPrice0` REAL NOT NULL DEFAULT NaN, `sellPrice1` REAL NOT NULL DEFAULT NaN, `sellPrice2` REAL NOT NULL DEFAULT NaN, `sellPrice3` REAL NOT NULL DEFAULT NaN, `sellPrice4` REAL NOT NULL DEFAULT NaN, `sellPrice5` REAL NOT NULL DEFAULT NaN, `sellPrice6` REAL NOT NULL DEFAULT NaN, `sellPrice7` REAL NOT NULL DEFAULT NaN, `sellPrice8` REAL NOT NULL DEFAULT NaN, `sellPrice9` REAL NOT NULL DEFAULT NaN, `sellVolume0` REAL NOT NULL DEFAULT NaN, `sellVolume1` REAL NOT NULL DEFAULT NaN, `sellVolume2` REAL NOT NULL DEFAULT NaN, `sellVolume3` REAL NOT NULL DEFAULT NaN, `sellVolume4` REAL NOT NULL DEFAULT NaN, `sellVolume5` REAL NOT NULL DEFAULT NaN, `sellVolume6` REAL NOT NULL DEFAULT NaN, `sellVolume7` REAL NOT NULL DEFAULT NaN, `sellVolume8` REAL NOT NULL DEFAULT NaN, `sellVolume9` REAL NOT NULL DEFAULT NaN, `sellBroker0` INTEGER NOT NULL, `sellBroker1` INTEGER NOT NULL, `sellBroker2` INTEGER NOT NULL, `sellBroker3` INTEGER NOT NULL, `sellBroker4` INTEGER NOT NULL, `sellBroker5` INTEGER NOT NULL, `sellBroker6` INTEGER NOT NULL, `sellBroker7` INTEGER NOT NULL, `sellBroker8` INTEGER NOT NULL, `sellBroker9` INTEGER NOT NULL, `endDate` TEXT DEFAULT 'NaN', `strikePrice` REAL NOT NULL DEFAULT NaN, `referencePrice` REAL NOT NULL DEFAULT NaN, `referenceLowerPrice` REAL NOT NULL DEFAULT NaN, `referenceUpperPrice` REAL NOT NULL DEFAULT NaN, `orderImbDirection` TEXT, `orderImbQuantity` REAL NOT NULL DEFAULT NaN, PRIMARY KEY(`primaryKey`))");
                // One row per userId text key, so each user keeps a single stockType and
                // selectIndex; writing a second entry for the same user collides with the first
                // instead of adding a row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `indexSelect_data` (`userId` TEXT NOT NULL, `stockType` INTEGER NOT NULL, `selectIndex` TEXT, PRIMARY KEY(`userId`))");
                // The widest chat table, keyed by a text primaryKey and holding 84 columns.
                // Prefixed columns sit beside unprefixed ones of similar name, such as
                // message_traceId, evaluatorbean_traceId and traceId, or message_kindId and
                // kindId. SQLite rejects duplicate column names, so the prefixes are what let
                // these values share one row. userId, roleId, medalId, score, status, id, kindId
                // and cardInfo_remainNum are nullable INTEGERs.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `message_data` (`primaryKey` TEXT NOT NULL, `message_id` INTEGER NOT NULL, `message_content` TEXT, `publishTime` INTEGER NOT NULL, `publishTimeDesc` INTEGER NOT NULL, `checkTimeDesc` INTEGER NOT NULL, `saveTime` INTEGER NOT NULL, `position` TEXT, `displayUserId` INTEGER NOT NULL, `checkStatus` INTEGER NOT NULL, `totalUp` INTEGER NOT NULL, `danKind` INTEGER NOT NULL, `markJiepan` INTEGER NOT NULL, `message_kindId` INTEGER NOT NULL, `message_linkUrl` TEXT, `readTime` TEXT, `roomCode` TEXT, `title` TEXT, `message_traceId` TEXT, `voted` INTEGER NOT NULL, `message_detailId` TEXT, `message_categoryKey` TEXT, `thumbCdnUrl` TEXT, `message_medias` TEXT, `isPushMessage` INTEGER NOT NULL, `emojiListVOList` TEXT, `roomOpenId` TEXT, `boolean_evaluate_imageview_one` INTEGER NOT NULL, `boolean_evaluate_imageview_tow` INTEGER NOT NULL, `boolean_evaluate_imageview_three` INTEGER NOT NULL, `boolean_evaluate_imageview_four` INTEGER NOT NULL, `boolean_evaluate_imageview_five` INTEGER NOT NULL, `type` INTEGER NOT NULL, `isOpenMoreEmoji` INTEGER NOT NULL, `relationMsgId` INTEGER NOT NULL, `roomComment` INTEGER NOT NULL, `messageVersion` INTEGER NOT NULL, `atUserInfos` TEXT, `lastRoomCode` TEXT, `lastRoomName` TEXT, `roleCode` TEXT, `userId` INTEGER, `openId` TEXT, `iconUrl` TEXT, `name` TEXT, `qyUserId` TEXT, `roleId` INTEGER, `customerCode` TEXT, `certNo` TEXT, `nickName` TEXT, `medalId` INTEGER, `medalName` TEXT, `discussImg` TEXT, `achieveImg` TEXT, `avatarImg` TEXT, `score` INTEGER, `evaluatorbean_traceId` TEXT, `status` INTEGER, `id` INTEGER, `kindId` INTEGER, `content` TEXT, `detailId` TEXT, `linkUrl` TEXT, `medias` TEXT, `traceId` TEXT, `sendName` TEXT, `categoryKey` TEXT, `cardInfo_access` TEXT, `cardInfo_biz` TEXT, `cardInfo_bizCode` TEXT, `cardInfo_btnOrientation` TEXT, `cardInfo_btns` TEXT, `cardInfo_choiceNumType` TEXT, `cardInfo_choiceType` TEXT, `cardInfo_chooseInfos` TEXT, `cardInfo_clickToast` TEXT, `cardInfo_id` TEXT, `cardInfo_link` TEXT, `cardInfo_imageUrl` TEXT, `cardInfo_remainNum` INTEGER, `cardInfo_title` TEXT, `cardInfo_toast` TEXT, `cardInfo_type` TEXT, `cardInfo_cardShowType` TEXT, PRIMARY KEY(`primaryKey`))");
                // Keyed by roomId, an INTEGER primary key without AUTOINCREMENT, so the value the
                // writer stores is the key. NOT NULL applies only to roomId and the columns from
                // canRemove through room_privateChat, except readTime, which is nullable text. The
                // room_ prefix keeps room_userId apart from userId and room_privateChat apart from
                // privateChat.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `room_data` (`roomId` INTEGER NOT NULL, `canRemove` INTEGER NOT NULL, `canTalk` INTEGER NOT NULL, `readTime` TEXT, `roleId` INTEGER NOT NULL, `totalUnread` INTEGER NOT NULL, `room_userId` INTEGER NOT NULL, `allowDan` INTEGER NOT NULL, `canCheck` INTEGER NOT NULL, `talkAfterCheck` INTEGER NOT NULL, `noSpeak` INTEGER NOT NULL, `ifManager` INTEGER NOT NULL, `room_privateChat` INTEGER NOT NULL, `bio` TEXT, `certNo` TEXT, `room_member_iconUrl` TEXT, `lastRoomCode` TEXT, `lastRoomName` TEXT, `name` TEXT, `openId` TEXT, `qyUserId` TEXT, `roleCode` TEXT, `userId` INTEGER, `id` INTEGER, `iconUrl` TEXT, `kindId` INTEGER, `lastMessageTitle` TEXT, `roomCode` TEXT, `statusId` INTEGER, `title` TEXT, `totalMember` INTEGER, `totalOnline` INTEGER, `markJiepan` INTEGER, `comment` INTEGER, `customerChat` INTEGER, `privateChat` INTEGER, PRIMARY KEY(`roomId`))");
                // One row per qyUserId, holding the roomCode and openId last stored for it; a
                // second write for the same qyUserId collides with that row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `roomCode_data` (`qyUserId` TEXT NOT NULL, `roomCode` TEXT, `openId` TEXT, PRIMARY KEY(`qyUserId`))");
                // Keyed by text primaryKey. Time, Price, MatchVolume, UnMatchVolume, marketId and
                // updateTime are required, and code and Flag are nullable text. The capitalised
                // names must be written exactly as here in the validation block; SQLite compares
                // column names without regard to case, so no second column differing only in case
                // could be added.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `callAution_data` (`primaryKey` TEXT NOT NULL, `marketId` INTEGER NOT NULL, `code` TEXT, `Time` INTEGER NOT NULL, `Price` REAL NOT NULL, `MatchVolume` REAL NOT NULL, `UnMatchVolume` REAL NOT NULL, `Flag` TEXT, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`primaryKey`))");
                // One row per roomCode. Whatever userMedalMap holds for a room is kept as one
                // nullable string, so changing any part of it means rewriting the whole value.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `room_medals_data` (`roomCode` TEXT NOT NULL, `userMedalMap` TEXT, PRIMARY KEY(`roomCode`))");
                // One row per phone text key, with nullable userId and privateKey text and a
                // required integer loginTime; a second row for the same phone collides with the
                // first.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `biometric_info` (`phone` TEXT NOT NULL, `userId` TEXT, `privateKey` TEXT, `loginTime` INTEGER NOT NULL, PRIMARY KEY(`phone`))");
                // Room's bookkeeping table. It is not in the tracker list, in dropAllTables or in
                // clearAllTables, so it survives a destructive migration and a full clear.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the identity hash that RoomOpenHelper reads back on every open and
                // compares with the hashes given to its constructor; a mismatch makes the open
                // fail with an exception. INSERT OR REPLACE with a fixed id keeps a single row, so
                // running this again after dropAllTables overwrites the row instead of adding a
                // second one. The literal must equal the first hash string passed to
                // RoomOpenHelper below.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6599fffb03e5f28cce079d03790851c7')");
            }

            // Used by destructive migration: it removes every app table, lets each registered
            // callback react, and then RoomOpenHelper recreates the tables through
            // createAllTables. All rows are lost. The bookkeeping table is left in place, and
            // createAllTables refreshes its hash row. IF EXISTS keeps each drop from failing when
            // a table was never created in an older file.
            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                // The drops follow the creation order. No table declares a foreign key, so no
                // ordering constraint exists between them.
                _db.execSQL("DROP TABLE IF EXISTS `stock_digest`");
                _db.execSQL("DROP TABLE IF EXISTS `download_cache`");
                _db.execSQL("DROP TABLE IF EXISTS `video_digest`");
                _db.execSQL("DROP TABLE IF EXISTS `h5_cache`");
                _db.execSQL("DROP TABLE IF EXISTS `recently_digest`");
                _db.execSQL("DROP TABLE IF EXISTS `study_digest`");
                _db.execSQL("DROP TABLE IF EXISTS `home_tab_digest`");
                _db.execSQL("DROP TABLE IF EXISTS `Kline_cache`");
                _db.execSQL("DROP TABLE IF EXISTS `kline_data`");
                _db.execSQL("DROP TABLE IF EXISTS `symbol_data`");
                _db.execSQL("DROP TABLE IF EXISTS `indexSelect_data`");
                _db.execSQL("DROP TABLE IF EXISTS `message_data`");
                _db.execSQL("DROP TABLE IF EXISTS `room_data`");
                _db.execSQL("DROP TABLE IF EXISTS `roomCode_data`");
                _db.execSQL("DROP TABLE IF EXISTS `callAution_data`");
                _db.execSQL("DROP TABLE IF EXISTS `room_medals_data`");
                _db.execSQL("DROP TABLE IF EXISTS `biometric_info`");
                // mCallbacks holds the callbacks given to the database builder and is null when
                // none were added, which is why each callback loop in this class checks for null
                // first. Copying the field into a local lets the null check and the loop work on
                // the same list.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        // onDestructiveMigration runs after the drops, when the old tables and
                        // their rows are already gone, so a callback cannot read the previous data
                        // here.
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            // RoomOpenHelper calls this after createAllTables on a new file. It only forwards to
            // the builder's callbacks, which may seed rows because every table exists by now. It
            // runs before onOpen has set mDatabase, so callbacks must use the database passed in
            // rather than the DAOs.
            @Override
            protected void onCreate(final SupportSQLiteDatabase _db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        // An exception thrown by a callback here propagates out of the open call,
                        // so the database does not finish opening.
                        _callback.onCreate(_db);
                    }
                }
            }

            // Runs on every open, after any create or migration step. mDatabase has to be assigned
            // before internalInitInvalidationTracker, because the tracker sets up its bookkeeping
            // on that connection. Only then are the builder's callbacks told, so the tracker is
            // already in place when they run.
            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        // This runs on every open, including the first open after create or
                        // migrate, so work placed in an onOpen callback repeats each time the
                        // database is opened.
                        _callback.onOpen(_db);
                    }
                }
            }

            // Runs before Migration steps execute. DBUtil removes the triggers Room uses to keep
            // full-text-search tables in sync, so migrations that rename or drop tables do not run
            // into them. This database has no such tables, and the shadow-table map in
            // createInvalidationTracker is empty to match.
            @Override
            public void onPreMigrate(final SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Checks that each table in the opened file has exactly the expected columns, key
            // positions, foreign keys and indices. At the first mismatch it returns a failed
            // result carrying an Expected/Found message, and RoomOpenHelper then throws instead of
            // opening. Checks run in a fixed order, so a file with several wrong tables reports
            // only the first one found. The expected definitions must mirror createAllTables
            // exactly, or a migration that produces the createAllTables layout would still fail
            // here.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(
                    final SupportSQLiteDatabase _db) {
                // Each Column carries the name, the declared type, the NOT NULL flag, the column's
                // position inside the primary key (0 when it is not part of the key) and the
                // default text. For example, stock_symbol TEXT NOT NULL with PRIMARY
                // KEY(stock_symbol) becomes ("TEXT", true, 1, null). The map is sized 9 for the
                // table's nine columns.
                final HashMap<String, TableInfo.Column> _columnsStockDigest = new HashMap<String, TableInfo.Column>(9);
                _columnsStockDigest.put("stock_symbol", new TableInfo.Column("stock_symbol", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStockDigest.put("stock_code", new TableInfo.Column("stock_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStockDigest.put("stock_market", new TableInfo.Column("stock_market", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStockDigest.put("sync_time", new TableInfo.Column("sync_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStockDigest.put("trade_code", new TableInfo.Column("trade_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStockDigest.put("kind", new TableInfo.Column("kind", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStockDigest.put("sector_kind", new TableInfo.Column("sector_kind", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStockDigest.put("is_sh_2_hk", new TableInfo.Column("is_sh_2_hk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStockDigest.put("is_sz_2_hk", new TableInfo.Column("is_sz_2_hk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No table declares foreign keys or indices, so both sets stay empty in every
                // block. Adding an index to a table means adding it both to its CREATE statement
                // and to this set, or existing files will not match.
                final HashSet<TableInfo.ForeignKey> _foreignKeysStockDigest = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStockDigest = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoStockDigest = new TableInfo("stock_digest", _columnsStockDigest, _foreignKeysStockDigest, _indicesStockDigest);
                // TableInfo.read describes the table as it exists in the opened file. For a table
                // that does not exist, the description has no columns, so the comparison fails and
                // the message shows an empty Found part.
                final TableInfo _existingStockDigest = TableInfo.read(_db, "stock_digest");
                // The comparison matches columns by name, so the order in which they were put into
                // the map does not matter; only names, types, nullability, key positions and the
                // declared defaults do.
                if (!_infoStockDigest.equals(_existingStockDigest)) {
                    // The message names the table and the entity class it was expected from, then
                    // prints both descriptions; this is the text a developer sees in the exception
                    // after a faulty migration.
                    return new RoomOpenHelper.ValidationResult(false, "stock_digest(com.obtato.zytg.db.stock.StockDigest).\n"
                            + " Expected:\n" + _infoStockDigest + "\n"
                            + " Found:\n" + _existingStockDigest);
                }
                // Seven columns. _id is put last but still gets primary-key position 1, because
                // the position records where the column sits inside PRIMARY KEY, not where it is
                // declared in the table.
                final HashMap<String, TableInfo.Column> _columnsDownloadCache = new HashMap<String, TableInfo.Column>(7);
                _columnsDownloadCache.put("start_position", new TableInfo.Column("start_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadCache.put("end_position", new TableInfo.Column("end_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadCache.put("progress_position", new TableInfo.Column("progress_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadCache.put("download_url", new TableInfo.Column("download_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadCache.put("thread_id", new TableInfo.Column("thread_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadCache.put("_total", new TableInfo.Column("_total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Position 1 here and 0 on every other column marks a single-column key; a
                // two-column key would show 1 and 2 on its two columns.
                _columnsDownloadCache.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadCache = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDownloadCache = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDownloadCache = new TableInfo("download_cache", _columnsDownloadCache, _foreignKeysDownloadCache, _indicesDownloadCache);
                final TableInfo _existingDownloadCache = TableInfo.read(_db, "download_cache");
                if (!_infoDownloadCache.equals(_existingDownloadCache)) {
                    return new RoomOpenHelper.ValidationResult(false, "download_cache(com.obtato.zytg.db.download.DownloadCache).\n"
                            + " Expected:\n" + _infoDownloadCache + "\n"
                            + " Found:\n" + _existingDownloadCache);
                }
                // Five columns. video_time and video_time_all are expected with notNull false,
                // matching their nullable INTEGER declarations. If a migration recreated them as
                // NOT NULL, this block would reject the table even though every name and type
                // agrees.
                final HashMap<String, TableInfo.Column> _columnsVideoDigest = new HashMap<String, TableInfo.Column>(5);
                _columnsVideoDigest.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideoDigest.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideoDigest.put("video_code", new TableInfo.Column("video_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideoDigest.put("video_time", new TableInfo.Column("video_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideoDigest.put("video_time_all", new TableInfo.Column("video_time_all", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysVideoDigest = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesVideoDigest = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoVideoDigest = new TableInfo("video_digest", _columnsVideoDigest, _foreignKeysVideoDigest, _indicesVideoDigest);
                final TableInfo _existingVideoDigest = TableInfo.read(_db, "video_digest");
                if (!_infoVideoDigest.equals(_existingVideoDigest)) {
                    return new RoomOpenHelper.ValidationResult(false, "video_digest(com.obtato.zytg.db.video.VideoDigest).\n"
                            + " Expected:\n" + _infoVideoDigest + "\n"
                            + " Found:\n" + _existingVideoDigest);
                }
                // Four columns with h5_key at primary-key position 1. Both time columns must read
                // back as NOT NULL INTEGER, and h5_data as nullable TEXT.
                final HashMap<String, TableInfo.Column> _columnsH5Cache = new HashMap<String, TableInfo.Column>(4);
                _columnsH5Cache.put("h5_key", new TableInfo.Column("h5_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsH5Cache.put("h5_data", new TableInfo.Column("h5_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsH5Cache.put("h5_time", new TableInfo.Column("h5_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsH5Cache.put("h5_expiration_time", new TableInfo.Column("h5_expiration_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysH5Cache = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesH5Cache = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoH5Cache = new TableInfo("h5_cache", _columnsH5Cache, _foreignKeysH5Cache, _indicesH5Cache);
                final TableInfo _existingH5Cache = TableInfo.read(_db, "h5_cache");
                if (!_infoH5Cache.equals(_existingH5Cache)) {
                    return new RoomOpenHelper.ValidationResult(false, "h5_cache(com.obtato.zytg.db.h5.H5Cache).\n"
                            + " Expected:\n" + _infoH5Cache + "\n"
                            + " Found:\n" + _existingH5Cache);
                }
                // Expects all 38 recently_digest columns. Missing even one, such as a ref_ column
                // that a migration did not add, fails the whole table, since the comparison needs
                // the same set of columns on both sides.
                final HashMap<String, TableInfo.Column> _columnsRecentlyDigest = new HashMap<String, TableInfo.Column>(38);
                _columnsRecentlyDigest.put("recently_p_id", new TableInfo.Column("recently_p_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_id", new TableInfo.Column("recently_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_article_id", new TableInfo.Column("recently_article_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_owner_name", new TableInfo.Column("recently_owner_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_owner_avatar", new TableInfo.Column("recently_owner_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_category_code", new TableInfo.Column("recently_category_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_category_name", new TableInfo.Column("recently_category_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_category_key", new TableInfo.Column("recently_category_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_title", new TableInfo.Column("recently_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_summary", new TableInfo.Column("recently_summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_media_type", new TableInfo.Column("recently_media_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_source_url", new TableInfo.Column("recently_source_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_thumb_cdn_url", new TableInfo.Column("recently_thumb_cdn_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_access_level", new TableInfo.Column("recently_access_level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_add_time", new TableInfo.Column("recently_add_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_access_deny", new TableInfo.Column("recently_access_deny", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_exist_demo_url", new TableInfo.Column("recently_exist_demo_url", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_owner_id", new TableInfo.Column("recently_owner_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_is_vote", new TableInfo.Column("recently_is_vote", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_file_url", new TableInfo.Column("recently_file_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_file_size", new TableInfo.Column("recently_file_size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_file_name", new TableInfo.Column("recently_file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_is_invalid", new TableInfo.Column("recently_is_invalid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_collected_at", new TableInfo.Column("recently_collected_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_last_show_time", new TableInfo.Column("recently_last_show_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_last_show_at", new TableInfo.Column("recently_last_show_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_type", new TableInfo.Column("recently_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_show_title", new TableInfo.Column("recently_show_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_open_id", new TableInfo.Column("recently_open_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("recently_isPressed", new TableInfo.Column("recently_isPressed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("type_name", new TableInfo.Column("type_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("ref_category_code", new TableInfo.Column("ref_category_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("ref_id", new TableInfo.Column("ref_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("ref_thumb", new TableInfo.Column("ref_thumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("ref_title", new TableInfo.Column("ref_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("ref_summary", new TableInfo.Column("ref_summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyDigest.put("ref_type", new TableInfo.Column("ref_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRecentlyDigest = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRecentlyDigest = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRecentlyDigest = new TableInfo("recently_digest", _columnsRecentlyDigest, _foreignKeysRecentlyDigest, _indicesRecentlyDigest);
                final TableInfo _existingRecentlyDigest = TableInfo.read(_db, "recently_digest");
                if (!_infoRecentlyDigest.equals(_existingRecentlyDigest)) {
                    return new RoomOpenHelper.ValidationResult(false, "recently_digest(com.obtato.zytg.db.recently.RecentlyViewedDigest).\n"
                            + " Expected:\n" + _infoRecentlyDigest + "\n"
                            + " Found:\n" + _existingRecentlyDigest);
                }
                // 32 columns with study_p_id at key position 1. Apart from the key, only the seven
                // INTEGER flags and counters are expected NOT NULL; every TEXT column, the
                // durations included, must read back as nullable.
                final HashMap<String, TableInfo.Column> _columnsStudyDigest = new HashMap<String, TableInfo.Column>(32);
                _columnsStudyDigest.put("study_p_id", new TableInfo.Column("study_p_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_type", new TableInfo.Column("study_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_category_code", new TableInfo.Column("study_category_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_article_id", new TableInfo.Column("study_article_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_title", new TableInfo.Column("study_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_summary", new TableInfo.Column("study_summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_thumb_cdn_url", new TableInfo.Column("study_thumb_cdn_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_add_time", new TableInfo.Column("study_add_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_exist_demo_url", new TableInfo.Column("study_exist_demo_url", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_is_invalid", new TableInfo.Column("study_is_invalid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_access_deny", new TableInfo.Column("study_access_deny", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_access_level", new TableInfo.Column("study_access_level", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_owner_name", new TableInfo.Column("study_owner_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_owner_avatar", new TableInfo.Column("study_owner_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_category_key", new TableInfo.Column("study_category_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_category_name", new TableInfo.Column("study_category_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_file_size", new TableInfo.Column("study_file_size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_file_name", new TableInfo.Column("study_file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_file_url", new TableInfo.Column("study_file_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_show_title", new TableInfo.Column("study_show_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_media_type", new TableInfo.Column("study_media_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_source_url", new TableInfo.Column("study_source_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_last_show_time", new TableInfo.Column("study_last_show_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_video_duration", new TableInfo.Column("study_video_duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_played_duration", new TableInfo.Column("study_played_duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_played_progress", new TableInfo.Column("study_played_progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_course_video_cnt", new TableInfo.Column("study_course_video_cnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_played_cnt", new TableInfo.Column("study_played_cnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_course_code", new TableInfo.Column("study_course_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_course_name", new TableInfo.Column("study_course_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_last_show_at", new TableInfo.Column("study_last_show_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStudyDigest.put("study_course_completed", new TableInfo.Column("study_course_completed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStudyDigest = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStudyDigest = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoStudyDigest = new TableInfo("study_digest", _columnsStudyDigest, _foreignKeysStudyDigest, _indicesStudyDigest);
                final TableInfo _existingStudyDigest = TableInfo.read(_db, "study_digest");
                if (!_infoStudyDigest.equals(_existingStudyDigest)) {
                    return new RoomOpenHelper.ValidationResult(false, "study_digest(com.obtato.zytg.db.studyHistory.StudyHistoryDigest).\n"
                            + " Expected:\n" + _infoStudyDigest + "\n"
                            + " Found:\n" + _existingStudyDigest);
                }
                // Four columns. Only the key tab_column_key is required, and categories must read
                // back as nullable TEXT.
                final HashMap<String, TableInfo.Column> _columnsHomeTabDigest = new HashMap<String, TableInfo.Column>(4);
                _columnsHomeTabDigest.put("tab_column_key", new TableInfo.Column("tab_column_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHomeTabDigest.put("tab_column_name", new TableInfo.Column("tab_column_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHomeTabDigest.put("tab_desc", new TableInfo.Column("tab_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHomeTabDigest.put("categories", new TableInfo.Column("categories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHomeTabDigest = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHomeTabDigest = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoHomeTabDigest = new TableInfo("home_tab_digest", _columnsHomeTabDigest, _foreignKeysHomeTabDigest, _indicesHomeTabDigest);
                final TableInfo _existingHomeTabDigest = TableInfo.read(_db, "home_tab_digest");
                if (!_infoHomeTabDigest.equals(_existingHomeTabDigest)) {
                    return new RoomOpenHelper.ValidationResult(false, "home_tab_digest(com.obtato.zytg.model.bean.ColumnBean).\n"
                            + " Expected:\n" + _infoHomeTabDigest + "\n"
                            + " Found:\n" + _existingHomeTabDigest);
                }
                // Six columns. The market column is spelled marketID here, while kline_data and
                // callAution_data use marketId. Names are compared as written, so a migration that
                // recreated this column as marketId would fail the check.
                final HashMap<String, TableInfo.Column> _columnsKlineCache = new HashMap<String, TableInfo.Column>(6);
                _columnsKlineCache.put("kline_cache_id", new TableInfo.Column("kline_cache_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineCache.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineCache.put("symbol", new TableInfo.Column("symbol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineCache.put("period", new TableInfo.Column("period", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineCache.put("marketID", new TableInfo.Column("marketID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineCache.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysKlineCache = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesKlineCache = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoKlineCache = new TableInfo("Kline_cache", _columnsKlineCache, _foreignKeysKlineCache, _indicesKlineCache);
                final TableInfo _existingKlineCache = TableInfo.read(_db, "Kline_cache");
                if (!_infoKlineCache.equals(_existingKlineCache)) {
                    return new RoomOpenHelper.ValidationResult(false, "Kline_cache(com.obtato.zytg.db.kline.KlineCache).\n"
                            + " Expected:\n" + _infoKlineCache + "\n"
                            + " Found:\n" + _existingKlineCache);
                }
                // 33 columns. The five TEXT price fields and their REAL ...Float counterparts are
                // separate entries, so changing the type of one form affects only that column's
                // entry.
                final HashMap<String, TableInfo.Column> _columnsKlineData = new HashMap<String, TableInfo.Column>(33);
                _columnsKlineData.put("primaryKey", new TableInfo.Column("primaryKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("hms", new TableInfo.Column("hms", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("md", new TableInfo.Column("md", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("open", new TableInfo.Column("open", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("high", new TableInfo.Column("high", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("low", new TableInfo.Column("low", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("close", new TableInfo.Column("close", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("volume", new TableInfo.Column("volume", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("balance", new TableInfo.Column("balance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("tradeRate", new TableInfo.Column("tradeRate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("campusType", new TableInfo.Column("campusType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("openFloat", new TableInfo.Column("openFloat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("highFloat", new TableInfo.Column("highFloat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("lowFloat", new TableInfo.Column("lowFloat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("closeFloat", new TableInfo.Column("closeFloat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("tradeRateFloat", new TableInfo.Column("tradeRateFloat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("volLong", new TableInfo.Column("volLong", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("balanceLong", new TableInfo.Column("balanceLong", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("hold", new TableInfo.Column("hold", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("symbol", new TableInfo.Column("symbol", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("period", new TableInfo.Column("period", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("fq", new TableInfo.Column("fq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("avgPre", new TableInfo.Column("avgPre", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("avgRice", new TableInfo.Column("avgRice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("closeRa", new TableInfo.Column("closeRa", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("volRa", new TableInfo.Column("volRa", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("avgRa", new TableInfo.Column("avgRa", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("currentPrice", new TableInfo.Column("currentPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("marketId", new TableInfo.Column("marketId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsKlineData.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysKlineData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesKlineData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoKlineData = new TableInfo("kline_data", _columnsKlineData, _foreignKeysKlineData, _indicesKlineData);
                final TableInfo _existingKlineData = TableInfo.read(_db, "kline_data");
                if (!_infoKlineData.equals(_existingKlineData)) {
                    return new RoomOpenHelper.ValidationResult(false, "kline_data(com.obtato.zytg.db.kline.KlineBean).\n"
                            + " Expected:\n" + _infoKlineData + "\n"
                            + " Found:\n" + _existingKlineData);
                }
                // 115 columns. For each DEFAULT NaN column the expected default is the text NaN,
                // and for endDate it is 'NaN' including the quotes, mirroring the literal in the
                // CREATE statement; the defaults are compared as text.
                final HashMap<String, TableInfo.Column> _columnsSymbolData = new HashMap<String, TableInfo.Column>(115);
                _columnsSymbolData.put("primaryKey", new TableInfo.Column("primaryKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("reqId", new TableInfo.Column("reqId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sortId", new TableInfo.Column("sortId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("market", new TableInfo.Column("market", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("tradeCode", new TableInfo.Column("tradeCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("shortName", new TableInfo.Column("shortName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("enName", new TableInfo.Column("enName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("ensName", new TableInfo.Column("ensName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("twName", new TableInfo.Column("twName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("twsName", new TableInfo.Column("twsName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("dec", new TableInfo.Column("dec", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("systemFlag", new TableInfo.Column("systemFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("lotSize", new TableInfo.Column("lotSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("commodityCode", new TableInfo.Column("commodityCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("spreadTableCode", new TableInfo.Column("spreadTableCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("serverTime", new TableInfo.Column("serverTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("millisecond", new TableInfo.Column("millisecond", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("price", new TableInfo.Column("price", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("open", new TableInfo.Column("open", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("close", new TableInfo.Column("close", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("high", new TableInfo.Column("high", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("low", new TableInfo.Column("low", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("average", new TableInfo.Column("average", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("lastClose", new TableInfo.Column("lastClose", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("lastSettle", new TableInfo.Column("lastSettle", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("settle", new TableInfo.Column("settle", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("currVolume", new TableInfo.Column("currVolume", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("volume", new TableInfo.Column("volume", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("amount", new TableInfo.Column("amount", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("volumeRate", new TableInfo.Column("volumeRate", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyVolume", new TableInfo.Column("buyVolume", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellVolume", new TableInfo.Column("sellVolume", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("pe", new TableInfo.Column("pe", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("tradeRate", new TableInfo.Column("tradeRate", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("moneyIn", new TableInfo.Column("moneyIn", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("riseRate", new TableInfo.Column("riseRate", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellAmount", new TableInfo.Column("sellAmount", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("incomeSeason", new TableInfo.Column("incomeSeason", "INTEGER", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("lastHold", new TableInfo.Column("lastHold", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("curHold", new TableInfo.Column("curHold", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("hold", new TableInfo.Column("hold", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("riseLimit", new TableInfo.Column("riseLimit", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("fallLimit", new TableInfo.Column("fallLimit", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                // tradeTimeId is a required integer with no default, unlike most of its REAL
                // neighbours, so every insert has to supply it.
                _columnsSymbolData.put("tradeTimeId", new TableInfo.Column("tradeTimeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyPrice0", new TableInfo.Column("buyPrice0", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyPrice1", new TableInfo.Column("buyPrice1", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyPrice2", new TableInfo.Column("buyPrice2", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyPrice3", new TableInfo.Column("buyPrice3", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyPrice4", new TableInfo.Column("buyPrice4", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyPrice5", new TableInfo.Column("buyPrice5", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyPrice6", new TableInfo.Column("buyPrice6", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyPrice7", new TableInfo.Column("buyPrice7", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyPrice8", new TableInfo.Column("buyPrice8", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyPrice9", new TableInfo.Column("buyPrice9", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyVolume0", new TableInfo.Column("buyVolume0", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyVolume1", new TableInfo.Column("buyVolume1", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyVolume2", new TableInfo.Column("buyVolume2", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyVolume3", new TableInfo.Column("buyVolume3", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyVolume4", new TableInfo.Column("buyVolume4", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyVolume5", new TableInfo.Column("buyVolume5", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyVolume6", new TableInfo.Column("buyVolume6", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyVolume7", new TableInfo.Column("buyVolume7", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyVolume8", new TableInfo.Column("buyVolume8", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyVolume9", new TableInfo.Column("buyVolume9", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyBroker0", new TableInfo.Column("buyBroker0", "INTEGER", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyBroker1", new TableInfo.Column("buyBroker1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyBroker2", new TableInfo.Column("buyBroker2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyBroker3", new TableInfo.Column("buyBroker3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyBroker4", new TableInfo.Column("buyBroker4", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyBroker5", new TableInfo.Column("buyBroker5", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyBroker6", new TableInfo.Column("buyBroker6", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyBroker7", new TableInfo.Column("buyBroker7", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyBroker8", new TableInfo.Column("buyBroker8", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("buyBroker9", new TableInfo.Column("buyBroker9", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellPrice0", new TableInfo.Column("sellPrice0", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellPrice1", new TableInfo.Column("sellPrice1", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellPrice2", new TableInfo.Column("sellPrice2", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellPrice3", new TableInfo.Column("sellPrice3", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellPrice4", new TableInfo.Column("sellPrice4", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellPrice5", new TableInfo.Column("sellPrice5", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellPrice6", new TableInfo.Column("sellPrice6", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellPrice7", new TableInfo.Column("sellPrice7", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellPrice8", new TableInfo.Column("sellPrice8", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellPrice9", new TableInfo.Column("sellPrice9", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellVolume0", new TableInfo.Column("sellVolume0", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellVolume1", new TableInfo.Column("sellVolume1", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellVolume2", new TableInfo.Column("sellVolume2", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellVolume3", new TableInfo.Column("sellVolume3", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellVolume4", new TableInfo.Column("sellVolume4", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellVolume5", new TableInfo.Column("sellVolume5", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellVolume6", new TableInfo.Column("sellVolume6", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellVolume7", new TableInfo.Column("sellVolume7", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellVolume8", new TableInfo.Column("sellVolume8", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellVolume9", new TableInfo.Column("sellVolume9", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellBroker0", new TableInfo.Column("sellBroker0", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellBroker1", new TableInfo.Column("sellBroker1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellBroker2", new TableInfo.Column("sellBroker2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellBroker3", new TableInfo.Column("sellBroker3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellBroker4", new TableInfo.Column("sellBroker4", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellBroker5", new TableInfo.Column("sellBroker5", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellBroker6", new TableInfo.Column("sellBroker6", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellBroker7", new TableInfo.Column("sellBroker7", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellBroker8", new TableInfo.Column("sellBroker8", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("sellBroker9", new TableInfo.Column("sellBroker9", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // endDate is the only TEXT column with a default. It is nullable, so a row written
                // with NULL keeps NULL, and the quoted default applies only when an insert leaves
                // the column out.
                _columnsSymbolData.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, "'NaN'", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("strikePrice", new TableInfo.Column("strikePrice", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("referencePrice", new TableInfo.Column("referencePrice", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("referenceLowerPrice", new TableInfo.Column("referenceLowerPrice", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("referenceUpperPrice", new TableInfo.Column("referenceUpperPrice", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("orderImbDirection", new TableInfo.Column("orderImbDirection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSymbolData.put("orderImbQuantity", new TableInfo.Column("orderImbQuantity", "REAL", true, 0, "NaN", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSymbolData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSymbolData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSymbolData = new TableInfo("symbol_data", _columnsSymbolData, _foreignKeysSymbolData, _indicesSymbolData);
                final TableInfo _existingSymbolData = TableInfo.read(_db, "symbol_data");
                if (!_infoSymbolData.equals(_existingSymbolData)) {
                    return new RoomOpenHelper.ValidationResult(false, "symbol_data(com.obtato.zytg.db.symbol.SymbolData).\n"
                            + " Expected:\n" + _infoSymbolData + "\n"
                            + " Found:\n" + _existingSymbolData);
                }
                // Three columns keyed on the userId text; stockType is required and selectIndex
                // nullable.
                final HashMap<String, TableInfo.Column> _columnsIndexSelectData = new HashMap<String, TableInfo.Column>(3);
                _columnsIndexSelectData.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIndexSelectData.put("stockType", new TableInfo.Column("stockType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsIndexSelectData.put("selectIndex", new TableInfo.Column("selectIndex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysIndexSelectData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesIndexSelectData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoIndexSelectData = new TableInfo("indexSelect_data", _columnsIndexSelectData, _foreignKeysIndexSelectData, _indicesIndexSelectData);
                final TableInfo _existingIndexSelectData = TableInfo.read(_db, "indexSelect_data");
                if (!_infoIndexSelectData.equals(_existingIndexSelectData)) {
                    return new RoomOpenHelper.ValidationResult(false, "indexSelect_data(com.obtato.zytg.db.klineIndexSelect.IndexSelectBean).\n"
                            + " Expected:\n" + _infoIndexSelectData + "\n"
                            + " Found:\n" + _existingIndexSelectData);
                }
                // 84 columns. Every nullable INTEGER must read back with notNull false, so a
                // migration that added, say, medalId as INTEGER NOT NULL would fail here.
                final HashMap<String, TableInfo.Column> _columnsMessageData = new HashMap<String, TableInfo.Column>(84);
                _columnsMessageData.put("primaryKey", new TableInfo.Column("primaryKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("message_content", new TableInfo.Column("message_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("publishTime", new TableInfo.Column("publishTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("publishTimeDesc", new TableInfo.Column("publishTimeDesc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("checkTimeDesc", new TableInfo.Column("checkTimeDesc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("saveTime", new TableInfo.Column("saveTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("position", new TableInfo.Column("position", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("displayUserId", new TableInfo.Column("displayUserId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("checkStatus", new TableInfo.Column("checkStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("totalUp", new TableInfo.Column("totalUp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("danKind", new TableInfo.Column("danKind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("markJiepan", new TableInfo.Column("markJiepan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("message_kindId", new TableInfo.Column("message_kindId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("message_linkUrl", new TableInfo.Column("message_linkUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("readTime", new TableInfo.Column("readTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("roomCode", new TableInfo.Column("roomCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("message_traceId", new TableInfo.Column("message_traceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("voted", new TableInfo.Column("voted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("message_detailId", new TableInfo.Column("message_detailId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("message_categoryKey", new TableInfo.Column("message_categoryKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("thumbCdnUrl", new TableInfo.Column("thumbCdnUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("message_medias", new TableInfo.Column("message_medias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("isPushMessage", new TableInfo.Column("isPushMessage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("emojiListVOList", new TableInfo.Column("emojiListVOList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("roomOpenId", new TableInfo.Column("roomOpenId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("boolean_evaluate_imageview_one", new TableInfo.Column("boolean_evaluate_imageview_one", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("boolean_evaluate_imageview_tow", new TableInfo.Column("boolean_evaluate_imageview_tow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("boolean_evaluate_imageview_three", new TableInfo.Column("boolean_evaluate_imageview_three", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("boolean_evaluate_imageview_four", new TableInfo.Column("boolean_evaluate_imageview_four", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("boolean_evaluate_imageview_five", new TableInfo.Column("boolean_evaluate_imageview_five", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("isOpenMoreEmoji", new TableInfo.Column("isOpenMoreEmoji", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("relationMsgId", new TableInfo.Column("relationMsgId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("roomComment", new TableInfo.Column("roomComment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("messageVersion", new TableInfo.Column("messageVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("atUserInfos", new TableInfo.Column("atUserInfos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("lastRoomCode", new TableInfo.Column("lastRoomCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("lastRoomName", new TableInfo.Column("lastRoomName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("roleCode", new TableInfo.Column("roleCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("openId", new TableInfo.Column("openId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("qyUserId", new TableInfo.Column("qyUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("roleId", new TableInfo.Column("roleId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("customerCode", new TableInfo.Column("customerCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("certNo", new TableInfo.Column("certNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("medalId", new TableInfo.Column("medalId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("medalName", new TableInfo.Column("medalName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("discussImg", new TableInfo.Column("discussImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("achieveImg", new TableInfo.Column("achieveImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("avatarImg", new TableInfo.Column("avatarImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("score", new TableInfo.Column("score", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("evaluatorbean_traceId", new TableInfo.Column("evaluatorbean_traceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("kindId", new TableInfo.Column("kindId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("detailId", new TableInfo.Column("detailId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("linkUrl", new TableInfo.Column("linkUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("medias", new TableInfo.Column("medias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("traceId", new TableInfo.Column("traceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("sendName", new TableInfo.Column("sendName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("categoryKey", new TableInfo.Column("categoryKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("cardInfo_access", new TableInfo.Column("cardInfo_access", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("cardInfo_biz", new TableInfo.Column("cardInfo_biz", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("cardInfo_bizCode", new TableInfo.Column("cardInfo_bizCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("cardInfo_btnOrientation", new TableInfo.Column("cardInfo_btnOrientation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("cardInfo_btns", new TableInfo.Column("cardInfo_btns", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("cardInfo_choiceNumType", new TableInfo.Column("cardInfo_choiceNumType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("cardInfo_choiceType", new TableInfo.Column("cardInfo_choiceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("cardInfo_chooseInfos", new TableInfo.Column("cardInfo_chooseInfos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("cardInfo_clickToast", new TableInfo.Column("cardInfo_clickToast", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("cardInfo_id", new TableInfo.Column("cardInfo_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("cardInfo_link", new TableInfo.Column("cardInfo_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("cardInfo_imageUrl", new TableInfo.Column("cardInfo_imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("cardInfo_remainNum", new TableInfo.Column("cardInfo_remainNum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("cardInfo_title", new TableInfo.Column("cardInfo_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("cardInfo_toast", new TableInfo.Column("cardInfo_toast", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("cardInfo_type", new TableInfo.Column("cardInfo_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMessageData.put("cardInfo_cardShowType", new TableInfo.Column("cardInfo_cardShowType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMessageData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMessageData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMessageData = new TableInfo("message_data", _columnsMessageData, _foreignKeysMessageData, _indicesMessageData);
                final TableInfo _existingMessageData = TableInfo.read(_db, "message_data");
                if (!_infoMessageData.equals(_existingMessageData)) {
                    return new RoomOpenHelper.ValidationResult(false, "message_data(com.obtato.zytg.db.chatSocket.MessageBean).\n"
                            + " Expected:\n" + _infoMessageData + "\n"
                            + " Found:\n" + _existingMessageData);
                }
                // 36 columns with roomId at key position 1. roleId is expected NOT NULL here,
                // while message_data expects its roleId nullable; each table is checked on its
                // own, so the same column name can differ between tables.
                final HashMap<String, TableInfo.Column> _columnsRoomData = new HashMap<String, TableInfo.Column>(36);
                _columnsRoomData.put("roomId", new TableInfo.Column("roomId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("canRemove", new TableInfo.Column("canRemove", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("canTalk", new TableInfo.Column("canTalk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("readTime", new TableInfo.Column("readTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("roleId", new TableInfo.Column("roleId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("totalUnread", new TableInfo.Column("totalUnread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("room_userId", new TableInfo.Column("room_userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("allowDan", new TableInfo.Column("allowDan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("canCheck", new TableInfo.Column("canCheck", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("talkAfterCheck", new TableInfo.Column("talkAfterCheck", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("noSpeak", new TableInfo.Column("noSpeak", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("ifManager", new TableInfo.Column("ifManager", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("room_privateChat", new TableInfo.Column("room_privateChat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("bio", new TableInfo.Column("bio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("certNo", new TableInfo.Column("certNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("room_member_iconUrl", new TableInfo.Column("room_member_iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("lastRoomCode", new TableInfo.Column("lastRoomCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("lastRoomName", new TableInfo.Column("lastRoomName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("openId", new TableInfo.Column("openId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("qyUserId", new TableInfo.Column("qyUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("roleCode", new TableInfo.Column("roleCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("kindId", new TableInfo.Column("kindId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("lastMessageTitle", new TableInfo.Column("lastMessageTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("roomCode", new TableInfo.Column("roomCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("statusId", new TableInfo.Column("statusId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("totalMember", new TableInfo.Column("totalMember", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("totalOnline", new TableInfo.Column("totalOnline", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("markJiepan", new TableInfo.Column("markJiepan", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("comment", new TableInfo.Column("comment", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("customerChat", new TableInfo.Column("customerChat", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomData.put("privateChat", new TableInfo.Column("privateChat", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRoomData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRoomData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRoomData = new TableInfo("room_data", _columnsRoomData, _foreignKeysRoomData, _indicesRoomData);
                final TableInfo _existingRoomData = TableInfo.read(_db, "room_data");
                if (!_infoRoomData.equals(_existingRoomData)) {
                    return new RoomOpenHelper.ValidationResult(false, "room_data(com.obtato.zytg.db.chatSocket.RoomMemberBean).\n"
                            + " Expected:\n" + _infoRoomData + "\n"
                            + " Found:\n" + _existingRoomData);
                }
                // Three columns with qyUserId as the key; roomCode and openId are nullable.
                final HashMap<String, TableInfo.Column> _columnsRoomCodeData = new HashMap<String, TableInfo.Column>(3);
                _columnsRoomCodeData.put("qyUserId", new TableInfo.Column("qyUserId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomCodeData.put("roomCode", new TableInfo.Column("roomCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomCodeData.put("openId", new TableInfo.Column("openId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRoomCodeData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRoomCodeData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRoomCodeData = new TableInfo("roomCode_data", _columnsRoomCodeData, _foreignKeysRoomCodeData, _indicesRoomCodeData);
                final TableInfo _existingRoomCodeData = TableInfo.read(_db, "roomCode_data");
                if (!_infoRoomCodeData.equals(_existingRoomCodeData)) {
                    return new RoomOpenHelper.ValidationResult(false, "roomCode_data(com.obtato.zytg.db.chatSocket.PreChatRoomCodeBean).\n"
                            + " Expected:\n" + _infoRoomCodeData + "\n"
                            + " Found:\n" + _existingRoomCodeData);
                }
                // Nine columns. The REAL Price, MatchVolume and UnMatchVolume columns are NOT NULL
                // without defaults, so every insert must provide them.
                final HashMap<String, TableInfo.Column> _columnsCallAutionData = new HashMap<String, TableInfo.Column>(9);
                _columnsCallAutionData.put("primaryKey", new TableInfo.Column("primaryKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCallAutionData.put("marketId", new TableInfo.Column("marketId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCallAutionData.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCallAutionData.put("Time", new TableInfo.Column("Time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCallAutionData.put("Price", new TableInfo.Column("Price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCallAutionData.put("MatchVolume", new TableInfo.Column("MatchVolume", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCallAutionData.put("UnMatchVolume", new TableInfo.Column("UnMatchVolume", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCallAutionData.put("Flag", new TableInfo.Column("Flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCallAutionData.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCallAutionData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCallAutionData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCallAutionData = new TableInfo("callAution_data", _columnsCallAutionData, _foreignKeysCallAutionData, _indicesCallAutionData);
                final TableInfo _existingCallAutionData = TableInfo.read(_db, "callAution_data");
                if (!_infoCallAutionData.equals(_existingCallAutionData)) {
                    return new RoomOpenHelper.ValidationResult(false, "callAution_data(com.obtato.zytg.db.callAution.CallAutionBean).\n"
                            + " Expected:\n" + _infoCallAutionData + "\n"
                            + " Found:\n" + _existingCallAutionData);
                }
                // Two columns, the smallest table: the roomCode key and the nullable userMedalMap
                // text.
                final HashMap<String, TableInfo.Column> _columnsRoomMedalsData = new HashMap<String, TableInfo.Column>(2);
                _columnsRoomMedalsData.put("roomCode", new TableInfo.Column("roomCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoomMedalsData.put("userMedalMap", new TableInfo.Column("userMedalMap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRoomMedalsData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRoomMedalsData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRoomMedalsData = new TableInfo("room_medals_data", _columnsRoomMedalsData, _foreignKeysRoomMedalsData, _indicesRoomMedalsData);
                final TableInfo _existingRoomMedalsData = TableInfo.read(_db, "room_medals_data");
                if (!_infoRoomMedalsData.equals(_existingRoomMedalsData)) {
                    return new RoomOpenHelper.ValidationResult(false, "room_medals_data(com.obtato.zytg.db.chatSocket.RoomMedalsBean).\n"
                            + " Expected:\n" + _infoRoomMedalsData + "\n"
                            + " Found:\n" + _existingRoomMedalsData);
                }
                // Four columns with phone as the key; loginTime is the only other required column.
                final HashMap<String, TableInfo.Column> _columnsBiometricInfo = new HashMap<String, TableInfo.Column>(4);
                _columnsBiometricInfo.put("phone", new TableInfo.Column("phone", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBiometricInfo.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBiometricInfo.put("privateKey", new TableInfo.Column("privateKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBiometricInfo.put("loginTime", new TableInfo.Column("loginTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBiometricInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBiometricInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBiometricInfo = new TableInfo("biometric_info", _columnsBiometricInfo, _foreignKeysBiometricInfo, _indicesBiometricInfo);
                final TableInfo _existingBiometricInfo = TableInfo.read(_db, "biometric_info");
                if (!_infoBiometricInfo.equals(_existingBiometricInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "biometric_info(com.obtato.zytg.db.biomitric.BiometricInfo).\n"
                            + " Expected:\n" + _infoBiometricInfo + "\n"
                            + " Found:\n" + _existingBiometricInfo);
                }
                // Reached only when all seventeen tables matched. The message is null because it
                // is read only when validation fails.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            // Left empty: with no full-text-search tables, there are no sync triggers to recreate
            // after migration, which matches the empty shadow-table map below.
            @Override
            public void onPostMigrate(final SupportSQLiteDatabase _db) {
            }
        }, "6599fffb03e5f28cce079d03790851c7", "03fc19385777423876ef7c979cf7106b");
        // Builds the configuration the helper factory needs: the app context from the Room
        // configuration, the file name chosen in the builder, and the RoomOpenHelper callback
        // above, which drives create, migrate, validate and open.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the Room configuration, so a factory supplied through the builder
        // receives the same callback and goes through the same schema steps as the default one.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Lists every table whose changes Room can report to observers such as LiveData or Flow
    // queries. Registering an observer on a table missing from this list fails with an exception
    // instead of simply never firing, so new tables must be added here.
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty because no table has full-text-search shadow tables to map back to a parent table.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        // Empty because the database declares no views, so no view needs to be mapped to the
        // tables it reads.
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "stock_digest","download_cache","video_digest","h5_cache","recently_digest","study_digest","home_tab_digest","Kline_cache","kline_data","symbol_data","indexSelect_data","message_data","room_data","roomCode_data","callAution_data","room_medals_data","biometric_info");
    }

    // Deletes every row from every app table inside one transaction, keeping the tables themselves
    // and the bookkeeping table. assertNotMainThread throws on the main thread unless the builder
    // allowed main-thread queries, since seventeen deletes plus a checkpoint and VACUUM can take a
    // while.
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        // Getting the writable database opens the file if needed, which runs the create, migrate
        // and validate steps above before any delete executes.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Starting the transaction through RoomDatabase rather than on _db lets the
            // invalidation tracker sync first, so observers of the cleared tables are notified
            // when the transaction ends.
            super.beginTransaction();
            // Without foreign keys, the deletes can run in any order; each removes all rows of one
            // table but leaves its AUTOINCREMENT counter, so new download_cache or recently_digest
            // ids continue from the old highest value.
            _db.execSQL("DELETE FROM `stock_digest`");
            _db.execSQL("DELETE FROM `download_cache`");
            _db.execSQL("DELETE FROM `video_digest`");
            _db.execSQL("DELETE FROM `h5_cache`");
            _db.execSQL("DELETE FROM `recently_digest`");
            _db.execSQL("DELETE FROM `study_digest`");
            _db.execSQL("DELETE FROM `home_tab_digest`");
            _db.execSQL("DELETE FROM `Kline_cache`");
            _db.execSQL("DELETE FROM `kline_data`");
            _db.execSQL("DELETE FROM `symbol_data`");
            _db.execSQL("DELETE FROM `indexSelect_data`");
            _db.execSQL("DELETE FROM `message_data`");
            _db.execSQL("DELETE FROM `room_data`");
            _db.execSQL("DELETE FROM `roomCode_data`");
            _db.execSQL("DELETE FROM `callAution_data`");
            _db.execSQL("DELETE FROM `room_medals_data`");
            _db.execSQL("DELETE FROM `biometric_info`");
            // Reached only if every DELETE succeeded. If one throws, endTransaction in the finally
            // block rolls back all the earlier deletes, so the tables are never left partly
            // cleared.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint copies write-ahead-log pages back into the main file, so the
            // following VACUUM works on the real file contents. The cursor is closed at once
            // because only the side effect matters, and this step runs even after a failed delete.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller already
            // holds an outer one. For example, calling clearAllTables inside runInTransaction
            // nests the transaction, the endTransaction above does not commit, inTransaction stays
            // true, and the file is not vacuumed.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Maps each DAO interface to the converter classes its implementation reports needing. When
    // the database is built, Room checks these against the converters added to the builder and
    // throws if a required one is missing. A DAO absent from this map is not checked.
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(StockDao.class, StockDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(DownloadDao.class, DownloadDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(H5Dao.class, H5Dao_Impl.getRequiredConverters());
        _typeConvertersMap.put(VideoDao.class, VideoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(RecentlyViewedDao.class, RecentlyViewedDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(HomeTabDao.class, HomeTabDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(StudyHistoryDao.class, StudyHistoryDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(KlineDao.class, KlineDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(RoomDao.class, RoomDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PreChatRoomCodeDao.class, PreChatRoomCodeDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(IndexSelectDao.class, IndexSelectDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SymbolDao.class, SymbolDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(CallAutionDao.class, CallAutionDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MedalsDao.class, MedalsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(BiometricDao.class, BiometricDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    // Returns an empty set because no AutoMigrationSpec classes are used, so the builder is not
    // expected to supply any spec instances.
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    // Returns an empty list and ignores the spec map, so every schema change between versions
    // relies on Migration objects given to the builder or on destructive fallback.
    @Override
    public List<Migration> getAutoMigrations(
            final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    // Double-checked lazy creation. The unlocked read returns the cached instance on the common
    // path, and the second check inside the lock stops two threads that both saw null from each
    // building an instance. For example, threads A and B both find _stockDao null; A takes the
    // lock and builds it, then B enters, sees it set and returns A's object. Each getter locks
    // this same instance, so concurrent first calls to different getters briefly wait on one
    // another.
    @Override
    public StockDao getStockDao() {
        if (_stockDao != null) {
            return _stockDao;
        } else {
            // The lock is the database object itself. Holding it only around the check and
            // construction keeps later calls, which take the fast path, lock-free.
            synchronized(this) {
                // This second null check is what prevents a duplicate implementation when another
                // thread finished building it while this one waited for the lock.
                if(_stockDao == null) {
                    _stockDao = new StockDao_Impl(this);
                }
                return _stockDao;
            }
        }
    }

    // Same pattern as getStockDao. The DownloadDao_Impl is built with this database, so all of its
    // queries go through this instance's connection and transactions.
    @Override
    public DownloadDao getDownloadDao() {
        if (_downloadDao != null) {
            return _downloadDao;
        } else {
            synchronized(this) {
                if(_downloadDao == null) {
                    _downloadDao = new DownloadDao_Impl(this);
                }
                return _downloadDao;
            }
        }
    }

    // Returns one shared H5Dao for the life of this database; callers may keep the reference,
    // since later calls return the same object.
    @Override
    public H5Dao getH5Dao() {
        if (_h5Dao != null) {
            return _h5Dao;
        } else {
            synchronized(this) {
                if(_h5Dao == null) {
                    _h5Dao = new H5Dao_Impl(this);
                }
                return _h5Dao;
            }
        }
    }

    // No VideoDao_Impl exists until the first call, so building the database costs nothing for
    // DAOs that are never used.
    @Override
    public VideoDao getVideoDao() {
        if (_videoDao != null) {
            return _videoDao;
        } else {
            synchronized(this) {
                if(_videoDao == null) {
                    _videoDao = new VideoDao_Impl(this);
                }
                return _videoDao;
            }
        }
    }

    // Same lazy pattern. The returned RecentlyViewedDao stays valid after clearAllTables, because
    // clearing removes rows but never replaces the cached DAO.
    @Override
    public RecentlyViewedDao getRecentlyViewedDao() {
        if (_recentlyViewedDao != null) {
            return _recentlyViewedDao;
        } else {
            synchronized(this) {
                if(_recentlyViewedDao == null) {
                    _recentlyViewedDao = new RecentlyViewedDao_Impl(this);
                }
                return _recentlyViewedDao;
            }
        }
    }

    // Builds HomeTabDao_Impl on first call under the instance lock and returns the cached object
    // on later calls from any thread.
    @Override
    public HomeTabDao getHomeTabDao() {
        if (_homeTabDao != null) {
            return _homeTabDao;
        } else {
            synchronized(this) {
                if(_homeTabDao == null) {
                    _homeTabDao = new HomeTabDao_Impl(this);
                }
                return _homeTabDao;
            }
        }
    }

    // Same lazy pattern for StudyHistoryDao; concurrent first callers all receive the single
    // instance created inside the lock.
    @Override
    public StudyHistoryDao getStudyHistoryDao() {
        if (_studyHistoryDao != null) {
            return _studyHistoryDao;
        } else {
            synchronized(this) {
                if(_studyHistoryDao == null) {
                    _studyHistoryDao = new StudyHistoryDao_Impl(this);
                }
                return _studyHistoryDao;
            }
        }
    }

    // The only getter whose name differs from its return type and field: it returns the KlineDao
    // stored in _klineDao. Callers wanting a KlineDao must use this method, as no getKlineDao
    // exists in this class.
    @Override
    public KlineDao getDayKlineDao() {
        if (_klineDao != null) {
            return _klineDao;
        } else {
            synchronized(this) {
                if(_klineDao == null) {
                    _klineDao = new KlineDao_Impl(this);
                }
                return _klineDao;
            }
        }
    }

    // Same lazy pattern for MessageDao. The object is created with this database and keeps using
    // it for as long as the database instance lives.
    @Override
    public MessageDao getMessageDao() {
        if (_messageDao != null) {
            return _messageDao;
        } else {
            synchronized(this) {
                if(_messageDao == null) {
                    _messageDao = new MessageDao_Impl(this);
                }
                return _messageDao;
            }
        }
    }

    // Returns the app's RoomDao, built once under the instance lock; the name refers to the
    // imported DAO type, not to the Room library.
    @Override
    public RoomDao getRoomDao() {
        if (_roomDao != null) {
            return _roomDao;
        } else {
            synchronized(this) {
                if(_roomDao == null) {
                    _roomDao = new RoomDao_Impl(this);
                }
                return _roomDao;
            }
        }
    }

    // Same lazy pattern for PreChatRoomCodeDao; the first caller pays for construction and later
    // callers get the cached field.
    @Override
    public PreChatRoomCodeDao getPreChatRoomCodeDao() {
        if (_preChatRoomCodeDao != null) {
            return _preChatRoomCodeDao;
        } else {
            synchronized(this) {
                if(_preChatRoomCodeDao == null) {
                    _preChatRoomCodeDao = new PreChatRoomCodeDao_Impl(this);
                }
                return _preChatRoomCodeDao;
            }
        }
    }

    // Same lazy pattern for IndexSelectDao; after the first call, reads go straight through the
    // volatile field without locking.
    @Override
    public IndexSelectDao getIndexSelectDao() {
        if (_indexSelectDao != null) {
            return _indexSelectDao;
        } else {
            synchronized(this) {
                if(_indexSelectDao == null) {
                    _indexSelectDao = new IndexSelectDao_Impl(this);
                }
                return _indexSelectDao;
            }
        }
    }

    // Same lazy pattern for SymbolDao. The implementation is constructed with this database, which
    // it uses for its statements and transactions.
    @Override
    public SymbolDao getSymbolDao() {
        if (_symbolDao != null) {
            return _symbolDao;
        } else {
            synchronized(this) {
                if(_symbolDao == null) {
                    _symbolDao = new SymbolDao_Impl(this);
                }
                return _symbolDao;
            }
        }
    }

    // Same lazy pattern for CallAutionDao; the method never returns null, since the locked branch
    // creates the instance when the field is empty.
    @Override
    public CallAutionDao getCallAutionDao() {
        if (_callAutionDao != null) {
            return _callAutionDao;
        } else {
            synchronized(this) {
                if(_callAutionDao == null) {
                    _callAutionDao = new CallAutionDao_Impl(this);
                }
                return _callAutionDao;
            }
        }
    }

    // Same lazy pattern for MedalsDao; concurrent first calls produce one shared instance rather
    // than one per thread.
    @Override
    public MedalsDao getMedalsDao() {
        if (_medalsDao != null) {
            return _medalsDao;
        } else {
            synchronized(this) {
                if(_medalsDao == null) {
                    _medalsDao = new MedalsDao_Impl(this);
                }
                return _medalsDao;
            }
        }
    }

    // Last of the sixteen getters. Like the others it builds BiometricDao_Impl once under the
    // instance lock, returns the cached object afterwards, and never clears it for the life of
    // this database.
    @Override
    public BiometricDao getBiometricDao() {
        if (_biometricDao != null) {
            return _biometricDao;
        } else {
            synchronized(this) {
                if(_biometricDao == null) {
                    _biometricDao = new BiometricDao_Impl(this);
                }
                return _biometricDao;
            }
        }
    }
}
