/*
 * Lists the user's collected articles for one collection code inside MyCollectionActivity. Pages
 * of 20 come from CollectionViewModel and go into CollectionAllAdapter: pull-to-refresh restarts
 * at cursor 0, and load-more sends the last item's id as the cursor. A tap fetches the article
 * details through ContentRequest, and getContentDetailsResult then posts the jump event using the
 * bean kept in mFeedsBean; reference taps take the same path through ArticleReferJumper. A long
 * press opens a menu whose only action toggles the collection through InteractionRequest. When the
 * article ends up uncollected, its row is removed and its id is handed to the activity, so
 * setUserVisibleHint can remove it from a sibling tab once that tab is shown.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.obtato.zytg.address.CollectionViewModel
import com.obtato.zytg.article.ArticleReferJumper
import com.obtato.zytg.binding.ArticleRecyclerBindingBase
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

@SensorsDataFragmentTitle(title = "收藏文章")
class CollectionArticleFragment() : BaseBindingFragment<ArticleRecyclerBindingBase>(), ContentDetailsCallback, PraiseCallback,ReferInfoCallback {
    constructor(code: String, activity: MyCollectionActivity) : this() {
        // The code is kept in the arguments bundle rather than a field, so a fragment the system
        // recreates through the no-argument constructor still finds it.
        arguments = Bundle().apply { putString("code", code) }
    }
    /**
     * Read on each access; a bundle without "code" gives "".
     */
    private val mCode: String get() = requireArguments().getString("code", "")
    // Looked up at use, so a tab the system restores reaches the new activity; null until attached.
    private val mActivity get() = activity as MyCollectionActivity?
    private var collectionAllAdapter: CollectionAllAdapter? = null
    private var myCollectionModel: CollectionViewModel? = null
    private var contentDetailPresenter: ContentRequest? = null//文章详情
    private var referInfoPresenter: ArticleReferJumper? = null
    private var refreshDetailsListener: RefreshCallback? = null
    private var mFeedsBean: PersonCenterListBean? = null
    private var praiseInfoPresenter: InteractionRequest? = null
    /**
     * Paging cursor: 0 means the first page, otherwise it is the id of the last loaded item. The
     * observer checks it against 0 to choose between replacing and appending.
     */
    private var page_index: Int = 0
    /**
     * Menu size in pixels, used only to centre and offset the popup.
     */
    private val popWindowWidth: Int = SizeUtils.dp2px(85F)
    private val popWindowHeight: Int = SizeUtils.dp2px(43F)
    /**
     * Items whose screen top lies above this line count as too close to the top to fit the menu
     * above them.
     */
    private val marginTop: Int = SizeUtils.dp2px(130F)
    private var itemY: Int = 0
    private var dataList: List<PersonCenterListBean> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_collection_article
    }

    override fun initView(binding: ArticleRecyclerBindingBase?) {
        // The model must exist before initRecycler, because the observer is attached with a safe
        // call and would otherwise be silently skipped.
        myCollectionModel = ViewModelProvider(this).get(CollectionViewModel::class.java)
        referInfoPresenter = ArticleReferJumper(this)
        praiseInfoPresenter = InteractionRequest(this)
        initRecycler()
        initData()
    }

    /**
     * Nothing is deferred; the first page is requested from initView.
     */
    override fun lazyload() {

    }

    private fun initRecycler() {
        //文章
        val manager = LinearLayoutManager(context)
        mbind.recycler.layoutManager = manager
        collectionAllAdapter = CollectionAllAdapter(context)
        mbind.recycler.adapter = collectionAllAdapter
        mbind.refreshLayout.setEnableAutoLoadmore(false)
        mbind.refreshLayout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout?) {
                // Resetting to 0 makes the observer replace the list instead of appending to it.
                page_index = 0
                myCollectionModel?.loadCollections(mCode, page_index, 20, this@CollectionArticleFragment, mbind.refreshLayout)
            }

            override fun onLoadmore(refreshlayout: RefreshLayout?) {
                val items = collectionAllAdapter?.getItems()!!
                // An empty list has no last id to page from, so only the load-more spinner is
                // stopped.
                if (items.size == 0) {
                    if (mbind.refreshLayout.isLoading) {
                        mbind.refreshLayout.finishLoadmore()
                    }
                    return
                }
                if (!ObjectUtils.isEmpty(items[items.size - 1].id)) {
                    // Example: if the last row has id 5821, the next request passes 5821 as
                    // page_index rather than a page number. Because that is not 0, the observer
                    // appends the result.
                    page_index = items[items.size - 1].id
                    myCollectionModel?.loadCollections(mCode, page_index, 20, this@CollectionArticleFragment, mbind.refreshLayout)
                }
            }
        })
        // Uses the fragment as lifecycle owner, so results are delivered only while it is started.
        myCollectionModel?.collections?.observe(this, Observer {
            if (mbind.refreshLayout.isRefreshing) {
                mbind.refreshLayout.finishRefresh()
            }
            mbind.refreshLayout.setEnableLoadmore(true)
            // An empty first page shows the placeholder and turns load-more off. An empty later
            // page falls through, appends nothing and just stops the spinner.
            if (it == null || it.size == 0) {
                if (page_index == 0) {//空布局
                    mbind.emptyLayout.visibility = View.VISIBLE
                    mbind.emptyLayout.findViewById<TextView>(R.id.emptyText)!!.text = "暂无收藏"
                    mbind.refreshLayout.setEnableLoadmore(false)
                    return@Observer
                }
            }
            dataList = it
            mbind.emptyLayout.visibility = View.GONE
            mbind.refreshLayout.setEnableLoadmore(true)
            if (page_index == 0) {//初次加载数据
                collectionAllAdapter?.setItems(it)
            } else {//加载更多
                collectionAllAdapter?.addItems(it)
            }
            if (mbind.refreshLayout.isLoading) {
                mbind.refreshLayout.finishLoadmore()
            }
        })
        collectionAllAdapter?.setItemClickListener(object : CollectionAllAdapter.ItemClickListener {
            override fun onItemClick(bean: PersonCenterListBean?, view: View?) {
                ViewClickTracker.getInstance().trackClickWithScreen(view, "收藏文章",bean!!.title,"我的收藏")
                mFeedsBean = bean
                getContentDetailsData(bean)
            }
            override fun onItemLongClick(bean: PersonCenterListBean?,i: Int, v: View) {
                mFeedsBean = bean
                // Rebinds the row with payload 1 so it looks pressed while the menu is open; the
                // dismiss listener in showReportMenu clears this again.
                collectionAllAdapter?.items?.get(i)?.isPressed = true
                collectionAllAdapter?.notifyItemChanged(i, 1)
                bean?.let {
                    showReportMenu(v, i, bean)
                }
            }
            override fun onReferClick(bean: ReferBean?) {
                // Reference details are fetched only when startLogin returns true.
                if (!JumpUtil.startLogin(activity)){
                    return
                }
                if (bean != null) {
                    getReferDetails("" + bean.ref_id, bean.ref_category_code)
                }
            }
        })
    }

    fun initData() {
        myCollectionModel?.loadCollections(mCode, page_index, 20, this, mbind.refreshLayout)
    }

    /**
     * 查看详情，网络请求
     */
    fun getContentDetailsData(feedsBean: PersonCenterListBean) {
        // Created on the first tap and reused for later ones.
        if (contentDetailPresenter == null)
            contentDetailPresenter = ContentRequest(this)
        contentDetailPresenter?.requestArticleDetail(feedsBean.article_id, feedsBean.category_key, null, null, context)
    }

    //------------------------------引用文章UI解析------------------------------
    fun getReferDetails(refer_id: String?, category_key: String?) {
        if (refreshDetailsListener == null)
            refreshDetailsListener = RefreshCallback {
                getReferDetails(refer_id, category_key)
            }
        referInfoPresenter?.fetchReferInfo(refer_id, category_key,  null, context)
    }

    override fun getContentDetailsResult(detailsEntity: ContentDetailsEntity?) {
        // The author, time and id come from mFeedsBean, so they belong to whichever item was
        // tapped last.
        contentDetailPresenter!!.postArticleJumpEvent(mFeedsBean?.owner_name,mFeedsBean?.add_time,mFeedsBean?.article_id,detailsEntity)
    }

    override fun getReferInfoResult(contentDetailsEntity: ContentDetailsEntity?) {
        referInfoPresenter!!.postJumpEvent(contentDetailsEntity)
    }

    /**
     * 取消收藏菜单
     */
    fun showReportMenu(view: View, position: Int, dataBean: PersonCenterListBean) {
        // itemY is in screen coordinates, while screenHeight is only the list's own height.
        val screenHeight = mbind.recycler.measuredHeight//列表高度
        val viewHeight = view.measuredHeight//item高度
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        itemY = location[1]
        val window = PopupWindow(context)
        window.width = ViewGroup.LayoutParams.WRAP_CONTENT
        window.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The item view serves only as the parent for layout params (attachToRoot is false). The
        // cast throws if the long-pressed view is not a ViewGroup.
        val layout = LayoutInflater.from(context).inflate(R.layout.dialog_collection_pop, view as ViewGroup, false)
        layout.findViewById<View>(R.id.tv_chat_copy)!!.setOnClickListener {
            // Stored because the reply arrives later in collectionOrCancelStatusResult, which
            // needs both values.
            mPosition = position
            article_id = dataBean.article_id
            praiseInfoPresenter!!.collect( dataBean.type,dataBean.category_code,dataBean.article_id.toString(),it, this)
            window.dismiss()
        }
        window.contentView = layout
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.isFocusable = true//获取焦点
        window.isOutsideTouchable = true//设置点击其他地方是否关闭popupwindow
        // yLen is how far the item's bottom reaches past the list height, measured from the screen
        // top.
        val yLen = itemY + viewHeight - screenHeight
        val isTop = yLen > 0 && itemY < 0 && itemY < marginTop
        // An item at least as tall as the list, with its top near or above the top edge, has no
        // room above or below. The menu is then anchored to the list, centred on the item
        // horizontally and in the middle of the list vertically.
        if (viewHeight >= screenHeight && (isTop || itemY < marginTop && yLen > 0)) {
            // Offsets are measured from the anchor's bottom-left corner. For example, a 1500 px
            // list and a 129 px menu give y = -814, which puts the menu's middle 750 px above the
            // list's bottom, in its vertical middle.
            window.showAsDropDown(mbind.recycler
                    , view.left + view.measuredWidth / 2 - popWindowWidth / 2
                    , -(screenHeight + popWindowHeight) / 2
                    , Gravity.START)
        } else {
            if (itemY < marginTop) {
                // Shown just below the item with the upward arrow, since there is no room above
                // it.
                layout.findViewById<View>(R.id.top_img_copy)!!.visibility = View.VISIBLE
                layout.findViewById<View>(R.id.bottom_img_copy)!!.visibility = View.GONE
                window.showAsDropDown(view
                        , (view.measuredWidth - popWindowWidth) / 2
                        , 0
                        , Gravity.START)
            } else {
                window.showAsDropDown(view
                        , (view.measuredWidth - popWindowWidth) / 2
                        , -(viewHeight + popWindowHeight)
                        , Gravity.START)
            }
        }
        // Runs on every dismissal, whether from the menu action or an outside touch.
        window.setOnDismissListener {
            collectionAllAdapter?.items?.get(position)?.isPressed = false
            collectionAllAdapter?.notifyItemChanged(position, 1)
        }
    }
    private var mPosition = 0
    private var article_id = ""
    override fun collectionOrCancelStatusResult(collectionEntity: CollectionEntity?) {
        if (!CheckUtil.isEmpty(collectionEntity!!.data)){
           // A value of 0 means the toggle left the article uncollected, so the row is removed and
           // the activity is told its id for the other tabs.
           if (collectionEntity.data.is_collection==0){
               itemRemoved(mPosition)
               mActivity?.setArticle_id(article_id)
           }
        }
    }

    //点击取消时，item 动态移除
    private fun itemRemoved(mPosition: Int) {
        // updateData passes -1 when the article is not in this tab.
        if (mPosition == -1) {
            return
        }
        collectionAllAdapter?.items?.removeAt(mPosition)
        collectionAllAdapter?.notifyItemRemoved(mPosition)
        // Rebinds every row from mPosition to the end, because each now sits one index lower. For
        // example, removing index 2 of 6 rebinds 3 rows starting at index 2.
        collectionAllAdapter?.notifyItemRangeChanged(mPosition, collectionAllAdapter?.items?.size!! - mPosition)
        if (collectionAllAdapter?.items?.size!! <= 0) {
            mbind.emptyLayout.visibility = View.VISIBLE
            mbind.emptyLayout.findViewById<TextView>(R.id.emptyText)!!.text = "暂无收藏"
        }
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Acts only when the activity holds the id of an article uncollected elsewhere and this
        // tab is becoming visible.
        if (!CheckUtil.isEmpty(mActivity?.getArticle_id())){
            if (isVisibleToUser){
                updateData(mActivity!!.getArticle_id())
            }
        }
    }
    fun updateData(article_id:String) {
        if (!CheckUtil.isEmpty(article_id)){
            // Does nothing if the adapter does not exist yet.
            val items = collectionAllAdapter?.getItems() ?: return
            var position=-1
            // Keeps the last matching index, or -1 when nothing matches.
            for (i in items){
                if (i.article_id.equals(article_id)){
                    position=items.indexOf(i)
                }
            }
            itemRemoved(position)
        }
    }
    /**
     * Praise results need no handling in this list.
     */
    override fun praisedOrCancelStatusOfForwardResult(data: PraiseResultOfForwardEntity.DataBean?) {

    }

    override fun praisedOrCancelStatusOfKQSResult(voteBean: VoteMessageResponse.VoteBean?) {
    }

}
