/*
 * Turns each PopupList item, which must be a String, into a centered, full-width TextView row. The
 * row whose text equals the selected item gets the popup_list_checked theme color.
 */
package com.obtato.zytg.dz.app.main.trade.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivio.app.main.trade.popup.PopupList;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

public class ChoiceTextCreator extends PopupList {
    public ChoiceTextCreator(Context context) {
        super(context);
    }

    public TextView createTextView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = UIUtils.dp2px(context, 8.0f);
        textView.setPadding(padding, padding, padding, padding);
        // The size comes from inflateView(), 13 sp here, so a subclass can override it to change
        // the row text size.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, inflateView());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        // The selected item is cast to String; rows that do not match it keep the default text
        // color.
        if (!TextUtils.isEmpty((String) getSelectedItem()) && getSelectedItem().equals(text))
            textView.setTextColor(StockUiUtils.resolveColorAttr(context, R.attr.popup_list_checked));
        return textView;
    }

    @Override
    public View createItemView(Object data, int position) {
        return createTextView(getContext(), (String) data);
    }

    protected int inflateView() {
        return 13;
    }
}
