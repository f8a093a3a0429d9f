/*
 * Shows the user's collected courses as a paged, pull-to-refresh list, loading each page through
 * CollectionViewModel and rendering it from its collections LiveData. page_index is the paging
 * cursor: 0 asks for the first page and replaces the list, while any other value is the id of the
 * last loaded item and the result is appended. Tapping a row requests article details and posts a
 * jump event once they arrive. A long press opens a popup whose action sends a collect request
 * through InteractionRequest. When the result reports is_collection 0, the row is removed and its
 * article id is written to the hosting activity, so other tabs drop the same article when they
 * become visible.
 */
package com.obtato.zytg.view.fragment.person.collection

import android.graphics.Color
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
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.obtato.zytg.binding.CourseRecyclerBindingBase
import com.obtato.zytg.callback.ContentDetailsCallback
import com.obtato.zytg.callback.PraiseCallback
import com.obtato.zytg.callback.ReferInfoCallback
import com.obtato.zytg.callback.RefreshCallback
import com.obtato.zytg.dz.util.ObjectUtils
import com.obtato.zytg.article.ArticleReferJumper
import com.obtato.zytg.address.CollectionViewModel
import com.obtato.zytg.presenter.content.ContentRequest
import com.obtato.zytg.presenter.content.InteractionRequest
import com.obtato.zytg.tracking.ViewClickTracker
import com.obtato.zytg.model.bean.PersonCenterListBean
import com.obtato.zytg.model.bean.ReferBean
import com.obtato.zytg.model.bean.VoteMessageResponse
import com.obtato.zytg.model.entity.CollectionEntity
import com.obtato.zytg.model.entity.ContentDetailsEntity
import com.obtato.zytg.model.entity.PraiseResultOfForwardEntity
import com.obtato.zytg.prod.R
import com.obtato.zytg.utils.common.CheckUtil
import com.obtato.zytg.utils.business.JumpUtil
import com.obtato.zytg.view.activity.person.MyCollectionActivity
import com.obtato.zytg.view.adapter.person.CollectionAllAdapter
import com.obtato.zytg.view.fragment.base.BaseBindingFragment
import com.zy.core.utils.dimen.SizeUtils

