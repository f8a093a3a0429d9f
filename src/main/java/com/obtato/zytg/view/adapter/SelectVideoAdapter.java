/*
 * Shows one flat list that mixes category headers (view type 0, ArticlesBean) and video rows (view
 * type 1, GroupArticlesBean) that open beneath their header. setArticles loads only headers. A
 * header tap goes through groupCallback, which finds the header's position by group id, inserts or
 * removes its videos directly after it, and reports a position to GroupPositionListener. Checkbox
 * changes write the checked state back onto the video bean and notify ChildCheckListener. A row
 * tap toggles the checkbox unless the hosting SelectCourseVideoActivity already counts nine
 * selections. Each ArticlesBean keeps its own expanded flag, and the children present in items
 * must stay in step with that flag.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.BeanTypeProvider;
import com.obtato.zytg.model.bean.ArticlesBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.activity.teacher.SelectCourseVideoActivity;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表展示文件分类 视频信息适配器
 * 数据结构如下：
 * 视频分类1 视频分类2 视频分类3
 * 1.1       2.1        3.1
 * 1.2       2.2        3.2
 * 1.3       2.3
 * 1.4
 */
public class SelectVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Flat display list in which an expanded header's videos sit directly after it. Each entry's
     * getBeanType supplies its view type.
     */
    private List<BeanTypeProvider> items =new ArrayList<>();
    private ChildCheckListener childCheckListener;
    /**
     * Only the value 2 changes behaviour, in syncGroupIds.
     */
    private int mode;
    private GroupPositionListener groupPositionListener;

    /**
     * childCheckListener is called without a null check whenever a checkbox changes, so it must be
     * non-null.
     */
    public SelectVideoAdapter(Context context, ChildCheckListener childCheckListener,int mode) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.childCheckListener = childCheckListener;
        this.mode=mode;
    }

    /**
     * Items must all be ArticlesBean, because syncGroupIds casts each one. An empty list skips
     * syncGroupIds.
     */
    public void setArticles(List<ArticlesBean> itemsArticle) {
        items.clear();
        items.addAll(itemsArticle);
        if (CheckUtil.isEmpty(items)) {
            notifyDataSetChanged();
            return;
        }
        syncGroupIds();
        notifyDataSetChanged();

    }

    /**
     * In mode 2 it copies each header's category_key into its group_id, because
     * findPositionByGroupId matches on group_id. It runs only on the entries present at load time,
     * which are headers.
     */
    void syncGroupIds(){
        //only mode 2 syncs category_key
        if(mode!=2){
            return;
        }
        for (int i=0 ;i<items.size();i++){
            ArticlesBean bean = (ArticlesBean) items.get(i);
            //make sure the group can be found by group_id, set group_id = category_key
            bean.setGroup_id(bean.getCategory_key());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ZyLogger.i("onCreateViewHolder ......");
        // 0: 分类条目, 其余: 视频条目
        switch (viewType) {
            case 0:
                View parentView = inflater.inflate(R.layout.item_select_video_parent_layout, parent, false);
                return new ParentViewHolder(parentView);
            case 1:
            default:
                View childView = inflater.inflate(R.layout.item_select_video_child_layout, parent, false);
                return new ChildViewHolder(childView);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ZyLogger.i("onBindViewHolder ......");
        BeanTypeProvider beanTypeProvider = items.get(position);
        // The instanceof checks keep a holder of the other layout from being cast. Entries of type
        // 1 must be GroupArticlesBean, otherwise the cast fails.
        switch (getItemViewType(position)) {
            case 0:
                if (holder instanceof ParentViewHolder) {
                    ArticlesBean parentBean = (ArticlesBean) beanTypeProvider;
                    setParentView((ParentViewHolder) holder, parentBean);
                }
                break;
            case 1:
                if (holder instanceof ChildViewHolder) {
                    ArticlesBean.GroupArticlesBean groupArticlesBean = (ArticlesBean.GroupArticlesBean) beanTypeProvider;
                    ZyLogger.i("setChildView  ----> groupArticlesBean.isChecked() : " + groupArticlesBean.isChecked());
                    setChildView((ChildViewHolder) holder, groupArticlesBean);
                }
                break;
        }

    }


    /**
     * On expand, every video gets the header's group id and is inserted from parentPosition + 1.
     * For example, a header at 2 with three videos puts them at 3, 4 and 5 and reports 3. On
     * collapse, the same number of entries is removed from parentPosition + 1 and the header's own
     * position is reported. An empty group returns before items or the listener are touched.
     * Videos carry the header's group id, but the forward scan still reaches the header first
     * because videos always follow it.
     */
    private GroupExpandListener groupCallback = new GroupExpandListener() {
        @Override
        public void onGroupExpanded(ArticlesBean articlesBean) {
            int parentPosition = findPositionByGroupId(articlesBean.getGroup_id());
            List<ArticlesBean.GroupArticlesBean> groupArticles = articlesBean.getGroup_articles();
            if (CheckUtil.isEmpty(groupArticles)) {
                return;
            }
            for (int i = 0; i < groupArticles.size(); i++) {
                groupArticles.get(i).setGroup_id(articlesBean.getGroup_id());
            }
            insertChildren(groupArticles, parentPosition + 1);

            if (groupPositionListener != null) {
                groupPositionListener.onPositionChanged(parentPosition + 1);
            }
        }

        @Override
        public void onGroupCollapsed(ArticlesBean articlesBean) {
            int parentPosition = findPositionByGroupId(articlesBean.getGroup_id());
            List<ArticlesBean.GroupArticlesBean> groupArticles = articlesBean.getGroup_articles();
            if (CheckUtil.isEmpty(groupArticles)) {
                return;
            }
            for (int i = 0; i < groupArticles.size(); i++) {
                groupArticles.get(i).setGroup_id(articlesBean.getGroup_id());
            }

            // Removal is by position and count, so it relies on the videos sitting directly after
            // the header.
            removeChildren(parentPosition + 1, groupArticles);


            if (groupPositionListener != null) {
                groupPositionListener.onPositionChanged(parentPosition);
            }
        }
    };

    private void setParentView(ParentViewHolder parentViewHolder, ArticlesBean articlesBean) {


        if (!CheckUtil.isEmpty(articlesBean.getGroup_name())) {
            parentViewHolder.tv_parent_title.setText(articlesBean.getGroup_name());

        }else if(!CheckUtil.isEmpty(articlesBean.getCategory_name())){
            parentViewHolder.tv_parent_title.setText(articlesBean.getCategory_name());
        }

        // The arrow shows the bean's expanded flag, so it flips on the redraw that follows
        // insertChildren or removeChildren.
        if (articlesBean.isExpand()) {
            parentViewHolder.iv_parent_arrow.setImageResource(R.drawable.arrow_up_course);
        }else {
            parentViewHolder.iv_parent_arrow.setImageResource(R.drawable.arrow_down_course);
        }

        parentViewHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupCallback != null) {
                    // The callback runs before the flag flips, so an expanded header collapses and
                    // then gets marked closed.
                    if (articlesBean.isExpand()) {
                        groupCallback.onGroupCollapsed(articlesBean);
                        articlesBean.setExpand(false);
                    } else {
                        groupCallback.onGroupExpanded(articlesBean);
                        articlesBean.setExpand(true);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    private void setChildView(ChildViewHolder childViewHolder, ArticlesBean.GroupArticlesBean groupArticlesBean) {
        ZyLogger.i("setChildView ---> groupArticlesBean.isChecked() : " + groupArticlesBean.isChecked());

        // Detaching the old listener first keeps setChecked on a recycled row from writing the new
        // state into the previously bound bean and notifying for it.
        childViewHolder.cb_child.setOnCheckedChangeListener(null);
        if (groupArticlesBean.isChecked()) {
            childViewHolder.cb_child.setChecked(true);
        }else {
            childViewHolder.cb_child.setChecked(false);
        }

        if (!CheckUtil.isEmpty(groupArticlesBean.getTitle())) {
            childViewHolder.tv_child_name.setText(groupArticlesBean.getTitle());
        }


        if (!CheckUtil.isEmpty(groupArticlesBean.getAdd_time())) {
            childViewHolder.tv_child_time.setText(TimeHandleUtils.getProcessedTime(groupArticlesBean.getAdd_time()));

        }


        // Writes the new state onto this bean so a later rebind shows it, then informs
        // childCheckListener.
        childViewHolder.cb_child.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                groupArticlesBean.setChecked(isChecked);
                childCheckListener.onChildItemChecked(groupArticlesBean, isChecked);

                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });


        // context must be a SelectCourseVideoActivity, or the cast throws on tap. With
        // getSelectNum at 9, tapping an unchecked row shows the limit toast and changes nothing,
        // while a checked row still unchecks.
        childViewHolder.ll_child_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断选中的视频数量
                if(((SelectCourseVideoActivity)context).getSelectNum() >= 9 && !childViewHolder.cb_child.isChecked()){
                    ToastUtil.showToast("您最多可选9个视频");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // setChecked fires the checkbox listener above, so the bean and childCheckListener
                // are updated through that one path.
                childViewHolder.cb_child.setChecked(!childViewHolder.cb_child.isChecked());

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getBeanType();
    }

    /**
     * 展开子条目
     */
    public void insertChildren(List<ArticlesBean.GroupArticlesBean> itemsArticle, int parentPosition) {
        for (int i = 0; i < itemsArticle.size(); i++) {
            items.add(parentPosition + i, itemsArticle.get(i));
        }

        notifyDataSetChanged();
    }

    /**
     * 移除子条目
     */
    public void removeChildren(int parentPosition, List<ArticlesBean.GroupArticlesBean> itemsArticle) {

        // Removes the same index each pass because every removal shifts the next video into that
        // slot. Only the list's size is used, not its elements.
        for (int i = 0; i < itemsArticle.size(); i++) {

            items.remove(parentPosition);
        }

        notifyDataSetChanged();
    }


    /**
     * 根据分组ID，查找父条目的位置，找到position
     */
    protected int findPositionByGroupId(String groupId) {

        // Returns the first entry, header or video, whose group id equals groupId ignoring case,
        // or -1 if none does. groupId must be non-null.
        for (int i = 0; i < items.size(); i++) {

            BeanTypeProvider beanTypeProvider = items.get(i);

            if (beanTypeProvider instanceof ArticlesBean) {

                if (groupId.equalsIgnoreCase(((ArticlesBean) items.get(i)).getGroup_id())) {
                    return i;
                }
            } else if (beanTypeProvider instanceof ArticlesBean.GroupArticlesBean) {

                if (groupId.equalsIgnoreCase(((ArticlesBean.GroupArticlesBean) items.get(i)).getGroup_id())) {
                    return i;
                }
            }
        }
        return -1;
    }


    public static class ChildViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_child)
        CheckBox cb_child;

        @BindView(R.id.tv_child_name)
        TextView tv_child_name;

        @BindView(R.id.tv_child_time)
        TextView tv_child_time;

        @BindView(R.id.ll_child_container)
        LinearLayout ll_child_container;

        public ChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ParentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_parent_title)
        TextView tv_parent_title;


        @BindView(R.id.iv_parent_arrow)
        ImageView iv_parent_arrow;

        @BindView(R.id.ll_parent)
        LinearLayout ll_parent;

        public ParentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the first video's position after an expand and the header's position after a
     * collapse.
     */
    public interface GroupPositionListener {
        void onPositionChanged(int position);
    }

    /**
     * 分组展开/收起回调
     */
    public interface GroupExpandListener {
        void onGroupExpanded(ArticlesBean bean);

        void onGroupCollapsed(ArticlesBean bean);
    }

    public interface ChildCheckListener {
        void onChildItemChecked(ArticlesBean.GroupArticlesBean bean, boolean isChecked);
    }

}
