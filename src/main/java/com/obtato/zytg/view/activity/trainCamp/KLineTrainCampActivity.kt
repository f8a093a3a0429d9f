/*
 * Builds the K-line training camp screen: a toolbar that fades in as the page scrolls, a user
 * header that links to records and rankings, an ad banner, a paged list of time-limited tasks and
 * a tactical task list. initView sets up the bar and the views, then asks TrainingRepository for
 * tactical tasks, banner ads and time-limited tasks. The repository answers through the
 * TrainCallback methods, and each of them shows or hides its own section. Time-limited tasks are
 * loaded again on every onResume, and setTaskData then rebuilds the pager, its adapter and the
 * indicator, while selectPage keeps the chosen page across reloads. Banner turning and the
 * auto-scroll handler are stopped in onStop and onDestroy.
 */
package com.obtato.zytg.view.activity.trainCamp

import android.animation.ArgbEvaluator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppClick
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.obtato.zytg.binding.KLineTrainCampBinding
import com.obtato.zytg.callback.TrainCallback
import com.obtato.zytg.config.UserSession
import com.obtato.zytg.dz.util.StatusBarCompat
import com.obtato.zytg.event.CommonJumpEvent
import com.obtato.zytg.model.bean.BannerBean
import com.obtato.zytg.model.bean.CommonJumpBean
import com.obtato.zytg.model.bean.SettlementBean
import com.obtato.zytg.model.bean.TimeTaskListBean
import com.obtato.zytg.model.bean.TrainDetailBean
import com.obtato.zytg.model.bean.TrainHomeBean
import com.obtato.zytg.model.bean.TrainHomeData
import com.obtato.zytg.model.bean.TrainKlineInfoBean
import com.obtato.zytg.model.bean.UserBean
import com.obtato.zytg.training.TrainingRepository
import com.obtato.zytg.prod.R
import com.obtato.zytg.tracking.AnalyticsTracker
import com.obtato.zytg.tracking.ViewClickTracker
import com.obtato.zytg.utils.KLineCampUtils
import com.obtato.zytg.utils.business.BannerNetCircleImageHolder
import com.obtato.zytg.utils.business.LineCircleIndicator
import com.obtato.zytg.utils.common.CheckUtil
import com.obtato.zytg.utils.common.GlideUtils
import com.obtato.zytg.view.activity.base.BaseBindingActivity
import com.obtato.zytg.view.adapter.TrainCampAdapter
import com.obtato.zytg.view.fragment.trainCamp.TaskPageAdapter

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.EventBus

@SensorsDataIgnoreTrackAppClick
@SensorsDataIgnoreTrackAppViewScreen
class KLineTrainCampActivity : BaseBindingActivity<KLineTrainCampBinding>(), NestedScrollView.OnScrollChangeListener, TrainCallback {

    /**
     * Reused by onScrollChange to blend the toolbar colour between translucent white and white.
     */
    private val argbEvaluator = ArgbEvaluator()
    /**
     * Scroll distance over which the toolbar becomes fully opaque; the 480 starting value is
     * replaced once the user header has been laid out in initAppBar.
     */
    private var changeDistance = 480f // 根据布局调整分界线位置
    private var mTrainCampAdapter: TrainCampAdapter? = null
    private var mTrainCampHomePresenter: TrainingRepository? = null

    private var userBean: UserBean? = null
    private var bannerList: List<BannerBean>? = null

    // 存储所有任务数据
    private var pagedList: List<List<TimeTaskListBean>>? = null
    private var pageAdapter: TaskPageAdapter? = null
    /**
     * A new handler is created on each startAutoScroll call, and the old one's callbacks are
     * cleared first.
     */
    private var autoScrollHandler: Handler? = null
    private var isAutoScroll: Boolean = false
    /**
     * Kept only so the records screen can receive it; it stays null until getTrainHomeData
     * arrives.
     */
    private var trainHomeData: TrainHomeData? = null
    /**
     * Last page reported by pageChangeListener; initIndicator restores it after the pager is
     * rebuilt.
     */
    private var selectPage = 0


