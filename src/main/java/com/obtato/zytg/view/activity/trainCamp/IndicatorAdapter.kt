/*
 * Wraps a ready-made LineCircleIndicator as a CommonNavigator adapter that supplies only that
 * indicator, with zero titles and no title views, so the navigator draws the indicator alone.
 */
package com.obtato.zytg.view.activity.trainCamp

import android.content.Context

import com.obtato.zytg.utils.business.LineCircleIndicator

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class IndicatorAdapter(private val indicator: LineCircleIndicator) : CommonNavigatorAdapter() {
    /**
     * Zero items means no title views are requested; the page count is set on the indicator itself
     * by whoever builds it.
     */
    override fun getCount(): Int = 0

    override fun getTitleView(
        context: Context?,
        index: Int,
    ): IPagerTitleView? {
        return null
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        return indicator
    }
}
