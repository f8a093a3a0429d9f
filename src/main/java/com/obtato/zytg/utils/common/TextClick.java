/*
 * A clickable text span that passes each click to an optional listener, reports the click to the
 * Sensors analytics helper, and paints the text in a color looked up from a resource id.
 */
package com.obtato.zytg.utils.common;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.zy.core.app.AppContext;

public class TextClick extends ClickableSpan {

    private View.OnClickListener mListener;
    private int color;

    public TextClick(int color, View.OnClickListener mListener) {
        this.mListener = mListener;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null)
            mListener.onClick(widget);
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The color field is a color resource id that is resolved against the application context,
        // not an ARGB value. Since super is not called, the span gets no underline.
        ds.setColor(ContextCompat.getColor(AppContext.getContext(), color));
    }
}
