/*
 * Displays AtUserBean entries as rows with a rounded avatar and a name, each inflated through
 * SearchUserItemBinding. Callers replace the whole list with setDataList. Row taps reach the
 * AtUserClickListener given to setListener, together with the row position and its bean.
 */
package com.obtato.zytg.ui.atuser

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.obtato.zytg.binding.SearchUserItemBinding
import com.obtato.zytg.model.bean.AtUserBean
import com.obtato.zytg.prod.R
import com.obtato.zytg.utils.common.GlideUtils

class AtUserAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: AtUserClickListener? = null
    /**
     * Starts empty, so getItemCount returns 0 until setDataList is called.
     */
    private var dataList = ArrayList<AtUserBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored, because every row uses the same binding.
        return inflateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as AtUserViewHolder, position)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun inflateViewHolder(parent: ViewGroup, viewType: Int): AtUserViewHolder {
        val binding = SearchUserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AtUserViewHolder(binding)
    }

    inner class AtUserViewHolder(val binding: SearchUserItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setDataList(dataList:ArrayList<AtUserBean>){
        /**
         * Keeps the caller's list object itself, so changes the caller later makes to that list
         * are also seen by this adapter.
         */
        this.dataList =dataList
        notifyDataSetChanged()
    }

    fun bindItem(holder: AtUserViewHolder, position: Int) {
        val model = dataList!![position]
        // Loads iconUrl with a rounding value of 4 and falls back to img_user_default.
        GlideUtils.loadRoundedImage(context, model.iconUrl, holder.binding.imgUser, 4, R.mipmap.img_user_default)
        holder.binding.tvNikeName.text = model.name
        holder.binding.root.setOnClickListener {
            // The listener may be null, in which case the tap is only tracked.
            listener?.onItemClick(position, model)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setListener(listener: AtUserClickListener?) {
        this.listener = listener
    }

    interface AtUserClickListener {
        fun onItemClick(position: Int, data: AtUserBean?)
    }

}
