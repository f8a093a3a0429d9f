/*
 * Shows one category tab of the user's saved items as a paged list that can be refreshed and
 * extended, and lets a long press remove an item from the collection. Pages come from
 * CollectionViewModel.loadCollections. Its collections LiveData either replaces or extends the
 * adapter's rows, and page_index decides which. A long-press popup sends a collect toggle through
 * InteractionRequest; when the result reports the item is no longer collected, the row is removed.
 * Its article_id is then stored on MyCollectionActivity so that other tabs drop the same article
 * when they become visible.
 */
package com.obtato.zytg.view.fragment.person.collection

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.obtato.zytg.article.ArticleReferJumper
import com.obtato.zytg.address.CollectionViewModel
import com.obtato.zytg.binding.AllRecyclerBindingBase
import com.obtato.zytg.callback.ContentDetailsCallback
import com.obtato.zytg.callback.PraiseCallback
import com.obtato.zytg.callback.ReferInfoCallback
import com.obtato.zytg.callback.RefreshCallback
import com.obtato.zytg.dz.util.ObjectUtils
import com.obtato.zytg.model.bean.PersonCenterListBean
import com.obtato.zytg.model.bean.ReferBean
import com.obtato.zytg.model.bean.VoteMessageResponse
import com.obtato.zytg.model.entity.CollectionEntity
import com.obtato.zytg.model.entity.ContentDetailsEntity
import com.obtato.zytg.model.entity.PraiseResultOfForwardEntity
import com.obtato.zytg.presenter.content.ContentRequest
import com.obtato.zytg.presenter.content.InteractionRequest
import com.obtato.zytg.prod.R
import com.obtato.zytg.tracking.AnalyticsTracker
import com.obtato.zytg.utils.business.JumpUtil
import com.obtato.zytg.utils.common.CheckUtil
import com.obtato.zytg.view.activity.person.MyCollectionActivity
import com.obtato.zytg.view.adapter.person.CollectionAllAdapter
import com.obtato.zytg.view.fragment.base.BaseBindingFragment
import com.zy.core.utils.dimen.SizeUtils

/**
 * 功能描述：我的收藏列表界面
 */
