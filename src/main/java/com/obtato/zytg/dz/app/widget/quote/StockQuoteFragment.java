/*
 * A reusable quote-table screen in which a fixed first column and a horizontally scrollable block
 * of further columns sit side by side. It builds sortable column headers from a title list, feeds
 * the same row list to a left and a right adapter, and sizes both list views to their full row
 * height so an outer scroll view scrolls them together. Header taps are turned into sort-state
 * changes and forwarded to a SortHeaderView.SortListener. Pull-to-refresh and bottom-of-scroll
 * load-more are passed to an OnRequestListener, with flags that stop a refresh and a load-more
 * from overlapping. Subclasses supply the adapters, the titles and per-column sort settings.
 */
package com.obtato.zytg.dz.app.widget.quote;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.obtato.zytg.dz.app.base.DzBaseFragment;
import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.util.LoadingHelper;
import com.obtato.zytg.dz.app.widget.RefreshAndLoadView;
import com.obtato.zytg.dz.callback.KeyProvider;
import com.obtato.zytg.dz.callback.RefreshListener;
import com.obtato.zytg.dz.util.AvoidDoubleClickListener;
import com.obtato.zytg.dz.util.CommonUtils;
import com.obtato.zytg.dz.util.DelayInterval;
import com.obtato.zytg.dz.util.ThreadUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * G is the row item type that both adapters and the internal row list hold. Subclasses must
 * implement the abstract hooks, and initData runs them in a fixed order.
 */
