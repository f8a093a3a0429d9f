/*
 * Builds a strip of category labels above a ViewPager of three IPO pages. There is one equal-width
 * label per entry of trade_ipo_tabs, and a red bar marks the selected label. Tapping a label and
 * swiping the pager both go through setCurrentItem, which restyles every label, tells each page
 * whether it is shown or hidden, and moves the pager. initLayout must run createCategory before
 * initFragments, because the category array sets the label width and supplies the adapter's
 * titles. The first tab at setup, and each later page selection, is reported to ViewClickTracker
 * with the tab name.
 */
package com.cyvivio.app.main.trade.fragment

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.obtato.zytg.dz.app.base.DzBaseFragment
import com.obtato.zytg.dz.app.common.StockUiUtils
import com.obtato.zytg.dz.app.main.trade.adapter.TradePageAdapter
import com.obtato.zytg.dz.app.main.trade.fragment.IOPTobelistedFragment
import com.obtato.zytg.dz.app.main.trade.fragment.IPOPurchaseFragment
import com.obtato.zytg.prod.R
import com.obtato.zytg.tracking.ViewClickTracker
import com.obtato.zytg.utils.common.CheckUtil

class IPOMainFragment : DzBaseFragment() {
    private var mCategories: Array<String>? = null
    /**
     * Looked up on every access, so this only works while the fragment's view exists.
     */
    private val vpMenu get() = requireView().requireViewById<ViewPager>(R.id.vpMenu)!!
    private val llCategory get() = requireView().requireViewById<LinearLayout>(R.id.llCategory)!!

    override fun getLayoutResource(): Int {
        return R.layout.fragment_ipo_page
    }

    override fun initData() {

    }

    private val BLACK = Color.parseColor("#000000")
    private val RED = Color.parseColor("#FA3D41")
    private var selectedColor = Color.WHITE
    /**
     * Pages in tab order; setCurrentItem indexes this list by label position, so it needs at least
     * as many entries as there are labels.
     */
    private val mFragments = ArrayList<Fragment>()

    override fun initLayout(view: View) {
        // Swipes reach setCurrentItem through this listener, which keeps the labels in step with
        // the pager.
        vpMenu.addOnPageChangeListener(CategoryPageListener())
        createCategory()
        initFragments()
    }

