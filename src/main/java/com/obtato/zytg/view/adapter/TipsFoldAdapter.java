/*
 * Shows a RecyclerView list of kit groups, each a header row that can unfold its reports as child
 * rows directly beneath it. All rows live in one flat list, items, where a KitsBean is a header
 * and a KitsBean.ReportsBean is a child tagged with its group's code. Folding inserts or removes
 * children in that list and then redraws everything with notifyDataSetChanged. setItems loads
 * headers and opens each bought group that has reports, and later a tap on a bought header toggles
 * it through expandListener. Outside code hears of taps through ItemClickListener and of the row
 * to show after a toggle through PositionListener.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.BeanTypeProvider;
import com.obtato.zytg.model.bean.KitsBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class TipsFoldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Each header is followed by its children while it is expanded, and each element's getBeanType
     * decides its row type.
     */
    private List<BeanTypeProvider> items = new ArrayList<>();
    /**
     * Fixed internal handler for header taps; it edits items, but bindParent's click listener
     * flips the bean's expand flag.
     */
    private ExpandListener expandListener = new ExpandListener() {
        @Override
        public void onExpand(KitsBean bean) {
            // If no row matches the code, groupPosition is -1 and the reports are inserted at
            // index 0.
            int groupPosition = findGroupPosition("" + bean.getCode());

            List<KitsBean.ReportsBean> reports = bean.getReports();
            if (CheckUtil.isEmpty(reports)) {
                return;
            }
            for (int i = 0; i < reports.size(); i++) {
                // Tagging each report with the code lets findGroupPosition match children as well
                // as the header.
                reports.get(i).setGroup_id("" + bean.getCode());
            }
            // Example: headers A at 0 and B at 1; expanding B with two reports gives groupPosition
            // 1 and places them at 2 and 3.
            insertReports(reports, groupPosition + 1);
            // Reports the first child's index after an expand, but the header's own index after a
            // collapse.
            if (positionListener != null)
                positionListener.onGroupPosition(groupPosition + 1);
        }

        @Override
        public void onCollapse(KitsBean bean) {
            int groupPosition = findGroupPosition("" + bean.getCode());
            List<KitsBean.ReportsBean> reports = bean.getReports();
            if (CheckUtil.isEmpty(reports)) {
                return;
            }
            for (int i = 0; i < reports.size(); i++) {
                reports.get(i).setGroup_id("" + bean.getCode());
            }
            // Removes by count, not identity: it drops as many rows after the header as the bean
            // has reports now, so that list must still match what was inserted on expand.
            removeReports(groupPosition + 1, reports);
            if (positionListener != null)
                positionListener.onGroupPosition(groupPosition);
        }
    };
    private PositionListener positionListener;
    private ItemClickListener itemClickListener;

    public TipsFoldAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces every row, including children inserted before; a null list throws
     * NullPointerException from addAll. items starts as headers only, and expandBoughtGroups then
     * adds children.
     */
    public void setItems(List<KitsBean> list) {
        items.clear();
        items.addAll(list);
        // 初始化时展开已购买的分组
        expandBoughtGroups(list);
        if (CheckUtil.isEmpty(items)) {
            notifyDataSetChanged();
            return;
        }
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets a header row, 1 a child row, and any other value falls back to a header row.
        switch (viewType) {
            case 0:
                View parentView = inflater.inflate(R.layout.item_tips_parent_layout, parent, false);
                return new ParentViewHolder(parentView);
            case 1:
                View childView = inflater.inflate(R.layout.item_tips_child_layout, parent, false);
                return new ChildViewHolder(childView);
            default:
                View parentView1 = inflater.inflate(R.layout.item_tips_parent_layout, parent, false);
                return new ParentViewHolder(parentView1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeanTypeProvider typeProvider = items.get(position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                // The instanceof check guards only the holder cast; the bean is cast on the
                // assumption that type 0 means KitsBean and type 1 means ReportsBean.
                if (holder instanceof ParentViewHolder) {
                    KitsBean kits = (KitsBean) typeProvider;
                    bindParent(((ParentViewHolder) holder), kits);
                }
                break;

            case 1:
                if (holder instanceof ChildViewHolder) {
                    KitsBean.ReportsBean report = (KitsBean.ReportsBean) typeProvider;
                    bindChild(((ChildViewHolder) holder), report);
                }
                break;

            default:
                break;
        }
    }

    private void bindParent(ParentViewHolder holder, KitsBean kits) {
        // Null or empty fields are set to "" or a default image explicitly, because a reused
        // holder may still show another row's data.
        if (!CheckUtil.isEmpty(kits.getName())) {
            holder.tv_title_parent.setText(kits.getName());
        } else {
            holder.tv_title_parent.setText("");
        }

        if (!CheckUtil.isEmpty(kits.getCover_url())) {
            GlideUtils.loadImageViewLoding(context, kits.getCover_url(), holder.iv_bg_parent, R.drawable.tips_change_bg, R.drawable.tips_change_bg);
        } else {
            holder.iv_bg_parent.setImageResource(R.drawable.tips_change_bg);
        }

        // The iv_isBuy image is shown for any is_bought value other than 1.
        if (kits.getIs_bought() == 1) {
            holder.iv_isBuy.setVisibility(View.GONE);
        } else {
            holder.iv_isBuy.setVisibility(View.VISIBLE);
        }

        // view_cut_blank is hidden while the group is expanded and shown while it is folded.
        if (kits.isExpand()) {
            holder.view_cut_blank.setVisibility(View.GONE);
        } else {
            holder.view_cut_blank.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind so it captures the bean now shown in this reused
        // row.
        holder.parent_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only bought groups toggle, but every tap, bought or not, still reaches
                // itemClickListener.
                if (expandListener != null && kits.getIs_bought() == 1) {
                    if (kits.isExpand()) {
                        // The flag flips after the handler runs; notifyDataSetChanged only
                        // schedules the rebind, so the header is redrawn with the new flag.
                        expandListener.onCollapse(kits);
                        kits.setExpand(false);
                    } else if (!kits.isExpand()) {
                        expandListener.onExpand(kits);
                        kits.setExpand(true);
                    }
                }
                if (itemClickListener != null) {
                    itemClickListener.onKitsClick(kits);
                }
                // Passes the tapped view to the Sensors Data click-tracking helper.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void bindChild(ChildViewHolder holder, KitsBean.ReportsBean report) {
        if (!CheckUtil.isEmpty(report.getTitle())) {
            holder.tv_title_child.setText(report.getTitle());
        } else {
            holder.tv_title_child.setText("");
        }
        if (!CheckUtil.isEmpty(report.getSummary())) {
            holder.tv_summary_child.setText(report.getSummary());
        } else {
            holder.tv_summary_child.setText("");
        }
        // start_at is shown after formatting by TimeHandleUtils.getProcessedTime.
        if (!CheckUtil.isEmpty(report.getStart_at())) {
            holder.tv_time.setText(TimeHandleUtils.getProcessedTime(report.getStart_at()));
        } else {
            holder.tv_time.setText("");
        }

        if (!CheckUtil.isEmpty(report.getCover_url())) {
            GlideUtils.loadImageView(context, report.getCover_url(), holder.iv_video, R.drawable.thumb_fail_img);
        } else {
            holder.iv_video.setImageResource(R.drawable.thumb_fail_img);
        }

        holder.parent_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onReportClick(report);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 初始化时展开已购买的分组
     */
    private void expandBoughtGroups(List<KitsBean> kitsBeans) {
        // Walks from last to first, and each header is found again by code, so insertions for one
        // group don't break later lookups. Example: with A, B, C at 0 to 2 and A and C bought with
        // two reports each, C's reports go to 3 and 4, then A's to 1 and 2, leaving C at 4.
        for (int i = kitsBeans.size() - 1; i >= 0; i--) {
            KitsBean bean = kitsBeans.get(i);
            if (bean.getIs_bought() == 1) {
                int groupPosition = findGroupPosition("" + bean.getCode());
                List<KitsBean.ReportsBean> reports = bean.getReports();
                // A bought group without reports stays folded, since setExpand is never reached
                // for it.
                if (CheckUtil.isEmpty(reports)) {
                    continue;
                }
                for (int j = 0; j < reports.size(); j++) {
                    reports.get(j).setGroup_id("" + bean.getCode());
                }
                insertReports(reports, groupPosition + 1);
                bean.setExpand(true);
            }
        }
    }

    /**
     * groupPosition is the index for the first report, not the header's index, and the reports
     * keep their order. An index above items.size() throws IndexOutOfBoundsException.
     */
    public void insertReports(List<KitsBean.ReportsBean> reports, int groupPosition) {
        int size = reports.size();
        for (int i = 0; i < size; i++) {
            items.add(groupPosition + i, reports.get(i));
        }
        notifyDataSetChanged();
    }

    public void removeReports(int groupPosition, List<KitsBean.ReportsBean> reports) {
        int size = reports.size();
        for (int i = 0; i < size; i++) {
            // Removing at one index repeatedly works because each removal shifts the next row
            // down: with the header at 2 and three reports, index 3 is removed three times,
            // clearing rows 3 to 5. A count larger than the rows left throws
            // IndexOutOfBoundsException.
            items.remove(groupPosition);
        }
        notifyDataSetChanged();

    }

    /**
     * 返回分组或其子项在列表中的第一个位置，未找到时返回 -1
     */
    protected int findGroupPosition(String code) {
        // Codes are compared as strings, ignoring case; since a header comes before its children,
        // the first hit for an existing group is the header itself.
        for (int i = 0; i < items.size(); i++) {
            BeanTypeProvider item = items.get(i);
            if (item instanceof KitsBean) {
                if (code.equalsIgnoreCase("" + ((KitsBean) items.get(i)).getCode())) {
                    return i;

                }
            } else if (item instanceof KitsBean.ReportsBean) {
                if (code.equalsIgnoreCase(((KitsBean.ReportsBean) items.get(i)).getGroup_id())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // This value picks the layout in onCreateViewHolder and the bean cast in onBindViewHolder.
        return items.get(position).getBeanType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the header row's views; the ButterKnife.bind call fills the annotated fields by id
     * from the inflated row.
     */
    public static class ParentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_isBuy)
        ImageView iv_isBuy;
        @BindView(R.id.tv_title_parent)
        TextView tv_title_parent;
        @BindView(R.id.iv_bg_parent)
        ImageView iv_bg_parent;
        @BindView(R.id.parent_rl)
        RelativeLayout parent_rl;
        @BindView(R.id.view_cut_blank)
        View view_cut_blank;

        public ParentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Holds the child row's views; ButterKnife.bind fills them by id, and bindChild sets text,
     * image and click handling on them.
     */
    public static class ChildViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title_child)
        TextView tv_title_child;
        @BindView(R.id.tv_summary_child)
        TextView tv_summary_child;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.rl_video)
        RelativeLayout rl_video;
        @BindView(R.id.iv_video)
        ImageView iv_video;
        @BindView(R.id.parent_linear)
        LinearLayout parent_linear;

        public ChildViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Both methods change only the row list and leave the bean's expand flag to the caller.
     */
    public interface ExpandListener {
        void onExpand(KitsBean bean);

        void onCollapse(KitsBean bean);
    }

    /**
     * Passing null turns position callbacks off, since both handlers check for null.
     */
    public void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }

    public interface PositionListener {
        void onGroupPosition(int groupPosition);
    }

    /**
     * May be null or replaced at any time; each tap reads whichever listener is set at that
     * moment.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onKitsClick(KitsBean bean);

        void onReportClick(KitsBean.ReportsBean reportsBean);
    }
}
