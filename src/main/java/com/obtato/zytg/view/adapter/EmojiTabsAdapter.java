/*
 * Lays out an emoji picker as a vertical list of sections, one per LocalEmojiTabsBean, and
 * forwards taps on any emoji to a single OnEmojiClickListener. setTabs supplies the list and
 * rebinds every row; each row's emoji type (-1 recent, 2 short, 3 default, anything else small)
 * picks both the holder class and the bind method. Recent and short sections fill a ZFlowLayout
 * with one inflated view per emoji, while default and small sections get a fresh nested adapter
 * set on the row's inner RecyclerView. Every bind first leaves out names EmojiUtils marks as
 * down-line, and its click handler looks names up in that same filtered list, so reported indexes
 * refer to the filtered list and not the tab's raw names.
 */
package com.obtato.zytg.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.model.bean.LocalEmojiTabsBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.EmojiUtils;
import com.obtato.zytg.utils.common.GlideUtils;
import com.obtato.zytg.view.widget.flow.ZFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class EmojiTabsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Not used by the binds: small-icon and default sections each get their own adapter, so every
     * section shows and reports its own items.
     */
    private EmojiAdapter2 smallAdapter;
    private EmojiAdapter defaultAdapter;

    /**
     * Held by reference from setTabs; null until then, in which case getItemCount reports 0 and no
     * row is ever bound.
     */
    private List<LocalEmojiTabsBean> tabs;
    private OnEmojiClickListener listener;

    /**
     * Stores the caller's list itself and rebinds every row, so later changes to that list only
     * show after another setTabs or notify call.
     */
    public void setTabs(List<LocalEmojiTabsBean> tabs) {
        this.tabs = tabs;
        this.notifyDataSetChanged();
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    public EmojiTabsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        smallAdapter = new EmojiAdapter2(this.context);
        defaultAdapter = new EmojiAdapter(this.context);
    }

    /**
     * Row type is the tab's emoji type: -1 recently used, 2 short, 3 default, and any other value
     * falls to the small-icon branch in both onCreateViewHolder and onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return tabs.get(position).getEmojiType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Holder class must match the casts in onBindViewHolder: types -1 and 2 share
        // RecentEmojiViewHolder over different layouts, while 3 and every other type share
        // EmojiGridViewHolder and the same layout.
        if (viewType == -1) {
            return new RecentEmojiViewHolder(inflater.inflate(R.layout.item_near_emoji, parent, false));
        } else if (viewType == 2) {
            return new RecentEmojiViewHolder(inflater.inflate(R.layout.item_short_word_layout, parent, false));
        } else {
            return new EmojiGridViewHolder(inflater.inflate(R.layout.item_small_icon_emoji, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type is read again from the tab rather than from the holder; both come from
        // getItemViewType, so the cast below matches the holder created for this row.
        int type = getItemViewType(position);
        LocalEmojiTabsBean tab = this.tabs.get(position);
        if (type == -1) {//最近使用
            bindRecentTab(tab, (RecentEmojiViewHolder) holder);
        } else if (type == 2) {//短表情
            bindShortTab(tab, (RecentEmojiViewHolder) holder, position);
        } else if (type == 3) {//默认emoji
            bindDefaultEmojiTab(tab, (EmojiGridViewHolder) holder, position);
        } else {//小表情
            bindSmallIconTab(tab, (EmojiGridViewHolder) holder, position);
        }
    }

    /**
     * Builds the recently-used row from names of mixed kinds, looking each one's kind up in
     * EmojiUtils.getEmojiLocalType(); names whose kind is not 1, 2 or 3 get no view. An empty tab
     * returns before touching the holder, so a recycled holder keeps its previous content.
     */
    public void bindRecentTab(LocalEmojiTabsBean tab, RecentEmojiViewHolder holder) {
        if (CheckUtil.isEmpty(tab) || CheckUtil.isEmpty(tab.getEmojiNames())) {
            return;
        }
        List<View> flowViews = new ArrayList<>();
        List<String> shownNames = new ArrayList<>();

        // flowViews and shownNames grow together, so child i of the flow maps to shownNames[i].
        // For names [a, b, c] with b down-line, the flow holds views for a and c, and a tap on
        // index 1 reports c.
        for (int i = 0; i < tab.getEmojiNames().size(); i++) {
            String name = tab.getEmojiNames().get(i);
            //1小表情，2短表情，3默认emoji
            if (EmojiUtils.getEmojiLocalType().get(name) == 2) {
                ImageView view = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_recently_short_emoji_layout, holder.recentFlow, false);
                loadEmojiImage(name, view);
                if (!EmojiUtils.isDownLineByName(name)) {
                    flowViews.add(view);
                    shownNames.add(name);
                }
            } else if (EmojiUtils.getEmojiLocalType().get(name) == 3) {
                TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_recently_default_emoji_layout, holder.recentFlow, false);
                // Default emoji are shown as text, so they get a fixed 28dp text size instead of
                // an image.
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                if (!EmojiUtils.isDownLineByName(name)) {
                    view.setText(EmojiUtils.getDefaultEmoji(name));
                    flowViews.add(view);
                    shownNames.add(name);
                }
            } else if (EmojiUtils.getEmojiLocalType().get(name) == 1) {
                ImageView view = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_recently_emoji_layout, holder.recentFlow, false);
                loadEmojiImage(name, view);
                if (!EmojiUtils.isDownLineByName(name)) {
                    flowViews.add(view);
                    shownNames.add(name);
                }
            }
        }
        // Unlike the other sections, the recent row always hides the trailing empty layout, even
        // when it is the last tab.
        holder.emptyLayout.setVisibility(View.GONE);
        holder.recentTitle.setText(tab.getTabName());
        holder.recentFlow.setChildren(flowViews);
        // listener is read at tap time, so setting it after binding still takes effect.
        holder.recentFlow.setOnTagClickListener(new ZFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int index) {
                if (listener != null) {
                    listener.onEmojiClick(index, shownNames.get(index), view);
                }
            }
        });
    }

    /**
     * Prefers a local file path, loaded with Glide; without one it falls back to a built-in
     * drawable, where -1 means none and the view is left unchanged. Down-line names load nothing.
     */
    public void loadEmojiImage(String name, ImageView view) {
        if (!EmojiUtils.isDownLineByName(name)) {
            if (!CheckUtil.isEmpty(EmojiUtils.getImgPathByName(name))) {
                String imgPath = EmojiUtils.getImgPathByName(name);
                GlideUtils.loadLocalEmojiImage(context, imgPath, view);
            } else {//内置表情
                if (EmojiUtils.getImgByName(name) != -1) {
                    view.setImageResource(EmojiUtils.getImgByName(name));
                }
            }
        }
    }

    /**
     * Image path here comes from getEmojiLocalMap() rather than getImgPathByName. A name with no
     * path and no built-in drawable (id -1) gets no view and stays out of shownNames, so tap
     * indexes keep matching the flow's children.
     */
    public void bindShortTab(LocalEmojiTabsBean tab, RecentEmojiViewHolder holder, int position) {
        if (CheckUtil.isEmpty(tab) || CheckUtil.isEmpty(tab.getEmojiNames())) {
            return;
        }
        // Hidden names are dropped first, and the click handler reads the names that got a view.
        List<String> names = new ArrayList<>();

        for (String name : tab.getEmojiNames()) {
            if (!EmojiUtils.isDownLineByName(name)) {
                names.add(name);
            }
        }

        List<View> flowViews = new ArrayList<>();
        List<String> shownNames = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            ImageView view = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_short_emoji_layout, holder.recentFlow, false);
            String imgPath = EmojiUtils.getEmojiLocalMap().get(name);
            if (!EmojiUtils.isDownLineByName(name)) {
                if (!CheckUtil.isEmpty(imgPath)) {
                    GlideUtils.loadLocalEmojiImage(context, imgPath, view);
                    flowViews.add(view);
                    shownNames.add(name);
                } else {//内置短表情
                    if (EmojiUtils.getImgByName(name) != -1) {
                        view.setImageResource(EmojiUtils.getImgByName(name));
                        flowViews.add(view);
                        shownNames.add(name);
                    }
                }

            }
        }

        holder.recentTitle.setText(tab.getTabName());
        holder.recentFlow.setChildren(flowViews);

        // Only the final section shows the empty layout below its content; both branches must set
        // visibility because holders are recycled between positions.
        if (position == this.tabs.size() - 1) {
            holder.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            holder.emptyLayout.setVisibility(View.GONE);
        }
        holder.recentFlow.setOnTagClickListener(new ZFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int index) {
                if (listener != null) {
                    listener.onEmojiClick(index, shownNames.get(index), view);
                }
            }
        });
    }

    /**
     * Small-icon section: the filtered names go to a new EmojiAdapter2 on the row's inner
     * RecyclerView, replacing whatever adapter a recycled holder carried.
     */
    public void bindSmallIconTab(LocalEmojiTabsBean tab, EmojiGridViewHolder holder, int position) {
        if (CheckUtil.isEmpty(tab) || CheckUtil.isEmpty(tab.getEmojiNames())) {
            return;
        }

        // Both the section's adapter and the click callback use this filtered list, so hidden names
        // never reach the listener.
        List<String> names = new ArrayList<>();
        for (String name : tab.getEmojiNames()) {
            if (!EmojiUtils.isDownLineByName(name)) {
                names.add(name);
            }

        }

        // Each small-icon section gets its own adapter holding these items.
        EmojiAdapter2 smallAdapter = new EmojiAdapter2(this.context);
        smallAdapter.setItems(names);
        holder.emojiTitle.setText(tab.getTabName());

        holder.emojiRecycler.setAdapter(smallAdapter);

        if (position == this.tabs.size() - 1) {
            holder.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            holder.emptyLayout.setVisibility(View.GONE);
        }
        // The tap reports names.get(index) from this bind's list rather than the name
        // EmojiAdapter2 passes in; index 2 of [a, b, c] reports c.
        smallAdapter.setOnItemClickListener(new EmojiAdapter2.OnEmojiClickListener() {
            @Override
            public void onItemClick(int index, String name, View v) {
                if (EmojiTabsAdapter.this.listener != null) {
                    EmojiTabsAdapter.this.listener.onEmojiClick(index, names.get(index), v);
                }
            }
        });
    }


    /**
     * Same flow as bindSmallIconTab, but with EmojiAdapter and its own click interface.
     */
    public void bindDefaultEmojiTab(LocalEmojiTabsBean tab, EmojiGridViewHolder holder, int position) {
        if (CheckUtil.isEmpty(tab) || CheckUtil.isEmpty(tab.getEmojiNames())) {
            return;
        }

        List<String> names = new ArrayList<>();
        for (String name : tab.getEmojiNames()) {
            if (!EmojiUtils.isDownLineByName(name)) {
                names.add(name);
            }

        }

        // Each default section gets its own adapter holding these items.
        EmojiAdapter defaultAdapter = new EmojiAdapter(this.context);
        defaultAdapter.setItems(names);
        holder.emojiTitle.setText(tab.getTabName());
        holder.emojiRecycler.setAdapter(defaultAdapter);

        if (position == this.tabs.size() - 1) {
            holder.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            holder.emptyLayout.setVisibility(View.GONE);
        }
        // position here is the index inside this section's filtered names, not the row's position
        // in tabs.
        defaultAdapter.setOnEmojiClickListener(new EmojiAdapter.OnEmojiClickListener() {
            @Override
            public void onEmojiClick(int position, String emojiName, View view) {
                if (EmojiTabsAdapter.this.listener != null) {
                    EmojiTabsAdapter.this.listener.onEmojiClick(position, names.get(position), view);
                }
            }
        });
    }


    /**
     * Shared by the recent and short layouts, so each of them must contain tv_recently,
     * recently_flowlayout and ly_empty.
     */
    public class RecentEmojiViewHolder extends RecyclerView.ViewHolder {
        public TextView recentTitle;
        public ZFlowLayout recentFlow;
        public LinearLayout emptyLayout;

        public RecentEmojiViewHolder(View itemView) {
            super(itemView);
            recentTitle = (TextView) itemView.findViewById(R.id.tv_recently);
            recentFlow = (ZFlowLayout) itemView.findViewById(R.id.recently_flowlayout);
            emptyLayout = (LinearLayout) itemView.findViewById(R.id.ly_empty);
        }
    }


    /**
     * Backs both default and small-icon sections, all inflated from item_small_icon_emoji.
     */
    public class EmojiGridViewHolder extends RecyclerView.ViewHolder {
        public TextView emojiTitle;
        public RecyclerView emojiRecycler;
        public LinearLayout emptyLayout;

        public EmojiGridViewHolder(View itemView) {
            super(itemView);
            emojiTitle = (TextView) itemView.findViewById(R.id.tv_emoji);
            emojiRecycler = (RecyclerView) itemView.findViewById(R.id.emoji_recyclerView);
            emptyLayout = (LinearLayout) itemView.findViewById(R.id.ly_empty);
        }
    }


    @Override
    public int getItemCount() {
        return tabs == null ? 0 : tabs.size();
    }

    /**
     * position is the emoji's index in its section's filtered list and emojiName the matching
     * name; view is the tapped view.
     */
    public interface OnEmojiClickListener {
        void onEmojiClick(int position, String emojiName, View view);
    }
}
