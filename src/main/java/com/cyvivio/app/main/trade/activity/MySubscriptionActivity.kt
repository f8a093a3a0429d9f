/*
 * Shows the user's IPO subscription orders in a pull-to-refresh list and lets them open details,
 * modify or cancel an order. sendRequest asks TradeApi2 for the orders, and mMySubsInfoCallback
 * wraps each IpoDetail in a SubscriptionItem in the shared itemList before handing that list to
 * the adapter on the UI thread. A pull on the refresh view calls onRefresh, which reloads and arms
 * a 5-second timeout that stops the spinner; every callback branch cancels that timeout. Row
 * clicks expand one row at a time to reveal its buttons. Modify goes through a cutoff-time check
 * and an open-order query, and cancel goes through a confirmation and a submitOrder call. The
 * result dialog of each triggers a reload.
 */
package com.cyvivio.app.main.trade.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivio.app.main.trade.adapter.LayoutItemAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.obtato.zytg.dz.app.base.recycler.GridSpacingDecoration
import com.obtato.zytg.dz.app.common.AppUtils2
import com.obtato.zytg.dz.app.main.trade.activity.IPOSubscribeNewActivity
import com.obtato.zytg.dz.app.main.trade.model.IpoDetail
import com.obtato.zytg.dz.app.main.trade.model.IpoInfo
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2
import com.obtato.zytg.dz.app.main.trade.support.TradeSession
import com.obtato.zytg.dz.app.widget.RefreshAndLoadView
import com.obtato.zytg.dz.app.widget.dialog.CommonDialog
import com.obtato.zytg.dz.app.widget.dialog.MessageDialog
import com.obtato.zytg.dz.callback.ListUpdateListener
import com.obtato.zytg.dz.callback.RefreshListener
import com.obtato.zytg.dz.util.DateTimeUtils
import com.obtato.zytg.dz.util.NumberUtils
import com.obtato.zytg.prod.R
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * 我的申购
 */
class MySubscriptionActivity : TradeSubBaseActivity(), View.OnClickListener, RefreshListener {

    private var mAdapter: LayoutItemAdapter<SubscriptionItem>? = null
    private val itemList = mutableListOf<SubscriptionItem>()

    /**
     * One TradeApi2 instance serves the list query, the open-order lookup used by modify and the
     * cancel submission.
     */
    private val mPresenter = TradeApi2()

    /**
     * Handler() binds to the Looper of the thread that builds the activity, the main thread, so
     * the timeout runnable is posted there.
     */
    private val mHandler = Handler()
    /**
     * Neutral text color used by initDealView for every status that is not a lottery win or loss.
     */
    private val colorBlack = Color.parseColor("#ff333333")

    /**
     * Stops the refresh indicator if no callback arrives within the delay that onRefresh posts;
     * each callback removes it first, so it fires only on a missing response.
     */
    private val mTimeOutTask = Runnable {
        runOnUiThread { finishRefreshing() }
    }

    private val mMyCallback = PlaceholderCallback()

    /**
     * Receives the subscription list; each of the three branches cancels the timeout and ends
     * refreshing, and only the empty branch swaps in the empty-state layout.
     */
    private val mMySubsInfoCallback = object : ListUpdateListener<IpoDetail> {
        override fun onUpdateDataList(list: List<IpoDetail>?, code: Int, msg: String?) {
            requireViewById<LinearLayout>(R.id.ll_ipo_empty).setVisibility(View.GONE)
            requireViewById<RecyclerView>(R.id.recycler_view).setVisibility(View.VISIBLE)
            mHandler.removeCallbacks(mTimeOutTask)

            // Cleared before refilling, so a reload replaces the rows rather than appending to
            // them.
            itemList.clear()

            for (ipo in list!!) {
                val item = SubscriptionItem()
                item.copy(ipo)
                // A null or blank stock name is shown as "--".
                item.stockName = if (ipo.stockName.isNullOrBlank()) "--" else ipo.stockName
                itemList.add(item)
            }

            runOnUiThread {
                finishRefreshing()
                mAdapter?.setItems(itemList)
            }
        }

        override fun onUpdateEmptyList(msg: String?) {
            mHandler.removeCallbacks(mTimeOutTask)
            runOnUiThread {
                finishRefreshing()
                requireViewById<LinearLayout>(R.id.ll_ipo_empty).setVisibility(View.VISIBLE)
                requireViewById<RecyclerView>(R.id.recycler_view).setVisibility(View.GONE)
            }
        }

        override fun onUpdateError(code: Int, msg: String?) {
            showHintDialog(msg!!)
            mHandler.removeCallbacks(mTimeOutTask)
            runOnUiThread {
                finishRefreshing()
            }
        }
    }

