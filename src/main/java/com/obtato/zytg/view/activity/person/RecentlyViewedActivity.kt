/*
 * Lists recently viewed articles by merging records from the local database with pages from the
 * network, and opens an article or its referenced content when tapped. After setup, the first
 * network page is requested with page_index 0. Each LiveData result goes to checkDataList, which
 * reads the matching 10-row database page, merges it with the network list and either sets or
 * appends it in the adapter. Two counters share the paging state: page_index is sent to the
 * network, while mLocalPageIndex selects the database page and decides between replacing and
 * appending. Taps work in two steps. A detail request is sent first, and its callback then posts
 * the jump event, using the digest saved at tap time.
 */
package com.obtato.zytg.view.activity.person

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.obtato.zytg.address.UserCenterViewModel
import com.obtato.zytg.article.ArticleReferJumper
import com.obtato.zytg.binding.RecentlyRecyclerBinding
import com.obtato.zytg.callback.ContentDetailsCallback
import com.obtato.zytg.callback.ReferInfoCallback
import com.obtato.zytg.db.recently.RecentlyViewedDbManager
import com.obtato.zytg.db.recently.RecentlyViewedDigest
import com.obtato.zytg.dz.util.ObjectUtils
import com.obtato.zytg.model.bean.ReferBean
import com.obtato.zytg.model.entity.ContentDetailsEntity
import com.obtato.zytg.presenter.content.ContentRequest
import com.obtato.zytg.prod.R
import com.obtato.zytg.tracking.AnalyticsTracker
import com.obtato.zytg.utils.common.CheckUtil
import com.obtato.zytg.utils.business.JumpUtil
import com.obtato.zytg.utils.loadstateutil.StatusViewManager
import com.obtato.zytg.view.activity.base.BaseBindingActivity
import com.obtato.zytg.view.adapter.person.RecentlyViewedAdapter

class RecentlyViewedActivity : BaseBindingActivity<RecentlyRecyclerBinding>(), ContentDetailsCallback, ReferInfoCallback {
    private var mPersonViewModel: UserCenterViewModel? = null
    private var recentlyViewedAdapter: RecentlyViewedAdapter? = null
    /**
     * Despite its name, after a load-more this holds the id of the last shown digest, not a page
     * number; 0 means the first request.
     */
    private var page_index = 0
    /**
     * Goes up by one on each successful load-more and back to 0 on refresh; 0 also makes
     * checkDataList replace the adapter's contents.
     */
    private var mLocalPageIndex = 0 //分页查询偏移量
    /**
     * Refilled on every checkDataList call: first with the database page, and then it may be
     * replaced by or extended with network items.
     */
    private var mLocalData: MutableList<RecentlyViewedDigest> = ArrayList()
    private var mLocalAllData: MutableList<RecentlyViewedDigest> = ArrayList()
    private var viewManager: StatusViewManager? = null
    private var contentDetailPresenter: ContentRequest? = null
    /**
     * Saved on each item tap and read by getContentDetailsResult when the detail arrives, to
     * supply owner, add time and article id.
     */
    private var mRecentlyViewedDigest: RecentlyViewedDigest? = null
    private var referInfoPresenter: ArticleReferJumper? = null
    override fun initView(recentlyRecyclerBinding: RecentlyRecyclerBinding?) {
        initTitleBar()
        initData()
    }

    fun initTitleBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .statusBarColor(R.color.white)
                .titleBar(mbind.titleBar)
                .init()
        mbind.titleBar
                .setLeftImageResource(R.mipmap.icon_back_hei)
                .setLeftClickListener { v: View? ->
                    finish()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
                .setTitle(getString(R.string.str_recently_viewed))
        // checkDataList uses this with !!, so it must exist before the first result is delivered.
        viewManager = StatusViewManager(this, mbind.smartRefreshLayout)
    }

    private fun upData() {
        // Requests 10 items, the same page size used for the database query in checkDataList.
        mPersonViewModel?.loadRecentlyViewed(page_index, 10, this, mbind.smartRefreshLayout)
    }

