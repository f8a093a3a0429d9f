/*
 * Adapts a list of any type to a RecyclerView in which every row is inflated from one layout
 * resource and filled by the caller's init function. The view holder only stores the view and that
 * function, so binding an item is just init(view, item). Row clicks are forwarded to the
 * onItemClickListener inherited from BaseRecyclerAdapter.
 */
package com.cyvivio.app.main.trade.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class LayoutItemAdapter<T>(context: Context,
                                /**
                                 * 布局文件。
                                 */
                                private val layoutId: Int,
                                private var items: List<T>,
                                private val init: (View, T) -> Unit
) : BaseRecyclerAdapter<LayoutItemAdapter.LayoutItemViewHolder<T>>(context) {

    /**
     * Replaces the list reference and redraws every row, since no per-item change is worked out.
     */
    fun setItems(dataList: List<T>) {
        this.items = dataList
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * 见[BaseRecyclerAdapter.onCreateViewHolder]。只是简单创建RecyclerView的ViewHolder。
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(layoutId, parent, false)
        return LayoutItemViewHolder(view, init)
    }

    /**
     * 见[BaseRecyclerAdapter.onBindViewHolder]，与list绑定并处理点击事件。
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates a LayoutItemViewHolder.
        @Suppress("UNCHECKED_CAST")
        val viewHolder = holder as LayoutItemViewHolder<T>
        viewHolder.bind(items[position])
        viewHolder.itemView.setOnClickListener {
            // The position is the one captured when the row was bound, and the AdapterView
            // argument is passed as null.
            onItemClickListener?.onItemClick(null, it, position, getItemId(position))
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
    }

    class LayoutItemViewHolder<T>(private val view: View, private val init: (View, T) -> Unit) : RecyclerView.ViewHolder(view) {

        fun bind(o: T) {
            init(view, o)
        }
    }
}
