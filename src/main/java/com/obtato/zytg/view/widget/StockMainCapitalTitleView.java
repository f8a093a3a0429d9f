/*
 * Shows one title of a two-segment tab bar. The title switches between a grey normal colour and a
 * white selected colour, and its segment background follows the pager's scroll fraction. A tab
 * whose text is exactly "当日" gets the left-hand segment shapes, and any other text gets the
 * right-hand ones. onLeave and onEnter skip repeated fractions and empty text, then choose normal
 * or selected by comparing the fraction with 0.45. onSelected and onDeselected do nothing.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.app.AppContext;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 个股资金流tabBar的文字控件
 */
public class StockMainCapitalTitleView extends AppCompatTextView implements IPagerTitleView {

    private int normalTextColor = Color.parseColor("#7A8297");
    private int selectedTextColor = Color.parseColor("#FFFFFF");
    /**
     * The size is in sp and stays the same in both states, so only the colour and background
     * change.
     */
    private int textSize = 12;

    /**
     * For example, leavePercent 0.5 gives the normal look and 0.2 keeps the selected look. For
     * entering, 0.45 or below stays normal.
     */
    private float selectThreshold = 0.45f;
    /**
     * Both values start at 0, so an initial callback with fraction 0 is ignored.
     */
    private float lastLeaveProgress;
    private float lastEnterProgress;

    public StockMainCapitalTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setTextSize(textSize);
        setTextColor(normalTextColor);
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Skipping a repeated fraction avoids reloading drawables for an unchanged state.
        if (lastLeaveProgress == leavePercent) return;
        lastLeaveProgress = leavePercent;
        if (CheckUtil.isEmpty(getText().toString())) return;

        // The last tab skips this redraw on leave. The style is still set below.
        if (index != totalCount - 1){
            invalidate();
        }

        if (leavePercent >= selectThreshold) {
            setTextColor(normalTextColor);
            // The match is exact string equality. Any other label, including one with extra
            // spaces, gets the right-hand shapes.
            if (getText().toString().equals("当日"))
                setBackground(AppContext.getContext().getDrawable(R.drawable.shape_stock_capital_tab_left_normal_bg));
            else
                setBackground(AppContext.getContext().getDrawable(R.drawable.shape_stock_capital_tab_right_normal_bg));
        } else {
            setTextColor(selectedTextColor);
            if (getText().toString().equals("当日"))
                setBackground(AppContext.getContext().getDrawable(R.drawable.shape_stock_capital_tab_left_select_bg));
            else
                setBackground(AppContext.getContext().getDrawable(R.drawable.shape_stock_capital_tab_right_select_bg));
        }
        setText(getText().toString());
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (lastEnterProgress == enterPercent) return;
        lastEnterProgress = enterPercent;
        if (CheckUtil.isEmpty(getText().toString())) return;

        // Unlike onLeave, every entering tab redraws.
        invalidate();

        // The test is reversed compared with onLeave, so exactly 0.45 counts as not yet entered.
        if (selectThreshold >= enterPercent) {
            setTextColor(normalTextColor);
            if (getText().toString().equals("当日"))
                setBackground(AppContext.getContext().getDrawable(R.drawable.shape_stock_capital_tab_left_normal_bg));
            else
                setBackground(AppContext.getContext().getDrawable(R.drawable.shape_stock_capital_tab_right_normal_bg));
        } else {
            setTextColor(selectedTextColor);
            if (getText().toString().equals("当日"))
                setBackground(AppContext.getContext().getDrawable(R.drawable.shape_stock_capital_tab_left_select_bg));
            else
                setBackground(AppContext.getContext().getDrawable(R.drawable.shape_stock_capital_tab_right_select_bg));
        }
        setText(getText().toString());
    }
}
