/*
 * Three-column landscape variant of the handicap row. It inflates its own layout into its own root
 * and view fields, which are separate from the parent's. It overrides the three getters so every
 * TextViewRow setter reads and writes these views instead.
 */
package com.obtato.zytg.dz.app.main.market.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.prod.R;

public class LandscapeHandicapLineView extends HandicapLineView {

    private View rootView;
    private TextView title1, title2, title3;
    private TextView value1, value2, value3;

    public LandscapeHandicapLineView(Context context) {
        // The parent's no-argument constructor inflates nothing, so only the landscape layout is
        // built.
        super();
        initViews(context);
    }

    private void initViews(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_market_stock_detail_handicap_line_landscape, null);
        title1 = (TextView) rootView.findViewById(R.id.item1_title_id);
        title2 = (TextView) rootView.findViewById(R.id.item2_title_id);
        title3 = (TextView) rootView.findViewById(R.id.item3_title_id);
        value1 = (TextView) rootView.findViewById(R.id.item1_value_id);
        value2 = (TextView) rootView.findViewById(R.id.item2_value_id);
        value3 = (TextView) rootView.findViewById(R.id.item3_value_id);
        // As in the parent, the tag lets a holder of the root View get this row back.
        rootView.setTag(this);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public TextView[] getTitleViews() {
        // Three slots only, so setTexts with four values writes the first three and ignores the
        // fourth.
        return new TextView[]{title1, title2, title3};
    }

    @Override
    public TextView[] getValueViews() {
        return new TextView[]{value1, value2, value3};
    }
}
