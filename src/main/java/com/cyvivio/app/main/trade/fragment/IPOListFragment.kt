/*
 * Shows one of three IPO lists, chosen by the integer in the fragment's arguments: open
 * subscriptions from the trading API, stocks awaiting listing, and stocks listed within the last
 * year. Each list is loaded through its own JSON or list callback into the shared mDataList of
 * ListItem rows. initData builds the adapter before the first request, and refreshes and
 * bottom-of-list scrolls go through sendRequest. A five-second timeout task stops the spinner if
 * no callback arrives. For the listed-within-a-year list, queued codes are resolved one after
 * another into quotes that rewrite each row's price and change percent, and quote pushes keep them
 * updated until onDestroy unsubscribes.
 */
package com.cyvivio.app.main.trade.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.app.main.trade.activity.IPOSubscribeActivity
import com.cyvivio.app.main.trade.adapter.LayoutItemAdapter
import com.cyvivio.app.main.trade.presenter.NewSharePresenter
import com.cyvivio.app.main.trade.presenter.entity.NewShareItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.obtato.zytg.dz.app.base.DzBaseFragment
import com.obtato.zytg.dz.app.base.recycler.GridSpacingDecoration
import com.obtato.zytg.dz.app.common.AppUtils2
import com.obtato.zytg.dz.app.common.StockUiUtils
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock
import com.obtato.zytg.dz.app.main.market.quotation.SymbolMark
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract
import com.obtato.zytg.dz.app.main.trade.activity.TradeBaseActivity
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2
import com.obtato.zytg.dz.app.main.trade.model.IpoInfo
import com.obtato.zytg.dz.app.main.trade.support.TradeSession
import com.obtato.zytg.dz.app.widget.RefreshAndLoadView
import com.obtato.zytg.dz.callback.ListUpdateListener
import com.obtato.zytg.dz.callback.RefreshListener
import com.obtato.zytg.dz.http.JsonCallback
import com.obtato.zytg.dz.util.DateTimeUtils
import com.obtato.zytg.dz.util.JsonUtil
import com.obtato.zytg.dz.util.NumberUtils
import com.obtato.zytg.dz.util.QuoteUtils
import com.obtato.zytg.model.bean.dz.bean.BaseStock
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush
import com.obtato.zytg.chat.QuotePushManager
import com.obtato.zytg.prod.R
import com.obtato.zytg.tracking.AnalyticsTracker
import com.obtato.zytg.utils.common.ToastUtil
import com.obtato.zytg.view.activity.market.HkStockDetailActivity
import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable
import java.util.Collections

@SensorsDataFragmentTitle(title = "新股中心-次新股")
class IPOListFragment : DzBaseFragment(), RefreshListener, WebSocketContract.Push {
    /**
     * List type codes stored in mListType; they select the request in sendRequest, the column
     * titles, and which click and paging behaviors apply.
     */
    val TYPE_NEW_SHARES = 0//新股申购
    val TYPE_TO_BE_LISTED = 1//待上市新股
    val TYPE_SECOND_NEW = 2//次新股

    /**
     * Bundle key read in setArguments and written by getInstance.
     */
    val KEY_TYPE_OF_LIST = "list_type"
    var mListType = TYPE_NEW_SHARES
    /**
     * Set once the last page has been reached; refreshVisibleItemQuote loads another page only
     * while it is false.
     */
    private var isNoMoreData = false

