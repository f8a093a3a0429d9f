/*
 * Shows one category of the user's collected items, chosen by the code argument, in a
 * pull-to-refresh list that pages by the last item's id. Loads go through CollectionViewModel, and
 * results arrive through its collections observer. That observer either shows the empty view or
 * replaces or appends adapter items, depending on page_index. Tapping an item requests its article
 * detail, and long-pressing opens a popup whose action sends a collect toggle through
 * InteractionRequest; when the result reports the item as no longer collected, the row is removed
 * and the article id is copied onto MyCollectionActivity. When another tab later becomes visible,
 * setUserVisibleHint reads that id and removes the matching row there too.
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
import com.obtato.zytg.binding.TipRecyclerBindingBase
import com.obtato.zytg.callback.ContentDetailsCallback
import com.obtato.zytg.callback.PraiseCallback
import com.obtato.zytg.callback.ReferInfoCallback
import com.obtato.zytg.callback.RefreshCallback
import com.obtato.zytg.dz.util.ObjectUtils
import com.obtato.zytg.address.CollectionViewModel
import com.obtato.zytg.article.ArticleReferJumper
import com.obtato.zytg.presenter.content.ContentRequest
import com.obtato.zytg.presenter.content.InteractionRequest
import com.obtato.zytg.model.bean.PersonCenterListBean
import com.obtato.zytg.model.bean.ReferBean
import com.obtato.zytg.model.bean.VoteMessageResponse
import com.obtato.zytg.model.entity.CollectionEntity
import com.obtato.zytg.model.entity.ContentDetailsEntity
import com.obtato.zytg.model.entity.PraiseResultOfForwardEntity
import com.obtato.zytg.prod.R
import com.obtato.zytg.tracking.ViewClickTracker
import com.obtato.zytg.utils.common.CheckUtil
import com.obtato.zytg.utils.business.JumpUtil
import com.obtato.zytg.view.activity.person.MyCollectionActivity
import com.obtato.zytg.view.adapter.person.CollectionAllAdapter
import com.obtato.zytg.view.fragment.base.BaseBindingFragment
import com.zy.core.utils.dimen.SizeUtils

/**
 * 收藏锦囊
 */
