/*
 * Shows a full-width bottom sheet with a three-column grid of indicator parameters and reports the
 * tapped one to a listener. showIndicators stores the list, a source name and an IndicatorBean,
 * then calls show(). On the first show, onCreate builds the grid and loads the stored list; later
 * calls push the list into the existing adapter. A tap forwards the item with the stored source
 * name and IndicatorBean, then closes the dialog.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.IndicatorBean;
import com.obtato.zytg.model.bean.IndicatorParamBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.utils.common.SpaceItemDecoration;
import com.obtato.zytg.view.adapter.ChooseIndicatorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 选择指标弹窗
 */
public class ChooseIndicatorDialog extends Dialog {

    private RelativeLayout cancelLayout;
    private RecyclerView indicatorRecycler;

    /**
     * This field holds the list so that onCreate can load data that showIndicators stored before
     * the dialog was first created.
     */
    private List<IndicatorParamBean> indicators = new ArrayList<>();
    private ChooseIndicatorAdapter adapter;
    private OnIndicatorSelectListener indicatorListener;

    private Context context;
    /**
     * sourceName and indicatorBean are not used by the dialog itself; they are passed back
     * unchanged with the selection.
     */
    private String sourceName;
    private IndicatorBean indicatorBean;

    public ChooseIndicatorDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void showIndicators(List<IndicatorParamBean> indicators, String sourceName, IndicatorBean indicatorBean) {
        this.indicators = indicators;
        this.sourceName = sourceName;
        this.indicatorBean = indicatorBean;
        // adapter is null until onCreate has run, that is, before the first show. In that case
        // initViews loads the stored list instead.
        if (adapter != null) {
            adapter.setData(indicators);
        }
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_indicator);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full display width, bottom gravity and a y of 0 keep the dialog flush against the bottom
        // edge. The transparent window background leaves only the layout's own drawing visible.
        wl.width = window.getWindowManager().getDefaultDisplay().getWidth();
        wl.gravity = Gravity.BOTTOM;
        if (wl.gravity == Gravity.BOTTOM) {
            wl.y = 0;
        }
        window.setAttributes(wl);
        initViews();
        initExtra();
    }

    private void initViews() {
        cancelLayout = (RelativeLayout) findViewById(R.id.cancel_relative);
        indicatorRecycler = (RecyclerView) findViewById(R.id.choose_indicator_recycler);

        indicatorRecycler.setLayoutManager(new GridLayoutManager(context.getApplicationContext(), 3));
        // Item spacing of 9dp and 10dp for a 3-column grid, matching the GridLayoutManager span
        // count.
        SpaceItemDecoration decoration = new SpaceItemDecoration(DipPxConversion.dipToPx(context.getApplicationContext(), 9)
                , DipPxConversion.dipToPx(context.getApplicationContext(), 10), 3);
        indicatorRecycler.addItemDecoration(decoration);
        adapter = new ChooseIndicatorAdapter(context);
        indicatorRecycler.setAdapter(adapter);
        if (adapter != null) {
            adapter.setData(indicators);
        }
        if (adapter != null) {
            adapter.setOnIndicatorClickListener(new ChooseIndicatorAdapter.OnIndicatorClickListener() {
                @Override
                public void onIndicatorClick(IndicatorParamBean bean) {
                    // A null item is ignored, but any item tap closes the dialog, even when no
                    // listener is set.
                    if (indicatorListener != null && bean != null) {
                        indicatorListener.onIndicatorSelected(bean, sourceName, indicatorBean);
                    }
                    dismiss();
                }
            });
        }

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initExtra() {

    }

    /**
     * The listener is read at tap time, so it can be set before or after the dialog is shown.
     */
    public void setIndicatorSelectListener(OnIndicatorSelectListener listener) {
        indicatorListener = listener;
    }

    public interface OnIndicatorSelectListener {
        void onIndicatorSelected(IndicatorParamBean indicatorParamBean, String sourceName, IndicatorBean indicatorBean);
    }
}