    fun initData() {
        mPersonViewModel = ViewModelProvider(this).get(UserCenterViewModel::class.java)
        referInfoPresenter = ArticleReferJumper(this)
        initRecycler()
        upData()
    }

    private fun initRecycler() {
        val manager = LinearLayoutManager(this)
        mbind.recyclerView.layoutManager = manager
        recentlyViewedAdapter = RecentlyViewedAdapter(this)
        mbind.recyclerView.adapter = recentlyViewedAdapter
        //不能自动加载下一页
        mbind.smartRefreshLayout.setEnableAutoLoadmore(false)
        mbind.smartRefreshLayout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
             override fun onRefresh(refreshlayout: RefreshLayout?) {
                // Both counters are reset so that the network and the database both start again
                // from their first page and the adapter is replaced.
                page_index = 0
                mLocalPageIndex = 0
                mPersonViewModel?.loadRecentlyViewed(page_index, 10, this@RecentlyViewedActivity, mbind.smartRefreshLayout)
            }

             override fun onLoadmore(refreshlayout: RefreshLayout?) {
                val recentlyViewedDigests = recentlyViewedAdapter!!.digests
                if (recentlyViewedDigests.isEmpty()) {
                    if (mbind.smartRefreshLayout.isLoading) {
                        mbind.smartRefreshLayout.finishLoadmore()
                    }
                    return
                }
                if (!ObjectUtils.isEmpty(recentlyViewedDigests[recentlyViewedDigests.size - 1].id)) {
                    // For example, if the last digest has id 340, the request is sent with 340 and
                    // mLocalPageIndex goes from 0 to 1. checkDataList then reads database page 1
                    // and appends it.
                    page_index = recentlyViewedDigests[recentlyViewedDigests.size - 1].id
                    mLocalPageIndex++
                    mPersonViewModel?.loadRecentlyViewed(page_index, 10, this@RecentlyViewedActivity, mbind.smartRefreshLayout)
                }
            }
        })
        recentlyViewedAdapter?.setOnRecentlyViewedClickListener(object : RecentlyViewedAdapter.OnRecentlyViewedClickListener {
            override fun onItemClick(digest: RecentlyViewedDigest?, v: View?) {
                if (digest != null) {
                    // The tracker's source fields are set before the detail request, so the
                    // resulting jump is attributed to this screen.
                    AnalyticsTracker.sourcePage = getString(R.string.str_recently_viewed)
                    AnalyticsTracker.sourceEntrance = getString(R.string.str_recently_viewed)
                    // Kept for getContentDetailsResult, which runs later through the callback.
                    mRecentlyViewedDigest = digest
                    getContentDetailsData(digest)
                }
            }

            override fun onItemLongClick(digest: RecentlyViewedDigest?, position: Int, v: View) {}
            override fun onReferClick(bean: ReferBean?) {
                // When JumpUtil.startLogin returns false, no refer lookup is made.
                if (!JumpUtil.startLogin(this@RecentlyViewedActivity)) {
                    return
                }
                if (bean != null) {
                    getReferDetails("" + bean.ref_id, bean.ref_category_code)
                }
            }
        })
        // Refresh ends before merging and load-more after it, matching the order used for each
        // gesture.
        mPersonViewModel?.getRecentlyViewed()?.observe(this) { recentlyViewedDigests: MutableList<RecentlyViewedDigest> ->
            if (mbind.smartRefreshLayout.isRefreshing) {
                mbind.smartRefreshLayout.finishRefresh()
            }
            checkDataList(recentlyViewedDigests)
            if (mbind.smartRefreshLayout.isLoading) {
                mbind.smartRefreshLayout.finishLoadmore()
            }
        }
    }

    private fun checkDataList(recentlyViewedDigests: MutableList<RecentlyViewedDigest>) {
        //先从数据库中取分页 10 条数据
        mLocalData = RecentlyViewedDbManager.getAllRecentlyPageList(mLocalPageIndex, 10)
        //再取数据库中所有的浏览记录
        mLocalAllData = RecentlyViewedDbManager.getAllRecentlyViewed()
        // The empty view is shown only when all four sources agree there is nothing: the network
        // list, the database page, the whole database and a first-page request. Refresh and
        // load-more are then both turned off.
        if (recentlyViewedDigests.isEmpty() && mLocalData.isEmpty() && page_index == 0 && mLocalAllData.size == 0) {
            viewManager!!.showDataEmpty("最近一个月内暂无浏览记录")
            mbind.smartRefreshLayout.setEnableLoadmore(false)
            mbind.smartRefreshLayout.setEnableRefresh(false)
        }
        //当接口传回数据时，先判断数据集是否为空，不为空时操作数据库，为空时不进行操作
        if (recentlyViewedDigests.isNotEmpty()) {
            //当 mLocalPageIndex=0 时，即下拉刷新时，按第一条数据的 last_show_at 清理数据库，再重新取分页数据
            if (mLocalPageIndex == 0) {
                // The first network item's last_show_at drives the deletion. The page is then read
                // again so that mLocalData reflects the database after the cleanup.
                val last_show_at = recentlyViewedDigests[0].last_show_at
                RecentlyViewedDbManager.deleteList(last_show_at)
                mLocalData = RecentlyViewedDbManager.getAllRecentlyPageList(mLocalPageIndex, 10)
            }
            // There are three cases. An empty database page is replaced by the network list
            // itself. A page of 1–9 rows gets network items whose article_id is not already
            // stored. A full page of 10 ignores the network items. For example, 7 stored rows plus
            // 4 unmatched network items shows 11.
            if (mLocalData.size == 0) {
                //数据库里无数据时，直接取网络数据
                mLocalData = recentlyViewedDigests
            } else if (mLocalData.size < 10) {
                //当数据库存在的分页数据小于10条时，用网络数据补充
                for (digest in recentlyViewedDigests) {
                    //当数据库列表不包括网络请求的某一个文章id时，将该条数据添加到本地显示
                    val articleIndex = RecentlyViewedDbManager.getByArticleId(digest.article_id)
                    // An empty lookup result means this article is not in the database, so it is
                    // shown from the network copy.
                    if (CheckUtil.isEmpty(articleIndex)) {
                        mLocalData.add(digest)
                    }
                }
            }
        }
        // The database page counter, not page_index, decides whether the merged list replaces or
        // extends the adapter's items.
        if (mLocalPageIndex == 0) {
            recentlyViewedAdapter?.setDigests(mLocalData)
        } else {
            recentlyViewedAdapter?.addDigests(mLocalData)
        }
    }

    /**
     * 获取文章详情
     */
    fun getContentDetailsData(recentlyViewedDigest: RecentlyViewedDigest) {
        if (contentDetailPresenter == null) {
            contentDetailPresenter = ContentRequest(this)
        }
        if (contentDetailPresenter != null) {
            // The category and article id come from the tapped digest. The result comes back to
            // getContentDetailsResult because this activity is passed as the callback.
            contentDetailPresenter!!.requestArticleDetail(recentlyViewedDigest.article_id, recentlyViewedDigest.category_key, null, null, this)
        }
    }

    /**
     * 获取refer详情
     */
    fun getReferDetails(refer_id: String?, category_key: String?) {
        // The result returns through getReferInfoResult on this activity.
        referInfoPresenter?.fetchReferInfo(refer_id, category_key, null, this)
    }

    override fun getContentDetailsResult(detailsEntity: ContentDetailsEntity?) {
        // Depends on getContentDetailsData having created contentDetailPresenter, which the
        // request that triggers this callback guarantees.
        contentDetailPresenter!!.postArticleJumpEvent(mRecentlyViewedDigest?.owner_name, mRecentlyViewedDigest?.add_time, mRecentlyViewedDigest?.article_id, detailsEntity)
    }

    override fun getReferInfoResult(contentDetailsEntity: ContentDetailsEntity?) {
        // referInfoPresenter is created in initData, before any refer tap can happen.
        referInfoPresenter!!.postJumpEvent(contentDetailsEntity)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recently_viewed
    }
}
