/*
 * Shows the details of one IPO subscription, passed in the intent extras under "object". initView
 * reads that IpoDetail, then setViews fills the stock, quantity, result and date rows and picks a
 * layout by type. Type "0" hides the financing rows and computes the deposit directly, while type
 * "1" shows those rows and hands off to updateMarginViews. updateMarginViews reads back amounts
 * already written into TextViews, so it depends on setViews having filled charge_text first.
 * requestNewShareInfo fetches IpoInfo for the stock and, whatever the outcome, re-runs
 * updateMarginViews on the UI thread.
 */
package com.cyvivio.app.main.trade.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.obtato.zytg.dz.callback.ListUpdateListener
import com.obtato.zytg.dz.app.main.trade.model.IpoDetail
import com.obtato.zytg.dz.app.main.trade.model.IpoInfo
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2
import com.obtato.zytg.dz.util.DateTimeUtils
import com.obtato.zytg.dz.util.NumberUtils
import com.obtato.zytg.prod.R

/**
 * 申购情况
 */
class IPOSubscriptionDetail : TradeSubBaseActivity(), View.OnClickListener {

    private var mIpoDetail: IpoDetail? = null
    private var mNewShareInfo: IpoInfo? = null
    private val mPresenter = TradeApi2()

    override fun initView() {
        requireViewById<TextView>(R.id.detail_title_text).text = getString(R.string.ipo_subscription_detail)
        requireViewById<FrameLayout>(R.id.back_icon_layout).setOnClickListener(this)
        requireViewById<ImageView>(R.id.back_icon).setOnClickListener(this)
        // The extra is expected to hold an IpoDetail, because setViews dereferences this field
        // with !!.
        mIpoDetail= intent.extras?.getSerializable("object") as IpoDetail
        setViews()
    }

    override fun initData() {}

