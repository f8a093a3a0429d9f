/*
 * Renders study-history entries in two layouts chosen by item type: 18 for the vertical layout and
 * 17 for the horizontal one. Each MultiItemData carries a StudyHistoryDigest under
 * ItemKey.OBJECT_DATA. convert casts the holder and item and forwards them to convertItem, which
 * first runs the base binding and then fills progress, thumbnail and a lock marker for entries
 * whose access_deny is 1. Type 18 also shows durations, video counts and the last-viewed time. For
 * type 17 entries that are denied access, the title is cut to a measured width and "..." is
 * appended.
 */
package com.obtato.zytg.view.adapter.person;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obtato.zytg.db.studyHistory.StudyHistoryDigest;
import com.obtato.zytg.dz.util.StringUtils;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.view.widget.recycler.ItemKey;
import com.obtato.zytg.view.widget.recycler.MultiItemData;
import com.obtato.zytg.view.widget.recycler.MultipleRecyclerAdapter;
import com.obtato.zytg.view.widget.recycler.MultipleViewHolder;

/**
 * 我的学习为主的Adapter
 */

public class MyStudyHistoryAdapter extends MultipleRecyclerAdapter {
    //文字的最大宽度
    private int maxTitleWidth = 400;

    /**
     * Registers both layouts. An item of any other type gets only the base class binding, because
     * the switch's default does nothing.
     */
    public MyStudyHistoryAdapter() {
        addItemType(18, R.layout.item_study_history_vertical);
        addItemType(17, R.layout.item_study_history_horizontal);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Assumes every holder is a MultipleViewHolder and every item a MultiItemData; anything
        // else fails the cast.
        convertItem((MultipleViewHolder) holder, (MultiItemData) item);
    }

    @Override
    protected void convertItem(MultipleViewHolder holder, MultiItemData item) {
        super.convertItem(holder, item);
        // The stored value is cast without a check, so items of both types must carry a
        // StudyHistoryDigest.
        StudyHistoryDigest history = (StudyHistoryDigest) item.getValue(ItemKey.OBJECT_DATA);
        switch (item.getItemType()) {
            //我的学习页面 所有的其中结构学习历史item
            case 18:
                ProgressBar progress_bar = holder.getView(R.id.progressbar_study);
                progress_bar.setProgress(history.getPlayed_progress());
                holder.setText(R.id.tv_content, history.getCourse_name());
                // Shows played and total duration as "played/total", and on the next line videos
                // watched against the course's video count.
                holder.setText(R.id.progress_time, history.getPlayed_duration() + "/" + history.getVideo_duration());
                holder.setText(R.id.learning_progress, "学习进度：" + history.getPlayed_cnt() + "/" + history.getCourse_video_cnt());
                // setText returns the holder, so the title and the formatted last-shown time are
                // set in one chained call.
                holder.setText(R.id.tv_title, history.getTitle()).setText(R.id.tv_time, TimeHandleUtils.getProcessedWithoutDate(history.getLast_show_time()));
                //设置图片
                GlideUtils.loadImageView(mContext, history.getThumb_cdn_url(), (ImageView) holder.getView(R.id.iv_logo), R.mipmap.ic_image_placeholder, R.mipmap.ic_error_img);
                //无权限时显示锁标识
                if (history.getAccess_deny() == 1) {
                    // img_exist is hidden in both branches; only the lock marker depends on
                    // access_deny.
                    holder.getView(R.id.img_exist).setVisibility(View.GONE);
                    holder.getView(R.id.no_permission_lock).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.img_exist).setVisibility(View.GONE);
                    //有权限的话就隐藏锁标识
                    holder.getView(R.id.no_permission_lock).setVisibility(View.GONE);
                }
                break;
            //二级结构样式item
            case 17:
                //进度条进度
                ProgressBar two_grade_progress_bar = holder.getView(R.id.progressbar_study);
                // Type 17 shows only progress, thumbnail and title, and the title is the only text
                // it sets.
                two_grade_progress_bar.setProgress(history.getPlayed_progress());
                //设置图片
                GlideUtils.loadImageView(mContext, history.getThumb_cdn_url(), (ImageView) holder.getView(R.id.iv_logo), R.mipmap.ic_image_placeholder, R.mipmap.ic_error_img);
                //无权限时显示锁标识
                if (history.getAccess_deny() == 1) {
                    holder.getView(R.id.img_exist).setVisibility(View.GONE);
                    holder.getView(R.id.no_permission_lock).setVisibility(View.VISIBLE);
                    //标题过长时截断并加省略号
                    holder.setText(R.id.tv_title, history.getTitle());
                    if (!StringUtils.isEmpty(history.getTitle())) {
                        // Measures with a new default Paint rather than the TextView's, so widths
                        // use the default text size. For each prefix length k from 1 to length
                        // minus 1, the title stays whole while the prefix is narrower than
                        // maxTitleWidth / 2 (200 px). At the first prefix that reaches 200 px, the
                        // title is cut and the loop stops. The cut keeps k characters if the k-th
                        // is "】", otherwise k minus 1 characters, and then appends "...". For
                        // example, if a 12-character prefix first measures 205 px and its last
                        // character is not "】", the title becomes the first 11 characters plus
                        // "...". If no prefix reaches the limit, the full title stays.
                        Paint paint = new Paint();
                        paint.measureText(history.getTitle());
                        int width = 0;
                        for (int k = 1; k < history.getTitle().length(); k++) {
                            width = (int) paint.measureText(history.getTitle().substring(0, k));
                            if (maxTitleWidth / 2 > width) {
                                holder.setText(R.id.tv_title, history.getTitle());
                            } else {
                                if ((history.getTitle().length() - 2) >= 0) {
                                    String title = history.getTitle().substring(k - 1, k);
                                    if (title.equals("】")) {
                                        holder.setText(R.id.tv_title, (history.getTitle().substring(0, k)) + "...");
                                    } else {
                                        holder.setText(R.id.tv_title, (history.getTitle().substring(0, k - 1)) + "...");
                                    }
                                } else {
                                    String title = history.getTitle().substring(k - 1, k);
                                    if (title.equals("】")) {
                                        holder.setText(R.id.tv_title, (history.getTitle().substring(0, k)) + "...");
                                    } else {
                                        holder.setText(R.id.tv_title, (history.getTitle().substring(0, k - 1)) + "...");
                                    }
                                }
                                break;
                            }
                        }
                    }
                } else {
                    // Entries with access get the full title and no lock marker.
                    holder.setText(R.id.tv_title, history.getTitle());
                    holder.getView(R.id.img_exist).setVisibility(View.GONE);
                    //有权限的话就隐藏锁标识
                    holder.getView(R.id.no_permission_lock).setVisibility(View.GONE);
                }
            // Case 17 falls through into default, which only breaks.
            default:
                break;

        }
    }


}
