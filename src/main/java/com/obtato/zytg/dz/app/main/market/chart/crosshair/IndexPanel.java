/*
 * Holds a lazily built chart overlay view whose one wired control is an image. A tap on that image
 * reports item 3 to the listener. createView inflates the layout only once and returns the cached
 * view after that. The view is inflated without a parent, so the caller must add it to a layout.
 * show and hide toggle between VISIBLE and GONE, and do nothing until createView has run.
 */
package com.obtato.zytg.dz.app.main.market.chart.crosshair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;

public class IndexPanel {

    private View indexLayout;
    private Context context;
    private boolean created = false;
    private View contentView;
    private int position = 0;

    private OnItemCheckedListener itemListener;

    public IndexPanel(Context context) {
        this.context = context;
    }

    public View createView() {
        if (created) {
            return contentView;
        }

        View root = LayoutInflater.from(context).inflate(R.layout.item_index_in_chart, null);

        ImageView portrait = root.findViewById(R.id.chart_landscape_id);

        indexLayout = root.findViewById(R.id.index_layout_id);

        // The listener is read at click time, so it can be set before or after createView.
        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemChecked(3);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        contentView = root;

        created = true;
        return contentView;
    }

    public void setOnItemCheckedListener(OnItemCheckedListener l) {
        itemListener = l;
    }

    public void show() {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the number of the item tapped in the panel.
     */
    public interface OnItemCheckedListener {
        void onItemChecked(int position);
    }
}
