/*
 * Shows an array of strings as a single-choice list, where each row's text view is styled as
 * selected or unselected depending on whether its position equals selectedIndex. Tapping a row
 * stores its position, reports it and the whole array to the registered OnItemSelectListener, and
 * rebinds every row so only the new choice is highlighted.
 */
package com.obtato.zytg.view.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.obtato.zytg.binding.ComplaintItemBinding
import com.obtato.zytg.prod.R

class SelectableTextAdapter(private val context: Context, private var items: Array<String>?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val emptyItems: Array<String> = arrayOf()
    /**
     * -1 matches no position, so every row starts in the unselected style.
     */
    private var selectedIndex: Int = -1
    private var listener: OnItemSelectListener? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): SelectableViewHolder {
        return SelectableViewHolder(ComplaintItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val recyclerViewHolder = viewHolder as SelectableViewHolder
        val str: String? = items?.get(i)

        // Both branches set background, text colour and typeface because row views are reused, and
        // skipping one would carry an earlier row's style into this one.
        if (selectedIndex == i) {
            recyclerViewHolder.binding.textView.background = context.getDrawable(R.drawable.bg_maincolor_radius_4dp)
            recyclerViewHolder.binding.textView.setTextColor(context.resources.getColor(R.color.like_red))
            recyclerViewHolder.binding.textView.setTypeface(null, Typeface.BOLD)
        } else {
            recyclerViewHolder.binding.textView.background = context.getDrawable(R.drawable.bg_f6f7fa_radius_4dp)
            recyclerViewHolder.binding.textView.setTextColor(context.resources.getColor(R.color.color_title_text))
            recyclerViewHolder.binding.textView.setTypeface(null, Typeface.NORMAL)
        }

        recyclerViewHolder.binding.textView.text = str

        // For example, tapping row 2 sets selectedIndex to 2, reports (2, items), then redraws all
        // rows so row 2 takes the selected style and the earlier choice goes back to normal.
        recyclerViewHolder.binding.root.setOnClickListener {
            selectedIndex = i
            listener?.onItemSelected(i, items)
            notifyDataSetChanged()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun getItemCount(): Int {
        return items?.size!!
    }

    /**
     * Passing null removes the listener, but taps still change the highlighted row.
     */
    fun setOnItemSelectListener(listener: OnItemSelectListener?) {
        this.listener = listener
    }

    /**
     * Receives the tapped position and the adapter's current array, which may be null.
     */
    interface OnItemSelectListener {
        fun onItemSelected(i: Int, stringList: Array<String>?)
    }

    inner class SelectableViewHolder(binding: ComplaintItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val binding: ComplaintItemBinding

        init {
            this.binding = binding
        }
    }

}
