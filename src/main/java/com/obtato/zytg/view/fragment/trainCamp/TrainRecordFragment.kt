/*
 * Shows a paged, sortable list of training records for the code given to newInstance, and opens
 * the training page for a tapped record. initView reads the code, sizes the header columns, and
 * creates the ViewModel and repository before building the list and sort controls, because those
 * use both. Every page request goes through TrainingRecordViewModel.loadHistory with the shared
 * pageNum, orderly and sort fields. One observer of getRecords replaces or appends adapter rows
 * and advances pageNum. A tap asks the repository for details, which come back through
 * getTrainDetail and start TrainingPageActivity.
 */
package com.obtato.zytg.view.fragment.trainCamp

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppClick
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.obtato.zytg.binding.TrainRecordBinding
import com.obtato.zytg.callback.TrainCallback
import com.obtato.zytg.dz.util.ObjectUtils
import com.obtato.zytg.model.bean.BannerBean
import com.obtato.zytg.model.bean.RecordSortBean
import com.obtato.zytg.model.bean.SettlementBean
import com.obtato.zytg.model.bean.TimeTaskListBean
import com.obtato.zytg.model.bean.TrainDetailBean
import com.obtato.zytg.model.bean.TrainHomeData
import com.obtato.zytg.model.bean.TrainKlineInfoBean
import com.obtato.zytg.model.bean.TrainRecordBean
import com.obtato.zytg.prod.R
import com.obtato.zytg.training.TrainingRecordViewModel
import com.obtato.zytg.training.TrainingRepository
import com.obtato.zytg.utils.common.CheckUtil
import com.obtato.zytg.view.activity.trainCamp.TrainingPageActivity
import com.obtato.zytg.view.adapter.TrainRecordAdapter
import com.obtato.zytg.view.fragment.base.BaseBindingFragment
import com.zy.core.utils.dimen.SizeUtils

/**
 * The SensorsData annotations stop the SDK from auto-tracking clicks and screen views here; the
 * sort controls report their clicks by hand through trackViewOnClick.
 */
@SensorsDataIgnoreTrackAppClick
@SensorsDataIgnoreTrackAppViewScreen
class TrainRecordFragment : BaseBindingFragment<TrainRecordBinding>(), TrainCallback {

    /**
     * Holds the latest page emitted by the records observer, not the whole list; the adapter keeps
     * the accumulated rows.
     */
    private var dataList: List<TrainRecordBean>? = null
    private var mTrainRecordAdapter: TrainRecordAdapter? = null
    private var mTrainCampViewModel: TrainingRecordViewModel? = null
    private var mTrainCampHomePresenter: TrainingRepository? = null
    private var mCode = ""
    /**
     * Next page to request. It is reset to 1 on refresh or sort change and raised by one after
     * each non-empty page, so after the first page arrives it is 2 and load-more asks for page 2.
     */
    private var pageNum = 1
    /**
     * These defaults match the state initSortList sets up: the time column selected and
     * descending.
     */
    private var orderly: String = "trainingDate"
    private var sort: String = "desc"
    /**
     * Index 0 is the time column and index 1 the profit column; the index passed to
     * changeUISortState and changSort picks from this list.
     */
    private val sortList: MutableList<RecordSortBean> = mutableListOf()
    private val TRAINING_DATE = "trainingDate"
    private val PROFIT = "profit"
    private val DESC = "desc"
    private val ASC = "asc"
    /**
     * The record tapped last; getTrainDetail later reads its accessCode.
     */
    private var trainRecordBean: TrainRecordBean? = null

    companion object {
        const val CODE = "codes"

        @JvmStatic
        fun newInstance(code: String): TrainRecordFragment {
            return TrainRecordFragment().apply {
                arguments = Bundle().apply {
                    putString(CODE, code)
                }
            }
        }
    }

    /**
     * View设置
     */
    override fun initView(binding: TrainRecordBinding?) {
        // If the argument is absent, toString on null gives "null", which changHeaderView treats
        // like any code other than "all".
        mCode = requireArguments().getString(CODE).toString()
        changHeaderView()
        initData()
        initRecycler()
        initSortList()
        initOnClickListener()
    }

    private fun initData() {
        // ViewModelProvider(this) scopes the view model to the fragment, so the same instance is
        // returned when the view is recreated.
        mTrainCampViewModel = ViewModelProvider(this)[TrainingRecordViewModel::class.java]
        mTrainCampHomePresenter = TrainingRepository(this)
    }