@SensorsDataFragmentTitle(title = "收藏课程")
class CollectionCourseFragment() : BaseBindingFragment<CourseRecyclerBindingBase>(),
    ContentDetailsCallback,
    PraiseCallback,
    ReferInfoCallback {
    /**
     * The code goes into the arguments bundle so that mCode can still read it after the system
     * recreates the fragment through the no-argument constructor.
     */
    constructor(code: String, activity: MyCollectionActivity) : this() {
        arguments = Bundle().apply { putString("code", code) }
    }
    /**
     * Falls back to an empty string when the bundle has no "code" entry.
     */
    private val mCode: String get() = requireArguments().getString("code", "")
    // Looked up at use, so a tab the system restores reaches the new activity; null until attached.
    private val mActivity get() = activity as MyCollectionActivity?

    private var collectionAllAdapter: CollectionAllAdapter? = null
    /**
     * Example: after a page whose last item has id 512, the next load-more request is sent with
     * 512 as the cursor.
     */
    private var page_index = 0
    private var contentDetailPresenter: ContentRequest? = null
    /**
     * These are converted from dp to px once, when the fragment is constructed, and are used only
     * to place the long-press popup.
     */
    private val popWindowWidth = SizeUtils.dp2px(85f)
    private val popWindowHeight = SizeUtils.dp2px(43f)
    /**
     * Screen-Y threshold: an item whose top is above this line gets its popup below it instead of
     * above it.
     */
    private val marginTop = SizeUtils.dp2px(130f)
    private var dataList: List<PersonCenterListBean> = mutableListOf()
    private var myCollectionModel: CollectionViewModel? = null
    private var itemY = 0
    override fun getLayoutId(): Int {
        return R.layout.fragment_collection_course
    }

    /**
     * initRecycler registers the LiveData observer before initData starts the first load, so the
     * first result has an observer to receive it.
     */
    override fun initView(binding: CourseRecyclerBindingBase?) {
        myCollectionModel = ViewModelProvider(this).get(CollectionViewModel::class.java)
        referInfoPresenter = ArticleReferJumper(this)
        praiseInfoPresenter = InteractionRequest(this)
        initRecycler()
        initData()
    }

    private fun initRecycler() {
        val manager = LinearLayoutManager(context)
        mbind.recycler.layoutManager = manager
        collectionAllAdapter = CollectionAllAdapter(context)
        mbind.recycler.adapter = collectionAllAdapter
        mbind.refreshLayout.setEnableAutoLoadmore(false)
        mbind.refreshLayout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout?) {
                // Resetting the cursor to 0 makes the observer replace the list rather than append
                // to it.
                page_index = 0
                myCollectionModel?.loadCollections(mCode, page_index, 20, this@CollectionCourseFragment, mbind.refreshLayout)
            }

            override fun onLoadmore(refreshlayout: RefreshLayout?) {
                val items = collectionAllAdapter!!.items
                if (items.size != 0) {
                    // If the last item has no id there is no cursor, so no request is sent.
                    if (ObjectUtils.isEmpty(items[items.size - 1].id)) {
                        return
                    }
                    page_index = items[items.size - 1].id
                    myCollectionModel?.loadCollections(mCode, page_index, 20, this@CollectionCourseFragment, mbind.refreshLayout)
                } else {
                    // With nothing loaded there is nothing to page past, so the loading indicator
                    // is stopped.
                    if (mbind.refreshLayout.isLoading) mbind.refreshLayout.finishLoadmore()
                }
            }
        })
        myCollectionModel?.collections?.observe(this) { data: List<PersonCenterListBean>? ->
            if (mbind.refreshLayout.isRefreshing) mbind.refreshLayout.finishRefresh()
            mbind.refreshLayout.setEnableLoadmore(true)
            // An empty result shows the empty state only on the first page; an empty later page
            // falls through and appends nothing.
            if (data.isNullOrEmpty() && page_index == 0) {
                mbind.emptyLayout.visibility = View.VISIBLE
                mbind.emptyLayout.findViewById<TextView>(R.id.emptyText)!!.text = "暂无收藏"
                mbind.refreshLayout.setEnableLoadmore(false)
                return@observe
            }
            dataList = data!!
            mbind.emptyLayout.visibility = View.GONE
            mbind.refreshLayout.setEnableLoadmore(true)
            // The cursor decides whether this result replaces the list or extends it.
            if (page_index == 0) {
                collectionAllAdapter?.setItems(data)
            } else {
                collectionAllAdapter?.addItems(data)
            }
            if (mbind.refreshLayout.isLoading) mbind.refreshLayout.finishLoadmore()
        }
        collectionAllAdapter?.setItemClickListener(object : CollectionAllAdapter.ItemClickListener {
            override fun onItemClick(bean: PersonCenterListBean?, view: View?) {
                // 埋点：点击收藏学习列表项
                ViewClickTracker.getInstance().trackClickWithScreen(view, "收藏课程", bean!!.title, "我的收藏")
                // Kept so getContentDetailsResult can read the owner name, time and article id
                // when the asynchronous response arrives.
                mFeedsBean = bean
                getContentDetailsData(bean)
            }

            override fun onItemLongClick(bean: PersonCenterListBean?, position: Int, v: View) {
                mFeedsBean = bean
                //设置长按状态
                collectionAllAdapter?.items?.get(position)?.isPressed = true
                collectionAllAdapter?.notifyItemChanged(position, 1)
                if (bean != null) {
                    showReportMenu(v, position, bean)
                }
            }

            override fun onReferClick(bean: ReferBean?) {
                // The reference is opened only when JumpUtil.startLogin returns true.
                if (!JumpUtil.startLogin(activity)) {
                    return
                }
                if (bean != null) {
                    getReferDetails("" + bean.ref_id, bean.ref_category_code)
                }
            }
        })
    }

    private var mFeedsBean: PersonCenterListBean? = null
    private var referInfoPresenter: ArticleReferJumper? = null
    private var praiseInfoPresenter: InteractionRequest? = null
    private var refreshDetailsListener: RefreshCallback? = null
    fun getReferDetails(refer_id: String?, category_key: String?) {
        // The retry callback is built only once and captures the ids from the first call; later
        // calls do not replace it.
        if (refreshDetailsListener == null) {
            refreshDetailsListener = RefreshCallback { getReferDetails(refer_id, category_key) }
        }
        // 获取引用的详情信息
        referInfoPresenter?.fetchReferInfo(refer_id, category_key, null, context)
    }

    override fun getContentDetailsResult(detailsEntity: ContentDetailsEntity?) {
        // getContentDetailsData creates contentDetailPresenter before it sends the request, so it
        // is set by the time this result arrives.
        contentDetailPresenter!!.postArticleJumpEvent(mFeedsBean?.owner_name, mFeedsBean?.add_time, mFeedsBean?.article_id, detailsEntity)
    }

    override fun getReferInfoResult(contentDetailsEntity: ContentDetailsEntity?) {
        referInfoPresenter!!.postJumpEvent(contentDetailsEntity)
    }

    override fun lazyload() {}
    override fun praisedOrCancelStatusOfKQSResult(voteBean: VoteMessageResponse.VoteBean?) {}
    override fun praisedOrCancelStatusOfForwardResult(data: PraiseResultOfForwardEntity.DataBean?) {}

    private var mPosition = 0
    private var article_id: String = ""
    fun showReportMenu(view: View, position: Int, dataBean: PersonCenterListBean) {
        // The list height, the item height and the item's on-screen Y position together decide
        // where the popup is placed.
        val recycleHeight = mbind.recycler.measuredHeight
        val itemHeight = view.measuredHeight
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        itemY = location[1]

        // 创建PopupWindow
        val popupWindow = PopupWindow(context)
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // 加载布局
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_collection_pop, view as ViewGroup, false)
        contentView.findViewById<View>(R.id.tv_chat_copy)!!.setOnClickListener { v: View ->
            mPosition = position
            article_id = dataBean.article_id
            praiseInfoPresenter!!.collect(
                dataBean.type,
                dataBean.category_code,
                dataBean.article_id.toString() + "",
                v,
                this
            )
            popupWindow.dismiss()
        }
        // 设置popupWindow的布局文件
        popupWindow.contentView = contentView
        // The popup is given a transparent background so that touches outside it can dismiss it.
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 设置popupWindow外部可点击
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        // True when the item's top is above the screen top and its bottom extends past the list's
        // height. Example: list 1500, item 1800, itemY -100 gives -100+1800-1500 = 200 > 0, so pop
        // is true.
        val pop = itemY + itemHeight - recycleHeight > 0 && itemY < 0 && itemY < marginTop
        // item 高度不小于列表且部分划出列表时，在列表中部弹出
        if (itemHeight >= recycleHeight && (pop || itemY < marginTop && itemY + itemHeight - recycleHeight > 0)) {
            // The popup is anchored to the recycler with a y offset of half its height, and the x
            // offset centres it on the item's horizontal midpoint.
            popupWindow.showAsDropDown(
                mbind.recycler,
                view.left + view.measuredWidth / 2 - popWindowWidth / 2,
                recycleHeight / 2,
                Gravity.START
            )
        } else if (itemY < marginTop) {
            //向下弹出
            //靠近顶部时在 item 下方弹出，避免弹框显示不全
            contentView.findViewById<View>(R.id.top_img_copy)!!.visibility = View.VISIBLE
            contentView.findViewById<View>(R.id.bottom_img_copy)!!.visibility = View.GONE
            // Centres the popup horizontally: a 1000px item and a 255px popup give (1000-255)/2 =
            // 372.
            popupWindow.showAsDropDown(
                view,
                (view.measuredWidth - popWindowWidth) / 2,
                0,
                Gravity.START
            )
        } else {
            //向上弹出
            popupWindow.showAsDropDown(
                view,
                (view.measuredWidth - popWindowWidth) / 2,
                -(itemHeight + popWindowHeight),
                Gravity.START
            )
        }
        // Clears the pressed state set by the long press, whichever way the popup closes.
        popupWindow.setOnDismissListener { //设置普通状态
            collectionAllAdapter?.items?.get(position)?.isPressed = false
            collectionAllAdapter?.notifyItemChanged(position, 1)
        }
    }

    /**
     * -1 means updateData found no matching row. The parameter shadows the field of the same name.
     */
    private fun itemRemoved(mPosition: Int) {
        if (mPosition == -1) return
        collectionAllAdapter?.items?.removeAt(mPosition)
        collectionAllAdapter?.notifyItemRemoved(mPosition)
        // Rebinds the rows after the removed one so their positions stay current. Example:
        // removing index 3 from 10 items leaves 9, so 6 rows starting at 3 are rebound.
        collectionAllAdapter?.notifyItemRangeChanged(
            mPosition,
            collectionAllAdapter!!.items.size - mPosition
        )
        // Only the empty state is shown here; load-more is left as it was.
        if (collectionAllAdapter!!.items.size <= 0) {
            mbind.emptyLayout.visibility = View.VISIBLE
            mbind.emptyLayout.findViewById<TextView>(R.id.emptyText)!!.text = "暂无收藏"
        }
    }

    override fun collectionOrCancelStatusResult(collectionEntity: CollectionEntity?) {
        if (!CheckUtil.isEmpty(collectionEntity!!.data) && collectionEntity.data.is_collection == 0) {
            itemRemoved(mPosition)
            // Other tabs read this id in setUserVisibleHint and remove the same article.
            mActivity?.article_id = article_id
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The id stays on the activity, so later visibility changes search again; once the row is
        // gone, updateData finds -1 and does nothing.
        if (!CheckUtil.isEmpty(mActivity?.article_id) && isVisibleToUser) {
            updateData(mActivity!!.article_id)
        }
    }

    fun updateData(article_id: String) {
        if (!CheckUtil.isEmpty(article_id)) {
            val items = collectionAllAdapter?.items ?: return
            var mPosition = -1
            // If several rows match, the last match is the one used, and only a single row is
            // removed.
            for (bean in items) {
                if (bean.article_id.equals(article_id)) {
                    mPosition = items.indexOf(bean)
                }
            }
            itemRemoved(mPosition)
        }
    }

    fun initData() {
        // page_index is still 0 at this point, so this first request replaces the list.
        myCollectionModel?.loadCollections(mCode, page_index, 20, this, mbind.refreshLayout)
    }

    fun getContentDetailsData(feedsBean: PersonCenterListBean) {
        // The presenter is created once and reused for every later tap.
        if (contentDetailPresenter == null) {
            contentDetailPresenter = ContentRequest(this)
        }
        contentDetailPresenter?.requestArticleDetail(feedsBean.article_id, feedsBean.category_key, null, null, context)
    }
}
