/*
 * A horizontal row for entering a numeric range: a title, two decimal-number fields and a "～"
 * separator between them. init builds all child views in code and is called from every
 * constructor, so each way of creating the view gives the same layout. Values are read back as
 * doubles with NaN meaning an empty field, and setValue treats NaN as leave this field alone.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.warrant.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.prod.R;

public class LineView extends LinearLayout {

    private TextView titleView;
    private EditText firstEdit, secondEdit;

    public LineView(Context context) {
        super(context);
        init(context);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(StockUiUtils.dpToPx(10), 0, StockUiUtils.dpToPx(10), 0);
        // Sizes are fixed: 70dp title, two 70x28dp fields and a 30dp separator, with 10dp padding
        // on each side.
        titleView = createTitleView(context, StockUiUtils.dpToPx(70));
        firstEdit = createEditText(context, StockUiUtils.dpToPx(70), StockUiUtils.dpToPx(28));
        secondEdit = createEditText(context, StockUiUtils.dpToPx(70), StockUiUtils.dpToPx(28));
        TextView symbolView = createTitleView(context, StockUiUtils.dpToPx(30));
        symbolView.setText("～");
        symbolView.setGravity(Gravity.CENTER);

        addView(titleView);
        addView(firstEdit);
        addView(symbolView);
        addView(secondEdit);
    }

    private TextView createTitleView(Context context, int width) {
        TextView titleView = new TextView(context);
        // Title views get the 30dp line height from getLineHeight.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(width, getLineHeight());
        titleView.setLayoutParams(titleParams);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextSize(13);
        titleView.setTextColor(StockUiUtils.resolveColorAttr(context, R.attr.market_hk_warrant_condition_more_title));
        return titleView;
    }

    private EditText createEditText(Context context, int width, int height) {
        EditText editText = new EditText(context);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(width, height);
        editText.setLayoutParams(editParams);
        // Defaults to decimal numbers; setInputType can replace this for both fields.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setTextSize(13);
        editText.setTextColor(StockUiUtils.resolveColorAttr(context, R.attr.market_hk_warrant_condition_more_edit));
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setBackgroundResource(R.drawable.layer_market_hot_item);
        return editText;
    }

    public void setInputType(int inputType) {
        firstEdit.setInputType(inputType);
        secondEdit.setInputType(inputType);
    }

    private int getLineHeight() {
        return StockUiUtils.dpToPx(30);
    }

    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public double getFirstValue() {
        String s = firstEdit.getText().toString();
        // An empty field gives NaN rather than 0, so callers can tell no bound from a zero bound.
        return TextUtils.isEmpty(s) ? Double.NaN : NumberUtils.toDouble(s);
    }

    public double getSecondValue() {
        String s = secondEdit.getText().toString();
        return TextUtils.isEmpty(s) ? Double.NaN : NumberUtils.toDouble(s);
    }

    public void clearInputs() {
        firstEdit.setText("");
        secondEdit.setText("");
    }

    /**
     * A NaN argument leaves that field's current text unchanged; call clearInputs first to blank
     * it.
     */
    public void setValue(double firstV, double secondV) {
        if (!Double.isNaN(firstV)) {
            // String.valueOf always writes a decimal form, e.g. 5 is shown as 5.0.
            firstEdit.setText(String.valueOf(firstV));
        }
        if (!Double.isNaN(secondV)) {
            secondEdit.setText(String.valueOf(secondV));
        }
    }
}
