/*
 * Shows live broker queues for the buy and sell sides. Both the presenter callback set up in
 * initData and updateBrokerPush feed a BrokerSet into a per-side SparseArray that maps each level
 * to its broker TextViews plus a trailing level label. Each side's container is then emptied and
 * refilled with columns of those views. Tapping any item switches every broker item between code
 * and name. initLayout must run first, because the other methods use the views it finds. initData
 * must run next: requestBrokerData does nothing while the presenter is unset, and every update
 * uses the level maps that initData creates.
 */
package com.obtato.zytg.dz.app.main.market.util;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.detail.QuotationContract;
import com.obtato.zytg.dz.app.main.market.detail.StockDetailPresenterImpl;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.widget.ProportionLayout;
import com.obtato.zytg.dz.util.AvoidDoubleClickListener;
import com.obtato.zytg.model.bean.dz.quotation.entity.Broker;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerList;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

// ------------    实时经纪商模块      ------------------- //
public class BusinessBrokerHelper implements IUpdateBrokerPushView {

    private static final int MAX_ROW = 5; // 显示的行数

    /**
     * Read both when items are created and when they are relabelled, so items built after a tap
     * follow the current mode.
     */
    private boolean isCodeShown = true; // 首次显示经纪商代码

    private boolean isHideScrollBar; // 是否隐藏水平滚动条

    private Fragment mContext;

    private ProportionLayout mProportionBroker;
    private LinearLayout mBuyBrokerLayout;
    private LinearLayout mSellBrokerLayout;

    private StockDetailPresenterImpl mPresenter;

    private SparseArray<List<View>> mBuyLevelMap;
    private SparseArray<List<View>> mSellLevelMap;

    /**
     * Same as passing false, which leaves the scroll views' fading setting as the layout gives it.
     */
    public BusinessBrokerHelper(Fragment context) {
        this(context, false);
    }

    public BusinessBrokerHelper(Fragment context, boolean hideScrollBar) {
        mContext = context;
        isHideScrollBar = hideScrollBar;
    }

    /**
     * 每个列显示的行数
     */
    protected int getMaxRow(int size) {
        // Rounds half the count up so the items of a side fill two columns: 7 views give 4 rows
        // (columns of 4 and 3), 1 gives 1, and 0 gives 0.
        int row = size / 2;
        if (size % 2 > 0) {
            row += 1;
        }
        return row;
    }

    public int getLayoutResource() {
        return R.layout.activity_market_teletext_bottom;
    }


    /**
     * The fields found here are used by every later method, so this must run before initData or
     * any update.
     */
    public void initLayout(View view) {
        mProportionBroker = view.findViewById(R.id.proportion_broker);
        mBuyBrokerLayout = view.findViewById(R.id.buy_broker_container_id);
        mSellBrokerLayout = view.findViewById(R.id.sell_broker_container_id);
        HorizontalScrollView hsvBuyBroker = view.findViewById(R.id.buy_broker_container_parent_id);
        HorizontalScrollView hsvSellBroker = view.findViewById(R.id.sell_broker_container_parent_id);
        // When true, both horizontal scroll bars fade out while not scrolling.
        if (isHideScrollBar) {
            hsvBuyBroker.setScrollbarFadingEnabled(true);
            hsvSellBroker.setScrollbarFadingEnabled(true);
        }

        setProportion(mProportionBroker);

    }

    /**
     * 设置broker经纪商的样式。
     */
    private void setProportion(ProportionLayout proportionLayout) {

        int[] attrs = {R.attr.market_stock_detail_teletext_broker_buy,
                R.attr.market_stock_detail_teletext_broker_other,
                R.attr.market_stock_detail_teletext_broker_sell};
        int[] colors = StockUiUtils.resolveColorAttrs(mContext.getContext(), attrs);

        // An even split with an empty middle share; the colours come back in the order of attrs,
        // so they map to buy, other and sell.
        proportionLayout.setProportion(50, 0, 50);
        proportionLayout.setLeftRightViewEnable(false);
        proportionLayout.setRoundRect(false);
        proportionLayout.setColors(colors[0], colors[1], colors[2]);

    }

    public void initData() {
        mProportionBroker.setTextViewDrawableDisable();
        mProportionBroker.setLeftRightViewEnable(false);
        mProportionBroker.setRoundRect(false);
        // Only onUpdateBrokerDataList is overridden; every other view callback keeps the
        // EmptyStockDetailView behaviour.
        mPresenter = new StockDetailPresenterImpl(mContext, new QuotationContract.EmptyStockDetailView() {

            @Override
            public void onUpdateBrokerDataList(BrokerSet set) {
                createBrokerDataList(set);
            }
        });

        // Views are kept per level, keyed by level. Each update of a side replaces all its levels.
        mBuyLevelMap = new SparseArray<>(10);
        mSellLevelMap = new SparseArray<>(10);
    }

