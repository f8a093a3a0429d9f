/*
 * Drives a form for applying for new-share (IPO) lots from a chosen trading account, by cash or by
 * margin financing, and for editing an existing application. initData reads either a stock or an
 * existing application from the intent, picks the account, then starts the queries for
 * financing-rate tiers, lot options and account balance. Their callbacks fill shared lists and
 * fields (mPurchaseAmountList, mAmountList, mIpoFinanceRateList, mIpoFinanceRate, mFinanceRate,
 * mMinFundedRate), and the UI is redrawn from them. Listeners on the radio group, check boxes,
 * text fields and lot popup recompute the financing split, charge, interest and total funds
 * needed. submit rebuilds the amounts from the views and sends the order.
 */
package com.cyvivio.app.main.trade.activity

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.cyvivio.app.main.trade.popup.PopupList
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.obtato.zytg.dz.app.common.StockUiUtils
import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils
import com.obtato.zytg.dz.app.main.trade.model.AccountBalance
import com.obtato.zytg.dz.app.main.trade.model.FinancingRate
import com.obtato.zytg.dz.app.main.trade.model.IpoDetail
import com.obtato.zytg.dz.app.main.trade.model.IpoInfo
import com.obtato.zytg.dz.app.main.trade.model.OrderApply
import com.obtato.zytg.dz.app.main.trade.request.AccountSelector
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2
import com.obtato.zytg.dz.app.main.trade.support.TradeSession
import com.obtato.zytg.dz.app.main.trade.widget.ChoiceTextCreator
import com.obtato.zytg.dz.app.widget.dialog.MessageDialog
import com.obtato.zytg.dz.callback.ListUpdateListener
import com.obtato.zytg.dz.util.AvoidDoubleClickListener
import com.obtato.zytg.dz.util.CommonUtils
import com.obtato.zytg.dz.util.DateTimeUtils
import com.obtato.zytg.dz.util.NumberUtils
import com.obtato.zytg.dz.util.UIUtils
import com.obtato.zytg.model.bean.dz.bean.BaseStock
import com.obtato.zytg.prod.R
import com.zy.core.utils.log.ZyLogger
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.max

/**
 * Nearly all values live in views and are read back as text, so the update methods depend on
 * tv_new_share_subs_deposit already holding a plain numeric string; most of them return early
 * while it is empty.
 */
