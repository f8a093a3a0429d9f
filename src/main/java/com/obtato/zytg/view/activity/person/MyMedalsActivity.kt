/*
 * Shows the user's own medals and the grouped system medals on one scrolling screen, with data
 * from UserCenterViewModel drawn as grids. initData starts both loads and observes the two
 * LiveData values. Each observer fills its section or hides it and counts down a shared latch of
 * two. A background task waits on that latch and then, on the UI thread, shows the empty page when
 * neither source holds medals. Tapping a medal opens MedalInfoDialog, whose wear toggle goes to
 * MedalWearService; the result comes back through getOnOffMedalInfo, which updates the open dialog
 * and reloads the personal medals. Scrolling fades the title bar from translucent to white and
 * shows the title.
 */
package com.obtato.zytg.view.activity.person

import android.animation.ArgbEvaluator
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.obtato.zytg.address.MedalWearService
import com.obtato.zytg.address.UserCenterViewModel
import com.obtato.zytg.callback.MedalListCallback
import com.obtato.zytg.callback.OnOffMedalCallback
import com.obtato.zytg.dz.app.base.recycler.GridSpacingDecoration
import com.obtato.zytg.dz.util.StatusBarCompat
import com.obtato.zytg.model.bean.MedalBean
import com.obtato.zytg.model.bean.MedalListRespBean
import com.obtato.zytg.model.bean.PersonMedalsBean
import com.obtato.zytg.model.bean.SystemMedalsBean
import com.obtato.zytg.prod.R
import com.obtato.zytg.sdk.WeChatApi
import com.obtato.zytg.utils.common.CheckUtil
import com.obtato.zytg.utils.business.SpliceImageUtil
import com.obtato.zytg.utils.common.ImageUtls
import com.obtato.zytg.utils.common.ToastUtil
import com.obtato.zytg.view.activity.base.BaseActivity
import com.obtato.zytg.view.adapter.person.MedalAdapter
import com.obtato.zytg.view.adapter.person.SystemMedalAdapter
import com.obtato.zytg.view.dialog.MedalInfoDialog
import com.obtato.zytg.view.dialog.MedalShareDialog
import com.zy.core.utils.executor.ZyExecutor

import org.greenrobot.eventbus.EventBus

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future

/**
 * Listens to the scroll view to fade the title bar, and implements OnOffMedalCallback so
 * MedalWearService can report wear changes back through getOnOffMedalInfo.
 */
class MyMedalsActivity : BaseActivity(), NestedScrollView.OnScrollChangeListener, OnOffMedalCallback {
    private var mMyMedalsAdapter: MedalAdapter? = null
    private var mSystemMedalsAdapter: SystemMedalAdapter? = null
    private var mPersonViewModel: UserCenterViewModel? = null
    /**
     * Created in initData with this activity as its callback and used by both medal dialogs to
     * toggle wearing.
     */
    var onOffMedalInfoPresenter: MedalWearService? = null
    /**
     * Holds the last captured share image; the share dialog's cancel recycles it.
     */
    private var shareBitmap: Bitmap? = null

    //两个数据都返回且都为空时，展示数据空白页
    private var medalsLatch: CountDownLatch? = null
    /**
     * Handle of the IO task started in checkBothLiveDataEmpty; onDestroy cancels it with interrupt
     * so a pending await stops.
     */
    private var medalsWait: Future<*>? = null


    /**
     * Reused on every scroll event to blend the title bar colour.
     */
    private val argbEvaluator = ArgbEvaluator()

    override fun getLayoutId(): Int {
        return R.layout.activity_medals
    }

    override fun initViews() {
        initTitleBar()
    }