    private fun initRecycler() {
        val manager = LinearLayoutManager(context)
        mbind!!.run {
            recyclerView.layoutManager = manager
            mTrainRecordAdapter = TrainRecordAdapter(context, mCode)
            recyclerView.adapter = mTrainRecordAdapter
            refreshLayout.setEnableAutoLoadmore(false)
            refreshLayout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
                override fun onRefresh(refreshlayout: RefreshLayout) {
                    // A refresh always starts again from page 1, so the observer replaces the rows
                    // instead of appending.
                    pageNum = 1
                    mTrainCampViewModel?.loadHistory(activity, mCode, pageNum, orderly, sort)
                }

                override fun onLoadmore(refreshlayout: RefreshLayout) {
                    val list = mTrainRecordAdapter?.data as List<TrainRecordBean>
                    // With no rows yet there is nothing to continue, so the load-more indicator is
                    // closed without sending a request.
                    if (list.size == 0) {
                        if (mbind!!.refreshLayout.isLoading) {
                            mbind!!.refreshLayout.finishLoadmore()
                        }
                        return
                    }
                    if (!ObjectUtils.isEmpty(list)) {
                        // pageNum already points one past the last page received.
                        mTrainCampViewModel?.loadHistory(activity, mCode, pageNum, orderly, sort)
                    }
                }
            })
        }
        // A recreated view starts again from the first page.
        pageNum = 1
        mTrainCampViewModel?.run {
            // Observed with the fragment as owner, and only when the data has no observers, so a
            // second run of initView does not add another observer that would handle each page
            // twice.
            getRecords()?.takeIf { !it.hasObservers() }?.observe(this@TrainRecordFragment, {
                dataList = it
                // Both indicators are closed first, whatever the result, so neither keeps
                // spinning.
                if (mbind!!.refreshLayout.isRefreshing) {
                    mbind!!.refreshLayout.finishRefresh()
                }
                if (mbind!!.refreshLayout.isLoading) {
                    mbind!!.refreshLayout.finishLoadmore()
                }
                if (!CheckUtil.isEmpty(dataList)) {
                    mbind!!.refreshLayout.visibility = View.VISIBLE
                    mbind!!.emptyView.visibility = View.GONE
                    // Page 1 (first load, refresh or new sort) replaces the rows and scrolls to
                    // the top; later pages are appended.
                    if (pageNum == 1) {
                        mbind!!.recyclerView.scrollToPosition(0)
                        mTrainRecordAdapter?.setData(dataList)
                    } else {
                        mTrainRecordAdapter?.appendData(dataList)
                    }
                    mbind!!.refreshLayout.setEnableLoadmore(true)
                    pageNum++
                } else {
                    // An empty first page swaps the list for the empty view. An empty later page
                    // leaves the list unchanged, and pageNum does not advance.
                    if (pageNum == 1) {
                        mbind!!.refreshLayout.visibility = View.GONE
                        mbind!!.emptyView.visibility = View.VISIBLE
                    }
                }
            })
            loadHistory(activity, mCode, pageNum, orderly, sort)
        }
        mTrainRecordAdapter?.setOnItemClickListener { bean ->
            bean?.let {
                trainRecordBean = it
                // The repository is created again if it is missing. Its reply arrives in
                // getTrainDetail, which reads the record stored on the line above.
                if (mTrainCampHomePresenter == null) mTrainCampHomePresenter = TrainingRepository(this)
                mTrainCampHomePresenter?.loadTrainDetail(this, trainRecordBean?.id!!)
            }
        }
    }

    /**
     * 数据初始化
     */
    private fun initSortList() {
        // Cleared first so a recreated view binds fresh entries to its new views instead of adding
        // duplicates.
        sortList.clear()
        val timeSort = RecordSortBean(mbind!!.timeSortLabel, mbind!!.timeSortIcon, 0)
        val profitSort = RecordSortBean(mbind!!.profitSortLabel, mbind!!.profitSortIcon, 1)
        sortList.add(timeSort)
        sortList.add(profitSort)
        // Marks the time column as selected with sortType 1 (descending), matching the default
        // sort field.
        changeUISortState(0)
    }

    private fun initOnClickListener() {
        // changeUISortState must run before changSort, because changSort reads the sortType it has
        // just toggled.
        val timeClickListener = View.OnClickListener { view ->
            pageNum = 1
            orderly = TRAINING_DATE
            changeUISortState(0)
            changSort(0)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        val profitClickListener = View.OnClickListener { view ->
            pageNum = 1
            orderly = PROFIT
            changeUISortState(1)
            changSort(1)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        mbind!!.timeSortLabel.setOnClickListener(timeClickListener)
        mbind!!.timeSortIcon.setOnClickListener(timeClickListener)
        mbind!!.profitSortIcon.setOnClickListener(profitClickListener)
        mbind!!.profitSortLabel.setOnClickListener(profitClickListener)
    }

    /**
     * 切换正逆序
     *
     * @param index 0：按时间 1：按收益
     */
    private fun changSort(index: Int) {
        // After changeUISortState the clicked column holds 1 or 2, where 1 means desc and 2 means
        // asc. For example, on the first tap on profit 0 becomes 1 (desc), on the second tap 2
        // (asc), and on the third tap 1 again.
        sort = if (sortList[index].sortType == 1) DESC else ASC
        mTrainCampViewModel?.loadHistory(activity, mCode, pageNum, orderly, sort)
    }

    /**
     * 切换UI选项状态
     *
     * @param index 0：按时间 1：按收益，2 不处理
     */
    fun changeUISortState(index: Int) {
        // Index 2 means leave the state as it is, and an empty list means initSortList has not run
        // yet.
        if (CheckUtil.isEmpty(sortList) || index == 2) return
        for (i in sortList.indices) {
            if (i == index) {
                // sortType 0 is unselected, 1 descending and 2 ascending. The chosen column moves
                // from 0 or 2 to 1 and from 1 to 2, while every other column drops back to 0.
                when (sortList[i].sortType) {
                    0, 2 -> {
                        sortList[i].sortType = 1
                        sortList[i].imageView.setImageResource(R.drawable.group_desend_down)
                    }
                    1 -> {
                        sortList[i].sortType = 2
                        sortList[i].imageView.setImageResource(R.drawable.group_desend_up)
                    }
                }
            } else {
                sortList[i].sortType = 0
                sortList[i].imageView.setImageResource(R.drawable.group_desend_normal)
            }
        }
    }

    /**
     * 改变头部
     */
    private fun changHeaderView() {
        // Without the title column the other three widen to 98, 85 and 123 dp with no margin. For
        // "all" they take 73 dp plus a 12 dp margin, then 66 and 93 dp, leaving room for the
        // title.
        if (mCode != "all") { //隐藏标题，调整宽度
            mbind!!.titleHeader.visibility = View.GONE
            var params = LinearLayout.LayoutParams(SizeUtils.dp2px(98f), LinearLayout.LayoutParams.MATCH_PARENT)
            params.marginEnd = SizeUtils.dp2px(0F)
            mbind!!.firstColumnHeader.layoutParams = params
            var layoutParams = mbind!!.secondColumnHeader.layoutParams
            layoutParams.width = SizeUtils.dp2px(85f)
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
            mbind!!.secondColumnHeader.layoutParams = layoutParams
            layoutParams = mbind!!.thirdColumnHeader.layoutParams
            layoutParams.width = SizeUtils.dp2px(123f)
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
            mbind!!.thirdColumnHeader.layoutParams = layoutParams
        } else {
            mbind!!.titleHeader.visibility = View.VISIBLE
            var params = LinearLayout.LayoutParams(SizeUtils.dp2px(73f), LinearLayout.LayoutParams.MATCH_PARENT)
            params.marginEnd = SizeUtils.dp2px(12F)
            mbind!!.firstColumnHeader.layoutParams = params
            var layoutParams = mbind!!.secondColumnHeader.layoutParams
            layoutParams.width = SizeUtils.dp2px(66f)
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
            mbind!!.secondColumnHeader.layoutParams = layoutParams
            layoutParams = mbind!!.thirdColumnHeader.layoutParams
            layoutParams.width = SizeUtils.dp2px(93f)
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
            mbind!!.thirdColumnHeader.layoutParams = layoutParams
        }
    }

    /**
     * Only getTrainDetail has a body here; the other TrainCallback methods are left empty.
     */
    override fun getTrainCampAd(bannerList: MutableList<BannerBean>?) {
    }

    override fun getTrainHomeData(bean: TrainHomeData?) {
    }

    override fun getTrainDetail(detailBean: TrainDetailBean?) {
        // With no detail, no page is opened.
        if (detailBean == null) return
        val intent = Intent(activity, TrainingPageActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("train_detail", detailBean)
        bundle.putString("title", detailBean.accessName)
        bundle.putBoolean("train_page_status", false)
        // The access code comes from the tapped record, not from the detail returned by the
        // repository.
        bundle.putString("accessCode", trainRecordBean?.accessCode)
        bundle.putInt("train_type", detailBean.customizeType)
        startActivity(intent.putExtras(bundle))
    }

    override fun getRankInfo(bean: TrainKlineInfoBean?, name: String?, code: String?, type: Int) {
    }

    override fun getTrainTaskStock(bean: TrainKlineInfoBean?, name: String?, code: String?, actId: String?, type: Int) {
    }

    override fun getSettlement(bean: SettlementBean?) {
    }

    override fun getTrainTaskList(bean: MutableList<TimeTaskListBean>?) {
    }


    override fun getLayoutId() = R.layout.fragment_tran_record

    /**
     * Left empty because all loading starts from initView.
     */
    override fun lazyload() {
    }

}
