/*
 * Shows a full-width emoji picker whose tab strip and emoji list stay in step, placed above or
 * below an anchor view. showPopupWindow picks the side by which half of the screen the anchor is
 * in, shows the window, and only then loads tab data from UserSession and wires the listeners.
 * Both adapters get the same tab list, and the selected flags on those tab beans hold the current
 * tab. A picked emoji goes to the listener, is saved as recent, and closes the popup. When recent
 * names exist, a "最近" (recent) tab built from them is put first, skipping emojis that are offline.
 */
package com.obtato.zytg.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.LocalEmojiEntity;
import com.obtato.zytg.model.bean.LocalEmojiTabsBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.EmojiUtils;
import com.obtato.zytg.utils.screen.ScreenUtils;
import com.obtato.zytg.view.adapter.EmojiTabsAdapter;
import com.obtato.zytg.view.adapter.MoreEmojiTabAdapter;
import com.zy.core.utils.dimen.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiPopup extends PopupWindow {

    private Context context;

    public void setListener(EmojiSelectListener listener) {
        this.listener = listener;
    }

    private EmojiSelectListener listener;

    private MoreEmojiTabAdapter tabAdapter;

    private EmojiTabsAdapter gridAdapter;

    /**
     * Replaced in loadEmojiData by the recent list from UserSession.
     */
    public List<String> recentNames = new ArrayList<>();

    private RecyclerView emojiRecycler;
    private RecyclerView tabRecycler;
    private View root;

    private ImageView topArrow;
    private ImageView bottomArrow;
    /**
     * Reused buffer for the anchor's on-screen x and y.
     */
    int[] location = new int[2];
    private LinearLayout rootLayout;


    public EmojiPopup(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        root = inflater.inflate(R.layout.more_emoji_pop, null);
        tabRecycler = root.findViewById(R.id.emojiRecyclerView);
        emojiRecycler = root.findViewById(R.id.recycler_layout);
        bottomArrow = root.findViewById(R.id.iv_bottom);
        topArrow = root.findViewById(R.id.iv_top);
        rootLayout = root.findViewById(R.id.layout_root);
        gridAdapter = new EmojiTabsAdapter(this.context);
        tabAdapter = new MoreEmojiTabAdapter(this.context);

        // tabRecycler gets the tab adapter and emojiRecycler gets the emoji grid adapter.
        // bindListeners depends on this pairing: tab clicks scroll emojiRecycler, and scrolling
        // emojiRecycler selects a tab.
        tabRecycler.setAdapter(tabAdapter);
        emojiRecycler.setAdapter(gridAdapter);

        setContentView(root);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Focusable plus outside-touchable lets an outside tap or the back key close the popup;
        // the background drawable set below is what PopupWindow needs to react to outside touches.
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showPopupWindow(View anchorView) {

        anchorView.getLocationOnScreen(location);
        int locationX = location[0];

        // 测量弹窗的大小
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Example: screen height 2000 and anchor y 1400. Since 1400 > 1000, the bottom arrow is
        // used and the popup's top is placed at 1400 − measured height − 10dp, so it sits above
        // the anchor.
        if (location[1] > (ScreenUtils.getScreenHeight() / 2)) {
            bottomArrow.setVisibility(View.VISIBLE);
            topArrow.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomArrow.getLayoutParams();
            // The arrow's left margin equals the anchor's x, so it points at the anchor's left
            // edge, because the full-width popup starts at x 0.
            layoutParams.setMargins(locationX, 0, 0, SizeUtils.dp2px(5));
            bottomArrow.setLayoutParams(layoutParams);
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, location[1]-rootLayout.getMeasuredHeight()-SizeUtils.dp2px(10));

        } else {
            bottomArrow.setVisibility(View.GONE);
            topArrow.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topArrow.getLayoutParams();
            layoutParams.setMargins(locationX, SizeUtils.dp2px(1), 0, 0);
            topArrow.setLayoutParams(layoutParams);
            showAsDropDown(anchorView, 0, 0);
        }

        // Data and listeners are set again on every call, after the window is already showing.
        loadEmojiData();
        bindListeners();
    }

    private void bindListeners() {

        tabAdapter.setOnTabClickListener(new MoreEmojiTabAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int position, String tabName, View view) {
                // The tab index is used directly as the emojiRecycler adapter position, so the
                // grid adapter needs one item per tab in the same order.
                if (!CheckUtil.isEmpty(emojiRecycler.getLayoutManager())) {
                    ((LinearLayoutManager) emojiRecycler.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }

                if (tabAdapter.getTabs() != null) {
                    selectTab(position);
                }

            }
        });

        emojiRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The first visible row selects the tab with the same index. A result of -1, when
                // no row is visible, matches no tab and clears every selection.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int visiblePosition = layoutManager.findFirstVisibleItemPosition();
                    selectTab(visiblePosition);
                }
            }
        });

        gridAdapter.setOnEmojiClickListener(new EmojiTabsAdapter.OnEmojiClickListener() {
            @Override
            public void onEmojiClick(int position, String emojiName, View cardView) {
                // With no listener set, a tap does nothing: the emoji is not saved as recent and
                // the popup stays open.
                if (listener != null) {
                    listener.onEmojiSelected(position, emojiName, cardView);
                    UserSession.addRecentlyVoteEmoji(emojiName);
                    dismiss();
                }
            }
        });
    }


    /**
     * Selects only the tab at position and clears every other one; an out-of-range position clears
     * them all. getTabs() must be non-null.
     */
    public void selectTab(int position) {
        for (int i = 0; i < tabAdapter.getTabs().size(); i++) {
            if (position == i) {
                tabAdapter.getTabs().get(i).setSelected(true);
            } else {
                tabAdapter.getTabs().get(i).setSelected(false);
            }
        }
        tabAdapter.notifyDataSetChanged();
    }

    private void loadEmojiData() {
        LocalEmojiEntity emojiEntity = UserSession.getLocalEmoji();
        // If the cached entity, its data or its like section is empty, no tabs are set and the
        // adapters keep what they had.
        if (!CheckUtil.isEmpty(emojiEntity) && !CheckUtil.isEmpty(emojiEntity.getData())
                && !CheckUtil.isEmpty(emojiEntity.getData().getLike())) {

            this.recentNames = UserSession.getRecentlyVoteEmoji();
            List<String> temp = new ArrayList<>();
            if (!CheckUtil.isEmpty(this.recentNames)) {
                // 跳过已下线的emoji
                for (int i = 0; i < this.recentNames.size(); i++) {
                    String name = this.recentNames.get(i);
                    if (EmojiUtils.isDownLineByName(name)) {
                        continue;
                    }
                    temp.add(name);
                }

                // The recent tab has type -1 and starts selected, and it can hold an empty list
                // when every recent emoji is offline.
                LocalEmojiTabsBean recently = new LocalEmojiTabsBean();
                recently.setEmojiType(-1);
                recently.setEmojiNames(temp);
                recently.setSelected(true);
                recently.setTabName("最近");
                emojiEntity.getData().getLike().getLikeTabsBeans().add(0, recently);
            } else {
                // With no recent names the first tab is selected, which needs at least one tab in
                // the list.
                emojiEntity.getData().getLike().getLikeTabsBeans().get(0).setSelected(true);
            }
            // Passing the same list to both adapters keeps tab and row indices aligned for the two
            // scroll listeners.
            tabAdapter.setTabs(emojiEntity.getData().getLike().getLikeTabsBeans());
            gridAdapter.setTabs(emojiEntity.getData().getLike().getLikeTabsBeans());
        }
    }


    public interface EmojiSelectListener {
        void onEmojiSelected(int position, String emojiName, View cardView);
    }


}