    public void requestBrokerData(SimpleStock mStock) {
        if (mPresenter != null) {
            // Results arrive through the callback set in initData, not through a return value.
            mPresenter.requestBrokerList2(mStock, 0);
        }
    }

    /**
     * 第一列布局
     */
    protected LinearLayout createColumnLayout() {
        LinearLayout itemLayout = new LinearLayout(mContext.getContext());
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        // A column is as wide as one item (a quarter of the screen), so each column holds one item
        // per row.
        itemLayout.setLayoutParams(new ViewGroup.LayoutParams(getItemWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        return itemLayout;
    }

    /**
     * 每个子项
     */
    protected TextView createItemView(int width, int height) {
        TextView textView = new TextView(mContext.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        // The 1dp margins above and below make each row its item height plus 2dp.
        layoutParams.topMargin = StockUiUtils.dpToPx(1);
        layoutParams.bottomMargin = StockUiUtils.dpToPx(1);

        textView.setLayoutParams(layoutParams);
        textView.setTextColor(StockUiUtils.resolveColorAttr(mContext.getContext(), R.attr.market_stock_detail_teletext_broker_text));
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        return textView;
    }

    /**
     * 创建每一个broker数据
     */
    private void createBrokerDataList(final BrokerSet set) {
        // Posting to the view runs the rebuild on the UI thread after the callback returns,
        // whatever thread delivered the set; updateBrokerPush does not post, so its caller must
        // already be on the UI thread.
        mProportionBroker.post(new Runnable() {
            @Override
            public void run() {
                createAndAppendBrokerDataList(set);
            }
        });
    }

    /**
     * 创建每一个broker数据
     */
    private void createAndAppendBrokerDataList(BrokerSet set) {
        // Both sides are rebuilt before either is laid out. A side whose list is null or empty
        // keeps its earlier level views, which appendView then re-adds.
        createBrokerItemView(set.buyList, mBuyLevelMap, true);
        createBrokerItemView(set.sellList, mSellLevelMap, false);

        appendView(mBuyBrokerLayout, mBuyLevelMap);
        appendView(mSellBrokerLayout, mSellLevelMap);
    }

    private void createBrokerItemView(List<BrokerList> list, SparseArray<List<View>> levelMap, boolean isBuy) {
        if (list == null || list.size() == 0) {
            return;
        }

        // The side's levels are all replaced, so a level missing from this update shows nothing.
        levelMap.clear();
        for (BrokerList item : list) {
            List<Broker> mList = item.list;
            // After the clear this is null unless the same level came earlier in this list, in
            // which case mView.clear() below makes the later entry's brokers replace the earlier
            // ones.
            List<View> mView = levelMap.get(item.level);
            if (mView == null) {
                mView = new ArrayList<>();
                levelMap.put(item.level, mView);
            }
            // An empty level keeps the new, empty list, so it shows nothing.
            if (mList == null || mList.size() <= 0) continue;

            mView.clear();
            for (int i = 0, size = mList.size(); i < size; i++) {
                mView.add(createItemView(mList.get(i), isBuy));
            }
            // The level label goes after its brokers: a buy level 2 with brokers A and B yields A,
            // B, "-2s". Its Integer tag also keeps it visible.
            mView.add(createItemView(Integer.valueOf(item.level), isBuy));
        }
    }

    private void appendView(LinearLayout mParent, SparseArray<List<View>> levelMap) {
        // Views are detached from their old columns in getVisibleView, so emptying the container
        // first leaves no stale columns behind.
        mParent.removeAllViews();
        List<View> mList = getVisibleView(levelMap);
        LinearLayout mLinearLayout = null;
        for (int i = 0, size = mList.size(); i < size; i++) {
            // Column height comes from the total count on the side and not from the levels: 7
            // views give maxRow 4, so views 0–3 form column one and 4–6 form column two, and one
            // level can span both.
            int maxRow = getMaxRow(size);
            if (maxRow == 0) {
                maxRow = MAX_ROW;
            }

            if (i % maxRow == 0) {
                mLinearLayout = createColumnLayout();
                mParent.addView(mLinearLayout);
            }
            if (mLinearLayout != null) {
                mLinearLayout.addView(mList.get(i));
            }
        }
    }

    private List<View> getVisibleView(SparseArray<List<View>> levelMap) {
        // Views are gathered level by level in the key order getSparseArrayKeys returns.
        int keys[] = StockUiUtils.getSparseArrayKeys(levelMap);
        List<View> views = new ArrayList<>();
        for (int key : keys) {
            List<View> mList = levelMap.get(key);
            if (mList == null) continue;

            for (View view : mList) {
                // A view can have only one parent, so it is taken out of its old column before
                // addView puts it in a new one.
                if (view.getParent() != null)
                    ((ViewGroup) view.getParent()).removeView(view);
                // Views from createItemView(Object, boolean) carry their Broker or Integer as a
                // tag, so this keeps only views that were built from data.
                if (view.getTag() != null) {
                    views.add(view);
                }
            }
        }
        return views;
    }

    protected int getItemWidth() {
        // A quarter of the screen width in pixels, read from the fragment's resources.
        return mContext.getResources().getDisplayMetrics().widthPixels / 4;
    }

    protected int getItemHeight() {
        return StockUiUtils.dpToPx(25);
    }

    /**
     * 返回view,对View 设置事件
     */
    protected View createItemView(Object obj, boolean isBuy) {
        TextView textView = createItemView(getItemWidth(), getItemHeight());
        if (obj instanceof Broker) {
            Broker mBroker = (Broker) obj;
            // Code mode shows the code. Name mode falls back to the code when the name is empty.
            textView.setText(isCodeShown ? String.valueOf(mBroker.code) : (!TextUtils.isEmpty(mBroker.name) ? mBroker.name : String.valueOf(mBroker.code)));

            textView.setBackgroundColor(StockUiUtils.resolveColorAttr(mContext.getContext(), R.attr.market_stock_detail_teletext_broker_text_none));

        } else if (obj instanceof Integer) {
            Integer level = (Integer) obj;
            if (isBuy) {
                textView.setText("-" + level + "s");
                textView.setTextColor(StockUiUtils.resolveColorAttr(mContext.getContext(), R.attr.market_stock_detail_teletext_broker_buy));
                textView.setBackgroundColor(StockUiUtils.resolveColorAttr(mContext.getContext(), R.attr.market_stock_detail_teletext_broker_buy_bg));
            } else {
                textView.setText("+" + level + "s");
                textView.setTextColor(StockUiUtils.resolveColorAttr(mContext.getContext(), R.attr.market_stock_detail_teletext_broker_sell));
                textView.setBackgroundColor(StockUiUtils.resolveColorAttr(mContext.getContext(), R.attr.market_stock_detail_teletext_broker_sell_bg));
            }
        }
        // handlerItemView later reads this tag to find the brokers to relabel, and getVisibleView
        // keeps only tagged views.
        textView.setTag(obj);
        textView.setOnClickListener(new AvoidDoubleClickListener() {

            @Override
            public void onAvoidDoubleClick(View v) {
                // Any item, a level label as much as a broker, toggles the mode for both sides.
                changeBrokerCodeName();
            }
        });

        return textView;
    }

    private void changeBrokerCodeName() {
        // Flipped before relabelling, so both sides and any items built later use the new mode.
        isCodeShown = !isCodeShown;
        changeBrokerCodeName(mBuyBrokerLayout);
        changeBrokerCodeName(mSellBrokerLayout);
    }

    private void changeBrokerCodeName(LinearLayout root) {
        for (int j = 0, childCount = root.getChildCount(); j < childCount; j++) {
            // Each direct child of a side container is a column LinearLayout, because appendView
            // adds nothing else.
            LinearLayout childAt = (LinearLayout) root.getChildAt(j);
            for (int i = 0, cchildCount = childAt.getChildCount(); i < cchildCount; i++) {
                handlerItemView(childAt, i);
            }
        }
    }

    protected void handlerItemView(LinearLayout parent, int i) {
        View child = parent.getChildAt(i);
        if (child instanceof TextView) {
            TextView mTextView = (TextView) child;
            Object mObject = mTextView.getTag();
            // Level labels carry an Integer tag, so their text stays the same.
            if (mObject instanceof Broker) {
                Broker mBroker = (Broker) mObject;
                mTextView.setText(isCodeShown ? String.valueOf(mBroker.code) : (TextUtils.isEmpty(mBroker.name) ? String.valueOf(mBroker.code) : mBroker.name));
            }
        }
    }

    /**
     * 更新经纪商的push
     */
    @Override
    public void updateBrokerPush(BrokerSet set) {
        // Runs at once on the caller's thread, unlike the presenter callback, which posts to the
        // view first.
        createAndAppendBrokerDataList(set);
    }

}
