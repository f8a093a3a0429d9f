/*
 * Collects page-view records in a static in-memory list and mirrors the whole list to storage
 * under key "common" after every addition. An upload starts once the list holds more than 15
 * entries. The first addition while the list is empty first reloads any saved entries, so records
 * persisted earlier are kept. The two report methods build fixed forms and route them through
 * addUserView. A successful upload removes the uploaded snapshot from the list and rewrites the
 * stored batch.
 */
package com.obtato.zytg.utils.business;

import android.content.Context;

import com.obtato.zytg.callback.BatchUploadCallback;
import com.obtato.zytg.model.form.UserViewAddBatchForm;
import com.obtato.zytg.model.form.UserViewAddForm;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 多页面通用的数据触发方式统计
 */
public class CommonBatchUtil {
    private static final String COMMON = "common";

    /**
     * The check is strict, so the upload starts when the 16th entry is added.
     */
    private static final int NUM_MAX = 15;  //游览历史集合最大数(大于该数值则主动上报)

    /**
     * Shared by all callers; userViewAddBatchForm wraps this same list through setItems, so saving
     * the form saves the list.
     */
    private static List<UserViewAddBatchForm.UserViewForm> list = new ArrayList<>();
    private static UserViewAddBatchForm userViewAddBatchForm = new UserViewAddBatchForm();  //游览历史请求表单

    /**
     * 添加游览历史
     * 根据游览历史的批量提交方案来备份当前的操作数据，如果备份数量达到设定值，则主动上报
     */
    public static void addUserView(Context context, UserViewAddForm form) {
        if (context == null) {
            return;
        }
        UserViewAddBatchForm.UserViewForm userViewForm = new UserViewAddBatchForm.UserViewForm();
        userViewForm.setColumnId(form.getColumnId());
        userViewForm.setDetailUrl(form.getDetailUrl());
        userViewForm.setItemId(form.getItemId());
        userViewForm.setItemKind(form.getItemKind());
        userViewForm.setPageName(form.getPageName());
        userViewForm.setTitle(form.getTitle());
        userViewForm.setSignature(form.getSignature());
        userViewForm.setBizName(form.getBizName());
        userViewForm.setRemark(form.getRemark());
        // Add time in whole seconds from the device clock.
        userViewForm.setAddTs("" + System.currentTimeMillis() / 1000);
        // Reloading only when the list is empty avoids appending saved entries that are already in
        // memory.
        if (list.isEmpty()) {
            UserViewAddBatchForm saved = BatchUtil.getPlayerBatch(context, COMMON);
            if (saved != null && saved.getItems() != null) {
                list.addAll(saved.getItems());
            }
        }
        list.add(userViewForm);
        userViewAddBatchForm.setItems(list);
        // The full list is persisted on each call, so stored and in-memory entries stay in step
        // between uploads.
        BatchUtil.savePlayerBatch(context, COMMON, userViewAddBatchForm);
        // For example, 15 entries plus this one make 16, which exceeds 15 and triggers
        // updateCommon.
        if (list.size() > NUM_MAX) {
            updateCommon(context);
        }
    }

    /**
     * 批量上报集合的操作数据
     */
    public static void updateCommon(final Context context) {
        //备份信息为空，或信息数量为0，不进行任何操作
        if (BatchUtil.getPlayerBatch(context, COMMON) == null || BatchUtil.getPlayerBatch(context, COMMON).getItems() == null || BatchUtil.getPlayerBatch(context, COMMON).getItems().size() == 0) {
            return;
        }
        // Uploaded entries are removed only on success. After a failed upload the
        // entries stay for the next call.
        final List<UserViewAddBatchForm.UserViewForm> uploaded = new ArrayList<>(list);
        BatchUtil.updateBatchForm(context, COMMON, new BatchUploadCallback() {
            @Override
            public void setSuccessResult() {
                list.removeAll(uploaded);
                // When nothing is left, null is serialized in place of the form; otherwise the
                // remaining entries are stored.
                BatchUtil.savePlayerBatch(context, COMMON, list.isEmpty() ? null : userViewAddBatchForm);
            }
        });

    }


    /**
     * 上报k线的游览历史
     */
    public static void reportKLineUserRecord(Context context, int type, String code) {
        // Only types 2 through 9 are recorded; any other type returns without adding anything.
        if (!(type >= 2 && type <= 9)) {
            return;
        }
        UserViewAddForm form = new UserViewAddForm();
        form.setColumnId("kline");
        form.setDetailUrl(code);
        form.setItemKind("period");
        form.setPageName("stock");
        // Maps the chart type to a period id and title, e.g. type 6 gives "Min5" and "5分".
        switch (type) {
            case 2: //日K
                form.setItemId("Day1");
                form.setTitle("日K");
                break;
            case 3: //周K
                form.setItemId("Day7");
                form.setTitle("周K");
                break;
            case 4: //月K
                form.setItemId("Day30");
                form.setTitle("月K");
                break;
            case 5: //1分K
                form.setItemId("Min1");
                form.setTitle("1分");
                break;
            case 6:   //5分K
                form.setItemId("Min5");
                form.setTitle("5分");
                break;
            case 7: //15分K
                form.setItemId("Min15");
                form.setTitle("15分");
                break;
            case 8: //30分K
                form.setItemId("Min30");
                form.setTitle("30分");
                break;
            case 9: //60分K
                form.setItemId("Min60");
                form.setTitle("60分");
                break;
            case 10:
                form.setItemId("Min120");
                form.setTitle("120分");
                break;
        }
        addUserView(context, form);
    }

    /**
     * 上报指标报告页的游览历史
     */
    public static void reportUserIndocatorRecord(Context context, String code) {
        // Only code varies; the column, kind, page, id and title are fixed for the indicator
        // report page.
        UserViewAddForm form = new UserViewAddForm();
        form.setColumnId("zyzb");
        form.setDetailUrl(code);
        form.setItemKind("stock");
        form.setPageName("stock");
        form.setItemId("gzbg");
        form.setTitle("跟踪报告");
        addUserView(context, form);
    }

}