public abstract class StockQuoteFragment<G> extends DzBaseFragment implements AdapterView.OnItemClickListener
        , AdapterView.OnItemLongClickListener
        , SyncScrollView.ScrollListener
        , QuoteColumnCallback<G> , ScrollStopper.ScrollController {

    static final String TAG = "StockQuoteFragment";
    /**
     * The first column takes 40% of the screen width, and the rest is split so that
     * SHOW_OTHER_COL_COUNT further columns fit on screen at once.
     */
    private static final float FIRST_COL_RATE = 0.4f;
    private static final int SHOW_OTHER_COL_COUNT = 2;
    public static final String KEY_TITLES = "list_titles";

    /**
     * 每页数据量
     */
    public static final int COUNT = 20;

    //主布局
    private ViewGroup mRootLayout;

    //左侧布局
    private LinearLayout mLeftContainerLayout;
    private ListView mLeftContainerListView;

    //右侧布局
    private LinearLayout mRightContainerLayout;
    private ListView mRightContainerListView;

    //刷新载入布局
    private SyncScrollView mSyncScrollView;
    private RefreshAndLoadView mRefreshView;

    //网络错误布局
    private LoadingHelper mLoadingHelper;

    /**
     * Maps each non-first title to the sort key that getTitleIndex returned for it. It is filled
     * while the header cells are built and read by getIndexByTitle.
     */
    protected Map<String, Integer> mIndexMap;

    /*----------------------------------------------与标题相关的定义------------------------------------------*/

    //标题布局
    private ViewGroup mFirstTitleLayout;
    private ImageView mFirstTitleSortIcon;
    private TextView mFirstTitleView;
    private ViewGroup mOtherTitleLayout;
    private SyncHorizontalScrollView titleHorSV; //表头滚动控件
    private NestedScrollView scroll_view;//上下滚动控件
    private int scrolly;

    private List<String> mTitles;
    /**
     * Holds only headers whose needTitleSort result is not -1, so only sortable headers are reset
     * or selected by the sort helpers.
     */
    private List<SortHeaderView> mSortTitles;
    private List<G> mCells;

    /*------------------------------------------------标题定义END--------------------------------------------*/

    //请求监听
    private OnRequestListener mOnRequestListener;
    //子项排序监听
    private SortHeaderView.SortListener mSortListener;

    //footer
    private TextView mLeftFooterView;
    private TextView mRightFooterView;

    //适配器
    private SingleColumnAdapter<G> mLeftAdapter;
    private MultiColumnAdapter<G> mRightAdapter;

    //加载More
    private volatile boolean isMore = false;
    /**
     * isMore and mMoreSeq are volatile because the load-more timeout task reads them on a pool
     * thread. mMoreSeq grows by one for each load-more, so an older timeout can tell that a newer
     * load has started.
     */
    private volatile int mMoreSeq = 0;
    private boolean isRefreshing = false;
    private boolean isMoreEnable = true;

    /**
     * Sort state of the first column: "A", "D" or "N". These are the same strings passed to onSort
     * and used by setFirstTitleSortIcon.
     */
    private String nameDesc = "A";
    private DelayInterval mInterval = new DelayInterval(500);

    //滚动时一屏数
    private int firstVisiblePosition = 0;
    /**
     * firstVisiblePosition and visibleCount set the row window that notifyRightPartialDataChanged
     * refreshes. Both are updated each time scrolling stops.
     */
    private int visibleCount = 15;

    //回调
    public interface OnRequestListener {
        void onRefresh(RefreshAndLoadView refreshAndLoadView);

        void onLoadMore();
    }

    /*-----------------------------------------------------关键生命周期方法------------------------------------*/

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The fragment itself takes precedence over the host context for both listeners.
        // setOnRequestListener can still replace the request listener later.
        if (this instanceof OnRequestListener) {
            mOnRequestListener = (OnRequestListener) this;
        } else if (context instanceof OnRequestListener) {
            mOnRequestListener = (OnRequestListener) context;
        }
        if (this instanceof SortHeaderView.SortListener) {
            mSortListener = (SortHeaderView.SortListener) this;
        } else if (context instanceof SortHeaderView.SortListener) {
            mSortListener = (SortHeaderView.SortListener) context;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_stock_quote;
    }

    @Override
    protected void initLayout(View contentView) {
        //主布局
        mRootLayout = (ViewGroup) contentView.findViewById(R.id.stock_quote_root_layout_id);
        scroll_view = (NestedScrollView) contentView.findViewById(R.id.scroll_view);
        //标题滚动控件
        titleHorSV = (SyncHorizontalScrollView) contentView.findViewById(R.id.title_horsv);
        titleHorSV.setFocusableInTouchMode(true);
        titleHorSV.requestFocus();
        SyncHorizontalScrollView contentHorSV = (SyncHorizontalScrollView) contentView.findViewById(R.id.content_horsv);

        //item 右布局及表头
        mRightContainerListView = (ListView) contentView.findViewById(R.id.right_container_listview);
        mFirstTitleView = (TextView) contentView.findViewById(R.id.first_title_id);
        mFirstTitleSortIcon = (ImageView) contentView.findViewById(R.id.sort_id);
        mOtherTitleLayout = (ViewGroup) contentView.findViewById(R.id.other_title_container);

        //item 左边布局
        mLeftContainerListView = (ListView) contentView.findViewById(R.id.left_container_listview);
        mFirstTitleLayout = (ViewGroup) contentView.findViewById(R.id.left_title_container);


        //刷新载入布局
        mLeftContainerLayout = (LinearLayout) contentView.findViewById(R.id.left_container);
        mRightContainerLayout = (LinearLayout) contentView.findViewById(R.id.right_container);
        TextView mLeftFooterView2 = (TextView) contentView.findViewById(R.id.tv_loading_id);//loading
        TextView tv_retry_id = (TextView) contentView.findViewById(R.id.tv_result_id);//加载错误，点击重新加载
        //上下滚动控件
        mSyncScrollView = (SyncScrollView) contentView.findViewById(R.id.scrollview_id);
        mSyncScrollView.setOnScrollBottomListener(this);
        mRefreshView = (RefreshAndLoadView) contentView.findViewById(R.id.refresh);
        AppUtils2.setupRefreshView(getActivity(), mRefreshView, getHandler(), new RefreshListener() {

            @Override
            public void onRefresh(View view) {
                // A refresh starts only when neither a refresh nor a load-more is running.
                // isRefreshing stays true until finishRefreshing is called.
                if (!isRefreshing && !isMore && mOnRequestListener != null) {
                    isRefreshing = true;
                    mOnRequestListener.onRefresh((RefreshAndLoadView) view);
                }
                // While a load-more is running, the pull is accepted visually but ended at once,
                // so the refresh spinner does not hang.
                if (isMore) {
                    finishRefreshing();
                }

            }
        });

        //网络状态探针
        mLoadingHelper = new LoadingHelper(mRootLayout, mLeftFooterView2, tv_retry_id, tv_retry_id);
        mLoadingHelper.setOnRetryListener(new LoadingHelper.OnRetryListener() {
            @Override
            public void onRetry() {
                StockQuoteFragment.this.onRetry();
            }
        });

        int width = getScreenWidth();
        //初始化Footer与右侧的内容宽度一致
        mLeftFooterView = mRefreshView.createFooterView();
        // The two footers are created once here and added to or removed from the column containers
        // by the load-more path. Their sizes match a single row: the left footer has one column
        // width, and the right footer spans the rest of the screen.
        mLeftFooterView.setTextColor(StockUiUtils.resolveColorAttr(getContext(), R.attr.quote_list_item_title));
        mLeftFooterView.setBackgroundColor(StockUiUtils.resolveColorAttr(getContext(), R.attr.quote_list_item_bg));
        mLeftFooterView.setText("");
        mRightFooterView = mRefreshView.createFooterView();
        mRightFooterView.setTextColor(StockUiUtils.resolveColorAttr(getContext(), R.attr.quote_list_item_title));
        mRightFooterView.setBackgroundColor(StockUiUtils.resolveColorAttr(getContext(), R.attr.quote_list_item_bg));
        mLeftFooterView.setLayoutParams(new LinearLayout.LayoutParams(getItemWidth(), getItemHeight()));
        mRightFooterView.setLayoutParams(new LinearLayout.LayoutParams(width - getItemWidth(), getItemHeight()));
        mRightFooterView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        float width1 = mRightFooterView.getPaint().measureText(mRightFooterView.getText().toString());
        // The padding places the footer text centred on the screen, not within the right block.
        // For example, screen 1080, item width 324 and text width 0 give (1080 - 0) / 2 - 324 =
        // 216.
        int pad = (int) (width - width1) / 2 - getItemWidth();
        mRightFooterView.setPadding(pad, 0, 0, 0);

        //右侧同步滚动
        titleHorSV.getLinkage().addPositiveLinkageView(contentHorSV);
        // The title and content horizontal scroll views are linked in both directions, so dragging
        // either one moves the other.
        contentHorSV.getLinkage().addPositiveLinkageView(titleHorSV);
        // One stop-detecting listener is shared by both horizontal views, so a drag on either
        // reports start and stop through the same ScrollController callbacks.
        ScrollChangeListener l = new ScrollStopper(this, getHandler()).createScrollListener();
        titleHorSV.setOnScrollChangeListener2(l);
        contentHorSV.setOnScrollChangeListener2(l);

        // This is only an initial window; onScrollStopped overwrites visibleCount with a value
        // derived from the screen height.
        visibleCount = getMaxVisibleCount();
        scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int scrollY, int i2, int i3) {
                // Keeps the latest vertical offset so the touch-up handler can report where
                // scrolling stopped.
                scrolly = scrollY;
                if (scrollY == 120) {
                    scroll_view.setScrollY(0);
                }
            }
        });
        scroll_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Finger lift is treated as a scroll stop using the last recorded offset.
                // Returning false leaves the touch for the scroll view to handle normally.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    onScrollStopped(mSyncScrollView, scrolly);
                }

                return false;
            }
        });

    }

    protected int getMaxVisibleCount() {
        return 15;
    }

    @Override
    protected void initData() {
        // Order matters: the title list must exist before the header views and the right adapter's
        // titles are built from it, and initChildData runs last so subclasses see ready adapters.
        initTitleData();
        initTitleView();
        initListView();
        initChildData();
    }

    private void initTitleData() {
        Bundle arguments = getArguments();
        List<String> titles = null;
        if (arguments != null) {
            titles = arguments.getStringArrayList(KEY_TITLES);
        }
        // Titles come first from the fragment arguments, then from createTitles(), and finally
        // from a three-entry default list, so mTitles is never empty after this.
        if (titles == null || titles.size() == 0) {
            titles = createTitles();
        }
        if (titles == null || titles.size() == 0) {
            titles = new ArrayList<>(3);
            titles.add(UIUtils.getString(getContext(), R.string.name_code));
            titles.add(UIUtils.getString(getContext(), R.string.newest));
            titles.add(UIUtils.getString(getContext(), R.string.taxis_change_pct));
        }
        mTitles = titles;
        mSortTitles = new ArrayList<>();
    }

    private void initTitleView() {
        // Two-state sorting starts at "A", so the first tap switches to "D". Three-state sorting
        // starts at "N".
        nameDesc = firstTitleOnlyUpDownSort() ? "A" : "N";
        List<String> titles = mTitles;
        int textColor = getResources().getColor(R.color.color_assist_text);
        if (titles != null && titles.size() > 0) {
            int size = titles.size();
            int titleCnt = size - 1;//数据头-名称（第一列）
            mIndexMap = new HashMap<>(size);
            // Index 0 is the first-column title and is shown in mFirstTitleView, so header cells
            // are built only from index 1 onward.
            for (int i = 1; i < size; i++) {
                View titleView = createOtherTitleView(titles.get(i), i, textColor);
                mOtherTitleLayout.addView(titleView, new LinearLayout.LayoutParams(getItemWidth(), getTitleHeight()));
            }

            int screenWidth = getScreenWidth();
            int titlesContainerRealWidth = titleCnt * getItemWidth();
            // When the columns are wider than the screen, the right footer is stretched to their
            // full width. For example, 5 titles give 4 × 324 = 1296 px, which is more than 1080.
            if (titlesContainerRealWidth > screenWidth) {
                mRightFooterView.setLayoutParams(new LinearLayout.LayoutParams(titlesContainerRealWidth, getItemHeight()));
            }

            mFirstTitleView.setTextColor(textColor);
            mFirstTitleView.setText(titles.get(0));
            if (needFirstTitleSort()) {
                mFirstTitleView.setOnClickListener(getFirstTitleLayoutListener());
                mFirstTitleSortIcon.setOnClickListener(getFirstTitleLayoutListener());
            } else {
                mFirstTitleView.setOnClickListener(null);
                mFirstTitleSortIcon.setOnClickListener(null);
            }
            // The icon always starts as "N" whatever nameDesc holds; with the default width and
            // height settings it shows the neutral icon until the first tap.
            setFirstTitleSortIcon("N");
            // This is posted so the first title's layout params exist before they are changed.
            // Weight 0 makes the explicit width take effect instead of a weighted share.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFirstTitleLayout.getLayoutParams();
                    if (getFirstColumnWidth() > 0) {
                        lp.width = getFirstColumnWidth();
                    }
                    if (getTitleHeight() > 0) {
                        lp.height = getTitleHeight();
                    }
                    lp.weight = 0;
                    mFirstTitleLayout.setLayoutParams(lp);
                }
            });
        }

        int bgColor = getTitleLayoutColor();
        // A value of 0 leaves the layout's own background in place, as getTitleLayoutColor
        // documents.
        if (bgColor != 0) {
            mFirstTitleLayout.setBackgroundColor(bgColor);
            mOtherTitleLayout.setBackgroundColor(bgColor);
        }
    }

    private void initListView() {
        mCells = new ArrayList<>();

        // Both adapters get the same list views and click listeners, so a row tap reaches
        // onItemClick whichever half was touched.
        SingleColumnAdapter<G> leftAdapter = createLeftAdapter();
        mLeftAdapter = leftAdapter;
        mLeftContainerListView.setAdapter(leftAdapter);
        mLeftContainerListView.setOnItemClickListener(this);
        mLeftContainerListView.setOnItemLongClickListener(this);

        MultiColumnAdapter<G> rightAdapter = createRightAdapter();
        rightAdapter.setTitles(getRightTitleList());
        mRightAdapter = rightAdapter;
        mRightContainerListView.setAdapter(rightAdapter);
        mRightContainerListView.setOnItemClickListener(this);
        mRightContainerListView.setOnItemLongClickListener(this);

        if (mLeftAdapter != null) {
            mLeftAdapter.setListView(mLeftContainerListView);
        }
        if (mRightAdapter != null) {
            mRightAdapter.setListView(mRightContainerListView);
        }
    }

    protected abstract void initChildData();

    private View.OnClickListener getFirstTitleLayoutListener() {
        // AvoidDoubleClickListener filters rapid repeat taps. With two-state sorting the cycle is
        // D to A and anything else to D; with three states it is A to N, N to D and D to A.
        return new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View view) {
                if (mSortListener != null) {
                    if ("D".equals(nameDesc)) {
                        mSortListener.onSort(null, "A", 0);
                        nameDesc = "A";
                        setFirstTitleSortIcon(nameDesc);
                    } else if (firstTitleOnlyUpDownSort()) {
                        mSortListener.onSort(null, "D", 0);
                        nameDesc = "D";
                        setFirstTitleSortIcon(nameDesc);
                    } else if ("A".equals(nameDesc)) {
                        mSortListener.onSort(null, "N", 0);
                        nameDesc = "N";
                        setFirstTitleSortIcon(nameDesc);
                    } else if ("N".equals(nameDesc)) {
                        mSortListener.onSort(null, "D", 0);
                        nameDesc = "D";
                        setFirstTitleSortIcon(nameDesc);
                    }
                    // Passing null resets every other column header to state 0, so only the first
                    // column shows a sort direction.
                    setSelectTitleSort(null);
                }
            }
        };
    }

    protected void setFirstTitleSortIcon(String nameDesc) {
        if (needFirstTitleSort()) {
            mFirstTitleSortIcon.setVisibility(View.VISIBLE);
            // Any string other than "D" or "A" shows the neutral icon. When sorting is off, the
            // icon is hidden but still takes up space.
            if ("D".equals(nameDesc)) {
                mFirstTitleSortIcon.setImageResource(R.mipmap.sort_down);
            } else if ("A".equals(nameDesc)) {
                mFirstTitleSortIcon.setImageResource(R.mipmap.sort_up);
            } else {
                mFirstTitleSortIcon.setImageResource(R.mipmap.sort_none);
            }
        } else {
            mFirstTitleSortIcon.setVisibility(View.INVISIBLE);
        }
    }

    /*-----------------------------------------------------个性化参数-----------------------------------------------------*/

    /**
     * 第一列标题是否支持排序
     */
    protected boolean needFirstTitleSort() {
        return true;
    }

    /**
     * 默认第一列标题只有上下两个状态
     *
     * @return false表示有三个状态
     */
    protected boolean firstTitleOnlyUpDownSort() {
        return true;
    }

    protected int getScreenWidth() {
        return StockUiUtils.getScreenWidth();
    }

    protected int getScreenHeight() {
        return StockUiUtils.getScreenHeight();
    }

    @Override
    public int getFirstColumnWidth() {
        // Example: on a 1080 px screen the first column is (int) (1080 × 0.4) = 432 px.
        return (int) (getScreenWidth() * FIRST_COL_RATE);
    }

    @Override
    public int getItemWidth() {
        // The division is done on integers before 0.5 is added, so the result is simply truncated.
        // For example, (1080 - 432) / 2 = 324, and 324 + 0.5 truncates back to 324.
        return (int) ((getScreenWidth() - getFirstColumnWidth()) / SHOW_OTHER_COL_COUNT + 0.5f);
    }

    @Override
    public int getItemHeight() {
        return StockUiUtils.dpToPx(45);
    }

    @Override
    public int getIndexByTitle(String title) {
        int result = -1;
        // Null, empty or unknown titles give -1. A known title gives its getTitleIndex result,
        // which by default is also -1.
        if (!TextUtils.isEmpty(title)) {
            Integer index = mIndexMap.get(title);
            if (index != null) {
                result = index;
            }
        }
        return result;
    }

    protected int getTitleHeight() {
        return StockUiUtils.dpToPx(40);
    }

    /**
     * @return 0表示系统默认颜色
     */
    protected int getTitleLayoutColor() {
        return StockUiUtils.resolveColorAttr(getContext(), R.attr.quote_list_title_bg);
    }

    protected int getTitleColor() {
        return StockUiUtils.resolveColorAttr(getContext(), R.attr.quote_list_title_text);
    }

    protected int getDefaultItemAttrColor() {
        return R.attr.quote_list_item_title;
    }

    protected boolean doNotScrollTop() {
        return false;
    }

    protected boolean loadMoreEnable() {
        return isMoreEnable;
    }


    /**
     * 创建 Title 的 Cell 之后回调
     *
     * @param index     标题下标
     * @param sortCount needTitleSort 的返回值
     */
    protected abstract void afterCreatingTitleCell(SortHeaderView sortHeaderView, int index, int sortCount);

    //----------------------------------------------个性化参数END------------------------------------------------------

    /*-----------------------------------------------------必须要实现的参数-----------------------------------------------------*/


    /**
     * 创建左侧适配器
     */
    protected abstract SingleColumnAdapter<G> createLeftAdapter();

    /**
     * 创建右侧适配器
     */
    protected abstract MultiColumnAdapter<G> createRightAdapter();

    public MultiColumnAdapter<G> getRightAdapter() {
        return mRightAdapter;
    }

    /**
     * 创建标题
     */
    protected abstract List<String> createTitles();

    protected int getTitleIndex(String title, int pos) {
        return -1;
    }

    protected int needTitleSort(String title, int pos) {
        return -1;
    }

    //----------------------------------------------对外开放的基本方法--------------------------------------------------------------------

    /**
     * 更新列表内容
     *
     * @param cells  待更新的数据集
     * @param append 是否为续加的内容（TRUE表示续加）
     */
    public void updateList(final List<G> cells, final boolean append) {
        // isInitDone comes from the base fragment. Before the views exist, the call is retried
        // every 500 ms with the same arguments until initialisation finishes.
        if (isInitDone) {
            if (mCells == null) {
                mCells = new ArrayList<>();
            }
            // An empty or null result leaves the current rows on screen instead of clearing them;
            // use clear() for that.
            if (cells == null || cells.size() == 0) {
                //空了就不刷新了
                return;
            }

            //非续加时清空旧数据
            if (!append && mCells.size() > 0) {
                // A non-append update replaces all rows, so a refresh drops the earlier pages.
                mCells.clear();
            }

            //去除重复的数据
            if (append && mCells.size() > 0) {
                // This removes items from the caller's list in place, so the adapters below
                // receive only the newly added rows.
                removeDuplicationCell(cells);
            }

            mCells.addAll(cells);

            // Adapters receive just the new batch together with the append flag, while mCells
            // holds the full set used for sizing and the load-more check.
            if (mLeftAdapter != null) {
                mLeftAdapter.setTitleAttr(getDefaultItemAttrColor());
                mLeftAdapter.updateItems(cells, append);
            }

            if (mRightAdapter != null) {
                mRightAdapter.setTitleAttr(getDefaultItemAttrColor());
                mRightAdapter.updateItems(cells, append);
            }
            // Both lists are sized from the total row count so they never scroll on their own and
            // stay aligned inside the shared vertical scroll view.
            setListViewHeight(mLeftContainerListView, mCells.size());
            setListViewHeight(mRightContainerListView, mCells.size());
            if (!append && !doNotScrollTop()) {
                scrollTop();
            }
            // Ending the refresh is posted so it runs after the list layout changes queued above.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    finishRefreshing();
                }
            });
        } else {
            // Retries after 500 ms until the base fragment reports initialisation done; each
            // attempt posts a new delayed retry.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateList(cells, append);
                }
            }, 500);
        }
    }


    public void scrollTop() {

    }


    public void clear() {
        // Like updateList, this waits in 500 ms steps until init is done. Empty lists with append
        // false make both adapters drop their rows, and the list heights fall to 0.
        if (isInitDone) {
            if (mCells == null) {
                mCells = new ArrayList<>();
            } else {
                mCells.clear();
            }
            if (mLeftAdapter != null) {
                mLeftAdapter.setTitleAttr(getDefaultItemAttrColor());
                mLeftAdapter.updateItems(new ArrayList<G>(0), false);
            }
            if (mRightAdapter != null) {
                mRightAdapter.setTitleAttr(getDefaultItemAttrColor());
                mRightAdapter.updateItems(new ArrayList<G>(0), false);
            }
            setListViewHeight(mLeftContainerListView, mCells.size());
            setListViewHeight(mRightContainerListView, mCells.size());
        } else {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clear();
                }
            }, 500);
        }
    }

    /**
     * 去除重复的数据
     */
    private List<G> removeDuplicationCell(List<G> list) {
        // The existing rows come first in the merge, so any new item whose key was already seen,
        // either in mCells or earlier in the same batch, goes to deleteList. Keys come from
        // getKey.
        if (list != null) {
            List<G> merge = new ArrayList<>();
            merge.addAll(mCells);
            merge.addAll(list);
            Set<Object> set = new HashSet<>(merge.size());
            List<G> resultList = new ArrayList<>(merge.size());
            List<G> deleteList = new ArrayList<>(list.size());
            for (G obj : merge) {
                if (set.add(getKey(obj))) {
                    resultList.add(obj);
                } else {
                    deleteList.add(obj);
                }
            }
            // Removal is skipped when every key was unique. The temporary collections are emptied
            // afterwards, and only the pruned input list is returned.
            if (merge.size() != resultList.size() && deleteList.size() > 0) {
                list.removeAll(deleteList);
            }
            merge.clear();
            set.clear();
            resultList.clear();
            deleteList.clear();
        }
        return list;
    }

    protected String getKey(G obj) {
        String result = "";
        // Items that do not implement KeyProvider get an empty key. Subclasses can override this
        // to supply their own identity.
        if (obj instanceof KeyProvider) {
            KeyProvider keyProvider = ((KeyProvider) obj);
            result = keyProvider.getKey();
        }
        return result;
    }

    /**
     * 在ui线程调用
     * <p>
     * 结束刷新, 包含{@link RefreshAndLoadView#finishRefresh()} 及正在加载的一些状态
     */
    public void finishRefreshing() {
        // 取消刷新状态
        if (mRefreshView != null) {
            // Ends both the pull indicator and the refresh view's loading flag, then allows a new
            // refresh or load-more. This is meant to be called on the UI thread.
            mRefreshView.finishRefresh();
            mRefreshView.setLoading(false);
        }
        isRefreshing = false;
    }

    public void scrollTo(int y) {
    }

    /**
     * 动态设置ListView的高度
     *
     * @param listView
     * @param count
     */
    private void setListViewHeight(ListView listView, int count) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int totalHeight = getItemHeight() * (count);
        // Example: 20 rows at item height h and divider height d give 20h + 19d. A count of 0
        // gives 0, because Math.max keeps the divider term from going negative.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(count - 1, 0));
        listView.setLayoutParams(params);
    }

    protected void setTitleCellSortCountByIndex(int index, int sortType) {
        // Out-of-range indexes are ignored. Otherwise the chosen header takes the state, all other
        // headers reset, and the first-column icon goes neutral.
        if (mSortTitles != null && index >= 0 && index < mSortTitles.size()) {
            mSortTitles.get(index).setSortState(sortType);
            setSelectTitleSort(mSortTitles.get(index));
            setFirstTitleSortIcon("N");
        }
    }

    protected void setTitleCellBySortType(int sortKey, int sortType) {
        boolean selected = false;
        if (mSortTitles != null) {
            for (SortHeaderView sortHeaderView : mSortTitles) {
                // The header is matched on the sort key from getTitleIndex, not on its position.
                if (sortHeaderView.getSortKey() == sortKey) {
                    setSelectTitleSort(sortHeaderView);
                    int sortState = 0;
                    // sortType 0 maps to header state 2, 1 maps to state 1, and any other value
                    // maps to 0.
                    if (sortType == 0) {
                        sortState = 2;
                    } else if (sortType == 1) {
                        sortState = 1;
                    }
                    sortHeaderView.setSortState(sortState);
                    selected = true;
                    break;
                }
            }
        }
        // Key 0 with no matching header refers to the first column. Here sortType 0 shows "A", 1
        // shows "D", and anything else shows "N".
        if (!selected && sortKey == 0) {
            if (sortType == 0) {
                setFirstTitleSortIcon("A");
            } else if (sortType == 1) {
                setFirstTitleSortIcon("D");
            } else {
                setFirstTitleSortIcon("N");
            }
        }

    }

    @Override
    public ScrollChangeListener getOnScrollChangeListener2() {

        return null;
    }

    @Override
    public final void onScrollStopped(View view, int y) {
        // Push interception is turned on while scrolling in onScrollChanged and turned off here
        // once scrolling stops.
        setNeedInterceptPush(false);

        int itemHeight = getItemHeight();
        // Example: y = 700 with a 135 px row gives first = 5. A 2340 px screen gives 2340 / 135 +
        // 1 = 18 visible rows.
        int first = y / itemHeight;
        int maxVisibleCount = getScreenHeight() / itemHeight + 1;
        int total = getRightAdapter().getCount();
        firstVisiblePosition = first;
        visibleCount = maxVisibleCount;
        onScrollStopped(first, maxVisibleCount, total);
    }

    protected void onScrollStopped(int first, int maxVisibleCount, int total) {
        ZyLogger.i(TAG, "StockQuote" + ">>scroll stop: first=" + first + ", maxVisible=" + maxVisibleCount + ", total=" + total);
    }

    @Override
    public final void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Marked final so scroll handling always toggles interception. Subclasses add behaviour
        // through onScrollChangedImpl.
        setNeedInterceptPush(true);
        onScrollChangedImpl(x, y, oldx, oldy);
    }

    public void onScrollChangedImpl(int x, int y, int oldx, int oldy) {
        ZyLogger.i(TAG, "StockQuote" + ">>滚动中");
    }

    protected void onRetry() {

    }

    @Override
    public void onScrollBottom(final View scrollView, int x, int y, int oldx, int oldy) {
        ZyLogger.d(TAG, "执行：滚动到了底部!");
        // Loading more is attempted only when the row count is an exact page multiple, for example
        // 40 with COUNT 20. A count such as 35 means the last page was short, so a "no more" toast
        // is shown instead. This check is bypassed when load-more is disabled.
        if (mCells.size() % COUNT == 0 || !loadMoreEnable()) {
            if (!isRefreshing && !isMore) {
                // mInterval limits how often the bottom event may act. Its beyond() result must be
                // true for either branch to run.
                boolean beyond = mInterval.beyond();
                // When load-more is disabled and at least one page is shown, the view is only
                // scrolled fully down and no request is made.
                if (beyond && !loadMoreEnable() && mCells.size() >= COUNT) {
                    //不能加载
                    ZyLogger.d(TAG, "执行：已全部加载完毕！");
                    isMore = false;
                    if (loadMoreEnable()) {
                        CommonUtils.toast(getActivity(), R.string.loading_more_done);
                    }
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ((SyncScrollView) scrollView).fullScroll(View.FOCUS_DOWN);
                        }
                    });
                } else if (beyond && loadMoreEnable() && mOnRequestListener != null) {
                    //加载更多
                    ZyLogger.d(TAG, "执行：加载更多！");
                    // The footers are removed before being added again, so repeated triggers never
                    // attach them twice. The right footer then shows the loading-more text.
                    mLeftContainerLayout.removeView(mLeftFooterView);
                    mRightContainerLayout.removeView(mRightFooterView);
                    mLeftContainerLayout.addView(mLeftFooterView);
                    mRightContainerLayout.addView(mRightFooterView);
                    mRightFooterView.setText(R.string.loading_more);
                    isMore = true;
                    // The sequence number captured here lets the timeout task ignore itself if a
                    // newer load-more has started since.
                    final int moreSeq = ++mMoreSeq;
                    // Ten seconds after load-more starts, the footers are taken down on the UI
                    // thread if isMore is still true and no later load-more has started. A normal
                    // finishLoadingMore clears isMore first, so the timeout then does nothing.
                    ThreadUtils.getService().execute(new Runnable() {
                        @Override
                        public void run() {
                            ThreadUtils.sleep(10 * 1000);
                            if (isMore && moreSeq == mMoreSeq) {
                                //加载更多超时处理
                                loadingMoreTimeout();
                            }
                        }
                    });
                    // Scrolling to the bottom and the request run on the UI thread after the
                    // footers are attached, so the loading text is visible when the request
                    // starts.
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ((SyncScrollView) scrollView).fullScroll(View.FOCUS_DOWN);
                            mOnRequestListener.onLoadMore();
                        }
                    });
                } else {
                    ZyLogger.d(TAG, "执行：无操作！");
                }
            } else {
                ZyLogger.d(TAG, "执行：正在刷新或者加载更多！ 跳过！");
            }
        } else {
            CommonUtils.showToast(getActivity(), R.string.loading_no_more);
        }
    }

    private void loadingMoreTimeout() {
        // The timeout runs on a pool thread, so view changes are posted back to the handler.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                finishLoadingMore();
            }
        });
    }

    /**
     * 结束加载更多
     */
    public void finishLoadingMore() {
        // Clearing isMore makes any pending timeout for this load do nothing and lets the next
        // bottom scroll or refresh start.
        mLeftContainerLayout.removeView(mLeftFooterView);
        mRightContainerLayout.removeView(mRightFooterView);
        isMore = false;
    }

    /**
     * 获取数据总条目数
     */
    public int getCount() {
        // Counts the rows held in mCells. getLineCount instead asks the right adapter.
        if (mCells != null) {
            return mCells.size();
        }
        return 0;
    }

    /**
     * 是否能加载更多
     *
     * @param isEnable
     */
    public void setLoadMoreEnable(boolean isEnable) {
        isMoreEnable = isEnable;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCells != null) {
            mCells.clear();
        }
    }

    private void setSelectTitleSort(SortHeaderView sortHeaderView) {
        // Every sortable header except the given one is set to state 0. Passing null resets them
        // all.
        for (SortHeaderView child : mSortTitles) {
            if (child != sortHeaderView) {
                child.setSortState(0);
            }
        }
    }

    public List<String> getRightTitleList() {
        if (mTitles != null) {
            // Returns a copy of the titles without the first-column title, which matches the
            // headers built in the right block.
            List<String> titles = new ArrayList<>(mTitles.size());
            titles.addAll(mTitles);
            if (titles.size() > 0) {
                titles.remove(0);
            }
            return titles;
        } else {
            return new ArrayList<>(0);
        }
    }

    public void setOnRequestListener(OnRequestListener onRequestListener) {
        mOnRequestListener = onRequestListener;
    }

    public void removeRefreshView() {
        if (isInitDone) {
            // The scroll view is placed back at index 0 of the root, taking the refresh view's
            // place, so the table stays without pull-to-refresh. Before init, this retries every
            // 500 ms.
            mRefreshView.removeAllViews();
            mRootLayout.removeView(mRefreshView);
            mRootLayout.addView(mSyncScrollView, 0);
        } else {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeRefreshView();
                }
            }, 500);
        }
    }

    public final int getLineCount() {
        // Returns 0 until the right adapter exists.
        if (mRightAdapter == null) {
            return 0;
        }
        return mRightAdapter.getCount();
    }

    public final boolean isMore() {
        return isMore;
    }

    //--------------------------------------------添加网络BUG描述支持----------------------------------------------
    public void setEmptyState() {
        // These four state setters forward to the LoadingHelper built in initLayout over the root
        // layout, so they work only after initLayout has run.
        mLoadingHelper.setEmptyState();
    }

    public void setErrorState() {
        mLoadingHelper.setErrorState();
    }

    public void setLoadingState() {
        mLoadingHelper.setLoadingState();
    }

    public void setSuccessState() {
        mLoadingHelper.setSuccessState();
    }
    //--------------------------------------------网络BUG描述支持--------------------------------------------------

    //--------------------------------------------与标题相关方法---------------------------------------------------
    private View createOtherTitleView(String titleString, final int index, int textColor) {

        // The subclass hooks give each title its sort key and sort mode. The key is also stored in
        // mIndexMap for getIndexByTitle.
        int customSortKey = getTitleIndex(titleString, index);
        int sortCount = needTitleSort(titleString, index);
        SortHeaderView titleView = new SortHeaderView(getActivity(), titleString, customSortKey, sortCount);
        titleView.setTitleColor(textColor);
        mIndexMap.put(titleString, customSortKey);
        // A sort mode of -1 makes the header non-sortable: it gets no listener and is not added to
        // mSortTitles, so the reset helpers never touch it.
        if (sortCount != -1) {
            titleView.setSortListener(new SortHeaderView.SortListener() {
                @Override
                public void onSort(SortHeaderView sortHeaderView, String sortIndex, int column) {
                    if (mSortListener != null) {
                        mSortListener.onSort(sortHeaderView, sortIndex, column);
                    }
                    // After the external listener runs, all other headers reset so only the tapped
                    // column shows a direction.
                    setSelectTitleSort(sortHeaderView);
                    //让第一个归位
                    if (column != 0 && "N".equals(sortIndex)) {
                        // When another column goes back to "N", the first-column icon shows "A" in
                        // two-state mode and "N" otherwise. In all other cases the first column
                        // shows neutral.
                        String descStr = "N";
                        if (firstTitleOnlyUpDownSort()) {
                            descStr = "A";
                        }
                        setFirstTitleSortIcon(descStr);
                    } else {
                        setFirstTitleSortIcon("N");
                    }
                }
            });
            mSortTitles.add(titleView);
        }

        //创建单个头部Item View
        afterCreatingTitleCell(titleView, index, sortCount);
        return titleView.getRowView();
    }

    //---------------------------------------------与标题相关方法---------------------------------------------

    @Override
    public void startLeftRightScroll(int scrollX) {
        ZyLogger.i(TAG, "左右滑动开始了：" + scrollX);
    }

    /**
     * 左右滑动结束
     */
    @Override
    public void stopLeftRightScroll(int scrollX) {
        ZyLogger.i(TAG, "左右滑动结束了：" + scrollX);
    }



    public void notifyRightPartialDataChanged() {
        try {
            // Refreshes only the rows recorded at the last scroll stop, from firstVisiblePosition
            // up to firstVisiblePosition + visibleCount. Exceptions from the adapter are caught
            // and printed.
            mRightAdapter.refreshItems(firstVisiblePosition, firstVisiblePosition + visibleCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*-------------------------------ListView事件接口------------------------------------------------------*/

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
        // Returning false means long presses are not consumed, so a normal click can still follow.
        return false;
    }
}
