/*
 * Builds local history records and saves them off the main thread. Content details, or a JSON
 * object from a web page, are copied into a recently-viewed record; content details plus playback
 * times go into a study-history record. Each add method then runs on the IO executor: it deletes
 * any stored row with the same article id or course code and inserts the new one, so each key
 * keeps only its latest record. The study-history builder also reads the course's stored record to
 * carry over its played count and completed-id list.
 */
package com.obtato.zytg.utils;

import com.obtato.zytg.utils.common.CheckUtil;

import com.google.gson.JsonObject;
import com.obtato.zytg.db.recently.RecentlyViewedDbManager;
import com.obtato.zytg.db.recently.RecentlyViewedDigest;
import com.obtato.zytg.db.studyHistory.StudyHistoryDbManager;
import com.obtato.zytg.db.studyHistory.StudyHistoryDigest;
import com.obtato.zytg.model.entity.ContentDetailsEntity;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.PelvadorUtil;
import com.zy.core.utils.executor.ZyExecutor;

public class LocalRecordsUtils {


    /**
     * Copies the details into a recently-viewed record stamped with timeStamp in milliseconds.
     * Empty details do nothing, and a record with an empty article id is not saved.
     */
    public static void toAssembleRecentlyViewed(ContentDetailsEntity.DataBean detailsData, long timeStamp) {
        if (CheckUtil.isEmpty(detailsData)) {
            return;
        }
        RecentlyViewedDigest recentlyViewedDigest = new RecentlyViewedDigest();
        recentlyViewedDigest.setArticle_id(detailsData.getContent_id());
        recentlyViewedDigest.setType(detailsData.getType());
        // talkshow items get a fixed category code and key instead of the item's own category key.
        if (detailsData.getType().equals("talkshow")) {
            recentlyViewedDigest.setCategory_code("video_signin_talkshow");
            recentlyViewedDigest.setCategory_key("video_signin_talkshow");
        } else {
            recentlyViewedDigest.setCategory_code(detailsData.getCategory_key());
            recentlyViewedDigest.setCategory_key(detailsData.getCategory_key());
        }
        recentlyViewedDigest.setTitle(detailsData.getTitle());
        // Course items leave summary unset.
        if (!detailsData.getType().equals("course")) {
            recentlyViewedDigest.setSummary(detailsData.getSummary());
        }
        // Thumbnail fallback: a mixed_image_text item with no thumbnail URL but at least one image
        // uses its first image URL.
        if (detailsData.getMedia_type().equals("mixed_image_text") && CheckUtil.isEmpty(detailsData.getThumb_cdn_url()) && !CheckUtil.isEmpty(detailsData.getImage_url())) {
            recentlyViewedDigest.setThumb_cdn_url(detailsData.getImage_url()[0]);
        } else {
            recentlyViewedDigest.setThumb_cdn_url(detailsData.getThumb_cdn_url());
        }
        recentlyViewedDigest.setAdd_time(detailsData.getAdd_time());
        // Set to 1 when the item has jump params and 0 otherwise.
        recentlyViewedDigest.setExist_demo_url(CheckUtil.isEmpty(detailsData.getJump_params()) ? 0 : 1);
        recentlyViewedDigest.setIs_invalid(0);
        recentlyViewedDigest.setAccess_level(detailsData.getAccess_level());
        recentlyViewedDigest.setAccess_deny(detailsData.getAccess_deny());
        recentlyViewedDigest.setOwner_name(detailsData.getOwner_name());
        recentlyViewedDigest.setOwner_avatar(detailsData.getOwner_avatar());

        recentlyViewedDigest.setOwner_id(detailsData.getOwner_id());
        recentlyViewedDigest.setFile_name(detailsData.getFile_name());
        recentlyViewedDigest.setFile_size(detailsData.getFile_size());
        recentlyViewedDigest.setFile_url(detailsData.getFile_url());

        recentlyViewedDigest.setMedia_type(detailsData.getMedia_type());
        recentlyViewedDigest.setSource_url(detailsData.getSource_url());
        // Stored both as whole seconds and as a formatted date. For example, 12345 ms gives 12
        // seconds, because long division drops the remainder.
        recentlyViewedDigest.setLast_show_at(timeStamp / 1000);
        recentlyViewedDigest.setLast_show_time(TimeHandleUtils.getDateToString(timeStamp));
        recentlyViewedDigest.setCategory_name(detailsData.getCategory_name());
        // Refer is only set when present, leaving the record's default otherwise.
        if (!CheckUtil.isEmpty(detailsData.getRefer())) {
            recentlyViewedDigest.setRefer(detailsData.getRefer());
        }
        if (!CheckUtil.isEmpty(recentlyViewedDigest.getArticle_id())) {
            addRecentlyViewed(recentlyViewedDigest);
        }
    }

