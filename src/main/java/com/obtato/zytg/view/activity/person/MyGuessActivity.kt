/*
 * Shows the user's guesses in two lists: pending guesses in a collapsible list inside a header
 * view, and open guesses in the main list below it, which pages through load-more. initData builds
 * the recycler and header, observes two LiveData streams from GuessViewModel, and then starts both
 * loads. The first answer from each stream feeds checkNoData, which hides empty sections once both
 * have arrived. While the user scrolls, TitleScrollListener switches the title icon and label
 * between the pending and open captions, depending on where the first open row sits. The header's
 * expand button flips the pending adapter's expanded flag and restyles itself.
 */
package com.obtato.zytg.view.activity.person

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.obtato.zytg.dz.app.common.StockUiUtils
import com.obtato.zytg.model.bean.PersonGuessBean
import com.obtato.zytg.prod.R
import com.obtato.zytg.utils.common.CheckUtil
import com.obtato.zytg.view.activity.base.BaseActivity
import com.obtato.zytg.view.adapter.person.GuessAdapter
import com.obtato.zytg.view.adapter.person.GuessOpenAdapter
import com.obtato.zytg.address.GuessViewModel

class MyGuessActivity : BaseActivity() {
    private var mGuessViewModel: GuessViewModel? = null
    /**
     * Pixel threshold for the title switch, set from 46dp in initTitleBar. changeTitleLabel
     * compares row tops against it.
     */
    private var reHeight: Int = 0
    /**
     * Page counter for the open list. At 1, the next observed result is treated as the first page.
     * It only grows when a non-empty page arrives.
     */
    private var pageNum = 1
    private var mGuessOpenBqAdapter: GuessOpenAdapter? = null
    private var mGuessPreAdapter: GuessAdapter? = null
    private var head_expand_button: TextView? = null
    private var head_guess_recycler: RecyclerView? = null
    private var head_open_layout: RelativeLayout? = null
    private var my_guess_linear: LinearLayout? = null
    /**
     * Public so TitleScrollListener can read it. It holds the first page or the latest non-empty
     * later page, not the accumulated list.
     */
    var openDataList: List<PersonGuessBean>? = null
    var preDataList: List<PersonGuessBean>? = null
    /**
     * Counts calls to checkNoData. The empty-state layout is decided only on the call where this
     * reaches exactly 2.
     */
    private var count: Int = 0
    /**
     * Views are looked up again on every access. These getters throw if the id is missing, while
     * llContent and llNoData may be null.
     */
    private val ivKey get() = findViewById<android.widget.ImageView>(R.id.ivKey)!!
    private val tvTitle get() = findViewById<TextView>(R.id.tvTitle)!!
    private val titleBar get() = findViewById<com.obtato.zytg.view.widget.titlebar.ZyTitleBar>(R.id.titleBar)!!
    private val recycler get() = findViewById<RecyclerView>(R.id.recycler)!!
    private val smartRefreshLayout get() = findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.smartRefreshLayout)!!
    private val llRoot get() = findViewById<android.view.ViewGroup>(R.id.llRoot)!!
    private val llContent get() = findViewById<View>(R.id.llContent)
    private val llNoData get() = findViewById<View>(R.id.llNoData)

    override fun initViews() {
        initTitleBar()
    }

    class TitleScrollListener(
        private val manager: LinearLayoutManager,
        private val activity: MyGuessActivity
    ) :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // With either list empty, the caption set by the pending observer stays as it is.
            if (CheckUtil.isEmpty(activity.preDataList) || CheckUtil.isEmpty(activity.openDataList)) {
                return
            }
            activity.changeTitleLabel(manager)
        }
    }

    fun changeTitleLabel(openLayoutManager: LinearLayoutManager) {
        // Position 1 is the row just after the header added in initRecyclerViewHeader. When it is
        // off screen, findViewByPosition returns null and nothing changes.
        val titleItemView = openLayoutManager.findViewByPosition(1)
        if (titleItemView != null) {
            val headTop = titleItemView.top
            var drawableId = R.mipmap.img_blue_radio
            var title = getString(R.string.str_guess_open)
            // Example: at a density of 3, reHeight is 138px. A row top of 100 means the open list
            // has reached the title area, so the open caption shows. A top of 300 keeps the
            // pending caption.
            if (headTop < reHeight) {
                drawableId = R.mipmap.img_blue_radio
                title = getString(R.string.str_guess_open)

            } else if (headTop >= reHeight) {
                drawableId = R.mipmap.icon_title_slices
                title = getString(R.string.str_guess_pre)
            }
            // Comparing constant states avoids resetting the same image on every scroll callback.
            if (ivKey.drawable.constantState != resources.getDrawable(drawableId, null).constantState) {
                ivKey.setImageResource(drawableId)
            }
            if (tvTitle.text != title) {
                tvTitle.text = title
            }
        }
    }

    fun initTitleBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true)
            .statusBarColor(R.color.white)
            .titleBar(titleBar)
            .init()

        titleBar.setLeftImageResource(R.mipmap.icon_back_hei)
            .setTitleClickListener { finish() }
            .setMiddleText(getString(R.string.my_guess))
        reHeight = StockUiUtils.dpToPx(46)
    }


    private fun initRecycler() {
        mGuessOpenBqAdapter = GuessOpenAdapter(R.layout.item_guess_open, this)
        val manager = LinearLayoutManager(this)
        recycler.layoutManager = manager
        recycler.adapter = mGuessOpenBqAdapter
        // Refresh is off and load-more only fires on a user pull. onRefresh therefore stays empty,
        // and only onLoadmore drives paging.
        smartRefreshLayout.setEnableAutoLoadmore(false)
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onLoadmore(refreshlayout: RefreshLayout?) {
                val data = mGuessOpenBqAdapter!!.data
                if (CheckUtil.isEmpty(data)) {
                    smartRefreshLayout.finishLoadmore()
                } else {
                    // The id of the last loaded item is the cursor for the next page; the first
                    // request passes 0. The result returns through the getMyOpenGuesses observer
                    // in initData.
                    mGuessViewModel?.loadMyOpenGuesses(this@MyGuessActivity, data[data.size - 1].id)
                }
            }

            override fun onRefresh(refreshlayout: RefreshLayout?) {

            }
        })

        // The listener gets the same manager as the main recycler, so changeTitleLabel can locate
        // rows in it.
        recycler.addOnScrollListener(TitleScrollListener(manager, this))

        initRecyclerViewHeader()
    }

    private fun initRecyclerViewHeader() {
        // llRoot only supplies layout params here. attachToRoot is false because the adapter
        // places the header.
        val headerView: View? =
            LayoutInflater.from(this).inflate(R.layout.my_guess_head, llRoot, false)

        head_expand_button = headerView?.findViewById(R.id.head_expand_button)
        head_guess_recycler = headerView?.findViewById(R.id.head_guess_recycler)
        head_open_layout = headerView?.findViewById(R.id.head_open_layout)
        my_guess_linear = headerView?.findViewById(R.id.my_guess_linear)

        val linearLayoutManager = LinearLayoutManager(this)
        head_guess_recycler?.layoutManager = linearLayoutManager
        mGuessPreAdapter = GuessAdapter(this)
        head_guess_recycler?.adapter = mGuessPreAdapter

        head_expand_button?.setOnClickListener {
            toggleExpand()
        }

        // The header becomes the first row of the open-guess adapter, so it scrolls with that
        // list.
        mGuessOpenBqAdapter?.addHeaderView(headerView)

    }


    override fun initData() {
        // This must come before the observers, which write into the adapters and header views
        // created here.
        initRecycler()
        mGuessViewModel = ViewModelProvider(this).get(GuessViewModel::class.java)
        mGuessViewModel?.getMyPendingGuesses()?.observe(this) {
            preDataList = it
            // Called on every emission, but only the first two calls across both streams change
            // visibility.
            checkNoData()
            if (CheckUtil.isEmpty(it)) {
                ivKey.setImageResource(R.mipmap.img_blue_radio)
                tvTitle.text = getString(R.string.str_guess_open)
                return@observe
            }
            ivKey.setImageResource(R.mipmap.icon_title_slices)
            tvTitle.text = getString(R.string.str_guess_pre)
            // With more than two pending guesses, the expand button appears and its label is
            // matched to the adapter's current expanded state.
            if (it.size > 2) {
                head_expand_button?.visibility = View.VISIBLE
                changeExpandUi()
            }
            mGuessPreAdapter?.setItems(it)
        }


        mGuessViewModel?.getMyOpenGuesses()?.observe(this) {
            // A later empty page must not wipe openDataList, which TitleScrollListener and
            // checkNoData read.
            if (pageNum == 1 || !CheckUtil.isEmpty(it)) openDataList = it
            // An empty first page leaves nothing to page through, so load-more is turned off.
            if (pageNum == 1 && CheckUtil.isEmpty(it)) {
                smartRefreshLayout.setEnableLoadmore(false)
            }
            checkNoData()
            if (CheckUtil.isEmpty(it)) {
                smartRefreshLayout.finishLoadmore()
                if (pageNum != 1) {
                    // An empty later page marks the end of the list, so load-more is flagged
                    // finished.
                    smartRefreshLayout.setLoadmoreFinished(true)
                }
                return@observe
            }
            if (pageNum == 1) {
                mGuessOpenBqAdapter?.setNewData(it)
            } else {
                mGuessOpenBqAdapter?.addData(it)
            }
            // Advanced only after data was shown, so an empty page leaves pageNum unchanged.
            pageNum++
            smartRefreshLayout.finishLoadmore()
        }

        mGuessViewModel?.loadMyPendingGuesses(this)
        // Both loads start after the observers are attached; the open list starts from cursor 0.
        mGuessViewModel?.loadMyOpenGuesses(this, 0)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_guess
    }

    override fun initListener() {

    }

    override fun processClick(v: View?) {

    }

    private fun toggleExpand() {
        val adapter = mGuessPreAdapter
        if (adapter != null) {
            val expanded = adapter.expanded
            adapter.setExpanded(expanded.not())
        }
        // Button text and arrow are updated to follow the new expanded value.
        changeExpandUi()
    }


    // Runs once per data source; the empty-state views are set once both have answered
    @Synchronized
    private fun checkNoData() {
        // Later load-more results keep raising count past 2, so this check never runs again after
        // the second call.
        count++
        if (count == 2) {
            if (CheckUtil.isEmpty(preDataList)) {
                // With no pending guesses, the whole pending section is hidden.
                my_guess_linear?.visibility = View.GONE
            }
            if (CheckUtil.isEmpty(openDataList)) {
                head_open_layout?.visibility = View.GONE
                // With the open section gone, the expand button ends the header and gets a bottom
                // margin.
                changeExpandUiPadding()
            }
            if (CheckUtil.isEmpty(preDataList) && CheckUtil.isEmpty(openDataList)) {
                llContent?.visibility = View.GONE
                llNoData?.visibility = View.VISIBLE
            }
        }
    }

    private fun changeExpandUiPadding() {

        if (CheckUtil.isEmpty(preDataList)) {
            return
        }
        // The margin only matters when the button is shown, which takes more than two pending
        // guesses. The cast assumes the button sits in a LinearLayout.
        if (preDataList!!.size > 2) {
            val params =
                (head_expand_button?.layoutParams) as LinearLayout.LayoutParams
            params.bottomMargin = StockUiUtils.dpToPx(20)
            head_expand_button?.layoutParams = params
        }
    }

    private fun changeExpandUi() {
        if (mGuessPreAdapter?.expanded!!) {
            head_expand_button?.text = getString(R.string.str_guess_ex_list)
            head_expand_button?.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                resources.getDrawable(R.mipmap.icon_arrow_grey_up),
                null
            )
        } else {
            head_expand_button?.text = getString(R.string.str_guess_all_list)
            head_expand_button?.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                resources.getDrawable(R.mipmap.icon_arrow_grey_down),
                null
            )
        }
    }
}