class IPOSubscribeActivity : TradeSubBaseActivity(), View.OnClickListener {
    /**
     * Replaced by the intent's BaseStock; in modify mode only its name and code are copied from
     * the IpoDetail.
     */
    private var mStock = BaseStock()
    /**
     * Created only when not modifying; until then getCurrentAccount returns an empty string, so
     * account queries in modify mode go out with that.
     */
    private var manager: AccountSelector? = null
    private val mPresenter = TradeApi2()
    /**
     * Display strings of the form "assetPropDescription fundAccount"; the account number is
     * recovered later as the text after the first space.
     */
    private val fundAccount = mutableListOf<String>()
    //认购数量
    private val mPurchaseAmountList = mutableListOf<OrderApply>()
    private val mOriginalAmountList = mutableListOf<String>()
    /**
     * Rows "entrustAmount|formattedDeposit" shown in the lot popup; each reader splits on "|",
     * taking index 0 as the quantity and index 1 as the deposit.
     */
    private val mAmountList = mutableListOf<String>()
    /**
     * Rate tier in effect; while null, updateFundNeeded returns without updating charge totals or
     * interest.
     */
    private var mIpoFinanceRate: FinancingRate? = null
    /**
     * All tiers from queryTodayOrdersAsync; updateFinanceRate scans them to pick mIpoFinanceRate.
     */
    private val mIpoFinanceRateList = mutableListOf<FinancingRate>()
    //融资比例
    private var mFinanceRate = 0.0
    /**
     * Set once in setFixView as 1 − depositRate while it is still 0; used to prefill the funded
     * amount and ratio fields.
     */
    private var mMinFundedRate = 0.0
    private var mNewShareInfo: IpoInfo? = null
    /**
     * Taken from the edited application; "0" means cash, any other value leads initData to select
     * margin.
     */
    private var mModifyPurchaseType = "0"
    private var mModifyPurchaseInfo = IpoDetail()
    /**
     * Quantity of the edited application, preselected instead of the first lot row when isModify
     * is true.
     */
    private var mOldAmount: Int = 0
    /**
     * Formatted deposit of the selected lot, written in setAmountListByPurchaseType.
     */
    private var formatAsset: String = ""
    /**
     * True only when the intent carried an IpoDetail; it changes the default account, the
     * preselected lot, account switching and the modify flag sent in submit.
     */
    private var isModify = false
    /**
     * Wires every listener and puts "--" or "0.00" placeholders into the labels until data
     * arrives.
     */
    private fun initViews() {
        requireViewById<TextView>(R.id.tv_subs_margin_desc).visibility = View.GONE
        requireViewById<TextView>(R.id.tv_title).text = getString(R.string.ipo_new_shares_purchase)
        requireViewById<FrameLayout>(R.id.back_icon_layout_id).setOnClickListener(this)
        requireViewById<TextView>(R.id.tv_new_share_subs_number).setOnClickListener(this)
        // Switching type shows or hides the margin block and swaps the charge between charge and
        // finCharge; margin also reruns both funding patterns, and both branches end in
        // updateFundNeeded.
        requireViewById<RadioGroup>(R.id.rg_subs_type).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_subs_cash -> {
                    requireViewById<LinearLayout>(R.id.ll_subs_margin).visibility = View.GONE
                    requireViewById<TextView>(R.id.tv_subs_margin_desc).visibility = View.GONE
                    requireViewById<TextView>(R.id.tv_subs_charge).text =
                        mNewShareInfo?.charge.toString()
                }
                R.id.rb_subs_margin -> {
                    requireViewById<LinearLayout>(R.id.ll_subs_margin).visibility = View.VISIBLE
                    requireViewById<TextView>(R.id.tv_subs_margin_desc).visibility = View.VISIBLE
                    requireViewById<TextView>(R.id.tv_subs_charge).text =
                        mNewShareInfo?.finCharge.toString()
                    initDataAmount()
                }
            }
            updateFundNeeded()
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        }
        // The two check boxes act as a pair: checking one unchecks the other, enables only its own
        // field and moves focus there; unchecking changes nothing.
        requireViewById<CheckBox>(R.id.cb_subs_funded_amount).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                requireViewById<CheckBox>(R.id.cb_subs_funded_ratio).isChecked = false
                requireViewById<EditText>(R.id.et_subs_funded_amount).isEnabled = true
                requireViewById<EditText>(R.id.et_subs_funded_amount).requestFocus()
                requireViewById<EditText>(R.id.et_subs_funded_ratio).isEnabled = false
                // Recomputes only when the field already has text, so an empty field keeps the
                // last figures until the user types.
                if (!TextUtils.isEmpty(requireViewById<EditText>(R.id.et_subs_funded_amount).text.toString())
                ) {
                    updateFundedPattern(
                        requireViewById<EditText>(R.id.et_subs_funded_amount).text.toString()
                    )
                    updateFundNeeded()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        requireViewById<CheckBox>(R.id.cb_subs_funded_ratio).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                requireViewById<CheckBox>(R.id.cb_subs_funded_amount).isChecked = false
                requireViewById<EditText>(R.id.et_subs_funded_ratio).isEnabled = true
                requireViewById<EditText>(R.id.et_subs_funded_ratio).requestFocus()
                requireViewById<EditText>(R.id.et_subs_funded_amount).isEnabled = false
                if (!TextUtils.isEmpty(requireViewById<EditText>(R.id.et_subs_funded_ratio).text.toString())) {
                    updateRatioPattern(
                        requireViewById<EditText>(R.id.et_subs_funded_ratio).text.toString()
                    )
                    updateFundNeeded()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        // Each edit reruns updateFundedPattern, which ends in updateFundNeeded, so the totals
        // follow every keystroke.
        requireViewById<EditText>(R.id.et_subs_funded_amount).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateFundedPattern(s.toString())
            }
        })
        // Same as the amount watcher but for the ratio field, feeding updateRatioPattern.
        requireViewById<EditText>(R.id.et_subs_funded_ratio).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateRatioPattern(s.toString())
            }
        })

        // Debounced submit; checkInput must pass before submit reads the views.
        requireViewById<Button>(R.id.btn_subs_submit).setOnClickListener(object :
            AvoidDoubleClickListener() {
            override fun onAvoidDoubleClick(v: View) {
                if (checkInput()) {
                    submit()
                }
            }
        })
        requireViewById<TextView>(R.id.tv_subs_margin_desc).text =
            String.format(getString(R.string.ipo_subs_margin_type_desc), "--", "--")
        // Clears both conversion lines so no stale figures show before the first input.
        resetFundedPattern()
        resetRatioPattern()
        requireViewById<TextView>(R.id.tv_subs_funded_ratio_range).text = String.format(
            getString(R.string.ipo_subscription_funded_ratio_range),
            "--",
            "--"
        )
        requireViewById<TextView>(R.id.tv_subs_charge).text = "0.00"
        requireViewById<TextView>(R.id.tv_subs_fund_needed).text = "0.00"
        requireViewById<TextView>(R.id.tv_subs_interest).text = "0.00"
    }

    /**
     * Checks only the field of whichever box is checked. If neither box is checked it returns
     * true, and submit catches that case in margin mode.
     */
    private fun checkInput(): Boolean {
        if (requireViewById<CheckBox>(R.id.cb_subs_funded_ratio).isChecked) {
            val input: String = requireViewById<EditText>(R.id.et_subs_funded_ratio).text.toString()
            if (TextUtils.isEmpty(input)) {
                toast(R.string.hint_input_ipo_ratio)
                return false
            } else if (!TextUtils.isEmpty(input) && input.toDouble() > 100) {
                toast(
                    requireViewById<TextView>(R.id.tv_subs_funded_ratio_range).text.toString()
                        .replace("(", "").replace(")", "")
                )
                return false
            }
        }
        if (requireViewById<CheckBox>(R.id.cb_subs_funded_amount).isChecked) {
            if (TextUtils.isEmpty(requireViewById<EditText>(R.id.et_subs_funded_amount).text.toString())) {
                toast(R.string.hint_input_ipo_fund)
                return false
            }
        }
        return true
    }

    /**
     * Resets the ratio and amount lines under the funded-amount field to "--".
     */
    private fun resetFundedPattern() {
        requireViewById<TextView>(R.id.tv_funded_conversion_ratio).text =
            String.format(getString(R.string.ipo_subs_conversion_ratio), "--")
        requireViewById<TextView>(R.id.tv_funded_conversion_fund).text =
            String.format(getString(R.string.ipo_subs_conversion_fund), "--")
    }

    /**
     * Resets the conversion lines under the ratio field in the same way.
     */
    private fun resetRatioPattern() {
        requireViewById<TextView>(R.id.tv_ratio_conversion_ratio).text =
            String.format(getString(R.string.ipo_subs_conversion_ratio), "--")
        requireViewById<TextView>(R.id.tv_ratio_conversion_fund).text =
            String.format(getString(R.string.ipo_subs_conversion_fund), "--")
    }

    /**
     * Order of checks: lot number and deposit present, then the amount to charge on, then a margin
     * method chosen, then the fee, then the order is sent.
     */
    private fun submit() {
        val purchaseNun: String = requireViewById<TextView>(R.id.tv_new_share_subs_number).text.toString()
        val purchaseAmount: String = requireViewById<TextView>(R.id.tv_new_share_subs_deposit).text.toString()
        // Either label can still be empty if mIPOAmountCallback has not filled it yet.
        if (purchaseNun.isEmpty()) {
            CommonUtils.showToast(this, getString(R.string.ipo_error_subs_amount))
            return
        }
        if (purchaseAmount.isEmpty()) {
            CommonUtils.showToast(this, getString(R.string.ipo_error_subs_deposit))
            return
        }
        //申购方式
        val isSubscriptionAccount: Boolean =
            requireViewById<RadioButton>(R.id.rb_subs_cash).isChecked
        val ipoAmount: String
        // ipoAmount is the sum the fee is charged on. For cash it is the whole deposit; for margin
        // it is the typed funded amount, or deposit × ratio, e.g. 10000 at "30" gives 3000.00.
        if (isSubscriptionAccount) {
            ipoAmount = requireViewById<TextView>(R.id.tv_new_share_subs_deposit).text.toString()
        } else {
            if (requireViewById<CheckBox>(R.id.cb_subs_funded_amount).isChecked) {
                val fund: String =
                    requireViewById<EditText>(R.id.et_subs_funded_amount).text.toString()
                ipoAmount = if (fund.isEmpty()) "0.00" else fund
            } else {
                val ratioStr: String =
                    requireViewById<EditText>(R.id.et_subs_funded_ratio).text.toString()
                val ratio: Double = if (TextUtils.isEmpty(ratioStr)) 0.0 else ratioStr.toDouble() / 100
                var financeRatio = ratio
                // Caps the ratio at 100%, so an input of 150 is treated as 1.0.
                if (ratio > 1) financeRatio = 1.0
                val deposit: Double =
                    requireViewById<TextView>(R.id.tv_new_share_subs_deposit).text.toString().toDouble()
                ipoAmount = NumberUtils.format2(deposit * financeRatio, 2, true)
            }
        }
        // In margin mode one of the two funding methods must be checked before anything is sent.
        if (requireViewById<RadioButton>(R.id.rb_subs_margin).isChecked) {
            if (!requireViewById<CheckBox>(R.id.cb_subs_funded_amount).isChecked &&
                !requireViewById<CheckBox>(R.id.cb_subs_funded_ratio).isChecked
            ) {
                CommonUtils.showToast(this, "请选择出资金额或出资比例")
                return
            }
        }
        //交易征费+佣金
        val levyAndCommission =
            if (mNewShareInfo == null) 0.0 else mNewShareInfo!!.tranLevy + mNewShareInfo!!.levy + mNewShareInfo!!.commission
        ZyLogger.d("fee", "levyAndCommission=$levyAndCommission, fee=${mNewShareInfo?.charge}, charge1=${mNewShareInfo?.finCharge}")
        // Fee = ipoAmount × rate sum + fixed charge, e.g. 3000 × 0.01 + 50 = 80 with finCharge 50.
        val fee = if (requireViewById<RadioButton>(R.id.rb_subs_cash).isChecked) {
            //在供款金额基础上乘以交易征费佣金总比例
            ipoAmount.toDouble() * levyAndCommission + (mNewShareInfo?.charge ?: 0.0)
        } else {
            ipoAmount.toDouble() * levyAndCommission + (mNewShareInfo?.finCharge ?: 0.0)
        }
        // The value sent is capped at the deposit, e.g. a fee of 12000 on a 10000 deposit sends
        // 10000.
        val canUseMoneyAmount = if (fee > purchaseAmount.toDouble()) purchaseAmount.toDouble() else fee
        // Passes code, lot quantity, capped fee, deposit, the finance rate (margin only, else
        // 0.0), "0" cash or "1" margin, "1" when modifying, "K" and the current account.
        mPresenter.submitOrder(
            mStock.code, purchaseNun.toInt(), canUseMoneyAmount,
            purchaseAmount.toDouble(),
            if (!requireViewById<RadioButton>(R.id.rb_subs_cash).isChecked) NumberUtils.formatDouble(
                mFinanceRate,
                4
            ) else 0.0,
            if (requireViewById<RadioButton>(R.id.rb_subs_cash).isChecked) "0" else "1", if (isModify) "1" else "0",
            "K", this.getCurrentAccount(), this, object : ListUpdateListener<String> {
                // Success shows the first returned message; confirming the dialog closes the
                // screen.
                override fun onUpdateDataList(list: MutableList<String>?, code: Int, msg: String?) {
                    showResultDialog(list!![0], object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            finish()
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        }

                    })
                }

                // An empty result is also treated as finished: the message is shown and the screen
                // closes on confirm.
                override fun onUpdateEmptyList(msg: String?) {
                    showResultDialog(msg!!, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            finish()
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        }

                    })
                }

                // On error the dialog has no callback, so the form stays open for another try.
                override fun onUpdateError(code: Int, msg: String?) {
                    showResultDialog(msg!!, null)
                }
            }
        )
    }

    /**
     * Empty string while no AccountSelector exists (modify mode or before initData).
     */
    private fun getCurrentAccount(): String {
        return if (null != manager) manager!!.fundAccount else ""
    }

    /**
     * Network callbacks may not be on the main thread, so the dialog is posted to it; the listener
     * is called with a null dialog and which = -1.
     */
    private fun showResultDialog(msg: String, callback: DialogInterface.OnClickListener?) {
        runOnUiThread {
            MessageDialog().show(this, msg) { _, _ -> callback?.onClick(null, -1) }
        }
    }

    /**
     * 展示今日ipo使用的利率
     */
    private fun requestIPORate() {
        // On success, the first tier becomes the provisional rate until updateFinanceRate picks a
        // better one, and the balance query is chained after it. Empty or error results leave the
        // rate null, which keeps updateFundNeeded idle.
        mPresenter.queryTodayOrdersAsync(
            this,
            mStock.code,
            object : ListUpdateListener<FinancingRate> {
                override fun onUpdateDataList(
                    list: MutableList<FinancingRate>?,
                    code: Int,
                    msg: String?
                ) {
                    mIpoFinanceRate = (list!![0])
                    mIpoFinanceRateList.clear()
                    mIpoFinanceRateList.addAll(list)
                    requestMoney()
                }

                override fun onUpdateEmptyList(msg: String?) {
                }

                override fun onUpdateError(code: Int, msg: String?) {
                }
            })
    }

    /**
     * Builds the account display list from the session and selects the default account's row by
     * substring match; in modify mode the edited application's account is the default.
     */
    private fun initAccount() {
        fundAccount.clear()
        var defaultAccount = TradeSession.getSelectedAccount().fundAccount
        val accounts = TradeSession.getAccounts()
        accounts.forEach { fundAccount.add(it.assetPropDescription + " " + it.fundAccount) }
        if (isModify) {
            defaultAccount = mModifyPurchaseInfo.fundAccount
        }
        if (defaultAccount.isNotEmpty()) {
            // contains is used, so an account number that is a substring of another may match more
            // than one row; the last match wins.
            fundAccount.forEach {
                if (it.contains(defaultAccount)) requireViewById<TextView>(R.id.tv_ipo_subs_account).text =
                    it
            }

        } else {
            // With no default account, the first account is shown and also written back to the
            // session.
            requireViewById<TextView>(R.id.tv_ipo_subs_account).text = fundAccount[0]
            TradeSession.setSelectedAccount(accounts[0])
        }

    }

    override fun initView() {
        initViews()
    }

    /**
     * Accepts "object" as either a BaseStock (new application) or an IpoDetail (edit), and
     * "object2" as the IPO info used for charges and financing limits.
     */
    override fun initData() {
        val b = intent.extras
        if (null != b) {
            val serializable: Serializable? = b.getSerializable("object")
            mNewShareInfo = b.getSerializable("object2") as IpoInfo?
            if (null != serializable) {
                if (serializable is BaseStock) {
                    mStock = serializable
                    isModify = false
                } else if (serializable is IpoDetail) {
                    mModifyPurchaseInfo = (serializable)
                    mStock.name = mModifyPurchaseInfo.stockName
                    mStock.code = mModifyPurchaseInfo.stockCode
                    isModify = true
                    mModifyPurchaseType = mModifyPurchaseInfo.type
                    mOldAmount = mModifyPurchaseInfo.entrustAmount
                }
                // Only drawn when "object" was present; otherwise the code and name labels keep
                // their layout text.
                requireViewById<TextView>(R.id.tv_stock_code).text = mStock.code + " HK"
                requireViewById<TextView>(R.id.tv_stock_name).text = mStock.name
            }
        }
        initAccount()
        // For a non-cash edit, setSubscribeType and setAmountListByPurchaseType run first and
        // check the margin button; check then fires the radio listener again with the same id.
        if (isModify)
            requireViewById<RadioGroup>(R.id.rg_subs_type).check(if (mModifyPurchaseInfo.type == "0") R.id.rb_subs_cash else {
                setSubscribeType("1")
                setAmountListByPurchaseType("1")
                R.id.rb_subs_margin
            })
        // Runs after initAccount so the selected account is in the session; the rate query chains
        // the balance query.
        sendRequest()
        if (!isModify) {
            // The selector's callback takes the text after the first space as the account,
            // refreshes the balance, stores the matching session account and re-derives subscribe
            // type and lot rows.
            manager =
                AccountSelector(this, requireViewById<TextView>(R.id.tv_ipo_subs_account)) { title, tag ->
                    val item = title
                    run {
                        val view = requireViewById<TextView>(R.id.tv_ipo_subs_account)
                        view.text = item
                        val account = item!!.substring(item.indexOf(" ") + 1)
                        requestMoney()

                        for (info in TradeSession.getAccounts()) {
                            if (account == info.fundAccount) {
                                TradeSession.setSelectedAccount(info)

                                this.onChangeAccountAction()
                                manager?.refresh()
                            }
                        }
                    }
                }
        }
        // Draws the first state from whatever the queries have filled so far; callbacks arriving
        // later update views themselves.
        this.onUpdateViews()
    }

    /**
     * Back closes the screen and the lot label opens the lot popup; every click is also reported
     * to analytics tracking.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.back_icon_layout_id -> finish()
            R.id.tv_new_share_subs_number -> {
                showSubscribeAmountPopupWindow()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Popup version of the account switch; same steps as the AccountSelector callback but without
     * refresh.
     */
    private fun showAccountPopupWindow() {
        val choiceTextCreator = ChoiceTextCreator(this)
        choiceTextCreator.setItems(fundAccount)
        choiceTextCreator.show(
            requireViewById(R.id.tv_ipo_subs_account),
            requireViewById<TextView>(R.id.tv_ipo_subs_account).text.toString(),
            object :
                PopupList.ItemClickListener<String> {
                override fun onItemSelected(v: View, itemText: String, position: Int) {
                    val item = itemText
                    run {
                        val view = requireViewById<TextView>(R.id.tv_ipo_subs_account)
                        view.text = item
                        val account = item.substring(item.indexOf(" ") + 1)
                        requestMoney()

                        for (info in TradeSession.getAccounts()) {
                            if (account == info.fundAccount) {
                                TradeSession.setSelectedAccount(info)

                                onChangeAccountAction()
                            }
                        }
                    }
                }
            })
    }

    /**
     * Both queries run together; the lot list and the rate list can arrive in either order.
     */
    private fun sendRequest() {
        requestIPORate()
        mPresenter.queryTodayOrders(this, mStock.code, mIPOAmountCallback)
    }

    /**
     * Balance query for the current account; results go to mMoneyCallback.
     */
    private fun requestMoney() {
        mPresenter.queryShareHolder(
            TradeSession.getPassword(),
            "2",
            getCurrentAccount(),
            this,
            mMoneyCallback
        )
    }

    /**
     * On the UI thread: a new application re-derives type and lots from the account, an edit
     * restores its own type's lots, then the labels and totals are refreshed.
     */
    private fun onUpdateViews() {
        runOnUiThread {
            if (!isModify)
                onChangeAccountAction()
            else setAmountListByPurchaseType(mModifyPurchaseType)
            setFixView()
            updateFundNeeded()
            when (requireViewById<RadioGroup>(R.id.rg_subs_type).checkedRadioButtonId) {
                R.id.rb_subs_cash -> {
                    requireViewById<TextView>(R.id.tv_subs_charge).text =
                        NumberUtils.formatAsset(mNewShareInfo?.charge.toString())
                    requireViewById<TextView>(R.id.tv_subs_interest).text = "0.00"
                }
                R.id.rb_subs_margin -> {
                    requireViewById<TextView>(R.id.tv_subs_charge).text =
                        NumberUtils.formatAsset(mNewShareInfo?.finCharge.toString())
                }
            }
        }

    }

    /**
     * Maps the selected account's assetProp to a subscribe type. "M" is kept only while margin is
     * allowed, otherwise it becomes "0". Other values go through unchanged, and setSubscribeType
     * and setAmountListByPurchaseType have no branch for them. With no IPO info the type stays
     * "0".
     */
    private fun onChangeAccountAction() {
        var subscribeType = "0"
        if (mNewShareInfo != null) {
            //现金账户 0 融资账户 1
            var account = TradeSession.getSelectedAccount().fundAccount

            for (fundAccount1 in TradeSession.getAccounts()) {
                if (account == fundAccount1.fundAccount) {
                    subscribeType = fundAccount1.assetProp
                    if ("M" == subscribeType) {
                        if (!isMarginSubscribeAvailable()) subscribeType = "0"
                    }
                    setSubscribeType(subscribeType)
                }
            }


        }
        //支付方式
        setAmountListByPurchaseType(subscribeType)
    }

    /**
     * True when depositRate is nonzero, and also when mNewShareInfo is null, since null != 0.0.
     */
    private fun isMarginSubscribeAvailable(): Boolean {
        return mNewShareInfo?.depositRate != 0.0
    }

    /**
     * "0" rebuilds mAmountList from every lot. "1" keeps only lots whose quantity lies within
     * finMinAmount..finMaxAmount, unless finMaxAmount is 0. E.g. min 1000, max 5000 with lots 500,
     * 1000, 6000 keeps 1000. Any other type leaves the list as is.
     */
    private fun setAmountListByPurchaseType(subscribeType: String) {
        if (subscribeType == "0") {
            mAmountList.clear()
            mPurchaseAmountList.forEach {
                mAmountList.add(
                    "${it.entrustAmount}|${NumberUtils.formatAsset(it.entrustDeposit)}"
                )
            }
        } else if (subscribeType == "1") {
            mAmountList.clear()
            val finMinAmount = mNewShareInfo?.finMinAmount ?: 0.0
            val finMaxAmount = mNewShareInfo?.finMaxAmount ?: 0.0
            mPurchaseAmountList.forEach {
                if (finMaxAmount == 0.0) mAmountList.add(
                    "${it.entrustAmount}|${
                        NumberUtils.formatAsset(
                            it.entrustDeposit
                        )
                    }"
                )
                else if (it.entrustAmount <= finMaxAmount && it.entrustAmount >= finMinAmount) mAmountList.add(
                    "${it.entrustAmount}|${
                        NumberUtils.formatAsset(
                            it.entrustDeposit
                        )
                    }"
                )
            }

        }
        // The default lot is the edited quantity, or the first row; its deposit is then looked up
        // in mPurchaseAmountList and shown.
        runOnUiThread {
            if (mAmountList.isNotEmpty()) {
                val defaultAmount = if (isModify) mOldAmount.toString() else mAmountList[0].split("|")[0]
                requireViewById<TextView>(R.id.tv_new_share_subs_number).text =
                    defaultAmount
                mPurchaseAmountList.forEach {
                    // No match, e.g. an edited quantity outside the filtered range, leaves the
                    // deposit label unchanged.
                    if (defaultAmount == it.entrustAmount.toString()) {
                        formatAsset = NumberUtils.formatAsset(it.entrustDeposit.toString())
                        requireViewById<TextView>(R.id.tv_new_share_subs_deposit).text =
                            NumberUtils.formatAsset(it.entrustDeposit.toString())
                        // In margin mode the rate tier follows the new deposit, then the active
                        // funding pattern is recomputed with the field's current text.
                        if (requireViewById<RadioButton>(R.id.rb_subs_margin).isChecked) {
                            updateFinanceRate(
                                it.entrustDeposit.toString()
                            )
                        }
                        if (requireViewById<RadioButton>(R.id.rb_subs_margin).isChecked) if (requireViewById<CheckBox>(
                                R.id.cb_subs_funded_amount
                            ).isChecked
                        ) updateFundedPattern(
                            requireViewById<EditText>(R.id.et_subs_funded_amount)
                                .text.toString()
                        ) else updateRatioPattern(
                            requireViewById<EditText>(R.id.et_subs_funded_ratio)
                                .text.toString()
                        )
                    }
                }
            }
        }
    }

    /**
     * 更新垫资利率
     * @param totalEntrustDeposit String 总垫资
     */
    private fun updateFinanceRate(totalEntrustDeposit: String) {
        // Picks the tier whose (begin, end] range contains the amount, e.g. 7000 falls in (5000,
        // 10000]. An amount above every end, e.g. 12000 with a highest end of 10000, takes the
        // tier with the highest end. With no match and nothing above range, the previous rate
        // stays.
        val defaultAmount =
            if (TextUtils.isEmpty(totalEntrustDeposit)) 0.0 else totalEntrustDeposit.toDouble()
        var maxRange = 0.0
        var lastRate = FinancingRate()
        run {
            mIpoFinanceRateList.forEach {
                ZyLogger.e(
                    "rate",
                    "defaultAmount=$totalEntrustDeposit, begin=${it.financAmountBegin}, end=${it.financAmountEnd}, rate=${it.interestRate}"
                )
                // Tracks the highest end seen; on a tie with an earlier tier the later one becomes
                // lastRate.
                maxRange = max(maxRange, it.financAmountEnd)
                if (maxRange == it.financAmountEnd) lastRate = it
                if (defaultAmount > it.financAmountBegin && defaultAmount <= it.financAmountEnd) {
                    mIpoFinanceRate = (it)
                }
            }
        }
        // Also true for any positive amount when the list is empty (maxRange 0), in which case
        // lastRate is a fresh FinancingRate.
        if (defaultAmount > maxRange) mIpoFinanceRate = (lastRate)
        // Redraws the rate text with the chosen tier.
        setFixView()
    }

    /**
     * "0" checks cash and shows charge with zero interest; "1" checks margin and shows finCharge.
     * Checking a button fires the radio listener, and both end in updateFundNeeded.
     */
    private fun setSubscribeType(subscribeType: String) {
        if (subscribeType == "0") {
            val amounts =
                requireViewById<RadioGroup>(R.id.rg_subs_type)
            amounts.check(R.id.rb_subs_cash)
            requireViewById<TextView>(R.id.tv_subs_charge).text =
                NumberUtils.formatAsset(mNewShareInfo?.charge.toString())
            requireViewById<TextView>(R.id.tv_subs_interest).text = "0.00"
        } else if (subscribeType == "1") {
            requireViewById<RadioGroup>(R.id.rg_subs_type).check(R.id.rb_subs_margin)
            requireViewById<RadioGroup>(R.id.rg_subs_type).isEnabled = true
            requireViewById<TextView>(R.id.tv_subs_charge).text =
                NumberUtils.formatAsset(mNewShareInfo?.finCharge.toString())
        }
        updateFundNeeded()
    }

    /**
     * Fills the margin description with the tier rate and depositRate as percentages, e.g. 0.05
     * gives "5.00%", and a missing IPO info counts as depositRate 1.0.
     */
    private fun setFixView() {
        val depositRate = mNewShareInfo?.depositRate ?: 1.0
        requireViewById<TextView>(R.id.tv_subs_margin_desc).text = String.format(
            getString(R.string.ipo_subs_margin_type_desc),
            if (mIpoFinanceRate == null) "-" else NumberUtils.format2(
                mIpoFinanceRate!!.interestRate * 100,
                2,
                true
            ) + "%",
            NumberUtils.format2(depositRate * 100, 2, true) + "%"
        )
        // The minimum funded share is depositRate's complement, e.g. 0.1 gives 0.9 shown as
        // "90.00%"–"100%". It is recomputed only while the result is 0.
        if (mMinFundedRate == 0.0) mMinFundedRate = 1 - depositRate
        requireViewById<TextView>(R.id.tv_subs_funded_ratio_range).text =
            String.format(
                getString(R.string.ipo_subscription_funded_ratio_range),
                NumberUtils.format2(mMinFundedRate * 100, 2, true) + "%", "100%"
            )
    }

    /**
     * Funded-amount mode: financed share = 1 − funded / deposit, e.g. 3000 of 10000 gives 0.7 and
     * 7000 HKD financed. A funded amount above the deposit gives 0.
     */
    private fun updateFundedPattern(s: String) {
        val purchaseAmountStr = requireViewById<TextView>(R.id.tv_new_share_subs_deposit).text.toString()
        if (purchaseAmountStr.isEmpty() || s.startsWith(".")) return
        //融资比例 = 1 - 出资金额 ÷ 供款金额
        val purchaseAmount =
            purchaseAmountStr.toDouble()
        val fundedAmount = mMinFundedRate * purchaseAmount
        // An empty field is prefilled with mMinFundedRate × deposit only while its box is
        // unchecked; the setText fires the watcher again with that value.
        if (s.isEmpty()) {
            if (fundedAmount != .0 && !requireViewById<CheckBox>(R.id.cb_subs_funded_amount).isChecked) requireViewById<EditText>(
                R.id.et_subs_funded_amount
            ).setText(NumberUtils.formatAsset(fundedAmount))
        } else {
            val financeAmount = s.toDouble()
            mFinanceRate =
                if (financeAmount > purchaseAmount) 0.0 else 1 - financeAmount / purchaseAmount
            val rateAmount = purchaseAmount * mFinanceRate
            val highColor = resources.getColor(R.color.tab_text_selected)
            requireViewById<TextView>(R.id.tv_funded_conversion_ratio).text = ChartUtils.fromHtml(
                String.format(
                    getString(R.string.ipo_subs_conversion_ratio),
                    ""
                ) + "<font color=$highColor>" + NumberUtils.formatPercent(
                    mFinanceRate,
                    2,
                    true
                ) + "</font>"
            )
            requireViewById<TextView>(R.id.tv_funded_conversion_fund).text =
                ChartUtils.fromHtml(
                    String.format(
                        getString(R.string.ipo_subs_conversion_fund),
                        ""
                    ) + "<font color=$highColor>" + NumberUtils.formatAsset(
                        rateAmount
                    ) + "HKD</font>"
                )
            // The financed amount picks the rate tier, which also redraws the rate text via
            // setFixView.
            updateFinanceRate(NumberUtils.formatAsset(rateAmount))
        }

        updateFundNeeded()
    }

    /**
     * Ratio mode: the input is the funded percentage, so "30" gives financed share 1 − 0.3 = 0.7
     * and 7000 HKD of a 10000 deposit; inputs over 100 count as 100, i.e. nothing financed.
     */
    private fun updateRatioPattern(s: String) {
        val purchaseAmountStr =
            requireViewById<TextView>(R.id.tv_new_share_subs_deposit).text.toString()
        if (purchaseAmountStr.isEmpty() || s.startsWith(".")) return
        // 融资金额 = 供款金额 × （1-出资比例）
        val purchaseAmount =
            purchaseAmountStr.toDouble()
        // Prefill value as a percentage, e.g. mMinFundedRate 0.9 gives 90.
        val fundedRatio = mMinFundedRate * 100
        if (s.isEmpty()) {
            if (fundedRatio != .0 && !requireViewById<CheckBox>(R.id.cb_subs_funded_ratio).isChecked) requireViewById<EditText>(
                R.id.et_subs_funded_ratio
            ).setText(NumberUtils.formatAsset(fundedRatio))
        } else {
            val ratio = s.toDouble() / 100
            mFinanceRate = 1 - if (ratio > 1) 1.0 else ratio
            val rateAmount = purchaseAmount * mFinanceRate
            val highColor =
                resources.getColor(R.color.tab_text_selected)
            requireViewById<TextView>(R.id.tv_ratio_conversion_ratio).text = ChartUtils.fromHtml(
                String.format(
                    getString(R.string.ipo_subs_conversion_ratio),
                    ""
                ) + "<font color=" + highColor + ">" + NumberUtils.formatPercent(
                    mFinanceRate,
                    2,
                    true
                ) + "</font>"
            )
            requireViewById<TextView>(R.id.tv_ratio_conversion_fund).text = ChartUtils.fromHtml(
                String.format(
                    getString(
                        R.string.ipo_subs_conversion_fund
                    ), ""
                ) + "<font color=$highColor>" + NumberUtils.formatAsset(rateAmount) + "HKD</font>"
            )
            // As in the amount mode, the financed amount drives the tier choice.
            updateFinanceRate(NumberUtils.formatAsset(rateAmount))
        }

        updateFundNeeded()
    }

    /**
     * 更新相关显示
     */
    private fun updateFundNeeded() {
        // Recomputes the funds needed and interest labels. It needs the deposit text, the IPO info
        // and a rate tier, otherwise nothing changes.
        val purchaseAmountStr =
            requireViewById<TextView>(R.id.tv_new_share_subs_deposit).text.toString()
        if (purchaseAmountStr.isEmpty()) return
        if (mNewShareInfo == null || null == mIpoFinanceRate) return
        val purchaseAmount =
            purchaseAmountStr.toDouble()
        //供款总额=供款金额+手续费
        var depositWithCharge = purchaseAmount
        var loanWithChargeAndInterest = purchaseAmount
        //利息
        var interest = .0
        //利息=融资本金*利率*天数/365
        when (requireViewById<RadioGroup>(R.id.rg_subs_type).checkedRadioButtonId) {
            R.id.rb_subs_cash -> {
                // Cash: funds needed = deposit + charge, e.g. 10000 + 50 = 10050, with interest 0.
                depositWithCharge += mNewShareInfo?.charge ?: 0.0
                requireViewById<TextView>(R.id.tv_subs_fund_needed).text =
                    NumberUtils.formatAsset(depositWithCharge)
                requireViewById<TextView>(R.id.tv_subs_interest).text = "0.00"
            }
            R.id.rb_subs_margin -> {
                // Margin: the total starts from finCharge, and the funded part is added below; the
                // financed part appears only through interest.
                loanWithChargeAndInterest = mNewShareInfo?.finCharge ?: 0.0
                // Days run from today, or from finBeginDate when today lies outside the financing
                // window, to finEndDate; missing dates become "0".
                val days = getIntervalDays(
                    (mNewShareInfo?.finBeginDate ?: 0).toString(),
                    (mNewShareInfo?.finEndDate ?: 0).toString(),
                    "yyyyMMdd"
                )
                if (requireViewById<CheckBox>(R.id.cb_subs_funded_amount).isChecked) {
                    //输入出资金额
                    val inputFunded: String =
                        requireViewById<EditText>(R.id.et_subs_funded_amount).text
                            .toString()
                    val fundedAmount =
                        if (inputFunded.isEmpty()) 0.0 else inputFunded.toDouble()
                    //融资金额 = 供款金额 - 出资金额
                    val supplyFund =
                        if (fundedAmount > purchaseAmount) 0.0 else purchaseAmount - fundedAmount
                    // Interest = financed × rate × days / 365, e.g. 7000 × 0.05 × 7 / 365 ≈ 6.71.
                    interest = supplyFund * (mIpoFinanceRate!!.interestRate) * days / 365
                    loanWithChargeAndInterest += fundedAmount
                    requireViewById<TextView>(R.id.tv_subs_fund_needed).text =
                        NumberUtils.formatAsset(loanWithChargeAndInterest)
                    requireViewById<TextView>(R.id.tv_subs_interest).text =
                        NumberUtils.formatAsset(interest)
                } else {
                    //输入出资比例
                    val inputRatio: String =
                        requireViewById<EditText>(R.id.et_subs_funded_ratio).text
                            .toString()
                    // Ratio branch: "30" gives 0.3, so the funded amount is 3000 and the financed
                    // amount 7000 of 10000; funds needed = finCharge + 3000.
                    var ratio = if (inputRatio.isEmpty()) .0 else inputRatio.toDouble() / 100
                    if (ratio > 1) ratio = 1.0
                    //出资金额 = 供款金额 × 出资比例
                    val supplyFund = purchaseAmount * ratio
                    //融资额
                    val fundedAmount =
                        purchaseAmount * (1 - ratio)
                    interest =
                        fundedAmount * mIpoFinanceRate!!.interestRate * days / 365.0
                    loanWithChargeAndInterest += supplyFund
                    requireViewById<TextView>(R.id.tv_subs_fund_needed).text =
                        NumberUtils.formatAsset(loanWithChargeAndInterest)
                    requireViewById<TextView>(R.id.tv_subs_interest).text =
                        NumberUtils.formatAsset(interest)
                }
            }
        }
    }

    /**
     * 初始化垫资页面
     */
    private fun initDataAmount() {
        // Reruns both patterns with their current texts, so an empty field is prefilled and a
        // filled one is recalculated.
        updateFundedPattern(
            requireViewById<EditText>(R.id.et_subs_funded_amount).text.toString()
        )
        updateRatioPattern(
            requireViewById<EditText>(R.id.et_subs_funded_ratio).text.toString()
        )
    }

    /**
     * All three strings must be yyyyMMdd digits, since they are compared as integers; the day
     * count comes from DateTimeUtils.
     */
    private fun getIntervalDays(beginDate: String, endDate: String, pattern: String): Int {
        val today = SimpleDateFormat(pattern).format(Calendar.getInstance().time)
        // Today is used only while it lies within [begin, end]; otherwise counting starts at the
        // begin date.
        val start = if (today.toInt() < beginDate.toInt() || today.toInt() > endDate.toInt()) beginDate else today
        return DateTimeUtils.getIntervalDays(start, endDate, pattern)
    }

    /**
     * 选择申购数量
     */
    private fun showSubscribeAmountPopupWindow() {
        // Lists mAmountList rows with the current quantity highlighted. Choosing one writes the
        // quantity and deposit, then in margin mode updates the tier and the active funding
        // pattern.
        val popupList: PopupList<String> = AmountPopupList(this)
        popupList.setItems(mAmountList)
        popupList.setHeadTexts(
            getString(R.string.ipo_subscription_number),
            getString(R.string.ipo_subscription_amount)
        )
        popupList.show(
            requireViewById(R.id.tv_new_share_subs_number),
            requireViewById<TextView>(R.id.tv_new_share_subs_number).text.toString(),
            object : PopupList.ItemClickListener<String> {
                override fun onItemSelected(v: View, itemText: String, position: Int) {
                    val item = itemText
                    run {
                        val split = item.split("|")
                        requireViewById<TextView>(R.id.tv_new_share_subs_number)
                            .text = split[0]
                        requireViewById<TextView>(R.id.tv_new_share_subs_deposit)
                            .text = split[1]
                        if (requireViewById<RadioButton>(R.id.rb_subs_margin).isChecked) updateFinanceRate(
                            split[1]
                        )
                        if (requireViewById<RadioButton>(R.id.rb_subs_margin).isChecked) if (requireViewById<CheckBox>(
                                R.id.cb_subs_funded_amount
                            ).isChecked
                        ) updateFundedPattern(
                            requireViewById<EditText>(R.id.et_subs_funded_amount)
                                .text.toString()
                        ) else updateRatioPattern(
                            requireViewById<EditText>(R.id.et_subs_funded_ratio)
                                .text.toString()
                        )
                    }
                }
            })
    }

    /**
     * Layout used for this screen.
     */
    override fun getLayoutResource(): Int {

        return R.layout.activity_new_share_subscribe
    }

    /**
     * Shows the IPO balance of each entry with moneyType "2"; if several match, the last posted
     * update wins. Empty and error results leave the label as is.
     */
    private val mMoneyCallback: ListUpdateListener<AccountBalance> =
        object : ListUpdateListener<AccountBalance> {

            override fun onUpdateDataList(
                list: List<AccountBalance>?,
                code: Int,
                msg: String?
            ) {
                if (list != null) {
                    for (balance in list) {
                        if (balance.moneyType == "2") {
                            runOnUiThread {
                                requireViewById<TextView>(R.id.tv_ipo_balance
                                ).text =
                                    NumberUtils.formatAsset(balance.ipoBalance)
                            }
                        }
                    }
                }
            }

            override fun onUpdateError(code: Int, msg: String?) {
            }

            override fun onUpdateEmptyList(msg: String?) {
            }
        }

    /**
     * Replaces all three lot lists with the unfiltered server lots and shows the first row. Any
     * type filtering is left to later setAmountListByPurchaseType calls, and an empty result keeps
     * the old lists.
     */
    private val mIPOAmountCallback: ListUpdateListener<OrderApply> =
        object : ListUpdateListener<OrderApply> {
            override fun onUpdateDataList(list: MutableList<OrderApply>?, code: Int, msg: String?) {
                mOriginalAmountList.clear()
                mAmountList.clear()
                mPurchaseAmountList.clear()
                mPurchaseAmountList.addAll(list!!)
                mPurchaseAmountList.forEach {
                    mAmountList.add(
                        "${it.entrustAmount}|${NumberUtils.formatAsset(it.entrustDeposit)}"
                    )
                    mOriginalAmountList.add(it.entrustAmount.toString())
                }
                if (mAmountList.size > 0) {
                    runOnUiThread {
                        val split = mAmountList[0].split("|")
                        requireViewById<TextView>(R.id.tv_new_share_subs_number).text =
                            split[0]
                        requireViewById<TextView>(R.id.tv_new_share_subs_deposit).text =
                            split[1]
                    }
                }
            }

            override fun onUpdateEmptyList(msg: String?) {}
            override fun onUpdateError(code: Int, msg: String?) {}
        }


    /**
     * Draws each "quantity|deposit" row as two equal-weight centred cells with 8dp padding. Both
     * cells are highlighted when the selected text equals the quantity.
     */
    inner class AmountPopupList(context: Context) : PopupList<String>(context) {
        override fun createItemView(itemText: String, position: Int): View {
            val ll = LinearLayout(context)
            val params =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            params.weight = 1f
            ll.orientation = LinearLayout.HORIZONTAL
            val tv = TextView(context)
            tv.layoutParams = params
            val tv2 = TextView(context)
            tv2.layoutParams = params
            val split = itemText.split("|")
            val padding = UIUtils.dp2px(context, 8f)
            tv.setPadding(padding, padding, padding, padding)
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            tv.text = split[0]
            tv.gravity = Gravity.CENTER
            tv2.setPadding(padding, padding, padding, padding)
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            tv2.text = split[1]
            tv2.gravity = Gravity.CENTER
            if (!TextUtils.isEmpty(getSelectedItem() as String)) {
                if ((getSelectedItem() as String) == split[0]) {
                    tv.setTextColor(
                        StockUiUtils.resolveColorAttr(
                            context,
                            R.attr.popup_list_checked
                        )
                    )
                    tv2.setTextColor(
                        StockUiUtils.resolveColorAttr(
                            context,
                            R.attr.popup_list_checked
                        )
                    )
                }
            }
            ll.addView(tv)
            ll.addView(tv2)
            return ll
        }

        /**
         * Text size in sp used for both cells.
         */
        private val textSize = 13f
    }
}
