/*
 * Shows the signed-in user's sent items in a list that supports pull-to-refresh and manual
 * load-more, paged by a cursor. initView sets up the title bar and status view, gets the shared
 * view model, wires the adapter, listeners and LiveData observer, then requests the first page
 * with cursor 0. Each result from getMySends goes through checkDataList. That method uses cursorId
 * to choose between replacing and appending the adapter's items, then ends whichever refresh or
 * load-more gesture is still running.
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
import com.obtato.zytg.binding.RecyclerRefreshLayoutBinding
import com.obtato.zytg.dz.util.ObjectUtils
import com.obtato.zytg.model.bean.MediaBean
import com.obtato.zytg.model.bean.MySendBean
import com.obtato.zytg.prod.R
import com.obtato.zytg.utils.business.JumpUtil
import com.obtato.zytg.utils.loadstateutil.StatusViewManager
import com.obtato.zytg.view.activity.base.BaseBindingActivity
import com.obtato.zytg.view.adapter.person.MySendAdapter

class MySendActivity : BaseBindingActivity<RecyclerRefreshLayoutBinding>() {
    /**
     * Stays null until initData; every call through it uses a safe call, so before that point
     * requests and observation are silently skipped.
     */
    private var mPersonViewModel: UserCenterViewModel? = null
    private var mySendAdapter: MySendAdapter? = null
    /**
     * Zero means the first page: checkDataList then replaces the list instead of appending to it.
     */
    private var cursorId = 0 // 分页游标，取列表最后一条数据的 id
    /**
     * Created in initTitleBar and dereferenced with !! in checkDataList, so initTitleBar must run
     * before any result arrives.
     */
    private var viewManager: StatusViewManager? = null
    override fun initView(recyclerRefreshLayoutBinding: RecyclerRefreshLayoutBinding?) {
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
                .setTitle(getString(R.string.my_send))
        viewManager = StatusViewManager(this, mbind.refreshLayout)
    }

    private fun upData() {
        mPersonViewModel?.loadMySends(0, this, mbind.refreshLayout)
    }

    fun initData() {
        // Must be set before initRecycler, which registers the observer through this view model.
        mPersonViewModel = ViewModelProvider(this).get(UserCenterViewModel::class.java)
        initRecycler()
        upData()
    }

    private fun initRecycler() {
        val manager = LinearLayoutManager(this)
        mbind.recyclerView.layoutManager = manager
        mySendAdapter = MySendAdapter(this)
        mbind.recyclerView.adapter = mySendAdapter
        //不能自动加载下一页
        mbind.refreshLayout.setEnableAutoLoadmore(false)
        mbind.refreshLayout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
             override fun onRefresh(refreshlayout: RefreshLayout?) {
                // Resetting the cursor makes the coming result replace the list rather than extend
                // it.
                cursorId = 0
                mPersonViewModel?.loadMySends(0, this@MySendActivity, mbind.refreshLayout)
            }

             override fun onLoadmore(refreshlayout: RefreshLayout?) {
                val mySendBeans = mySendAdapter!!.items
                // With no items there is no last id to page from, so the spinner is stopped and no
                // request is made.
                if (mySendBeans.isEmpty()) {
                    if (mbind.refreshLayout.isLoading) {
                        mbind.refreshLayout.finishLoadmore()
                    }
                    return
                }
                if (!ObjectUtils.isEmpty(mySendBeans[mySendBeans.size - 1].id)) {
                    // The last item's id becomes the next cursor. For example, if the last item
                    // has id 57, loadMySends(57, …) is called and its result is appended because
                    // cursorId is no longer 0.
                    cursorId = mySendBeans[mySendBeans.size - 1].id
                    mPersonViewModel?.loadMySends(cursorId, this@MySendActivity, mbind.refreshLayout)
                }
            }
        })
        mySendAdapter?.setListener(object : MySendAdapter.MediaClickListener {
            override fun onMediaClick(mediaBeanList: List<MediaBean>?, position: Int) {
                // Builds the URL array in list order, so position still points at the tapped media
                // item in the image viewer.
                val images = arrayOfNulls<String>(mediaBeanList!!.size)
                for (i in images.indices) {
                    images[i] = mediaBeanList[i].mediaUrl
                }
                JumpUtil.startImageActivity(this@MySendActivity, images, position)
            }
        })
        // Refresh is finished before the list is updated and load-more after it, so each gesture
        // stops only once the data has been applied.
        mPersonViewModel?.getMySends()?.observe(this) { mySendBeans: MutableList<MySendBean> ->
            if (mbind.refreshLayout.isRefreshing) {
                mbind.refreshLayout.finishRefresh()
            }
            checkDataList(mySendBeans)
            if (mbind.refreshLayout.isLoading) {
                mbind.refreshLayout.finishLoadmore()
            }
        }
    }

    private fun checkDataList(mySendBeanList: List<MySendBean>) {
        // An empty first page shows the empty view and turns off both refresh and load-more, so
        // the user cannot pull again on this screen.
        if (mySendBeanList.isEmpty() && cursorId == 0) {
            viewManager!!.showDataEmpty(resources.getString(R.string.teacher_empty_tip))
            mbind.refreshLayout.setEnableLoadmore(false)
            mbind.refreshLayout.setEnableRefresh(false)
        }
        if (cursorId == 0) {
            mySendAdapter?.setItems(mySendBeanList)
        } else {
            mySendAdapter?.appendItems(mySendBeanList)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_send
    }
}
