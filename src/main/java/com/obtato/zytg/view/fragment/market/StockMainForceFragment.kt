/*
 * Shows a paged list of clues for one stock symbol, read from the arguments that newInstance
 * writes. initView reads the symbol, gets a StockClueViewModel scoped to this fragment, sets up
 * the list and its load-more handling, then requests page 1 and observes the clues LiveData. Each
 * load-more increments pageNum before it requests the next page of 20, and the observer uses
 * pageNum to decide between replacing rows and appending them. An empty result switches load-more
 * off.
 */
package com.obtato.zytg.view.fragment.market

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.obtato.zytg.binding.StockMainForceBinding
import com.obtato.zytg.clue.StockClueViewModel
import com.obtato.zytg.prod.R
import com.obtato.zytg.utils.common.CheckUtil
import com.obtato.zytg.utils.radarutil.RadarData
import com.obtato.zytg.view.adapter.StockMainClueAdapter
import com.obtato.zytg.view.fragment.base.BaseBindingFragment

class StockMainForceFragment : BaseBindingFragment<StockMainForceBinding>() {
    private var stockMainClueAdapter: StockMainClueAdapter? = null
    private var stockMainForceModel: StockClueViewModel? = null
    private var symbol: String = ""
    /**
     * Starts at 1; only onLoadmore increases it, and the observer reads it to tell the first page
     * from later ones.
     */
    private var pageNum:Int = 1
    companion object {
        private const val KEY_BUNDLE_SYMBOL = "KEY_BUNDLE_SYMBOL"

        fun newInstance(s: String?): StockMainForceFragment {
            val fragment = StockMainForceFragment()
            val bundle = Bundle()
            bundle.putString(KEY_BUNDLE_SYMBOL, s)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_stock_mainforce
    }

    override fun lazyload() {
    }

    override fun initView(binding: StockMainForceBinding) {
        // Requires arguments holding the symbol; without them the !! throws.
        symbol = arguments!!.getString(KEY_BUNDLE_SYMBOL)!!
        stockMainForceModel = ViewModelProvider(this).get(StockClueViewModel::class.java)
        // The adapter must exist before initData starts observing, because the observer writes
        // into it.
        initRecycler()
        initData()
    }
    fun initRadar(){
        // Returns while the radar layout is gone; otherwise pairs each label with the value at the
        // same index, so the two arrays must stay the same length.
        if (mbind.radarLayout.visibility == View.GONE) return
            val arrayList: MutableList<RadarData> = ArrayList()
            val json = intArrayOf(50, 85, 60, 90, 70)
            val label =
                arrayOf<String>("机构50", "游资85", "内部60", "产业90", "外资70")
            for (i in json.indices) {
                val data = RadarData(label[i], json[i])
                arrayList.add(data)
            }
            mbind.radarView.setDrawRegion(true)
            // The radar receives data only when there are at least three points; five are built
            // here.
            if (arrayList.size >= 3) mbind.radarView.setDataList(arrayList)
    }
    fun initRecycler(){
        val manager = LinearLayoutManager(context)
        mbind.recyclerView.layoutManager = manager
        stockMainClueAdapter = StockMainClueAdapter(context)
        mbind.recyclerView.adapter = stockMainClueAdapter

        // Pull-to-refresh is off, so only the load-more gesture sends requests, which leaves
        // onRefresh empty.
        mbind.refreshLayout.setEnableRefresh(false)
        mbind.refreshLayout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {

            }

            override fun onLoadmore(refreshlayout: RefreshLayout) {
                // Incremented before the request, so the first load-more asks for page 2 and the
                // observer appends those rows.
                ++pageNum
                stockMainForceModel?.loadClues(this@StockMainForceFragment, 20,symbol,pageNum)
            }
        })
    }
    fun initData(){
        stockMainForceModel?.loadClues(this, 20,symbol,pageNum)
        stockMainForceModel?.clues?.observe(this, Observer { dataList ->
            if (mbind.refreshLayout.isLoading) {
                mbind.refreshLayout.finishLoadmore()
            }

            // An empty result ends paging: on page 1 the empty view appears, and on any page
            // load-more and nested scrolling are switched off.
            if (CheckUtil.isEmpty(dataList)) {
                if (pageNum == 1) {
                    mbind.emptyView.visibility = View.VISIBLE
                }
                mbind.recyclerView.isNestedScrollingEnabled = false
                mbind.refreshLayout.setEnableLoadmore(false)
            } else {
                // For example, with 40 rows shown, a later page of 20 is appended as rows 40 to
                // 59, while page 1 replaces the list outright.
                if (pageNum == 1) {
                    if (dataList != null) stockMainClueAdapter?.setData(dataList)
                } else {
                    if (dataList != null) stockMainClueAdapter?.addData(dataList)
                }
            }
        })
    }
}
