/*
 * Shows a tip popup centered horizontally just above a given view. The constructor inflates
 * layout_pop, wraps it in a focusable PopupWindow sized to its content, and measures it once so
 * show can place it. Tapping the text calls the registered OnTipClickListener and reports the
 * click to Sensors analytics.
 */
package com.obtato.zytg.view.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;

public class TipPopup {

    private Context context;

    private int popupWidth;
    private int popupHeight;
    private PopupWindow popupWindow;

    private TextView contentText;

    private OnTipClickListener clickListener;

    public TipPopup(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pop, null);
        contentText = (TextView) view.findViewById(R.id.text_context);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // UNSPECIFIED lets the content take its natural size, which is then known before the
        // window is first shown.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWidth = view.getMeasuredWidth();
        popupHeight = view.getMeasuredHeight();
    }

    public void show(View parent) {
        // The click handler is attached on every show. clickListener must be set by then, because
        // onClick calls it without a null check.
        bindClick();

        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // Example: a parent at (100, 500) that is 200 wide, with a popup of 120 by 60, gives x =
        // 100 + 100 - 60 = 140 and y = 500 - 60 = 440. The popup's bottom edge then meets the
        // parent's top.
        popupWindow.showAtLocation(
                parent,
                Gravity.NO_GRAVITY,
                x + parent.getWidth() / 2 - popupWidth / 2,
                y - popupHeight);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void bindClick() {
        contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick2();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface OnTipClickListener {

        void onClick2();
    }

    public void setClickListener(OnTipClickListener clickListener) {

        this.clickListener = clickListener;
    }
}