    /**
     * Becomes true once a scroll has subscribed the visible rows; after that, mQuoteCallback stops
     * subscribing its own batches.
     */
    private var listIsScroll = false
    private var isSearchFinished = false
    /**
     * Sort states are read modulo 3: 0 means no arrow and no sort, 1 means descending with a down
     * arrow, and 2 means ascending with an up arrow. mDateOrder starts at 1, so the
     * listed-within-a-year list opens sorted newest listing first.
     */
    private var mChangeOrder: Int = 0
    private var mDateOrder: Int = 1//上市日期降序
    private val mPresenter = TradeApi2()
    private var mTitles: Array<String>? = null
    private var mAdapter: LayoutItemAdapter<ListItem>? = null
    /**
     * Backing list handed to the adapter and reused on every load; paged callbacks append to it,
     * while onRefresh and mIpoInfoCallback clear it first.
     */
    private var mDataList: ArrayList<ListItem> = ArrayList()
    /**
     * Queue of codes, with ".hk" removed, still waiting for a quote lookup; doSearchTask takes
     * from its head.
     */
    private var mSecondNewList: MutableList<String> = ArrayList()
    /**
     * Page number for the paged lists; it is incremented before a scroll-triggered request and
     * stepped back on failure.
     */
    private var mPageNum = 1
    private var mNewSharesPresent: NewSharePresenter? = null
    private var mSearchPresenter: QuotationPresenter? = null
    private var stock_list: List<IpoInfo>? = null
    /**
     * Total row count reported by the server. It is -1 until the first response carrying total
     * sets it, and later responses leave it unchanged.
     */
    private var mMaxSize = -1
    /**
     * Codes already added to the listed-within-a-year list, so a stock returned on two pages
     * appears only once.
     */
    private var mSecondNewSet: MutableSet<String> = LinkedHashSet()
    /**
     * Posted five seconds after each refresh. Every callback removes it, so it only runs when no
     * reply came, and then it just stops the refresh and load indicators on the UI thread.
     */
    private val mTimeOutTask = Runnable { activity?.runOnUiThread { finishRefreshing() } }
    /**
     * Handles a page of stocks awaiting listing: rows are appended with the offer price, the
     * subscription and primary-rate text on two lines, and the formatted listing date.
     */
    private val toBeListedListener: JsonCallback = object : JsonCallback {
        override fun onSuccess(obj: JSONObject?) {
            var list: MutableList<NewShareItem> = ArrayList()
            val array: JSONArray? = obj!!.getJSONObject("result").optJSONArray("list")
            handler.removeCallbacks(mTimeOutTask)
            if (array != null && array.length() > 0) {
                list = JsonUtil.jsonToBeanList(
                    array.toString(),
                    ToBeListedTypeToken().type
                )
            } else if (mDataList.size > 0) {
                isNoMoreData = true
                ToastUtil.showToast(getString(R.string.loading_no_more))
                return
            }
            for (item in list) {
                mDataList.add(
                    ListItem(
                        item.stock_name,
                        item.seccode,
                        if (item.offer_price == null) "-" else item.offer_price,
                        handleValue(item.open_subscription) + "\n" + handleValue(item.primary_rate),
                        formatDate(handleValue(item.listing_date)),
                        item
                    )
                )
            }
            // Views are touched only on the UI thread, since the callback may run elsewhere.
            activity?.runOnUiThread(Runnable {
                finishRefreshing()
                if (!mDataList.isEmpty()) {
                    requireView().requireViewById<LinearLayout>(R.id.ll_no_data).visibility = View.GONE
                    requireView().requireViewById<RecyclerView>(R.id.rv_list).visibility = View.VISIBLE
                } else {
                    requireView().requireViewById<LinearLayout>(R.id.ll_no_data)
                        .setVisibility(View.VISIBLE)
                    requireView().requireViewById<RecyclerView>(R.id.rv_list).visibility = View.GONE
                }
                mAdapter?.setItems(mDataList)
                // Treats 20 as the page size, so a row total that is not a multiple of 20 means
                // the last page came back short. Example: 40 rows keep paging enabled, while 35
                // rows stop it.
                isNoMoreData = mDataList.size % 20 != 0
            })
        }

        override fun onFailure(e: Exception?) {
            handler.removeCallbacks(mTimeOutTask)
            // Steps the page back so the next bottom-of-list scroll asks for the same page again.
            // For example, a failed page 3 leaves mPageNum at 2, and the next scroll requests 3
            // again.
            if (mPageNum > 1) mPageNum--
            activity?.runOnUiThread { finishRefreshing() }
        }
    }
    /**
     * Handles a page of recently listed stocks: it filters and dedupes rows, reapplies the current
     * sort, then starts the chain of quote lookups for the new codes.
     */
    private val secondNewShareListener: JsonCallback = object : JsonCallback {
        override fun onSuccess(obj: JSONObject?) {
            var added: Int = 0
            var list: MutableList<NewShareItem> = ArrayList()
            // A reply without result is treated as an error, and only its message is shown as a
            // toast.
            if (!obj!!.has("result")) {
                ToastUtil.showToast(obj.getString("message"))
                return
            }
            val array: JSONArray? = obj.getJSONObject("result").optJSONArray("list")
            if (obj.getJSONObject("result").has("total") && mMaxSize == -1) {
                mMaxSize = obj.getJSONObject("result").optInt("total")
            }
            handler.removeCallbacks(mTimeOutTask)
            if (array != null && array.length() > 0) {
                list = JsonUtil.jsonToBeanList(
                    array.toString(),
                    SecondNewShareTypeToken().type
                )
            }
            for (item in list) {
                val code: String = handleValue(item.seccode)
                // Keeps only stocks whose yyyyMMdd listing date is within a year and whose code
                // has not been seen on an earlier page.
                if (DateTimeUtils.isDateWithinAYear(
                        item.listing_date,
                        "yyyyMMdd"
                    ) && !mSecondNewSet.contains(code)
                ) {
                    mSecondNewSet.add(item.seccode)
                    // price holds two lines: the current price ("-" until a quote arrives) over
                    // the offer price to three decimals. Quote callbacks split on the newline and
                    // use the second line as the base for the change percent, which starts as "-".
                    mDataList.add(
                        ListItem(
                            item.stock_name,
                            code,
                            "-" + "\n" + NumberUtils.format2(
                                handleValue(item.offer_price),
                                3, true
                            ),
                            "-",
                            formatDate(handleValue(item.listing_date)),
                            item
                        )
                    )
                    // A missing code was mapped to "-" by handleValue and is not queued for a
                    // quote lookup.
                    if (code != "-") {
                        mSecondNewList.add(code.replace(".hk", ""))
                    }
                    added++
                }
            }
            activity?.runOnUiThread(Runnable {
                finishRefreshing()
                if (!mDataList.isEmpty()) {
                    requireView().requireViewById<LinearLayout>(R.id.ll_no_data).visibility = View.GONE
                    requireView().requireViewById<RecyclerView>(R.id.rv_list).visibility = View.VISIBLE
                } else {
                    requireView().requireViewById<LinearLayout>(R.id.ll_no_data)
                        .setVisibility(View.VISIBLE)
                    requireView().requireViewById<RecyclerView>(R.id.rv_list).visibility = View.GONE
                }
                // The change sort runs first, then the date sort. Collections.sort is stable, so
                // the date order decides and the change order only breaks ties between equal
                // listing dates.
                when (mChangeOrder % 3) {
                    1 -> Collections.sort(mDataList, ChangeComparator(1))
                    2 -> Collections.sort(mDataList, ChangeComparator(2))
                }
                when (mDateOrder % 3) {
                    1 -> Collections.sort(mDataList, DateComparator(1))
                    2 -> Collections.sort(mDataList, DateComparator(2))
                }
                mAdapter?.setItems(mDataList)
            })
            // No new rows means the end was reached; otherwise the quote lookups start. When the
            // page added nothing but rows already exist, the toast is shown and the method returns
            // before the total check below.
            isNoMoreData = added == 0
            if (!isNoMoreData) {
                doSearchTask()
            } else if (mDataList.size > 0) {
                ToastUtil.showToast(getString(R.string.loading_no_more))
                return
            }
            // Final end-of-list test against the server total. For example, a total of 45 with 45
            // rows stops paging, while a total of 0 never does.
            isNoMoreData = mDataList.size >= mMaxSize && mMaxSize != 0
        }

        override fun onFailure(e: Exception?) {
            handler.removeCallbacks(mTimeOutTask)
            if (mPageNum > 1) mPageNum--
            activity?.runOnUiThread { finishRefreshing() }
        }
    }
    /**
     * Receives the open-subscription list. It replaces all rows in one go, with no paging, and
     * keeps the raw IpoInfo list for the subscribe button's lookup.
     */
    private val mIpoInfoCallback: ListUpdateListener<IpoInfo> =
        object : ListUpdateListener<IpoInfo> {
            override fun onUpdateDataList(list: List<IpoInfo>?, code: Int, msg: String?) {
                handler.removeCallbacks(mTimeOutTask)
                mDataList.clear()
                stock_list = list
                for (d in list!!) {
                    // The middle column shows the larger of the two end dates, compared on the raw
                    // values before formatting.
                    val date = if (d.appEndDate > d.finEndDate) d.appEndDate else d.finEndDate
                    // Columns are the maximum price, that end date and the close date, both dates
                    // reformatted by formatDate; rows start collapsed.
                    mDataList.add(
                        ListItem(
                            d.stockName, d.stockCode, d.maxPrice.toString() + "", formatDate(
                                date
                                    .toString() + ""
                            ), formatDate(d.closeDate.toString() + ""), d, false
                        )
                    )
                }
                activity?.runOnUiThread(Runnable {
                    if (mDataList.isEmpty()) {
                        requireView().requireViewById<LinearLayout>(R.id.ll_no_data).visibility =
                            View.VISIBLE
                        requireView().requireViewById<RecyclerView>(
                            R.id.rv_list
                        ).visibility = View.GONE
                    } else {
                        requireView().requireViewById<LinearLayout>(R.id.ll_no_data).visibility =
                            View.GONE
                        requireView().requireViewById<RecyclerView>(
                            R.id.rv_list
                        ).visibility = View.VISIBLE
                    }
                    finishRefreshing()
                    mAdapter?.setItems(mDataList)
                })
            }

