/*
 * Generic drop-down list shown in a PopupWindow under an anchor view, where subclasses build one
 * row view per item. The content view is inflated once at construction. setItems replaces the data
 * and enlarges the scroll area when there are more than six items. show records the current
 * selection and callback, rebuilds the rows and opens the popup. Tapping a row dismisses the
 * popup, reports the item and its index to the callback, and then makes that item the selection.
 */
package com.cyvivio.app.main.trade.popup

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.obtato.zytg.dz.util.UIUtils
import com.obtato.zytg.prod.R

abstract class PopupList<T>(context: Context) {
    val context: Context = context
    private var contentView: View? = null
    private var contentLayout: LinearLayout? = null
    private var headLayout: LinearLayout? = null
    private var scrollView: View? = null

    private var popupWindow: PopupWindow? = null
    private var selectedItem: T? = null
    /**
     * setItems copies the elements in, so later changes to the caller's list do not show up here.
     */
    private val items: MutableList<T> = mutableListOf()
    private var dismissListener: PopupWindow.OnDismissListener? = null
    private var callback: ItemClickListener<T>? = null

    init {
        inflateView()
    }

    private fun inflateView() {
        val view = View.inflate(context, R.layout.pop_list_layout, null)
        contentView = view
        contentLayout = view.requireViewById(R.id.pop_content_id)
        headLayout = view.requireViewById(R.id.ll_list_head)
        scrollView = view.requireViewById(R.id.sv_pop_list)
    }

    fun setItems(data: List<T>) {
        items.clear()
        items.addAll(data)
        val params = scrollView!!.layoutParams
        // With six or fewer items the height is left alone, including any 180dp height set by an
        // earlier call.
        if (items.size > 6) {
            params.height = getPopupHeight()
            scrollView!!.layoutParams = params
        }
    }

    abstract fun createItemView(item: T, index: Int): View

    fun show(view: View, item: T, callback: ItemClickListener<T>) {
        this.selectedItem = item
        this.callback = callback
        showPopup(view)
    }

    private fun showPopup(view: View) {
        refreshItems()
        // The width follows the anchor through getItemWidth. The 128dp height only lasts until
        // showAtAnchor replaces it on API 24 and above.
        popupWindow = PopupWindow(contentView, getItemWidth(view), UIUtils.dp2px(context, 128f))
        // Together with isFocusable, this lets a touch outside the popup dismiss it and fire the
        // dismiss listener.
        popupWindow?.isOutsideTouchable = true
        popupWindow?.isFocusable = true
        popupWindow?.setOnDismissListener(dismissListener)

        showAtAnchor(view)
    }

    open fun getPopupHeight(): Int {
        return if (items.size > 6) {
            UIUtils.dp2px(context, 180f)
        } else {
            UIUtils.dp2px(context, 128f)
        }
    }

    /**
     * measuredWidth is 0 if the anchor has not been measured yet, which gives a zero-width popup.
     */
    open fun getItemWidth(itemView: View): Int = itemView.measuredWidth

    fun getSelectedItem(): T? = selectedItem

    private fun showAtAnchor(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Limit the popup to the space below the anchor
            val visibleFrame = Rect()
            view.getGlobalVisibleRect(visibleFrame)
            // Fills the screen below the anchor: on a 2000px-high display with an anchor bottom at
            // 600px, the popup gets 1400px.
            val height =
                view.resources.displayMetrics.heightPixels - visibleFrame.bottom
            popupWindow?.height = height

            popupWindow?.showAsDropDown(view)
        } else {
            popupWindow?.showAsDropDown(view)
        }
    }

    private fun refreshItems() {
        contentLayout!!.removeAllViews()
        // Rows are rebuilt on every show, so createItemView can compare against the selectedItem
        // just set.
        for (i in items.indices) {
            val item = items[i]
            val itemView = createItemView(item, i)
            itemView.setOnClickListener {
                popupWindow?.dismiss()
                callback?.onItemSelected(it, item, i)
                // Set after the callback, so getSelectedItem still returns the previous choice
                // inside onItemSelected.
                selectedItem = item
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            contentLayout!!.addView(itemView)
        }
    }

    fun setHeadTexts(leftText: String, rightText: String) {
        // When both texts are empty the header keeps whatever visibility it already had.
        if (TextUtils.isEmpty(leftText) && TextUtils.isEmpty(rightText)) {
            return
        }
        headLayout!!.visibility = View.VISIBLE
        val tvLeft = headLayout!!.requireViewById<TextView>(R.id.tv_left_head)
        val tvRight = headLayout!!.requireViewById<TextView>(R.id.tv_right_head)
        // Each side is hidden with GONE when its own text is empty, leaving no gap in the header.
        if (!TextUtils.isEmpty(leftText)) {
            tvLeft.visibility = View.VISIBLE
            tvLeft.text = leftText
        } else {
            tvLeft.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(rightText)) {
            tvRight.visibility = View.VISIBLE
            tvRight.text = rightText
        } else {
            tvRight.visibility = View.GONE
        }
    }

    /**
     * Receives the tapped row view, its item and its index in the list given to setItems.
     */
    interface ItemClickListener<T> {
        fun onItemSelected(view: View, item: T, position: Int)
    }

}
