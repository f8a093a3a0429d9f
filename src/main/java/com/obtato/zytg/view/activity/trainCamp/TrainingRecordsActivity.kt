/*
 * Shows a screen of training record statistics: a summary block on top and, below it, one record
 * list per tab. initData fetches a TrainingRecordViewModel and observes its summary before asking
 * it to load. When the summary arrives, setTopInfo shows either the empty layout or the content.
 * For content, it fills the summary texts and starts initTab, which observes and then loads the
 * tab list. Each tab list builds one TrainRecordFragment per tab, then the pager and the
 * indicator, which share the same fragments and titles lists.
 */
package com.obtato.zytg.view.activity.trainCamp

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppClick
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.obtato.zytg.training.TrainingRecordViewModel
import com.obtato.zytg.model.bean.TrainRecordSummaryBean
import com.obtato.zytg.model.bean.TrainRecordTabBean
import com.obtato.zytg.prod.R
import com.obtato.zytg.utils.common.CheckUtil
import com.obtato.zytg.utils.business.DataHandleUtils
import com.obtato.zytg.view.activity.base.BaseActivity
import com.obtato.zytg.view.adapter.RecordTabAdapter
import com.obtato.zytg.view.fragment.trainCamp.TrainRecordFragment
import com.obtato.zytg.view.widget.titlebar.ZyTitleBar
import com.obtato.zytg.view.widget.viewpage.NoScrollViewPager
import com.obtato.zytg.view.widget.viewpage.PublicFragmentStatePagerAdapter

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

