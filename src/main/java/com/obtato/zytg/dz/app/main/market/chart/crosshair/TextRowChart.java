/*
 * Variant of FiveDataPanel that fixes each buy and sell price row at 25dp instead of a weighted
 * share, and sets the tick list to exactly ten rows of that height.
 */
package com.obtato.zytg.dz.app.main.market.chart.crosshair;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;

public class TextRowChart extends FiveDataPanel {


    /**
     * 创建一个Tick的图表View
     *
     * @param activity  Activity
     * @param container 当前父容器
     * @param stock     股票基本信息
     */
    TextRowChart(BaseBindingActivity activity, ViewGroup container, BaseStock stock) {
        super(activity, container, stock);
    }

    /**
     * 每行固定为25dp高, Tick列表高度为10行
     */
    @Override
    protected void adjustListHeight() {
        // For example, 25dp at density 2 is 50px, which makes the tick list 500px tall.
        int realHeight = UIUtils.dp2px(activity, 25f);
        setRowHeights(getBuyPriceViews(), realHeight);
        setRowHeights(getSellPriceViews(), realHeight);
        tickAdapter.setFixedHeight(realHeight * 10);
    }

    /**
     * Each price TextView's parent row gets a fixed height and weight 0, so the weight no longer
     * spreads rows over free space. Rows with no parent or no layout params are skipped, and so
     * are all rows when the height is 0.
     */
    private void setRowHeights(TextView[] priceTextList, int realHeight) {
        for (TextView priceText : priceTextList) {
            ViewGroup item = (ViewGroup) priceText.getParent();
            if (item != null) {
                if (item.getLayoutParams() != null && realHeight != 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
                    params.height = realHeight;
                    params.weight = 0f;
                    item.setLayoutParams(params);
                }
            }
        }
    }
}
