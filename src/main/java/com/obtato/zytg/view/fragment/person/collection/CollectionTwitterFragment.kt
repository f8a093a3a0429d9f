/*
 * Shows one tab of the user's collected items inside MyCollectionActivity, as a paged list fed by
 * CollectionViewModel LiveData and driven by a pull-to-refresh / load-more layout. initView builds
 * the view model and request helpers, then initRecycler wires the list, observer and click
 * handlers, and initData starts the first load; the observer replaces rows while page_index is 0
 * and appends otherwise. A tap requests article details, and the callback posts a jump event using
 * the tapped bean. A long press opens a popup whose only action sends a collect request; when the
 * result reports is_collection 0, the row is removed and its article id is written to the
 * activity, so another tab removes the same article when setUserVisibleHint reports it visible.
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.obtato.zytg.address.CollectionViewModel
import com.obtato.zytg.article.ArticleReferJumper
import com.obtato.zytg.binding.TwitterRecyclerBindingBase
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
import com.obtato.zytg.tracking.ViewClickTracker
import com.obtato.zytg.utils.common.CheckUtil
import com.obtato.zytg.utils.business.JumpUtil
import com.obtato.zytg.view.activity.person.MyCollectionActivity
import com.obtato.zytg.view.adapter.person.CollectionAllAdapter
import com.obtato.zytg.view.fragment.base.BaseBindingFragment
import com.zy.core.utils.dimen.SizeUtils

/**
 * Gives the page title that the Sensors Data SDK reports for this fragment.
 */
