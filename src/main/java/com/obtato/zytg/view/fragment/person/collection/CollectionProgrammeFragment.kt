/*
 * Shows the user's collected programmes as a paged, pull-to-refresh list and lets a long press
 * remove an item from the collection. CollectionViewModel loads pages into a LiveData whose
 * observer either replaces the adapter's items (page_index 0) or appends to them; load-more passes
 * the last item's id as the cursor. Tapping an item requests its article details and forwards the
 * result as a jump event, and tapping a reference does the same through ArticleReferJumper after a
 * login check. A confirmed removal deletes the row and records the article id on the host
 * activity, which setUserVisibleHint reads to drop the same article when a tab becomes visible.
 */
package com.obtato.zytg.view.fragment.person.collection

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.obtato.zytg.binding.ProgrammeRecyclerBindingBase
import com.obtato.zytg.callback.ContentDetailsCallback
import com.obtato.zytg.callback.PraiseCallback
import com.obtato.zytg.callback.ReferInfoCallback
import com.obtato.zytg.callback.RefreshCallback
import com.obtato.zytg.dz.util.ObjectUtils
import com.obtato.zytg.article.ArticleReferJumper
import com.obtato.zytg.address.CollectionViewModel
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

@SensorsDataFragmentTitle(title = "收藏节目")
class CollectionProgrammeFragment() : BaseBindingFragment<ProgrammeRecyclerBindingBase>(), ContentDetailsCallback, PraiseCallback, ReferInfoCallback {
    /**
     * Stores the code in the arguments bundle so it survives fragment recreation; the activity
     * parameter is not kept, since mActivity reads the host at use.
     */
    constructor(code: String, activity: MyCollectionActivity) : this() {
        arguments = Bundle().apply { putString("code", code) }
    }
    /**
     * Falls back to an empty string when the key is missing; requireArguments throws if the
     * fragment has no arguments at all.
     */
    private val mCode: String get() = requireArguments().getString("code", "")
    // Looked up at use, so a tab the system restores reaches the new activity; null until attached.
    private val mActivity get() = activity as MyCollectionActivity?
    private var collectionAllAdapter: CollectionAllAdapter? = null
    private var contentDetailPresenter: ContentRequest? = null
    /**
     * Holds 0 for a fresh load, otherwise the id of the last loaded item, so it works as a cursor
     * rather than a page number.
     */
    private var page_index = 0
    private var myCollectionModel: CollectionViewModel? = null
    private var mPosition = 0
    private var mFeedsBean: PersonCenterListBean? = null
    private var refreshDetailsListener: RefreshCallback? = null
    private var referInfoPresenter: ArticleReferJumper? = null
    private var praiseInfoPresenter: InteractionRequest? = null
    /**
     * These two sizes are used only to centre the popup horizontally on the item and to lift it
     * above the item.
     */
    private val popWindowWidth: Int = SizeUtils.dp2px(85f) // 弹出细窗口的宽度
    private val popWindowHeight: Int = SizeUtils.dp2px(43f) // 弹出细窗口的高度
    /**
     * Screen-y threshold: an item starting above it gets its popup shown below it instead of
     * above.
     */
    private val marginTop: Int = SizeUtils.dp2px(130f)
    private var itemY = 0
    private var dataList: List<PersonCenterListBean> = ArrayList()
    private var article_id = ""


    /**
     * The view model and presenters must exist before initRecycler, because its listeners and
     * observer call them; initData runs last and issues the first load with page_index 0.
     */
    override fun initView(binding: ProgrammeRecyclerBindingBase) {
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
        mbind.programmeRecyclerRefresh.setEnableAutoLoadmore(false)
        mbind.programmeRecyclerRefresh.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Resetting to 0 makes the observer replace the list instead of appending.
                page_index = 0
                myCollectionModel?.loadCollections(mCode, page_index, 20, this@CollectionProgrammeFragment, mbind.programmeRecyclerRefresh)
            }

