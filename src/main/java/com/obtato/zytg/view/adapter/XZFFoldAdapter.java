/*
 * Shows groups of articles as an expandable list in one RecyclerView. A flat list mixes group
 * headers (ArticlesBean, view type 0) with their articles (GroupArticlesBean, view type 1), and
 * each bean reports its own type. Tapping a header flips its expand flag, and the private
 * expandListener then inserts that group's articles directly after the header or removes the same
 * number of items. Either way the GroupChangeListener is told a position. An article tap reaches
 * the ChildClickListener only when JumpUtil.startLogin returns true. In view mode 0 the article
 * text sizes scale with the locally stored font size.
 */
package com.obtato.zytg.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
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
import com.obtato.zytg.callback.ArticleCallback;
import com.obtato.zytg.callback.BeanTypeProvider;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class XZFFoldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /*params - start*/
    private String groupId;
    /**
     * Expanded articles sit directly after their header, so every later header moves down by the
     * group's article count.
     */
    private List<BeanTypeProvider> items = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;

    /**
     * Only 0 turns on font scaling in bindChildViewHolder. Other values keep the sizes from the
     * layout.
     */
    private int viewMode = 0;
    private GroupChangeListener groupChangeListener;
    private ChildClickListener childClickListener;
    /*params - end*/

    public interface GroupChangeListener {
        void onGroupChange(int position);
    }

    public interface ChildClickListener {
        void onChildClick(ArticlesBean.GroupArticlesBean item, View view);
    }

    public XZFFoldAdapter(Context context, int viewMode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.viewMode = viewMode;
    }

    /*Api*/
    public void setItems(List<ArticlesBean> itemsArrays) {
        // The list is cleared and then filled with headers only, so any articles inserted from an
        // earlier expansion are dropped.
        items.clear();
        items.addAll(itemsArrays);
        if (CheckUtil.isEmpty(items)) {
            notifyDataSetChanged();
            return;
        }
        notifyDataSetChanged();
    }

    public void appendItems(List<ArticlesBean> itemsArrays) {
        // New headers go after everything already present, including the articles of expanded
        // groups.
        items.addAll(itemsArrays);
        notifyDataSetChanged();
    }

    public void setGroupId(String id) {
        groupId = id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // Type 0 gets a header row and type 1 gets an article row. Any other type falls back to
        // the header layout.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_fold_parent_layout, parent, false);
                viewHolder = new ParentViewHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_fold_child_layout, parent, false);
                viewHolder = new ChildViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_fold_parent_layout, parent, false);
                viewHolder = new ParentViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeanTypeProvider itemBean = items.get(position);
        // A type other than 0 or 1 gets a holder, but nothing is bound to it. The instanceof
        // checks keep a header bean from being cast into an article holder.
        switch (getItemViewType(position)) {
            case 0:
                if (holder instanceof ParentViewHolder) {
                    ArticlesBean group = (ArticlesBean) itemBean;
                    bindParentViewHolder((ParentViewHolder) holder, group);
                }
                break;
            case 1:
                if (holder instanceof ChildViewHolder) {
                    final ArticlesBean.GroupArticlesBean article = (ArticlesBean.GroupArticlesBean) itemBean;
                    bindChildViewHolder((ChildViewHolder) holder, article);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the bean itself, so the casts in onBindViewHolder hold only while
        // headers report 0 and articles report 1.
        BeanTypeProvider itemBean = items.get(position);
        return itemBean.getBeanType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void bindParentViewHolder(ParentViewHolder holder, final ArticlesBean itemBean) {
        //expand textsize
        AppConfig.getLocalFontSize();
        // Header sizes are fixed dp values and do not depend on viewMode.
        holder.classes_title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        holder.classes_explain_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        if (!CheckUtil.isEmpty(itemBean.getGroup_name())) {
            holder.classes_title_tv.setText(itemBean.getGroup_name());
        } else {
            holder.classes_title_tv.setText("");
        }
        if (!CheckUtil.isEmpty(itemBean.getSummary())) {
            holder.classes_explain_tv.setText(itemBean.getSummary());
        } else {
            holder.classes_explain_tv.setText("");
        }
        // The expand flag lives on the bean, so it survives rebinding. The callback runs before
        // the flag flips. Opening inserts rows and sets true. Closing removes rows and sets false.
        holder.parent_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandListener != null) {
                    if (itemBean.isExpand()) {
                        expandListener.onArticleClose(itemBean);
                        itemBean.setExpand(false);
                    } else {
                        expandListener.onArticleOpen(itemBean);
                        itemBean.setExpand(true);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void bindChildViewHolder(ChildViewHolder holder, final ArticlesBean.GroupArticlesBean itemBean) {
        if(viewMode == 0){
            // The layout sizes are multiplied by the factor. For example, 1.2 gives a 19.2sp
            // title, 15.6sp tag, 18sp summary and 15.6sp time.
            float fontSize = (float) AppConfig.getLocalFontSize();
            holder.classes_title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,16*fontSize);
            holder.exclusive_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13*fontSize);

            holder.classes_explain_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15*fontSize);
            holder.time_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13*fontSize);
        }

        if(!CheckUtil.isEmpty(itemBean.getTitle())){
            holder.classes_title_tv.setText(itemBean.getTitle());
        }else {
            holder.classes_title_tv.setText("");
        }

        // An empty tag or summary hides its view with GONE, so the row collapses instead of
        // keeping blank space.
        if(!CheckUtil.isEmpty(itemBean.getTag())){
            holder.exclusive_tv.setText(itemBean.getTag());
            holder.exclusive_tv.setVisibility(View.VISIBLE);
        }else {
            holder.exclusive_tv.setVisibility(View.GONE);
        }

        if(!CheckUtil.isEmpty(itemBean.getSummary())){
            holder.classes_explain_tv.setText(itemBean.getSummary());
            holder.classes_explain_tv.setVisibility(View.VISIBLE);
        }else {
            holder.classes_explain_tv.setVisibility(View.GONE);
        }

        if(!CheckUtil.isEmpty(itemBean.getThumb_cdn_url())){
            GlideUtils.loadImageView(context, itemBean.getThumb_cdn_url(),holder.classes_video_iv, R.drawable.thumb_fail_img);
        }else {
            holder.classes_video_iv.setImageResource(R.drawable.thumb_fail_img);
        }
        if(!CheckUtil.isEmpty(itemBean.getAdd_time())){
            // The raw add time is converted by TimeHandleUtils before display. An empty value
            // clears the text.
            holder.time_tv.setText(TimeHandleUtils.getProcessedTime(itemBean.getAdd_time()));
        }else {
            holder.time_tv.setText("");
        }
        holder.parent_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(childClickListener != null){
                    // This cast requires an Activity context from the constructor. Analytics
                    // tracking runs whether or not the listener fires.
                    if(JumpUtil.startLogin((Activity)context)){
                        childClickListener.onChildClick(itemBean, v);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    //realize with child item
    public void insertChildren(List<ArticlesBean.GroupArticlesBean> children, int position) {
        // The articles keep their order from position on. For example, a header at 2 with three
        // articles puts them at 3, 4 and 5.
        for (int i = 0; i < children.size(); i++) {
            items.add(position + i, children.get(i));
        }
        notifyDataSetChanged();
    }

    public void removeChildren(int position, List<ArticlesBean.GroupArticlesBean> children) {
        for (int i = 0; i < children.size(); i++) {
            // Removing at the same index removes children.size() items in a row from position,
            // because each removal shifts the rest left. For example, removing from 3 with three
            // articles clears 3, 4 and 5.
            items.remove(position);
        }
        notifyDataSetChanged();
    }

    /**
     * @param groupId id
     * @return position of the first item of the group, or -1 if none
     */
    protected int findGroupPosition(String groupId) {
        // The match ignores case and stops at the first hit. A header comes before its articles,
        // so the header's index is what is found.
        int resultPosition = -1;
        for (int i = 0; i < items.size(); i++) {
            BeanTypeProvider item = items.get(i);
            if (item instanceof ArticlesBean) {
                if (groupId.equalsIgnoreCase(((ArticlesBean) items.get(i)).getGroup_id())) {
                    resultPosition = i;
                    break;
                }
            }else if(item instanceof ArticlesBean.GroupArticlesBean){
                if (groupId.equalsIgnoreCase(((ArticlesBean.GroupArticlesBean) items.get(i)).getGroup_id())) {
                    resultPosition = i;
                    break;
                }
            }
        }
        return resultPosition;
    }

    public void setGroupChangeListener(GroupChangeListener groupChangeListener) {
        this.groupChangeListener = groupChangeListener;
    }

    public void setChildClickListener(ChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    /*expand listener - start*/
    private ArticleCallback expandListener = new ArticleCallback() {
        @Override
        public void onArticleOpen(ArticlesBean item) {
            // Each article is given its group's id and name, so a ChildClickListener receives
            // beans that carry the group data. An empty group inserts nothing and fires no
            // GroupChangeListener, but the click handler still sets the flag to true.
            int positionStart = findGroupPosition(item.getGroup_id());
            List<ArticlesBean.GroupArticlesBean> list = item.getGroup_articles();
            if (CheckUtil.isEmpty(list)) return;
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setGroup_id(item.getGroup_id());
                list.get(i).setGroup_name(item.getGroup_name());
            }
            // Moves past the header, so the articles start right below it. For a header at 4 they
            // start at 5, and the listener is given 5.
            positionStart++;
            insertChildren(list, positionStart);
            if (groupChangeListener != null) {
                groupChangeListener.onGroupChange(positionStart);
            }
        }

        @Override
        public void onArticleClose(ArticlesBean item) {
            int positionStart = findGroupPosition(item.getGroup_id());
            List<ArticlesBean.GroupArticlesBean> list = item.getGroup_articles();
            if(CheckUtil.isEmpty(list))return;
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setGroup_id(item.getGroup_id());
                list.get(i).setGroup_name(item.getGroup_name());
            }
            //remove children
            removeChildren(positionStart+1, list);
            if (groupChangeListener != null) {
                groupChangeListener.onGroupChange(positionStart);
            }

        }
    };
    /*expand listener - end*/

    /*viewholder - start*/
    public static class ParentViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are package-private because the generated binding class in the same package
         * writes them directly.
         */
        @BindView(R.id.classes_title_tv)
        TextView classes_title_tv;
        @BindView(R.id.classes_explain_tv)
        TextView classes_explain_tv;
        @BindView(R.id.parent_rl)
        RelativeLayout parent_rl;

        public ParentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
    /**
     * The ids for title and summary match those of ParentViewHolder but are looked up in the
     * separate article row layout.
     */
    public static class ChildViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.classes_title_tv)
        TextView classes_title_tv;
        @BindView(R.id.classes_explain_tv)
        TextView classes_explain_tv;
        @BindView(R.id.time_tv)
        TextView time_tv;
        @BindView(R.id.exclusive_tv)
        TextView exclusive_tv;
        @BindView(R.id.classes_video_iv)
        ImageView classes_video_iv;
        @BindView(R.id.classes_video_rl)
        RelativeLayout classes_video_rl;
        @BindView(R.id.parent_linear)
        LinearLayout parent_linear;

        public ChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    /*viewholder - end*/

}