    override fun initView() {
        // Both the back icon and its enclosing layout are routed to onClick, which finishes the
        // activity for either id.
        requireViewById<View>(R.id.app_bar_title).visibility = View.GONE
        requireViewById<TextView>(R.id.title).text = getString(R.string.trade_my_ipo)
        requireViewById<FrameLayout>(R.id.back_icon_layout_id).setOnClickListener(this)
        requireViewById<ImageView>(R.id.back_icon_id).setOnClickListener(this)

        // Passes this activity as the RefreshListener, so a pull gesture lands in onRefresh.
        AppUtils2.setupRefreshView(this, requireViewById(R.id.refresh_view), mHandler, this)

        // The first load is sent before setRecyclerView creates mAdapter; the callback updates the
        // adapter through mAdapter?, which does nothing while it is null.
        sendRequest()
        setRecyclerView()
    }

    /**
     * Any click is reported to the analytics helper after handling, including the back clicks that
     * have already called finish.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.back_icon_id, R.id.back_icon_layout_id -> finish()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Reloads whenever the activity returns from being stopped, for example after coming back from
     * the modify or detail screen.
     */
    override fun onRestart() {
        super.onRestart()
        sendRequest()
    }

    /**
     * Maps status to result text. 0 and statusCheck A/O under 1 mean applied, R means rejected.
     * Under 2 a zero dealAmount means not yet published. Under 3 and 4 zero means not allotted,
     * shown as "0" in green. Any other combination, including a negative dealAmount, shows "--"
     * in both views.
     */
    private fun initDealView(item: SubscriptionItem, dealView: TextView, statusView: TextView) {
        // Defaults are reset first because row views are reused: a status/amount pair that matches
        // no branch must not keep the previous row's text or color.
        dealView.text = "--"
        statusView.text = "--"
        statusView.setTextColor(colorBlack)
        when (item.status) {
                    0 -> {
                        dealView.text = "--"
                        statusView.text = "已申购"
                        statusView.setTextColor(colorBlack)
                    }
                    1 -> {
                        if ("A" == item.statusCheck || "O" == item.statusCheck) {
                            dealView.text = "--"

                            statusView.text = "已申购"
                            statusView.setTextColor(colorBlack)
                        } else if ("R" == item.statusCheck) {
                            dealView.text = "--"

                            statusView.text = "审批拒绝"
                            statusView.setTextColor(colorBlack)
                        }
                    }
                    2 -> {
                        // Example: status 2 with dealAmount 500 shows "500" in red with 已中签, and
                        // dealAmount 0 shows "--" with 未公布.
                        if (item.dealAmount == 0) {
                            dealView.text = "--"
                            statusView.text = "未公布"
                            statusView.setTextColor(colorBlack)
                        } else if (item.dealAmount > 0) {
                            dealView.text = "${item.dealAmount}"
                            statusView.text = "已中签"
                            statusView.setTextColor(StatusColors.instance.getRedColor())
                        }
                    }
                    3 -> {
                        // Unlike status 2, a zero here is a final result, so the amount column
                        // shows the literal 0 instead of "--".
                        if (item.dealAmount == 0) {
                            dealView.text = "${item.dealAmount}"
                            statusView.text = "未中签"
                            statusView.setTextColor(StatusColors.instance.getGreenColor())
                        } else if (item.dealAmount > 0) {
                            dealView.text = "${item.dealAmount}"
                            statusView.text = "已中签"
                            statusView.setTextColor(StatusColors.instance.getRedColor())
                        }
                    }
                    4 -> {
                        if (item.dealAmount == 0) {
                            dealView.text = "${item.dealAmount}"
                            statusView.text = "未中签"
                            statusView.setTextColor(StatusColors.instance.getGreenColor())
                        } else if (item.dealAmount > 0) {
                            dealView.text = "${item.dealAmount}"
                            statusView.text = "已中签"
                            statusView.setTextColor(StatusColors.instance.getRedColor())
                        }
                    }
                }
    }