    /**
     * 初始化view
     */
    private fun setViews() {
        val ipoDetail = mIpoDetail
        
        val type = ipoDetail!!.type
        
        // Type "0" is the non-financed case. The financing and rate rows are hidden, financing
        // shows 0.00, and the deposit is entrustDeposit plus charge, so 10000 plus 50 gives 10050
        // before formatting.
        if (type == "0") {
            requireViewById<LinearLayout>(R.id.financing_layout).visibility = View.GONE
            requireViewById<LinearLayout>(R.id.rate_layout).visibility = View.GONE
            requireViewById<View>(R.id.financing_divider).visibility = View.GONE
            requireViewById<View>(R.id.rate_divider).visibility = View.GONE

            //融资金额为0
            requireViewById<TextView>(R.id.financing_amount_text).text="0.00"

            //保证金=自有款项+公证费
            requireViewById<TextView>(R.id.deposit_amount_text).text=NumberUtils.formatAsset(ipoDetail.entrustDeposit+ipoDetail.charge)

            //自有款项
            requireViewById<TextView>(R.id.own_amount_text).text=NumberUtils.formatAsset(ipoDetail.entrustDeposit)

            //公证费
            requireViewById<TextView>(R.id.charge_text).text=NumberUtils.formatAsset(ipoDetail.charge)


        } else if (type == "1") {

            //融资申购
            requireViewById<LinearLayout>(R.id.financing_layout).visibility = View.VISIBLE
            requireViewById<LinearLayout>(R.id.rate_layout).visibility = View.VISIBLE
            requireViewById<View>(R.id.financing_divider).visibility = View.VISIBLE
            requireViewById<View>(R.id.rate_divider).visibility = View.VISIBLE

            //融资金额为0
            requireViewById<TextView>(R.id.financing_amount_text).text="0.00"
            //自有款项
            requireViewById<TextView>(R.id.own_amount_text).text="0.00"
            //保证金=融资金额+公证费
            requireViewById<TextView>(R.id.deposit_amount_text).text="0.00"

            //公证费
            requireViewById<TextView>(R.id.charge_text).text=NumberUtils.formatAsset(ipoDetail.charge)

            // This call has to come after charge_text is set, because updateMarginViews parses
            // that text back into the fee.
            updateMarginViews()

        }



        requireViewById<TextView>(R.id.stock_name_text).text=ipoDetail.stockName

        // The stock code is always shown with a fixed " HK" suffix.
        requireViewById<TextView>(R.id.stock_code_text).text=ipoDetail.stockCode +" HK"

        
        requireViewById<TextView>(R.id.entrust_amount_text).text=ipoDetail.entrustAmount.toString()

        requireViewById<TextView>(R.id.type_text).text=ipoDetail.typeDescription

        requireViewById<TextView>(R.id.final_detail_amount_text).text=ipoDetail.finalDetailAmount.toString()

        // When dealAmount is 0 the amount shows 0.00 whatever finalAmount holds.
        requireViewById<TextView>(R.id.final_amount_text).text=if(ipoDetail.dealAmount==0) "0.00" else NumberUtils.formatAsset(ipoDetail.finalAmount)

        requireViewById<TextView>(R.id.final_status_text).text=ipoDetail.finalStatus


        // A winning result is colored red and a losing one green. Any other status keeps the
        // layout's default color.
        if(ipoDetail.finalStatus=="已中签"){
            requireViewById<TextView>(R.id.final_status_text).setTextColor(MySubscriptionActivity.StatusColors.instance.getRedColor())
        }else if(ipoDetail.finalStatus=="未中签"){
            requireViewById<TextView>(R.id.final_status_text).setTextColor(MySubscriptionActivity.StatusColors.instance.getGreenColor())
        }

        // initDate holds a yyyyMMdd value, which is turned into a string and reformatted as
        // yyyy-MM-dd.
        requireViewById<TextView>(R.id.init_date_text).text= DateTimeUtils.formatDate(ipoDetail.initDate.toString(),"yyyyMMdd","yyyy-MM-dd")
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_ipo_subscription_detail
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.back_icon,
            R.id.back_icon_layout -> finish()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取新股信息
     */
    private fun requestNewShareInfo() {

        // The query passes the stock code and "K". Each callback wraps updateMarginViews in
        // runOnUiThread so the view changes happen on the main thread, whichever thread delivers
        // the result.
        mPresenter.queryOpenOrders(mIpoDetail?.stockCode, "K", this, object : ListUpdateListener<IpoInfo> {
            override fun onUpdateDataList(list: List<IpoInfo>?, code: Int, msg: String?) {
                // Only the first IpoInfo in the returned list is kept.
                mNewShareInfo = list!![0]
                runOnUiThread { updateMarginViews() }
            }

            override fun onUpdateEmptyList(msg: String?) {
                runOnUiThread { updateMarginViews() }
            }

            override fun onUpdateError(code: Int, msg: String?) {
                runOnUiThread { updateMarginViews() }
            }
        })
    }


    /**
     * 根据新的申购金额，重新显示保证金信息
     */
    private fun updateMarginViews() {

        // Deposit figures here are recomputed from totalEntrustDeposit, not from the
        // entrustDeposit that setViews used.
        var totalEntrustDeposit=mIpoDetail?.totalEntrustDeposit!!

        // The fee is parsed from the text setViews wrote, so the sums below use the displayed,
        // formatted value.
        var chargeAmount = requireViewById<TextView>(R.id.charge_text).text.toString().toDouble()

        if(mIpoDetail!!.type.equals("0")){

            //自有款项
            requireViewById<TextView>(R.id.own_amount_text).text=NumberUtils.formatAsset(totalEntrustDeposit)

            //保证金=自有款项+公证费
            requireViewById<TextView>(R.id.deposit_amount_text).text=NumberUtils.formatAsset(totalEntrustDeposit +chargeAmount)


        }else if(mIpoDetail!!.type.equals("1")){

            //融资金额
            var financingAmount=mIpoDetail?.depositRate!!*totalEntrustDeposit

            // With totalEntrustDeposit 10000 and depositRate 0.1, this row gets 1000, and
            // own_amount_text below gets 10000 × (1 − 0.1) = 9000.
            requireViewById<TextView>(R.id.rate_amount_text).text=NumberUtils.formatAsset(financingAmount)
            //自有款项

            var ownAmount=totalEntrustDeposit*(1-mIpoDetail?.depositRate!!)
            requireViewById<TextView>(R.id.own_amount_text).text=NumberUtils.formatAsset(ownAmount)
            //剩余天数
            DateTimeUtils.getIntervalDays(mIpoDetail!!.finBeginDate.toString(),mIpoDetail!!.finEndDate.toString(),"yyyyMMdd")

            var rateAmount=requireViewById<TextView>(R.id.rate_amount_text).text.toString().toDouble()
            mIpoDetail?.ipoIntRate!!.toDouble()


            requireViewById<TextView>(R.id.financing_amount_text).text=NumberUtils.formatAsset(mIpoDetail!!.financingAmount)

            // These amounts are parsed back from the displayed text, so the deposit is built from
            // the same values the user sees. It adds charge, financingAmount, the rate row and the
            // own row: with a charge of 50, a financingAmount of 0 and the example above, 50 + 0 +
            // 1000 + 9000 = 10050.
            var shownFinancingAmount=requireViewById<TextView>(R.id.financing_amount_text).text.toString().toDouble()
            var shownOwnAmount=requireViewById<TextView>(R.id.own_amount_text).text.toString().toDouble()

            //保证金=公证费+融资金额+按比例金额+自有款项
            requireViewById<TextView>(R.id.deposit_amount_text).text=NumberUtils.formatAsset(chargeAmount+shownFinancingAmount+rateAmount+shownOwnAmount)

        }

    }

    /**
     * ipo状态描述
     */
    private fun getStatusText(status: String): String {
        // Maps the single-letter status codes A, R and O to localized strings. Any other code
        // falls through to the unknown-status string.
        return when (status) {
            "A" -> getString(R.string.ipo_subs_status_accept)//"受理"
            "R" -> getString(R.string.ipo_subs_status_reject)//"拒绝"
            "O" -> getString(R.string.ipo_subs_status_original)
            else -> getString(R.string.ipo_subs_status_unknown)//"未知状态"
        }
    }
}