    /**
     * Builds a recently-viewed record from a JSON object. Any field missing from the object
     * becomes an empty string, or 0 for last_show_at, and the record is saved only when article_id
     * is non-empty.
     */
    public static void toAssembleH5Recently(JsonObject jsonObject) {
        if (CheckUtil.isEmpty(jsonObject)) {
            return;
        }
        RecentlyViewedDigest recentlyViewedDigest = new RecentlyViewedDigest();
        // Present keys must hold primitive values, since Gson's getAsString throws for a JSON null
        // or an object.
        String thumb_cdn_url = jsonObject.has("thumb_cdn_url") ? jsonObject.get("thumb_cdn_url").getAsString() : "";
        String owner_avatar = jsonObject.has("owner_avatar") ? jsonObject.get("owner_avatar").getAsString() : "";
        String title = jsonObject.has("title") ? jsonObject.get("title").getAsString() : "";
        String summary = jsonObject.has("summary") ? jsonObject.get("summary").getAsString() : "";
        long last_show_at = jsonObject.has("last_show_at") ? jsonObject.get("last_show_at").getAsLong() : 0;
        String media_type = jsonObject.has("media_type") ? jsonObject.get("media_type").getAsString() : "";
        String owner_name = jsonObject.has("owner_name") ? jsonObject.get("owner_name").getAsString() : "";
        String article_id = jsonObject.has("article_id") ? jsonObject.get("article_id").getAsString() : "";
        String category_name = jsonObject.has("category_name") ? jsonObject.get("category_name").getAsString() : "";
        String category_key = jsonObject.has("category_key") ? jsonObject.get("category_key").getAsString() : "";
        String add_time = jsonObject.has("add_time") ? jsonObject.get("add_time").getAsString() : "";
        String type_name = jsonObject.has("type_name") ? jsonObject.get("type_name").getAsString() : "";
        String author = jsonObject.has("author") ? jsonObject.get("author").getAsString() : "";
        recentlyViewedDigest.setThumb_cdn_url(thumb_cdn_url);
        recentlyViewedDigest.setOwner_avatar(owner_avatar);
        recentlyViewedDigest.setTitle(title);
        recentlyViewedDigest.setSummary(summary);
        recentlyViewedDigest.setMedia_type(media_type);
        recentlyViewedDigest.setOwner_name(owner_name);
        recentlyViewedDigest.setArticle_id(article_id);

        recentlyViewedDigest.setCategory_key(category_key);
        recentlyViewedDigest.setCategory_name(category_name);
        recentlyViewedDigest.setAuthor(author);
        recentlyViewedDigest.setType_name(type_name);
        // last_show_at is read as milliseconds: seconds go into last_show_at and the raw value
        // goes to the date formatter. A missing value gives 0 seconds.
        long lastShowAtSeconds = last_show_at / 1000;
        recentlyViewedDigest.setAdd_time(add_time);
        recentlyViewedDigest.setLast_show_at(lastShowAtSeconds);
        recentlyViewedDigest.setLast_show_time(TimeHandleUtils.getDateToString(last_show_at));
        if (!CheckUtil.isEmpty(recentlyViewedDigest.getArticle_id())) {
            addRecentlyViewed(recentlyViewedDigest);
        }
    }


