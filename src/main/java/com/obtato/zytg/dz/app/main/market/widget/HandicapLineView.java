/*
 * Inflates the portrait handicap row layout and exposes its four title TextViews and four value
 * TextViews, in slot order, to the TextViewRow setters that fill them. The Context constructor
 * does all the wiring. The no-argument constructor inflates nothing, and LandscapeHandicapLineView
 * calls it before inflating its own layout.
 */
package com.obtato.zytg.dz.app.main.market.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.prod.R;

public class HandicapLineView extends TextViewRow{

    private View rootView;
    private TextView title1, title2, title3, title4;
    private TextView value1, value2, value3, value4;

    public HandicapLineView(Context context) {
        initViews(context);
    }

    public HandicapLineView() {

    }

    private void initViews(Context context) {
        // Inflated with no parent, so the caller must add rootView to a container itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_market_stock_detail_handicap_line, null);
        title1 = (TextView) rootView.findViewById(R.id.item1_title_id);
        title2 = (TextView) rootView.findViewById(R.id.item2_title_id);
        title3 = (TextView) rootView.findViewById(R.id.item3_title_id);
        title4 = (TextView) rootView.findViewById(R.id.item4_title_id);
        value1 = (TextView) rootView.findViewById(R.id.item1_value_id);
        value2 = (TextView) rootView.findViewById(R.id.item2_value_id);
        value3 = (TextView) rootView.findViewById(R.id.item3_value_id);
        value4 = (TextView) rootView.findViewById(R.id.item4_value_id);
        // Tagging the root with this row lets code that only holds the View get the row back
        // through getTag.
        rootView.setTag(this);
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public TextView[] getTitleViews() {
        // Index order here is the slot order, so setTextAt(0, ...) and the first entry passed to
        // setTitles both land on item1.
        return new TextView[]{title1, title2, title3, title4};
    }

    @Override
    public TextView[] getValueViews() {
        return new TextView[]{value1, value2, value3, value4};
    }

}
