/*
 * Wraps one inflated tick row with time, price and volume cells, with a setter for each cell that
 * applies text, color and size together; TeletextTickPage uses it for its title row.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.prod.R;

public class TickRowView {

    public TickRowView(Context context) {
        // The row is inflated without a parent, so the root's layout attributes are not applied,
        // and the caller must pass LayoutParams when adding getView to a container.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_tick, null);
        timeText = rootView.findViewById(R.id.time_id);
        priceText = rootView.findViewById(R.id.price_id);
        volumeText = rootView.findViewById(R.id.volume_id);
    }

    public View getView() {
        return rootView;
    }

    public void setTime(String string, int color, int textSize) {
        setText(timeText, string, color, textSize);

    }

    public void setPrice(String string, int color, int textSize) {
        setText(priceText, string, color, textSize);

    }

    public void setVolume(String string, int color, int textSize) {
        setText(volumeText, string, color, textSize);
    }

    private void setText(TextView textView, String msg, int color, int textSize) {
        textView.setText(msg);
        textView.setTextColor(color);
        // The int size goes through TextView.setTextSize(float), which treats it as scaled pixels,
        // so 14 means 14 sp.
        textView.setTextSize(textSize);
    }

    private View rootView;
    private TextView timeText;
    private TextView priceText;
    private TextView volumeText;
}