@SensorsDataFragmentTitle(title = "收藏解盘")
class CollectionTwitterFragment() : BaseBindingFragment<TwitterRecyclerBindingBase>(), ContentDetailsCallback, PraiseCallback,
        ReferInfoCallback {
    /**
     * Only the code is kept, in the arguments Bundle, so it survives recreation through the no-arg
     * constructor; the activity parameter is not stored.
     */
    constructor(code: String, activity: MyCollectionActivity) : this() {
        arguments = Bundle().apply { putString("code", code) }
    }
    /**
     * requireArguments throws if the fragment has no arguments; a missing key yields an empty
     * string.
     */
    private val mCode: String get() = requireArguments().getString("code", "")
    // Looked up at use, so a tab the system restores reaches the new activity; null until attached.
    private val mActivity get() = activity as MyCollectionActivity?
    private var myCollectionModel: CollectionViewModel? = null
    /**
     * Paging cursor, not a page number: 0 means first page, and load-more sets it to the id of the
     * last shown item, which the observer then treats as non-zero and appends.
     */
    private var page_index = 0
    private var contentDetailPresenter: ContentRequest? = null

    /** 获取取引用的数据  */
    private var referInfoPresenter: ArticleReferJumper? = null

    private var praiseInfoPresenter: InteractionRequest? = null

    /** 刷新的监听  */
    private var refreshDetailsListener: RefreshCallback? = null
    /**
     * Bean of the last tapped or long-pressed row; getContentDetailsResult reads owner, time and
     * article id from it, so it must be set before the details request is sent.
     */
    private var mFeedsBean: PersonCenterListBean? = null
    /**
     * Popup width and height in pixels, used to centre the popup on the item and to lift it above
     * the item.
     */
    private val popWindowWidth = SizeUtils.dp2px(85f)
    private val popWindowHeight = SizeUtils.dp2px(43f)
    /**
     * Screen-Y threshold: an item whose top sits at or below this line gets its popup above it.
     */
    private val marginTop =
        SizeUtils.dp2px(130f)
    private var itemY = 0

    /**
     * 收藏列表
     */
    private var dataList: List<PersonCenterListBean> = ArrayList()
    private var collectionAllAdapter: CollectionAllAdapter? = null
    /**
     * Row the popup's action was opened for; the asynchronous collect result removes this index.
     */
    private var mPosition = 0
    override fun getLayoutId() =R.layout.fragment_collection_twitter
     /**
      * The view model and presenters must exist before initRecycler registers the observer and
      * initData loads, since both use them through null-safe calls that would silently do nothing.
      */
     override  fun initView(binding: TwitterRecyclerBindingBase) {
        myCollectionModel = ViewModelProvider(this).get(CollectionViewModel::class.java)
        referInfoPresenter = ArticleReferJumper(this)
        praiseInfoPresenter = InteractionRequest(this)
        initRecycler()
        initData()
    }


    private fun initRecycler() {
        val manager = LinearLayoutManager(context)
        mbind!!.recycler.layoutManager = manager
        collectionAllAdapter = CollectionAllAdapter(context)
        mbind!!.recycler.adapter = collectionAllAdapter
        // Load-more runs only on an explicit pull, never automatically at the list end.
        mbind!!.refreshLayout.setEnableAutoLoadmore(false)
        mbind!!.refreshLayout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Resetting the cursor makes the observer replace the adapter's rows instead of
                // appending.
                page_index = 0
                myCollectionModel?.loadCollections(mCode, page_index,
                    20,
                    this@CollectionTwitterFragment, mbind!!.refreshLayout
                )
            }

            override fun onLoadmore(refreshlayout: RefreshLayout) {
                val list: List<PersonCenterListBean> =
                    collectionAllAdapter?.getItems() as List<PersonCenterListBean>
                // With no rows there is no last id to continue from, so the loading animation is
                // ended and nothing is requested.
                if (list.size == 0) {
                    if (mbind!!.refreshLayout.isLoading) {
                        mbind!!.refreshLayout.finishLoadmore()
                    }
                    return
                }
                // Example: if the last row has id 587, the next request passes 587 as cursor with
                // page size 20.
                if (!ObjectUtils.isEmpty(list[list.size - 1].id)) {
                    page_index = list[list.size - 1].id
                    myCollectionModel?.loadCollections(mCode,
                        page_index,
                        20,
                        this@CollectionTwitterFragment, mbind!!.refreshLayout
                    )
                }
            }
        })
        // The observer is tied to the fragment's lifecycle, and each emission is one batch of
        // rows.
        myCollectionModel?.collections?.observe(this,
            Observer { dataList ->
                if (mbind!!.refreshLayout.isRefreshing) {
                    mbind!!.refreshLayout.finishRefresh()
                }
                mbind!!.refreshLayout.setEnableLoadmore(true)
                // An empty batch shows the empty state only on the first page; an empty load-more
                // batch falls through and appends nothing.
                if ((dataList == null || dataList.size == 0) && page_index == 0) {
                    mbind!!.emptyLayout.visibility = View.VISIBLE
                    mbind!!.emptyLayout.findViewById<TextView>(R.id.emptyText)!!
                        .setText("暂无收藏")
                    mbind!!.refreshLayout.setEnableLoadmore(false)
                    return@Observer
                } else {
                    dataList?.let {
                        this.dataList = it
                    }
                }
                mbind!!.emptyLayout.visibility = View.GONE
                mbind!!.refreshLayout.setEnableLoadmore(true)
                // page_index is still 0 after a refresh or the first load, and holds the last id
                // after a load-more.
                if (page_index == 0) { //下拉刷新
                    collectionAllAdapter?.setItems(dataList)
                } else { //加载更多
                    collectionAllAdapter?.addItems(dataList)
                }
                if (mbind!!.refreshLayout.isLoading) {
                    mbind!!.refreshLayout.finishLoadmore()
                }
            })
        collectionAllAdapter?.setItemClickListener(object : CollectionAllAdapter.ItemClickListener {
            override fun onItemClick(bean: PersonCenterListBean, view: View) {
                ViewClickTracker.getInstance().trackClickWithScreen(view,
                    "收藏解盘",
                    bean.title,
                    "我的收藏"
                )
                mFeedsBean = bean
                getContentDetailsData(bean)
            }

            override fun onItemLongClick(
                bean: PersonCenterListBean?,
                i: Int,
                v: View
            ) {
                // Marking the row pressed and rebinding it with a payload highlights it while the
                // popup is open; the popup's dismiss listener clears the flag.
                mFeedsBean = bean
                var data = collectionAllAdapter?.getItems()
                data?.let {
                    data.get(i)?.isPressed = true
                }
                collectionAllAdapter?.notifyItemChanged(i, 1)
                bean?.let { showReportMenu(v, i, it) }
            }

            override fun onReferClick(bean: ReferBean?) {
                // A false result from startLogin ends the click here.
                if (!JumpUtil.startLogin(activity)) { // 未登录跳转登录
                    return
                }
                // Concatenating with an empty string turns the numeric ref_id into the String the
                // request takes.
                bean?.let { getReferDetails("" + it.ref_id, bean.ref_category_code) }
            }
        })
    }

    fun initData() {
        myCollectionModel?.let{
            it.loadCollections(mCode, page_index,
                20,
                this@CollectionTwitterFragment,
                mbind!!.refreshLayout
            )
        }
    }

    fun getContentDetailsData(feedsBean: PersonCenterListBean) {
        // The request helper is created on first tap and reused for later taps.
        if (contentDetailPresenter == null) {
            contentDetailPresenter = ContentRequest(this)
        }
        contentDetailPresenter?.requestArticleDetail(feedsBean.article_id,
            feedsBean.category_key, null, null,
            context
        )
    }

    fun getReferDetails(refer_id: String?, category_key: String?) {
        // The callback is built once, so it keeps the ids of the first call even when later calls
        // pass others.
        if (refreshDetailsListener == null) {
            refreshDetailsListener = RefreshCallback {
                getReferDetails(
                    refer_id,
                    category_key
                )
            }
        }
        referInfoPresenter?.fetchReferInfo(refer_id,
            category_key,
            null,
            context
        )
    }

    override fun getContentDetailsResult(detailsEntity: ContentDetailsEntity?) {
        // Relies on mFeedsBean having been set by the tap that started this request.
        contentDetailPresenter!!.postArticleJumpEvent(
            mFeedsBean?.owner_name,
            mFeedsBean?.add_time,
            mFeedsBean?.article_id,
            detailsEntity
        )
    }

    override fun getReferInfoResult(contentDetailsEntity: ContentDetailsEntity?) {
        referInfoPresenter!!.postJumpEvent(contentDetailsEntity)
    }

    fun showReportMenu(
            anchorView: View,
            position: Int,
            dataBean: PersonCenterListBean
    ) {
        // Measured sizes and the item's screen position choose where the popup opens.
        val recyclerViewHeight = mbind!!.recycler.measuredHeight
        val itemViewHeight = anchorView.measuredHeight
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        // itemView在屏幕上的 Y 坐标
        itemY = location[1]
        val window = PopupWindow(
            context
        )
        window.width = ViewGroup.LayoutParams.WRAP_CONTENT
        window.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Inflating with the anchor as parent but not attaching gives layout params without adding
        // the view; the cast needs the anchor to be a ViewGroup.
        val contentBinding = LayoutInflater.from(context).inflate(
            R.layout.dialog_collection_pop, anchorView as ViewGroup, false
        )
        contentBinding.findViewById<View>(R.id.tv_chat_copy)!!
            .setOnClickListener { v ->
                mPosition = position
                article_id = dataBean.article_id
                praiseInfoPresenter!!.collect(dataBean.type, dataBean.category_code, dataBean.article_id.toString() + "",
                        v, this
                )
                window.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        window.contentView = contentBinding
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.isFocusable = true
        window.isOutsideTouchable = true
        // y+itemHeight是view到recyclerView的底部之间的高度，小于0就说明弹出不完全，
        // y > marginTop是弹框在v的上面，弹不完全就有一个margin
        val value1 = itemViewHeight + itemY - recyclerViewHeight
        val value2: Int =
            if (value1 > 0 && itemY < 0 && itemY < marginTop) 1 else 0
        val value3: Int =
            if (itemY < marginTop && value1 > 0) 1 else 0
        // For an item at least as tall as the list and cut off near the top, the popup hangs from
        // the recycler, shifted to sit centred on the item.
        if (itemViewHeight >= recyclerViewHeight && (value2 != 0 || value3 != 0)) {
            window.showAsDropDown(
                mbind!!.recycler,
                anchorView.left + anchorView.measuredWidth / 2 - popWindowWidth / 2,
                recyclerViewHeight / 2,
                Gravity.START
            )
        } else if (itemY >= marginTop) { // 在此recyclerView的上面
            // Offset -(itemHeight + popupHeight), e.g. -(300 + 129) = -429, lifts the popup from
            // the item's bottom edge to just above its top; the x offset centres it, e.g. (1000 -
            // 255) / 2 = 372.
            window.showAsDropDown(
                anchorView,
                (anchorView.measuredWidth - popWindowWidth) / 2,
                -(itemViewHeight + popWindowHeight),
                Gravity.START
            )
        } else {
            // Otherwise the popup drops below the item, so the top pointer image is shown and the
            // bottom one hidden.
            contentBinding.findViewById<View>(R.id.top_img_copy)!!
                .setVisibility(View.VISIBLE)
            contentBinding.findViewById<View>(R.id.bottom_img_copy)!!
                .setVisibility(View.GONE)
            window.showAsDropDown(
                anchorView,
                (anchorView.measuredWidth - popWindowWidth) / 2,
                0,
                Gravity.START
            )
        }
        // Clears the pressed flag of the captured position and rebinds that row.
        window.setOnDismissListener {
            if (collectionAllAdapter != null) {
                var data = collectionAllAdapter?.getItems()
                data?.let {
                    data.get(position)?.isPressed = false
                }
                collectionAllAdapter?.notifyItemChanged(position, 1)
            }
        }
    }

    override fun collectionOrCancelStatusResult(collectionEntity: CollectionEntity?) {

        // collectionEntity!! throws if the result is null; is_collection 0 means the item is no
        // longer collected.
        if (!CheckUtil.isEmpty(collectionEntity!!.data)) {
            if (collectionEntity.data.is_collection == 0) {
                itemRemoved(mPosition)
                mActivity?.article_id = article_id
            }
        }
    }
    private var article_id: String = ""

    /**
     * -1 is what updateData passes when no row matches, and it is ignored.
     */
    private fun itemRemoved(mPosition: Int) {
        if (mPosition == -1) {
            return
        }
        collectionAllAdapter?.getItems()?.removeAt(mPosition)
        collectionAllAdapter?.notifyItemRemoved(mPosition)
        collectionAllAdapter?.apply {
            // Rebinds every row after the removed one so their positions refresh; e.g. removing
            // index 1 of 5 leaves 4, so 3 rows from index 1 are rebound.
            notifyItemRangeChanged(
                mPosition,
                getItems()?.size!! - mPosition
            )
        }

        // The empty state is shown once the last row is removed.
        if ((collectionAllAdapter?.getItems()?.size!! <= 0)) {
            mbind!!.emptyLayout.visibility = View.VISIBLE
            mbind!!.emptyLayout.findViewById<TextView>(R.id.emptyText)!!
                .setText("暂无收藏")
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When this tab becomes visible and the activity holds an article id removed in another
        // tab, the matching row is dropped here; the id is not cleared on the activity.
        if (!CheckUtil.isEmpty(mActivity?.article_id) && isVisibleToUser) {
            updateData(mActivity!!.article_id)
        }
    }
    fun updateData(article_id: String) {
        if (!CheckUtil.isEmpty(article_id)) {
            val feedsDataList = collectionAllAdapter?.getItems() ?: return

            // The last matching index wins, and -1 stays when nothing matches, which itemRemoved
            // skips.
            var articleId = -1
            feedsDataList.forEach {
                if (it.article_id.equals(article_id)) {
                    articleId = feedsDataList.indexOf(it)
                }
            }
                itemRemoved(articleId)

        }
    }

     /**
      * Empty bodies satisfy the base class and callback interfaces; this fragment does not react
      * to these events.
      */
     override fun lazyload() {
     }

    override fun praisedOrCancelStatusOfForwardResult(data: PraiseResultOfForwardEntity.DataBean?) {
    }

    override fun praisedOrCancelStatusOfKQSResult(voteBean: VoteMessageResponse.VoteBean?) {
    }

}
