/*
 * A K-line crosshair whose layout is the portrait cross-line resource; all other behaviour comes
 * from KlineCrossLine.
 */
package com.obtato.zytg.dz.app.main.market.chart.crosshair;

import android.content.Context;

import com.obtato.zytg.prod.R;

public class KlineCrossLinePanel extends KlineCrossLine {

    public KlineCrossLinePanel(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_cross_line_kline_portrait;
    }
}