    /**
     * 添加分类标签
     */
    private fun createCategory() {
        // Clears earlier labels so that a rebuild does not stack duplicates.
        llCategory.removeAllViews()
        selectedColor =
            StockUiUtils.resolveColorAttr(context, R.attr.market_stock_detail_info_hk_f_title_text_end)
        mCategories = resources.getStringArray(R.array.trade_ipo_tabs)
        // One params object is shared by all labels, each as wide as the screen width divided by
        // the category count.
        val lParams = LinearLayout.LayoutParams(getCategoryWith(), LinearLayout.LayoutParams.WRAP_CONTENT)
        val inflater = LayoutInflater.from(activity)
        mCategories!!.forEachIndexed { position, item ->
            val view = inflater.inflate(R.layout.trade_item_category, null) as LinearLayout
            view.gravity = Gravity.CENTER
            view.layoutParams = lParams
            llCategory.addView(view)
            val tvCategory = view.requireViewById<TextView>(R.id.category_text)!!
            val tvHeightLightBar = view.requireViewById<TextView>(R.id.height_light_bar)!!
            //渐变色
            val unstart =
                StockUiUtils.resolveColorAttr(context, R.attr.market_stock_detail_info_hk_f_title_text_start)
            val unend =
                StockUiUtils.resolveColorAttr(context, R.attr.market_stock_detail_info_hk_f_title_text_end)
            // Both colour stops are RED, so the bar is solid red across the full label width.
            val gradient = LinearGradient(
                0f, 0f, getCategoryWith()
                    .toFloat(), 0f,
                intArrayOf(RED, RED),
                floatArrayOf(0f, 1f), Shader.TileMode.CLAMP
            )
            val drawable = ShapeDrawable()
            drawable.paint.shader = gradient
            tvHeightLightBar.background = drawable
            // 设置首个标签为红色
            tvCategory.text = item
            tvCategory.setTextColor(BLACK)
            // Only the first label starts red with its bar shown, matching the pager's initial
            // page before the delayed setCurrentItem(0) also sets text sizes.
            if (position == 0) {
                tvCategory.setTextColor(RED)
                tvHeightLightBar.visibility = View.VISIBLE
            }
            tvCategory.setOnClickListener {
                setCurrentItem(position)
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        }
    }

    /**
     * 分类标签选中
     */
    private fun setCurrentItem(i: Int) {
        // Label j is paired with page j. The selected one becomes red at 16sp with a visible bar
        // and gets onFragmentShown. The rest become black at 14sp with the bar INVISIBLE (still
        // taking space) and get onFragmentHidden.
        val count = llCategory.childCount
        if (count > 0) {
            for (j in 0 until count) {
                val child = llCategory.getChildAt(j)
                val tvCategory = child.requireViewById<TextView>(R.id.category_text)!!
                val tvHeightLightBar = child.requireViewById<TextView>(R.id.height_light_bar)!!
                val fragment = mFragments[j] as DzBaseFragment
                if (i == j) {
                    tvCategory.setTextColor(RED)
                    tvCategory.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP, 16f
                    )
                    tvHeightLightBar.visibility = View.VISIBLE
                    fragment.onFragmentShown()
                } else {
                    StockUiUtils.resolveColorAttr(
                        context,
                        R.attr.market_stock_detail_info_hk_f_title_text_normal
                    )
                    tvCategory.setTextColor(BLACK)
                    tvCategory.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    tvHeightLightBar.visibility = View.INVISIBLE
                    fragment.onFragmentHidden()
                }
            }
            // When i differs from the pager's current page, this fires onPageSelected, which runs
            // this method again with the same index and logs the tab. That second pass stops here
            // because the page is already current.
            vpMenu.setCurrentItem(i)
        }
    }

    /**
     * 屏幕宽度按分类数均分
     */
    private fun getCategoryWith(): Int {
        // Example: a 1080 px wide screen with three tabs gives 360 px per label; integer division
        // drops any remainder. Needs mCategories loaded and an attached activity.
        val metrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay
            .getMetrics(metrics)
        val scrW = metrics.widthPixels
        return scrW / mCategories!!.size
    }

    private fun initFragments() {
        mFragments.clear()
        mFragments.add(IPOPurchaseFragment())
        mFragments.add(IOPTobelistedFragment())
        mFragments.add(IPOListFragment().getInstance(2))
        val mTradePageAdapter = TradePageAdapter(childFragmentManager, mFragments, mCategories)
        // The limit equals the page count, so every page stays alive while the user switches tabs.
        vpMenu.offscreenPageLimit = mFragments.size
        vpMenu.adapter = mTradePageAdapter
        // The 300 ms delay lets the adapter settle; the null check skips the call if the view was
        // destroyed in the meantime.
        vpMenu.postDelayed({
            if (view != null) {
                setCurrentItem(0)
            }
        }, 300L)
        //添加埋点
        if (!CheckUtil.isEmpty(mCategories)) {
            ViewClickTracker.getInstance().trackClickWithScreen(view, "新股中心-" +
                (mCategories?.get(0) ?: "")
                , "新股中心", "新股中心")
        }
    }

    override fun onFragmentShown(isInitDone: Boolean) {

    }

    override fun onFragmentHidden(isInitDone: Boolean) {

    }

    /**
     * 分类页面切换监听
     */
    inner class CategoryPageListener : ViewPager.SimpleOnPageChangeListener() {

        /**
         * Restyles the labels for the new page, then logs that tab's name under the IPO centre
         * screen.
         */
        override fun onPageSelected(position: Int) {
            setCurrentItem(position)
            //添加埋点
            if (!CheckUtil.isEmpty(mCategories)) {
                ViewClickTracker.getInstance().trackClickWithScreen(view, "新股中心-" +
                    (mCategories?.get(position) ?: "")
                    , "新股中心", "新股中心")
            }
        }
    }

}
