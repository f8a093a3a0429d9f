/*
 * Drives a row of top tabs of three kinds: sort tabs (positions 0, 1 and 6 to 12), filter tabs (2
 * to 5) and position 13, which shows only a title. A click records the chosen tab in
 * selectedFlags, switches displayMode, requests a full rebind and tells the listener. bindItem
 * then paints each row from those flags and the tab beans, and it also changes bean state as it
 * paints, flipping a sort tab's direction or a filter tab's multiple-choice flag. setTabs must run
 * first, since it creates the flag list that binding reads; resetSelection and toggleDecisionTitle
 * index fixed positions up to 12 and 5.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.TopTabsBean;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

public class TopTabsAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list: setTabs copies elements into it, while the bean objects are shared
     * with the caller and changed during binding.
     */
    private List<TopTabsBean> tabs = new ArrayList<>();

    private Context context;
    private final LayoutInflater inflater;
    private int displayMode = 0; // 0: 点击了可排序项 1: 点击了第 2~5 项
    private OnTabSelectListener listener;
    /**
     * One flag per tab, rebuilt as all false by setTabs and resetSelection; it is null until one
     * of them runs, and bindItem reads it at every position.
     */
    private List<Boolean> selectedFlags; // 每一项的选中标记
    private int selectMode; // 为 1 时绑定会清空全部选中标记

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent,viewType);
    }

    public TopTabsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the given beans into the adapter's list and sizes selectedFlags to match, all false,
     * so no row starts highlighted.
     */
    public void setTabs(List<TopTabsBean> tabs) {
        this.tabs.clear();
        this.tabs.addAll(tabs);
        selectedFlags = new ArrayList<>();
        for (int i = 0;i<this.tabs.size();i++){
            selectedFlags.add(false);
        }
        notifyDataSetChanged();
    }

    // 按参数切换第 5 项的标题
    public void toggleDecisionTitle(boolean isActiveTabs) {
        // Needs at least six tabs, since index 5 is read; the full rebind shows the new title.
        if(isActiveTabs){
            tabs.get(5).setTopTabsTitle("小时决策");
        }else{
            tabs.get(5).setTopTabsTitle("长线决策");
        }
        notifyDataSetChanged();
    }

    // 重置选中标记与箭头状态
    public void resetSelection(int mode){
        // Mode 1 makes every later bind clear all selection flags, until a tab click sets
        // selectMode back to 0.
        selectMode = mode;
        selectedFlags = new ArrayList<>();
        for (int i = 0;i<this.tabs.size();i++){
            selectedFlags.add(false);
        }
        // Every tab's direction flag goes back to true; the select mark is cleared only on the
        // sort positions, leaving 2 to 5 as they were, so at least 13 tabs must exist.
        for (int i = 0;i<this.tabs.size();i++){
            tabs.get(i).setSelectTrue(true);
        }
        tabs.get(0).setSelect(false);
        tabs.get(1).setSelect(false);
        tabs.get(6).setSelect(false);
        tabs.get(7).setSelect(false);
        tabs.get(8).setSelect(false);
        tabs.get(9).setSelect(false);
        tabs.get(10).setSelect(false);
        tabs.get(11).setSelect(false);
        tabs.get(12).setSelect(false);
        notifyDataSetChanged();
    }

    /**
     * An active, selected sort tab shows its stored direction without flipping it, and that bind
     * clears the active mark on all tabs.
     */
    public void setTabActivity(boolean activityTabs,int properyPosition){
        tabs.get(properyPosition).setActivity(activityTabs);
        notifyDataSetChanged();
    }


    public ItemViewHolder inflateItemView(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_top_tabs_content, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    public void bindItem(final ItemViewHolder holder, final int position) {
        ViewGroup.LayoutParams params = holder.liear_toptabs.getLayoutParams();
        holder.image_linear_layout.setVisibility(View.VISIBLE);
        holder.image_toptabs.setVisibility(View.VISIBLE);

        // Only positions 6 to 10 are right-aligned; position 0 re-applies its unchanged layout
        // params, which requests a new layout of that row.
        if(position==0){
            holder.liear_toptabs.setLayoutParams(params);
            holder.liear_toptabs.setGravity(Gravity.CENTER);
        } else if(position == 10 || position == 9 || position == 8 || position == 7 || position == 6){
            holder.liear_toptabs.setGravity(Gravity.RIGHT);
        } else {
            holder.liear_toptabs.setGravity(Gravity.CENTER);
        }
        //顶部标题
        holder.title_toptabs.setText(tabs.get(position).getTopTabsTitle());

        // With selectMode 1 the flags are wiped at each bind, so every row falls through to the
        // unselected branch below.
        if(selectMode == 1){ // 清空全部选中标记
            for (int i = 0;i< selectedFlags.size();i++){
                selectedFlags.set(i,false);
            }
        }
        // For the selected row, displayMode tells whether a sort tab (0) or a filter tab (1) was
        // clicked last.
        if(selectedFlags.get(position)){
            holder.title_toptabs.setTextColor(context.getResources().getColor(R.color.color_FA3D41));
            if(displayMode == 0){
                holder.image_linear_layout.setVisibility(View.VISIBLE);
                holder.image_toptabs.setVisibility(View.VISIBLE);
                // The active mark is cleared on every tab here, so only the first bind after
                // setTabActivity takes this path.
                if(tabs.get(position).isActivity()){
                for(int i = 0; i < tabs.size();i++){
                    tabs.get(i).setActivity(false);
                }
                if(tabs.get(position).isSelectTrue()){
                    holder.image_toptabs.setImageResource(R.drawable.group_desend_up);
                }else {
                    holder.image_toptabs.setImageResource(R.drawable.group_desend_down);
                    }
                } else {
                    // The sort direction flips here, inside the bind: true shows the down arrow
                    // and stores false for this tab alone, resetting all others to true; false
                    // shows up and stores true. Example: a tab holding true is clicked, the
                    // listener receives true, then the rebind shows down and stores false; the
                    // next click sends false and shows up. Any extra rebind of this row in this
                    // state flips it again.
                    if(tabs.get(position).isSelect()){
                        if(tabs.get(position).isSelectTrue()){
                            holder.image_toptabs.setImageResource(R.drawable.group_desend_down);
                            for(int i = 0; i < tabs.size();i++){
                                tabs.get(i).setSelectTrue(true);
                            }
                            tabs.get(position).setSelectTrue(false);
                        } else {
                            holder.image_toptabs.setImageResource(R.drawable.group_desend_up);
                            tabs.get(position).setSelectTrue(true);
                        }
                    }
                }
            }else if(displayMode == 1){
                // A selected filter tab drops its direction and toggles its multiple-choice flag:
                // the title is red when the flag goes from true to false and gray when it goes to
                // true, with a neutral arrow.
                tabs.get(position).setSelectTrue(false);
                if(tabs.get(position).isMultipleChoice()){
                    holder.title_toptabs.setTextColor(context.getResources().getColor(R.color.color_FA3D41));
                    tabs.get(position).setMultipleChoice(false);
                } else {
                    tabs.get(position).setMultipleChoice(true);
                    holder.title_toptabs.setTextColor(context.getResources().getColor(R.color.color_7a8297));
                }
                holder.image_toptabs.setImageResource(R.drawable.group_desend_normal);
            }
        } else {
            // After a filter click, an unselected sort tab still marked select keeps its arrow and
            // direction when its multiple-choice flag is set and turns gray otherwise; other rows
            // are red unless their multiple-choice flag is set.
            if(displayMode == 1){
                if(tabs.get(position).isSelect()){
                    if(!tabs.get(position).isMultipleChoice()) {
                        holder.title_toptabs.setTextColor(context.getResources().getColor(R.color.color_7a8297));
                        holder.image_toptabs.setVisibility(View.VISIBLE);
                    } else {
                        holder.title_toptabs.setTextColor(context.getResources().getColor(R.color.color_FA3D41));
                        holder.image_linear_layout.setVisibility(View.VISIBLE);
                        if(!tabs.get(position).isSelectTrue()){
                            holder.image_toptabs.setImageResource(R.drawable.group_desend_down);
                        } else {
                            holder.image_toptabs.setImageResource(R.drawable.group_desend_up);
                        }
                    }
                } else {
                    if(tabs.get(position).isSelectTrue() && tabs.get(position).isSelect()){
                        holder.title_toptabs.setTextColor(context.getResources().getColor(R.color.color_FA3D41));
                        holder.image_linear_layout.setVisibility(View.VISIBLE);
                        holder.image_toptabs.setVisibility(View.VISIBLE);
                    } else if(!tabs.get(position).isMultipleChoice()){
                        holder.title_toptabs.setTextColor(context.getResources().getColor(R.color.color_FA3D41));
                        holder.image_toptabs.setImageResource(R.drawable.group_desend_normal);
                    } else {
                        holder.title_toptabs.setTextColor(context.getResources().getColor(R.color.color_7a8297));
                        holder.image_toptabs.setImageResource(R.drawable.group_desend_normal);
                    }
                }
            } else if(displayMode == 0){
                // After a sort click, unselected rows are gray with a neutral arrow when their
                // multiple-choice flag is set, else red with the arrow hidden.
                if(tabs.get(position).isMultipleChoice()){
                    holder.title_toptabs.setTextColor(context.getResources().getColor(R.color.color_7a8297));
                    holder.image_toptabs.setImageResource(R.drawable.group_desend_normal);
                } else {
                    holder.title_toptabs.setTextColor(context.getResources().getColor(R.color.color_FA3D41));
                    holder.image_toptabs.setVisibility(View.GONE);
                }
            }
        }

        // Filter tabs 2 to 5 and tab 13 never show an arrow, whatever the branches above set.
        if(position==2||position == 3||position==4||position == 5||position == 13){
            holder.image_toptabs.setVisibility(View.GONE);
            holder.image_linear_layout.setVisibility(View.GONE);
        }

        //监听文字的点击事件
        holder.title_toptabs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    // The rebind requested by notifyDataSetChanged runs on a later layout pass,
                    // after this handler has moved the select mark to this tab, so the bind sees
                    // it; the listener gets the direction as it stands before that bind flips it.
                    if(position==0||position==1||position == 6||position == 7||position==8||position == 9||position == 10||position == 11||position == 12){
                        for (int i = 0;i< selectedFlags.size();i++){
                            selectedFlags.set(i,false);
                        }
                        selectMode = 0;
                        displayMode = 0;
                        selectedFlags.set(position,true);
                        // 默认把当前项置true
                        notifyDataSetChanged();
                        for(int i = 0;i<tabs.size();i++){
                            tabs.get(i).setSelect(false);
                        }
                        tabs.get(position).setSelect(true);
                        listener.onTabSelectedWithState(tabs,position,tabs.get(position).isSelectTrue(),tabs.get(position).isSelect());
                    } else if (position==2||position == 3||position==4||position == 5){
                        for (int i = 0;i< selectedFlags.size();i++){
                            selectedFlags.set(i,false);
                        }
                        selectMode = 0;
                        displayMode = 1;
                        selectedFlags.set(position,true);
                        notifyDataSetChanged();
                        listener.onTabSelected(tabs, position, tabs.get(position).isMultipleChoice());
                    }
                }
                // Tracking runs on every click, with or without a listener.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //监听箭头的点击事件
        holder.image_linear_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    if(position==0||position==1||position == 6||position == 7||position==8||position == 9||position == 10||position == 11||position == 12) {
                        for (int i = 0;i< selectedFlags.size();i++){
                            selectedFlags.set(i,false);
                        }
                        selectMode = 0;
                        displayMode = 0;
                        selectedFlags.set(position,true);
                        notifyDataSetChanged();
                        for(int i = 0;i<tabs.size();i++){
                            tabs.get(i).setSelect(false);
                        }
                        tabs.get(position).setSelect(true);
                        listener.onTabSelectedWithState(tabs,position,tabs.get(position).isSelectTrue(),tabs.get(position).isSelect());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    @Override
    public int getItemCount() {
        return tabs == null ? 0 : tabs.size();
    }

    /**
     * Fields are package-private so the generated binding class can assign them when
     * ButterKnife.bind runs in the constructor.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_toptabs)
        TextView title_toptabs;
        @BindView(R.id.image_toptabs)
        ImageView image_toptabs;
        @BindView(R.id.liear_toptabs)
        LinearLayout liear_toptabs;
        @BindView(R.id.image_linear_layout)
        LinearLayout image_linear_layout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * onTabSelected reports filter clicks with the multiple-choice flag, onTabSelectedWithState
     * reports sort clicks with direction and select flag; both receive the adapter's own list, not
     * a copy.
     */
    public interface OnTabSelectListener {
        void onTabSelected(List<TopTabsBean> content, int position , boolean isSelect);
        void onTabSelectedWithState(List<TopTabsBean> content, int position, boolean isSelectTrue, boolean isSelect);
    }
}