@SensorsDataIgnoreTrackAppClick
@SensorsDataIgnoreTrackAppViewScreen
class TrainingRecordsActivity : BaseActivity() {
    /**
     * Created in initData; every later load and observe call goes through it, so it must be set
     * before initTopInfo runs.
     */
    private var mTrainCampViewModel: TrainingRecordViewModel? = null
    /**
     * Latest summary from the view model; setTopInfo reads only this field, so it is assigned
     * before setTopInfo is called.
     */
    private var trainRecordSummaryBean: TrainRecordSummaryBean? = null
    /**
     * Replaced by each non-empty tab list the view model emits; its index matches fragmentList and
     * titles.
     */
    private var tabListBean: List<TrainRecordTabBean> = ArrayList()
    /**
     * Cleared and refilled in place, then handed to the pager adapter, so position i holds the
     * fragment for tabListBean[i].
     */
    private val fragmentList: MutableList<Fragment> = ArrayList()
    /**
     * Tab names in the same order as fragmentList; both the pager adapter and the indicator
     * adapter receive this list.
     */
    protected var titles: MutableList<String> = ArrayList()
    private var publicFragmentPageAdapter: PublicFragmentStatePagerAdapter<Fragment>? = null
    private var trainRecordIndicatorAdapter: RecordTabAdapter? = null
    private var commonNavigator: CommonNavigator? = null
    /**
     * Index of the page last selected in the pager, set by the page change listener.
     */
    private var currentPosition = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_train_records
    }

    override fun initViews() {
        initTitleBar()
    }

    fun initTitleBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .statusBarColor(R.color.white)
            .titleBar(requireViewById<View>(R.id.titleBar))
            .init()
        // Clicking the title bar closes the screen, and the click is then reported to the Sensors
        // tracking helper.
        requireViewById<ZyTitleBar>(R.id.titleBar)
            .setLeftImageResource(R.mipmap.icon_back_hei)
            .setTitleClickListener { v ->
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            .setMiddleText(getString(R.string.str_xljl))
    }

    override fun initData() {
        // Scoped to this activity, so the same view model instance is returned for this screen's
        // lifetime.
        mTrainCampViewModel = ViewModelProvider(this).get(TrainingRecordViewModel::class.java)
        initTopInfo()
    }

    override fun initListener() {}
    override fun processClick(v: View) {}

    /**
     * 加载tab
     */
    private fun initTab() {
        // A null or empty tab list is ignored, so any tabs built earlier stay on screen.
        mTrainCampViewModel?.getTabs()?.observe(this) { tabList ->
            if (tabList != null && tabList.size > 0) {
                titles.clear()
                tabListBean = tabList
                fragmentList.clear()
                val size = tabList.size
                for (i in 0 until size) {
                    val accessCode = tabListBean[i].accessCode
                    val fragment = TrainRecordFragment.newInstance(accessCode)
                    fragmentList.add(fragment)

                    titles.add(tabListBean[i].tabName)
                }
                // The pager is given its adapter before the indicator is built, and the indicator
                // is then bound to that pager.
                initViewPager()

                initIndicator(titles)
            }
        }
        // Loading starts after the observer is registered, so the result reaches the block above.
        mTrainCampViewModel?.loadRankingTabs(this)

    }

    private fun initTopInfo() {
        // Each emitted summary replaces the stored one and redraws the top section.
        mTrainCampViewModel?.getSummary()?.observe(this) { trainRecordSummaryBean ->
            this.trainRecordSummaryBean = trainRecordSummaryBean
            setTopInfo()
        }
        // Called after observe so the first loaded summary is delivered to the observer.
        mTrainCampViewModel?.loadSummary(this)
    }

    private fun setTopInfo() {
        // No summary, or a total of zero trainings, shows only the empty layout and skips loading
        // tabs.
        if (CheckUtil.isEmpty(trainRecordSummaryBean) || trainRecordSummaryBean?.totalTraining == 0) {
            requireViewById<LinearLayout>(R.id.recordContentLayout).visibility = View.GONE
            requireViewById<LinearLayout>(R.id.emptyLayout).visibility = View.VISIBLE
            return
        } else {
            requireViewById<LinearLayout>(R.id.recordContentLayout).visibility = View.VISIBLE
            requireViewById<LinearLayout>(R.id.emptyLayout).visibility = View.GONE
            // Tabs are loaded only once there is at least one training to list.
            initTab()
        }

        try {
            if (!CheckUtil.isEmpty(trainRecordSummaryBean?.totalTraining)) {//总训练次数
                requireViewById<TextView>(R.id.totalTrainingText).text =
                    "" + trainRecordSummaryBean?.totalTraining
            }
            if (!CheckUtil.isEmpty(trainRecordSummaryBean?.winingRate)) {//总胜率
                requireViewById<TextView>(R.id.winingRateText).text =
                    "" + trainRecordSummaryBean?.winingRate + "%"
                trainRecordSummaryBean?.winingRate?.let {
                    DataHandleUtils.setRecordTextviewColor(
                        requireViewById<TextView>(R.id.winingRateText),
                        this@TrainingRecordsActivity, it.toDouble()
                    )
                }
            }
            if (!CheckUtil.isEmpty(trainRecordSummaryBean?.bestProfit)) { //最好收益
                requireViewById<TextView>(R.id.bestProfitText).text =
                    "" + trainRecordSummaryBean?.bestProfit + "%"
                trainRecordSummaryBean?.bestProfit?.let {
                    DataHandleUtils.setRecordTextviewColor(
                        requireViewById<TextView>(R.id.bestProfitText),
                        this@TrainingRecordsActivity, it.toDouble()
                    )
                }
            }
            if (!CheckUtil.isEmpty(trainRecordSummaryBean?.worstLoss)) {//最差亏损
                requireViewById<TextView>(R.id.worstLossText).text =
                    "" + trainRecordSummaryBean?.worstLoss + "%"
                trainRecordSummaryBean?.worstLoss?.let {
                    DataHandleUtils.setRecordTextviewColor(
                        requireViewById<TextView>(R.id.worstLossText), this@TrainingRecordsActivity,
                        it.toDouble()
                    )
                }
            }
            // limitUpReceived is a string, and "0" leaves the text and its default colour
            // untouched; any other value is shown in red.
            if (!CheckUtil.isEmpty(trainRecordSummaryBean?.limitUpReceived) && trainRecordSummaryBean?.limitUpReceived!! != "0") {//获得涨停
                requireViewById<TextView>(R.id.limitUpReceivedText).text =
                    "" + trainRecordSummaryBean?.limitUpReceived
                requireViewById<TextView>(R.id.limitUpReceivedText)
                    .setTextColor(resources.getColor(R.color.color_E0373B))
            }
            // Skipped when the value is the string "0", so the text keeps its layout default.
            if (!CheckUtil.isEmpty(trainRecordSummaryBean?.accumulativeProfit) && trainRecordSummaryBean?.accumulativeProfit!! != "0") {//累计收益率
                requireViewById<TextView>(R.id.accumulativeProfitText).text =
                    getCumulativeReturnRateDisplay(
                        trainRecordSummaryBean?.accumulativeProfit!!.toDouble()
                    )
                trainRecordSummaryBean?.accumulativeProfit?.let {
                    DataHandleUtils.setRecordTextviewColor(
                        requireViewById<TextView>(R.id.accumulativeProfitText), this@TrainingRecordsActivity,
                        it.toDouble()
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Takes a rate in percent and scales it to a multiple by dividing by 100. For example, 250000
     * gives 2500 and shows ">1000倍". 1550 gives 15.5 and shows "15.50倍". 500 gives 5, which is
     * below 10, so it shows the raw percent as "500.0%".
     */
    fun getCumulativeReturnRateDisplay(cumulativeReturnRate: Double): String {
        val cumulativeReturnRateProfit = cumulativeReturnRate / 100
        val cumulativeReturnRateDisplay: String = if (cumulativeReturnRateProfit >= 1000) {
            ">1000倍"
        } else if (cumulativeReturnRateProfit >= 10) {
            String.format("%.2f倍", cumulativeReturnRateProfit)
        } else {
            cumulativeReturnRate.toString() + "%"
        }
        return cumulativeReturnRateDisplay
    }

    /**
     * VIewpage
     */
    private fun initViewPager() {
        publicFragmentPageAdapter =
            PublicFragmentStatePagerAdapter(supportFragmentManager, fragmentList, titles)
        requireViewById<NoScrollViewPager>(R.id.viewPager).adapter = publicFragmentPageAdapter
        //viewpager预加载的页面数量
        requireViewById<NoScrollViewPager>(R.id.viewPager).offscreenPageLimit = titles.size
        requireViewById<NoScrollViewPager>(R.id.viewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Only selection is tracked; scroll callbacks are left empty.
            override fun onPageSelected(position: Int) {
                currentPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * The adapter builds one tab per title and holds the pager; ViewPagerHelper.bind then forwards
     * the pager's scroll and selection events so the indicator follows page changes.
     */
    private fun initIndicator(titles: List<String>) {
        trainRecordIndicatorAdapter =
            RecordTabAdapter(titles, requireViewById<NoScrollViewPager>(R.id.viewPager))
        commonNavigator = CommonNavigator(this@TrainingRecordsActivity)
        commonNavigator!!.adapter = trainRecordIndicatorAdapter
        requireViewById<MagicIndicator>(R.id.magicIndicator).navigator = commonNavigator
        ViewPagerHelper.bind(requireViewById<MagicIndicator>(R.id.magicIndicator), requireViewById<NoScrollViewPager>(R.id.viewPager))
    }
}
