/*
 * Holds the views of one stock row in an option-style recycler. The constructor passes the row to
 * BaseOptionViewHolder, then finds each view by id once, so binding code can set the name, code,
 * price, change figures, mark icon and labels directly through these public fields.
 */
package com.obtato.zytg.view.adapter.stock;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.flow.ZFlowLayout;
import com.obtato.zytg.view.widget.optionrecyclerview.BaseOptionViewHolder;
import com.obtato.zytg.view.widget.optionrecyclerview.TableScrollView;

public class StockViewHolder extends BaseOptionViewHolder {
    public RelativeLayout contentRoot;
    public TextView stockName;
    public TableScrollView tableContent;
    public TextView price;
    public TextView changeRate;
    public TextView changeValue;
    public TextView changeHandRate;
    public TextView optionalChange;
    public TextView stockCode;
    public ImageView markIcon;
    public ZFlowLayout labelLayout;

    public StockViewHolder(View view) {
        super(view);
        bindViews(view);
    }

    /**
     * Each lookup yields null if the row layout has no view with that id, and that field then
     * stays null.
     */
    private void bindViews(View view) {
        contentRoot = view.findViewById(R.id.ll_content_root);
        stockName = view.findViewById(R.id.tv_stock_name);
        tableContent = view.findViewById(R.id.table_content);
        price = view.findViewById(R.id.tvPrice);
        changeRate = view.findViewById(R.id.tvChangeRate);
        changeValue = view.findViewById(R.id.tvChangeValue);
        changeHandRate = view.findViewById(R.id.tvChangeHandRate);
        optionalChange = view.findViewById(R.id.tvOptionalChange);
        stockCode = view.findViewById(R.id.stock_code_tv);
        markIcon = view.findViewById(R.id.iv_mark);
        labelLayout = view.findViewById(R.id.flLabel);
    }
}
