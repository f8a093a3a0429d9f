/*
 * Lists StockMainClueBean.Data entries as a timeline: each row shows content, title and the date
 * split into month-day and year text, plus a vertical line view that is hidden on the last row.
 * Once the content text has been laid out, the line is resized to match its height. Taps pass the
 * position and the whole list to an OnItemClickListener2. setData replaces the list and redraws
 * everything, while addData appends and announces only the affected range.
 */
package com.obtato.zytg.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.obtato.zytg.binding.StockClueItemBinding
import com.obtato.zytg.model.bean.StockMainClueBean
import com.obtato.zytg.utils.business.TimeHandleUtils
import com.zy.core.utils.dimen.SizeUtils

class StockMainClueAdapter(private val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var clues: MutableList<StockMainClueBean.Data> = mutableListOf()
    private var listener: OnItemClickListener2? = null

    interface OnItemClickListener2 {
        fun onItemClick(position: Int, list: List<StockMainClueBean.Data>)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ClueViewHolder {
        return ClueViewHolder(StockClueItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val clueViewHolder = viewHolder as ClueViewHolder
        // Index i must lie within clues; the nullable declaration lets each field be read through
        // ?. and bound as null text.
        val dataBean: StockMainClueBean.Data? = clues[i]
        clueViewHolder.binding.tvContent.text = dataBean?.content
        clueViewHolder.binding.tvModuleTitle.text = dataBean?.title
        clueViewHolder.binding.tvTimeDay.text = TimeHandleUtils.getMonthDayTime(dataBean?.date)
        clueViewHolder.binding.tvTimeYear.text = TimeHandleUtils.getYearTime(dataBean?.date)

        // post delays the resize until after layout, because measuredHeight read at this point
        // could still hold 0 or a value left from the text this recycled row showed before.
        clueViewHolder.binding.tvContent.post {
            syncHeight(clueViewHolder)
        }

        // Only the last position hides the line, e.g. with 5 clues row 4 hides it and rows 0 to 3
        // show it; both branches are set because rows are recycled.
        if (i == clues.size - 1) {
            clueViewHolder.binding.viewLine.visibility = View.GONE
        } else {
            clueViewHolder.binding.viewLine.visibility = View.VISIBLE
        }


        clueViewHolder.binding.root.setOnClickListener {
            listener?.onItemClick(i, clues)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    // Stretches the line view to the measured height of the content text
    private fun syncHeight(clueViewHolder: ClueViewHolder) {
        val layoutParams = clueViewHolder.binding.viewLine.layoutParams
        layoutParams.height = SizeUtils.dp2px(25f) + clueViewHolder.binding.tvContent.measuredHeight
        clueViewHolder.binding.viewLine.layoutParams = layoutParams
    }

    override fun getItemCount(): Int {
        return clues.size
    }

    fun setData(dataList: List<StockMainClueBean.Data>) {
        // A cast does not copy, so the caller's list becomes the backing list: later addData calls
        // append to it, and changes the caller makes to it appear here.
        clues = dataList as MutableList<StockMainClueBean.Data>
        notifyDataSetChanged()
    }

    fun addData(dataList: List<StockMainClueBean.Data>) {
        val start = clues.size
        clues.addAll(dataList)
        // Rebinds the previous last row so its line turns visible again, e.g. 20 items plus 10 new
        // gives index 19, then announces the new rows 20 to 29.
        if (start > 0) notifyItemChanged(start - 1)
        notifyItemRangeInserted(start, dataList.size)
    }

    inner class ClueViewHolder
    (binding: StockClueItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val binding: StockClueItemBinding
        init {
            this.binding = binding
        }
    }
}
