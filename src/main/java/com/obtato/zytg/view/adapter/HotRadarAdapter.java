/*
 * Binds each radar item of view type 1 in a recycler list. It sets the title, gives a HotRadarView
 * rows built from the item's blocks and sensitivities, and writes a styled summary text below the
 * chart. fillRadarMaps refills the shared fields risingMap and startingMap from the current item
 * on every bind, and the summary is read from those maps straight after, so these two steps must
 * stay in that order within one bind. Taps on the whole item and on a radar region go to an
 * OnRadarClickListener set by the caller. Each bound HotRadarView is collected in radarViews so
 * that initAdapter can stop its flashing.
 */
package com.obtato.zytg.view.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.entity.HotSelectStockEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.widget.recycler.BaseRecyclerAdapter;
import com.obtato.zytg.view.widget.recycler.ItemKey;
import com.obtato.zytg.view.widget.recycler.MultiItemData;
import com.obtato.zytg.view.widget.recycler.MultipleViewHolder;
import com.obtato.zytg.view.widget.widget.HotRadarView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class HotRadarAdapter extends BaseRecyclerAdapter {


    /**
     * Receiver of item and region taps set through setOnRadarClickListener; it may be null, and
     * each click handler checks it before calling it.
     */
    private OnRadarClickListener listener;

    /**
     * Maps a block title to an ordered list of {sensitivity title, colour hex} pairs filed under
     * tag "3". It is cleared and refilled on every bind, so it only holds the item bound last.
     * LinkedHashMap keeps keys in insertion order, which is the order the lines appear in the
     * summary. A value is null when the item has no sensitivities.
     */
    private LinkedHashMap<String, List<String[]>> risingMap = new LinkedHashMap<>();
    /**
     * Same shape as risingMap, for entries filed under tag "2"; this map is printed first, under
     * the 开始轮动 heading.
     */
    private LinkedHashMap<String, List<String[]>> startingMap = new LinkedHashMap<>();

    // 用来存储所有 HotRadarView 对象的集合
    private CopyOnWriteArraySet<HotRadarView> radarViews = new CopyOnWriteArraySet<>();

    /**
     * Casts the library's holder and item to this project's multi-item types and passes them to
     * convertItem; any other runtime type throws ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem((MultipleViewHolder) helper, (MultiItemData) item);
    }

    /**
     * Registers view type 1 with the radar layout; convertItem fills views only for that type.
     */
    public HotRadarAdapter() {
        addItemType(1, R.layout.item_hot_radar);
    }

    public void setOnRadarClickListener(OnRadarClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convertItem(MultipleViewHolder holder, MultiItemData item) {
        super.convertItem(holder, item);
        if (holder.getItemViewType() == 1) {
            // The radar bean is read from the item under OBJECT_DATA, and its blocks and
            // sensitivities drive both the chart and the summary text.
            HotSelectStockEntity.RadarsBean r = (HotSelectStockEntity.RadarsBean) item.getValue(ItemKey.OBJECT_DATA);
            holder.setText(R.id.tv_radar_title, r.getTitle());

            HotRadarView viewById = holder.getView(R.id.view_hot_radar);
            // Being a set, this keeps a view only once when the same holder is rebound.
            // Copy-on-write iteration lets initAdapter walk a snapshot while later binds add more
            // views.
            radarViews.add(viewById);
            viewById.setData(buildRadarData(r));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // 在这里处理整个 item 的点击事件
                        listener.onRadarViewClick(r);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // Maps the tapped region name back to a block by title. Only the first block with a
            // matching title is reported, and nothing is reported when no title matches or no
            // listener is set.
            viewById.setOnItemClickListener(new HotRadarView.OnItemClickListener2() {
                @Override
                public void onItemClick(String name, int position) {
                    // Handle the click on a specific item in the RadarView
                    for (int i = 0; i < r.getBlocks().size(); i++) {
                        HotSelectStockEntity.RadarsBean.BlocksBean sb = r.getBlocks().get(i);
                        if (sb.getTitle().equals(name) && listener != null) {
                            listener.onRadarRegionClick(sb);
                            break;
                        }
                    }
                }
            });

            TextView tvPlateInfo = holder.getView(R.id.tv_plate_info);
            // This must run before the summary is built, because the branches below read only the
            // two shared maps.
            fillRadarMaps(r);
            SpannableStringBuilder plateInfoText = new SpannableStringBuilder();

            // When neither map has entries, for example when every block has a tag other than "2"
            // or "3", the summary is just the heading 全部轮空 and the method returns early.
            if (risingMap.size() == 0 && startingMap.size() == 0) {
                String title1 = "全部轮空";
                appendStyledText(plateInfoText, title1, 1.2f, "#333333");
                tvPlateInfo.setText(plateInfoText);
                return;
            }

            // Each block prints as its title and then its pairs in parentheses, walked from the
            // last index down. For example, the list [["x","#f00"],["y","#0f0"]] prints A(y、x)
            // followed by a newline. "(" and each "、" take the colour of the pair they follow or
            // precede in the walk, and ")" takes the colour of the pair at index 0.
            if (startingMap.size() > 0) {
                String title2 = "开始轮动:";
                appendStyledText(plateInfoText, title2, 1.2f, "#333333");
                plateInfoText.append("\n");
                for (String key : startingMap.keySet()) {
                    // 拼接板块
                    appendStyledText(plateInfoText, key, 1.0f, "#666666");
                    List<String[]> list = startingMap.get(key);
                    if (!CheckUtil.isEmpty(list)) {
                        for (int i = list.size() - 1; i >= 0; i--) {
                            if (i == list.size() - 1) {
                                // 加上（
                                appendStyledText(plateInfoText, "(", 1.0f, list.get(i)[1]);
                            }
                            // 增加个股和颜色
                            appendStyledText(plateInfoText, list.get(i)[0], 1.0f, list.get(i)[1]);

                            if (i <= list.size() - 1 && i > 0) {

                                appendStyledText(plateInfoText, "、", 1.0f, list.get(i)[1]);
                            }
                            if (i == 0) {
                                // 加上）
                                appendStyledText(plateInfoText, ")", 1.0f, list.get(i)[1]);
                                plateInfoText.append("\n");
                            }
                        }
                    } else {
                        // A key with a null or empty list, as produced for an item without
                        // sensitivities, prints only the block title on its own line.
                        plateInfoText.append("\n");
                    }

                }

            }
            // Counts the rising keys written so far, so that the last one gets no trailing newline
            // and the text does not end with a blank line.
            int count = 0;
            // Uses the same format as the starting section, except that ")" adds no newline; the
            // count check below adds the newline between keys, also for keys whose list is null or
            // empty.
            if (risingMap.size() > 0) {
                String title3 = "轮动中:";
                appendStyledText(plateInfoText, title3, 1.2f, "#333333");
                plateInfoText.append("\n");
                for (String key : risingMap.keySet()) {
                    // 拼接板块
                    appendStyledText(plateInfoText, key, 1.0f, "#666666");
                    List<String[]> list = risingMap.get(key);
                    if (!CheckUtil.isEmpty(list)) {
                        for (int i = list.size() - 1; i >= 0; i--) {
                            if (i == list.size() - 1) {
                                // 加上（
                                appendStyledText(plateInfoText, "(", 1.0f, list.get(i)[1]);
                            }
                            // 增加个股和颜色
                            appendStyledText(plateInfoText, list.get(i)[0], 1.0f, list.get(i)[1]);

                            if (i <= list.size() - 1 && i > 0) {

                                appendStyledText(plateInfoText, "、", 1.0f, list.get(i)[1]);
                            }
                            if (i == 0) {
                                // 加上）
                                appendStyledText(plateInfoText, ")", 1.0f, list.get(i)[1]);
                            }
                        }
                    }
                    if (count != risingMap.size() - 1) {
                        plateInfoText.append("\n");
                    }
                    count++;

                }

            }

            tvPlateInfo.setText(plateInfoText);//设置所有radar下面的块板及淹没后的路数文字说明
        }
    }


    /**
     * Appends the text and spans exactly the newly added range, from builder length minus text
     * length to the end, with a relative size and a colour. Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse, so colour hex values from the bean
     * must be in a form it accepts.
     */
    private void appendStyledText(SpannableStringBuilder stringBuilder, String text, float sizeMultiplier, String color) {
        stringBuilder.append(text);
        stringBuilder.setSpan(new RelativeSizeSpan(sizeMultiplier), stringBuilder.length() - text.length(), stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), stringBuilder.length() - text.length(), stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Copies each block into the left list and each sensitivity into the right list as {title,
     * colour hex, tag, flash} string arrays, in source order. A null or empty source gives an
     * empty list rather than null.
     */
    private HotRadarView.RadarData buildRadarData(HotSelectStockEntity.RadarsBean r) {
        List<String[]> left = new ArrayList<>();
        List<String[]> right = new ArrayList<>();
        if (r.getBlocks() != null && r.getBlocks().size() > 0) {
            for (HotSelectStockEntity.RadarsBean.BlocksBean bb : r.getBlocks()) {
                left.add(new String[]{bb.getTitle(), bb.getColorHex(), bb.getTag(), String.valueOf(bb.getFlash())});
            }
        }
        if (r.getSensitivities() != null && r.getSensitivities().size() > 0) {
            for (HotSelectStockEntity.RadarsBean.SensitivitiesBean sb : r.getSensitivities()) {
                right.add(new String[]{sb.getTitle(), sb.getColorHex(), sb.getTag(), String.valueOf(sb.getFlash())});
            }
        }
        return new HotRadarView.RadarData(r.getTitle(), left, right);
    }

    // tag 为 "3" 的归入轮动中，tag 为 "2" 的归入开始轮动
    private void fillRadarMaps(HotSelectStockEntity.RadarsBean r) {
        // Both maps are fields shared by every bind, so they are cleared before the current item
        // is filed.
        risingMap.clear();
        startingMap.clear();
        // There are three cases: sensitivities with blocks, sensitivities without blocks, and
        // blocks without sensitivities.
        if (r.getSensitivities() != null && r.getSensitivities().size() != 0) {
            if (r.getBlocks() != null && r.getBlocks().size() != 0) {
                if (r.getSensitivities() != null && r.getSensitivities().size() != 0 && r.getBlocks() != null && r.getBlocks().size() > 0) {
                    // Sensitivities are walked from last to first, and every block is checked for
                    // each one, so each list holds the sensitivities in reverse; the summary
                    // prints lists backwards, which restores source order. For example, with s1
                    // tag "3", s2 tag "2", B1 tag "3" and B2 tag "2", the result is startingMap
                    // {B1:[s2], B2:[s2,s1]} and risingMap {B1:[s1]}.
                    for (int j = r.getSensitivities().size(); j >= 1; j--) {
                        String tag = r.getSensitivities().get(j - 1).getTag();
                        for (int k = 0; k < r.getBlocks().size(); k++) {
                            String blockTag = r.getBlocks().get(k).getTag();
                            String title = r.getBlocks().get(k).getTitle();
                            // A tag "3" sensitivity goes to risingMap under a tag "3" block and to
                            // startingMap under a tag "2" block. A tag "2" sensitivity goes to
                            // startingMap under either kind of block. All other tags are skipped.
                            if ("3".equals(tag)) {
                                if ("3".equals(blockTag)) {
                                    // The code gets or creates the list and then puts it. Putting
                                    // again under an existing key keeps that key's original
                                    // position in a LinkedHashMap.
                                    List<String[]> list = risingMap.get(title);
                                    if (list == null) {
                                        list = new ArrayList<>();
                                    }
                                    list.add(new String[]{r.getSensitivities().get(j - 1).getTitle(), r.getSensitivities().get(j - 1).getColorHex()});
                                    risingMap.put(title, list);
                                } else if ("2".equals(blockTag)) {
                                    List<String[]> list = startingMap.get(title);
                                    if (list == null) {
                                        list = new ArrayList<>();
                                    }
                                    list.add(new String[]{r.getSensitivities().get(j - 1).getTitle(), r.getSensitivities().get(j - 1).getColorHex()});
                                    startingMap.put(title, list);

                                }
                            } else if ("2".equals(tag)) {
                                if ("3".equals(blockTag) || "2".equals(blockTag)) {
                                    List<String[]> list = startingMap.get(title);
                                    if (list == null) {
                                        list = new ArrayList<>();
                                    }
                                    list.add(new String[]{r.getSensitivities().get(j - 1).getTitle(), r.getSensitivities().get(j - 1).getColorHex()});
                                    startingMap.put(title, list);
                                }
                            }
                        }
                    }
                }
            } else if (r.getSensitivities() != null && r.getSensitivities().size() > 0) {
                for (int j = r.getSensitivities().size(); j >= 1; j--) {
                    String tag = r.getSensitivities().get(j - 1).getTag();
                    if ("3".equals(tag)) {
                        List<String[]> list = risingMap.get(r.getTitle());
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.add(new String[]{r.getSensitivities().get(j - 1).getTitle(), r.getSensitivities().get(j - 1).getColorHex()});
                        risingMap.put(r.getTitle(), list);
                    } else if ("2".equals(tag)) {
                        List<String[]> list = startingMap.get(r.getTitle());
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.add(new String[]{r.getSensitivities().get(j - 1).getTitle(), r.getSensitivities().get(j - 1).getColorHex()});
                        startingMap.put(r.getTitle(), list);
                    }
                }
            }
        } else {
            // With no sensitivities, each block tagged "3" or "2" becomes a key with a null list,
            // so the summary prints bare block titles.
            if (r.getBlocks() != null && r.getBlocks().size() > 0) {
                for (int i = 0; i < r.getBlocks().size(); i++) {
                    String tag = r.getBlocks().get(i).getTag();
                    String title = r.getBlocks().get(i).getTitle();
                    if ("3".equals(tag)) {
                        risingMap.put(title, null);
                    } else if ("2".equals(tag)) {
                        startingMap.put(title, null);
                    }
                }

            }
        }
    }


    /**
     * Calls stopFlash on each HotRadarView that convertItem has added to radarViews.
     */
    public void initAdapter() {
        for (HotRadarView view : radarViews) {
            if (view != null) {
                view.stopFlash();
            }
        }
    }

    /**
     * Tap callbacks: a tap on the whole item passes its RadarsBean, and a tap on a radar region
     * passes the first block whose title matched.
     */
    public interface OnRadarClickListener {

        // 定义一个整个 item的点击回调方法
        void onRadarViewClick(HotSelectStockEntity.RadarsBean radar);

        // 定义一个区域点击回调方法
        void onRadarRegionClick(HotSelectStockEntity.RadarsBean.BlocksBean block);

    }

}