    /**
     * Runs on the IO executor, so the call returns before the row is written. The lookup, delete
     * and add run in that order inside one task, so a stored row for the same article id is
     * replaced, not duplicated.
     */
    public static void addRecentlyViewed(final RecentlyViewedDigest recentlyViewedDigest) {
        ZyExecutor.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                RecentlyViewedDigest digest1 = RecentlyViewedDbManager.getByArticleId(recentlyViewedDigest.getArticle_id());
                if (!CheckUtil.isEmpty(digest1)) {
                    RecentlyViewedDbManager.delete(digest1);
                }
                RecentlyViewedDbManager.add(recentlyViewedDigest);
            }
        });
    }


    /**
     * Same replace-by-key pattern as addRecentlyViewed, keyed on course code instead of article
     * id.
     */
    public static void addStudyHistory(final StudyHistoryDigest studyHistoryDigest) {
        ZyExecutor.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                StudyHistoryDigest digest1 = StudyHistoryDbManager.getDataByCourseCode(studyHistoryDigest.getCourse_code());
                if (!CheckUtil.isEmpty(digest1)) {
                    StudyHistoryDbManager.delete(digest1);
                }
                StudyHistoryDbManager.add(studyHistoryDigest);
            }
        });
    }

    /**
     * Builds a study-history record for one item of a course and saves it. playedDuration and
     * totalDuration share one unit and supply both the formatted times and the percent played.
     * isAddMap must be true for this call to count the item as newly completed.
     */
    public static void toAssembleStudyHistory(ContentDetailsEntity.DataBean detailsData, long timeStamp,
                                              long playedDuration, long totalDuration, boolean isAddMap) {
        if (CheckUtil.isEmpty(detailsData)) {
            return;
        }
        // Read on the calling thread, before the asynchronous save, so the stored count and
        // completed list can be carried forward. This is null when the course has no stored
        // record.
        StudyHistoryDigest studyHistoryDigest = StudyHistoryDbManager.getDataByCourseCode(detailsData.getCourseCode());
        StudyHistoryDigest recentlyViewedDigest = new StudyHistoryDigest();
        recentlyViewedDigest.setArticle_id(detailsData.getContent_id());
        recentlyViewedDigest.setType(detailsData.getType());
        recentlyViewedDigest.setCategory_code(detailsData.getCategory_key());
        recentlyViewedDigest.setCategory_key(detailsData.getCategory_key());

        recentlyViewedDigest.setTitle(detailsData.getTitle());

        if (!detailsData.getType().equals("course")) {
            recentlyViewedDigest.setSummary(detailsData.getSummary());
        }
        if (detailsData.getMedia_type().equals("mixed_image_text") && CheckUtil.isEmpty(detailsData.getThumb_cdn_url()) && !CheckUtil.isEmpty(detailsData.getImage_url())) {
            recentlyViewedDigest.setThumb_cdn_url(detailsData.getImage_url()[0]);
        } else {
            recentlyViewedDigest.setThumb_cdn_url(detailsData.getThumb_cdn_url());
        }
        recentlyViewedDigest.setAdd_time(detailsData.getAdd_time());
        recentlyViewedDigest.setExist_demo_url(CheckUtil.isEmpty(detailsData.getJump_params()) ? 0 : 1);
        recentlyViewedDigest.setIs_invalid(0);
        recentlyViewedDigest.setAccess_level(detailsData.getAccess_level());
        recentlyViewedDigest.setAccess_deny(detailsData.getAccess_deny());
        recentlyViewedDigest.setOwner_name(detailsData.getOwner_name());
        recentlyViewedDigest.setOwner_avatar(detailsData.getOwner_avatar());

        recentlyViewedDigest.setFile_name(detailsData.getFile_name());
        recentlyViewedDigest.setFile_size(detailsData.getFile_size());
        recentlyViewedDigest.setFile_url(detailsData.getFile_url());

        recentlyViewedDigest.setMedia_type(detailsData.getMedia_type());
        recentlyViewedDigest.setSource_url(detailsData.getSource_url());
        recentlyViewedDigest.setLast_show_at(timeStamp / 1000);
        recentlyViewedDigest.setLast_show_time(TimeHandleUtils.getDateToString(timeStamp));
        recentlyViewedDigest.setPlayed_duration(PelvadorUtil.converLongTimeToStr(playedDuration));
        recentlyViewedDigest.setVideo_duration(PelvadorUtil.converLongTimeToStr(totalDuration));
        recentlyViewedDigest.setCourse_name(detailsData.getCourse_name());
        recentlyViewedDigest.setCourse_code(detailsData.getCourseCode());
        // The played count starts from the details. With a stored record, the stored count wins
        // when it does not exceed the course's video count, and the details count wins again when
        // it is larger. For example, details 3, stored 5 and videos 10 give 5; details 7 gives 7;
        // with videos 4, details 3 stays 3.
        int playedCount = detailsData.getPlayed_cnt();
        String course_completed = "";
        if (!CheckUtil.isEmpty(studyHistoryDigest)) {
            course_completed = studyHistoryDigest.getCourse_completed();
            if (detailsData.getCourse_video_cnt() >= studyHistoryDigest.getPlayed_cnt()) {
                playedCount = studyHistoryDigest.getPlayed_cnt();
            }
            if (detailsData.getPlayed_cnt() > studyHistoryDigest.getPlayed_cnt()) {
                playedCount = detailsData.getPlayed_cnt();
            }
        }
        // course_completed lists content ids, each followed by ';'. Prefixing ';' makes the search
        // match whole ids, so in ';12;7;' the id 2 is not found. A new id is counted once: the
        // played count rises by 1 and the id goes in front, so id 5 turns '12;7;' into '5;12;7;'.
        // This happens only when play_complete is 0 and isAddMap is true.
        if (!(";" + course_completed).contains(";" + detailsData.getContent_id() + ";") && detailsData.getPlay_complete() == 0 && isAddMap) {
            playedCount = playedCount + 1;
            course_completed = detailsData.getContent_id() + ";" + course_completed;
        }
        recentlyViewedDigest.setCourse_completed(course_completed);
        recentlyViewedDigest.setCourse_video_cnt(detailsData.getCourse_video_cnt());
        recentlyViewedDigest.setPlayed_cnt(playedCount);


        // Percent played, computed in float so the long division does not truncate to 0. Example:
        // 30000 of 120000 gives 25. A zero total gives 0.
        recentlyViewedDigest.setPlayed_progress(totalDuration > 0 ? (int) ((playedDuration / (float) totalDuration) * 100) : 0);
        addStudyHistory(recentlyViewedDigest);

    }
}
