/*
 * Builds a two-part scrolling quote table: a fixed first column on the left and a horizontally
 * scrolling block of the remaining columns on the right, both inside one vertical SyncScrollView
 * with pull-to-refresh and load-more at the bottom. Subclasses supply the titles, the two adapters
 * and their data, and callers push rows in through updateList, which keeps mCells as the master
 * list and feeds the same new rows to both adapters. The layout steps must run in order:
 * initLayout finds the views, then initData builds the titles, the header cells, the adapters and
 * finally the subclass data. Header taps are passed to a SortListener, and the sort arrows are
 * kept so that only one header shows a sort at a time. Scroll events toggle the push-interception
 * flag, and scroll stops record the visible row range that notifyRightPartialDataChanged later
 * refreshes.
 */
package com.obtato.zytg.dz.config;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obtato.zytg.dz.callback.RefreshListener;
import com.obtato.zytg.dz.callback.KeyProvider;
import com.obtato.zytg.dz.app.base.DzBaseFragment;
import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.util.LoadingHelper;
import com.obtato.zytg.dz.app.widget.RefreshAndLoadView;
import com.obtato.zytg.dz.app.widget.quote.StockQuoteFragment;
import com.obtato.zytg.dz.app.widget.quote.SyncHorizontalScrollView;
import com.obtato.zytg.dz.app.widget.quote.SyncScrollView;
import com.obtato.zytg.dz.app.widget.quote.QuoteColumnCallback;
import com.obtato.zytg.dz.app.widget.quote.SingleColumnAdapter;
import com.obtato.zytg.dz.app.widget.quote.ScrollChangeListener;
import com.obtato.zytg.dz.app.widget.quote.MultiColumnAdapter;
import com.obtato.zytg.dz.app.widget.quote.ScrollStopper;
import com.obtato.zytg.dz.app.widget.quote.SortHeaderView;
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
 * 模板类
 *
 */
