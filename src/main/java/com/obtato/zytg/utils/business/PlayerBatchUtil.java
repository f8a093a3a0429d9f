/*
 * Records live and on-demand playback views in a static list persisted under key "zsPlayer" and
 * uploads them at most once per 600 seconds. Both add methods reload saved entries when the list
 * is empty. They then update the last entry's remark if its timestamp equals the incoming time, or
 * append a new entry, and save the whole list. Update checks the interval and the stored batch,
 * then posts it. On success it removes the uploaded snapshot and records the upload time.
 */
package com.obtato.zytg.utils.business;

import android.content.Context;

import com.obtato.zytg.callback.BatchUploadCallback;
import com.obtato.zytg.model.form.UserViewAddBatchForm;

import java.util.ArrayList;
import java.util.List;

public class PlayerBatchUtil {
    private static final String ZSPLAYER = "zsPlayer";
    /**
     * Key for a persisted upload time, read by getUpdateTime and written by saveUpdateTime.
     */
    private static final String UPDATIME = "zsPlayer_time";

    private static List<UserViewAddBatchForm.UserViewForm> list = new ArrayList<>();
    private static UserViewAddBatchForm userViewAddBatchForm = new UserViewAddBatchForm();

    /**
     * Last successful upload time in seconds, held in memory only; starting at 0 means the first
     * Update after launch passes the interval check.
     */
    private static long updateTime;


    public static void addLiveView(Context context, String code, String playerId, String liveId, String titleName, long liveTime, long id) {
        if (list.isEmpty()) {
            UserViewAddBatchForm saved = BatchUtil.getPlayerBatch(context, ZSPLAYER);
            if (saved != null && saved.getItems() != null) {
                list.addAll(saved.getItems());
                userViewAddBatchForm.setItems(list);
            }
        }
        // The last entry's addTs is parsed as a long, and a non-numeric value throws. A match
        // means a repeat report, e.g. addTs "1000" with liveTime 1000 only overwrites remark with
        // id.
        if (list.size() > 0 && Long.valueOf(list.get(list.size() - 1).getAddTs()).longValue() == liveTime) {
            list.get(list.size() - 1).setRemark(id + "");
        } else {
            UserViewAddBatchForm.UserViewForm vodPlayerForm = new UserViewAddBatchForm.UserViewForm();
            vodPlayerForm.setColumnId(playerId);
            vodPlayerForm.setDetailUrl(code);
            vodPlayerForm.setItemId(liveId);
            vodPlayerForm.setItemKind("live");
            vodPlayerForm.setPageName("live");
            vodPlayerForm.setTitle(titleName);// 标题名称
            // addTs holds the caller's liveTime rather than the clock, so it also serves as the
            // match key checked above.
            vodPlayerForm.setAddTs(liveTime+"");// 时间戳
            vodPlayerForm.setRemark(id+"");//自定义字段：播放的时间（用在点播）
            list.add(vodPlayerForm);
            userViewAddBatchForm.setItems(list);

        }
        BatchUtil.savePlayerBatch(context, ZSPLAYER, userViewAddBatchForm);

    }

    public static void addVodView(Context context, String code, String playerId, String vodId, String titleName, long vodTime, long playTime) {

        if (list.isEmpty()) {
            UserViewAddBatchForm saved = BatchUtil.getPlayerBatch(context, ZSPLAYER);
            if (saved != null && saved.getItems() != null) {
                list.addAll(saved.getItems());
                userViewAddBatchForm.setItems(list);
            }
        }
        // Same repeat check as addLiveView; a match overwrites the last entry's remark with the
        // latest playTime instead of adding an entry.
        if (list.size() > 0 && Long.valueOf(list.get(list.size() - 1).getAddTs()).longValue() == vodTime) {
            list.get(list.size() - 1).setRemark(playTime + "");
        } else {
            UserViewAddBatchForm.UserViewForm vodPlayerForm = new UserViewAddBatchForm.UserViewForm();
            vodPlayerForm.setColumnId(playerId);
            vodPlayerForm.setDetailUrl(code);
            vodPlayerForm.setItemId(vodId);
            vodPlayerForm.setItemKind("webcast");
            vodPlayerForm.setPageName("webcast");
            vodPlayerForm.setTitle(titleName);// 标题名称
            vodPlayerForm.setAddTs(vodTime+ "");// 时间戳
            vodPlayerForm.setRemark(playTime+"");//自定义字段：播放的时间（用在点播）
            list.add(vodPlayerForm);
        }
        // Runs on both branches, so the form always wraps the current list before saving.
        userViewAddBatchForm.setItems(list);
        BatchUtil.savePlayerBatch(context, ZSPLAYER, userViewAddBatchForm);

    }


    public static void Update(final Context context) {
        //两次提交间隔未超过10分钟，不进行提交记录操作
        if (BatchUtil.getNowTime() - updateTime < 10 * 60) {
            return;
        }
        //备份信息为空，或信息数量为0，不进行任何操作
        if (BatchUtil.getPlayerBatch(context, ZSPLAYER) == null || BatchUtil.getPlayerBatch(context, ZSPLAYER).getItems() == null || BatchUtil.getPlayerBatch(context, ZSPLAYER).getItems().size() == 0) {
            return;
        }
        // Snapshot so entries added during the request remain after removeAll.
        final List<UserViewAddBatchForm.UserViewForm> uploaded = new ArrayList<>(list);
        BatchUtil.updateBatchForm(context, ZSPLAYER, new BatchUploadCallback() {
            @Override
            public void setSuccessResult() {
                // Uploaded records are removed only on success. A failed upload keeps the records and leaves the
                // 600-second window unchanged.
                list.removeAll(uploaded);
                // The window restarts only here, after a success.
                updateTime = BatchUtil.getNowTime();
                BatchUtil.savePlayerBatch(context, ZSPLAYER, list.isEmpty() ? null : userViewAddBatchForm);
            }
        });
    }


    private static long getUpdateTime(Context context) {
        // Returns 0 when no time has been stored.
        return BatchUtil.getSP(context).getLong(UPDATIME, 0);
    }

    private static void saveUpdateTime(Context context, long time) {
        BatchUtil.getSP(context).edit().putLong(UPDATIME, time).commit();
    }
}
