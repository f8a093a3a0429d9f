/*
 * Shows two revenue rankings as pages of a pager, with a tab indicator bound to that pager.
 * initData runs in a fixed order: it creates one fragment per title, then the pager adapter over
 * those fragments, then the indicator, and last it subscribes to the view model's ranking data and
 * starts the load. Each list the view model emits is handed to the fragments by index. The title
 * bar is made taller by the status bar height so its content sits below the status bar.
 */
package com.obtato.zytg.view.activity.trainCamp

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppClick
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.obtato.zytg.dz.util.StatusBarCompat
import com.obtato.zytg.training.TrainingRecordViewModel
import com.obtato.zytg.model.bean.PhbListBean
import com.obtato.zytg.prod.R
import com.obtato.zytg.utils.common.CheckUtil
import com.obtato.zytg.view.activity.base.BaseActivity
import com.obtato.zytg.view.adapter.RankFragmentTabAdapter
import com.obtato.zytg.view.fragment.trainCamp.RevenueRankingFragment
import com.obtato.zytg.view.widget.viewpage.NoScrollViewPager
import com.obtato.zytg.view.widget.viewpage.PublicFragmentStatePagerAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 排行
 */
@SensorsDataIgnoreTrackAppViewScreen
@SensorsDataIgnoreTrackAppClick
class RankingsActivity: BaseActivity() {

    /**
     *Fragment列表
     */
    private val fragmentList: MutableList<RevenueRankingFragment> = ArrayList()
    /**
     * Index of the selected page, updated by the pager's onPageSelected.
     */
    private var currentPosition = 0
    /**
     * This order fixes the fragment order, the tab order and which page gets rank type 1 or 2 in
     * setFragmentData's fallback branch.
     */
    protected var titles: List<String> = mutableListOf("最高收益排行", "平均收益排行")
    private var rankIndicatorAdapter: RankFragmentTabAdapter? = null
    private var publicFragmentPageAdapter: PublicFragmentStatePagerAdapter<RevenueRankingFragment>? = null
    private var mTrainCampViewModel: TrainingRecordViewModel? = null
    /**
     * Latest list received from the view model.
     */
    private var dataList: List<PhbListBean>? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_rankings
    }

    override fun initViews() {
        initTitleBar()
    }

    /**
     * The order matters: the pager adapter takes fragmentList, and the indicator needs the pager.
     * Data is requested last so the fragments already exist when it arrives.
     */
    override fun initData() {
        mTrainCampViewModel = ViewModelProvider(this)[TrainingRecordViewModel::class.java]
        initTab()
        initViewPager()
        initIndicator(titles)
        initRankingList()
    }

    override fun initListener() {}

    override fun processClick(v: View?) {}

    /**
     * The observer is registered before loadRanking, so the loaded result reaches setFragmentData
     * while this activity's lifecycle is active.
     */
    private fun initRankingList() {
        mTrainCampViewModel?.getRanking()?.observe(this, { details ->
            setFragmentData(details)
        })
        mTrainCampViewModel?.loadRanking(this)
    }

    /**
     * Does nothing if the list is empty or the adapter is not set. If the list has one entry per
     * fragment, each fragment gets the entry at its index together with that entry's own rankType.
     * Otherwise fixed types are used: a one-entry list gives fragment 0 that entry with type 1 and
     * fragment 1 null with type 2. A three-entry list uses only entries 0 and 1.
     */
    private fun setFragmentData(phbListBeans: List<PhbListBean>) {
        dataList = phbListBeans
        if (!CheckUtil.isEmpty(phbListBeans) && !CheckUtil.isEmpty(publicFragmentPageAdapter)) {
            if (dataList!!.size == fragmentList.size) {
                for (i in fragmentList.indices) {
                    fragmentList[i].setData(phbListBeans[i].trainingRankDetailRespVOList,
                        phbListBeans[i].rankType)
                }
            } else {
                fragmentList[0].setData(dataList!![0].trainingRankDetailRespVOList, 1)
                if (dataList!!.size > 1) {
                    fragmentList[1].setData(dataList!![1].trainingRankDetailRespVOList, 2)
                } else {
                    //创建空的
                    fragmentList[1].setData(null, 2)
                }
            }
        }
    }

    private fun initTab() {
        // Clearing first keeps a repeated call from adding a second set of fragments.
        fragmentList.clear()
        for (i in titles.indices) {
            val fragment = RevenueRankingFragment.newInstance(titles[i])
            fragmentList.add(fragment)
        }
    }

    /**
     * 设置沉浸成功后，更新占位布局的高
     */
    fun initTitleBar() {
        // Sets a dark status bar font. initAppBar then sizes the title bar to match.
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        initAppBar()
    }

    private fun initAppBar() {
        // Example: with a 24px status bar and a 48px title bar, the bar becomes 72px with 24px of
        // top padding.
        val statusBarHeight = StatusBarCompat.getStatusBarHeight(this)
        if (statusBarHeight > 0) {
            val layoutParams = requireViewById<RelativeLayout>(R.id.titleBar).layoutParams as RelativeLayout.LayoutParams
            layoutParams.height += statusBarHeight
            requireViewById<RelativeLayout>(R.id.titleBar).setPadding(0, statusBarHeight, 0, 0)
            requireViewById<RelativeLayout>(R.id.titleBar).layoutParams = layoutParams
        }
        // Goes back, then reports the click to the analytics helper by hand.
        requireViewById<FrameLayout>(R.id.backLayout).setOnClickListener { view ->
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun initViewPager() {
        publicFragmentPageAdapter = PublicFragmentStatePagerAdapter(
            supportFragmentManager,
            fragmentList,
            titles
        )
        requireViewById<NoScrollViewPager>(R.id.viewPager).adapter = publicFragmentPageAdapter
        // Equal to the page count (2), so both fragments stay loaded and data set on the hidden
        // page is not lost.
        requireViewById<NoScrollViewPager>(R.id.viewPager).offscreenPageLimit = titles.size
        requireViewById<NoScrollViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int,
                                        positionOffset: Float,
                                        positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
            }
        })
    }


    private var commonNavigator: CommonNavigator? = null

    private fun initIndicator(titles: List<String>) {
        rankIndicatorAdapter = RankFragmentTabAdapter(titles, requireViewById<NoScrollViewPager>(R.id.viewPager)
        )
        commonNavigator = CommonNavigator(this)
        commonNavigator!!.adapter = rankIndicatorAdapter
        requireViewById<MagicIndicator>(R.id.magicIndicator).navigator = commonNavigator
        // Keeps the indicator's selected tab and scroll in step with the pager.
        ViewPagerHelper.bind(requireViewById<MagicIndicator>(R.id.magicIndicator),
            requireViewById<NoScrollViewPager>(R.id.viewPager))
    }

}
