/*
 * Shows a Material bottom sheet listing seven fixed market choices, with the first, "全部市场",
 * selected at start. The adapter reports taps to this object as its listener. onItemClick passes
 * them on to an external OnItemClickListener. setMarketListData moves the selection mark by market
 * name and refreshes the list. The dialog and views are all built in the constructor, so
 * ShowDialog can be called right after creation.
 */
package com.obtato.zytg.dz.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.main.market.adapter.BottomMarketAdapter;
import com.obtato.zytg.model.bean.BottomMarketBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class BottomMarketDialog implements BottomMarketAdapter.OnMarketClickListener{
    /**
     * The adapter is given this same list, so setSelected changes here show up after
     * notifyDataSetChanged.
     */
    public List<BottomMarketBean> dataList;
    public BottomMarketAdapter adapter;
    public RecyclerView recyclerView;
    public BottomSheetDialog dialog;
    public ImageView ivClose;

    public Context context;

    public OnItemClickListener onItemClickListener;

    public BottomMarketDialog(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
        // Exactly one entry starts selected, and it is the first.
        dataList.add(new BottomMarketBean("全部市场", 2000, 3, true));
        dataList.add(new BottomMarketBean("沪深主板", 1, 1, false));
        dataList.add(new BottomMarketBean("沪市A股", 1, 1, false));
        dataList.add(new BottomMarketBean("深市A股", 1001, 1, false));
        dataList.add(new BottomMarketBean("创业板", 1008, 1, false));
        dataList.add(new BottomMarketBean("科创板", 7, 1, false));
        dataList.add(new BottomMarketBean("北交所", 5001, 1, false));
        dialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
        View v = LayoutInflater.from(context).inflate(R.layout.a_market_bottom_dialog, null);
        dialog.setContentView(v);
        dialog.getWindow().setWindowAnimations(R.style.BottomSheetDialogAnimation);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // design_bottom_sheet is the Material sheet container; clearing its background leaves only
        // the inflated layout's own background visible.
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(android.R.color.transparent);
            BottomSheetBehavior.from(bottomSheet);
        }
        recyclerView = v.findViewById(R.id.rv_list);
        ivClose = v.findViewById(R.id.iv_close);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BottomMarketAdapter(context);
        adapter.setMarkets(dataList);
        // Registers this object as the adapter's click listener, so row taps reach onItemClick
        // below.
        adapter.setStockAdapter(this);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The close tap is reported to the analytics helper after the dismiss.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        recyclerView.setAdapter(adapter);
    }


    /**
     * 设置条目点击回调
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 外部设置选中的市场
     * @param data
     */
    public void setMarketListData(BottomMarketBean data){
        // data itself must not be null, since getMarketName is called on it.
        if (!CheckUtil.isEmpty(dataList) && !CheckUtil.isEmpty(adapter)){
            for (int i = 0; i < dataList.size(); i++) {
                // Each entry whose name equals data's is marked selected and all others are
                // cleared. For example, "创业板" selects only the fifth entry, and an unknown name
                // leaves none selected.
                dataList.get(i).setSelected(data.getMarketName().equals(dataList.get(i).getMarketName()));
            }
           adapter.notifyDataSetChanged();
        }
    }

    public void ShowDialog() {
        // dialog is assigned in the constructor, so this check only matters if the field is later
        // cleared.
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dissMissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onItemClick(BottomMarketBean stock, int index) {
        // With no listener set the tap is ignored, and this method never changes the selection
        // flags.
        if (onItemClickListener != null){
            onItemClickListener.onItemClick(stock,index);
        }
    }


    public interface OnItemClickListener{
        void onItemClick(BottomMarketBean stock, int index);
    }
}