@SensorsDataFragmentTitle(title = "收藏锦囊")
class CollectionTipsFragment() : BaseBindingFragment<TipRecyclerBindingBase>(),
        ContentDetailsCallback, PraiseCallback, ReferInfoCallback {
    /**
     * Puts the code into the arguments Bundle rather than a field, so it is still there when the
     * system recreates the fragment through the no-argument constructor; the activity parameter is
     * not stored.
     */
    constructor(code: String, activity: MyCollectionActivity) : this() {
        arguments = Bundle().apply { putString("code", code) }
    }
    /**
     * requireArguments throws if no Bundle was set; a Bundle without the key yields an empty code.
     */
    private val mCode: String get() = requireArguments().getString("code", "")
    // Looked up at use, so a tab the system restores reaches the new activity; null until attached.
    private val mActivity get() = activity as MyCollectionActivity?

    private val popWindowWidth = SizeUtils.dp2px(85f)//PopupWindow宽度
    private val popWindowHeight = SizeUtils.dp2px(43f)// PopupWindow高度
    /**
     * Screen-space y threshold in pixels: an item whose top lies at or below it has room above for
     * the popup, compared against getLocationOnScreen in showReportMenu.
     */
    private val marginTop = SizeUtils.dp2px(130f)

    /**
     * Row index of the item whose collect toggle is in flight, read back when the collection
     * result arrives.
     */
    private var mPosition = 0
    private var mFeedsBean: PersonCenterListBean? = null
    /**
     * Screen y of the long-pressed item's top edge, negative when it is scrolled partly above the
     * screen.
     */
    private var itemY = 0

    private var collectionAllAdapter: CollectionAllAdapter? = null
    private var myCollectionModel: CollectionViewModel? = null

    private var refreshDetailsListener: RefreshCallback? = null
    private var referInfoPresenter: ArticleReferJumper? = null
    private var contentDetailPresenter: ContentRequest? = null


    private var dataList: List<PersonCenterListBean> = mutableListOf()
    private var praiseInfoPresenter: InteractionRequest? = null
    /**
     * Paging cursor: 0 requests the first page and tells the observer to replace items; otherwise
     * it holds the id of the last loaded item.
     */
    private var page_index: Int = 0
    /**
     * Article id of the item being uncollected, handed to the activity on success.
     */
    private var article_id: String = ""


    override fun getLayoutId(): Int = R.layout.fragment_collection_tips

    override fun initView(binding: TipRecyclerBindingBase) {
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
        // Load-more runs only from an explicit pull-up, not automatically at the list end.
        mbind.refreshLayout.setEnableAutoLoadmore(false)
        mbind.refreshLayout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                page_index = 0
                myCollectionModel?.loadCollections(mCode, page_index, 20, this@CollectionTipsFragment, mbind.refreshLayout)
            }

            override fun onLoadmore(refreshlayout: RefreshLayout) {
                val list = collectionAllAdapter?.items
                // With nothing loaded there is no cursor, so a running load-more animation is
                // stopped and no request is made.
                if (list!!.size == 0) {
                    if (mbind.refreshLayout.isLoading) {
                        mbind.refreshLayout.finishLoadmore()
                    }
                    return
                }

                val item = list[list.size - 1]

                // Example: if the last row has id 57, page_index becomes 57 and loadCollections is
                // called with 57 and a size of 20.
                if (!ObjectUtils.isEmpty(item.id)) {
                    page_index = item.id
                    myCollectionModel?.loadCollections(mCode, page_index, 20, this@CollectionTipsFragment, mbind.refreshLayout)
                }
            }
        })

        // Each emitted list ends a pending refresh and is then shown; the observer is bound to
        // this fragment's lifecycle.
        myCollectionModel?.collections?.observe(this, Observer {
            if (mbind.refreshLayout.isRefreshing) {
                mbind.refreshLayout.finishRefresh()
            }

            mbind.refreshLayout.setEnableLoadmore(true)
            // An empty first page shows the empty view with its text and disables load-more; an
            // empty later page falls through to addItems.
            if (it == null || it.size == 0) {
                if (page_index == 0) {
                    mbind.emptyLayout.visibility = View.VISIBLE
                    val tv_content = mbind.emptyLayout.findViewById<TextView>(R.id.tv_content)!!
                    tv_content.text = "暂无收藏"
                    mbind.refreshLayout.setEnableLoadmore(false)
                    return@Observer
                }
            }

            dataList = it
            mbind.emptyLayout.visibility = View.GONE
            mbind.refreshLayout.setEnableLoadmore(true)
            // page_index 0 means the list came from initData or pull-to-refresh, so it replaces
            // the adapter contents; any other value appends.
            if (page_index == 0) {
                collectionAllAdapter?.setItems(it)
            } else {
                collectionAllAdapter?.addItems(it)
            }

            if (mbind.refreshLayout.isLoading) {
                mbind.refreshLayout.finishLoadmore()
            }
        })

        collectionAllAdapter?.setItemClickListener(object : CollectionAllAdapter.ItemClickListener {
            override fun onItemClick(bean: PersonCenterListBean?, v: View?) {
                ViewClickTracker.getInstance()
                        .trackClickWithScreen(v, "收藏锦囊", bean!!.title, "我的收藏")
                // Kept so getContentDetailsResult can pass this item's owner, time and id once the
                // details arrive.
                mFeedsBean = bean
                getContentDetailsData(bean)
            }

            override fun onItemLongClick(bean: PersonCenterListBean?, position: Int, v: View) {
                mFeedsBean = bean

                // Marks the row pressed and rebinds it with payload 1; the popup's dismiss
                // listener clears the flag again.
                collectionAllAdapter?.items?.get(position)?.setPressed(true)
                collectionAllAdapter?.notifyItemChanged(position, 1)

                if (bean != null) {
                    showReportMenu(v, position, bean)
                }
            }

            override fun onReferClick(data: ReferBean?) {
                // Continues only when JumpUtil.startLogin returns true for the current activity.
                if (!JumpUtil.startLogin(activity)) {
                    return
                }

                data?.let {
                    getReferDetails("" + it.ref_id, it.ref_category_code)
                }
            }
        })


    }

    fun initData() {
        myCollectionModel?.loadCollections(mCode, page_index, 20, this, mbind.refreshLayout)
    }

    fun getContentDetailsData(feedsBean: PersonCenterListBean) {

        // Created lazily on the first tap and reused; getContentDetailsResult dereferences it with
        // !! when the details arrive.
        if (contentDetailPresenter == null) {
            contentDetailPresenter = ContentRequest(this)
        }

        contentDetailPresenter?.requestArticleDetail(feedsBean.article_id, feedsBean.category_key, null, null, context)
    }

    fun getReferDetails(refer_id: String?, category_key: String?) {
        if (refreshDetailsListener == null) {
            refreshDetailsListener = RefreshCallback {
                getReferDetails(refer_id, category_key)
            }
        }

        // referInfoPresenter is set in initView, so before that the request is skipped.
        if (referInfoPresenter != null) {
            referInfoPresenter?.fetchReferInfo(refer_id, category_key, null, context)
        }
    }

    override fun getContentDetailsResult(detailsEntity: ContentDetailsEntity?) {

        contentDetailPresenter!!.postArticleJumpEvent(mFeedsBean?.owner_name, mFeedsBean?.add_time, mFeedsBean?.article_id, detailsEntity)
    }

    override fun getReferInfoResult(contentDetailsEntity: ContentDetailsEntity?) {

        referInfoPresenter!!.postJumpEvent(contentDetailsEntity)
    }

    /**
     * 收藏弹窗
     */
    fun showReportMenu(view: View, position: Int, dataBean: PersonCenterListBean) {
        // The list height, the item height and the item's on-screen top decide which of the three
        // popup placements below is used.
        val parentH = mbind.recycler.measuredHeight

        val itemHeight = view.measuredHeight
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        itemY = location[1]
        val popupWindow = PopupWindow(context)
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The item view is cast to ViewGroup to serve as the inflation parent, so a non-ViewGroup
        // item would throw; attachToRoot is false, so the layout only takes its parameters.
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_collection_pop, view as ViewGroup, false)
        // The popup's only action: it records the row and article, sends the collect toggle with
        // this fragment as callback, then dismisses.
        inflate.findViewById<View>(R.id.tv_chat_copy)!!.setOnClickListener { v: View? ->

            mPosition = position
            article_id = dataBean.article_id
            praiseInfoPresenter!!.collect(dataBean.type, dataBean.category_code,
                    "" + dataBean.article_id, v, this)

            popupWindow.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        popupWindow.contentView = inflate
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true

        // type adds itemY < 0 to the conditions of nextToType, so whenever type holds nextToType
        // holds too.
        val type = itemY + itemHeight - parentH > 0 && itemY < 0 && itemY < marginTop

        // True when the item's top is above marginTop and its bottom extends past the list height.
        // Example: parentH 1000, itemHeight 1200, itemY 50 with marginTop at 390 px gives 50 +
        // 1200 - 1000 = 250 > 0, so the centred branch runs.
        val nextToType = if (itemY < marginTop && itemY + itemHeight - parentH > 0) {
            true
        } else {
            false
        }

        // The item is at least as tall as the list and no edge has room, so the popup is centred
        // inside the list.
        if (itemHeight >= parentH && (type || nextToType)) {
            // item高度不小于列表高度时，弹窗显示在列表中间
            popupWindow.showAsDropDown(mbind.recycler, view.getLeft() + view.getMeasuredWidth() / 2 - popWindowWidth / 2, -(parentH + popWindowHeight) / 2, Gravity.START)
        } else if (itemY >= marginTop) {
            // 弹窗在item上方显示
            popupWindow.showAsDropDown(view, (view.getMeasuredWidth() - popWindowWidth) / 2, -(view.getMeasuredHeight() + popWindowHeight), Gravity.START)
        } else {
            // 弹窗在item下方显示
            inflate.findViewById<View?>(R.id.top_img_copy)!!.visibility = View.VISIBLE
            // Below the item the layout's top arrow is shown and the bottom one hidden; y offset 0
            // anchors the popup to the item's bottom edge, centred horizontally.
            inflate.findViewById<View?>(R.id.bottom_img_copy)!!.visibility = View.GONE
            popupWindow.showAsDropDown(view, (view.getMeasuredWidth() - popWindowWidth) / 2, 0, Gravity.START)
        }

        // Dismissal by the action, an outside touch or back clears the pressed state set on
        // long-press.
        popupWindow.setOnDismissListener {
            if (collectionAllAdapter != null) {
                collectionAllAdapter?.items?.get(position)?.setPressed(false)
                collectionAllAdapter?.notifyItemChanged(position, 1)
            }
        }
    }

    override fun praisedOrCancelStatusOfKQSResult(data: VoteMessageResponse.VoteBean?) {

    }

    override fun praisedOrCancelStatusOfForwardResult(data: PraiseResultOfForwardEntity.DataBean?) {

    }

    override fun collectionOrCancelStatusResult(data: CollectionEntity?) {

        // is_collection 0 means the item is no longer collected, so the row at mPosition is
        // removed and the activity keeps the id for the other tabs.
        if (!CheckUtil.isEmpty(data!!.data)) {
            if (data.data.is_collection == 0) {
                itemRemoved(mPosition)
                mActivity?.article_id = article_id
            }
        }
    }

    private fun itemRemoved(position: Int) {
        // -1 is what updateData passes when no row matches.
        if (position == -1) {
            return
        }
        //移除已弹窗的纪录
        collectionAllAdapter?.items?.removeAt(position)
        collectionAllAdapter?.notifyItemRemoved(position)
        // Rebinds every row after the removed one so their positions shift down; with 5 rows and
        // position 1 removed, this covers positions 1 to 3 of the 4 left.
        collectionAllAdapter?.notifyItemRangeChanged(position,
                collectionAllAdapter?.items!!.size - position)



        // The empty view appears once the last row is removed, while load-more is left as it was.
        if (collectionAllAdapter?.items!!.size <= 0) {
            mbind.emptyLayout.visibility = View.VISIBLE
            val tv_content = mbind.emptyLayout.findViewById<TextView>(R.id.tv_content)!!
            tv_content.text = "暂无收藏"
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Runs when the pager shows or hides this tab; the matching row is removed only on
        // becoming visible and only when the activity holds a stored id.
        if (!CheckUtil.isEmpty(mActivity?.article_id) && isVisibleToUser) {
            updateData(mActivity!!.article_id)
        }
    }

    fun updateData(article_id: String) {
        if (!CheckUtil.isEmpty(article_id)) {
            var position = -1
            val list = collectionAllAdapter?.items ?: return
            // Scans the whole list, so if several rows share the id, the last match decides, with
            // its position taken from indexOf on that bean.
            for (bean in list) {
                if (bean.article_id.equals(article_id)) {
                    position = list.indexOf(bean)
                }
            }
            itemRemoved(position)
        }
    }

    override fun lazyload() {

    }
}