class CollectionAllFragment() :
        BaseBindingFragment<AllRecyclerBindingBase>(), ContentDetailsCallback, PraiseCallback, ReferInfoCallback {
    /**
     * Code and title go into the arguments Bundle rather than fields, so a fragment recreated by
     * the system through the no-argument constructor still finds them.
     */
    constructor(code: String, title: String, activity: MyCollectionActivity) : this() {
        arguments = Bundle().apply { putString("code", code); putString("title", title) }
    }
    private var mCode: String = ""
    private var collectionAllAdapter: CollectionAllAdapter? = null
    private var mFeedsBean: PersonCenterListBean? = null
    /**
     * Zero means the first page. After a load-more it holds the last row's id, which is sent as
     * the paging cursor, so the observer treats any non-zero value as "append".
     */
    private var page_index: Int = 0
    private var myCollectionModel: CollectionViewModel? = null
    private var contentDetailPresenter: ContentRequest? = null
    private var refreshDetailsListener: RefreshCallback? = null
    private var referInfoPresenter: ArticleReferJumper? = null
    private var praiseInfoPresenter: InteractionRequest? = null
    // Looked up at use, so a tab the system restores reaches the new activity; null until attached.
    private val mActivity get() = activity as MyCollectionActivity?

    private var mPosition: Int = 0
    private var itemY = 0 //item在屏幕上的Y坐标
    private val popWindowWidth = SizeUtils.dp2px(85f) //popWindow的宽度
    private val popWindowHeight = SizeUtils.dp2px(43f) //popWindow的高度
    private val marginTop = SizeUtils.dp2px(130f) //recyclerView距顶部的距离

    private var dataList: List<PersonCenterListBean?> = ArrayList()
    private var article_id = ""
    /**
     * Read from the arguments each time it is used; requireArguments throws if the fragment was
     * created without any.
     */
    private val typeTitle get() = requireArguments().getString("title")

    override fun getLayoutId(): Int {
        return R.layout.fragment_collection_all
    }

    override fun initView(parent: AllRecyclerBindingBase) {

        myCollectionModel = ViewModelProvider(this).get(CollectionViewModel::class.java)
        referInfoPresenter = ArticleReferJumper(this)
        praiseInfoPresenter = InteractionRequest(this)
        mCode = requireArguments().getString("code", "")
        // The "all" tab sends an empty code to the model, so that request is not filtered by
        // category.
        if (mCode.equals("all")) {
            mCode = ""
        }
        initRecycler()
        initData()
    }

    /***
     * 初始化列表
     */
    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(context)
        mbind.recycler.layoutManager = layoutManager
        collectionAllAdapter = CollectionAllAdapter(context)
        mbind.recycler.adapter = collectionAllAdapter
        mbind.refreshLayout.setEnableAutoLoadmore(false)
        //设置下拉刷新和上拉更多
        mbind.refreshLayout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout) { //刷新为第一页
                page_index = 0
                // Resetting page_index to 0 before the request makes the observer call setItems,
                // replacing the list instead of appending to it.
                myCollectionModel?.loadCollections(mCode, page_index, 20, this@CollectionAllFragment, mbind.refreshLayout)
            }

            override fun onLoadmore(refreshlayout: RefreshLayout) {
                // With an empty adapter there is no last id to page from, so a pending load-more
                // spinner is simply stopped.
                val data = collectionAllAdapter!!.getItems()
                if (data.size == 0) {
                    if (mbind.refreshLayout.isLoading) {
                        mbind.refreshLayout.finishLoadmore()
                    }
                    return
                }
                // Uses the last row's id as the cursor; for example, if the last row's id is 57,
                // the next request asks for items after 57 with page_index = 57.
                if (!ObjectUtils.isEmpty(data[data.size - 1].id)) {
                    page_index = data[data.size - 1].id
                    myCollectionModel?.loadCollections(mCode, page_index, 20, this@CollectionAllFragment, mbind.refreshLayout)
                }
            }
        })
        //观察收藏列表数据
        myCollectionModel?.collections?.observe(this, androidx.lifecycle.Observer {
            if (mbind.refreshLayout.isRefreshing) {
                mbind.refreshLayout.finishRefresh()
            }
            mbind.refreshLayout.setEnableLoadmore(true)
            // A non-empty batch, or any batch during a load-more (page_index not 0), keeps the
            // list. The empty state is shown only when a first-page load returns nothing.
            if ((it != null && it.size != 0) ||
                    page_index != 0) {
                dataList = it
                mbind.emptyLayout.visibility = View.GONE
                mbind.refreshLayout.setEnableLoadmore(true)
                if (page_index == 0) {
                    collectionAllAdapter?.setItems(it)
                } else {
                    collectionAllAdapter?.addItems(it)
                }
                if (mbind.refreshLayout.isLoading) {
                    mbind.refreshLayout.finishLoadmore()
                }
            } else {
                mbind.emptyLayout.visibility = View.VISIBLE
                mbind.emptyLayout.findViewById<TextView>(R.id.tvEmpty)!!.text = "暂无收藏"
                mbind.refreshLayout.setEnableLoadmore(false)
            }
        })
        collectionAllAdapter?.setItemClickListener(object : CollectionAllAdapter.ItemClickListener {
            //点击列表的跳转
            override fun onItemClick(bean: PersonCenterListBean?, view: View) {
                mbind.run {
                    if (bean != null) {
                        AnalyticsTracker.sourcePage = "我的收藏"
                        AnalyticsTracker.sourceEntrance = typeTitle
                        mFeedsBean = bean
                        this@CollectionAllFragment.getContentDetailsData(bean)
                    }
                }
            }

            override fun onItemLongClick(bean: PersonCenterListBean?, position: Int, view: View) {
                mFeedsBean = bean
                // Marks the row as pressed and rebinds it with a payload, so the adapter can
                // redraw only that part; the popup's dismiss listener clears the flag again.
                collectionAllAdapter?.getItems()?.get(position)?.isPressed = true
                collectionAllAdapter?.notifyItemChanged(position, 1)
                if (bean != null) {
                    showReportMenu(view, position, bean)
                }
            }

            override fun onReferClick(bean: ReferBean?) {
                // Nothing happens unless JumpUtil.startLogin returns true; the null check on the
                // refer bean comes after it.
                if (!JumpUtil.startLogin(activity)) return
                if (bean == null) return
                this@CollectionAllFragment.getReferDetails("" + bean.ref_id, bean.ref_category_code)
            }

        })
    }

    override fun lazyload() {

    }

    fun initData() {
        myCollectionModel?.loadCollections(mCode, page_index, 20, this, mbind.refreshLayout)
    }

    /**
     * 请求文章详情
     */
    fun getContentDetailsData(feedsBean: PersonCenterListBean) {
        if (contentDetailPresenter == null) {
            contentDetailPresenter = ContentRequest(this)
        }
        contentDetailPresenter?.requestArticleDetail(feedsBean.article_id, feedsBean.category_key, null, null, context)
    }

    fun getReferDetails(refer_id: String?, category_key: String?) {
        // The callback is built only on the first call, so it keeps the refer_id and category_key
        // from that first call, even when later calls pass other ones.
        if (refreshDetailsListener == null) {
            refreshDetailsListener = RefreshCallback {
                //重新请求引用详情
                getReferDetails(refer_id, category_key)
            }
        }
        if (referInfoPresenter == null) return
        referInfoPresenter?.fetchReferInfo(refer_id, category_key, null, context)
    }

    override fun getContentDetailsResult(detailsEntity: ContentDetailsEntity?) {
        // Depends on mFeedsBean having been set by onItemClick before the detail request was made,
        // since the owner, time and id come from that bean.
        contentDetailPresenter!!.postArticleJumpEvent(mFeedsBean?.owner_name, mFeedsBean?.add_time, mFeedsBean?.article_id, detailsEntity)
    }

    override fun getReferInfoResult(contentDetailsEntity: ContentDetailsEntity?) {
        this.referInfoPresenter!!.postJumpEvent(contentDetailsEntity)

    }

    //显示长按弹窗
    fun showReportMenu(view: View, position: Int, dataBean: PersonCenterListBean) {
        // The RecyclerView height, the row height and the row's screen Y together decide where the
        // popup goes relative to the row.
        val containHeight: Int = mbind.recycler.measuredHeight
        val btnHeight: Int = view.measuredHeight
        val points = IntArray(2)
        view.getLocationOnScreen(points)
        itemY = points[1] //获取item在屏幕上的Y坐标
        //初始化弹窗
        val pop = PopupWindow(context)
        pop.width = ViewGroup.LayoutParams.WRAP_CONTENT
        pop.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // The row is passed as parent only so the popup layout gets its layout params; with
        // attachToRoot false it is not added to the row.
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_collection_pop, view as ViewGroup, false)
        val tvCopy = contentView.findViewById<View>(R.id.tv_chat_copy)
        tvCopy!!.setOnClickListener {
            // The position and article id are saved before the request, because
            // collectionOrCancelStatusResult receives only the entity and uses these fields to
            // find the row to remove.
            mPosition = position
            article_id = dataBean.article_id
            praiseInfoPresenter!!.collect(dataBean.type, dataBean.category_code, dataBean.article_id.toString() + "", it, this)
            pop.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        pop.contentView = contentView
        //设置PopupWindow无背景
        pop.setBackgroundDrawable(ColorDrawable(0))
        //设置PopupWindows可以点击外部
        pop.isFocusable = true
        //设置点击PopupWindows外部使之关闭
        pop.isOutsideTouchable = true
        //判断item是否上下都超出RecyclerView显示范围
        val overflow: Boolean = btnHeight + itemY - containHeight > 0 && itemY < 0 && itemY < marginTop

        //item高度不小于RecyclerView高度且看不全时，将popWindow显示在RecyclerView中间
        if (btnHeight >= containHeight && (overflow || (itemY < marginTop && btnHeight + itemY - containHeight > 0))) {
            // Anchored to the RecyclerView itself. The y offset lifts the popup from the list's
            // bottom to its middle: with containHeight 1000 and popWindowHeight 129, the offset is
            // -(1129)/2 = -564. The x offset centres the popup on the row.
            pop.showAsDropDown(mbind.recycler, view.left + view.measuredWidth / 2 - popWindowWidth / 2, -(containHeight + popWindowHeight) / 2, Gravity.START)
        } else if (itemY < marginTop) { //顶部空间不足，向下弹出
            // When the popup opens below the row, the top arrow is shown and the bottom arrow is
            // hidden.
            contentView.findViewById<View>(R.id.top_img_copy)!!.visibility = View.VISIBLE
            contentView.findViewById<View>(R.id.bottom_img_copy)!!.visibility = View.GONE
            pop.showAsDropDown(view, (view.measuredWidth - popWindowWidth) / 2, 0, Gravity.START)
        } else {
            // Default case: the offset moves the popup above the row. With btnHeight 300 and
            // popWindowHeight 129, the offset is -429 from the row's bottom, so the popup's bottom
            // sits on the row's top.
            pop.showAsDropDown(view, (view.measuredWidth - popWindowWidth) / 2, -(btnHeight + popWindowHeight), Gravity.START)
        }
        // Runs on every dismissal, whether the button was tapped or the user touched outside, so
        // the pressed highlight never stays on.
        pop.setOnDismissListener {
            //恢复item的按下状态
            collectionAllAdapter?.getItems()?.get(position)?.isPressed = false
            collectionAllAdapter?.notifyItemChanged(position, 1)
        }
    }

    override fun praisedOrCancelStatusOfForwardResult(data: PraiseResultOfForwardEntity.DataBean?) {
    }

    override fun collectionOrCancelStatusResult(collectionEntity: CollectionEntity?) {
        if (CheckUtil.isEmpty(collectionEntity!!.data)) {
            return
        }
        // An is_collection of 0 means the item is no longer collected. The row at the saved
        // position is removed, and the id is passed to the activity so sibling tabs can remove it
        // too.
        if (collectionEntity.data.is_collection == 0) {
            itemRemoved(mPosition)
            mActivity?.article_id = article_id
        }
    }

    private fun itemRemoved(position: Int) {
        // -1 comes from updateData when no row matches, and removal is skipped in that case.
        if (position == -1) return
        collectionAllAdapter?.getItems()?.removeAt(position)
        collectionAllAdapter?.notifyItemRemoved(position)
        // Rows after the removed one are rebound so their positions refresh; for example, removing
        // index 1 from 5 rows leaves 4, and indices 1 to 3 are marked changed.
        collectionAllAdapter?.notifyItemRangeChanged(position, collectionAllAdapter?.getItems()?.size!! - position)
        // Only the empty view is shown here; the empty text and the load-more switch are left as
        // they were.
        if (collectionAllAdapter?.getItems()?.size!! <= 0) {
            //如果列表为空，显示暂无数据
            mbind.emptyLayout.visibility = View.VISIBLE
        }
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When this tab becomes visible and the activity holds an id that some tab removed, the
        // same article is dropped from this list; mActivity is null before attach, so nothing runs
        // then.
        if (!CheckUtil.isEmpty(mActivity?.article_id) && isVisibleToUser) {
            updateData(mActivity!!.article_id!!)
        }
    }

    fun updateData(article_id: String) {
        if (CheckUtil.isEmpty(article_id)) {
            return
        }
        val dataList =
                collectionAllAdapter?.getItems() ?: return
        var mPosition = -1
        // Every row is scanned. If several rows share the id, the last match's indexOf result is
        // kept, which is the index of the first equal bean; if none match, mPosition stays -1.
        for (bean in dataList!!) {
            if (bean.article_id.equals(article_id)) {
                mPosition = dataList.indexOf(bean)
            }
        }
        itemRemoved(mPosition)
    }

    override fun praisedOrCancelStatusOfKQSResult(voteBean: VoteMessageResponse.VoteBean?) {
    }

}