public abstract class NewStockQuoteFragment<G> extends DzBaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, SyncScrollView.ScrollListener,
        QuoteColumnCallback<G>, ScrollStopper.ScrollController {

    static final String TAG = "StockQuoteFragment";
    public static final String KEY_TITLES = "list_titles";//标题列表

    /**
     * Share of the screen width given to the fixed first column; on a 1080 px wide screen
     * getFirstColumnWidth returns 432.
     */
    private static final float FIRST_COL_RATE = 0.4f; //第一列的宽度百分比

    //页面布局
    private ListView mLeftContainerListView;
    private ListView mRightContainerListView;
    private SyncScrollView mSyncScrollView;

    private ViewGroup mFirstTitleLayout;//标题行布局
    private ViewGroup mOtherTitleLayout;//标题行布局
    private TextView mFirstTitleView;
    private ImageView mFirstTitleSortIcon;

    private LinearLayout mLeftContainerLayout;
    private LinearLayout mRightContainerLayout;
    private LinearLayout all_linear;

    private ViewGroup mRootLayout;
    private TextView mLeftFooterView;
    private TextView mRightFooterView;
    private TextView tv_loading;

    private LoadingHelper mLoadingHelper;

    private StockQuoteFragment.OnRequestListener mOnRequestListener;

    private RefreshAndLoadView mRefreshView;

    private static final int SHOW_OTHER_COL_COUNT = 2;

    /**
     * Master copy of every row shown, in display order; the adapters only receive what was added
     * in each update, and row counts for heights and load-more checks come from here.
     */
    private List<G> mCells;//全部数据
    private MultiColumnAdapter<G> mRightAdapter;
    private SingleColumnAdapter<G> mLeftAdapter;

    private List<String> mTitles;//表格标题
    /**
     * Maps each right-hand title to the sort key returned by getTitleIndex; it is filled while the
     * header cells are built, so a repeated title keeps the key of its last column.
     */
    protected Map<String, Integer> mIndexMap;//标题 => 索引值
    /**
     * Holds only the header cells whose needTitleSort result is not -1, so a position in this list
     * is not a column number.
     */
    private List<SortHeaderView> mSortTitles;

    private SortHeaderView.SortListener mSortListener;

    /**
     * Page size for load-more: a row total that is not a multiple of this is read as the last page
     * having arrived.
     */
    public static final int COUNT = 20;
    /**
     * True from the moment a load-more request starts until finishLoadingMore runs; it is volatile
     * because the timeout thread reads it off the main thread.
     */
    private volatile boolean isMore = false;//是否在加载更多
    private boolean isRefreshing = false;
    /**
     * Incremented on every load-more request, so a timeout thread can tell whether a newer request
     * has started since it was launched.
     */
    private volatile int mLoadMoreSeq = 0;

    private boolean isMoreEnable = true;//是否允许加载更多
    /**
     * Sort state of the first column: "A", "D" or "N"; initTitleView resets it from
     * firstTitleOnlyUpDownSort.
     */
    private String nameDesc = "A";
    /**
     * Rate gate for load-more: onScrollBottom only starts or ends loading when mInterval.beyond()
     * returns true.
     */
    private DelayInterval mInterval = new DelayInterval(500);

    /**
     * Row range recorded on the last scroll stop, used by notifyRightPartialDataChanged;
     * visibleCount starts at getMaxVisibleCount and is then replaced by a count derived from the
     * screen height.
     */
    private int firstVisiblePosition = 0;
    private int visibleCount = 15;

    /**
     * Resolves both listeners, preferring the fragment itself over the host context, so a subclass
     * that implements the interface takes priority over the activity; setOnRequestListener can
     * still replace the request listener later.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this instanceof StockQuoteFragment.OnRequestListener) {
            mOnRequestListener = (StockQuoteFragment.OnRequestListener) this;
        } else if (context instanceof StockQuoteFragment.OnRequestListener) {
            mOnRequestListener = (StockQuoteFragment.OnRequestListener) context;
        }

        if (this instanceof SortHeaderView.SortListener) {
            mSortListener = (SortHeaderView.SortListener) this;
        } else if (context instanceof SortHeaderView.SortListener) {
            mSortListener = (SortHeaderView.SortListener) context;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_stock_quote_new;
    }

    @Override
    protected void initLayout(View view) {
        // Finds every view first; the footers, the loading helper and the scroll links below all
        // depend on these fields.
        tv_loading = (TextView) view.findViewById(R.id.tv_loading);
        mRootLayout = view.findViewById(R.id.stock_quote_root_layout_id);

        //标题行
        SyncHorizontalScrollView titleScrollView = view.findViewById(R.id.title_horsv);
        SyncHorizontalScrollView contentScrollView = view.findViewById(R.id.content_horsv);

        mRightContainerListView = (ListView) view.findViewById(R.id.right_container_listview);

        mFirstTitleView = view.findViewById(R.id.first_title_id);
        mFirstTitleSortIcon = view.findViewById(R.id.sort_id);

        mOtherTitleLayout = view.findViewById(R.id.other_title_container);
        mLeftContainerListView = (ListView) view.findViewById(R.id.left_container_listview);
        mFirstTitleLayout = view.findViewById(R.id.left_title_container);
        mLeftContainerLayout = view.findViewById(R.id.left_container);
        mRightContainerLayout = view.findViewById(R.id.right_container);

        TextView tvLoadingView = (TextView) view.findViewById(R.id.tv_loading_id);//加载中布局
        TextView tvErrorView = (TextView) view.findViewById(R.id.tv_result_id);//空数据布局
        SyncScrollView scrollView = view.findViewById(R.id.scrollview_id);
        scrollView.setOnScrollBottomListener(this);
        mSyncScrollView = scrollView;

        mRefreshView = view.findViewById(R.id.refresh);
        AppUtils2.setupRefreshView(getActivity(), mRefreshView, getHandler(), new RefreshListener() {
            @Override
            public void onRefresh(View v) {
                // A refresh is started only when no refresh or load-more is running; during a
                // load-more the pull is cancelled at once so the two requests never overlap.
                if (!isRefreshing && !isMore && mOnRequestListener != null) {
                    isRefreshing = true;
                    mOnRequestListener.onRefresh((RefreshAndLoadView) v);
                }
                if (isMore) {
                    finishRefreshing();
                }
            }
        });

        // The same view serves as both the empty view and the error view.
        mLoadingHelper = new LoadingHelper(mRootLayout, tvLoadingView, tvErrorView, tvErrorView);
        mLoadingHelper.setOnRetryListener(new LoadingHelper.OnRetryListener() {
            @Override
            public void onRetry() {
                NewStockQuoteFragment.this.onRetry();
            }
        });

        int totalWidth = getScreenWidth();
        // Two footers are needed because the left and right lists sit in separate containers; each
        // is sized to its own side.
        mLeftFooterView = mRefreshView.createFooterView();
        mLeftFooterView.setTextColor(StockUiUtils.resolveColorAttr(getContext(), R.attr.quote_list_item_title));
        mLeftFooterView.setBackgroundColor(StockUiUtils.resolveColorAttr(getContext(), R.attr.quote_list_item_bg));
        mLeftFooterView.setText("");

        mRightFooterView = mRefreshView.createFooterView();
        mRightFooterView.setTextColor(StockUiUtils.resolveColorAttr(getContext(), R.attr.quote_list_item_title));
        mRightFooterView.setBackgroundColor(StockUiUtils.resolveColorAttr(getContext(), R.attr.quote_list_item_bg));

        //设置底部加载更多 的宽度
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getItemWidth(), getItemHeight());
        mLeftFooterView.setLayoutParams(lp);

        mRightFooterView.setLayoutParams(new LinearLayout.LayoutParams(totalWidth - getItemWidth(), getItemHeight()));
        mRightFooterView.setGravity(Gravity.CENTER);

        // Centres the footer text across the whole screen and subtracts the first column: with a
        // 1080 px screen, 120 px of text and a 300 px item width, the padding is (1080 - 120) / 2
        // - 300 = 180.
        int leftPadd = ((int) (totalWidth - mRightFooterView.getPaint().measureText(mRightFooterView.getText().toString()))) / 2 - getItemWidth();
        mRightFooterView.setPadding(leftPadd, 0, 0, 0);

        // Links the title strip and the content strip in both directions, so scrolling either one
        // horizontally moves the other.
        titleScrollView.getLinkage().addPositiveLinkageView(contentScrollView);
        contentScrollView.getLinkage().addPositiveLinkageView(titleScrollView);

        // A single ScrollStopper listener is shared by both horizontal views, so start and stop
        // are reported to this fragment through startLeftRightScroll and stopLeftRightScroll
        // whichever strip moved.
        ScrollChangeListener listener = new ScrollStopper(this, getHandler())
                .createScrollListener();

        titleScrollView.setOnScrollChangeListener2(listener);
        contentScrollView.setOnScrollChangeListener2(listener);

        visibleCount = getMaxVisibleCount();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Order matters: the titles must exist before the header views and the right adapter's
        // title list are built, and the adapters must exist before the subclass loads data.
        initTitleData();
        initTitleView();
        initListView();
        initChildData();
    }

    /**
     * Title source order: the KEY_TITLES argument, then createTitles, then a three-column default;
     * an empty list counts as missing at each step.
     */
    private void initTitleData() {
        List<String> titles = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            titles = bundle.getStringArrayList(KEY_TITLES);
        }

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

    /**
     * Only columns 1 and later become SortHeaderView cells in the right header; column 0 becomes
     * the fixed first title.
     */
    private void initTitleView() {
        // With up/down-only sorting the state starts at "A" so the first tap goes to "D";
        // otherwise it starts at "N".
        nameDesc = firstTitleOnlyUpDownSort() ? "A" : "N";
        List<String> titles = mTitles;
        int titleColor = getTitleColor();
        if (titles != null && titles.size() > 0) {
            //动态生成列头
            final int count = titles.size();
            mIndexMap = new HashMap<>(count);
            for (int i = 1; i < count; i++) {
                String title = titles.get(i);
                View view = createOtherTitleView(title, i, titleColor);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getItemWidth(), getTitleHeight());
                mOtherTitleLayout.addView(view, lp);
            }

            // If the right columns together are wider than the screen, the right footer is widened
            // to match: 5 titles at 300 px give 1200 px, which is more than 1080.
            int otherScreenWidth = getItemWidth() * (count - 1);
            if (otherScreenWidth > getScreenWidth()) {
                mRightFooterView.setLayoutParams(new LinearLayout.LayoutParams(otherScreenWidth, getItemHeight()));
            }

            //设置第一列表头
            mFirstTitleView.setTextColor(titleColor);
            mFirstTitleView.setText(titles.get(0));
            if (needFirstTitleSort()) {
                mFirstTitleView.setOnClickListener(getFirstTitleLayoutListener());
                mFirstTitleSortIcon.setOnClickListener(getFirstTitleLayoutListener());
            } else {
                mFirstTitleView.setOnClickListener(null);
                mFirstTitleSortIcon.setOnClickListener(null);
            }

            // The first-column arrow always starts in the neutral state, even when nameDesc starts
            // at "A".
            setFirstTitleSortIcon("N");

            //设置第一列的宽度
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

        // A colour of 0 leaves the header backgrounds as they are.
        int layoutColor = getTitleLayoutColor();
        if (layoutColor != 0) {
            mFirstTitleLayout.setBackgroundColor(layoutColor);
            mOtherTitleLayout.setBackgroundColor(layoutColor);
        }
    }

    /**
     * mCells is replaced here, so rows added before initData runs are dropped.
     */
    private void initListView() {
        // 配置相关适配器
        mCells = new ArrayList<>();

        mLeftAdapter = createLeftAdapter();
        mLeftContainerListView.setAdapter(mLeftAdapter);
        mLeftContainerListView.setOnItemClickListener(this);
        mLeftContainerListView.setOnItemLongClickListener(this);

        mRightAdapter = createRightAdapter();
        // The right adapter receives every title except the first, matching the columns it draws.
        mRightAdapter.setTitles(getRightTitleList());
        mRightContainerListView.setAdapter(mRightAdapter);
        mRightContainerListView.setOnItemClickListener(this);
        mRightContainerListView.setOnItemLongClickListener(this);

        if (mLeftAdapter != null) {
            mLeftAdapter.setListView(mLeftContainerListView);
        }

        if (mRightAdapter != null) {
            mRightAdapter.setListView(mRightContainerListView);
        }
    }

    /**
     * Cycles the first-column sort and tells the SortListener with a null header and sort type 0;
     * nothing happens when there is no SortListener. With up/down-only sorting the state
     * alternates A→D→A; otherwise it runs N→D→A→N.
     */
    private View.OnClickListener getFirstTitleLayoutListener() {
        return new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View v) {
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
                    // Passing null clears the arrows on every right-hand header, because the first
                    // column is now the active sort.
                    setSelectTitleSort(null);
                }
            }
        };
    }

    /**
     * Maps "D" to the down arrow, "A" to the up arrow and any other value to the neutral arrow;
     * when the first column is not sortable the icon is hidden but keeps its space.
     */
    protected void setFirstTitleSortIcon(String desc) {
        if (needFirstTitleSort()) {
            mFirstTitleSortIcon.setVisibility(View.VISIBLE);

            if ("D".equals(desc)) {
                mFirstTitleSortIcon.setImageResource(R.mipmap.sort_down);
            } else if ("A".equals(desc)) {
                mFirstTitleSortIcon.setImageResource(R.mipmap.sort_up);
            } else {
                mFirstTitleSortIcon.setImageResource(R.mipmap.sort_none);
            }
        } else {
            mFirstTitleSortIcon.setVisibility(View.INVISIBLE);
        }
    }

    protected boolean needFirstTitleSort() {
        return true;
    }


    protected int getScreenWidth() {
        return StockUiUtils.getScreenWidth();
    }

    protected int getScreenHeight() {
        return StockUiUtils.getScreenHeight();
    }

    /**
     * These three sizes drive every width and height in the table, including the footers and the
     * list heights.
     */
    @Override
    public int getFirstColumnWidth() {
        return (int) (getScreenWidth() * FIRST_COL_RATE);
    }

    @Override
    public int getItemWidth() {
        return StockUiUtils.dpToPx(100);
    }

    @Override
    public int getItemHeight() {
        return StockUiUtils.dpToPx(45);
    }

    /**
     * 根据标题获取列号
     *
     * @param title 标题
     * @return 若不存在，返回-1
     */
    @Override
    public int getIndexByTitle(String title) {
        // mIndexMap is created in initTitleView, so this lookup relies on initData having run; an
        // empty title or an unknown title gives -1.
        if (!TextUtils.isEmpty(title)) {
            Integer index = mIndexMap.get(title);
            return index == null ? -1 : index;
        }
        return -1;
    }

    protected int getTitleHeight() {
        return StockUiUtils.dpToPx(40);
    }

    protected int getTitleLayoutColor() {
        return StockUiUtils.resolveColorAttr(getContext(), R.attr.quote_list_title_bg);
    }

    protected int getTitleColor() {
        return StockUiUtils.resolveColorAttr(getContext(), R.attr.quote_list_title_text);
    }

    protected int getDefaultItemAttrColor() {
        return R.attr.quote_list_item_title;
    }

    protected void onRetry() {

    }

    protected boolean loadMoreEnable() {
        return isMoreEnable;
    }

    /**
     * Default sort key for a right-hand column; subclasses override this so that getIndexByTitle
     * and the header cells get real keys.
     */
    protected int getTitleIndex(String title, int index) {
        return -1;
    }

    /**
     * Returning -1 makes a column unsortable: its header gets no listener and is left out of
     * mSortTitles.
     */
    protected int needTitleSort(String title, int index) {
        return -1;
    }

    protected abstract List<String> createTitles();

    protected abstract void afterCreatingTitleCell(SortHeaderView cell, int index, int sortType);

    protected abstract MultiColumnAdapter<G> createRightAdapter();

    protected abstract SingleColumnAdapter<G> createLeftAdapter();

    protected abstract void initChildData();

    protected boolean doNotScrollTop() {
        return false;
    }

    protected boolean firstTitleOnlyUpDownSort() {
        return true;
    }


    @Override
    public ScrollChangeListener getOnScrollChangeListener2() {
        return null;
    }

    public MultiColumnAdapter<G> getRightAdapter() {
        return mRightAdapter;
    }

    public SingleColumnAdapter<G> getLeftAdapter() {
        return mLeftAdapter;
    }

    /**
     * Returns a copy, so callers can change the list without touching the table's own rows.
     */
    public List<G> getCells() {
        if (mCells != null) {
            List<G> list = new ArrayList<>(mCells.size());
            list.addAll(mCells);
            return list;
        }

        return new ArrayList<>(0);
    }

    /**
     * Builds one right-hand header cell, records its sort key, and for sortable columns routes
     * taps to the SortListener while keeping the other headers and the first-column arrow in step.
     */
    private View createOtherTitleView(String title, int index, int titleColor) {
        int titleIndex = getTitleIndex(title, index);
        int sortType = needTitleSort(title, index);
        SortHeaderView sortCell = new SortHeaderView(getActivity(), title, titleIndex, sortType);
        sortCell.setTitleColor(titleColor);
        mIndexMap.put(title, titleIndex);
        if (sortType != -1) {
            sortCell.setSortListener(new SortHeaderView.SortListener() {
                @Override
                public void onSort(SortHeaderView sortHeaderView, String desc, int sortType) {
                    if (mSortListener != null) {
                        mSortListener.onSort(sortHeaderView, desc, sortType);
                    }
                    setSelectTitleSort(sortHeaderView);
                    // A header returning to "N" with a non-zero sort type shows the first column's
                    // default arrow ("A" with up/down-only sorting, otherwise neutral); in every
                    // other case the first-column arrow is reset to neutral.
                    if (sortType != 0 && "N".equals(desc)) {
                        setFirstTitleSortIcon(firstTitleOnlyUpDownSort() ? "A" : "N");
                    } else {
                        setFirstTitleSortIcon("N");
                    }
                }
            });
            mSortTitles.add(sortCell);
        }
        // Subclasses get every cell, sortable or not, together with its column index and sort
        // type.
        afterCreatingTitleCell(sortCell, index, sortType);
        return sortCell.getRowView();
    }


    /**
     * Until isInitDone is true, the call is re-posted every 500 ms with the same arguments. A null
     * or empty list changes nothing, not even on a full refresh. A full refresh replaces mCells,
     * while a load-more appends only the rows whose key is not already present.
     */
    public void updateList(final List<G> cells, final boolean isLoadMore) {
        if (isInitDone) {
            if (mCells == null) {
                mCells = new ArrayList<>();
            }

            if (cells == null || cells.size() == 0) {
                return;
            }

            //插入数据
            if (!isLoadMore && mCells.size() > 0) {
                mCells.clear();
            }

            List<G> newList = cells;
            if (isLoadMore && mCells.size() > 0) {
                // removeDuplicationCell can shrink the caller's own list, and the adapters below
                // receive that reduced list.
                newList = removeDuplicationCell(cells);//去重
            }

            mCells.addAll(newList);//用本地插入数据过滤掉重复数据，是方便正确计算实际加载的条数

            //刷新列表
            if (mLeftAdapter != null) {
                mLeftAdapter.setTitleAttr(getDefaultItemAttrColor());
                mLeftAdapter.updateItems(newList, isLoadMore);
            }

            if (mRightAdapter != null) {
                mRightAdapter.setTitleAttr(getDefaultItemAttrColor());
                mRightAdapter.updateItems(newList, isLoadMore);
            }

            // Both lists sit inside a ScrollView, so their heights must be set explicitly from the
            // total row count after every change.
            setListViewHeight(mLeftContainerListView, mCells.size());
            setListViewHeight(mRightContainerListView, mCells.size());

            if (!isLoadMore && !doNotScrollTop()) {
                scrollTop();
            }

            // Posted so the refresh indicator ends after the adapters' updates have been queued on
            // the main thread.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    finishRefreshing();
                }
            });
        } else {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateList(cells, isLoadMore);
                }
            }, 500);
        }
    }

    /**
     * Empties mCells and both adapters and collapses both list heights to zero, with the same 500
     * ms retry as updateList before init is done.
     */
    public void clear() {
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
     * Walks the existing rows and then the new ones, keeping the first row seen for each key.
     * Example: existing keys {a, b} with new keys {b, c, c} reject the new b and the second c.
     * Cells that are not a KeyProvider all get the same key, so after the first one each is
     * treated as a duplicate.
     */
    private List<G> removeDuplicationCell(List<G> cells) {
        if (cells != null) {
            List<G> arrayList = new ArrayList<>();
            arrayList.addAll(mCells);
            arrayList.addAll(cells);

            Set<String> set = new HashSet<>(arrayList.size());
            List<G> newCells = new ArrayList<>(arrayList.size());
            List<G> removeCells = new ArrayList<>(cells.size());
            for (G cell : arrayList) {
                boolean result = set.add(getKey(cell));
                if (result) {
                    newCells.add(cell);
                } else {
                    removeCells.add(cell);
                }
            }

            if (arrayList.size() != newCells.size() && removeCells.size() > 0) {
                // removeAll compares with equals, not by key, so it removes every element of cells
                // equal to any rejected row, and it changes the list the caller passed in.
                cells.removeAll(removeCells);
            }

            arrayList.clear();
            set.clear();
            newCells.clear();
            removeCells.clear();
        }

        return cells;
    }

    protected String getKey(G g) {
        return g instanceof KeyProvider ? ((KeyProvider) g).getKey() : "";
    }

    /**
     * Called from the refresh callback, after updateList, and by subclasses; it resets
     * isRefreshing so the next pull can start a request.
     */
    public void finishRefreshing() {
        if (mRefreshView != null) {
            mRefreshView.finishRefresh();
            mRefreshView.setLoading(false);
        }

        isRefreshing = false;
    }

    /**
     * 重新设置ListView高度，因为放置在ScrollView中，高度是不固定的
     *
     * @param listView 需要设置高度的列表
     * @param size 实际数目
     */
    private void setListViewHeight(ListView listView, int size) {
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        // Rows plus the dividers between them: 20 rows of 135 px with a 2 px divider give 2700 +
        // 19 × 2 = 2738 px; zero rows give 0.
        lp.height = getItemHeight() * size + listView.getDividerHeight() * Math.max(size - 1, 0);
        listView.setLayoutParams(lp);
    }

    /**
     * index is a position in mSortTitles, not a column number; out-of-range values are ignored.
     * The chosen header gets the count, the others are cleared, and the first-column arrow goes
     * neutral.
     */
    protected void setTitleCellSortCountByIndex(int index, int sortCount) {
        if (mSortTitles != null && (index >= 0 && index < mSortTitles.size())) {
            SortHeaderView cell = mSortTitles.get(index);
            cell.setSortState(sortCount);
            setSelectTitleSort(cell);
            setFirstTitleSortIcon("N");
        }
    }

    /**
     * 按排序类型设置对应标题的排序状态
     *
     * @param index 标题的排序键
     * @param sortType 排序类型
     */
    protected void setTitleCellBySortType(int index, int sortType) {
        boolean indexTitleSet = false;
        if (mSortTitles != null) {
            for (SortHeaderView sortView : mSortTitles) {
                if (sortView.getSortKey() == index) {
                    indexTitleSet = true;
                    setSelectTitleSort(sortView);

                    // Sort type 0 maps to header state 2, type 1 to state 1, and any other value
                    // to state 0.
                    int sortState = 0;
                    if (sortType == 0) {
                        sortState = 2;
                    } else if (sortType == 1) {
                        sortState = 1;
                    }

                    sortView.setSortState(sortState);
                    break;
                }
            }
        }

        // When no right-hand header has this key and the key is 0, the first column shows the sort
        // instead: type 0 gives "A", type 1 gives "D" and anything else gives "N".
        if (!indexTitleSet && index == 0) {
            setFirstTitleSortIcon(sortType == 0 ? "A" : sortType == 1 ? "D" : "N");
        }
    }


    /** 滑动监听 - 开始 */

    protected void onScrollStoppedImpl(View view, int scrollY) {

    }

    /**
     * Converts the scroll offset to a row range: with scrollY 1000 and 135 px rows, first = 7;
     * with a 2340 px screen, the visible count is 2340 / 135 + 1 = 18. It clears the
     * push-interception flag before the subclass hook runs.
     */
    @Override
    public final void onScrollStopped(View view, int scrollY) {
        setNeedInterceptPush(false);
        int itemHeight = getItemHeight();
        int first = scrollY / itemHeight;
        int maxCount = getScreenHeight() / itemHeight + 1;
        // Reads the right adapter, so this relies on createRightAdapter having returned a non-null
        // adapter.
        int count = getRightAdapter().getCount();

        firstVisiblePosition = first;
        visibleCount = maxCount;

        onScrollStoppedImpl(view, scrollY);

        onScrollStopped(first, maxCount, count);
    }

    protected void onScrollStopped(int first, int count, int totalCount) {
        ZyLogger.i(TAG, "StockQuote>>scroll stop: first=" + first + ", maxVisible=" + count + ", total=" + totalCount);
    }

    /**
     * Final so the push-interception flag is always set while scrolling; subclasses extend the
     * behaviour through onScrollChangedImpl.
     */
    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        setNeedInterceptPush(true);
        onScrollChangedImpl(l, t, oldl, oldt);
    }

    public void onScrollChangedImpl(int l, int t, int oldl, int oldt) {
        ZyLogger.i(TAG, "StockQuote>>滚动中");
    }

    /** 滑动监听 - 结束 */

    @Override
    public void onScrollBottom(final View view, int l, int t, int oldl, int oldt) {
        // Decides what a scroll to the bottom does, in this order: report that everything is
        // loaded, ignore it while a request is running, then, only once mInterval allows, either
        // end loading when load-more is off or start a new load-more.
        ZyLogger.d(TAG, "执行：滚动到了底部!");

        // Example: 45 rows is not a multiple of 20, so with load-more enabled no request is made
        // and the "no more" toast is shown; 40 rows goes on to the checks below.
        if (mCells.size() % COUNT != 0 && loadMoreEnable()) {//不是COUNT的倍数 认为已经全部加载完毕
            CommonUtils.showToast(getActivity(), R.string.loading_no_more);
        } else if (isRefreshing || isMore) {
            ZyLogger.d(TAG, "执行：正在刷新或者加载更多！ 跳过！");
        } else {
            boolean isAllowLoadMore = mInterval.beyond();
            if (isAllowLoadMore && !loadMoreEnable() && mCells.size() >= COUNT) {
                ZyLogger.d(TAG, "执行：已全部加载完毕！");
                //不允许加载更多
                isMore = false;
                if (loadMoreEnable()) {
                    CommonUtils.toast(getActivity(), R.string.loading_more_done);
                }
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ((SyncScrollView) view).fullScroll(ListView.FOCUS_DOWN);
                    }
                });
            } else if (isAllowLoadMore && loadMoreEnable() && mOnRequestListener != null) {//允许加载更多
                ZyLogger.d(TAG, "执行：加载更多！");
                tv_loading.setVisibility(View.VISIBLE);
                // Each footer is removed before being added because addView throws when the view
                // already has a parent, which would happen on a second load-more before
                // finishLoadingMore.
                mLeftContainerLayout.removeView(mLeftFooterView);
                mRightContainerLayout.removeView(mRightFooterView);

                mLeftContainerLayout.addView(mLeftFooterView);
                mRightContainerLayout.addView(mRightFooterView);

                isMore = true;
                // The captured sequence lets the timeout below act only on the request that
                // started it.
                final int loadMoreSeq = ++mLoadMoreSeq;

                ThreadUtils.getService().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Sleeps on a pool thread for 10 seconds; if this request is still loading
                        // and no newer one has started, the footer is taken down by
                        // loadingMoreTimeout.
                        ThreadUtils.sleep(10 * 1000);
                        if (isMore && loadMoreSeq == mLoadMoreSeq) {
                            loadingMoreTimeout();
                        }
                    }
                });

                // Scrolls to the bottom so the new footer is in view, then asks the listener for
                // the next page on the main thread.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ((SyncScrollView) view).fullScroll(ListView.FOCUS_DOWN);
                        mOnRequestListener.onLoadMore();//请求加载更多
                    }
                });
            } else {
                ZyLogger.d(TAG, "执行：无操作！");
            }
        }
    }

    /**
     * Runs on the main thread, moving the content back up by one row plus 10 dp so the footer
     * leaves the screen, then clears the loading state.
     */
    private void loadingMoreTimeout() {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                mSyncScrollView.scrollBy(mSyncScrollView.getScrollX(), -(getItemHeight() + StockUiUtils.dpToPx(10)));//拖动不一致，所以再加一个10dp的距离
                finishLoadingMore();
            }
        });
    }

    /**
     * Callers invoke this when a load-more response arrives; it removes both footers and allows
     * the next bottom scroll to request again.
     */
    public void finishLoadingMore() {
        tv_loading.setVisibility(View.GONE);
        mLeftContainerLayout.removeView(mLeftFooterView);
        mRightContainerLayout.removeView(mRightFooterView);
        isMore = false;
    }

    public int getCount() {
        if (mCells != null) {
            return mCells.size();
        }

        return 0;
    }

    public void setLoadMoreEnable(boolean isMoreEnable) {
        this.isMoreEnable = isMoreEnable;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the row list is emptied here; the adapters keep their own items.
        if (mCells != null) {
            mCells.clear();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        return false;
    }


    /**
     * Resets every sortable header except the given one to state 0; passing null resets all of
     * them.
     */
    private void setSelectTitleSort(SortHeaderView selectTitleCell) {
        for (SortHeaderView titleCell : mSortTitles) {
            if (titleCell != selectTitleCell) {
                titleCell.setSortState(0);
            }
        }
    }

    /**
     * Both scroll helpers post to the handler so they act after pending layout work, and they keep
     * the current horizontal offset.
     */
    public void scrollTop() {
        if (mSyncScrollView != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    mSyncScrollView.scrollTo(mSyncScrollView.getScrollX(), 0);
                }
            });
        }
    }


    public void scrollTo(final int y) {
        if (mSyncScrollView != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    mSyncScrollView.scrollTo(mSyncScrollView.getScrollX(), y);
                }
            });
        }
    }

    /**
     * Returns a new list of all titles except the first column's; an empty list when titles have
     * not been set.
     */
    public List<String> getRightTitleList() {
        if (mTitles != null) {
            List<String> rightTitles = new ArrayList<>(mTitles.size());
            rightTitles.addAll(mTitles);

            if (mTitles.size() > 0) {
                rightTitles.remove(0);
            }
            return rightTitles;
        }
        return new ArrayList<>(0);
    }


    protected int getMaxVisibleCount() {
        return 15;
    }

    public void setOnRequestListener(StockQuoteFragment.OnRequestListener onRequestListener) {
        mOnRequestListener = onRequestListener;
    }

    /**
     * Counts rows in the right adapter, which can differ from getCount, which reads mCells.
     */
    public final int getLineCount() {
        return mRightAdapter == null ? 0 : mRightAdapter.getCount();
    }

    public final boolean isMore() {
        return isMore;
    }

    /**
     * These four methods pass through to the LoadingHelper created in initLayout, so they are
     * valid only after the layout is built.
     */
    public void setEmptyState() {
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

    /**
     * 左右滑动开始
     */
    @Override
    public void startLeftRightScroll(int y) {
        ZyLogger.i(TAG, "左右滑动开始了：" + y);
    }

    /**
     * 左右滑动结束
     */
    @Override
    public void stopLeftRightScroll(int y) {
        ZyLogger.i(TAG, "左右滑动结束了：" + y);
    }

    /**
     * Refreshes only the rows recorded at the last scroll stop, from firstVisiblePosition up to
     * firstVisiblePosition + visibleCount; any exception is printed and ignored so a partial
     * refresh never stops the caller.
     */
    public void notifyRightPartialDataChanged() {
        try {
            mRightAdapter.refreshItems(firstVisiblePosition, firstVisiblePosition + visibleCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