    ///配置RecyclerView
    private fun setRecyclerView() {
        val context = this
        requireViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
        // The bind lambda runs for each visible row and reads the fields of the SubscriptionItem
        // for that position.
        mAdapter = LayoutItemAdapter<SubscriptionItem>(context, R.layout.item_my_subscription, itemList) { holder, item ->
            val nameView = holder.requireViewById<TextView>(R.id.tv_item_list_name)
            val codeView = holder.requireViewById<TextView>(R.id.tv_item_list_code)
            val amountView = holder.requireViewById<TextView>(R.id.tv_entrust_amount)
            val priceView = holder.requireViewById<TextView>(R.id.tv_offer_price)
            val functionView = holder.requireViewById<View>(R.id.ll_function_view)
            val cancelView = holder.requireViewById<View>(R.id.tv_new_shares_cancel)
            val modifyView = holder.requireViewById<View>(R.id.tv_new_shares_modify)
            val detailView = holder.requireViewById<View>(R.id.tv_purchase_detail)
            val dealView = holder.requireViewById<TextView>(R.id.ipo_subscribe_amount)
            val statusView = holder.requireViewById<TextView>(R.id.ipo_subscribe_status)
            val decorationView = holder.requireViewById<View>(R.id.item_decoration)

            nameView.text = item.stockName
            // The stock code is always shown with the " HK" suffix appended.
            codeView.text = item.stockCode + " HK"
            priceView.setText(NumberUtils.formatAsset(item.totalEntrustDeposit))
            amountView.setText(item.entrustAmount.toString())
            initDealView(item,dealView,statusView)
            // Stores the text initDealView just rendered on the item, so these two fields must be
            // set after that call.
            item.finalStatus = statusView.getText().toString()
            item.finalDetailAmount = dealView.getText().toString()

            // Only the expanded row shows its button bar; its divider is hidden while the bar is
            // visible.
            if (item.isExpand) {
                functionView.visibility = View.VISIBLE
                decorationView.visibility = View.GONE
            } else {
                functionView.visibility = View.GONE
                decorationView.visibility = View.VISIBLE
            }

            modifyView.setOnClickListener {
                // Orders of type "1" can be neither modified nor cancelled; the click is tracked
                // here because the return skips the tracking call at the end.
                if ("1" == item.type) {
                    showHintDialog("暂不支持撤单及改单，如有疑问请联系客服。")
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }

                val bean = IpoDetail()
                bean.copy(item)
                // Uses the same pattern isEndBeforeStart parses, so both strings compare on equal terms.
                var date = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                // A null or empty cutoff time is treated the same as a passed deadline and shows
                // the same message.
                if (bean.internetCutofftime != null && !"".equals(bean.internetCutofftime)) {
                    // isEndBeforeStart(now, cutoff) is true only when the cutoff is earlier than now.
                    // Modifying is therefore allowed up to and including the cutoff second.
                    if (!isEndBeforeStart(date, bean.internetCutofftime)) {
                        // Looks up the current offering for this stock code and opens the
                        // subscribe screen with the first result and the order's fund account.
                        mPresenter.queryOpenOrders(bean.stockCode, "", this, object : ListUpdateListener<IpoInfo> {
                            override fun onUpdateDataList(list: List<IpoInfo>?, code: Int, msg: String?) {
                                val bean2 = list?.get(0)
                                val intent = Intent(this@MySubscriptionActivity, IPOSubscribeNewActivity::class.java)
                                val bundle = Bundle()
                                // IPOSubscribeNewActivity reads the offering under the key
                                // "object" and the fund account under "fund_acction", so the keys
                                // must match that screen.
                                bundle.putSerializable("object", bean2)

                                bundle.putString("fund_acction", bean.fundAccount);
                                intent.putExtras(bundle)
                                startActivity(intent)
                            }

                            override fun onUpdateError(code: Int, msg: String?) {
                                showMsgDialog(msg!!)
                            }

                            override fun onUpdateEmptyList(msg: String?) {}
                        })
                    } else {
                        // Reached when the current time is later than the cutoff, to the second.
                        showHintDialog("申购截至日已过，不能进行改单")
                    }
                } else {
                    showHintDialog("申购截至日已过，不能进行改单")
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            cancelView.setOnClickListener {
                if ("1" == item.type) {
                    showHintDialog("暂不支持撤单及改单，如有疑问请联系客服。")
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }

                showCancelDialog(item)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            // Copies into a plain IpoDetail before bundling, because SubscriptionItem is an inner
            // class and carries a reference to this activity.
            detailView.setOnClickListener {
                val bean = IpoDetail()
                bean.copy(item)
                val bundle = Bundle()
                bundle.putSerializable("object", bean)
                val intent = Intent(this, IPOSubscriptionDetail::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        val recyclerView = requireViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = mAdapter
        recyclerView.addItemDecoration(GridSpacingDecoration(1, 1, 1, 1))

        val adapter = mAdapter!!

        // Toggles the clicked row and collapses all others, so at most one row is expanded at a
        // time; clicking the open row closes it.
        adapter.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, _ ->
            itemList[position].isExpand = !itemList[position].isExpand

            itemList.forEachIndexed { index, item ->
                if (index != position) {
                    item.isExpand = false
                }
            }

            mAdapter?.notifyDataSetChanged()

            if (itemList[position].isExpand) {
                // The scroll is posted 100 ms later instead of running right away, so it happens
                // after the full rebind requested just above.
                Handler().postDelayed({
                    requireViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(position)
                }, 100)
            }

            SensorsDataAutoTrackHelper.trackListView(parent, view, position)
        })
    }

    /**
     * 计算两个日期大小，结束时间早于开始时间时返回 true
     */
    fun isEndBeforeStart(startTime: String, endTime: String): Boolean {
        // Both strings must match this pattern exactly; a mismatch makes parse throw
        // ParseException. Example: start "…12:00:01" and end "…12:00:00" returns true, and equal
        // strings return false.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val s = sdf.parse(startTime)
        val e = sdf.parse(endTime)
        val l_s = s.time
        val l_e = e.time
        return if (l_e < l_s) {
            true
        } else {
            false
        }
    }

    /**
     * Nothing is submitted unless the positive button is pressed, but the analytics call records
     * both buttons.
     */
    private fun showCancelDialog(item: SubscriptionItem) {
        val activity = this
        CommonDialog.CommonDialogBuilder(this)
                .setTitle(R.string.tips)
                .setContent(getString(R.string.ipo_cancel_order_hint))
                .setCancelText(getString(R.string.btn_cancel))
                .setConfirmText(getString(R.string.btn_ok))
                .setOnButtonClickListener { dialog, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // Submits a request for the same stock, amounts, rate, type and fund
                        // account as the order, with the fixed values "2" and "K". The response
                        // text, or the empty/error message, is shown through showMsgDialog, which
                        // reloads the list once dismissed.
                        mPresenter.submitOrder(item.stockCode,
                                item.entrustAmount,
                                item.entrustDeposit,
                                item.totalEntrustDeposit,
                                item.depositRate,
                                item.type,
                                "2",
                                "K", item.fundAccount, activity, object : ListUpdateListener<String> {
                            override fun onUpdateDataList(list: List<String>?, code: Int, msg: String?) {
                                // On success, the first string of the returned list is shown as
                                // the message.
                                activity.showMsgDialog(list!![0])
                            }

                            override fun onUpdateEmptyList(msg: String?) {
                                activity.showMsgDialog(msg!!)
                            }

                            override fun onUpdateError(code: Int, msg: String?) {
                                activity.showMsgDialog(msg!!)
                            }
                        })
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                }
                .show()
    }

    /**
     * Dismissing this dialog triggers sendRequest, so the list reflects the result of a cancel or
     * failed lookup.
     */
    private fun showMsgDialog(msg: String) {
        runOnUiThread {
            MessageDialog().show(this, msg) { dialog, which ->
                sendRequest()
            }
        }
    }

    /**
     * Informational only: unlike showMsgDialog, dismissing it does not reload anything.
     */
    private fun showHintDialog(msg: String) {
        runOnUiThread {
            MessageDialog().show(this, msg) { dialog, which ->}
        }
    }

    /**
     * Maps a statusCheck letter to display text; any value other than A, O or R maps to the
     * unknown-status string.
     */
    private fun getStatusText(status: String): String = when (status) {
        "A" -> getString(R.string.ipo_subs_status_accept)
        "O" -> getString(R.string.ipo_subs_status_original)
        "R" -> getString(R.string.ipo_subs_status_reject)
        else -> getString(R.string.ipo_subs_status_unknown)
    }

    private fun formatDate(date: String?): String {
        // Converts a yyyyMMdd string to MM-dd through DateTimeUtils.
        return DateTimeUtils.formatDate(date, "yyyyMMdd", "MM-dd")
    }

    private fun sendRequest() {
        // Nothing is requested until TradeSession reports that the risk disclosure is done; after
        // a pull, only the 5-second timeout then ends the spinner.
        if (TradeSession.isRiskDisclosed()) {
            mPresenter.queryCancelableOrders("", this, mMySubsInfoCallback)
        }
    }

    class PlaceholderCallback : ListUpdateListener<IpoInfo> {
        override fun onUpdateDataList(list: List<IpoInfo>?, code: Int, msg: String?) {
            TODO("Not yet implemented")
        }

        override fun onUpdateEmptyList(msg: String?) {
            TODO("Not yet implemented")
        }

        override fun onUpdateError(code: Int, msg: String?) {
            TODO("Not yet implemented")
        }
    }

    /**
     * Clears both the refresh and the load-more states; called from the timeout and from each
     * callback branch.
     */
    private fun finishRefreshing() {
        requireViewById<RefreshAndLoadView>(R.id.refresh_view).finishRefresh()
        requireViewById<RefreshAndLoadView>(R.id.refresh_view).setLoading(false)
    }

    /**
     * Removing before posting keeps a single pending timeout. Example: a second pull 3 s after the
     * first moves the deadline to 8 s after the first pull.
     */
    override fun onRefresh(refreshLayout: View?) {
        sendRequest()

        mHandler.removeCallbacks(mTimeOutTask)
        mHandler.postDelayed(mTimeOutTask, 5000L)
    }

    /**
     * Adds the UI-only expand flag to IpoDetail; it defaults to false, so every reload starts with
     * all rows collapsed.
     */
    inner class SubscriptionItem(var isExpand: Boolean = false) : IpoDetail()

    // 中签结果所用的绿色与红色
    class StatusColors private constructor() {
        private val greenColor = Color.parseColor("#30b774")
        private val redColor = Color.parseColor("#FA3D41")

        companion object {
            // One shared instance, created eagerly in the companion, supplies the win and loss
            // colors used by initDealView.
            val instance: StatusColors = StatusColors()
        }

        fun getGreenColor(): Int {
            return greenColor
        }

        fun getRedColor(): Int {
            return redColor
        }
    }

    /**
     * Layout inflated by the base activity; it must contain every view id looked up in this class.
     */
    override fun getLayoutResource() = R.layout.activity_my_subscription

    override fun initData() {

    }
}