            override fun onLoadmore(refreshlayout: RefreshLayout) {
                val list: List<PersonCenterListBean> = collectionAllAdapter?.getItems() as List<PersonCenterListBean>
                // With no items there is no cursor, so a pending load-more is finished and nothing
                // is requested.
                if (list.size == 0) {
                    if (mbind.programmeRecyclerRefresh.isLoading) {
                        mbind.programmeRecyclerRefresh.finishLoadmore()
                    }
                    return
                }
                if (!ObjectUtils.isEmpty(list[list.size - 1].id)) {
                    // Example: if the last shown item has id 345, the next request is
                    // loadCollections(mCode, 345, 20, ...), and the observer appends the result
                    // because page_index is no longer 0.
                    page_index = list[list.size - 1].id
                    myCollectionModel?.loadCollections(mCode, page_index, 20, this@CollectionProgrammeFragment, mbind.programmeRecyclerRefresh)
                }
            }
        })
        myCollectionModel?.collections?.observe(this) { dataList ->
            if (mbind.programmeRecyclerRefresh.isRefreshing) {
                mbind.programmeRecyclerRefresh.finishRefresh()
            }
            mbind.programmeRecyclerRefresh.setEnableLoadmore(true)
            // Only an empty first page shows the empty view and disables load-more; an empty later
            // page goes to the else branch, which still finishes the pending load-more.
            if (dataList.isNullOrEmpty() && page_index == 0) {
                mbind.emptyLayout.visibility = View.VISIBLE
                mbind.emptyLayout.findViewById<TextView>(R.id.emptyText)!!.text = "暂无收藏"
                mbind.programmeRecyclerRefresh.setEnableLoadmore(false)
            } else {
                this.dataList = dataList
                mbind.emptyLayout.visibility = View.GONE
                mbind.programmeRecyclerRefresh.setEnableLoadmore(true)
                if (page_index == 0) {
                    collectionAllAdapter?.setItems(dataList)
                } else {
                    collectionAllAdapter?.addItems(dataList)
                }
                if (mbind.programmeRecyclerRefresh.isLoading) {
                    mbind.programmeRecyclerRefresh.finishLoadmore()
                }
            }
        }
        collectionAllAdapter?.setItemClickListener(object : CollectionAllAdapter.ItemClickListener {
            override fun onItemClick(bean: PersonCenterListBean?, view: View?) {
                // The bean is force-unwrapped, so the adapter must always pass a non-null item
                // here.
                ViewClickTracker.getInstance().trackClickWithScreen(view, "收藏节目", bean!!.title, "我的收藏")
                // mFeedsBean is kept so getContentDetailsResult can attach the owner, time and
                // article id once details arrive.
                mFeedsBean = bean
                getContentDetailsData(bean)
            }

            override fun onItemLongClick(bean: PersonCenterListBean?, position: Int, v: View) {
                this@CollectionProgrammeFragment.mFeedsBean = bean
                // Marks the row as pressed and rebinds it with a payload; the popup's dismiss
                // listener clears the flag again.
                collectionAllAdapter?.getItems()?.get(position)?.isPressed = true
                collectionAllAdapter?.notifyItemChanged(position, 1)
                if (bean != null) {
                    showReportMenu(v, position, bean)
                }
            }

            override fun onReferClick(bean: ReferBean?) {
                // Stops here when startLogin returns false.
                if (!JumpUtil.startLogin(activity as Activity?))
                    return
                if (bean != null) {
                    getReferDetails("${bean.ref_id}", bean.ref_category_code)
                }
            }
        })
    }

    fun initData() {
        myCollectionModel?.loadCollections(mCode, page_index, 20, this, mbind.programmeRecyclerRefresh)
    }

    fun getContentDetailsData(feedsBean: PersonCenterListBean) {
        // Created lazily on the first tap and reused afterwards; getContentDetailsResult relies on
        // it being non-null.
        if (contentDetailPresenter == null) {
            contentDetailPresenter = ContentRequest(this)
        }
        contentDetailPresenter?.requestArticleDetail(feedsBean.article_id, feedsBean.category_key, null, null, context)
    }

    fun getReferDetails(refer_id: String?, category_key: String?) {
        // Created only on the first call, so it keeps that call's id and category key.
        if (refreshDetailsListener == null) {
            refreshDetailsListener = RefreshCallback {
                getReferDetails(refer_id, category_key)
            }
        }
        referInfoPresenter?.fetchReferInfo(refer_id, category_key, null, context)
    }

    override fun getContentDetailsResult(detailsEntity: ContentDetailsEntity?) {
        // Called back after requestArticleDetail; combines the details with the tapped item's
        // fields to post the jump event.
        contentDetailPresenter!!.postArticleJumpEvent(mFeedsBean?.owner_name, mFeedsBean?.add_time, mFeedsBean?.article_id, detailsEntity)
    }

    override fun getReferInfoResult(contentDetailsEntity: ContentDetailsEntity?) {
        referInfoPresenter!!.postJumpEvent(contentDetailsEntity)
    }

    fun showReportMenu(view: View, position: Int, dataBean: PersonCenterListBean) {
        // The popup position compares the item's screen y against the list height and marginTop.
        val listHeight = mbind.recycler.measuredHeight
        val measuredHeight = view.measuredHeight
        val locations = IntArray(2) //顺序为[x,y]
        view.getLocationOnScreen(locations);
        itemY = locations[1]
        val window = PopupWindow(context)
        window.width = LinearLayout.LayoutParams.WRAP_CONTENT
        window.height = LinearLayout.LayoutParams.WRAP_CONTENT
        val layout = LayoutInflater.from(context).inflate(R.layout.dialog_collection_pop, view as ViewGroup, false)
        // Captures position and article id for collectionOrCancelStatusResult, sends the collect
        // toggle for this item, then closes the popup.
        layout.findViewById<View>(R.id.tv_chat_copy)!!.setOnClickListener {
            mPosition = position
            article_id = dataBean.article_id
            praiseInfoPresenter!!.collect(dataBean.type, dataBean.category_code, "${dataBean.article_id}", it, this)
            window.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        window.contentView = layout
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // dismiss the popup.
        window.setBackgroundDrawable(ColorDrawable(0))
        window.isFocusable = true
        window.isOutsideTouchable = true
        // Both flags need the item to start above marginTop and its bottom (itemY plus height) to
        // exceed the list height; sticky further needs itemY below 0.
        val sticky = itemY + measuredHeight - listHeight > 0 && itemY < 0 && itemY < marginTop
        val other = if (itemY < marginTop && itemY + measuredHeight - listHeight > 0) {
            true
        } else {
            false
        }
        // Example: list 1000 px, item 1200 px, itemY 50 px: 50 + 1200 − 1000 = 250 > 0 and 50 is
        // below marginTop, so the popup is centred on the item's x and dropped halfway down the
        // list.
        if (measuredHeight >= listHeight && (sticky || other)) {
            window.showAsDropDown(
                mbind.recycler, view.left + view.measuredWidth / 2 - popWindowWidth / 2,
                listHeight / 2, Gravity.START
            )
        } else {
            // Near the top of the screen the popup opens below the item with the top arrow shown
            // and the bottom arrow hidden.
            if (itemY < marginTop) {
                layout.findViewById<View>(R.id.top_img_copy)!!.visibility = View.VISIBLE
                layout.findViewById<View>(R.id.bottom_img_copy)!!.visibility = View.GONE
                window.showAsDropDown(view, (view.measuredWidth - popWindowWidth) / 2, 0, Gravity.START)
            } else {
                // Otherwise the negative y offset of item height plus popup height places the
                // popup above the item.
                window.showAsDropDown(
                    view, (view.measuredWidth - popWindowWidth) / 2,
                    -(measuredHeight + popWindowHeight), Gravity.START
                )
            }
        }
        window.setOnDismissListener {
            // Clears the pressed highlight set on long click, whether the user chose the action or
            // tapped outside.
            collectionAllAdapter?.getItems()?.let { it.get(position) }?.isPressed = false
            collectionAllAdapter?.notifyItemChanged(position, 1)
        }
    }

    override fun collectionOrCancelStatusResult(collectionEntity: CollectionEntity?) {
        if (!CheckUtil.isEmpty(collectionEntity!!.data)) {
            // Any other value leaves the list unchanged.
            if (collectionEntity.data.is_collection == 0) {//取消收藏成功
                itemRemoved(mPosition)
                // Recording the id on the host activity lets another tab remove the same article
                // when it becomes visible.
                mActivity?.article_id = article_id
            }
        }
    }

    private fun itemRemoved(position: Int) {
        // -1 comes from updateData when the article is not in this list.
        if(position==-1) return
        collectionAllAdapter?.getItems()?.removeAt(position)
        collectionAllAdapter?.notifyItemRemoved(position)
        // Rows after the removed one are rebound so the positions they hold match their new
        // indices.
        collectionAllAdapter?.notifyItemRangeChanged(position, collectionAllAdapter?.getItems()?.size!! - position)
        var count: Int? = collectionAllAdapter?.getItems()?.size
        // Removing the last row shows the same empty view as an empty first page.
        if (count!! <= 0) {
            mbind.emptyLayout.visibility = View.VISIBLE
            mbind.emptyLayout.findViewById<TextView>(R.id.emptyText)!!.text = "暂无收藏"
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Runs only after initView has created the adapter, since the hint can arrive before the
        // view exists.
        if (!CheckUtil.isEmpty(mActivity?.article_id)) {
            if (isVisibleToUser && collectionAllAdapter != null) {
                updateData(mActivity!!.article_id)
            }
        }
    }

    /**
     * 取消收藏后的操作
     */
    fun updateData(article_id: String) {
        if (!CheckUtil.isEmpty(article_id)) {
            var collectPosition = -1
            // Keeps the index of the last match; with no match collectPosition stays -1 and
            // itemRemoved returns early.
            for (bean in collectionAllAdapter!!.getItems()) {
                if (bean.article_id == article_id) {
                    collectPosition = collectionAllAdapter!!.getItems().indexOf(bean)
                }
            }
            itemRemoved(collectPosition)
        }
    }

    override fun lazyload() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_collection_programme
    }

    override fun praisedOrCancelStatusOfKQSResult(voteBean: VoteMessageResponse.VoteBean?) {

    }

    override fun praisedOrCancelStatusOfForwardResult(data: PraiseResultOfForwardEntity.DataBean?) {

    }
}
