/*
 * Shows one tab title in a pager tab bar: bold, single-line text that grows and gets a selected
 * background as the pager scrolls onto the tab, and shrinks back as it scrolls away. The navigator
 * reports the scroll fraction through onLeave and onEnter. Each call skips a repeated fraction,
 * then picks the normal or selected style by comparing it with a 0.45 threshold. onSelected and
 * onDeselected do nothing, so all styling comes from these progress callbacks. onDraw adds a
 * vertical divider on the right edge while showIndicator is set.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.app.AppContext;
import com.zy.core.utils.dimen.SizeUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 个股资金流tabBar的文字控件
 */
public class StockCapitalPeriodTitleView extends AppCompatTextView implements IPagerTitleView {

    private int normalTextColor = Color.parseColor("#000000");

    /**
     * The text sizes are in sp, because setTextSize with a bare number uses sp units.
     */
    private int selectedTextSize = 14;


    private int normalTextSize = 13;

    /**
     * A leaving tab turns normal once leavePercent reaches this value, and an entering tab turns
     * selected once enterPercent passes it. For example, 0.5 leaving goes back to normal, while
     * 0.3 leaving stays selected.
     */
    private float selectThreshold = 0.45f;
    /**
     * Both values start at 0, so a first callback whose fraction is exactly 0 returns early and
     * changes nothing.
     */
    private float lastLeaveProgress;
    private float lastEnterProgress;

    /**
     * Read by onDraw. This class only ever sets it to true.
     */
    private boolean showIndicator = true;

    private Paint indicatorPaint;

    public StockCapitalPeriodTitleView(Context context) {
        super(context);
        indicatorPaint = new Paint();
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setTextSize(normalTextSize);
        setTextColor(normalTextColor);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The stroke width is given in pixels, converted from 30 dp.
        indicatorPaint.setStrokeWidth(SizeUtils.dp2px(AppContext.getContext(),30));
        indicatorPaint.setColor(Color.parseColor("#000000"));
    }

    @Override
    public void onSelected(int index, int totalCount) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // The navigator can repeat the same fraction, and this check avoids restyling and relayout
        // for an unchanged value.
        if (lastLeaveProgress == leavePercent) return;
        lastLeaveProgress = leavePercent;
        // A tab with empty text is left unstyled.
        if (CheckUtil.isEmpty(getText().toString())) return;

        // The last tab skips this redraw on leave.
        if (index != totalCount - 1){
            showIndicator = true;
            invalidate();
        }

        if (leavePercent >= selectThreshold) {
            setTextSize(normalTextSize);
            setBackground(null);
        } else {
            setTextSize(selectedTextSize);
            setBackground(AppContext.getContext().getDrawable(R.drawable.shape_stock_capital_tab_select_bg));
        }
        setText(getText().toString());
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (lastEnterProgress == enterPercent) return;
        lastEnterProgress = enterPercent;
        if (CheckUtil.isEmpty(getText().toString())) return;

        showIndicator = true;
        invalidate();

        // The comparison is the mirror of onLeave. For example, enterPercent 0.45 or below stays
        // normal, and 0.6 becomes selected.
        if (selectThreshold >= enterPercent) {
            setTextSize(normalTextSize);
            setBackground(null);
        } else {
            setTextSize(selectedTextSize);
            setBackground(AppContext.getContext().getDrawable(R.drawable.shape_stock_capital_tab_select_bg));
        }
        setText(getText().toString());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line runs at x = width, from 6 dp below the top to 6 dp above the bottom.
        if (showIndicator){
            canvas.drawLine(getWidth(),SizeUtils.dp2px(AppContext.getContext(),6),getWidth(),getHeight() - SizeUtils.dp2px(AppContext.getContext(),6),indicatorPaint);
        }
    }
}
