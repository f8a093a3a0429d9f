package com.obtato.zytg.dz.app.widget.quote;

import android.view.View;

/**
 * Supplies column indexes and default sizes to the adapters. It also binds cells that an adapter's
 * bindCell leaves unhandled.
 */
public interface QuoteColumnCallback<G> {
    /**
     * 通过列的名称得到 index 索引
     * @param title 列名称
     * @return 列索引 index
     */
    int getIndexByTitle(String title);

    /**
     * 获取首列默认宽度
     * @return 首列宽度
     */
    int getFirstColumnWidth();

    /**
     * 获取可伸缩列控件的默认宽度
     * @return 列宽度
     */
    int getItemWidth();
    /**
     * 获取行默认高度
     * @return 行高度
     */
    int getItemHeight();

    /**
     * 自定义单元格绑定事件
     * @param itemView 单元格父视图
     * @param columnIndex 列的索引
     * @param data 数据
     * @param title 列名称
     * @param isMultiColumn 是否为多列适配器（首列外的单元格为MultiColumn，首列单元格为SingleColumn）
     */
    void handleConvertItemView(View itemView, int columnIndex, G data, String title, boolean isMultiColumn);
}