    fun initTitleBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        initAppBar()
    }

    private fun initAppBar() {
        val statusBarHeight = StatusBarCompat.getStatusBarHeight(this)
        // The bar grows by the status bar height and gets the same top padding, so its background
        // runs under the status bar while its content stays below it; e.g. a 48px bar with a 24px
        // status bar becomes 72px tall with 24px top padding. The cast needs the bar's parent to
        // be a LinearLayout, or it throws ClassCastException.
        if (statusBarHeight > 0) {
            val params =
                findViewById<RelativeLayout>(R.id.rlTitleBar)!!.layoutParams as LinearLayout.LayoutParams
            params.height += statusBarHeight
            findViewById<RelativeLayout>(R.id.rlTitleBar)!!.setPadding(0, statusBarHeight, 0, 0)
            findViewById<RelativeLayout>(R.id.rlTitleBar)!!.setLayoutParams(params)
        }
        findViewById<NestedScrollView>(R.id.nestedScrollView)!!.setOnScrollChangeListener(this)
        findViewById<FrameLayout>(R.id.flBack)!!.setOnClickListener { v ->
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun initData() {
        //两个数据都返回且都为空时，展示数据空白页
        medalsLatch = CountDownLatch(2)
        onOffMedalInfoPresenter = MedalWearService(this)
        mPersonViewModel = ViewModelProvider(this).get(
            UserCenterViewModel::class.java
        )
        // Loads start before the observers attach; LiveData still hands its latest value to an
        // observer once it becomes active.
        mPersonViewModel?.loadPersonMedals(this)
        mPersonViewModel?.loadSystemMedals(this)
        mPersonViewModel?.personMedals?.observe(this) {
            // Counts down on every emission, including reloads from getOnOffMedalInfo; once the
            // count reaches zero, further calls have no effect.
            medalsLatch?.countDown()
            if (!CheckUtil.isEmpty(it) && !CheckUtil.isEmpty(it!!.medalListRespVOS)) {
                setTopUI(it)
                // Each emission builds a new MedalAdapter, so the expanded state starts again from
                // that adapter's default.
                initTopRecycler(it!!.medalListRespVOS!!.size)
                mMyMedalsAdapter?.setMedals(it!!.medalListRespVOS)
                // With more than six medals the expand label is set from the new adapter's state.
                if (it!!.medalListRespVOS!!.size > 6) {
                    changeExpandUi()
                }
            } else {
                findViewById<LinearLayout>(R.id.llMyMedals)!!.setVisibility(View.GONE)
            }
        }
        mPersonViewModel?.systemMedals?.observe(this) {
            medalsLatch?.countDown()
            if (!CheckUtil.isEmpty(it) && !CheckUtil.isEmpty(it?.size)) {
                setBottomView(it)
            } else {
                findViewById<LinearLayout>(R.id.llSystemMedals)!!.setVisibility(View.GONE)
            }
        }

        //两个数据都返回且都为空时，展示数据空白页
        checkBothLiveDataEmpty()
    }

    /**
     * Reads the latest LiveData values, not the emitted ones. A null bean counts as empty, as does
     * a bean whose list is empty. The empty page shows only when both are empty; e.g. personal
     * medals with no entries and system medals null give true and true.
     */
    private fun checkBothLiveDataEmpty() {
        // The await blocks until both observers have fired at least once, or until onDestroy cancels
        // it. It runs on an IO thread so the main thread, which delivers those emissions, is not held up.
        medalsWait = ZyExecutor.getIOExecutor().submit {
            try {
                // 等待两个 LiveData 都返回数据
                medalsLatch?.await()

                // The checks run on the UI thread because they touch views and LiveData values.
                runOnUiThread {
                    if (medalsLatch != null && medalsLatch?.getCount() == 0L) {
                        // 两个 LiveData 都返回了数据
                        //判断两个列表的数据是否都为空
                        val personMedalsEmpty =
                            if (!CheckUtil.isEmpty(mPersonViewModel?.personMedals?.value))
                                CheckUtil.isEmpty(mPersonViewModel?.personMedals?.value?.medalListRespVOS)
                            else
                                true
                        val systemsEmpty =
                            if (!CheckUtil.isEmpty(mPersonViewModel?.systemMedals?.value))
                                CheckUtil.isEmpty(mPersonViewModel?.systemMedals?.value?.size)
                            else
                                true
                        if (personMedalsEmpty && systemsEmpty) {
                            showDataEmtyView()
                        }
                    }
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Shows the title with fixed text because both header sections are hidden; a later scroll with
     * fraction below 0.15 hides it again.
     */
    fun showDataEmtyView() {
        findViewById<TextView>(R.id.tvTitle)!!.setVisibility(View.VISIBLE)
        findViewById<TextView>(R.id.tvTitle)!!.setText("我的勋章")
        findViewById<LinearLayout>(R.id.llEmpty)!!.setVisibility(View.VISIBLE)
    }


    //勋章是否获得：进度达到 threshold 即为获得
    fun isSystemMedalGet(mBean: MedalListRespBean?): Boolean {
        // A null bean counts as not earned.
        if (mBean == null)
            return false
        //ifContinue 为0时取 continueProgress，否则取 progress
        val targetProgress = if (mBean.ifContinue == 0) mBean.continueProgress else mBean.progress
        return targetProgress >= mBean.threshold
    }

    fun setBottomView(list: List<SystemMedalsBean>) {
        // The container is cleared first so a repeated emission does not stack the groups twice.
        findViewById<LinearLayout>(R.id.llSystemMedalsContainer)!!.removeAllViews()
        findViewById<LinearLayout>(R.id.llSystemMedals)!!.setVisibility(View.VISIBLE)
        findViewById<LinearLayout>(R.id.llEmpty)!!.setVisibility(View.GONE)
        for (bean in list) {
            // Groups with no medals get no section at all.
            if (CheckUtil.isEmpty(bean.medalUserRespVOS))
                continue

            // Inflated with clRoot only for layout params and not attached; the view is added to
            // the container at the end of the loop.
            val rootView = LayoutInflater.from(this)
                .inflate(
                    R.layout.medals_systems,
                    findViewById<ConstraintLayout>(R.id.clRoot), false
                )!!

            rootView.findViewById<TextView>(R.id.tvGroupName)!!.text = bean.groupName

            val medalUserRespVOS = bean.medalUserRespVOS
            // 网格布局
            val layoutManager =
                GridLayoutManager(this, 3)
            rootView.findViewById<RecyclerView>(R.id.rvSystemMedals)!!.setLayoutManager(layoutManager)
            // Each group gets its own adapter, so after the loop the field holds the last group's
            // adapter.
            mSystemMedalsAdapter = SystemMedalAdapter(this)

            rootView.findViewById<RecyclerView>(R.id.rvSystemMedals)!!
                .addItemDecoration(
                    GridSpacingDecoration(
                        0,
                        0,
                        0,
                        0        )
                )
            rootView.findViewById<RecyclerView>(R.id.rvSystemMedals)!!.setAdapter(mSystemMedalsAdapter)
            mSystemMedalsAdapter?.setMedals(medalUserRespVOS)
            mSystemMedalsAdapter?.setListener(object : SystemMedalAdapter.SystemMedalClickListener {
                override fun onMedalClick(mBean: MedalListRespBean?, position: Int) {
                    // Earned medals show the bottom action area and the top background; unearned
                    // ones show the description instead. Progress and time are shown either way.
                    val isGet = isSystemMedalGet(mBean)
                    val dialog = MedalInfoDialog.create(this@MyMedalsActivity)
                    dialog?.setShowBottom(isGet)
                    dialog?.setShowProgress(true)
                    dialog?.setShowTime(true)
                    dialog?.setShowDesc(!isGet)
                    dialog?.setShowTopBg(isGet)
                    dialog?.display(mBean, object : MedalListCallback {
                        // The flag goes straight to toggleMedalWearing, and the dialog is passed
                        // along so getOnOffMedalInfo can update it while it is still open.
                        override fun onMedalList(medalMgeBean: MedalListRespBean?, floag: Int) {
                            if (medalMgeBean != null)
                                onOffMedalInfoPresenter?.toggleMedalWearing(
                                    floag, medalMgeBean.medalId, this@MyMedalsActivity,
                                    medalMgeBean, dialog
                                )
                        }
                    })
                }
            })
            findViewById<LinearLayout>(R.id.llSystemMedalsContainer)!!.addView(rootView)
        }
    }


    //初始化勋章墙列表
    fun initTopRecycler(size: Int) {
        // Column count is capped at three: 1 medal gives 1 column, 2 gives 2, and 5 gives 3.
        val sepcialSize = if (size >= 3) 3 else size
        // 网格布局
        val layoutManager =
            GridLayoutManager(this, sepcialSize)
        findViewById<RecyclerView>(R.id.rvMyMedals)!!.setLayoutManager(layoutManager)
        mMyMedalsAdapter = MedalAdapter(this)
        findViewById<RecyclerView>(R.id.rvMyMedals)!!.addItemDecoration(
            GridSpacingDecoration(
                0,
                0,
                0,
                0            )
        )
        findViewById<RecyclerView>(R.id.rvMyMedals)!!.setAdapter(mMyMedalsAdapter)
        mMyMedalsAdapter?.setListener(object : MedalAdapter.MedalClickListener {
            override fun onMedalClick(medalMgeBean: MedalListRespBean?, position: Int) {
                // Only bottom and time are set here; progress, description and top background keep
                // the dialog's defaults.
                val dialog = MedalInfoDialog.create(this@MyMedalsActivity)
                dialog?.setShowBottom(true)
                dialog?.setShowTime(true)
                dialog?.display(medalMgeBean, object : MedalListCallback {
                    override fun onMedalList(medalMgeBean: MedalListRespBean?, floag: Int) {
                        if (medalMgeBean != null)
                            onOffMedalInfoPresenter?.toggleMedalWearing(
                                floag,
                                medalMgeBean.medalId, this@MyMedalsActivity, medalMgeBean, dialog
                            )
                    }
                })
            }
        })
        //展开合并
        findViewById<TextView>(R.id.tvExpand)!!.setOnClickListener { v ->
            toggleExpand()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    private fun toggleExpand() {
        //切换展开状态
        if (mMyMedalsAdapter != null) {
            // Flips the adapter's expanded flag; the !! means a null flag throws.
            mMyMedalsAdapter?.setExpanded(mMyMedalsAdapter?.expanded!!.not())
        }
        changeExpandUi()
    }

    private fun changeExpandUi() {
        //展开收起逻辑
        if (mMyMedalsAdapter?.expanded!!) {
            findViewById<TextView>(R.id.tvExpand)!!.setText(this.getString(R.string.str_medal_close))
            findViewById<TextView>(R.id.tvExpand)!!.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                resources.getDrawable(R.mipmap.icon_arrow_grey_up),
                null
            )
        } else {
            findViewById<TextView>(R.id.tvExpand)!!.setText(this.getString(R.string.str_medal_expend))
            findViewById<TextView>(R.id.tvExpand)!!.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                resources.getDrawable(R.mipmap.icon_arrow_grey_down),
                null
            )
        }
    }

    fun setTopUI(bean: PersonMedalsBean) {
        findViewById<LinearLayout>(R.id.llMyMedals)!!.setVisibility(View.VISIBLE)
        findViewById<ConstraintLayout>(R.id.clMedalHeader)!!.setVisibility(View.VISIBLE)
        findViewById<LinearLayout>(R.id.llEmpty)!!.setVisibility(View.GONE)
        findViewById<TextView>(R.id.tvMedalTitle)!!.setText(this.getString(R.string.str_medal_title))
        // Seven medals show the expand toggle; six or fewer hide it.
        if (bean.medalListRespVOS!!.size > 6)
            findViewById<TextView>(R.id.tvExpand)!!.setVisibility(View.VISIBLE)
        else
            findViewById<TextView>(R.id.tvExpand)!!.setVisibility(View.GONE)
        findViewById<TextView>(R.id.tvTotalCount)!!.setText(bean.totalCount.toString())
        // A rank of zero or less hides the rank block; a positive rank shows it together with the
        // region.
        if (bean.showRank <= 0) {
            findViewById<ConstraintLayout>(R.id.clRank)!!.setVisibility(View.GONE)
        } else {
            findViewById<ConstraintLayout>(R.id.clRank)!!.setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tvRank)!!.setText(bean.showRank.toString())
            findViewById<TextView>(R.id.tvRegion)!!.setText(bean.region)
        }
    }

    //小弹层选择
    private fun showShareDialog(bean: MedalListRespBean?) {
        MedalShareDialog.create(this).display(bean, object : MedalShareDialog.ShareListener {
            override fun onShareChoose(type: String?, view: View?) {
                // Both WeChat choices first check that WeChat is installed and return early if
                // not. A null capture stops the share too, and only then is the bitmap stored and
                // sent with the chosen type.
                when (type) {
                    "wx_friend", "wx_circle" -> {
                        if (!WeChatApi.getInstance().api.isWXAppInstalled()) {
                            ToastUtil.showToast("您未安装微信")
                            return
                        }
                        val bitmap = getSharePicture(view) ?: return
                        shareBitmap = bitmap
                        //拉起微信分享图片
                        WeChatApi.getInstance().shareBitmap(shareBitmap, type, true)
                    }

                    "save_photo" -> {
                        // Save stores the capture before checking it, so a failed capture leaves
                        // the field empty.
                        shareBitmap = getSharePicture(view)
                        if (CheckUtil.isEmpty(shareBitmap)) return
                        ImageUtls.savePic(this@MyMedalsActivity, shareBitmap)
                    }

                    else -> {}
                }
            }

            override fun cancel() {
                // Recycles the last captured bitmap; the field still points at it afterwards.
                if (shareBitmap != null) shareBitmap!!.recycle()
            }
        })
    }

    override fun processClick(v: View) {
    }

    private fun getSharePicture(v: View?): Bitmap? {
        return SpliceImageUtil.getInstance(this).getBitmapFromView(v)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The true argument interrupts the waiting IO task so its await throws
        // InterruptedException.
        medalsWait?.cancel(true)
        EventBus.getDefault().unregister(this)
    }

    override fun getOnOffMedalInfo(
        mBean: MedalListRespBean?, medalBean: MedalBean?,
        dialog: MedalInfoDialog?
    ) {
        // The dialog is updated only while it is still showing and all three values are present;
        // the reload always runs so the top grid reflects the new wear state.
        if (dialog != null && mBean != null && medalBean != null && dialog.isShowing()) {
            //更新佩戴状态
            mBean.ifWearing = medalBean.ifWearing
            dialog.updateMedal(mBean)
        }
        //全量刷新数据
        mPersonViewModel?.loadPersonMedals(this)
    }

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        val scrollDistance = scrollY.toFloat()
        val maxAlphaScrollDistance = 300 // 设置最大透明度变化的滑动距离
        // scrollY is divided by 300 and clamped to 0..1; e.g. scrollY 150 gives 0.5, halfway from
        // alp_5_white to white, and 600 gives 1, pure white.
        val fraction = (scrollDistance / maxAlphaScrollDistance).coerceIn(0.0f, 1.0f)
        val startColor = resources.getColor(R.color.alp_5_white)
        val endColor = Color.WHITE
        val intermediateColor =
            argbEvaluator.evaluate(fraction, startColor, endColor) as Int
        // At the very top the bar is fully transparent instead of taking the start colour.
        val finalColor = if (scrollY == 0) Color.TRANSPARENT else intermediateColor
        findViewById<RelativeLayout>(R.id.rlTitleBar)!!.setBackgroundColor(finalColor)

        // 根据滑动距离和阈值调整标题的显示和隐藏
        if (fraction >= 0.15f) {
            findViewById<TextView>(R.id.tvTitle)!!.setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tvTitle)!!.setText("我的勋章")
        } else {
            findViewById<TextView>(R.id.tvTitle)!!.setVisibility(View.GONE)
        }
    }

    override fun initListener() {
    }


}