    /**
     * The title bar must be set up before initData, because initAppBar also registers the scroll
     * listener that drives the toolbar.
     */
    override fun initView(binding: KLineTrainCampBinding) {
        initTitleBar()
        initData()
    }

    fun initTitleBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .fitsSystemWindows(false)
            .init()
        initAppBar()
    }

    /**
     * With fitsSystemWindows(false) the layout draws under the status bar, so the toolbar grows by
     * the status bar height and is padded by the same amount to keep its contents below it.
     */
    private fun initAppBar() {
        val statusBarHeight = StatusBarCompat.getStatusBarHeight(this)
        if (statusBarHeight > 0) {
            // The cast requires the toolbar's parent to be a RelativeLayout; any other parent
            // throws ClassCastException.
            val params = mbind.toolbar.layoutParams as RelativeLayout.LayoutParams
            params.height += statusBarHeight // 在原高度基础上增加状态栏高度
            mbind.toolbar.setPadding(0, statusBarHeight, 0, 0)
            mbind.toolbar.layoutParams = params // 应用新高度
        }
        mbind.nested.setOnScrollChangeListener(this)
        mbind.backFrame.setOnClickListener {
            onBackPressed()
        }
        // Posted so it runs after layout, when getLocationOnScreen gives real values; e.g. header
        // top at 600px with a 150px toolbar gives changeDistance 450, so the toolbar is opaque
        // once the header reaches its bottom edge.
        mbind.relayoutUser.post {
            val intArray = IntArray(2)

            mbind.relayoutUser.getLocationOnScreen(intArray)
            changeDistance = (intArray[1] - mbind.toolbar.height).toFloat()
        }
    }

    private fun initData() {
        // Shown until getTrainHomeData or getTrainTaskList hides it, whichever answers first.
        mbind.loadingLayout.visibility = View.VISIBLE

        mTrainCampHomePresenter = TrainingRepository(this)
        userBean = UserSession.getUser()
        // Falls back to the default avatar when the user has no icon URL.
        if (!CheckUtil.isEmpty(userBean?.iconUrl)) {
            GlideUtils.loadImageView(this, userBean?.iconUrl, mbind.imgUser, true)
        } else {
            mbind.imgUser.setImageResource(R.drawable.icon_user_default)
        }
        if (!CheckUtil.isEmpty(userBean?.nickName)) {
            mbind.tvName.text = userBean?.nickName
        }

        mbind.backImg.setOnClickListener {
            onBackPressed()
        }
        mbind.liearUser.setOnClickListener {
            ViewClickTracker.getInstance().trackClickWithScreen(it, "主页面", "训练记录", "K线训练")

            val intent = Intent(this, TrainingRecordsActivity::class.java)
            val bundle = Bundle()
            // Serialized into the extras; it is null if tapped before getTrainHomeData has run.
            bundle.putSerializable("train_camp_info", trainHomeData)
            startActivity(intent.putExtras(bundle))
        }
        mbind.relativaPhb.setOnClickListener {
            ViewClickTracker.getInstance().trackClickWithScreen(it, "主页面", "排行榜", "K线训练")
            startActivity(Intent(this, RankingsActivity::class.java))
        }
        initRecycler()
    }

    private fun initRecycler() {
        val manager = LinearLayoutManager(this)
        mbind.recycleZb.layoutManager = manager
        mTrainCampAdapter = TrainCampAdapter(this, userBean?.mobile)
        mbind.recycleZb.adapter = mTrainCampAdapter
        // A tap asks the repository for that camp's training data using its access name, code and
        // configId, then records the task as clicked for this mobile number; with a null bean only
        // the marking step runs, with the string "null" as the id.
        mTrainCampAdapter?.setOnCampClickListener(object : TrainCampAdapter.OnCampClickListener {
            override fun onCampClick(bean: TrainHomeBean?, position: Int) {
                if (mTrainCampHomePresenter == null) {
                    mTrainCampHomePresenter = TrainingRepository(this@KLineTrainCampActivity)
                }
                bean?.run {
                    val configId = bean.configId
                    mTrainCampHomePresenter?.loadTrainData(
                        this@KLineTrainCampActivity,
                        bean.accessName,
                        bean.accessCode,
                        configId,
                    )
                }
                KLineCampUtils.markTaskClicked(userBean?.mobile, bean?.configId.toString())
            }

        })

        if (mTrainCampHomePresenter == null) {
            mTrainCampHomePresenter = TrainingRepository(this)
        }
        //获取战法列表
        mTrainCampHomePresenter?.loadTacticalTask(this)
        //获取trainCamp广告页
        mTrainCampHomePresenter?.loadTrainCampAd("Kline_game_head_banner", this)
        //时间限时
        mTrainCampHomePresenter?.loadTimeLimitedTasks(this)
    }


    /**
     * Sizes the pager for at most three 68dp rows, e.g. 5 tasks at density 3 gives min(5,3)=3
     * rows, 68*3*3+0.5=612.5, so 612px, and pages of 3 and 2 tasks.
     */
    private fun setTaskData(it: List<TimeTaskListBean>) {
        // 计算内容高度（每个项68dp）
        val maxItems = 3
        val visibleCount = minOf(it.size, maxItems)
        val heightPx = (68f * visibleCount * resources.displayMetrics.density + 0.5f).toInt()

        val slideLayoutParams = mbind.viewPager.layoutParams
        slideLayoutParams.height = heightPx
        mbind.viewPager.layoutParams = slideLayoutParams

        pagedList = paginateTasks(it, maxItems)
        // 设置PagerAdapter
        pageAdapter = TaskPageAdapter(supportFragmentManager, userBean?.mobile).apply {
            updatePages(pagedList)
        }
        mbind.viewPager.adapter = pageAdapter
        // Removed before adding because setTaskData runs on every reload from onResume; without
        // this the same listener would be registered again on each run.
        mbind.viewPager!!.removeOnPageChangeListener(pageChangeListener)
        mbind.viewPager!!.addOnPageChangeListener(pageChangeListener)

        // 初始化指示器
        initIndicator()

        // 自动轮播
        if (isAutoScroll)
            startAutoScroll()
    }


    /**
     * Each banner tap copies the banner's jump fields into a CommonJumpBean, sets the source page
     * and entrance for tracking, and posts a CommonJumpEvent on EventBus for the receiver to
     * navigate.
     */
    private fun initBanner(list: List<BannerBean>) {
        mbind.trainBanner.setPages(
            object : CBViewHolderCreator {
                override fun createHolder(itemView: View): Holder<*>? {
                    return BannerNetCircleImageHolder(itemView, this@KLineTrainCampActivity)
                }

                override fun getLayoutId(): Int {
                    return R.layout.item_banner_circle_image
                }
            },
            list,
        ).setPageIndicator(intArrayOf(R.drawable.train_gray_dot, R.drawable.train_red_dot))
            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setPointViewVisible(true)
            .setOnItemClickListener { position: Int ->
                val clickBean = list[position]
                val touguDetailBean = CommonJumpBean.TouguDetailBean()
                val commonJumpBean = CommonJumpBean()
                commonJumpBean.setJump_type(clickBean.getJump_type())
                commonJumpBean.setJump_params(clickBean.getJump_params())
                commonJumpBean.setMedia_type("news")
                commonJumpBean.setSourseUrl(clickBean.getJump_url())
                commonJumpBean.setTitle(clickBean.getTitle())
                // Reads detail_id and category_key from the jump params map; a missing key becomes
                // the text "null" through toString.
                touguDetailBean.setArticle_id(clickBean.getJump_params()["detail_id"].toString())
                touguDetailBean.setCategory_key(clickBean.getJump_params()["category_key"].toString())
                commonJumpBean.setTouguDetail(touguDetailBean)
                AnalyticsTracker.sourcePage = "K线猎人"
                AnalyticsTracker.sourceEntrance = "K线猎人banner"
                EventBus.getDefault().post(CommonJumpEvent(commonJumpBean))
            }
        // Looping, dots and three-second turning are enabled only when there is more than one
        // banner.
        if (list.size > 1)
            mbind.trainBanner.startTurning(3000L)
        mbind.trainBanner.setCanLoop(list.size > 1)
        mbind.trainBanner.setPointViewVisible(list.size > 1)
        mbind.trainBanner.notifyDataSetChanged()
    }

    /**
     * Hides the indicator when there is a single page; otherwise it builds a new one with one dot
     * per page, where the selected dot is drawn 12 wide against 4 for the others.
     */
    private fun initIndicator() {
        if (pagedList!!.size <= 1) {
            mbind.magicIndicator.visibility = View.GONE
            return
        }
        val indicator = LineCircleIndicator(this)
        indicator.setCount(pagedList!!.size)
        indicator.setNormalWidth(4f)
        indicator.setSelectedWidth(12f)
        indicator.setHeightDp(4f)
        indicator.setSpacing(4f)
        indicator.setRadius(2.5f)
        indicator.setNormalColor(resources.getColor(R.color.color_line))
        indicator.setSelectedColor(resources.getColor(R.color.color_FA3D41))
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = IndicatorAdapter(indicator)
        mbind.magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(mbind!!.magicIndicator, mbind!!.viewPager)
        mbind.magicIndicator.visibility = View.VISIBLE
        // Clamps the restored page when a reload yields fewer pages, e.g. selectPage 2 with only 2
        // pages becomes 0.
        if (selectPage > pagedList!!.size - 1){
            selectPage = 0
        }
        mbind.viewPager.currentItem = selectPage
    }

    // 分割任务数据
    // 分页逻辑
    private fun paginateTasks(all: List<TimeTaskListBean>, pageSize: Int): List<List<TimeTaskListBean>> {
        val result = mutableListOf<List<TimeTaskListBean>>()
        for (i in all.indices step pageSize) {
            val end = minOf(i + pageSize, all.size)
            result.add(all.subList(i, end))
        }
        return result
    }


    override fun onResume() {
        super.onResume()
        // Turning restarts only when banners are loaded, visible and more than one; the
        // time-limited tasks are fetched again each time, which leads to the pager being rebuilt.
        if (!CheckUtil.isEmpty(bannerList) && mbind.trainBanner.visibility == View.VISIBLE && (bannerList?.size ?: 0) > 1)
            mbind.trainBanner.startTurning(3000L)
        mTrainCampHomePresenter?.loadTimeLimitedTasks(this@KLineTrainCampActivity)
        if (isAutoScroll)
            startAutoScroll()
    }

    /**
     * Stops banner turning and drops any pending auto-scroll step while the screen is not visible;
     * onResume starts both again.
     */
    override fun onStop() {
        super.onStop()
        if (!CheckUtil.isEmpty(bannerList) && mbind.trainBanner.visibility == View.VISIBLE)
            mbind.trainBanner.stopTurning()
        autoScrollHandler?.removeCallbacksAndMessages(null)
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // e.g. changeDistance 450 and scrollY 225 give progress 0.5, a colour halfway to white;
        // the title and dark back icon appear from scrollY 157.5 (progress 0.35).
        val progress = (scrollY / changeDistance).coerceIn(0f, 1f) // 滑动百分比
        val color = argbEvaluator.evaluate(progress, ContextCompat.getColor(this, R.color.alp_5_white), Color.WHITE) as? Int ?: 0
        // At the very top the toolbar is fully transparent rather than the translucent white start
        // colour.
        if (scrollY == 0) {
            mbind.toolbar.setBackgroundColor(Color.TRANSPARENT)
        } else
            mbind.toolbar.setBackgroundColor(color)
        if (progress >= 0.35f) {
            mbind.titleTv.visibility = View.VISIBLE
            mbind.titleTv.text = "K线猎人"
            mbind.backImg.setImageResource(
                R.mipmap.icon_back_hei,
            )
        } else {
            mbind.titleTv.visibility = View.GONE
            mbind.backImg.setImageResource(
                R.drawable.icon_back_person,
            )
        }
    }


    /**
     * Clearing callbacks first keeps a single loop running; each step moves to the next page and
     * wraps with the modulo, e.g. page 2 of 3 goes to (2+1)%3=0, then reposts itself every 3
     * seconds.
     */
    private fun startAutoScroll() {
        autoScrollHandler?.removeCallbacksAndMessages(null)
        autoScrollHandler = Handler(Looper.getMainLooper())
        autoScrollHandler?.postDelayed(object : Runnable {
            override fun run() {
                val nextPage = (mbind.viewPager.currentItem + 1) % pageAdapter!!.getCount()
                mbind.viewPager.setCurrentItem(nextPage, true)
                autoScrollHandler?.postDelayed(this, 3000)
            }
        }, 3000)
    }

    override fun onDestroy() {
        // Stops the repeating runnable so it cannot touch the pager after the activity is
        // destroyed.
        autoScrollHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun getLayoutId(): Int = R.layout.activity_kline_traincamp

    /**
     * Hides the loading view and shows the tactical list only when the response and its data list
     * are both non-empty.
     */
    override fun getTrainHomeData(trainHomeData: TrainHomeData?) {
        this.trainHomeData = trainHomeData
        mbind.loadingLayout.visibility = View.GONE

        if (CheckUtil.isEmpty(trainHomeData) || CheckUtil.isEmpty(trainHomeData?.getData())) {
            mbind.liearZfxl.visibility = View.GONE
            return
        }
        mbind.liearZfxl.visibility = View.VISIBLE
        mTrainCampAdapter?.setData(trainHomeData?.getData())
    }

    override fun getSettlement(settlementBean: SettlementBean?) {
    }

    override fun getTrainDetail(trainDetailBean: TrainDetailBean?) {
    }

    /**
     * 获取排行榜数据
     */
    override fun getRankInfo(
        trainKlineInfoBean: TrainKlineInfoBean?,
        accessName: String?,
        accessCode: String?,
        configId: Int,
    ) {
        // Opens the training page only when rank data arrived, passing the camp name, configId,
        // access code, an open-page flag and train_type 1 in the extras.
        if (CheckUtil.isEmpty(trainKlineInfoBean))
            return
        val intent = Intent(this@KLineTrainCampActivity, TrainingPageActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("train_camp_info", trainKlineInfoBean)
        bundle.putString("title", accessName)
        bundle.putInt("configId", configId)
        bundle.putString("accessCode", accessCode)
        bundle.putBoolean("train_page_status", true)
        bundle.putInt("train_type", 1)
        startActivity(intent.putExtras(bundle))
    }

    override fun getTrainTaskStock(
        trainKlineInfoBean: TrainKlineInfoBean?,
        accessName: String?,
        accessCode: String?,
        actId: String?,
        configId: Int,
    ) {
    }

    /**
     * Hides the banner on an empty result; otherwise keeps the list so onResume and onStop can
     * check it before starting or stopping turning.
     */
    override fun getTrainCampAd(data: List<BannerBean>?) {
        if (CheckUtil.isEmpty(data)) {
            mbind.trainBanner.visibility = View.GONE
            return
        }
        mbind.trainBanner.visibility = View.VISIBLE
        bannerList = data
        initBanner(data!!)
    }

    /**
     * An empty task list hides the time-limited section and leaves the previous pager untouched.
     */
    override fun getTrainTaskList(taskList: List<TimeTaskListBean>?) {
        mbind.loadingLayout.visibility = View.GONE

        if (CheckUtil.isEmpty(taskList)) {
            mbind.liearXsrw.visibility = View.GONE
            return
        }
        mbind.liearXsrw.visibility = View.VISIBLE
        setTaskData(taskList!!)
    }


    /**
     * Only page selection matters here: it stores the position so a rebuilt pager can return to
     * the same page.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffsetPx: Float,
            positionOffsetPixels: Int,
        ) {
        }

        override fun onPageSelected(position: Int) {
            selectPage = position
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }
}