            // An empty result shows the no-data view without clearing rows held from an earlier
            // load.
            override fun onUpdateEmptyList(msg: String?) {
                handler.removeCallbacks(mTimeOutTask)
                activity?.runOnUiThread(Runnable {
                    finishRefreshing()
                    requireView().requireViewById<LinearLayout>(R.id.ll_no_data)
                        .setVisibility(View.VISIBLE)
                    requireView().requireViewById<RecyclerView>(
                        R.id.rv_list
                    ).visibility = View.GONE
                })
            }

            override fun onUpdateError(code: Int, msg: String?) {
                handler.removeCallbacks(mTimeOutTask)
                activity?.runOnUiThread(Runnable { finishRefreshing() })
            }
        }

    /**
     * Reads the list type as soon as arguments are attached. A missing key gives the
     * open-subscription list, while null arguments throw.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        mListType = args!!.getInt(KEY_TYPE_OF_LIST, TYPE_NEW_SHARES)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_ipo_common_list
    }

    /**
     * Shows the hint only for the open-subscription list. The fourth title toggles listing-date
     * order between 1 and 2 only for the listed-within-a-year list, which also starts with a down
     * arrow matching its initial descending order.
     */
    override fun initLayout(view: View) {
        requireView().requireViewById<TextView>(R.id.tv_new_shares_hint)
            .setVisibility(if (mListType == TYPE_NEW_SHARES) View.VISIBLE else View.GONE)
        requireView().requireViewById<TextView>(R.id.tv_title_4).setOnClickListener { v ->
            if (mListType == TYPE_SECOND_NEW) {
                if (mDateOrder == 0 || mDateOrder == 2) {
                    mDateOrder = 1
                } else {
                    mDateOrder = 2
                }
                changeUpDown()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        if (mListType == TYPE_SECOND_NEW) {
            requireView().requireViewById<TextView>(R.id.tv_title_4)
                .setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    resources.getDrawable(R.mipmap.icon_form_arrow_down),
                    null
                )
        }
        // Passes this fragment as the RefreshListener, so pull-to-refresh calls onRefresh.
        AppUtils2.setupRefreshView(
            activity, requireView().requireViewById(R.id.refresh_view),
            handler, this
        )
    }

    /**
     * Redraws both header arrows from the two sort states and, for states 1 and 2, sorts mDataList
     * and pushes it to the adapter. Change is handled before date, so with both active the date
     * order is the one that ends up applied.
     */
    private fun changeUpDown() {
        when (mChangeOrder % 3) {
            0 -> requireView().requireViewById<TextView>(R.id.tv_title_3)
                .setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null, null
                )

            1 -> {
                requireView().requireViewById<TextView>(R.id.tv_title_3)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        resources.getDrawable(R.mipmap.icon_form_arrow_down),
                        null
                    )
                Collections.sort(mDataList, ChangeComparator(1))
                mAdapter?.setItems(mDataList)
            }

            2 -> {
                requireView().requireViewById<TextView>(R.id.tv_title_3)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        resources.getDrawable(R.mipmap.icon_form_arrow_up),
                        null
                    )
                Collections.sort(mDataList, ChangeComparator(2))
                mAdapter?.setItems(mDataList)
            }
        }
        when (mDateOrder % 3) {
            0 -> requireView().requireViewById<TextView>(R.id.tv_title_4)
                .setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null, null
                )

            1 -> {
                requireView().requireViewById<TextView>(R.id.tv_title_4)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        resources.getDrawable(R.mipmap.icon_form_arrow_down),
                        null
                    )
                Collections.sort(mDataList, DateComparator(1))
                mAdapter?.setItems(mDataList)
            }

            2 -> {
                requireView().requireViewById<TextView>(R.id.tv_title_4)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        resources.getDrawable(R.mipmap.icon_form_arrow_up),
                        null
                    )
                Collections.sort(mDataList, DateComparator(2))
                mAdapter?.setItems(mDataList)
            }
        }
    }

    /**
     * Presenters and titles come first, and setRv runs before sendRequest so mAdapter exists when
     * the first reply arrives. The title array for each type needs at least four entries.
     */
    override fun initData() {
        mSearchPresenter = QuotationPresenter(this)
        mNewSharesPresent = NewSharePresenter(this)
        mTitles = when {
            mListType == TYPE_TO_BE_LISTED -> resources.getStringArray(R.array.ipo_to_be_listed_titles)
            mListType == TYPE_SECOND_NEW -> resources.getStringArray(R.array.ipo_second_new_titles)
            else -> resources.getStringArray(R.array.ipo_new_shares_titles)
        }
        requireView().requireViewById<TextView>(R.id.tv_title_1).text = mTitles!![0]
        requireView().requireViewById<TextView>(R.id.tv_title_2).text = mTitles!![1]
        requireView().requireViewById<TextView>(R.id.tv_title_3).text = mTitles!![2]
        requireView().requireViewById<TextView>(R.id.tv_title_4).text = mTitles!![3]
        setRv()
        sendRequest()
    }

    /**
     * Picks the request by list type, and the paged lists pass mPageNum. The open-subscription
     * list is only requested once risk disclosure is recorded; otherwise nothing is loaded, and
     * during a refresh only the timeout task stops the indicator.
     */
    private fun sendRequest() {
        if (mListType == TYPE_TO_BE_LISTED) {
            mNewSharesPresent?.loadNewSharesType6(mPageNum, toBeListedListener)
        } else if (mListType == TYPE_SECOND_NEW) {
            mNewSharesPresent?.loadNewSharesType7(mPageNum, secondNewShareListener)
        } else {
            if (TradeSession.isRiskDisclosed()) {
                mPresenter.queryOpenOrders("", "", this, mIpoInfoCallback)
            }
        }
    }

    /**
     * Starts over from page 1: it clears rows, seen codes and pending lookups, and resets date
     * order to descending before requesting. The timeout is removed before being posted again, so
     * only one is pending.
     */
    override fun onRefresh(refreshLayout: View?) {
        mPageNum = 1
        mSecondNewSet.clear()
        mDataList.clear()
        mSecondNewList.clear()
        mDateOrder = 1
        if (mListType == TYPE_SECOND_NEW) {
            changeUpDown()
        }
        sendRequest()
        handler.removeCallbacks(mTimeOutTask)
        handler.postDelayed(mTimeOutTask, 5000)
    }

    /**
     * Stops both the pull-to-refresh and the load-more indicators.
     */
    private fun finishRefreshing() {
        requireView().requireViewById<RefreshAndLoadView>(R.id.refresh_view).finishRefresh()
        requireView().requireViewById<RefreshAndLoadView>(R.id.refresh_view).setLoading(false)
    }

    /**
     * One table row. price and changePercent are rewritten by quote updates, data holds the source
     * bean (NewShareItem or IpoInfo) used by the comparators, and expanded drives the detail panel
     * of the open-subscription list.
     */
    inner class ListItem
        (
        val name: String, val code: String, var price: String, var changePercent: String,
        val date: String, val data: Serializable, var expanded: Boolean = false
    )

    /**
     * Orders rows by listing date: sortOrder 1 puts the newest first, and any other value puts the
     * oldest first.
     */
    inner class DateComparator(private val sortOrder: Int) : Comparator<ListItem> {
        override fun compare(o1: ListItem, o2: ListItem): Int {
            return compareListingDate(o1, o2)
        }

        fun compareListingDate(a: ListItem?, b: ListItem?): Int {
            // Only NewShareItem rows carry a listing date, so any other pair counts as equal.
            // Dates in yyyyMMdd form compare correctly as integers, because a later date always
            // gives a larger number.
            if (a?.data is NewShareItem && b?.data is NewShareItem) {
                val aListingDate: Int = a.data.listing_date.toInt()
                val bListingDate: Int = b.data.listing_date.toInt()
                return if (sortOrder == 1) bListingDate - aListingDate else aListingDate - bListingDate
            }
            return 0
        }
    }

    inner class ChangeComparator(private val sortOrder: Int) : Comparator<ListItem> {
        override fun compare(o1: ListItem, o2: ListItem): Int {
            return compareChangePercent(o1, o2)
        }

        /**
         * Compares the numeric percent after removing "%", with "-" counting as 0.0. sortOrder 1
         * puts the highest change first, e.g. "12.50%" before "-" before "-3.00%".
         */
        fun compareChangePercent(a: ListItem?, b: ListItem?): Int {
            val aChangePercent: Double = if (a?.changePercent == "-") 0.0
            else
                a?.changePercent!!.replace("%", "").toDouble()
            val bChangePercent: Double = if (b?.changePercent == "-") 0.0
            else
                b?.changePercent!!.replace("%", "").toDouble()
            return if (sortOrder == 1) bChangePercent.compareTo(aChangePercent)
            else
                aChangePercent.compareTo(bChangePercent)
        }
    }

    /**
     * Builds the adapter over mDataList; the binder below fills each row's cells and wires its
     * buttons.
     */
    private fun setRv() {
        requireView().requireViewById<RecyclerView>(R.id.rv_list).layoutManager =
            LinearLayoutManager(activity)
        mAdapter = LayoutItemAdapter(
            activity!!,
            R.layout.item_ipo_common_list,
            mDataList
        ) { view: View, item: ListItem ->
            val tvName: TextView = view.requireViewById(R.id.tv_item_list_name)
            val tvCode: TextView = view.requireViewById(R.id.tv_item_list_code)
            val tvItem1: TextView = view.requireViewById(R.id.tv_table_item_1)
            val tvItem2: TextView = view.requireViewById(R.id.tv_table_item_2)
            val tvItem3: TextView = view.requireViewById(R.id.tv_table_item_3)
            val llExpendView: View = view.requireViewById(R.id.ll_expanded_view)
            val tvSubscribe: View = view.requireViewById(R.id.tv_new_shares_purchase)
            val tvDetail: View = view.requireViewById(R.id.tv_new_shares_detail)
            tvName.text = item.name
            // Codes are shown with an " HK" suffix: "00700.hk" becomes "00700 HK", and a bare code
            // gets " HK" appended.
            val codeText: String =
                if (item.code.contains(".hk")) item.code.replace(".hk", " HK") else item.code + " HK"
            tvCode.text = codeText
            tvItem1.text = handleValue(item.price)
            tvItem2.text = handleValue(item.changePercent)
            // In the listed-within-a-year list, the change column is colored by sign, and "-"
            // counts as zero.
            if (mListType == TYPE_SECOND_NEW) {
                val percent: String = item.changePercent.replace("%", "")
                tvItem2.setTextColor(
                    StockUiUtils.getChangeColor(
                        context,
                        if (percent != "-") percent.toDouble() else 0.0
                    )
                )
            }
            tvItem3.text = handleValue(item.date)
            if (item.expanded) {
                llExpendView.visibility = View.VISIBLE
            } else {
                llExpendView.visibility = View.GONE
            }
            // The subscribe button stores the row as a BaseStock and opens the risk popup; the
            // subscribe screen itself is started from riskConfirmCallback.
            tvSubscribe.setOnClickListener { v ->
                mSelectedItem =
                    BaseStock.create(item.name, item.code, 0, 3, 0.0, 0.0)
                showRiskHintWindow()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            tvDetail.setOnClickListener { v -> SensorsDataAutoTrackHelper.trackViewOnClick(v) }
        }

        requireView().requireViewById<RecyclerView>(R.id.rv_list).adapter = mAdapter
        requireView().requireViewById<RecyclerView>(R.id.rv_list)
            .addItemDecoration(GridSpacingDecoration(1, 1, 1, 1))
        mAdapter!!.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                //展开、收起
                if (mListType == TYPE_NEW_SHARES) {
                    // Toggles the tapped row and collapses every other one, so at most one row is
                    // open at a time.
                    mDataList[position].expanded = !mDataList[position].expanded
                    mDataList.forEachIndexed { index, _ ->
                        if (index != position)
                            mDataList[index].expanded = false
                    }
                    mAdapter?.notifyDataSetChanged()
                    if (mDataList[position].expanded) {
                        // Waits 100 ms so the expanded panel is laid out before it is scrolled
                        // into view.
                        handler.postDelayed({
                            requireView().requireViewById<RecyclerView>(R.id.rv_list)
                                .smoothScrollToPosition(position)
                        }, 100)
                    }
                }
                //次新股跳转详情：创建股票集合，创建selectedIndex
                else if (mListType == TYPE_SECOND_NEW) {
                    // Builds the list passed to the detail screen from every row whose market can
                    // be resolved. If the tapped row's market is unknown, a toast is shown and
                    // nothing opens.
                    val stocks =
                        ArrayList<BaseStock>(1)
                    var selectedIndex = 0
                    for (d in mDataList) {
                        if (TradeSession.getMarketId(
                                mDataList[position].code.replace(
                                    ".hk",
                                    ""
                                )
                            ) == -1
                        ) {
                            ToastUtil.showToast("无法查询该股票数据")
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position)
                            return
                        }
                        val code: String = d.code.replace(".hk", "")
                        val marketId: Int = TradeSession.getMarketId(code)
                        val name: String = d.name
                        if (marketId != -1) {
                            val stock = BaseStock()
                            stock.marketId = marketId
                            stock.code = code
                            stock.name = name
                            // selectedIndex counts only resolvable rows, so it can differ from
                            // position. Example: rows A, B and C, with A unresolvable and C
                            // tapped, give stocks [B, C] and index 1.
                            if (d === mDataList[position]) selectedIndex = stocks.size
                            stocks.add(stock)
                        }
                    }
                    AnalyticsTracker.sourcePage = "新股中心-次新股"
                    AnalyticsTracker.sourceEntrance = "新股中心-次新股"
                    HkStockDetailActivity.start(activity, stocks, selectedIndex)
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position)
            }
        })
        requireView().requireViewById<RecyclerView>(R.id.rv_list)
            .addOnScrollListener(recyclerScrollListener)
    }

    /**
     * Waits for scrolling to stop, so quotes and paging are requested once per scroll rather than
     * on every frame.
     */
    private val recyclerScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshVisibleItemQuote()
                }
            }
        }

    /**
     * Subscribes quotes for the visible rows and, when the last row is visible, requests the next
     * page for the two paged lists unless isNoMoreData is set.
     */
    private fun refreshVisibleItemQuote() {
        val recyclerView: RecyclerView = requireView().requireViewById(R.id.rv_list) ?: return
        val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val lastVisibleItemPosition: Int = layoutManager.findLastVisibleItemPosition()
            val firstVisibleItemPosition: Int = layoutManager.findFirstVisibleItemPosition()
            // Skips the quote request when nothing is visible, where findFirstVisibleItemPosition
            // reports RecyclerView.NO_POSITION (-1).
            if (firstVisibleItemPosition in 0..lastVisibleItemPosition) {
                requestQuoteData(firstVisibleItemPosition, lastVisibleItemPosition)
            }
            if (mAdapter != null && lastVisibleItemPosition == mAdapter!!.itemCount - 1) {
                if (mListType == TYPE_TO_BE_LISTED) {
                    //到达底部时再请求数据
                    if (!isNoMoreData) {
                        mPageNum++
                        sendRequest()
                    }
                } else if (mListType == TYPE_SECOND_NEW) {
                    if (!isNoMoreData) {
                        mPageNum++
                        sendRequest()
                    }
                }
            }
        }
    }

    /**
     * Resolves one queued code per call, and each callback calls this again, so lookups run one
     * after another until the queue is empty. A code whose market TradeSession knows goes straight
     * to the detail request; otherwise the HK markets are searched first and the first match is
     * used.
     */
    private fun doSearchTask() {
        if (mSecondNewList.isNotEmpty()) {
            val code: String = mSecondNewList.removeAt(0)
            val market: Int = TradeSession.getMarketId(code)
            if (market != -1) {
                mSearchPresenter?.requestSymbolDetail(
                    listOf(
                        SimpleStock(market, code)
                    ), true, mQuoteCallback
                )
            } else {
                mSearchPresenter?.requestSearchListByCode(
                    MarketUtils.getHKMarkets(context),
                    code, object : ListUpdateListener<Symbol> {
                        override fun onUpdateDataList(list: List<Symbol>?, code: Int, msg: String?) {
                            if (list != null && list.isNotEmpty()) {
                                if (mSearchPresenter != null) {
                                    mSearchPresenter!!.requestSymbolDetail(
                                        listOf(
                                            SimpleStock(
                                                list[0].market,
                                                list[0].code
                                            )
                                        ), true, mQuoteCallback
                                    )
                                }
                            }
                        }

                        // With no match, the code is dropped and the next one is tried.
                        override fun onUpdateEmptyList(msg: String?) {
                            doSearchTask()
                        }

                        override fun onUpdateError(code: Int, msg: String?) {
                            doSearchTask()
                        }
                    })
            }
        }
    }

    /**
     * Receives quote details for a looked-up code. It registers the code's market with
     * TradeSession, writes the current price to the symbol's decimals, and sets the change percent
     * against the offer price on the second line of price, then continues the lookup chain.
     */
    private val mQuoteCallback: ListUpdateListener<Symbol> = object : ListUpdateListener<Symbol> {
        override fun onUpdateDataList(list: List<Symbol>?, code: Int, msg: String?) {
            val pushList: MutableList<SymbolMark> = ArrayList()
            if (list != null) {
                for (symbol in list) {
                    pushList.add(SymbolMark(symbol.market, symbol.code))
                    for (d in mDataList) {
                        if (d.code.replace(".hk", "") == symbol.code) {
                            TradeSession.addStock(symbol.code, symbol.market)
                            val dataArr: List<String> = d.price.split("\n")
                            if (dataArr.size > 1) {
                                val currPrice: Double = symbol.price
                                // The second line of price is the offer price. "-" gives 0.0, and
                                // in that case the change percent is left as it was.
                                val preClose: Double = if (dataArr[1] != "-") dataArr[1].toDouble() else 0.0
                                d.price =
                                    (if (currPrice.isNaN()) "-" else NumberUtils.format(
                                        currPrice,
                                        symbol.dec, true
                                    )) +
                                            "\n" + dataArr[1]
                                if (preClose.compareTo(0.0) != 0 && !currPrice.isNaN()) {
                                    d.changePercent =
                                        NumberUtils.format(
                                            QuoteUtils.getChangPercent(currPrice, preClose) * 100,
                                            2, true
                                        ) + "%"
                                }
                            }
                        }
                    }
                }
            }
            handler.post { mAdapter?.setItems(mDataList) }
            // Once the user has scrolled, subscriptions follow the visible rows from
            // requestQuoteData instead.
            if (!listIsScroll) {
                QuotePushManager.getInstance().subscribeAll(pushList, this@IPOListFragment)
            }
            if (mSecondNewList.isNotEmpty()) {
                doSearchTask()
            } else {
                // With the queue drained, the end-of-list flag is checked again against the server
                // total.
                isNoMoreData = mDataList.size >= mMaxSize && mMaxSize != 0
            }
        }

        override fun onUpdateEmptyList(msg: String?) {
            doSearchTask()
        }

        override fun onUpdateError(code: Int, msg: String?) {
            doSearchTask()
        }
    }

    /**
     * Collects the visible rows' codes with ".hk" removed, resolves them through TradeSession and
     * subscribes pushes for the stocks returned. listIsScroll is set even when nothing was
     * subscribed.
     */
    private fun requestQuoteData(from: Int, to: Int) {
        val codes: MutableList<String> = ArrayList()
        if (from <= to) {
            for (i in from..to) {
                codes.add(mDataList[i].code.replace(".hk", ""))
            }
        }
        val stockList: List<SimpleStock> = TradeSession.getStocksByCodes(codes)
        if (stockList.isNotEmpty()) {
            QuotePushManager.getInstance().subscribeAll(stockList, this)
        }
        listIsScroll = true
    }

    /**
     * Applies pushed prices in the same way as mQuoteCallback, but always with three decimals, and
     * keeps the previous price line when the pushed price is NaN.
     */
    override fun onQuoteListPush(list: List<Symbol>) {
        for (symbol in list) {
            for (d in mDataList) {
                if (d.code.replace(".hk", "") == symbol.code) {
                    val dataArr: List<String> = d.price.split("\n")
                    if (dataArr.size > 1) {
                        val currPrice: Double = symbol.price
                        val preClose: Double =
                            if (dataArr[1] != "-") dataArr[1].toDouble() else 0.0
                        val latestPrice: String =
                            if (currPrice.isNaN()) dataArr[0] else NumberUtils.format(
                                currPrice,
                                3, true
                            )
                        d.price = latestPrice + "\n" + dataArr[1]
                        if (preClose.compareTo(0.0) != 0 && !currPrice.isNaN()) {
                            d.changePercent =
                                NumberUtils.format(
                                    QuoteUtils.getChangPercent(currPrice, preClose) * 100,
                                    2, true
                                ) + "%"
                        }
                    }
                }
            }
        }
        // Posted to the handler so the adapter is updated on the handler's thread.
        handler.post { mAdapter?.setItems(mDataList) }
    }

    override fun onServerTimePush(serverTime: String?) {
        // NO-OP
    }

    override fun onTickListPush(list: List<TickPush>) {
        // NO-OP
    }

    override fun onBrokerSetPush(set: BrokerSet?) {
        // NO-OP
    }

    /**
     * Drops every quote subscription held for this fragment, so pushes stop reaching it.
     */
    override fun onDestroy() {
        super.onDestroy()
        QuotePushManager.getInstance().unsubscribeAll(this)
    }

    /**
     * null, empty and the literal text "null" all display as "-".
     */
    private fun handleValue(value: String?): String {
        return if (TextUtils.isEmpty(value) || value == "null") "-" else value!!
    }

    private var mSelectedItem: BaseStock? = null
    /**
     * Opens the risk popup; confirming it runs riskConfirmCallback with the mSelectedItem set by
     * the subscribe button.
     */
    private fun showRiskHintWindow() {
        val popup = RiskHintPopup(
            activity!!, riskConfirmCallback
        )
        popup.show()
    }

    /**
     * Finds the IpoInfo whose stockCode matches the chosen row (the last match wins) and opens the
     * subscribe screen. When none matches, the screen starts with a null IpoInfo.
     */
    private val riskConfirmCallback: View.OnClickListener = View.OnClickListener { v ->
        var mselectedData: IpoInfo? = null
        if (stock_list != null) {
            for (item in stock_list!!) {
                if (item.stockCode.equals(mSelectedItem?.code)) {
                    mselectedData = item
                }
            }
        }
        TradeBaseActivity.start(
            activity,
            mselectedData,
            mSelectedItem,
            "",
            IPOSubscribeActivity::class.java
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Turns yyyyMMdd text into month-day over year on two lines, to fit the two-line date cells.
     */
    fun formatDate(date: String): String {
        return DateTimeUtils.formatDate(date, "yyyyMMdd", "MM-dd\nyyyy")
    }

    /**
     * Creates a fragment with the list type in its arguments; setArguments then reads it into
     * mListType.
     */
    fun getInstance(type: Int): IPOListFragment {
        val fragment = IPOListFragment()
        val args = Bundle()
        args.putInt(KEY_TYPE_OF_LIST, type)
        fragment.arguments = args
        return fragment
    }

    companion object
}
