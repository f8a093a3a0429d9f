/*
 * Shows a ranking list of PhbBean items in a vertical RecyclerView through PhbAdapter. setData may
 * run before or after initView: it caches the list and type and forwards them when the adapter
 * exists, and initView replays the cached values once it builds the adapter.
 */
package com.obtato.zytg.view.fragment.trainCamp

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.obtato.zytg.binding.RecyclerLayoutBinding
import com.obtato.zytg.model.bean.PhbBean
import com.obtato.zytg.prod.R
import com.obtato.zytg.view.adapter.PhbAdapter
import com.obtato.zytg.view.fragment.base.BaseBindingFragment
import kotlin.jvm.JvmStatic

/**
 * 收益排行
 */
class RevenueRankingFragment : BaseBindingFragment<RecyclerLayoutBinding>() {
    private var mPhbAdapter: PhbAdapter? = null
    private var dataList: List<PhbBean> ?= null
    private var dataType: Int? = null
    override fun initView(binding: RecyclerLayoutBinding) {
        val manager = LinearLayoutManager(context)
        mbind.recyclerView.layoutManager = manager
        mPhbAdapter = PhbAdapter(context)
        mbind.recyclerView.adapter = mPhbAdapter
        // Skipped until setData has run, since dataType stays null before then; a null list with a
        // set type is still passed on.
        dataType?.let { mPhbAdapter?.setRankings(dataList, it) }
    }

    override fun lazyload() {}


    override fun getLayoutId(): Int {
        return R.layout.fragment_ranking
    }
    fun setData(list: List<PhbBean>?, type: Int){
        dataList = list
        dataType = type
        // Does nothing before initView because the adapter is still null; the cached fields cover
        // that case.
        mPhbAdapter?.setRankings(dataList, type)
    }

    companion object {
        const val CODE = "re_codes"

        /**
         * 根据参数 创建 RevenueRankingFragment。
         */
        @JvmStatic
        fun newInstance(code: String): RevenueRankingFragment {
            val fragment = RevenueRankingFragment()
            val bundle = Bundle()
            bundle.putString(CODE, code)
            fragment.arguments = bundle
            return fragment
        }
    }
}
